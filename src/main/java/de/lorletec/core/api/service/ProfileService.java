package de.lorletec.core.api.service;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.model.StreamType;
import de.lorletec.core.api.interfaces.ProfileApi;
import de.lorletec.core.jobs.profile.PostProfileActivityJob;
import de.lorletec.core.jobs.profile.SearchProfilesJob;
import de.lorletec.core.jobs.profile.UserActivityStreamJob;
import de.lorletec.core.model.user.ArtistSong;
import de.lorletec.core.model.user.Profile;
import de.lorletec.core.model.useractivity.UserActivity;
import okhttp3.RequestBody;
import search.SearchField;

/**
 * Wrapper over ProfileApi for the profile jobs: returns each response's data field.
 */
public class ProfileService {

    private final ProfileApi api;

    public ProfileService(ProfileApi api) {
        this.api = api;
    }

    /** Loads the countries (a nameless one shows its code), sorted, and stores them. */
    public static List<de.lorletec.core.db.model.Country> getAndSaveCountries(ProfileApi api) {
        List<de.lorletec.core.db.model.Country> list = api.getCountries("tnt::02d06611-f388-4c08-8d89-53727a3c9e3d").data;
        if (list != null) {
            for (de.lorletec.core.db.model.Country country : list) {
                if (country.name == null || country.name.isEmpty()) country.name = country.code;
            }
            app.projectstate.ListUtils.sort(list);
            app.projectstate.ListUtils.saveCountries(list);
        }
        return list;
    }

    public app.model.PrivateInfo getPrivateInfo(String profileId, String select) {
        return api.getPrivateInfo(profileId, select).data;
    }

    public app.model.PrivateInfo createPrivateInfo(RequestBody body, String accountId) {
        return api.createPrivateInfo(body, accountId).data;
    }

    public app.model.PrivateInfo updatePrivateInfo(String id, RequestBody body) {
        return api.patchPrivateInfo(id, body).data;
    }

    public Profile getProfile(String id, String select, String populate, String include, String filter) {
        return api.getProfileFiltered(id, select, include, populate, filter).data;
    }

    /** Patches the profile; with returnProfile the changed profile is loaded again afterwards. */
    public Profile updateProfile(String id, RequestBody body, boolean returnProfile) {
        Profile p = api.update(id, body).data;
        if (returnProfile) {
            p = api.getProfile(id, null, null, null, null).data;
        }
        return p;
    }

    /** As above; with onlyChanges false the whole profile comes back (not just the patched fields). */
    public Profile updateProfile(String id, RequestBody body, boolean returnProfile, boolean onlyChanges) {
        return updateProfile(id, body, returnProfile && !onlyChanges);
    }

    /**
     * Loads the user's fitpoint stats into the facility row; result.pendingUpdateUserData is set when a value changed
     * (the caller saves the row). Without withDiscount the shop discount values are left alone.
     */
    public void updateFitpoints(String profileId, de.lorletec.core.db.model.FitnessFacility facility,
                                de.lorletec.api.model.ProjectSettingsLoadResult result, boolean withDiscount) {
        app.model.FitpointStats s = api.getFitpoints(profileId).data;
        if (s == null) {
            return;
        }
        boolean changed = facility.fitpoints != s.fitpoint_number || facility.fitpointsFnRank != s.fitpoint_global_position
                || facility.fitpointsGymRank != s.fitpoint_gym_position || facility.fitpointsLevelMin != s.fitpoint_level_min
                || facility.fitpointsLevelMax != s.fitpoint_level_max
                || (withDiscount && (facility.fitpointsDiscount != s.shop_discount || facility.fitpointsLevel != s.shop_discount_level));
        facility.fitpoints = s.fitpoint_number;
        facility.fitpointsFnRank = s.fitpoint_global_position;
        facility.fitpointsGymRank = s.fitpoint_gym_position;
        facility.fitpointsLevelMin = s.fitpoint_level_min;
        facility.fitpointsLevelMax = s.fitpoint_level_max;
        changed |= facility.workouts != s.workouts || facility.streak != s.streak || facility.days != s.days;
        facility.workouts = s.workouts;
        facility.streak = s.streak;
        facility.days = s.days;
        if (withDiscount) {
            facility.fitpointsDiscount = s.shop_discount;
            facility.fitpointsLevel = s.shop_discount_level;
        }
        if (changed) {
            result.pendingUpdateUserData = true;
        }
    }

