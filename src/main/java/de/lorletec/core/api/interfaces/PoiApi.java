/*
 * Declares the point-of-interest calls as a Retrofit interface, along with small holder classes
 * for request arguments and the photo post body. Most methods hit the same api/poi resource and
 * differ only in which query parameters they send, so the overload and the parameter order decide
 * which filters reach the api. Boxed Integer and Boolean arguments are left out of the URL when
 * null, while primitive int page and limit are always sent. Calls on a single studio put its id in
 * the path, and the favorite, check-in and checkout calls return no payload.
 */
package de.lorletec.core.api.interfaces;

import java.util.List;
import java.util.Map;

import projects.AppSettings;
import de.lorletec.core.model.gyms.Poi;
import de.lorletec.core.model.user.Profile;
import project.Project;
import response.ApiResponse;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Retrofit endpoints for points of interest (gyms, studios) and their favorites.
 */
public interface PoiApi {

    /**
     * The get overloads are told apart only by their parameter lists: id alone, id plus include,
     * and two list queries without an id.
     */
    @GET("api/poi/{id}")
    ApiResponse<Poi> get(@Path("id") String id);

    /** Studio (Lucy) login: the URL of the studio's login page. (PoiJobRequest) */
    @GET("api/poi/{id}/luci-login")
    ApiResponse<String> getLucyLoginUrl(@Path("id") String poiId);

    /** Studio (Lucy) sign-up: registers the user as a member of the studio. (PoiJobRequest) */
    @POST("api/poi/{id}/luci-register")
    ApiResponse<String> registerLucyMember(@Path("id") String poiId, @Body api.payload.MemberPayload body);

    /** A POI with its references (include), e.g. "project,sub_project,sub_sub_project". (LoginJob) */
    @GET("api/poi/{id}")
    ApiResponse<Poi> get(@Path("id") String id, @Query("include") String include);

    /**
     * Sends every filter as an optional query. For example, getById("p1", "title", null, null,
     * null, null, null) requests api/poi/p1?select=title.
     */
    @GET("api/poi/{id}")
    ApiResponse<Poi> getById(@Path("id") String id, @Query("select") String select, @Query("include") String include,
                             @Query("populate") Boolean populate, @Query("lean") Boolean lean,
                             @Query("lang") String language, @Query("project") String project);

    /**
     * page and limit are ints, so a page is always requested even when country and city are null.
     */
    @GET("api/poi")
    ApiResponse<List<Poi>> getByCityAndCategory(@Query("country") String country, @Query("city") String city,
                                                @Query("page") int page, @Query("limit") int size);

    /**
     * The fixed count=1 stays in the URL and the result is an Integer rather than a list.
     * distance, verified and active drop out of the query when null.
     */
    @GET("api/poi?count=1")
    ApiResponse<Integer> getCount(@Query("title") String title, @Query("category") String category, @Query("near") String near,
                                  @Query("distance") Integer distance, @Query("verified") Boolean verified,
                                  @Query("active") Boolean active, @Query("project") String project);

    /**
     * Uses the same count=1 form as getCount, applied to the check-ins of one POI.
     */
    @GET("api/poi/{id}/checkins?count=1")
    ApiResponse<Integer> getCheckedInMembersCount(@Path("id") String id);

    /**
     * The select is fixed in the path template, so only the title field is requested.
     */
    @GET("api/poi/{id}?select=title")
    ApiResponse<Poi> getPoiTitle(@Path("id") String id);

    /**
     * Both getProfessionals overloads hit the same path. This one names its filters, while the
     * other takes a free-form query map.
     */
    @GET("api/professionals")
    ApiResponse<List<Profile>> getProfessionals(@Query("lang") String language, @Query("project") String project,
                                                @Query("page") Integer page, @Query("limit") Integer limit);

    @GET("api/project/{id}")
    ApiResponse<Project> getProjectById(@Path("id") String projectId, @Query("select") String select);

    @GET("api/app-settings")
    ApiResponse<AppSettings> getAppSettings();

    /**
     * PUT and DELETE on the same favorite path add the POI to the favorites and remove it.
     */
    @PUT("api/poi/{id}/favorite")
    ApiResponse<Void> putPoiToFavorites(@Path("id") String id);

    @DELETE("api/poi/{id}/favorite")
    ApiResponse<Void> removePoiFromFavorites(@Path("id") String id);

    /** Check-in at a POI by its QR code (SendBeaconDataWorkerJob): hw_device_id, app_device_id, kiosk_id. */
    @POST("api/poi/{id}/checkin")
    ApiResponse<Void> checkinByQr(@Path("id") String poiId, @Body Map<String, String> body);

    /** Check-in to a room of a POI by its QR code (SendBeaconDataWorkerJob). */
    @POST("api/rooms/{id}/checkin")
    ApiResponse<Void> roomCheckin(@Path("id") String roomId);

