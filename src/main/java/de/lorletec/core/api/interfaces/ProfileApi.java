/*
 * Declares the profile-centred calls as a Retrofit interface, covering profiles, body
 * measurements, routines, vacations, memberships, onboarding and social lists, plus a few small
 * request body classes. Reads take optional select, include and populate strings that Retrofit
 * drops when null. Most updates send a raw OkHttp RequestBody whose JSON the caller builds. Some
 * routes are shared: three methods PATCH api/profile/{id}, and api/activities serves the stream,
 * the comments and createActivity, so the method chosen decides which query, header or body is
 * sent.
 */
package de.lorletec.core.api.interfaces;

import java.util.List;

import app.model.PrivateInfo;
import app.model.TrainingHistoryEntry;
import app.onboarding.OnboardingProfile;
import de.lorletec.core.api.model.AccountBalanceResult;
import de.lorletec.core.api.model.PendingChange;
import de.lorletec.core.db.model.Country;
import de.lorletec.core.model.gyms.Poi;
import de.lorletec.core.model.user.Profile;
import de.lorletec.core.model.user.ProfileAi;
import membership.MagiclineMembership;
import membership.MagiclineSuspensions;
import membership.MembershipDetail;
import membership.MembershipMember;
import membership.MembershipMemberRequest;
import models.SyncErrorsResult;
import okhttp3.RequestBody;
import ralvanex.RalvanexChallenge;
import ralvanex.RalvanexReferralCodes;
import response.ApiResponse;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import routine.RoutineDay;
import de.lorletec.api.modelnoproguard.routine.RoutineProfile;
import de.lorletec.api.modelnoproguard.routine.RoutineSchedule;
import de.lorletec.core.model.vacation.VacationPost;
import workout.Workout;

/**
 * Retrofit endpoints for profiles, their settings, memberships, onboarding and the Ralvanex account.
 */
public interface ProfileApi {

    /**
     * select, include and populate are Strings and lean is a Boolean, and each is omitted when
     * null. For example, getProfile("p1", "username", null, null, null) requests
     * api/profile/p1?select=username.
     */
    @GET("api/profile/{id}")
    ApiResponse<Profile> getProfile(@Path("id") String id, @Query("select") String select,
                                    @Query("include") String include, @Query("populate") String populate,
                                    @Query("lean") Boolean lean);

    /**
     * update, updateWithToken and updateOnLogin all PATCH this path. The latter two send
     * x-access-token explicitly, and updateWithToken also adds a project query.
     */
    @PATCH("api/profile/{id}")
    ApiResponse<Profile> update(@Path("id") String id, @Body RequestBody body);

    /**
     * Posts a free-form map as the body and returns an untyped result, so the caller has to read
     * the answer itself.
     */
    @POST("api/egym/login")
    ApiResponse<Object> egymLogin(@Body java.util.Map<String, Object> body);

    @PATCH("api/profile/{id}")
    ApiResponse<Profile> updateWithToken(@Path("id") String id, @Body RequestBody body,
                                         @Query("project") String project, @Header("x-access-token") String token);

    @PATCH("api/profile/{id}")
    ApiResponse<Profile> updateOnLogin(@Path("id") String id, @Body RequestBody body, @Header("x-access-token") String token);

    /**
     * The sort by username is fixed in the template, and q and select are appended after it.
     */
    @GET("api/profile?sort=username")
    ApiResponse<List<Profile>> queryFriends(@Query("q") String query, @Query("select") String select);

    /**
     * tenant is optional and is left out when null.
     */
    @GET("api/country")
    ApiResponse<List<Country>> getCountries(@Query("tenant") String tenant);

    /**
     * Private info has two routes: by profile id here, and by its own id in patchPrivateInfo.
     * createPrivateInfo ties a new record to the customer query.
     */
    @GET("api/profile/{id}/private-info")
    ApiResponse<PrivateInfo> getPrivateInfo(@Path("id") String profileId, @Query("select") String select);

    @PATCH("api/profile/{id}/private-info")
    ApiResponse<PrivateInfo> updatePrivateInfo(@Path("id") String profileId, @Body RequestBody body);

