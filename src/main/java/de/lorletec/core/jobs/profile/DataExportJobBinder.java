/*
 * Static setter assigning DataExportJob's ProfileService before the job runs.
 */
package de.lorletec.core.jobs.profile;

import de.lorletec.core.api.service.ProfileService;

public final class DataExportJobBinder {
  public static void setProfileService(DataExportJob job, ProfileService profileService) {
    job.profileService = profileService;
  }
}
