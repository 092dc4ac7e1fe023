/*
 * Maps news, event, offer, gallery, playlist and activity requests onto NewsApi. Most methods
 * spread the fields of a job's Params object over the api's positional arguments and return the
 * response's data. A few derive query values first: the list get picks a tag filter, getCount and
 * getNewsInCategory set a default-category flag when no category is given, and blank search
 * queries go out as null. No method catches errors, and patch returns the whole ApiResponse
 * instead of its data.
 */
package de.lorletec.core.api.service;

import media.MediaTag;
import media.MediaType;

import de.lorletec.api.modelnoproguard.news.News;
import de.lorletec.api.modelnoproguard.news.PhotoStream;
import de.lorletec.core.api.interfaces.ActivityApi;
import de.lorletec.core.api.interfaces.NewsApi;
import de.lorletec.core.jobs.event.EventListJob;
import de.lorletec.core.jobs.news.GetNewsByIdJob;
import de.lorletec.core.jobs.news.NewsListJob;
import de.lorletec.core.jobs.offers.OffersJob;
import de.lorletec.core.jobs.playlists.PlaylistsJob;
import de.lorletec.core.model.courses.Livestream;
import de.lorletec.core.model.media.upload.MediaUploadContainer;
import de.lorletec.core.model.playlists.Playlist;
import de.lorletec.core.model.useractivity.UserActivity;

import java.util.List;

import content.ActivityAction;
import content.ContentKind;

import response.ApiResponse;

import app.util2.StringUtils2;

public class NewsService {

  private final NewsApi api;

  public NewsService(NewsApi api) {
    this.api = api;
  }

  public void addPhoto(String newsId, ActivityAction activityAction, NewsApi.PostPhotoBody mediaUpload) {
    // The action is sent as its getValue() string.
    api.addPhoto(newsId, activityAction.getValue(), mediaUpload);
  }

  public void addWodPhoto(String newsId, ActivityAction activityAction, String fileName, String mediaUrl, String caption) {
    // builds an upload container tagged as WOD image and posts it as photo
    MediaUploadContainer mediaUpload = MediaUploadContainer.createPhoto(fileName, null, MediaType.IMAGE, null, mediaUrl, caption, null, MediaTag.WOD_IMAGE);
    // mediaUrl goes both into the upload container and into the post body.
    api.addPhoto(newsId, activityAction.getValue(), new NewsApi.PostPhotoBody(mediaUpload, mediaUrl));
  }

  public News create(News news) {
    return api.create(news).data;
  }

  public List<News> get(NewsListJob.Params params) {
    // listTags is null when tags are set and do not contain null, otherwise -$true; listTags2
    // keeps that value only when the category filter is blank or contains -cat:. Example: tags
    // blank and filter -cat:x give -$true, tags a give null, filter sports gives null whatever the
    // tags are.
    var listTags = !StringUtils2.isEmpty(params.tags) && !params.tags.contains("null") ? null : "-$true";
    var listTags2 = !StringUtils2.isEmpty(params.categoryFilter) && !params.categoryFilter.contains("-cat:") ? null : listTags;
    // params.tags is also passed in its own position apart from the derived filter, and a blank
    // query is sent as null.
    return api.get(params.page, params.pageSize, params.sortOrder, params.country, params.region, params.city, params.lat, params.lng, params.radius, params.projectId, params.gymId, params.sinceDate, params.status, params.language, params.categoryFilter, listTags2, params.from, params.offset, params.to, params.untilDate, params.includeDeleted2, params.tags, params.includeHidden, params.includeDeleted, params.includeCount, params.withAds, params.profileId, params.type, params.id, params.format, !StringUtils2.isEmpty(params.query) ? params.query : null, params.withStats, params.fields).data;
  }

  public List<UserActivity> getActivities(String activityId, ActivityAction activityAction) {
    return api.getActivities(activityId, activityAction.getValue()).data;
  }

  public int getCount(NewsListJob.Params params) {
    // The flag is true only when no category filter is set.
    boolean useDefaultCategory = StringUtils2.isEmpty(params.categoryFilter);
    Integer count = api.getCount(useDefaultCategory, params.language, params.categoryFilter, params.to, params.untilDate, params.includeDeleted2, params.tags, params.includeDeleted, params.includeCount, params.withAds, params.profileId, params.type, params.id, !StringUtils2.isEmpty(params.query) ? params.query : null, params.fields).data;
    // A null count from the backend becomes 0.
    return count != null ? count : 0;
  }

  public List<News> getEvents(EventListJob.Params params) {
    return api.getEvents(params.categoryFilter, params.status, params.from, params.limit, params.to, params.sinceDate, params.untilDate, params.offset, params.includeDeleted, params.type, params.includeDeleted2, params.page, params.pageSize, params.sortOrder, params.language, params.radius, params.projectId).data;
  }

  public List<PhotoStream> getHomepageGalleries(Integer page, Integer pageSize) {
    return api.getHomepageGalleries(page, pageSize).data;
  }

  public Livestream getLivestreamById(String newsId) {
    return api.getLivestreamById(newsId).data;
  }

  public List<News> getNewsCitiesList(String country, String projectId) {
    return api.getNewsCitiesList(country, projectId).data;
  }

  public List<News> getNewsInCategory(NewsListJob.Params params, String category) {
    // The flag is true when the category is blank and otherwise null, not false.
    return api.getNewsInCategory(StringUtils2.isEmpty(category) ? true : null, params.language, category, params.includeDeleted, params.id, !StringUtils2.isEmpty(params.query) ? params.query : null, params.radius, params.projectId, params.fields).data;
  }

  public List<News> getOffers(OffersJob.Params params) {
    return api.getOffers(params.categoryFilter, params.language, params.sinceDate, params.untilDate, params.radius, params.projectId).data;
  }

  public List<PhotoStream> getPhotosStream(String type, int page, int pageSize) {
    // A non-empty type is sent with the extra value title; without a type both arguments are null.
    return !StringUtils2.isEmpty(type) ? api.getPhotosStream(type, "title", page, pageSize).data : api.getPhotosStream(null, null, page, pageSize).data;
  }

  public Playlist getPlaylistById(String playlistId) {
    return api.getPlaylistById(playlistId).data;
  }

  public List<Playlist> getPlaylists(PlaylistsJob.Params params) {
    // The final api argument is always null.
    return api.getPlaylists(params.type, params.includeDeleted, params.includeHidden, params.language, params.categoryFilter, params.sinceDate, params.untilDate, params.radius, params.projectId, null).data;
  }

  public Integer getPlaylistsCount(PlaylistsJob.Params params) {
    return api.getPlaylistsCount(params.type, params.includeDeleted, params.language).data;
  }

  public ApiResponse<Void> patch(String newsId, ActivityApi.ActivityPatchBody body) {
    // Unlike the other methods this returns the whole response rather than its data.
    return api.patch(newsId, body);
  }

  @Deprecated
  public List<News> search(Integer page, Integer pageSize, ContentKind type, String params, String query) {
    return api.search(page, pageSize, type.getValue(), params, query).data;
  }

  @Deprecated
  public List<News> get(Integer page, Integer pageSize, ContentKind kind , String city, boolean global) {
    // global true sends $null in the last position, false sends null.
    return api.get(page, pageSize, kind.getValue(), city, global ? "$null" : null).data;
  }

  public News get(GetNewsByIdJob.Params params) {
    return api.get(params.projectId, params.newsId, params.type, params.gymId, params.fields).data;
  }
}