    @POST("api/private-info")
    ApiResponse<PrivateInfo> createPrivateInfo(@Body RequestBody body, @Query("customer") String accountId);

    @PATCH("api/private-info/{id}")
    ApiResponse<PrivateInfo> patchPrivateInfo(@Path("id") String privateInfoId, @Body RequestBody body);

    @DELETE("api/profile/{id}")
    ApiResponse<Void> deleteUser(@Path("id") String profileId);

    /**
     * The sort=-date is fixed. page and limit are ints and are always sent, while a null
     * measurement_type is left out.
     */
    @GET("api/profile/{id}/body-measurement?sort=-date")
    ApiResponse<List<TrainingHistoryEntry>> getBodyMeasurement(@Path("id") String profileId, @Query("measurement_type") String type,
                                                               @Query("page") int page, @Query("limit") int limit);

    /**
     * Creates an entry under a profile, whereas updateBodyMeasurement and deleteBodyMeasurement
     * address the entry by its own id on api/body-measurement.
     */
    @POST("api/profile/{id}/body-measurement")
    ApiResponse<TrainingHistoryEntry> createBodyMeasurement(@Path("id") String profileId, @Body TrainingHistoryEntry entry);

    @PATCH("api/body-measurement/{id}")
    ApiResponse<TrainingHistoryEntry> updateBodyMeasurement(@Path("id") String id, @Body RequestBody body);

    @DELETE("api/body-measurement/{id}")
    ApiResponse<Void> deleteBodyMeasurement(@Path("id") String id);

    @GET("api/profile/{id}/body-measurement/summary")
    ApiResponse<model.BodyMeasurementSummary> getBodyMeasurementSummary(@Path("id") String profileId);

    /** Sets the before/after photo (slot body_before, body_after) of the signed-in user; answers the profile media. */
    @PATCH("api/profile/media/{slot}")
    ApiResponse<de.lorletec.core.model.media.MediaContainer> updateBodyPhoto(@Path("slot") String slot,
                                                                              @Body de.lorletec.core.model.media.Media photo);

    /**
     * count=1 makes this call answer with an Integer rather than a list.
     */
    @GET("api/profile/{id}/trial-training?count=1")
    ApiResponse<Integer> trialTrainingCompleted(@Path("id") String profileId);

    /**
     * personal is a boxed Boolean, so null sends no personal flag at all.
     */
    @GET("api/workout/last")
    ApiResponse<List<Workout>> getLastWorkout(@Query("personal") Boolean personal);

    @GET("api/workout/vc")
    ApiResponse<List<Workout>> getVCWorkout();

    /**
     * page and limit are ints here, so both are always sent.
     */
    @GET("api/routine/last")
    ApiResponse<List<RoutineDay>> getLastRoutines(@Query("page") int page, @Query("limit") int limit);

    /**
     * The argument is named dates but is sent as the single date query.
     */
    @GET("api/routine")
    ApiResponse<List<RoutineDay>> getRoutineForPeriod(@Query("date") String dates);

    @GET("api/routine-category/{id}/schedule")
    ApiResponse<List<RoutineSchedule>> getRoutineSchedule(@Path("id") String categoryId);

    /**
     * Every filter here is optional, including the _id match and the paging.
     */
    @GET("api/routine-profile")
    ApiResponse<List<RoutineProfile>> getRoutineProfiles(@Query("_id") String id, @Query("routine_category") String categoryId,
                                                         @Query("select") String select, @Query("populate") String populate,
                                                         @Query("page") Integer page, @Query("limit") Integer limit);

    /**
     * The body wraps the new status in RoutineProfileStatus, so it goes out as a status field.
     */
    @PATCH("api/routine-profile/{id}")
    ApiResponse<RoutineProfile> updateRoutineProfile(@Path("id") String id, @Body RoutineProfileStatus body);

    @POST("api/routine/{id}/reminder")
    ApiResponse<RoutineDay> sendRoutineReminder(@Path("id") String routineId, @Body RoutineReminder body);

    /**
     * future=1 is fixed in the URL, and select and populate are appended only when non-null.
     */
    @GET("api/profile/{id}/vacation?future=1")
    ApiResponse<List<VacationPost>> getFutureVacations(@Path("id") String profileId, @Query("select") String select,
                                                       @Query("populate") String populate);

