/*
 * Declares Retrofit endpoints for news, events, offers, photo streams, categories, exercises,
 * group playlists, livestreams and workouts, plus the request body used to post photos to a news
 * item. Shared query fragments are kept as string constants and concatenated into the annotation
 * paths, so most news calls carry the mobile publishing filter without the caller passing it.
 * Dynamic filters arrive as @Query and @Header parameters, and Retrofit leaves out any passed as
 * null, so callers pick filters by leaving the others null. Several methods are named get and
 * differ only in their parameter lists.
 */
package de.lorletec.core.api.interfaces;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import workout.Exercise;
import workout.ManualWorkout;
import workout.ManualWorkoutRequest;

import response.ApiResponse;

import de.lorletec.api.modelnoproguard.news.News;
import de.lorletec.api.modelnoproguard.news.PhotoStream;
import de.lorletec.core.model.Category;
import de.lorletec.core.model.courses.Livestream;
import de.lorletec.core.model.media.UploadServiceParams;
import de.lorletec.core.model.media.upload.MediaUploadContainer;
import de.lorletec.core.model.playlists.Playlist;
import de.lorletec.core.model.useractivity.UserActivity;

import media.MediaTag;

import de.lorletec.core.image.ImageUploadEvent;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.RequiredArgsConstructor;

/**
 * Fields declared in an interface are implicitly public static final. That makes each string below
 * a compile-time constant, which is why it may be concatenated into an annotation value.
 */
public interface NewsApi {

    //@formatter:off
    String EXCLUDE_UNNECESSARY = "&exclude=hours_schedule,digital_signage,publishing";
    /**
     * %24 is the URL encoding of $, so the server receives publishing.channel_mobile=$true. The
     * fragment has no leading ? or &, so each path that uses it must supply its own separator, as
     * every usage in this file does.
     */
    String PUBLISH_MOBILE_CHANNEL = "publishing.channel_mobile=%24true&is_published=true";
    //@formatter:on
    String SECTION_PHOTO_STREAM = "?sections=post-photo-stream&include=parent&";
    /**
     * Unlike SECTION_PHOTO_STREAM this leaves out include=parent, which getHomepageGalleries
     * therefore writes into its own literal.
     */
    String SECTION_PHOTO_STREAM_HOME = "?sections=post-photo-stream&";

    // ==============================================================
    // EXERCISES
    // ==============================================================

    @GET("api/exercises?is_hidden=-%24true")
    ApiResponse<List<Exercise>> getExercises(@Query("category") String workoutType,
                                             @Query("category.is_free_selection") Boolean freeWorkout,
                                             @Query("workout") String workoutId,
                                             @Query("select") String select,
                                             @Query("include") String include,
                                             @Query("detach") Boolean detach,
                                             @Query("page") Integer page,
                                             @Query("limit") Integer limit,
                                             @Query("project") String project);

    /**
     * Fetches one exercise by id. Every query argument is an object type, so each can be null and
     * is then left out of the URL. The list call above adds a fixed is_hidden condition that this
     * one lacks.
     */
    @GET("api/exercises/{id}")
    ApiResponse<Exercise> getExercise(@Path("id") String id, @Query("select") String select,
                                             @Query("includeFlags") Boolean includeFlags,
                                             @Query("include") String include,
                                             @Query("detach") Boolean detach);

    // ==============================================================
    // GROUP PLAYLISTS (workout screen)
    // ==============================================================

    @GET("api/ds-playlists/{id}/classes")
    ApiResponse<List<de.lorletec.core.model.ds.DsPlaylistClass>> getDsPlaylistClasses(@Path("id") String playlistId);

    /**
     * Both the body and the result are typed Object, so the converter serializes whatever the
     * caller passes, and the response payload is left untyped.
     */
    @POST("api/ds-playlists/{id}/participants")
    ApiResponse<Object> joinDsPlaylistClass(@Path("id") String playlistId,
                                            @Body Object participation);

    /**
     * Uses the same participants path that joinDsPlaylistClass posts to, but sends no body. Only
     * the playlist id in the path is passed.
     */
    @DELETE("api/ds-playlists/{id}/participants")
    ApiResponse<Void> leaveDsPlaylist(@Path("id") String playlistId);

    // ==============================================================
    // WORKOUT
    // ==============================================================

    @POST("api/workout/user-onetime")
    ApiResponse<ManualWorkout> createManualWorkout(@Body ManualWorkoutRequest manualWorkoutRequest,
                                                   @Query("project") String project);

