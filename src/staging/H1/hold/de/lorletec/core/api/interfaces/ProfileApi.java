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
import workout.Workout;

/**
 * Retrofit endpoints for profiles, their settings, memberships, onboarding and the Ralvanex account.
 */
public interface ProfileApi {

    @GET("api/profile/{id}")
    ApiResponse<Profile> getProfile(@Path("id") String id, @Query("select") String select,
                                    @Query("include") String include, @Query("populate") String populate,
                                    @Query("lean") Boolean lean);

    @PATCH("api/profile/{id}")
    ApiResponse<Profile> update(@Path("id") String id, @Body RequestBody body);

    @PATCH("api/profile/{id}")
    ApiResponse<Profile> updateWithToken(@Path("id") String id, @Body RequestBody body,
                                         @Query("project") String project, @Header("x-access-token") String token);

    @PATCH("api/profile/{id}")
    ApiResponse<Profile> updateOnLogin(@Path("id") String id, @Body RequestBody body, @Header("x-access-token") String token);

    @GET("api/profile?sort=username")
    ApiResponse<List<Profile>> queryFriends(@Query("q") String query, @Query("select") String select);

    @GET("api/country")
    ApiResponse<List<Country>> getCountries(@Query("tenant") String tenant);

    @GET("api/profile/{id}/private-info")
    ApiResponse<PrivateInfo> getPrivateInfo(@Path("id") String profileId, @Query("select") String select);

    @GET("api/profile/{id}/body-measurement?sort=-date")
    ApiResponse<List<TrainingHistoryEntry>> getBodyMeasurement(@Path("id") String profileId, @Query("measurement_type") String type,
                                                               @Query("page") int page, @Query("limit") int limit);

    @GET("api/profile/{id}/trial-training?count=1")
    ApiResponse<Integer> trialTrainingCompleted(@Path("id") String profileId);

    @GET("api/workout/last")
    ApiResponse<List<Workout>> getLastWorkout(@Query("personal") Boolean personal);

    @GET("api/workout/vc")
    ApiResponse<List<Workout>> getVCWorkout();

    @GET("api/routine/last")
    ApiResponse<List<RoutineDay>> getLastRoutines(@Query("page") int page, @Query("limit") int limit);

    @GET("api/profile/{id}/ai")
    ApiResponse<ProfileAi> getProfileAi(@Path("id") String profileId);

    @GET("api/chatbot/{bot}")
    ApiResponse<Profile> getChatbotInfo(@Path("bot") String bot, @Query("poi") String poiId, @Query("project") String projectId);

    @GET("api/poi/{id}?include=project,sub_project,sub_sub_project")
    ApiResponse<Poi> loadPoiWithProjectData(@Path("id") String poiId);

    @GET("api/profile-onboarding/{id}")
    ApiResponse<OnboardingProfile> getOnboarding(@Path("id") String id);

    @POST("api/profile-onboarding")
    ApiResponse<OnboardingProfile> createOnboarding(@Body OnboardingProfile body);

    @PATCH("api/profile-onboarding/{id}")
    ApiResponse<OnboardingProfile> updateOnboarding(@Path("id") String id, @Body RequestBody body);

    @GET("api/membership/{id}")
    ApiResponse<MembershipDetail> loadMembershipDetail(@Path("id") String membershipId);

    @GET("api/membership/{id}/members")
    ApiResponse<List<MembershipMember>> getMembershipMembers(@Path("id") String membershipId);

    @POST("api/membership/{id}/members")
    ApiResponse<MembershipMember> addMembershipMember(@Path("id") String membershipId, @Body MembershipMemberRequest body);

    @DELETE("api/membership/{id}/members/{profile}")
    ApiResponse<Void> deleteMembershipMember(@Path("id") String membershipId, @Path("profile") String profileId);

    @GET("api/ralvanex/membership")
    ApiResponse<List<MagiclineMembership>> loadRalvanexMembership();

    @GET("api/ralvanex/membership/{id}/suspensions")
    ApiResponse<MagiclineSuspensions> loadRalvanexSuspensions(@Path("id") String membershipId);

    @GET("api/ralvanex/challenge-image")
    ApiResponse<RalvanexChallenge> loadRalvanexChallengeImage();

    @GET("api/ralvanex/referral-codes")
    ApiResponse<RalvanexReferralCodes> loadRalvanexReferralCodes();

    @GET("api/ralvanex/balance")
    ApiResponse<AccountBalanceResult> loadRalvanexBalance();

    @GET("api/ralvanex/pending-changes")
    ApiResponse<List<PendingChange>> loadRalvanexPendingProfileChanges();

    @DELETE("api/ralvanex/pending-changes/{id}")
    ApiResponse<Void> deleteRalvanexPendingProfileChanges(@Path("id") String id);

    @GET("api/ralvanex/sync-errors")
    ApiResponse<SyncErrorsResult> loadRalvanexSyncErrors();

    @POST("api/ralvanex/sync")
    ApiResponse<Void> syncWithRalvanex();
}