    @GET("api/vacation/{id}")
    ApiResponse<VacationPost> getVacation(@Path("id") String id, @Query("select") String select, @Query("populate") String populate);

    /**
     * createVacation and updateVacation both send a VacationBody built from a VacationPost, so
     * only its five copied fields reach the api.
     */
    @POST("api/vacation")
    ApiResponse<VacationPost> createVacation(@Body VacationBody body);

    @PATCH("api/vacation/{id}")
    ApiResponse<VacationPost> updateVacation(@Path("id") String id, @Body VacationBody body);

    @DELETE("api/vacation/{id}")
    ApiResponse<Void> deleteVacation(@Path("id") String id);

    /**
     * Status changes go through their own POST instead of the updateVacation PATCH.
     */
    @POST("api/vacation/{id}/status")
    ApiResponse<VacationPost> setVacationStatus(@Path("id") String id, @Body VacationStatusBody body);

    /** Body of createVacation / updateVacation. */
    class VacationBody {
        public String title;
        public String poi;
        public java.util.Date trip_start;
        public java.util.Date trip_end;
        public List<String> participants;

        /**
         * Copies the fields one by one from v, which must be non-null. The participants list is
         * shared with v and is not copied.
         */
        public VacationBody(VacationPost v) {
            title = v.title;
            poi = v.poi;
            trip_start = v.trip_start;
            trip_end = v.trip_end;
            participants = v.participants;
        }
    }

    /** Body of setVacationStatus: the profile (null = the user) and its new status. */
    class VacationStatusBody {
        public final String profile;
        public final app.model.VacationStatus status;

        public VacationStatusBody(String profile, app.model.VacationStatus status) {
            this.profile = profile;
            this.status = status;
        }
    }

    /** Body of updateRoutineProfile: "active" or "inactive". */
    class RoutineProfileStatus {
        public final String status;

        public RoutineProfileStatus(String status) {
            this.status = status;
        }
    }

    /** Body of sendRoutineReminder: the day of the routine and the action (1 = done). */
    class RoutineReminder {
        /**
         * day and action are primitive ints, so both are always written into the body.
         */
        public final int day;
        public final int action;

        public RoutineReminder(int day, int action) {
            this.day = day;
            this.action = action;
        }
    }

    @GET("api/profile/{id}/ai")
    ApiResponse<ProfileAi> getProfileAi(@Path("id") String profileId);

    /**
     * bot is a path segment, while poi and project are optional queries.
     */
    @GET("api/chatbot/{bot}")
    ApiResponse<chatbot.ChatbotInfo> getChatbotInfo(@Path("bot") String bot, @Query("poi") String poiId, @Query("project") String projectId);

    /**
     * Fixes the include list in the URL, the same projection that PoiApi get(id, include) can
     * request.
     */
    @GET("api/poi/{id}?include=project,sub_project,sub_sub_project")
    ApiResponse<Poi> loadPoiWithProjectData(@Path("id") String poiId);

    /**
     * Onboarding is created from a full OnboardingProfile but updated with a raw body, so the
     * caller builds any partial change.
     */
    @GET("api/profile-onboarding/{id}")
    ApiResponse<OnboardingProfile> getOnboarding(@Path("id") String id);

    @POST("api/profile-onboarding")
    ApiResponse<OnboardingProfile> createOnboarding(@Body OnboardingProfile body);

    @PATCH("api/profile-onboarding/{id}")
    ApiResponse<OnboardingProfile> updateOnboarding(@Path("id") String id, @Body RequestBody body);

    /**
     * Membership members are read, added and removed under the membership id, and removal also
     * takes the member's profile id as a path segment.
     */
    @GET("api/membership/{id}")
    ApiResponse<MembershipDetail> loadMembershipDetail(@Path("id") String membershipId);

    @GET("api/membership/{id}/members")
    ApiResponse<List<MembershipMember>> getMembershipMembers(@Path("id") String membershipId);

