/*
 * Keeps a database-backed copy of a user's profile and fills it from server Profile objects.
 * applyProfile is the main entry point. It clears the shared changed flag and copies each value
 * through checkAndSet, which raises that flag only on a real difference. It then rebuilds
 * followers, blocking, favourites, the FitnessFacility and the appearance data, and calls
 * applyMembership when syncFollowers is set and copyFacility is not. Most update methods return
 * whether something differed so the caller can decide to persist, while some setters write at once
 * through asyncUpdate or update. Followers, blocked profiles and favourite places live in their
 * own tables keyed by this id and are loaded lazily whenever the in-memory list is empty.
 */
package de.lorletec.core.db.model;

import android.content.Context;

import androidx.annotation.Keep;

import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;

import de.lorletec.core.model.References;
import de.lorletec.core.model.gyms.Poi;
import de.lorletec.core.model.media.Avatar;
import de.lorletec.core.model.media.Media;
import de.lorletec.core.model.media.MediaContainer;
import de.lorletec.core.model.user.Profile;
import de.lorletec.core.model.user.User;
import de.lorletec.core.model.user.UserSettings;
import de.lorletec.core.model.vacation.Vacation;
import de.lorletec.model.common.Image;
import de.lorletec.ui.home.model.StreamItem;

import membership.MembershipAddon;
import annotations.KeepOnSync;
import annotations.SerializedAs;
import annotations.SyncField;
import annotations.SyncFrom;
import app.eventbus.BooleanFlags;
import app.contracts.BodycheckData;
import app.contracts.MetricsProvider;
import app.contracts.UserProfile2;
import files.FileUtils;
import app.profile.ActivityGoal;
import app.projectstate.ListUtils;
import membership.Membership;
import membership.Memberships;
import membership.MultimemberInfo;
import app.model.BodycheckItem;
import model.BodycheckTarget;
import app.model.Gender;
import model.MemberStatus;
import source.ProfileSource;
import text.TextBuilder;
import app.api.CollectionUtils;
import app.util2.IceServerFactory;
import app.util2.ReflectionUtils;
import app.util2.StringUtils;
import app.util2.StringUtils2;
import app.util2.TextUtils2;
import app.util2.UiUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.joda.time.Period;

public class UserProfile extends BaseModel implements UserProfile2, MetricsProvider {
    /**
     * Owner key for the follower, blocked-profile and favourite rows and for the Vacation. An
     * empty id makes isEmpty true, and the literal "Unauthorized" makes isAuthorized false.
     */
    public String id;
    public String ble_key;

    @Override
    public String bleKey() {
        return ble_key;
    }
    public String memberId;
    public String user;
    public String userEmail;
    public String project;
    public String subProject;
    public String cachedKey;
    public String username;
    /** The id the profile's articles and events are published under (its news source). */
    public String sourceId;
    @Deprecated
    public String atPlaceImageUrl;
    public String extra;
    public String firstName;
    public String lastName;
    public String salutation;
    /**
     * The body values are reset to 0.0 by applyProfile when the Profile carries no settings.
     */
    public double bodyWeight;
    public double bodyHeight;
    public Gender gender;
    public String lookingForNote;
    public MemberStatus status;
    public String statusNote;
    public String atPoiNote;
    public String atPoi;
    public String willBeAtPoi;
    public String willBeAtNote;
    public String userNote;
    public ActivityGoal lookingFor;
    /**
     * Drives getAge and isUnder16: a null birthdate gives age 0 and counts as under 16.
     */
    public Date birthdate;
    @Deprecated
    public boolean over16;
    public boolean flagged;
    public boolean approved;
    public boolean pro;
    public String favouriteSport;
    public int willBeAtStartHour;
    public double bodyFat;
    public double muscleMass;
    public String language;
    public boolean hideFromCommunity;
    public boolean shareDataToGym;
    public boolean marketingConsent;
    public String routineType;
    public int pendingCount;
    /**
     * Holds the number of distinct ids given to setBlocking, or the server's cnt_blocking when the
     * Profile lists none; removeBlocking lowers it by one.
     */
    public int blockingCount;
    public int followsCount;
    /**
     * The number of distinct follower ids when the Profile lists them, else the server's
     * cnt_followers.
     */
    public int followersCount;
    /**
     * Raw set whose entries removeSuspension casts to String; getSuspensions falls back to the
     * memberships when it is empty.
     */
    public Set suspensions;
    public Date notificationLastReceived;

    public String avatarUrl;

    /** Name of the membership plan. */
    public String membershipPlanTitle;
    /** Titles of the profile's active member groups. */
    public java.util.Set<String> memberGroups;
    public int trainTogetherCount;
    /** The professionals the profile may choose from and the chosen ones (all app projects). */
    public transient List<Object> availableProfessionals;
    public transient List<Object> selectedProfessionals;
    /**
     * Taken from the Profile references by applyMembership and set to null when membership is
     * disabled; getSuspensions merges the suspensions of every entry in its list.
     */
    public Memberships memberships;
    public String membershipStatus;

    public float fee;
    public float originalFee;

    /**
     * Gates multiLimit and multimemberOwner in applyMembership: while false they are forced to 0
     * and false, and a held multimemberInfo is dropped.
     */
    @SyncFrom(from = "is_multimember", type = 1)
    public boolean isMultimember;
    public int multiLimit;
    public boolean multimemberOwner;
    public String membershipId;

    /**
     * Set to -1 when the membership allows training neither in all locations nor in all sub
     * projects, which makes buildCheckinSummary leave that line out; set to 0 when membership is
     * disabled.
     */
    public int trainInAllLimit;
    public int trainInAllRemaining;
    /**
     * Day and week checkin limits and what remains of them; a limit of 0 is shown with the fixed
     * text formatCheckins uses for max 0 instead of a count.
     */
    public int checkinDayLimit;
    public int checkinDayRemaining;
    public int checkinWeekLimit;
    public int checkinWeekRemaining;

    @SyncFrom(from = "pay_in_advance", type = 1)
    public boolean payInAdvance;

    /**
     * Persisted JSON of the addons; getMembershipAddons parses it into cachedAddons once, on
     * demand.
     */
    public String membershipAddonsJson;

    public boolean hasAddons;

    @SyncField(type = 3, value = "has_ai_profiling")
    @Keep
    public boolean has_ai_profiling;

    @SyncField(type = 3, value = "has_fn_subscription_access")
    @SerializedAs("has_fn_subscription_access")
    @Keep
    public boolean has_fn_subscription_access;

    /**
     * Marked calculated, unlike its neighbours; updateSubscriptionAccess also copies it straight
     * from the Profile.
     */
    @SyncField(calculated = true, type = 3, value = "has_professional_subscription_access")
    @SerializedAs("has_professional_subscription_access")
    @Keep
    public boolean has_professional_subscription_access;

    @SyncField(type = 3, value = "is_ttc")
    @Keep
    public boolean is_ttc;

    @SyncField(type = 3, value = "paricipate_fn_scoring")
    @Keep
    public boolean paricipate_fn_scoring;

    @SyncField(type = 3, value = "show_profile_in_gym")
    @Keep
    public boolean show_profile_in_gym;

    @SyncField(type = 3, value = "show_gym_in_profile")
    @Keep
    public boolean show_gym_in_profile;

    /** The studio search saved with a profile that has no account. */
    public SearchFilter searchFilter = new SearchFilter();

    /** A saved search; it is stored with the profile row, so load() finds it already there. */
    public static class SearchFilter {
        public String query;

        public void load() {
        }
    }

    /** The membership and fitpoint state of a profile shown on the profile screen (not stored). */
    public transient Membership membership;
    public transient boolean fitpointEnabled;

    /** First and last name, else the user name (the profile screen's title). */
    public String getDisplayName() {
        // Blank parts disappear through trim: firstName "Ann" with lastName null gives "Ann "
        // trimmed to "Ann". With both null the empty result falls back to username, which may
        // itself be null.
        String name = ((firstName == null ? "" : firstName) + " " + (lastName == null ? "" : lastName)).trim();
        return name.isEmpty() ? username : name;
    }