    /** The fitpoint ranking (scope null = the user's studio), as a list the caller may change. */
    public List<Profile> getScores(String scope, Integer limit) {
        List<Profile> list = api.getScores(scope, limit).data;
        return list == null ? new java.util.ArrayList<>() : new java.util.ArrayList<>(list);
    }

    public List<Profile> getProfilesSearchingForTrainingPartner(SearchProfilesJob.SearchProfilesParams p) {
        return api.searchTrainingPartners(p.name, p.sport, p.level, p.ageFrom, p.ageTo, p.trainingType, p.location, p.goal,
                p.city, p.zip, p.country, p.language, p.query, p.orderField, p.disableSortKey, p.page, p.limit,
                p.withAvatarOnly ? Boolean.TRUE : null, p.searchFields).data;
    }

    /** Posts the activity of the params: its actor type, text (or post body), target and tags. */
    public UserActivity createActFromParams(PostProfileActivityJob.PostActivityParams p) {
        Map<String, Object> body = new HashMap<>();
        body.put("activity_type", p.actor == null ? null : p.actor.getName());
        body.put("profile", p.profileId);
        body.put("body_str", p.postBody != null ? p.postBody.body_str : p.text);
        body.put("target", p.target);
        body.put("tags", p.tags);
        return api.createActivity(body).data;
    }

    /** Blocks the profile; the answer is the ids of all blocked profiles. */
    public List<String> blockUser(String profileId) {
        return api.blockUser(profileId).data;
    }

    public de.lorletec.core.model.user.AccessId createAccessId(de.lorletec.core.model.user.AccessId accessId) {
        return api.createAccessId(accessId).data;
    }

    public de.lorletec.core.model.user.AccessId updateAccessId(String id, RequestBody body) {
        return api.updateAccessId(id, body).data;
    }

    public void deleteAccessId(String id) {
        api.deleteAccessId(id);
    }

    /** Asks for a new export of the user's personal data. */
    public de.lorletec.core.model.user.DataExportRequest requestExportUserData() {
        return api.requestDataExport().data;
    }

    /** A page of the body measurements of the type (page/limit default 1/50). */
    public List<app.model.TrainingHistoryEntry> getBodyMeasurement(String profileId, String type, Integer page, Integer limit) {
        return api.getBodyMeasurement(profileId, type, page == null ? 1 : page, limit == null ? 50 : limit).data;
    }

    public app.model.TrainingHistoryEntry createBodyMeasurement(String profileId, app.model.TrainingHistoryEntry entry) {
        return api.createBodyMeasurement(profileId, entry).data;
    }

    public app.model.TrainingHistoryEntry updateBodyMeasurement(String id, RequestBody body) {
        return api.updateBodyMeasurement(id, body).data;
    }

    public void deleteBodyMeasurement(String id) {
        api.deleteBodyMeasurement(id);
    }

    public model.BodyMeasurementSummary getBodyMeasurementSummary(String profileId) {
        return api.getBodyMeasurementSummary(profileId).data;
    }

    public de.lorletec.core.model.media.MediaContainer updatePhotoBodyAfter(de.lorletec.core.model.media.Media photo) {
        return api.updateBodyPhoto("body_after", photo).data;
    }

    public de.lorletec.core.model.media.MediaContainer updatePhotoBodyBefore(de.lorletec.core.model.media.Media photo) {
        return api.updateBodyPhoto("body_before", photo).data;
    }

    public List<String> unblockUser(String profileId) {
        return api.unblockUser(profileId).data;
    }

    /** Removes the profile from the list of the request (e.g. the user's followers). */
    public void delete(ProfileApi.ProfileRequest request) {
        api.deleteFromList(request.profileId, request.profileApiType.getName());
    }