    @POST("api/membership/{id}/members")
    ApiResponse<MembershipMember> addMembershipMember(@Path("id") String membershipId, @Body MembershipMemberRequest body);

    @DELETE("api/membership/{id}/members/{profile}")
    ApiResponse<Void> deleteMembershipMember(@Path("id") String membershipId, @Path("profile") String profileId);

    /** The personal data exports of the signed-in user. */
    @GET("api/profile/data-export")
    ApiResponse<List<de.lorletec.core.model.user.DataExportRequest>> getDataExports();

    /**
     * Takes neither a body nor an id, and posts to the same path that getDataExports reads.
     */
    @POST("api/profile/data-export")
    ApiResponse<de.lorletec.core.model.user.DataExportRequest> requestDataExport();

    /**
     * Access ids are created from a full object, patched with a raw body and deleted by id.
     */
    @POST("api/accessid")
    ApiResponse<de.lorletec.core.model.user.AccessId> createAccessId(@Body de.lorletec.core.model.user.AccessId body);

    @PATCH("api/accessid/{id}")
    ApiResponse<de.lorletec.core.model.user.AccessId> updateAccessId(@Path("id") String id, @Body RequestBody body);

    @DELETE("api/accessid/{id}")
    ApiResponse<Void> deleteAccessId(@Path("id") String id);

    /**
     * The blocked, followers and following lists share the same profile id, page and limit shape,
     * which ProfilesRequest holds.
     */
    @GET("api/profile/{id}/blocking")
    ApiResponse<List<Profile>> getBlockedProfiles(@Path("id") String profileId, @Query("page") Integer page,
                                                  @Query("limit") Integer limit);

    /** The profiles following a profile, one page. */
    @GET("api/profile/{id}/followers")
    ApiResponse<List<Profile>> getFollowers(@Path("id") String profileId, @Query("page") Integer page,
                                            @Query("limit") Integer limit);

    /** The profiles a profile follows, one page. */
    @GET("api/profile/{id}/following")
    ApiResponse<List<Profile>> getFollowing(@Path("id") String profileId, @Query("page") Integer page,
                                            @Query("limit") Integer limit);

    /** A page of the profiles related to a profile. */
    class ProfilesRequest {
        /**
         * The fields mirror the arguments of the paged profile lists, in the same order.
         */
        public final String profileId;
        public final Integer page;
        public final Integer limit;

        public ProfilesRequest(String profileId, Integer page, Integer limit) {
            this.profileId = profileId;
            this.page = page;
            this.limit = limit;
        }
    }

    @DELETE("api/membership-request/{id}")
    ApiResponse<Void> deleteMembershipRequest(@Path("id") String requestId);

    /**
     * Suspensions are read by membership id, while loadRalvanexSuspensions uses its own route and
     * answers a single object rather than a list.
     */
    @GET("api/membership/{id}/suspensions")
    ApiResponse<List<models.MembershipSuspension>> getMembershipSuspensions(@Path("id") String membershipId);

    /**
     * The cancellation options go as a free-form map, and the answer is a list of
     * Membership.Period values.
     */
    @POST("api/membership/{id}/cancel")
    ApiResponse<List<membership.Membership.Period>> cancelMembership(@Path("id") String membershipId, @Body java.util.Map<String, Object> body);

    @GET("api/ralvanex/membership")
    ApiResponse<List<MagiclineMembership>> loadRalvanexMembership();

    @GET("api/ralvanex/membership/{id}/suspensions")
    ApiResponse<MagiclineSuspensions> loadRalvanexSuspensions(@Path("id") String membershipId);

    @GET("api/ralvanex/challenge-image")
    ApiResponse<RalvanexChallenge> loadRalvanexChallengeImage();

    @GET("api/ralvanex/referral-codes")
    ApiResponse<RalvanexReferralCodes> loadRalvanexReferralCodes();

    /** The user's logged exercise entries (filter: the history filter of the session). */
    @GET("api/exercise/history")
    ApiResponse<List<app.workout.ExerciseValue>> getExerciseHistory(@Query("filter") String filter);

    @GET("api/profile/{id}/fitpoints")
    ApiResponse<app.model.FitpointStats> getFitpoints(@Path("id") String profileId);