    // the user's gym and favourite place, as ProfilePoi reads them
    public String gymId;
    /**
     * getLocationId and getStudioId both answer with the gymId above.
     */
    public String gymTitle;
    public String gymAddress;
    public String gymImage;
    public double gymLat;
    public double gymLng;
    public String placeId;
    public String placeTitle;
    public String placeAddress;
    public String placeImage;
    public int placeHour;
    public double placeLat;
    public double placeLng;

    @SyncField(type = 3, value = "wellpass_tan")
    @Keep
    public String wellpass_tan;

    @SerializedAs("ralvanexReferralCode")
    public String ralvanexReferralCode;
    @SyncFrom(from = "expiration_date", type = 1)
    public Date expirationDate;
    @SyncFrom(from = "start_date", type = 1)
    public Date startDate;
    @SyncFrom(from = "join_date", type = 1)
    public Date joinDate;
    @SyncFrom(from = "validity_type", type = 1)
    public String validityType;
    @SyncFrom(from = "total_periods", type = 1)
    public int totalPeriods;
    @SyncFrom(from = "currency", type = 1)
    public String currency;
    public boolean trialTrainingCompleted;
    /**
     * applyMembership raises this to true only on its disabled path, when the references report
     * the held membership as ended, and resets it on the enabled path; hasActiveMembership treats
     * true as active.
     */
    public boolean membershipActive;

    @SyncFrom(from = "cancellation_date", type = 1)
    public Date cancellationDate;
    @SyncFrom(from = "cancellation_request", type = 1)
    public String cancellationRequest;
    @SyncFrom(from = "periods", type = 1)
    public List<Membership.Period> cancellationPeriods;
    public boolean shopOpenPayments;
    public boolean trainingEnabled;
    public Date nutritionOnboardingDate;
    public Date trainingOnboardingDate;
    /**
     * Cleared when membership is disabled, else taken from Profile.getNextPayment through
     * checkAndSet.
     */
    public Date nextPayment;
    public String additionalInfo;
    /**
     * Any non-empty value makes isTemp true; setTempState writes "temp" or null and persists at
     * once.
     */
    public String tempState;
    public UserProfileAppearanceData appearanceData;
    /** If null, the profile is not part of a multimember. */
    public MultimemberInfo multimemberInfo;
    /**
     * Rebuilt from the Profile on each applyProfile call with the previous instance as its base;
     * updateReferences also creates one when a POI arrives and none exists.
     */
    public FitnessFacility fitnessFacility;

    /**
     * These lists are backed by their own tables and filled from the database by the get...List
     * methods whenever empty. applyProfile sets followers and blocking to null when the server
     * sends only counts, so the next read reloads them.
     */
    public List<BlockedProfile> blocking;
    public List<FavoritePoi> favorites;
    public List<SportTypeSelectListener> followers;

    public int level;
    public int ranking;

    public String address;
    public String city;
    public String country;
    public String phone;
    public String mobile;
    public String whatsapp;
    public String zip;
    public String email;
    // address and account data the profile editor edits
    public String title;
    public String street;
    public String streetHouse;
    public String houseNumber;
    public String streetAddition;
    public String addressEmail;
    public String contactEmail;
    public String passportNumber;
    public String cityResidence;
    public String countryCode;

    /**
     * Cache of the parsed addons, replaced by setMembershipAddons and filled from
     * membershipAddonsJson by getMembershipAddons.
     */
    public transient List<MembershipAddon> cachedAddons;

    public transient boolean pendingSync;

    public transient String cachedName;

    public transient String cachedInfo;

    /** Set by checkAndSet whenever a value differs. */
    private transient boolean changed;

    /**
     * No-argument constructor, which DBFlow needs to create instances when it loads rows.
     */
    public UserProfile() {

    }

    /**
     * Copies the Profile with persist, syncFollowers, discardTrivialChanges and copyFacility all
     * false, so nothing is written, lists are not synced and membership is not applied.
     */
    public UserProfile(Profile profile) {
        applyProfile(profile, false, false, false, false);
    }

    /**
     * Like the one-argument form but with syncFollowers true, so lists are written, favourites
     * updated and applyMembership runs. Afterwards the User's id and email replace the user value
     * the Profile gave.
     */
    public UserProfile(Profile profile, User user) {
        applyProfile(profile, false, true, false, false);
        this.user = user.getId();
        this.userEmail = user.getEmail();
    }

    /**
     * When the Profile lists favourite ids, they are mapped to FavoritePoi rows owned by this id
     * and synced only if they differ from the stored list. Otherwise favourite Poi objects are
     * used if present. With neither, the whole FavoritePoi table is cleared and the list set to
     * null.
     */
    public void updateFavorites(final Profile profile) {
        if (profile.favorites != null && !StringUtils2.isEmptyCollection(profile.favorites.pois)) {
            List<FavoritePoi> list = CollectionUtils.mapAll(profile.favorites.pois, this::favoriteFromId);
            if (!StringUtils.equalsLists(getFavoriteList(), list)) {
                ListUtils.syncFavorites(list);
                favorites = list;
            }

        } else {
            if (profile.getFavoritePois() != null) {
                setFavoritePois(profile.getFavoritePois());
            } else {
                Delete.table(FavoritePoi.class);
                favorites = null;
            }
        }
    }

    private FavoritePoi favoriteFromId(String s) {
        return new FavoritePoi(s, id);
    }

    private FavoritePoi favoriteFromPoi(Poi poi) {
        return new FavoritePoi(poi.getId(), id);
    }

    /**
     * Does nothing when both the stored list and the given pois are empty. Otherwise it maps each
     * Poi to a FavoritePoi and syncs only when the result differs from the stored list, so stored
     * favourites with no pois given still lead to a comparison.
     */
    public void setFavoritePois(final ArrayList<Poi> pois) {
        if (!StringUtils2.isEmptyCollection(getFavoriteList()) || !StringUtils2.isEmptyCollection(pois)) {
            List<FavoritePoi> list = CollectionUtils.mapAll(pois, this::favoriteFromPoi);
            if (!StringUtils.equalsLists(getFavoriteList(), list)) {
                ListUtils.syncFavorites(list);
                favorites = list;
            }
        }
    }

    @Override
    public void setSubProject(String value) {
        this.subProject = value;
    }

    @Override
    public String getSubProject() {
        return subProject;
    }

    /**
     * Each of these three loaders replaces the in-memory list with whatever its table holds for
     * this owner id.
     */
    private void loadFollowers() {
        followers = SQLite.select().from(SportTypeSelectListener.class).where(FollowerTable.ownerId.eq(id)).queryList();
    }

    private void loadBlocking() {
        blocking = SQLite.select().from(BlockedProfile.class).where(ProfileEditState.ownerId.eq(id)).queryList();
    }

    private void loadFavorites() {
        favorites = SQLite.select().from(FavoritePoi.class).where(FavoritePoiTable.ownerId.eq(id)).queryList();
    }

    /**
     * Writes the row asynchronously right away, so the temp state survives without a separate
     * save.
     */
    @Override
    public void setTempState(boolean enabled) {
        this.tempState = enabled ? "temp" : null;
        asyncUpdate();
    }

    @Override
    public boolean isTemp() {
        return !StringUtils2.isEmpty(tempState);
    }

    @Override
    public String getUsername() {
        return username;
    }

    @Override
    public Date getNotificationLastReceived() {
        return notificationLastReceived;
    }