    /**
     * project is sent as a query value and left out when null. The id is URL-encoded into the path
     * segment.
     */
    @DELETE("api/workout/{id}")
    ApiResponse<Void> deleteWorkout(@Path("id") String wktId,
                                    @Query("project") String project);

    // ==============================================================
    // NEWS
    // ==============================================================

    @DELETE("api/news/{id}?" + PUBLISH_MOBILE_CHANNEL)
    ApiResponse<Void> delete(@Path("id") String newsId);

    /**
     * type becomes a second path segment after the news id. The fixed query asks for full, flagged
     * records with owner and target included and detached. addPhoto posts to the same {id}/{type}
     * pattern.
     */
    @GET("api/news/{id}/{type}?includeFlags=true&full=true" +
            "&include=owner,target&detach=true&" + PUBLISH_MOBILE_CHANNEL)
    ApiResponse<List<UserActivity>> getActivities(
            @Path("id") String id, @Path("type") String type);

    /**
     * Fetches a single news item. Here DONT_ADD_PROJECT is a fixed header, while the list overload
     * below takes it as a nullable argument, so that the caller decides per call whether it is
     * sent.
     */
    @GET("api/news/{id}")
    @Headers("DONT_ADD_PROJECT: 1")
    ApiResponse<News> get(@Path("id") String id,
                          @Query("includeFlags") Boolean includeFlags,
                          @Query("include") String include,
                          @Query("detach") Boolean detach,
                          @Query("select") String selectFields);

    /**
     * Widest news query. Each Boolean flag, filter, paging value and header is optional and
     * dropped when null, so a call that sets only page and limit still carries the publishing
     * filter from the path. x-lang and DONT_ADD_PROJECT travel as headers rather than query
     * parameters, and a null header value sends no header at all. Booleans appear as true or false
     * in the URL, and the Integer includeDepartment appears as its decimal text.
     */
    @GET("api/news?" + PUBLISH_MOBILE_CHANNEL)
    ApiResponse<List<News>> get(@Query("onlyVT") Boolean onlyVT,
                                @Query("excludeVT") Boolean excludeVT,
                                @Query("includeFNVT") Boolean includeFNVT,
                                @Query("onlyCF") Boolean onlyCF,
                                @Query("onlyFNCF") Boolean onlyFNCF,
                                @Query("onlyFNVT") Boolean onlyFNVT,
                                @Query("excludeCF") Boolean excludeCF,
                                @Query("includeFNCF") Boolean includeFNCF,
                                @Query("page") Integer page,
                                @Query("limit") Integer limit,
                                @Query("includeFlags") Boolean includeFlags,
                                @Query("tags") String tags,
                                @Query("select") String select,
                                @Query("sections") String sections,
                                @Query("category") String category,
                                @Query("category.hide") String categoryNotHidden,
                                @Query("includeDepartment") Integer includeDepartment,
                                @Query("sort") String sort,
                                @Query("event_date") String eventDate,
                                @Query("interval_date_max") String dateMax,
                                @Query("interval_date_min") String dateMin,
                                @Query("poi") String poi,
                                @Query("profile") String profile,
                                @Query("sub_project") String subProjectId,
                                @Query("sub_sub_project") String subSubProjectId,
                                @Query("q") String query,
                                @Query("searchTerms") String searchTerms,
                                @Query("artists") String artists,
                                @Query("project") String project,
                                @Query("count") Boolean count,
                                @Query("languages") String languages,
                                @Header("x-lang") String lang,
                                @Header("DONT_ADD_PROJECT") String dontAddProject);

    @POST("api/news/{id}/{type}?" + PUBLISH_MOBILE_CHANNEL)
    ApiResponse<Void> addPhoto(@Path("id") String newsId,
                                              @Path("type") String type,
                                              @Body PostPhotoBody postPhotoBody);

    // ==============================================================
    // CATEGORIES
    // ==============================================================

    @GET("api/categories/{id}")
    @Headers("DONT_ADD_PROJECT: 1")
    ApiResponse<Category> get(@Path("id") String id,
                              @Query("select") String select,
                              @Header("x-lang") String lang);

    // ==============================================================
    // PHOTOSTREAM
    // ==============================================================

    @GET("api/news" + SECTION_PHOTO_STREAM_HOME + "&sort=-created&images_limit=6&include=parent"
            + "&select=title,parent.id,desc_html,updated,media.images.id,media.images.cloudinary_id" +
            ",media.thumb.cloudinary_id,media.thumb.imageUrl")
    ApiResponse<List<PhotoStream>> getHomepageGalleries(@Query("page") Integer page,
                                                             @Query("limit") Integer limit);