    /**
     * The sort by -fitpoint_number is fixed, and scope and limit are optional.
     */
    @GET("api/profile/scores?sort=-fitpoint_number")
    ApiResponse<List<Profile>> getScores(@Query("scope") String scope, @Query("limit") Integer limit);

    @GET("api/ralvanex/customer")
    ApiResponse<RalvanexCustomer> loadRalvanexCustomer();

    /** The user's customer record at the Ralvanex studio system. */
    class RalvanexCustomer {
        /**
         * Holds only the id of the customer answer.
         */
        public String id;
    }

    @GET("api/ralvanex/balance")
    ApiResponse<AccountBalanceResult> loadRalvanexBalance();

    @GET("api/ralvanex/pending-changes")
    ApiResponse<List<PendingChange>> loadRalvanexPendingProfileChanges();

    /**
     * Pending changes are listed as a whole and deleted one at a time by id.
     */
    @DELETE("api/ralvanex/pending-changes/{id}")
    ApiResponse<Void> deleteRalvanexPendingProfileChanges(@Path("id") String id);

    @GET("api/ralvanex/sync-errors")
    ApiResponse<SyncErrorsResult> loadRalvanexSyncErrors();

    /**
     * Posts with no body and returns no payload, so success is judged from the ApiResponse alone.
     */
    @POST("api/ralvanex/sync")
    ApiResponse<Void> syncWithRalvanex();

    // the profile service (ProfileService)

    /** A profile and the kind of its list an action is about (followers, stream ...). */
    class ProfileRequest {
        public final String profileId;
        public final app.model.StreamType profileApiType;

        public ProfileRequest(String profileId, app.model.StreamType profileApiType) {
            this.profileId = profileId;
            this.profileApiType = profileApiType;
        }
    }

    /**
     * Uses the same path as getProfile but sends a filter string in place of the lean flag.
     */
    @GET("api/profile/{id}")
    ApiResponse<Profile> getProfileFiltered(@Path("id") String id, @Query("select") String select,
                                            @Query("include") String include, @Query("populate") String populate,
                                            @Query("filter") String filter);

    /**
     * All nineteen filters are optional. The last query is spelled searchFields, and sort_key is
     * filled from the disableSortKey argument.
     */
    @GET("api/profile/train2gether-search")
    ApiResponse<List<Profile>> searchTrainingPartners(@Query("name") String name, @Query("sport") String sport,
                                                      @Query("level") String level, @Query("age_from") String ageFrom,
                                                      @Query("age_to") String ageTo, @Query("training_type") String trainingType,
                                                      @Query("location") String location, @Query("goal") String goal,
                                                      @Query("city") String city, @Query("zip") String zip,
                                                      @Query("country") String country, @Query("lang") String language,
                                                      @Query("q") String query, @Query("sort") String sort,
                                                      @Query("sort_key") String disableSortKey,
                                                      @Query("page") Integer page, @Query("limit") Integer limit,
                                                      @Query("with_avatar") Boolean withAvatar,
                                                      @Query("searchFields") String searchFields);

    /**
     * blockUser and unblockUser share one path and differ only in the HTTP method, and both answer
     * a list of strings.
     */
    @POST("api/profile/{id}/block")
    ApiResponse<List<String>> blockUser(@Path("id") String profileId);

    @DELETE("api/profile/{id}/block")
    ApiResponse<List<String>> unblockUser(@Path("id") String profileId);

    /**
     * The list name is a path segment, so deleteFromList("p1", "followers") sends DELETE
     * api/profile/p1/followers.
     */
    @DELETE("api/profile/{id}/{list}")
    ApiResponse<Void> deleteFromList(@Path("id") String profileId, @Path("list") String list);

    /**
     * Artist songs are nested under the profile: listing and creating take the profile id, and
     * updating and deleting also take the song id.
     */
    @GET("api/profile/{id}/artist-songs")
    ApiResponse<List<de.lorletec.core.model.user.ArtistSong>> getArtistSongs(@Path("id") String profileId,
                                                                           @Query("page") Integer page, @Query("limit") Integer limit);

