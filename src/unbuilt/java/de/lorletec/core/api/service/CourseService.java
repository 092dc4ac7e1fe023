/*
 * Forwards course, booking, favourite and livestream requests to CourseApi and returns the data of
 * each response. The two livestream lookups and the mark-as-viewed call catch ApiException: the
 * lookups return null on failure and marking as viewed drops the error, while every other method
 * lets errors reach the caller. getLivestreamsList spreads a LivestreamsJob.Params object over the
 * api's long positional argument list.
 */
package de.lorletec.core.api.service;

import de.lorletec.api.ApiException;
import de.lorletec.api.modelnoproguard.courses.Booking;
import de.lorletec.api.modelnoproguard.courses.Course;
import de.lorletec.common.model.HrEventData;
import de.lorletec.core.api.interfaces.CourseApi;
import de.lorletec.core.jobs.livestreams.LivestreamsJob;
import de.lorletec.core.model.courses.Livestream;

import java.util.List;

import favorites.FavoriteItem;

public class CourseService {

  private final CourseApi api;

  public CourseService(CourseApi api) {
    this.api = api;
  }

  public List<Booking> getBookingsForCourse(String projectId, String courseId, String eventInstanceId, Integer page, Integer pageSize, String sortOrder, String fields) {
    return api.getBookingsForCourse(projectId, courseId, eventInstanceId, page, pageSize, sortOrder, fields).data;
  }

  public Course getCourse(String projectId, String id) {
    return api.getCourse(projectId, id).data;
  }

  public List<FavoriteItem> getFavorited(String projectId, String profileId) {
    return api.getFavorited(projectId, profileId).data;
  }

  public Livestream getLivestream(String projectId, String livestreamId, String gymId, Boolean online) {
    try {
        // A null result can mean either a failed request or no data in the response.
        return api.getLivestream(projectId, livestreamId, gymId, online).data;
    } catch (ApiException e) {
        //NOTE: just return null
        return null;
    }
  }

  public List<Livestream> getLivestreamsList(LivestreamsJob.Params params, String include, String feed, String profileId, Boolean isFavorite, Boolean excludeAlreadyWatched, Boolean isAdmin, String search) {
    try {
        // The api takes feed before include, the reverse of this method's parameter order, and
        // params fields are mixed with the explicit flags, so any change to the api signature has
        // to be matched here position by position.
        return api.getLivestreamsList(params.tag, feed, include, profileId, excludeAlreadyWatched, isAdmin, search, params.sortBy, params.city, params.country, params.gender, params.level, params.from, params.limit, isFavorite, params.offset, params.fields, params.status, params.date, params.projectId).data;
    } catch (ApiException e) {
        //NOTE: just return null
        return null;
    }
  }

  public List<FavoriteItem> getWatched(String projectId, String profileId) {
    return api.getWatched(projectId, profileId).data;
  }

  public Void joinLivestream(String projectId, String livestreamId) {
    // The data of a Void response can only be null; the call matters for its effect and for the
    // exception it throws on failure.
    return api.joinLivestream(projectId, livestreamId).data;
  }

  public Void leaveLivestream(String projectId, String livestreamId) {
    return api.leaveLivestream(projectId, livestreamId).data;
  }

  public Void livestreamSendHrJob(String projectId, String livestreamId, HrEventData event) {
    return api.livestreamSendHrJob(projectId, livestreamId, event).data;
  }

  public void markLivestreamAsViewed(String livestreamId) {
     try {
         // An ApiException is dropped without logging, so a failed mark leaves no trace.
         api.markLivestreamAsViewed(livestreamId);
     } catch (ApiException e) {
     }
  }
}