    /**
     * Returns 0 when no notification date is stored; otherwise the date's epoch milliseconds.
     */
    @Override
    public long getNotificationLastReceivedTime() {
        Date notificationLastReceived = this.notificationLastReceived;
        if (notificationLastReceived == null) {
            return 0L;
        }
        return notificationLastReceived.getTime();
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getMembershipId() {
        return membershipId;
    }

    /**
     * An empty list, not only null, triggers a query, so a profile with no followers queries the
     * table on every call; the same holds for the two getters below.
     */
    public List<SportTypeSelectListener> getFollowersList() {
        if (StringUtils2.isEmptyCollection(followers)) {
            loadFollowers();
        }
        return followers;
    }

    public List<BlockedProfile> getBlockingList() {
        if (StringUtils2.isEmptyCollection(blocking)) {
            loadBlocking();
        }
        return blocking;
    }

    public List<FavoritePoi> getFavoriteList() {
        if (StringUtils2.isEmptyCollection(favorites)) {
            loadFavorites();
        }
        return favorites;
    }

    /**
     * Counts whole years between birthdate and now with a Joda-Time Period, so a birthdate thirty
     * years and eleven months back gives 30.
     */
    public int getAge() {
        if (StringUtils2.isNull(birthdate)) {
            return 0;
        }
        return new Period(birthdate.getTime(), new Date().getTime()).getYears();
    }

    /**
     * Uses DBFlow's asynchronous wrapper so the row is written off the calling thread; setProject
     * and removeBlocking write synchronously instead.
     */
    public void asyncUpdate() {
        async().update();
    }

    /**
     * Updates name, gender and address from the profile.
     *
     * @return true if any value changed; the update is then stored via {@link #async()}.
     */
    public boolean updateFromProfile(Profile profile) {
        // The flag is cleared first so only this call's differences count; updateAddress adds its
        // own checkAndSet results to the same flag before it is read below.
        changed = false;
        firstName = checkAndSet(firstName, profile.first_name);
        lastName = checkAndSet(lastName, profile.last_name);
        UserSettings settings = profile.getSettings();
        if (settings != null) {
            gender = checkAndSet(gender, settings.getGender());
        }
        updateAddress(profile);
        if (changed) {
            asyncUpdate();
        }

        return changed;
    }

    @Override
    public Object getGender() {
        return gender;
    }

    @Override
    public void setGender(Object gender) {
        this.gender = (Gender) gender;
    }

    @Override
    public String getGenderName() {
        Gender gender = this.gender;
        if (gender == null) {
            return null;
        }
        return gender.name();
    }

    public String getGenderTitle(Context context) {
        Gender gender = this.gender;
        if (gender != null) {
            return gender.getTitle(context);
        }
        return "";
    }

    @Override
    public String getLanguage() {
        return language;
    }

    @Override
    public void setLevel(int level) {
        this.level = level;
    }

    @Override
    public int getLevel() {
        return level;
    }

    @Override
    public void setPendingCount(int pendingCount) {
        this.pendingCount = pendingCount;
    }

    @Override
    public int getPendingCount() {
        return pendingCount;
    }

    @Override
    public void setRanking(int ranking) {
        this.ranking = ranking;
    }

    @Override
    public int getRanking() {
        return ranking;
    }

    @Override
    public String getUser() {
        return user;
    }

    @Override
    public String getUserEmail() {
        return userEmail;
    }

    @Override
    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    @Override
    public Date getBirthdate() {
        return birthdate;
    }

    @Override
    public String getLocationId() {
        return gymId;
    }

    @Override
    public de.lorletec.core.model.user.GenderPreference getPartnerGender() {
        return fitnessFacility == null ? null : fitnessFacility.genderPreference;
    }

    @Override
    public void setBirthdate(Date birthdate) {
        this.birthdate = birthdate;
    }

    /**
     * A null birthdate counts as under 16. Otherwise the cutoff is now minus 16 years, and a
     * birthdate after it counts as under 16: one exactly 15 years back lies after the cutoff and
     * gives true.
     */
    @Override
    public boolean isUnder16() {
        if (StringUtils2.isNull(birthdate))
            return true;
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.YEAR, -16);
        return birthdate.after(cal.getTime());
    }

    @Override
    public boolean isAdult() {
        return !isUnder16();
    }

    @Override
    public void loadAppearanceData() {
        appearanceData.load();
    }

    @Override
    public BodycheckData getAppearanceData() {
        return appearanceData;
    }

    @Override
    public String getBeforePhotoUrl() {
        return fitnessFacility == null ? null : fitnessFacility.getBodyBeforeImageUrl();
    }

    @Override
    public String getAfterPhotoUrl() {
        return fitnessFacility == null ? null : fitnessFacility.getBodyAfterImageUrl();
    }

    @Override
    public float getBioAge() {
        UserProfileAppearanceData data = appearanceData;
        if (data == null) {
            return 0.0F;
        }
        return data.bio_age;
    }

    /**
     * When an image id can be extracted from avatarUrl, a new URL is built for a square whose
     * sides are getScreenWidth. Otherwise the stored URL is returned unchanged, and an empty one
     * gives null.
     */
    public String getAvatarImageUrl(final Context context) {
        if (StringUtils2.isEmpty(avatarUrl)) {
            return null;
        }
        int size = UiUtils.getScreenWidth(context);
        String externalId = FileUtils.extractCloudinaryId(avatarUrl);
        if (!StringUtils2.isEmpty(externalId)) {
            return IceServerFactory.buildImageUrl(null, externalId, size, size);
        }

        return avatarUrl;
    }

    @Override
    public String getAvatarUrl() {
        return avatarUrl;
    }

    /**
     * Reloads from the table first so the in-memory list matches what is stored, then saves the
     * new row and appends it; a new list is created when none exists.
     */
    @Override
    public void addFavorite(final String poiId) {
        loadFavorites();
        if (favorites == null) {
            favorites = new ArrayList<>();
        }
        FavoritePoi favoritePoi = new FavoritePoi(poiId, id);
        favoritePoi.save();
        favorites.add(favoritePoi);
    }

    @Override
    public void removeFavorite(final String poiId) {
        if (StringUtils2.isEmptyCollection(getFavoriteList()))
            return;
        // The return right after remove ends the loop, so iteration never continues over the list
        // it just changed.
        for (FavoritePoi favoritePoi : favorites) {
            if (favoritePoi.poiId.equals(poiId)) {
                favoritePoi.delete();
                favorites.remove(favoritePoi);
                return;
            }
        }
    }

    @Override
    public boolean isFavorite(final String poiId) {
        // Called only to load the list into the field, which the loop below reads.
        getFavoriteList();
        if (StringUtils2.isEmptyCollection(favorites))
            return false;
        for (FavoritePoi favoritePoi : favorites) {
            if (favoritePoi.poiId.equals(poiId))
                return true;
        }
        return false;
    }

    /**
     * Reloads from the table, deletes the first row for userId, lowers blockingCount and saves
     * this profile on the calling thread. The return right after removal ends the loop over the
     * changed list.
     */
    public void removeBlocking(final String userId) {
        loadBlocking();
        if (StringUtils2.isEmptyCollection(blocking))
            return;
        for (BlockedProfile blockedProfile : blocking) {
            if (blockedProfile.profileId.equals(userId)) {
                blocking.remove(blockedProfile);
                blockedProfile.delete();
                blockingCount--;
                save();
                return;
            }
        }
    }

    @Override
    public boolean isBlocking(final String userId) {
        getBlockingList();
        if (StringUtils2.isEmptyCollection(blocking))
            return false;
        for (BlockedProfile blockedProfile : blocking) {
            if (blockedProfile.profileId.equals(userId))
                return true;
        }
        return false;
    }

    /**
     * Duplicate ids collapse through the HashSet, so ["a", "b", "a"] gives blockingCount 2. With
     * persist, the whole BlockedProfile table is cleared before the new rows are synced; without
     * it only memory changes. applyProfile passes false for markUnchanged to keep its own flag
     * running, which also stops this method from writing the profile.
     */
    @Override
    public void setBlocking(List<String> userIds, boolean persist, boolean markUnchanged) {
        if (markUnchanged) {
            changed = false;
        }
        // A null or empty list leaves an empty list rather than null, so getBlockingList queries
        // the table on its next read.
        if (StringUtils2.isEmptyCollection(userIds)) {
            blockingCount = checkAndSet(blockingCount, 0);
            blocking = new ArrayList<>();
            if (persist) {
                Delete.table(BlockedProfile.class);
            }
        } else {
            HashSet<String> set = new HashSet<>(userIds);
            blockingCount = checkAndSet(blockingCount, set.size());
            blocking = new ArrayList<>(blockingCount);
            if (persist) {
                Delete.table(BlockedProfile.class);
            }

            for (String userId : set) {
                BlockedProfile blockedProfile = new BlockedProfile(userId, id);
                blocking.add(blockedProfile);
            }
            if (persist) {
                ListUtils.syncBlocking(blocking);
            }
        }
        // The profile row is written only for a standalone call that persisted and changed
        // something; when called from applyProfile, the caller decides.
        if (persist && markUnchanged && changed) {
            asyncUpdate();
        }
    }