    /**
     * Joins both photo-stream and exclude fragments with a fixed newest-first sort, so callers
     * pass only the search text and paging. page and limit are primitive ints, so unlike most
     * calls here they can never be null and are always sent.
     */
    @GET("api/news" + SECTION_PHOTO_STREAM + EXCLUDE_UNNECESSARY + "&sort=-created")
    ApiResponse<List<PhotoStream>> getPhotosStream(
            @Query("q") String query,
            @Query("searchTerms") String searchTerms,
            @Query("page") int page,
            @Query("limit") int limit);

    /**
     * Searches any sections the caller names, with the publishing filter, includeFlags, poi
     * inclusion and detach fixed, plus the same category.hide condition and exclude fragment used
     * elsewhere. page and limit are nullable here, unlike getPhotosStream.
     */
    @GET("api/news?includeFlags=true&" + PUBLISH_MOBILE_CHANNEL
            + "&sort=-created&include=poi&detach=true&category.hide=-%24true" + EXCLUDE_UNNECESSARY)
    ApiResponse<List<News>> search(@Query("page") Integer page,
                                                @Query("limit") Integer limit,
                                                @Query("sections") String sections,
                                                @Query("q") String query,
                                                @Query("searchTerms") String searchTerms);


    // ==============================================================
    // NEWS/EVENTS
    // ==============================================================

    /** The global search's news: one kind (sections), text in the given fields, project, country, location and app. */
    @GET("api/news?includeFlags=true&" + PUBLISH_MOBILE_CHANNEL)
    ApiResponse<List<News>> find(@Query("sections") String sections,
                                 @Query("q") String query,
                                 @Query("searchFields") String searchFields,
                                 @Query("project") String project,
                                 @Query("country") String country,
                                 @Query("location") String location,
                                 @Query("app") String appId,
                                 @Query("sort") String sort,
                                 @Query("select") String select,
                                 @Query("page") Integer page,
                                 @Query("limit") Integer limit);


    /**
     * Short get overload for paged news by section, category and sub project. It shares the
     * category.hide condition with search but fixes no sort, so ordering is whatever the server
     * applies by default.
     */
    @GET("api/news?includeFlags=true&category.hide=-%24true&" + PUBLISH_MOBILE_CHANNEL)
    ApiResponse<List<News>> get(@Query("page") Integer page,
                                @Query("limit") Integer limit,
                                @Query("sections") String sections,
                                @Query("category") String category,
                                @Query("sub_project") String subProject);

    /**
     * Articles for the home feed. The post-article section and DONT_ADD_PROJECT are fixed in the
     * annotations, so the project values travel as the includeProject and filterProject queries.
     * Languages go as a query while the display language goes as the x-lang header.
     */
    @GET("api/news/home-news?sections=post-article&" + PUBLISH_MOBILE_CHANNEL)
    @Headers("DONT_ADD_PROJECT: 1")
    ApiResponse<List<News>> getHomeNews(@Query("includeVT") Boolean includeVT,
                                        @Query("includeCF") Boolean includeCF,
                                        @Query("includeFNVT") Boolean includeFNVT,
                                        @Query("includeFNCF") Boolean includeFNCF,
                                        @Query("includeDepartment") Boolean includeDepartment,
                                        @Query("includePoi") String includePoi,
                                        @Query("includeProject") String includeProjectId,
                                        @Query("filterProject") String filterProject,
                                        @Query("category") String category,
                                        @Query("languages") String languages,
                                        @Header("x-lang") String lang,
                                        @Query("sort") String sort,
                                        @Query("select") String select,
                                        @Query("page") Integer page,
                                        @Query("limit") Integer limit);

    /**
     * Takes the same filters as getHomeNews except category, so the category list and the articles
     * for the home feed can be requested with identical settings.
     */
    @GET("api/categories/home-categories?sections=post-article&category_type=news")
    @Headers("DONT_ADD_PROJECT: 1")
    ApiResponse<List<Category>> getHomeNewsCategories(
            @Query("includeVT") Boolean includeVT,
            @Query("includeCF") Boolean includeCF,
            @Query("includeFNVT") Boolean includeFNVT,
            @Query("includeFNCF") Boolean includeFNCF,
            @Query("includeDepartment") Boolean includeDepartment,
            @Query("includePoi") String includePoi,
            @Query("includeProject") String includeProjectId,
            @Query("filterProject") String filterProject,
            @Query("languages") String languages,
            @Header("x-lang") String lang, @Query("sort") String sort,
            @Query("select") String select,
            @Query("page") Integer page,
            @Query("limit") Integer limit);

