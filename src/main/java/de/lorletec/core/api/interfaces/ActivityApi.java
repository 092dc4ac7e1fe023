package de.lorletec.core.api.interfaces;

import java.util.List;

import app.health.RuntasticSettings;
import content.ActivityAction;
import content.ContentType;
import de.lorletec.api.modelnoproguard.activity.ActivityModel;
import de.lorletec.api.modelnoproguard.base.MediaSimple;
import de.lorletec.core.model.useractivity.UserActivity;
import health.RuntasticAuthResponse;
import health.RuntasticActivityList;
import okhttp3.RequestBody;
import response.ApiResponse;
import retrofit2.Call;
import retrofit2.http.PATCH;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;
import subscription.RuntasticStatusResponse;

/**
 * Retrofit endpoints for user activities (posts, comments, likes, ratings, AI summaries) and the
 * Runtastic import.
 */
public interface ActivityApi {

    @GET("api/activities")
    ApiResponse<List<UserActivity>> getList(@Query("activity_type") String activityType, @Query("bot") String bot,
                                            @Query("target_type") String targetType, @Query("target") String target,
                                            @Query("object_type") Object objectType, @Query("object") Object object,
                                            @Query("owner") String owner, @Query("project") String project,
                                            @Query("select") String select, @Query("include") String include,
                                            @Query("sort") String sort, @Query("occurred_at") String occurredAt,
                                            @Query("page") Integer page, @Query("limit") Integer limit,
                                            @Query("includeFlags") String includeFlags);

    @DELETE("api/activities/{id}")
    ApiResponse<Void> delete(@Path("id") String id);

    /** The activities of the owner on targets matching the target filter (json), with the targets included. */
    @GET("api/activities")
    ApiResponse<List<UserActivity>> getByTarget(@Query("activity_type") String activityType, @Query("target") String targetFilter,
                                                @Query("owner") String owner, @Query("project") String project,
                                                @Query("include") String include, @Query("populate_include") Boolean populateInclude,
                                                @Query("select") String select, @Query("page") Integer page,
                                                @Query("limit") Integer limit);

    /** Imported workouts of one source (ImportDataWorker): workout_import.from is the source. */
    @GET("api/activities")
    ApiResponse<List<UserActivity>> getImportedWorkouts(@Query("activity_type") String activityType, @Query("bot") String bot,
                                                        @Query("workout_import.from") String importSource,
                                                        @Query("is_imported") Boolean imported,
                                                        @Query("target_type") String targetType, @Query("target") String target,
                                                        @Query("sort") String sort, @Query("occurred_at") String occurredAt,
                                                        @Query("select") String select, @Query("owner") String owner,
                                                        @Query("include") String include, @Query("project") String project,
                                                        @Query("page") Integer page, @Query("limit") Integer limit,
                                                        @Query("includeFlags") String includeFlags);

    /** Creates an activity from a JSON body (imported workouts). */
    @POST("api/activities")
    ApiResponse<UserActivity> create(@Body RequestBody body, @Query("owner") String owner,
                                     @Query("activity_type") String activityType, @Query("is_imported") Boolean imported,
                                     @Query("project") String project);

    @PUT("api/activities/{id}")
    ApiResponse<Void> updateVoid(@Path("id") String id, @Body RequestBody body);

    /** One activity of the user (ActivityFetchJob: the locker a scanned code assigns). */
    @POST("api/activities/find")
    ApiResponse<ActivityModel> activityById(@Query("owner") String owner, @Body health.ActivityRequest request);

    /** The user's locker activities (ActivityFetchJob without an id). */
    @GET("api/activities?activity_type=locker")
    ApiResponse<List<ActivityModel>> activities(@Query("owner") String owner);

    /** One page of the user's activities at the Runtastic partner api (bearer token). */
    @GET
    Call<RuntasticActivityList> getRuntasticActivities(@Url String url, @Query("page") int page,
                                                       @Query("per_page") int perPage,
                                                       @Header("Authorization") String token);

    @POST("api/activities")
    ApiResponse<UserActivity> createActivity(@Body java.util.Map<String, Object> activity);

    @PATCH("api/activities/{id}")
    ApiResponse<UserActivity> patchActivity(@Path("id") String id, @Body okhttp3.RequestBody body);

    @GET("api/activities/{id}")
    ApiResponse<UserActivity> getActivity(@Path("id") String id, @Query("select") String select, @Query("populate") String populate);

    /** Removes the user's own activity of a type on a target (an unlike). */
    @DELETE("api/activities")
    ApiResponse<Void> deleteOwn(@Query("activity_type") String activityType, @Query("target_type") String targetType,
                                @Query("target") String target);

    /** Uploads an image file; the answer names its url. */
    @retrofit2.http.Multipart
    @POST("api/media/upload")
    ApiResponse<de.lorletec.core.model.media.Media> uploadMedia(@retrofit2.http.Part okhttp3.MultipartBody.Part file);