    @Override
    public boolean isPayInAdvance() {
        return payInAdvance;
    }

    /**
     * @return "" or the currency
     */
    @Override
    public String getCurrency() {
        return currency == null ? "" : currency;
    }

    @Override
    public float getFee() {
        return fee;
    }

    @Override
    public float getOriginalFee() {
        return originalFee;
    }

    @Override
    public int getTotalPeriods() {
        return totalPeriods;
    }

    @Override
    public String getValidityType() {
        return validityType;
    }

    /**
     * Needs both a plan title and an expiration date; the membership stays valid up to the exact
     * expiration instant, so one expiring a minute from now still counts.
     */
    @Override
    public boolean isMembershipValid() {
        if (StringUtils2.isEmpty(membershipPlanTitle) || StringUtils2.isNull(expirationDate))
            return false;
        return !new Date().after(expirationDate);
    }

    @Override
    public boolean isMembershipEnded() {
        return membershipActive || !StringUtils2.isNull(expirationDate) && expirationDate.before(new Date());
    }

    @Override
    public void setCountry(String country) {
        this.country = country;
    }

    @Override
    public void setCity(String city) {
        this.city = city;
    }

    @Override
    public String getCity() {
        return city;
    }

    @Override
    public String getCountry() {
        return country;
    }

    @Override
    public void setZip(String zip) {
        this.zip = zip;
    }

    @Override
    public String getZip() {
        return zip;
    }

    @Override
    public void setAddress(String address) {
        this.address = address;
    }

    @Override
    public String getAddress() {
        return address;
    }

    @Override
    public String getEmail() {
        return email;
    }

    /**
     * An empty or null phone falls back to the whatsapp field, which may be null too.
     */
    @Override
    public String getPhone() {
        if (StringUtils2.isEmpty(phone)) {
            return whatsapp;
        }
        return phone;
    }

    @Override
    public String getFirstName() {
        return firstName;
    }

    @Override
    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    @Override
    public String getLastName() {
        return lastName;
    }

    @Override
    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    @Override
    public String getProject() {
        return project;
    }

    /**
     * Unlike most setters here, writes the row at once and on the calling thread through update().
     */
    @Override
    public void setProject(String project) {
        this.project = project;
        update();
    }

    @Override
    public String getRoutineType() {
        return routineType;
    }

    @Override
    public void setRoutineType(String routineType) {
        this.routineType = routineType;
    }

    @Override
    public String getAdditionalInfo() {
        return additionalInfo;
    }

    @Override
    public void setAdditionalInfo(String additionalInfo) {
        this.additionalInfo = additionalInfo;
    }

    /**
     * The cache is replaced even when the JSON is unchanged; the row is written asynchronously
     * only when the JSON text differs.
     */
    @Override
    public void setMembershipAddons(List<?> addons, String json) {
        cachedAddons = (List<MembershipAddon>) addons;
        if (!StringUtils.equalsSafe(membershipAddonsJson, json)) {
            membershipAddonsJson = json;
            asyncUpdate();
        }
    }

    @Override
    public List<?> getMembershipAddons(Object gson) {
        // Parses only when nothing is cached, the argument is a Gson instance and JSON is stored;
        // any other argument just returns the cache, which may be null.
        if (cachedAddons == null && gson instanceof Gson && !StringUtils2.isEmpty(membershipAddonsJson)) {
            cachedAddons = ((Gson) gson).fromJson(membershipAddonsJson, new TypeToken<List<MembershipAddon>>() {}.getType());
        }
        return cachedAddons;
    }

    public boolean hasAddons() {
        return hasAddons;
    }

    /**
     * Only the literal id "Unauthorized" counts as unauthorised; a null or empty id still gives
     * true.
     */
    @Override
    public boolean isAuthorized() {
        return !"Unauthorized".equals(id);
    }

    @Override
    public boolean isFlagged() {
        return flagged;
    }

    /**
     * Returns whether the value changed; nothing is persisted here.
     */
    @Override
    public boolean setFlagged(boolean flagged) {
        if (this.flagged != flagged) {
            this.flagged = flagged;
            return true;
        }
        return false;
    }

    /** The profile features (checked where the brand asks for a profile check) need an approved profile. */
    public boolean isFeatureEnabled() {
        return isApproved();
    }

    @Override
    public boolean isApproved() {
        return approved;
    }

    @Override
    public boolean isTtc() {
        return is_ttc;
    }

    @Override
    public boolean isTrialTrainingCompleted() {
        return trialTrainingCompleted;
    }

    @Override
    public void setTrialTrainingCompleted(boolean trialTrainingCompleted) {
        this.trialTrainingCompleted = trialTrainingCompleted;
    }

    @Override
    public boolean hasFnSubscriptionAccess() {
        return has_fn_subscription_access;
    }

    /**
     * Only the empty hashtag maps to the general access flag; every other hashtag, null included,
     * gives false.
     */
    @Override
    public boolean hasFnSubscriptionFor(String hashtag) {
        if ("".equals(hashtag)) {
            return has_fn_subscription_access;
        }
        return false;
    }

    /**
     * Copies both access flags from the Profile and reports true if either differed. The return
     * inside the second check comes after the first flag is already copied, so neither update is
     * lost.
     */
    @Override
    public boolean updateSubscriptionAccess(Object source) {
        Profile profile = (Profile) source;
        boolean accessChanged = false;
        if (has_fn_subscription_access != profile.has_fn_subscription_access) {
            has_fn_subscription_access = profile.has_fn_subscription_access;
            accessChanged = true;
        }
        if (has_professional_subscription_access != profile.has_professional_subscription_access) {
            has_professional_subscription_access = profile.has_professional_subscription_access;
            return true;
        }
        return accessChanged;
    }

    @Override
    public boolean hasRalvanexReferralCode() {
        return !StringUtils2.isEmpty(ralvanexReferralCode);
    }

    @Override
    public boolean hasAiProfiling() {
        return has_ai_profiling;
    }

    @Override
    public String getWellpassTan() {
        return wellpass_tan;
    }

    @Override
    public boolean isMultimemberOwner() {
        return multimemberOwner;
    }

    /**
     * A max of 0 yields the fixed string resource instead of a count; otherwise remaining and max
     * are passed to TextUtils2.formatCount with the count format resource.
     */
    public CharSequence formatCheckins(final Context context, final int max, final int remaining) {
        return max == 0 ? context.getString(2131953952) : TextUtils2.formatCount(context.getString(2131952765), remaining, max);
    }

    /**
     * Builds one styled text: a label, then the checkin lines, then an optional train-in-all line;
     * the day and week values come from the profile argument.
     */
    public CharSequence buildCheckinSummary(final Context context, UserProfile profile) {
        TextBuilder tb = new TextBuilder(context).color(2131100523).appendLabel(2131952002).append(": ");

        // week/day checkins
        if (profile.checkinDayLimit == 0 && profile.checkinWeekLimit == 0) {
            tb.appendString(2131953952, true);
        } else {
            // per day
            if (profile.checkinDayLimit > 0) {
                // With both limits, each entry is preceded by a newline so both sit on their own
                // lines below the label. With one limit, it stays on the label line: day limit 2
                // with 1 remaining and no week limit gives a single line.
                if (profile.checkinWeekLimit > 0) {
                    tb.append("\n");
                }
                tb.appendValue(formatCheckins(context, profile.checkinDayLimit, profile.checkinDayRemaining), true).append(" ").appendString(2131953262, true);
            }

            // per week
            if (profile.checkinWeekLimit > 0) {
                if (profile.checkinDayLimit > 0) {
                    tb.append("\n");
                }
                tb.appendValue(formatCheckins(context, profile.checkinWeekLimit, profile.checkinWeekRemaining), true).append(" ").appendString(2131953264, true);
            }
        }

        // train on all locations and areas
        if (trainInAllLimit >= 0) {
            tb.append("\n").appendLabel(2131952003).append(": ").appendValue(formatCheckins(context, profile.trainInAllLimit, profile.trainInAllRemaining), true);
            if (trainInAllLimit > 0)
                tb.append(" ").appendString(2131953263, true);
        }

        return tb.build();
    }