    public List<ArtistSong> getArtistSongs(String profileId, Integer page, Integer limit) {
        return api.getArtistSongs(profileId, page, limit).data;
    }

    public ArtistSong createArtistSong(String profileId, ArtistSong song) {
        return api.createArtistSong(profileId, song).data;
    }

    public ArtistSong updateArtistSong(String profileId, String songId, RequestBody body) {
        return api.updateArtistSong(profileId, songId, body).data;
    }

    public void deleteArtistSong(String profileId, String songId) {
        api.deleteArtistSong(profileId, songId);
    }

    /** A page of the profile's stream of the given kind. */
    public List<UserActivity> getList(String profileId, String stream, String excludeProfileId, String sort, int page, Integer limit) {
        return api.getActivities(profileId, stream, excludeProfileId, null, null, sort, page, limit).data;
    }

    public List<UserActivity> getList(ProfileApi.ProfileRequest request, String excludeProfileId, Boolean hasVideos,
                                      SearchField sort, Integer page, Integer limit) {
        return api.getActivities(request.profileId, request.profileApiType == null ? null : request.profileApiType.getName(),
                excludeProfileId, null, hasVideos, sort == null ? null : sort.getValue(), page, limit).data;
    }

    /** A page of the target profile's stream with the filters of the params. */
    public List<UserActivity> getProfileStream(UserActivityStreamJob.UserActivityStreamParams p) {
        return api.getActivities(p.targetId, StreamType.STREAM.getName(), p.excludeProfileId, p.types, p.hasVideos, p.sort,
                p.pageNumber, p.pageSize).data;
    }

    /** The kinds of activities a stream shows. */
    private static final String STREAM_TYPES = "status,global_status,share,workout,meal,photomission,upload,attend";

    /** A page of the community stream, newest first (nearby: only posts from around the user). */
    public List<UserActivity> getStream(String profileId, Boolean visibility, boolean nearby, Integer page, Integer limit, String filter) {
        return api.getStream(profileId, STREAM_TYPES, visibility, nearby ? Boolean.TRUE : null, "-created", page, limit, filter).data;
    }

    /** A page of the stream of a studio's profile. */
    public List<UserActivity> getGymStream(String profileId, Boolean visibility, Integer page, Integer limit, String filter) {
        return getStream(profileId, visibility, false, page, limit, filter);
    }

    public List<UserActivity> getAileanStream(String profileId, Integer page, Integer limit, String filter) {
        return getStream(profileId, null, false, page, limit, filter);
    }

    public List<coupon.Coupon> getCoupons(Integer page, Integer limit) {
        return api.getCoupons(page, limit).data;
    }

    /** A page of the posts of the trainers of a studio. */
    public List<UserActivity> getProfessionalsStream(String gymId, Integer page, Integer limit, String filter) {
        return getStream(gymId, null, false, page, limit, filter);
    }

    /** The comments on the activities, oldest first. */
    public List<UserActivity> getActivityComments(List<String> ids) {
        return api.getComments(content.ActivityAction.COMMENT.getValue(), String.join(",", ids), "created").data;
    }

    /** A page of the profile's own stream (the posts on it). */
    public List<UserActivity> getProfileStream(de.lorletec.core.jobs.profile.ProfileStreamJob2.ProfileStreamJobParams p) {
        return api.getActivities(p.profileId, StreamType.STREAM.getName(), p.excludeProfileId, p.activityTypes, null, p.sort,
                p.pageNumber, p.pageSize).data;
    }

    /** A page of the profile's personal stream (what it and those it follows posted). */
    public List<UserActivity> getPersonalStream(de.lorletec.core.jobs.profile.ProfileStreamJob2.ProfileStreamJobParams p) {
        return api.getActivities(p.profileId, StreamType.PERSONAL_STREAM.getName(), p.excludeProfileId, p.activityTypes, null,
                p.sort, p.personalPage, p.pageSize).data;
    }
}