    /** Activities of the given types that carry one of the tags. */
    @GET("api/activities")
    ApiResponse<List<UserActivity>> getTagged(@Query("activity_type") String activityTypes, @Query("tags") String tagIds,
                                              @Query("select") String select, @Query("include") String include,
                                              @Query("sort") String sort, @Query("page") Integer page, @Query("limit") Integer limit);

    @GET("api/activity-tags")
    ApiResponse<List<de.lorletec.core.db.model.CustomTag>> getCustomTags();

    @POST("api/activities/{id}/hide")
    ApiResponse<Void> hide(@Path("id") String id);

    @POST("api/activities/{id}/report")
    ApiResponse<Void> report(@Path("id") String id, @Query("reason") int reason);

    @POST("api/activities/{id}/save")
    ApiResponse<Void> save(@Path("id") String id);

    @DELETE("api/activities/{id}/save")
    ApiResponse<Void> unsave(@Path("id") String id);

    @GET("api/activities/saved")
    ApiResponse<List<UserActivity>> getSaved(@Query("page") Integer page, @Query("limit") Integer limit);

    /** One media item (image or video) with its counters. */
    @GET("api/media/{id}")
    ApiResponse<de.lorletec.core.model.media.Media> getMedia(@Path("id") String id);

    @GET("api/media")
    ApiResponse<List<MediaSimple>> getMediaList(@Query("category") String category, @Query("project") String project,
                                                @Query("page") int page, @Query("limit") int limit);

    @GET("api/runtastic/auth")
    ApiResponse<RuntasticAuthResponse> runtasticGetAuth(@Query("redirect_uri") String redirectUrl);

    @GET("api/runtastic/settings")
    ApiResponse<RuntasticSettings> runtasticGetSettings();

    @PUT("api/runtastic/settings")
    ApiResponse<Void> runtasticSetSettings(@Body RuntasticSettings settings);

    @GET("api/runtastic/check-subscribe")
    ApiResponse<RuntasticStatusResponse> runtasticGetSubscribeStatus();

    @POST("api/runtastic/subscribe")
    ApiResponse<Void> runtasticSubscribe();

    @POST("api/runtastic/unsubscribe")
    ApiResponse<Void> runtasticUnsubscribe();

    /**
     * What an activity call acts on: the target's content type and id, the action and its body.
     */
    class ActivityRequest {
        public final ContentType type;
        public final String id;
        public ActivityAction action;
        public Object body;

        public ActivityRequest(ContentType type, String id) {
            this.type = type;
            this.id = id;
        }

        public ActivityRequest(ContentType type, String id, ActivityAction action) {
            this(type, id);
            this.action = action;
        }

        public ActivityRequest(ContentType type, String id, ActivityAction action, Object body) {
            this(type, id, action);
            this.body = body;
        }
    }

    /** Body of a rating. */
    class RatePostBody {
        public final float rating;

        public RatePostBody(float rating) {
            this.rating = rating;
        }
    }

    /** Body of a post or comment. */
    class ActivityPostBody {
        public String body_str;

        public ActivityPostBody(String text) {
            this.body_str = text;
        }
    }

    /** One JSON patch operation on an activity. */
    class ActivityPatchBody {
        public final String op;
        public final String path;
        public final Object value;

        public ActivityPatchBody(String op, String path, Object value) {
            this.op = op;
            this.path = path;
            this.value = value;
        }
    }

    /** The activities on an item (likes, comments, ratings ...) with the flags of the user. */
    @GET("api/activities?includeFlags=true")
    ApiResponse<List<UserActivity>> getListWithFlags(@Query("target") String targetId, @Query("target_type") String targetType,
                                                     @Query("activity_type") String activityType,
                                                     @Query("page") Integer page, @Query("limit") Integer limit);

    /** Adds a calorie counting entry (a meal the user entered or changed). */
    @POST("api/activities")
    ApiResponse<Object> createCalories(@Body health.ActivityRequest request);

    /** Asks the AI profiling of the project to adjust the user's plans (training, nutrition, a meal). */
    @POST("api/ai/profiling/adjust")
    ApiResponse<Object> adjustAiProfiling(@Query("project") String project, @Body profiling.AiProfilingParams params);

    /** The calorie counting days of the owner in the time range (occurred_at filter). */
    @GET("api/activities?activity_type=calorie_counting")
    ApiResponse<List<ActivityModel>> getCaloriesHistoryList(@Query("owner") String owner, @Query("occurred_at") String occurredAt,
                                                            @Query("select") String select, @Query("include") String include,
                                                            @Query("page") Integer page, @Query("limit") Integer limit);

    /** The meals the owner saved as templates. */
    @GET("api/meal-templates")
    ApiResponse<List<de.lorletec.api.modelnoproguard.activity.MealTemplateRequest>> loadMealTemplates(@Query("owner") String owner);

    @POST("api/meal-templates")
    ApiResponse<de.lorletec.api.modelnoproguard.base.BaseIdModel> createMealTemplates(@Body de.lorletec.api.modelnoproguard.activity.MealTemplateRequest template);

    @DELETE("api/meal-templates/{id}")
    ApiResponse<Void> deleteMealTemplates(@Path("id") String id);
}