    /**
     * A non-empty own set wins. Otherwise the suspensions of all non-null memberships are merged
     * into a new set, which drops duplicates. Null comes back only when memberships is null.
     */
    public Set<?> getSuspensions() {
        if (!StringUtils2.isEmptyCollection(suspensions)) {
            return suspensions;
        }
        if (memberships == null) {
            return null;
        }
        // get all suspensions from each membership
        Set s = new HashSet();
        for (Membership m : memberships.list) {
            if (m == null || StringUtils2.isEmptyCollection(m.suspensions)) {
                continue;
            }
            s.addAll(m.suspensions);
        }
        return s;
    }

    @Override
    public boolean isLapsed() {
        return "lapsed".equals(membershipStatus);
    }

    @Override
    public boolean isHideFromCommunity() {
        return hideFromCommunity;
    }

    @Override
    public boolean isShareDataToGym() {
        return shareDataToGym;
    }

    @Override
    public void setShareDataToGym(boolean shareDataToGym) {
        this.shareDataToGym = shareDataToGym;
    }

    @Override
    public boolean isTrainingEnabled() {
        return trainingEnabled;
    }

    @Override
    public void setTrainingEnabled(boolean trainingEnabled) {
        this.trainingEnabled = trainingEnabled;
    }

    @Override
    public boolean hasShopOpenPayments() {
        return shopOpenPayments;
    }

    @Override
    public void setShopOpenPayments(boolean shopOpenPayments) {
        this.shopOpenPayments = shopOpenPayments;
    }

    @Override
    public boolean isEmpty() {
        return StringUtils2.isEmpty(id);
    }

    @Override
    public String getRalvanexReferralCode() {
        return ralvanexReferralCode;
    }

    @Override
    public void setRalvanexReferralCode(String ralvanexReferralCode) {
        this.ralvanexReferralCode = ralvanexReferralCode;
    }

    @Override
    public boolean updateMembership(ProfileSource source) {
        return applyMembership((Profile) source);
    }

    /**
     * Two paths are chosen by hasMembershipEnabled. When disabled, every membership field is reset
     * to its empty value and each reset is counted locally. When enabled, values come from the
     * references and checkin counts through checkAndSet. Both paths save the caller's changed
     * flag, work on a clean one and restore it, so applyProfile's own flag survives and the result
     * reflects membership changes only.
     */
    private boolean applyMembership(final Profile profile) {
        References references = profile.references;

        // membershipStatus is taken on both paths without counting as a change.
        membershipStatus = profile.membership_status;
        if (!profile.hasMembershipEnabled()) {
            // invalidate; changes are collected locally
            boolean membershipChanged = false;
            // The disabled path can still raise membershipActive to true, but only when the
            // references report the held membership as ended.
            if (!membershipActive && references != null && references.membership != null && references.membership.isEnded()) {
                membershipActive = true;
                membershipChanged = true;
            }
            if (memberships != null) {
                memberships = null;
                membershipChanged = true;
            }
            if (!StringUtils.equalsSafe(membershipId, "")) {
                membershipId = "";
                membershipChanged = true;
            }
            if (!StringUtils.equalsSafe(membershipPlanTitle, "")) {
                membershipPlanTitle = "";
                membershipChanged = true;
            }
            if (fee != 0.0F) {
                fee = 0.0F;
                membershipChanged = true;
            }
            if (originalFee != 0.0F) {
                originalFee = 0.0F;
                membershipChanged = true;
            }
            if (trainInAllLimit != 0) {
                trainInAllLimit = 0;
                membershipChanged = true;
            }
            if (trainInAllRemaining != 0) {
                trainInAllRemaining = 0;
                membershipChanged = true;
            }
            if (checkinDayLimit != 0) {
                checkinDayLimit = 0;
                membershipChanged = true;
            }
            if (checkinDayRemaining != 0) {
                checkinDayRemaining = 0;
                membershipChanged = true;
            }
            if (checkinWeekLimit != 0) {
                checkinWeekLimit = 0;
                membershipChanged = true;
            }
            if (checkinWeekRemaining != 0) {
                checkinWeekRemaining = 0;
                membershipChanged = true;
            }
            if (!StringUtils2.isNull(nextPayment)) {
                nextPayment = null;
                membershipChanged = true;
            }
            if (multiLimit != 0) {
                multiLimit = 0;
                membershipChanged = true;
            }
            if (!StringUtils2.isEmptyCollection(suspensions)) {
                suspensions = null;
                membershipChanged = true;
            }
            if (hasAddons) {
                hasAddons = false;
                membershipChanged = true;
            }
            // The field observer reports through markChanged on the clean flag; its result plus
            // the local resets is returned after the caller's flag is put back.
            boolean old = changed;
            changed = false;
            ReflectionUtils.observeField(this, Membership.class, null, 1, this::markChanged);
            boolean result = changed || membershipChanged;
            changed = old;
            return result;
        }

        boolean old = changed;
        changed = false;
        Membership ms = references == null ? null : references.membership;
        // On the enabled path membershipActive is always reset to false.
        membershipActive = checkAndSet(membershipActive, false);
        memberships = checkAndSet(memberships, references == null ? null : references.memberships);
        membershipPlanTitle = checkAndSet(membershipPlanTitle, references != null && references.membership_membership_plan != null ? references.membership_membership_plan.title : null);
        checkinDayLimit = checkAndSet(checkinDayLimit, profile.checkinCount == null ? 0 : profile.checkinCount.checkin_day_limit);
        // Remaining equals limit minus checkins used: a day limit of 2 with 1 checkin today gives
        // 1 remaining. Without checkinCount, limits and remainders are 0.
        checkinDayRemaining = checkAndSet(checkinDayRemaining, profile.checkinCount == null ? 0 : profile.checkinCount.checkin_day_limit - profile.checkinCount.checkin_in_own_per_day);
        checkinWeekLimit = checkAndSet(checkinWeekLimit, profile.checkinCount == null ? 0 : profile.checkinCount.checkin_week_limit);
        checkinWeekRemaining = checkAndSet(checkinWeekRemaining, profile.checkinCount == null ? 0 : profile.checkinCount.checkin_week_limit - profile.checkinCount.checkin_in_own_per_week);
        // Train-in-all values are taken only when all locations or all sub projects are allowed,
        // and the remainder is the limit minus this month's checkins: 10 minus 4 gives 6.
        // Otherwise both become -1.
        if (profile.checkinCount != null && (profile.checkinCount.train_in_all_locations || profile.checkinCount.train_in_all_sub_project)) {
            trainInAllLimit = checkAndSet(trainInAllLimit, profile.checkinCount.train_in_all_limit);
            trainInAllRemaining = checkAndSet(trainInAllRemaining, profile.checkinCount.train_in_all_limit - profile.checkinCount.checkin_in_all_per_month);
        } else {
            trainInAllLimit = checkAndSet(trainInAllLimit, -1);
            trainInAllRemaining = checkAndSet(trainInAllRemaining, -1);
        }
        nextPayment = checkAndSet(nextPayment, profile.getNextPayment());

        // Field changes that the observer reports reach the same clean flag through
        // markChangedMembership.
        ReflectionUtils.observeField(this, Membership.class, ms, 1, this::markChangedMembership);

        fee = checkAndSet(fee, ms != null && ms.membershipCosts != null ? ms.membershipCosts.fee : 0.0F);
        originalFee = checkAndSet(originalFee, ms != null && ms.membershipCosts != null ? ms.membershipCosts.original_fee : 0.0F);

        suspensions = checkAndSet(suspensions, ms == null ? null : ms.getSuspensions());
        // Both values depend on isMultimember, which this method does not set. The owner is the
        // profile whose _id equals the membership's profile.
        multiLimit = checkAndSet(multiLimit, isMultimember && ms != null ? ms.multi_limit : 0);
        multimemberOwner = checkAndSet(multimemberOwner, isMultimember && ms != null ? profile._id.equals(ms.profile) : false);
        membershipId = checkAndSet(membershipId, ms == null ? null : ms._id);
        hasAddons = checkAndSet(hasAddons, ms != null && !StringUtils2.isEmptyCollection(ms.addons));
        // Captures this call's changes before the caller's flag is restored.
        boolean membershipChanged = changed;
        changed = old;
        // the multimember info is dropped once the profile is no multimember anymore
        if (!isMultimember && multimemberInfo != null) {
            // Dropping the info reports a change even when nothing else differed.
            multimemberInfo = null;
            return true;
        }

        return membershipChanged;
    }