    /**
     * Events are news items in the post-event section. Two date pairs are accepted:
     * interval_date_start with interval_date_end, and interval_date_max with interval_date_min.
     * Any of them left null is simply not sent. include and exclude are caller-supplied here
     * rather than taken from EXCLUDE_UNNECESSARY.
     */
    @GET("api/news?detach=true&category.hide=-%24true&sections=post-event&" +
            PUBLISH_MOBILE_CHANNEL)
    ApiResponse<List<News>> getEvents(
            @Query("category") String category,
            @Query("event_address.city") String locationCity,
            @Query("artists") String artists,
            @Query("select") String select,
            @Query("interval_date_start") String dateFrom,
            @Query("interval_date_end") String dateTo,
            @Query("interval_date_max") String dateMax,
            @Query("interval_date_min") String dateMin,
            @Query("poi") String poi,
            @Query("project") String projectId,
            @Query("sub_project") String subProjectId,
            @Query("includeFlags") Boolean includeFlags,
            @Query("include") String include,
            @Query("exclude") String exclude,
            @Query("sort") String sort,
            @Query("page") Integer page,
            @Query("limit") Integer limit);

    /**
     * Writes the same two publishing parameters as PUBLISH_MOBILE_CHANNEL in the other order.
     * There is no page argument, so only limit shapes the result size.
     */
    @GET("api/news?is_published=true&publishing.channel_mobile=%24true")
    ApiResponse<List<News>> getNewsSimple(
            @Query("sections") String sections,
            @Query("select") String select,
            @Query("include") String include,
            @Query("detach") Boolean detach,
            @Query("limit") Integer limit);

    /**
     * Count counterpart of the wide get overload. It takes a subset of the same filters, fixes
     * count=1 and category.hide in the path, and returns a single Integer. The DONT_ADD_PROJECT
     * header is nullable and sent only when a value is given.
     */
    @GET("api/news?is_published=true&publishing.channel_mobile=%24true&category.hide=-%24true&count=1")
    ApiResponse<Integer> getCount(
            @Query("excludeCF") Boolean excludeCF,
            @Query("sections") String sections,
            @Query("category") String categoryId,
            @Query("event_date") String eventDate,
            @Query("interval_date_max") String dateMax,
            @Query("interval_date_min") String dateMin,
            @Query("poi") String poi,
            @Query("sub_project") String subProjectId,
            @Query("sub_sub_project") String subSubProjectId,
            @Query("q") String query,
            @Query("searchTerms") String searchTerms,
            @Query("artists") String artists,
            @Query("project") String projectId,
            @Query("languages") String languages,
            @Header("DONT_ADD_PROJECT") String dontAddProject);

    // ==============================================================
    // OFFERS
    // ==============================================================

    @GET("api/news?include=poi&detach=true&category.hide=-%24true&sections=offer")
    ApiResponse<List<News>> getOffers(@Query("publish_settings.begin") String publishSettingsBegin,
                                      @Query("publish_settings.end") String publishSettingsEnd,
                                      @Query("select") String select,
                                      @Query("exclude") String exclude,
                                      @Query("page") Integer page,
                                      @Query("limit") Integer limit);

    // ==============================================================
    // NEWS CITIES
    // ==============================================================

    @GET("api/news?" + PUBLISH_MOBILE_CHANNEL + "&sections=post-event" +
            "&event_address.city=-%24null&category.hide=-%24true&select=event_address.city&limit=0")
    ApiResponse<List<News>> getNewsCitiesList(@Query("project") String project,
            @Query("sub_project") String subProjectId);


    /**
     * Narrower count by category, sections and languages only, without the category.hide condition
     * that getCount applies.
     */
    @GET("api/news?is_published=true&publishing.channel_mobile=%24true&count=1")
    ApiResponse<Integer> getNewsCountInCategory(@Query("excludeCF") Boolean excludeCF,
                           @Query("category") String category,
                           @Query("sections") String sections,
                           @Query("languages") String languages,
                           @Header("DONT_ADD_PROJECT") String dontAddProject);

