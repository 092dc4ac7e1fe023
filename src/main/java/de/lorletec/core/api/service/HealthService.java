/*
 * Thin wrapper over HealthApi that unwraps each response's data and reduces list or count results
 * to single values: the first element or null, the first health score or zero, and a count above
 * zero as a boolean. Errors from the api are not caught here.
 */
package de.lorletec.core.api.service;

import app.model.BodycheckItem;
import model.HealthCheck;

import de.lorletec.core.api.interfaces.HealthApi;
import de.lorletec.core.model.bodyscan.BodyscanIq;

import java.util.List;

import app.util2.StringUtils2;

public class HealthService {

  private final HealthApi api;

  public HealthService(HealthApi api) {
    this.api = api;
  }

  public HealthCheck createHealthCheck(String projectId, HealthCheck check) {
    return api.createHealthCheck(projectId, check).data;
  }

  public List<BodyscanIq> getBodyScanIqList() {
    return api.getBodyScanIqList().data;
  }

  public float getBodycheckHealthPoints() {
    float healthPoints = 0;
    // Requests only the health_score field of the last bodycheck; an empty or null list leaves the
    // result at 0, which looks the same as a real score of 0.
    List<BodycheckItem> list = api.getBodycheckLastItem("health_score").data;
    if (!StringUtils2.isEmptyList(list)) {
      healthPoints = list.get(0).health_score;
    }
    return healthPoints;
  }

  public HealthCheck getLastHealthCheck(String projectId, String latestVersion) {
    List<HealthCheck> healthChecks = api.getLastHealthCheck(projectId, latestVersion).data;
    // Returns the first entry the backend sends, or null when the list is empty or null.
    return !StringUtils2.isEmptyList(healthChecks) ? healthChecks.get(0) : null;
  }

  public boolean healthCheckExist(String projectId, String profileId) {
    return api.getHealthCheckIds(projectId, profileId).data > 0;
  }

  public boolean workoutGenExist(String projectId, String profileId) {
    return api.getWorkoutGenIds(projectId, profileId).data > 0;
  }
}