    /** Checks the user in (action true) or out of the POI of a visit (PoiCheckoutWorkerJob). */
    @POST("api/activities/{id}/checkout")
    ApiResponse<Void> poiCheckout(@Path("id") String id, @Query("poi") String poiId, @Query("action") boolean action);

    /**
     * Every key and value in the map must be non-null, because Retrofit rejects a null entry when
     * it builds the query.
     */
    @GET("api/poi")
    ApiResponse<List<Poi>> search(@QueryMap Map<String, String> query);

    /**
     * The parameter order differs from the other searchPoiTitles overload, which starts with
     * category and then the title pattern. Passing positional Strings to the wrong overload swaps
     * the filters.
     */
    @GET("api/poi")
    ApiResponse<List<Poi>> searchPoiTitles(@Query("title") String search, @Query("search_field") String searchField,
                                           @Query("project") String project, @Query("select") String select,
                                           @Query("sort") String sort, @Query("user_status") Boolean userStatus,
                                           @Query("extended") Boolean extended, @Query("page") Integer page,
                                           @Query("limit") Integer limit);

    /**
     * page and limit are Integer here, so either may be null and is then left out.
     */
    @GET("api/poi/favorites")
    ApiResponse<List<Poi>> getFavorites(@Query("page") Integer page, @Query("limit") Integer limit);

    @GET("api/professionals")
    ApiResponse<List<Profile>> getProfessionals(@QueryMap Map<String, String> query);

    // the studio lists and searches of PoiService

    @GET("api/poi")
    ApiResponse<List<Poi>> get(@Query("page") int page, @Query("limit") int size, @Query("select") String fields,
                               @Query("near") String coordinates, @Query("distance") Integer distance,
                               @Query("services") String services, @Query("sort") String sort);

    /**
     * This variant filters by language, include, sort and project, and any null argument,
     * including page or limit, is skipped.
     */
    @GET("api/poi")
    ApiResponse<List<Poi>> get(@Query("lang") String language, @Query("include") String include, @Query("sort") String sort,
                               @Query("project") String project, @Query("page") Integer page, @Query("limit") Integer limit);

    /**
     * Takes the same paging and language filters as the list queries, but on the api/poi/raw path,
     * which takes no project argument.
     */
    @GET("api/poi/raw")
    ApiResponse<List<Poi>> getRaw(@Query("near") String near, @Query("lang") String language, @Query("sort") String sort,
                                  @Query("page") Integer page, @Query("limit") Integer limit, @Query("exclude") String excluded);

    /**
     * getByIdCat and the single-POI searchPoiWithCat both read api/poi/{id} into PoiWithCat, and
     * getByIdCat also sends populate and lean.
     */
    @GET("api/poi/{id}")
    ApiResponse<de.lorletec.core.model.gyms.PoiWithCat> getByIdCat(@Path("id") String id, @Query("select") String select,
                                                                    @Query("populate") Boolean populate, @Query("lean") Boolean lean,
                                                                    @Query("lang") String language);

    @GET("api/poi/{id}")
    ApiResponse<de.lorletec.core.model.gyms.PoiWithCat> searchPoiWithCat(@Path("id") String id, @Query("select") String select,
                                                                          @Query("lang") String language);

    /**
     * All twenty-one filters are Strings or boxed types, so a caller passes null for the ones it
     * does not need. Note that limit comes before page in this list.
     */
    @GET("api/poi")
    ApiResponse<List<de.lorletec.core.model.gyms.PoiWithCat>> searchPoiWithCat(
            @Query("title") String title, @Query("category") String category, @Query("sort") String sort,
            @Query("limit") Integer limit, @Query("page") Integer page, @Query("select") String select,
            @Query("distance") Integer distance, @Query("rating") String rating, @Query("services") String services,
            @Query("open_now") Boolean openNow, @Query("parking") Boolean parking, @Query("sauna") Boolean sauna,
            @Query("pool") Boolean pool, @Query("courses") Boolean courses, @Query("women_only") Boolean womenOnly,
            @Query("verified") Boolean verified, @Query("active") Boolean active, @Query("checkins") Boolean checkins,
            @Query("project") String project, @Query("exclude") String excluded, @Query("lang") String language);

    /**
     * Takes the same filter set as the searchPoiWithCat list query plus populate, and answers
     * plain Poi objects. Here too limit comes before page.
     */
    @GET("api/poi")
    ApiResponse<List<Poi>> searchPoi(
            @Query("title") String title, @Query("category") String category, @Query("sort") String sort,
            @Query("limit") Integer limit, @Query("page") Integer page, @Query("select") String select,
            @Query("populate") Boolean populate, @Query("distance") Integer distance, @Query("rating") String rating,
            @Query("services") String services, @Query("open_now") Boolean openNow, @Query("parking") Boolean parking,
            @Query("sauna") Boolean sauna, @Query("pool") Boolean pool, @Query("courses") Boolean courses,
            @Query("women_only") Boolean womenOnly, @Query("verified") Boolean verified, @Query("active") Boolean active,
            @Query("checkins") Boolean checkins, @Query("project") String project, @Query("exclude") String excluded,
            @Query("lang") String language);