    /**
     * Removes the first suspension whose text contains part, so part "abc" removes "x-abc-y", and
     * writes asynchronously. The return right after removal ends iteration over the modified set.
     */
    @Override
    public void removeSuspension(String part) {
        if (!StringUtils2.isEmptyCollection(suspensions)) {
            for (Object suspension : suspensions) {
                String s = (String) suspension;
                if (s.contains(part)) {
                    suspensions.remove(s);
                    asyncUpdate();
                    return;
                }
            }
        }
    }

    @Override
    public boolean updateAvatar(Object avatar, boolean save) {
        return updateAvatarUrl((Avatar) avatar, save);
    }

    /**
     * Clears both cancellation fields together and writes asynchronously, after which
     * hasMembershipRequest gives false.
     */
    public void clearCancellation() {
        cancellationRequest = null;
        cancellationDate = null;
        asyncUpdate();
    }

    /**
     * Compares the image id extracted from avatarUrl with the stream item's image id.
     */
    public boolean isImageChanged(StreamItem item) {
        Image image = item.image;
        // without an image or its id the image counts as changed
        if (image == null || image.targetId == null) {
            return true;
        }

        String cloudinaryId = FileUtils.extractCloudinaryId(avatarUrl);
        return !StringUtils.equalsSafe(cloudinaryId, item.image.cloudinaryId);
    }

    /**
     * The first call creates and saves the appearance row; later calls write it only when
     * setBodycheck reports a difference.
     */
    @Override
    public void setBodycheck(Object bodycheck) {
        UserProfileAppearanceData data = appearanceData;
        if (data == null) {
            (appearanceData = new UserProfileAppearanceData((BodycheckItem) bodycheck)).save();
            return;
        }
        if (data.setBodycheck((BodycheckItem) bodycheck)) {
            appearanceData.update();
        }
    }

    @Override
    public void setBodycheck(Object bodycheck, Object target) {
        updateBodycheck((BodycheckItem) bodycheck, (BodycheckTarget) target);
    }

    public void updateBodycheck(BodycheckItem bodycheck, BodycheckTarget target) {
        UserProfileAppearanceData data = appearanceData;
        if (data == null) {
            (appearanceData = new UserProfileAppearanceData(bodycheck, target)).save();
            return;
        }
        if (data.setBodycheck(bodycheck, target)) {
            appearanceData.update();
        }
    }

    /**
     * Carries only id, username and avatar media; toProfile below adds the names.
     */
    public Profile toSimpleProfile() {
        Profile profile = new Profile(id);
        profile.setUsername(username);
        profile.setMedia(MediaContainer.getMedia(avatarUrl));
        return profile;
    }

    public Profile toProfile() {
        Profile profile = new Profile(id);
        profile.setUsername(username);
        profile.first_name = firstName;
        profile.last_name = lastName;
        // The assignment inside the test copies avatarUrl to the Profile first; media is attached
        // only when an image id can be extracted from it.
        if (!StringUtils2.isEmpty(profile.avatarUrl = avatarUrl)) {
            String cloudinaryId = FileUtils.extractCloudinaryId(avatarUrl);
            if (!StringUtils2.isEmpty(cloudinaryId)) {
                profile.media = new MediaContainer(new Media(cloudinaryId), null, null);
            }
        }
        return profile;
    }

    //region Multimember

    private void markChangedMembership() {
        // Callback for the observer on applyMembership's enabled path; it raises the same flag
        // checkAndSet does.
        changed = true;
    }
    //endregion

    //region Private Functions
    private void setFieldValue(String name, Field field, Object value) throws IllegalAccessException {
        // Callback for ReflectionUtils.copyFields. The flag is raised before the write, so a
        // failing set still leaves it raised.
        changed = true;
        field.set(this, value);
    }

    private void copyChangedFields(Profile profile) {
        // Copies fields selected by type 3 from the Profile into this object; every value
        // copyFields hands to setFieldValue raises changed.
        ReflectionUtils.copyFields(this, profile, this::setFieldValue, 3);
    }

    private <T> T checkAndSet(T old, T newValue) {
        // Returns the old reference when equalsObjects judges the values equal, so unchanged
        // fields keep their instance and the flag stays as it is; otherwise it raises changed and
        // returns the new value. Primitives are boxed, so an int 3 against 3 counts as equal. The
        // flag is never lowered here, so callers reset it before a batch.
        if (StringUtils.equalsObjects(old, newValue)) {
            return old;
        }
        changed = true;
        return newValue;
    }

    private void markChanged() {
        changed = true;
    }

    /**
     * Runs only when settings carry a vacation start. It loads the stored vacation for this owner
     * and fills start and end only if none is stored, so an existing vacation is not overwritten
     * from settings.
     */
    private void updateVacation(final UserSettings settings) {
        if (!StringUtils2.isNull(settings.getVacationStart())) {
            Vacation vacation = new Vacation();
            vacation.owner = id;
            vacation.load();
            if (StringUtils2.isNull(vacation.trip_start)) {
                vacation.trip_start = settings.getVacationStart();
                vacation.trip_end = settings.getVacationEnd();
                vacation.save();
            }
        }
    }

    private boolean updateAvatarUrl(Avatar avatar, boolean save) {
        // No avatar gives "", which clears the URL; a thumb is preferred over the default URL.
        // Returns whether the URL changed and writes asynchronously only when save is set.
        String url = avatar == null ? "" : avatar.thumb != null ? avatar.thumb.getAvatarImageUrl() : avatar.defaultUrl;
        if (!StringUtils.equalsSafe(avatarUrl, url)) {
            avatarUrl = url;
            if (save) {
                asyncUpdate();
            }

            return true;
        }
        return false;
    }

    /**
     * The values go through checkAndSet, so they count toward the caller's changed flag.
     */
    private void updateAddress(Profile profile) {
        if (profile.address != null) {
            city = checkAndSet(city, profile.address.city);
            country = checkAndSet(country, profile.address.country);
            address = checkAndSet(address, profile.address.address);
            // streetHouse takes the same address line as address.
            streetHouse = checkAndSet(streetHouse, profile.address.address);
            phone = checkAndSet(phone, profile.address.phone);
            mobile = checkAndSet(mobile, profile.address.mobile);
            zip = checkAndSet(zip, profile.address.zip);
            email = checkAndSet(email, profile.address.email);
        }
        // country and email fall back to the profile's top-level country and contact_email only
        // while still empty after the address step.
        if (StringUtils2.isEmpty(country)) {
            country = checkAndSet(country, profile.country);
        }
        if (StringUtils2.isEmpty(email)) {
            email = checkAndSet(email, profile.contact_email);
        }
    }

    //endregion

    //region Nutrition
    @Override
    public boolean updateNutritionOnboarding(Object pSource) {
        // Compares the server's completion state with whether a local date is stored. A change
        // stamps now or clears the date and returns true, leaving the write to the caller.
        final Profile profile = (Profile) pSource;
        boolean newState = profile.isNutritionOnboardingCompleted();
        if (hasNutritionOnboarding() != newState) {
            if (newState) {
                nutritionOnboardingDate = new Date();
            } else {
                nutritionOnboardingDate = null;
            }
            return true;
        }

        return false;
    }

    @Override
    public boolean hasNutritionOnboarding() {
        return !StringUtils2.isNull(nutritionOnboardingDate);
    }

    /**
     * Unlike updateNutritionOnboarding, writes the row asynchronously itself.
     */
    @Override
    public void setNutritionOnboardingCompleted(boolean completed) {
        nutritionOnboardingDate = completed ? new Date() : null;
        asyncUpdate();
    }

    //endregion