    /**
     * select=category trims each returned News to its category field. Paging is nullable, so a
     * call without page and limit sends neither.
     */
    @GET("api/news?is_published=true&publishing.channel_mobile=%24true&select=category")
    ApiResponse<List<News>> getNewsInCategory(@Query("excludeCF") Boolean excludeCF,
                           @Query("sections") String sections,
                           @Query("category") String category,
                           @Query("sub_project") String subProject,
                           @Query("project") String project,
                           @Query("languages") String languages,
                           @Query("page") Integer page,
                           @Query("limit") Integer limit,
                           @Header("DONT_ADD_PROJECT") String dontAddProject);

    /**
     * The select keeps only refId, project and sub_project of the livestream. The id is placed in
     * the path segment.
     */
    @GET("api/livestream/{livestreamId}?select=refId,project,sub_project")
    ApiResponse<Livestream> getLivestreamById(@Path("livestreamId") String id);


    // ==============================================================
    // PLAYLISTS
    // ==============================================================


    @GET("api/playlists" +
            "?playlist_type=class&is_wod=1")
    @Headers("DONT_ADD_PROJECT: 1")
    ApiResponse<List<Playlist>> getPlaylists(
            @Query("project") String project,
            @Query("sub_project") String subProject,
            @Query("sub_sub_project") String subSubProject,
            @Query("q") String query,
            @Query("categories") String category,
            @Query("select") String selectPlaylist,
            @Query("sort") String sort,
            @Query("page") int page,
            @Query("limit") int limit,
            @Header("x-lang") String lang);

    /**
     * Count for getPlaylists with the same fixed playlist_type and is_wod filters, but it accepts
     * only project, sub project and q. The list call's sub sub project, categories, select and
     * sort are not part of the count.
     */
    @GET("api/playlists" +
            "?playlist_type=class&is_wod=1&count=1")
    @Headers("DONT_ADD_PROJECT: 1")
    ApiResponse<Integer> getPlaylistsCount(
            @Query("project") String project,
            @Query("sub_project") String subProject,
            @Query("q") String query);

    /**
     * The select is assembled from several literals and limits the playlist to livestream
     * settings, class timer and description, per-item video metadata such as size and duration,
     * the presentation video and the audio source.
     */
    @GET("api/playlists/{id}"
            + "?select=enable_livestream,class_livestream,desc_str,class_timer" +
            ",class_items.title,class_items.videos.deviceId,class_items.videos.cloudinary_name" +
            ",class_items.videos.title,class_items.videos.cloudinary_id" +
            ",class_items.videos.width,class_items.videos.height,class_items.videos.duration" +
            ",class_items.videos.training_tips,class_items.videos.attention" +
            ",class_presentation_video.cloudinary_name,class_presentation_video.cloudinary_id,class_presentation_video.duration" +
            ",media.audio.cloudinary_name,media.audio.cloudinary_id,media.audio.source")
    @Headers("DONT_ADD_PROJECT: 1")
    ApiResponse<Playlist> getPlaylistById(@Path("id") String id);

    /**
     * Patches the given fields of a news item.
     */
    @PATCH("api/news/{id}?" + PUBLISH_MOBILE_CHANNEL)
    ApiResponse<Void> patch(@Path("id") String id, @Body ActivityApi.ActivityPatchBody body);

    /**
     * Updates news
     */
    @PUT("api/news/{id}?" + PUBLISH_MOBILE_CHANNEL)
    ApiResponse<Void> update(@Body News news, @Path("id") String id);

    @RequiredArgsConstructor
    class PostPhotoBody {

        /**
         * Serialized under the JSON key media and built from the upload event, parameters and tag.
         */
        @SerializedName("media")
        private final MediaUploadContainer media;

        /**
         * Serialized under the JSON key body_str.
         */
        @SerializedName("body_str")
        private final String bodyStr;

        /**
         * params is dereferenced for its description, so it must not be null. event, params and
         * tag are handed to MediaUploadContainer together with false as its third argument.
         */
        public PostPhotoBody(ImageUploadEvent event,
                             UploadServiceParams params,
                             MediaTag tag) {

            this.media = new MediaUploadContainer(event, params, false, tag);
            // The post text comes from the description of the same params that configured the
            // media upload.
            this.bodyStr = params.description;
        }
    }

	/**
	 * Posts a new News with includeFlags and the mobile publishing filter in the query, and reads
	 * the response as a News.
	 */
	@POST("api/news?includeFlags=true&" + PUBLISH_MOBILE_CHANNEL)
	ApiResponse<News> create(@Body News news);


    /** The cities that have events. */
    @GET("api/news/event-cities")
    ApiResponse<List<String>> getEventCities();
}
