/*
 * Declares Retrofit endpoints for health checks, workout counts, AI plan activities, body scale
 * records and body scan readings, each returning an ApiResponse around the decoded payload. Fixed
 * filters, sorting and field selection sit in each path literal, and Retrofit appends the @Query
 * arguments to them, leaving out any argument passed as null. Paths with count=1 yield an Integer,
 * while list paths sort on a field with a leading minus and cap the result with limit.
 */
package de.lorletec.core.api.interfaces;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import app.model.BodycheckItem;
import model.HealthCheck;

import egym.EgymLoginBody;

import response.ApiResponse;

import de.lorletec.api.modelnoproguard.activity.BaseModel;
import de.lorletec.core.model.bodyscan.BodyscanIq;

import java.util.List;

import okhttp3.RequestBody;

public interface HealthApi {

    @POST("api/egym/login")
    ApiResponse<Void> egymLogin(@Body EgymLoginBody body);

    @GET("api/health-check?count=1")
    ApiResponse<Integer> getHealthCheckIds(
            @Query("user") String user, @Query("project") String project);

    /**
     * Uses the same filter and sort as getLastHealthCheckFull, but select asks only for the two
     * contraindication fields.
     */
    @GET("api/health-check?sort=-updated&limit=1&select=contraindications,further_contraindications_remarks")
    ApiResponse<List<HealthCheck>> getLastHealthCheck(
            @Query("user") String user, @Query("project") String project);

    @GET("api/health-check?sort=-updated&limit=1")
    ApiResponse<List<HealthCheck>> getLastHealthCheckFull(
            @Query("user") String user, @Query("project") String project);

    @POST("api/health-check")
    ApiResponse<HealthCheck> createHealthCheck(
            @Query("project") String project, @Body HealthCheck healthCheck);

    @GET("api/wkt?count=1")
    ApiResponse<Integer> getWorkoutGenIds(
            @Query("profile") String profile, @Query("project") String project);

    /**
     * FORCE_ADD_PROJECT: 1 is a fixed header sent alongside the explicit project query. The
     * training variant below differs only in activity_type and sub_type.
     */
    @GET("api/activities?limit=1&select=created,updated" +
            "&sort=-created&activity_type=conversation-summary&sub_type=nutritionist")
    @Headers("FORCE_ADD_PROJECT: 1")
    ApiResponse<List<BaseModel>> loadNutritionAiPlan(
            @Query("owner") String uid, @Query("project") String project);

    @GET("api/activities?limit=1&select=created,updated" +
            "&sort=-created&activity_type=completion&sub_type=workout")
    @Headers("FORCE_ADD_PROJECT: 1")
    ApiResponse<List<BaseModel>> loadTrainingAiPlan(
            @Query("owner") String uid, @Query("project") String project);

    /**
     * Passes limit=0 rather than the limit=1 of getBodycheckLastItem, and lets the caller set
     * include and select.
     */
    @GET("api/bodyscale?sort=-created&limit=0")
    ApiResponse<List<BodycheckItem>> getBodycheckList(
            @Query("include") String includePath, @Query("select") String select);

    @GET("api/bodyscale?sort=-created&limit=1")
    ApiResponse<List<BodycheckItem>> getBodycheckLastItem(@Query("select") String select);

    @GET("api/courses?count=1")
    ApiResponse<Integer> getCourses(@Query("poi_id") String poiId,
                                    @Query("includeFNCF") Boolean includeFNCF);

    /**
     * The caller builds the OkHttp RequestBody, so its content type and bytes go out as given and
     * no Retrofit converter is involved. The QR import below takes the same kind of body.
     */
    @POST("api/bodyscale")
    ApiResponse<BodycheckItem> createBodycheck(@Body RequestBody requestBody);

    @POST("api/bodyscale/qr-import")
    ApiResponse<BodycheckItem> createBodycheckFromQr(@Body RequestBody requestBody);

    @DELETE("api/bodyscale/{id}")
    ApiResponse<Void> deleteBodycheck(@Path("id") String bodyscaleId);

    @GET("api/body-scaniq?select=measurement&sort=-measurement.measurementDate&limit=1")
    ApiResponse<List<BodyscanIq>> getBodyScanIqList();
}
