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

    @GET("api/poi/{id}")
    ApiResponse<Poi> get(@Path("id") String id);

    @GET("api/poi/{id}")
    ApiResponse<Poi> getById(@Path("id") String id, @Query("select") String select, @Query("include") String include,
                             @Query("populate") Boolean populate, @Query("lean") Boolean lean,
                             @Query("lang") String language, @Query("project") String project);

    @GET("api/poi")
    ApiResponse<List<Poi>> getByCityAndCategory(@Query("country") String country, @Query("city") String city,
                                                @Query("page") int page, @Query("limit") int size);

    @GET("api/poi?count=1")
    ApiResponse<Integer> getCount(@Query("type") String type, @Query("city") String city, @Query("area") String area,
                                  @Query("coordinates") String coordinates, @Query("radius") String radius,
                                  @Query("tags") String tags, @Query("project") String project);

    @GET("api/poi/{id}/checkins?count=1")
    ApiResponse<Integer> getCheckedInMembersCount(@Path("id") String id);

    @GET("api/poi/{id}?select=title")
    ApiResponse<Poi> getPoiTitle(@Path("id") String id);

    @GET("api/professionals")
    ApiResponse<List<Profile>> getProfessionals(@Query("lang") String language, @Query("project") String project,
                                                @Query("page") Integer page, @Query("limit") Integer limit);

    @GET("api/project/{id}")
    ApiResponse<Project> getProjectById(@Path("id") String projectId, @Query("select") String select);

    @GET("api/app-settings")
    ApiResponse<AppSettings> getAppSettings();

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

    @GET("api/poi")
    ApiResponse<List<Poi>> search(@QueryMap Map<String, String> query);

    @GET("api/poi")
    ApiResponse<List<Poi>> searchPoiTitles(@Query("title") String search, @Query("search_field") String searchField,
                                           @Query("project") String project, @Query("select") String select,
                                           @Query("sort") String sort, @Query("user_status") Boolean userStatus,
                                           @Query("extended") Boolean extended, @Query("page") Integer page,
                                           @Query("limit") Integer limit);

    @GET("api/poi/favorites")
    ApiResponse<List<Poi>> getFavorites(@Query("page") Integer page, @Query("limit") Integer limit);

    @GET("api/professionals")
    ApiResponse<List<Profile>> getProfessionals(@QueryMap Map<String, String> query);
}