    /**
     * populate is a String here, unlike the Boolean populate of getById and searchPoi.
     */
    @GET("api/poi")
    ApiResponse<List<Poi>> searchPoiTitles(@Query("category") String category, @Query("title") String pattern,
                                           @Query("page") Integer page, @Query("limit") Integer limit,
                                           @Query("lang") String language, @Query("select") String select,
                                           @Query("populate") String populate, @Query("project") String project,
                                           @Query("exclude") String excluded, @Query("search_field") String searchField);

    /**
     * Takes exactly the parameters of the second searchPoiTitles overload, with is_approved=true
     * fixed in the URL.
     */
    @GET("api/poi?is_approved=true")
    ApiResponse<List<Poi>> getApprovedPois(@Query("category") String category, @Query("title") String pattern,
                                           @Query("page") Integer page, @Query("limit") Integer limit,
                                           @Query("lang") String language, @Query("select") String select,
                                           @Query("populate") String populate, @Query("project") String project,
                                           @Query("exclude") String excluded, @Query("search_field") String searchField);

    /**
     * Both searchPois overloads share the free-text q and search_fields filters. This one adds
     * category and the other adds place, and their String positions differ, so check which
     * overload a call binds to.
     */
    @GET("api/poi")
    ApiResponse<List<Poi>> searchPois(@Query("q") String name, @Query("search_fields") String fields,
                                      @Query("near") String coordinates, @Query("distance") Integer distance,
                                      @Query("services") String services, @Query("category") String category,
                                      @Query("page") int page, @Query("limit") int limit);

    @GET("api/poi")
    ApiResponse<List<Poi>> searchPois(@Query("q") String name, @Query("search_fields") String fields,
                                      @Query("place") String place, @Query("near") String coordinates,
                                      @Query("distance") Integer distance, @Query("services") String services,
                                      @Query("page") int page, @Query("limit") int limit);

    /**
     * type is optional, and with null no type filter is sent.
     */
    @GET("api/poi/{id}/activities")
    ApiResponse<List<de.lorletec.core.model.useractivity.UserActivity>> getActivities(@Path("id") String id, @Query("type") String type);

    /**
     * Pages tagged activities with the same lean, select, populate and language options as
     * getPhotos.
     */
    @GET("api/poi/{id}/tagged-activities")
    ApiResponse<List<de.lorletec.core.model.useractivity.UserActivity>> getActivitiesWithTag(
            @Path("id") String id, @Query("tag_type") String tagType, @Query("lean") Boolean lean, @Query("select") String select,
            @Query("populate") String populate, @Query("page") Integer page, @Query("limit") Integer limit,
            @Query("lang") String language);

    @GET("api/poi/{id}/photos")
    ApiResponse<List<de.lorletec.core.model.useractivity.UserActivity>> getPhotos(
            @Path("id") String id, @Query("lean") Boolean lean, @Query("select") String select, @Query("populate") String populate,
            @Query("page") Integer page, @Query("limit") Integer limit, @Query("lang") String language);

    /** The members of a studio, one page. */
    @GET("api/poi/{id}/profiles")
    ApiResponse<List<Profile>> getProfiles(@Path("id") String id, @Query("page") Integer page, @Query("limit") Integer limit);

    /** Which members of a studio to load: a page of limit profiles. */
    class ProfilesRequest {
        /**
         * Holds the arguments of one getProfiles call so they can be passed around as a single
         * value. page and limit may be null.
         */
        public final String poiId;
        public final Integer page;
        public final Integer limit;

        public ProfilesRequest(String poiId, Integer page, Integer limit) {
            this.poiId = poiId;
            this.page = page;
            this.limit = limit;
        }
    }

    /**
     * The activity type goes in the query while the photo itself travels in the JSON body.
     */
    @POST("api/poi/{id}/activities")
    ApiResponse<Void> addPhoto(@Path("id") String id, @Query("type") String type, @Body PostPhotoBody body);

    /** A photo posted to a studio (its media and the stream it belongs to). */
    class PostPhotoBody {
        /**
         * The fields are public and final, so the body is fixed at construction and serialized as
         * media and stream.
         */
        public final de.lorletec.core.model.media.upload.MediaUploadContainer media;
        public final String stream;

        public PostPhotoBody(de.lorletec.core.model.media.upload.MediaUploadContainer media, String stream) {
            this.media = media;
            this.stream = stream;
        }
    }
}