    /**
     * Copies the values of the profile.
     *
     * @return true if the profile is null or any value changed
     */
    public boolean applyProfile(Profile profile, boolean persist, boolean syncFollowers, boolean discardTrivialChanges, boolean copyFacility) {
        // Clearing the flag here limits the result to this call. A null profile returns true with
        // nothing copied.
        changed = false;
        if (profile == null) {
            return true;
        }
        id = checkAndSet(id, profile.getId());
        user = checkAndSet(user, profile.getUser());
        username = checkAndSet(username, profile.getUsername());
        sourceId = checkAndSet(sourceId, profile.source_id);
        // sub_project wins; otherwise the POI's sub project id from the references is used. If
        // neither exists the value stays, unless the no-settings branch below clears it.
        if (profile.sub_project != null) {
            subProject = checkAndSet(subProject, profile.sub_project);
        } else {
            if (profile.getReferences() != null && profile.getReferences().getPoi() != null && profile.getReferences().getPoi().getSubprojectId() != null) {
                subProject = checkAndSet(subProject, profile.getReferences().getPoi().getSubprojectId());
            }
        }
        salutation = checkAndSet(salutation, profile.salutation);
        firstName = checkAndSet(firstName, profile.first_name);
        lastName = checkAndSet(lastName, profile.last_name);
        memberId = checkAndSet(memberId, profile.member_id);
        over16 = checkAndSet(over16, profile.is_over_16);
        language = checkAndSet(language, profile.language);
        hideFromCommunity = checkAndSet(hideFromCommunity, profile.hide_from_community);
        shareDataToGym = checkAndSet(shareDataToGym, profile.share_data_to_gym);
        marketingConsent = checkAndSet(marketingConsent, profile.marketingConsent());
        approved = checkAndSet(approved, profile.is_approved);
        trialTrainingCompleted = checkAndSet(trialTrainingCompleted, profile.trialTrainingCompleted);
        pro = checkAndSet(pro, profile.isPro);
        // With the useFixedProject flag set, the fixed project id replaces the profile's project.
        project = checkAndSet(project, BooleanFlags.useFixedProject.booleanValue() ? "prj::4506dabc-5080-4f38-aa86-ccb7f0486c41" : profile.getProject());
        birthdate = checkAndSet(birthdate, profile.getBirthdate());
        notificationLastReceived = checkAndSet(notificationLastReceived, profile.getNotificationLastReceived());

        // The reflective copy runs after the explicit fields and before the lists, raising changed
        // for each value it writes.
        copyChangedFields(profile);
        avatarUrl = checkAndSet(avatarUrl, profile.getAvatar(200));

        // A follower list from the server replaces the in-memory list with one row per distinct
        // id, written to the table only with syncFollowers. Without a list only the count is kept
        // and followers becomes null.
        if (profile.getFollowers() != null) {
            HashSet<String> set = new HashSet<>(profile.getFollowers());
            followersCount = checkAndSet(followersCount, set.size());
            followers = new ArrayList<>(followersCount);
            for (String userId : set) {
                SportTypeSelectListener follower = new SportTypeSelectListener(userId, id);
                followers.add(follower);
            }
            if (syncFollowers) {
                ListUtils.syncFollowers(followers);
            }

        } else {
            followersCount = checkAndSet(followersCount, profile.cnt_followers);
            followers = null;
        }

        // Passing false for markUnchanged keeps changed accumulating across this method and stops
        // setBlocking from writing the profile itself.
        if (!StringUtils2.isEmptyCollection(profile.getBlocking())) {
            setBlocking(profile.getBlocking(), syncFollowers, false);
        } else {
            blockingCount = checkAndSet(blockingCount, profile.cnt_blocking);
            blocking = null;
        }

        // The follow count comes from the list size when a list is sent, else from cnt_follows.
        followsCount = checkAndSet(followsCount, profile.getFollows() != null ? profile.getFollows().size() : profile.cnt_follows);

        // Favourites are touched only when lists are synced, since updateFavorites writes to the
        // FavoritePoi table.
        if (syncFollowers) {
            updateFavorites(profile);
        }

        // With settings, their status, gender, goal and place values are taken and a vacation may
        // be stored; without settings, every settings-driven field is reset.
        final UserSettings settings = profile.getSettings();
        if (settings != null) {
            status = checkAndSet(status, settings.getStatus());
            gender = checkAndSet(gender, settings.getGender());
            lookingFor = checkAndSet(lookingFor, settings.getLookingFor());
            atPoi = checkAndSet(atPoi, settings.getAtPoi());
            willBeAtPoi = checkAndSet(willBeAtPoi, settings.getWillBeAtPoi());
            willBeAtStartHour = checkAndSet(willBeAtStartHour, settings.getWillBeAtStartHourSafe());
            // vacation
            updateVacation(settings);

        } else {
            // Without settings, every field that depends on settings is reset. This includes
            // subProject, but only when the profile carried none.
            status = checkAndSet(status, null);
            gender = checkAndSet(gender, null);
            lookingFor = checkAndSet(lookingFor, null);
            atPoi = checkAndSet(atPoi, null);
            statusNote = checkAndSet(statusNote, null);
            lookingForNote = checkAndSet(lookingForNote, null);
            atPoiNote = checkAndSet(atPoiNote, null);
            bodyWeight = checkAndSet(bodyWeight, 0.0);
            bodyHeight = checkAndSet(bodyHeight, 0.0);
            willBeAtPoi = checkAndSet(willBeAtPoi, null);
            userNote = checkAndSet(userNote, null);
            willBeAtNote = checkAndSet(willBeAtNote, null);
            favouriteSport = checkAndSet(favouriteSport, null);
            willBeAtStartHour = checkAndSet(willBeAtStartHour, 0);
            bodyFat = checkAndSet(bodyFat, 0.0);
            muscleMass = checkAndSet(muscleMass, 0.0);
            if (profile.sub_project == null && (profile.getReferences() == null || profile.getReferences().getPoi() == null || profile.getReferences().getPoi().getSubprojectId() == null)) {
                subProject = checkAndSet(subProject, null);
            }
        }
        // the professional's sports (the professional page's sports row)
        if (profile.appearance_data != null) favouriteSport = checkAndSet(favouriteSport, profile.appearance_data.sports);

        updateAddress(profile);
        whatsapp = checkAndSet(whatsapp, profile.whatsapp_number);

        // routine types
        String type = StringUtils2.isEmptyCollection(profile.routine_types) ? null : profile.routine_types.get(0);
        // Only the first routine type is kept; an empty or missing list clears it.
        routineType = checkAndSet(routineType, type);

        // facility
        if (fitnessFacility == null) {
            // A first sync always counts as a change; the new facility is saved only when persist
            // is set.
            fitnessFacility = new FitnessFacility(profile, null, true);
            fitnessFacility.synced = true;
            if (persist) {
                fitnessFacility.save();
            }
            changed = true;

        } else {
            // An unsynced facility is loaded from the database first, so the new one is built over
            // stored values.
            if (!fitnessFacility.synced) {
                fitnessFacility.load();
            }
            FitnessFacility old = fitnessFacility;
            // The new facility is built from the profile with the old one as its base;
            // discardTrivialChanges is passed through to that constructor.
            fitnessFacility = new FitnessFacility(profile, old, discardTrivialChanges);
            fitnessFacility.synced = true;
            // copyFacility carries the @KeepOnSync fields and the sync time and token over from
            // the old facility, so those keep their previous values.
            if (copyFacility) {
                ReflectionUtils.copyAnnotatedFields(fitnessFacility, old, KeepOnSync.class);
                fitnessFacility.syncedAt = old.syncedAt;
                fitnessFacility.syncToken = old.syncToken;
            }
            // The facility row is written only when it differs from the old one, and that does not
            // raise changed.
            if (fitnessFacility.hasChangesFrom(old)) {
                fitnessFacility.update();
            }
        }

        // appearance data
        if (appearanceData == null) {
            // A new appearance row counts as a change but is saved only with syncFollowers. An
            // existing one is reloaded and written only if fillFromProfile reports differences,
            // without raising changed.
            appearanceData = new UserProfileAppearanceData(profile);
            if (syncFollowers) {
                appearanceData.save();
            }
            changed = true;
        } else {
            appearanceData.load();
            if (appearanceData.fillFromProfile(profile)) {
                appearanceData.update();
            }
        }

        // Membership is applied only when lists are synced and facility fields are not being
        // carried over. Its result is added here because applyMembership restores the flag it
        // found.
        if (syncFollowers && !copyFacility && applyMembership(profile)) {
            changed = true;
        }
        return changed;
    }