    @POST("api/profile/{id}/artist-songs")
    ApiResponse<de.lorletec.core.model.user.ArtistSong> createArtistSong(@Path("id") String profileId,
                                                                        @Body de.lorletec.core.model.user.ArtistSong song);

    @PATCH("api/profile/{id}/artist-songs/{song}")
    ApiResponse<de.lorletec.core.model.user.ArtistSong> updateArtistSong(@Path("id") String profileId, @Path("song") String songId,
                                                                        @Body RequestBody body);

    @DELETE("api/profile/{id}/artist-songs/{song}")
    ApiResponse<Void> deleteArtistSong(@Path("id") String profileId, @Path("song") String songId);

    /**
     * Creates an activity from a free-form map, so the caller sets its type and fields.
     */
    @POST("api/activities")
    ApiResponse<de.lorletec.core.model.useractivity.UserActivity> createActivity(@Body java.util.Map<String, Object> body);

    /**
     * exclude_profile and activity_type are single strings, and every filter, paging included, may
     * be null.
     */
    @GET("api/profile/{id}/activities")
    ApiResponse<List<de.lorletec.core.model.useractivity.UserActivity>> getActivities(
            @Path("id") String profileId, @Query("stream") String stream, @Query("exclude_profile") String excludeProfileId,
            @Query("activity_type") String types, @Query("has_videos") Boolean hasVideos, @Query("sort") String sort,
            @Query("page") Integer page, @Query("limit") Integer limit);

    /** A page of the community stream (posts of the given types; profile: only those on that profile). */
    @GET("api/activities")
    ApiResponse<List<de.lorletec.core.model.useractivity.UserActivity>> getStream(
            @Query("profile") String profileId, @Query("activity_type") String types, @Query("visibility") Boolean visibility,
            @Query("nearby") Boolean nearby, @Query("sort") String sort, @Query("page") Integer page,
            @Query("limit") Integer limit, @Query("filter") String filter);

    /** A page of the user's coupons. */
    @GET("api/coupons")
    ApiResponse<List<coupon.Coupon>> getCoupons(@Query("page") Integer page, @Query("limit") Integer limit);

    /** The comments on the given activities (targets: ids joined with commas). */
    @GET("api/activities")
    ApiResponse<List<de.lorletec.core.model.useractivity.UserActivity>> getComments(
            @Query("activity_type") String type, @Query("target") String targetIds, @Query("sort") String sort);

    @POST("api/profile/{id}/train2gether")
    ApiResponse<model.TrainTogether> createTrainTogether(@Path("id") String profileId);

    /**
     * gender and level are typed Object, and Retrofit turns them into query text through its
     * string converter, which by default calls toString().
     */
    @GET("api/train2gether")
    ApiResponse<List<model.TrainTogether>> getTrainTogetherList(@Query("profile") String profileId, @Query("status") String status,
                                                                 @Query("filter") String filter, @Query("select") String select,
                                                                 @Query("min_age") Integer minAge, @Query("max_age") Integer maxAge,
                                                                 @Query("gender") Object gender, @Query("level") Object level);

    /**
     * changeTrainTogetherStatus and deleteTrainTogether PATCH the same path and differ only in the
     * body: a TrainTogether object versus an array of ActivityApi.ActivityPatchBody.
     */
    @PATCH("api/profile/{id}/train2gether")
    ApiResponse<model.TrainTogether> changeTrainTogetherStatus(@Path("id") String profileId, @Body model.TrainTogether body);

    @PATCH("api/profile/{id}/train2gether")
    ApiResponse<Void> deleteTrainTogether(@Path("id") String profileId,
                                          @Body de.lorletec.core.api.interfaces.ActivityApi.ActivityPatchBody[] body);

    /** The notifications of the profile in the project, newest first. */
    @GET("api/profile/{id}/notifications")
    ApiResponse<List<de.lorletec.core.model.useractivity.UserActivity>> getNotifications(@Path("id") String profileId,
            @Query("project") String project);

    /** The number of unread notifications of the profile in the project. */
    @GET("api/profile/{id}/notifications?count=1&unread=true")
    ApiResponse<Integer> getUnreadNotificationsCount(@Path("id") String profileId, @Query("project") String project);
}