    //region Session

    /** First and last name are both given. */
    @Override
    public boolean isComplete() {
        return !StringUtils2.isEmpty(firstName) && !StringUtils2.isEmpty(lastName);
    }

    /** The profile has a member id at its studio. */
    @Override
    public boolean isMember() {
        return !StringUtils2.isEmpty(memberId);
    }

    /** True for the default group (empty name) of a studio member; the profile stores no other groups. */
    @Override
    public boolean isInGroup(String group) {
        // A named group counts only if it is among the active member group titles; an empty or
        // null name falls back to isMember.
        if (!StringUtils2.isEmpty(group)) {
            return memberGroups != null && memberGroups.contains(group);
        }
        return isMember();
    }

    /**
     * Either the flag raised by applyMembership's disabled path or a valid plan with an unexpired
     * date counts as active.
     */
    @Override
    public boolean hasActiveMembership() {
        return membershipActive || isMembershipValid();
    }

    /** A cancellation of the membership is requested. */
    @Override
    public boolean hasMembershipRequest() {
        return !StringUtils2.isEmpty(cancellationRequest);
    }

    @Override
    public BodycheckData getBodycheck() {
        return appearanceData;
    }

    /** The membership is managed but not active yet. */
    @Override
    public boolean isOnboardingPending() {
        // True when a status is known, no membership is active and the status is not "lapsed".
        return !StringUtils2.isEmpty(membershipStatus) && !hasActiveMembership() && !isLapsed();
    }
    //endregion

    @Override
    public boolean updateMembershipPlan(Profile profile) {
        // Sets the plan title from the references and reports whether it differed; nothing is
        // written and changed is not raised.
        References r = profile.references;
        String title = r != null && r.membership_membership_plan != null ? r.membership_membership_plan.title : null;
        if (StringUtils.equalsSafe(membershipPlanTitle, title)) {
            return false;
        }
        membershipPlanTitle = title;
        return true;
    }

    @Override
    public boolean updateMemberGroups(Profile profile) {
        return applyMemberGroups(profile.references);
    }

    @Override
    public boolean updateReferences(References references) {
        if (references == null) {
            return false;
        }
        // Member groups and POI both count. A missing facility is created with this id before
        // setPoi, whose result counts as a change; nothing is written here.
        boolean changed = applyMemberGroups(references);
        if (references.poi != null) {
            if (fitnessFacility == null) {
                fitnessFacility = new FitnessFacility();
                fitnessFacility.id = id;
            }
            if (fitnessFacility.setPoi(references.poi, true, null)) {
                changed = true;
            }
        }
        return changed;
    }

    private boolean applyMemberGroups(References references) {
        if (references == null || references.member_groups == null) {
            return false;
        }
        // Collects the titles of active, non-null groups into a fresh set, so order and duplicates
        // in the server list do not matter: ["A", "A"] equals {"A"}.
        java.util.Set<String> groups = new java.util.HashSet<>();
        for (References.MemberGroup g : references.member_groups) {
            if (g != null && g.is_active && g.title != null) {
                groups.add(g.title);
            }
        }
        // memberGroups is replaced only when the set differs, which keeps the return value
        // meaningful.
        if (groups.equals(memberGroups)) {
            return false;
        }
        memberGroups = groups;
        return true;
    }

    /** Takes the professionals of the profile (all app projects). */
    public void setProfessionals(Profile profile) {
        // Both lists are rebuilt on each call. Available professionals are flattened from every
        // project's list, skipping null lists, and the selected ones are the map's values.
        availableProfessionals = new ArrayList<>();
        if (profile.app_professional_subscription_access != null) {
            for (List<app.model.ProfessionalProfile> list : profile.app_professional_subscription_access.values()) {
                if (list != null) {
                    availableProfessionals.addAll(list);
                }
            }
        }
        selectedProfessionals = new ArrayList<>();
        if (profile.app_professional_selected != null) {
            selectedProfessionals.addAll(profile.app_professional_selected.values());
        }
    }

    @Override
    public String polarSensorName() {
        return fitnessFacility != null ? fitnessFacility.polarDevice : null;
    }

    @Override
    public String hrSensorName() {
        return fitnessFacility != null ? fitnessFacility.hrSensorId : null;
    }

    public MultimemberInfo getMultiMembers() {
        return multimemberInfo;
    }

    public void setMultiMembers(MultimemberInfo multiMembers) {
        this.multimemberInfo = multiMembers;
    }

    @Override
    public int getTrainTogetherCount() {
        return trainTogetherCount;
    }

    @Override
    public void setTrainTogetherCount(int count) {
        trainTogetherCount = count;
    }

    @Override
    public boolean hasPendingSync() {
        return pendingSync;
    }

    @Override
    public String getKey() {
        return cachedKey;
    }

    @Override
    public String getValue() {
        return cachedInfo;
    }

    @Override
    public void setTrainingOnboardingCompleted(boolean completed) {
        trainingOnboardingDate = completed ? new Date() : null;
        asyncUpdate();
    }

    public boolean hasTrainingOnboarding() {
        return !StringUtils2.isNull(trainingOnboardingDate);
    }

    // (AuthService, the data loaded at login)
    public boolean coursesExist;
    public boolean openFees;
    public boolean trialTraining;
    public float healthScore;
    public String customerId;
    public transient java.util.List<?> ralvanexMemberships;

    @Override
    public String getStudioId() {
        return gymId;
    }

    @Override
    public void setCoursesExist(boolean coursesExist) {
        this.coursesExist = coursesExist;
    }

    @Override
    public boolean updateRalvanexMemberships(Profile profile) {
        java.util.List<?> list = profile == null ? null : profile.ralvanexMemberships;
        // Objects.equals compares the lists element by element, so an equal list from the server
        // keeps the old reference and returns false; a null profile clears the list.
        if (java.util.Objects.equals(ralvanexMemberships, list)) {
            return false;
        }
        ralvanexMemberships = list;
        return true;
    }

    @Override
    public boolean updateHealthScore(float healthScore) {
        // Exact float comparison, so any difference, however small, is taken and reported.
        if (this.healthScore == healthScore) {
            return false;
        }
        this.healthScore = healthScore;
        return true;
    }

    @Override
    public boolean hasOpenFees() {
        return openFees;
    }

    @Override
    public void setHasOpenFees(boolean hasOpenFees) {
        openFees = hasOpenFees;
    }

    @Override
    public boolean hasTrialTraining() {
        return trialTraining;
    }

    @Override
    public void setHasTrialTraining(boolean hasTrialTraining) {
        trialTraining = hasTrialTraining;
    }

    @Override
    public String getCustomerId() {
        return customerId;
    }

    /**
     * Alias of memberId, like getMemberId.
     */
    @Override
    public String getMembershipNumber() {
        return memberId;
    }

    @Override
    public void setMembershipNumber(String membershipNumber) {
        memberId = membershipNumber;
    }

    @Override
    public boolean applyProfile(Profile profile) {
        // Unlike the five-argument form, a null profile returns false here; otherwise all options
        // are off.
        return profile != null && applyProfile(profile, false, false, false, false);
    }

    @Override
    public boolean isMultimember() {
        return isMultimember;
    }

    /** The profile is this user's. */
    public boolean matchesProfile(Profile profile) {
        // Gives false when either id is missing.
        return profile != null && id != null && id.equals(profile.getId());
    }

    /** A member with an active membership may bring a friend. */
    @Override
    public boolean canBringFriend() {
        return isMember() && hasActiveMembership();
    }

    @Override
    public String getMemberId() {
        return memberId;
    }

    /**
     * Same test as hasRalvanexReferralCode: a null or empty code gives false.
     */
    @Override
    public boolean isReferrer() {
        return ralvanexReferralCode != null && !ralvanexReferralCode.isEmpty();
    }
}
