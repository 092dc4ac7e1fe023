/*
 * Keeps the signed-in user's stored data as one DBFlow row, including the chosen studio and its
 * project ids, fitpoint stats, professional details and plan group options, and answers
 * PlanSettings queries from those fields. The Profile constructor first copies every non-static,
 * non-transient field of the previous row by reflection. It then overwrites that copy with the
 * values the profile carries and with the studio, which it takes over through setPoi or replaces
 * by clearing and keeping only the id. hasChangesFrom walks the same reflective field list to
 * decide whether anything stored differs, while setPoi and clearPoi report their own changes.
 */
package de.lorletec.core.db.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

import app.contracts.PlanSettings;
import app.profile.ProfessionType;
import de.lorletec.core.model.user.GenderPreference;
import de.lorletec.core.model.gyms.Poi;
import de.lorletec.core.model.user.Profile;
import de.lorletec.core.model.media.MediaContainer;
import images.ImageSize;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Objects;
import java.util.Set;

/**
 * The user's data stored with DBFlow (table UserProfileData): home studio, its project levels,
 * health and fitpoint values, and the group options of the user's plan.
 */
public class FitnessFacility extends BaseModel implements PlanSettings {
    /**
     * The profile id; isEmpty treats a null or empty id as no user data.
     */
    public String id;
    public String studioId;
    public String studioTitle;
    public String studioThumb;
    public String studioHeader;
    public String studioProject;
    /**
     * The sub and sub-sub project ids come from the poi's references in setPoi, and
     * getSalesProjectId prefers the deepest one that is set.
     */
    public String studioSubProject;
    public String studioCity;
    public String studioSubSubProject;
    public boolean studioAllowChat;
    public boolean studioPremium;
    public boolean studioEnableBeacons;
    public int studioCheckins;
    public int studioCheckinsMax;
    public String workoutId;
    public String workoutApiId;
    public float healthPoints;
    public String livestreamProject;
    /**
     * Both getCourseProjectLevel and getLivestreamLevel return this value.
     */
    public int livestreamProjectType;
    public boolean shareTrainingInfo;
    public boolean shareVacationInfo;
    public String studioAddress;
    public String trainingLevel;
    public String trainingRoutine;
    public boolean isSeekingPartner;
    public String proEmail;
    public String proMobile;
    public String proWebsite;
    public String proFacebook;
    public String proInstagram;
    public String proAddress;
    public String proDescription;
    public String bodyScanId;
    public String hrSensorId;
    public String advertUrl;
    public String contraindications;
    public String contraindicationsBc;
    public String preExistent;
    public String nutritionStr;
    public String workoutStr;
    public float trainingHeight;
    public float trainingBodyFat;
    public String photoBeforeUrl;
    public String photoAfterUrl;
    public int maxHeartRate;
    public int fitpoints;
    public float rating;
    public String esolutionPoiId;
    public String insurance;
    public float waistCircumference;
    public String train2getherDescr;
    public String train2getherSports;
    public String train2getherPrefs;
    public int fitpointsLevel;
    public int fitpointsDiscount;
    public int fitpointsFnRank;
    public int fitpointsGymRank;
    public int fitpointsLevelMin;
    public int fitpointsLevelMax;
    public int workouts;
    public int streak;
    public int days;
    public boolean virtualCoach;
    public boolean gymLivestreamsEnabled;
    public boolean fnLivestreamsEnabled;
    public boolean onlineWorkoutEnabled;
    public boolean companyFitnessEnabled;
    public boolean fnCompanyFitnessEnabled;
    public boolean lesMillsBase;
    public boolean lesMillsCycle;
    public boolean lesMillsGf;
    public boolean lesMillsFull;
    public boolean egymFacility;
    public boolean fnSubFacility;
    public String polarDevice;
    public float communityHeight;
    public float communityWeight;
    public float communityFat;
    public String communityNutrition;
    public String communityTrainingGoal;
    public String communityTrainingLevel;
    public float trainingWeight;
    public String trainingDescription;
    public String trainingTarget;
    /**
     * The Profile constructor overwrites this only when the profile has a profession; otherwise
     * the old row's value stays.
     */
    public ProfessionType proType;
    public Set<String> proSubTypes;
    public Set<String> proSubSubTypes;
    public GenderPreference genderPreference;
    public boolean studioSubAllowShop;
    public String areaId;
    public String locationId;

    /**
     * These are neither transient nor set by the Profile constructor, so they are carried over
     * from the old row, and a difference in them alone still makes hasChangesFrom return true.
     */
    public long syncedAt;
    public String syncToken;

    /** Set once load() ran for this instance. */
    public transient boolean loaded;
    /** Set once the values were taken from a profile. */
    public transient boolean synced;

    /**
     * The no-argument constructor lets DBFlow build instances when it reads rows.
     */
    public FitnessFacility() {
    }

    /**
     * The user data of the profile: the values of old (when given) updated with the profile's id,
     * studio, fitpoints, Wellpass TAN, professional profile and training info sharing.
     */
    public FitnessFacility(Profile profile, FitnessFacility old, boolean discardTrivialChanges) {
        // Copying comes first so that fields the profile does not carry keep the old row's values;
        // the copy assigns references, so sets such as proSubTypes are shared with old.
        if (old != null) {
            copyValues(old, this);
        }
        // These three are overwritten on every call, so a profile without a TAN clears the TAN
        // kept from old.
        id = profile.getId();
        fitpoints = profile.fitpoint_number;
        wellpass_tan = profile.wellpass_tan;
        // The three profession fields change together and only when profession is set, so a
        // profile without one keeps all three old values.
        if (profile.profession != null) {
            proType = profile.profession;
            proSubTypes = profile.sub_profession;
            proSubSubTypes = profile.sub_sub_profession;
        }
        // Without profession_data all seven contact fields keep the old row's values; with it each
        // one is replaced, including by null.
        if (profile.profession_data != null) {
            proDescription = profile.profession_data.description;
            proEmail = profile.profession_data.email;
            proMobile = profile.profession_data.mobile;
            proWebsite = profile.profession_data.website;
            proFacebook = profile.profession_data.facebook;
            proInstagram = profile.profession_data.instagram;
            proAddress = profile.profession_data.address;
        }
        // share_training_info is a boxed Boolean here; null keeps the old flag, and any other
        // value is unboxed into the field.
        if (profile.share_training_info != null) {
            shareTrainingInfo = profile.share_training_info;
        }
        // With a poi reference the studio is fully taken over. Images are loaded only when
        // discardTrivialChanges is false, and always with a null size, so the image width passed
        // on is 0.
        if (profile.getReferences() != null && profile.getReferences().getPoi() != null) {
            setPoi(profile.getReferences().getPoi(), !discardTrivialChanges, null);
        } else if (profile.poi != null && !profile.poi.equals(studioId)) {
            clearPoi();
            studioId = profile.poi;
        }
    }

    /** True when a stored value differs from old's. */
    public boolean hasChangesFrom(FitnessFacility old) {
        // With no old row everything counts as changed.
        if (old == null) {
            return true;
        }
        try {
            // getDeclaredFields returns only this class's own fields, so fields inherited from
            // BaseModel are never compared. All fields here are public, so get needs no
            // setAccessible. Primitives come back boxed, so floats compare through Float.equals.
            for (Field f : FitnessFacility.class.getDeclaredFields()) {
                // Static constants and the transient loaded and synced flags are skipped, so those
                // flags never count as a change.
                if (!Modifier.isTransient(f.getModifiers()) && !Modifier.isStatic(f.getModifiers()) && !Objects.equals(f.get(this), f.get(old))) {
                    return true;
                }
            }
        } catch (IllegalAccessException e) {
            // The checked exception is rethrown unchecked, so callers need no catch.
            throw new IllegalStateException(e);
        }
        return false;
    }

    /**
     * The copy is shallow and covers exactly the fields hasChangesFrom compares, including
     * wellpass_tan and referral_code, which are declared at the end.
     */
    private static void copyValues(FitnessFacility from, FitnessFacility to) {
        try {
            for (Field f : FitnessFacility.class.getDeclaredFields()) {
                if (!Modifier.isTransient(f.getModifiers()) && !Modifier.isStatic(f.getModifiers())) {
                    f.set(to, f.get(from));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void load() {
        // loaded is set only after super.load returns, so it stays false if loading throws.
        super.load();
        loaded = true;
    }

    @Override
    public boolean isEmpty() {
        return id == null || id.isEmpty();
    }

    @Override
    public String getPlanId() {
        return workoutId;
    }

    @Override
    public String getPoiId() {
        return studioId;
    }

    @Override
    public String getProjectId() {
        return studioProject;
    }

    @Override
    public String getSubProjectId() {
        return studioSubProject;
    }

    @Override
    public String getSubSubProjectId() {
        return studioSubSubProject;
    }

    @Override
    public String getSalesProjectId() {
        // Picks the deepest project that is set; for example, with no sub-sub project, sub project
        // B and project A, it returns B.
        return studioSubSubProject != null ? studioSubSubProject : studioSubProject != null ? studioSubProject : studioProject;
    }

    @Override
    public String getCourseProjectId() {
        // A set livestream project wins; otherwise the studio's project is used, for example
        // studioProject A when livestreamProject is null.
        return livestreamProject != null ? livestreamProject : studioProject;
    }

    @Override
    public String getCourseSubProjectId() {
        return studioSubProject;
    }

    @Override
    public int getCourseProjectLevel() {
        return livestreamProjectType;
    }

    @Override
    public String getAreaId() {
        return areaId;
    }

    @Override
    public String getLocationId() {
        return locationId;
    }

    /**
     * This changes only the field in memory until the row is saved.
     */
    @Override
    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    @Override
    public String getEsolutionId() {
        return esolutionPoiId;
    }

    @Override
    public String getBodyBeforeImageUrl() {
        return photoBeforeUrl;
    }

    @Override
    public String getBodyAfterImageUrl() {
        return photoAfterUrl;
    }

    /**
     * Takes over the studio of the given poi. Returns true when anything changed.
     */
    @Override
    public String getTargetName() {
        // The studio title and thumb double as the plan's target name and image, and are null
        // without a studio.
        return studioTitle;
    }

    @Override
    public String getTargetImage() {
        return studioThumb;
    }

    @Override
    public boolean setPoi(Poi poi, boolean withImages, ImageSize size) {
        // The non-short-circuit |= checks and assigns every value even after the first difference,
        // so the result is true if any single value changed.
        boolean changed = false;
        // This is worked out before studioId is overwritten, because it later decides whether the
        // old images are dropped.
        boolean newStudio = !eq(studioId, poi.getId());
        changed |= newStudio;
        changed |= !eq(studioTitle, poi.getTitle());
        changed |= !eq(studioProject, poi.getProject());
        changed |= !eq(studioCity, poi.getCity());
        changed |= !eq(studioAddress, poi.getStreet());
        changed |= studioPremium != poi.isPremiumPoi();
        studioId = poi.getId();
        studioTitle = poi.getTitle();
        studioProject = poi.getProject();
        studioCity = poi.getCity();
        studioAddress = poi.getStreet();
        studioPremium = poi.isPremiumPoi();
        // Without references the sub and sub-sub project ids keep their previous values, even when
        // the studio changes.
        if (poi.getReferences() != null) {
            String sub = poi.getReferences().subProject == null ? null : poi.getReferences().subProject.id;
            String subSub = poi.getReferences().subSubProject == null ? null : poi.getReferences().subSubProject.id;
            changed |= !eq(studioSubProject, sub) || !eq(studioSubSubProject, subSub);
            studioSubProject = sub;
            studioSubSubProject = subSub;
        }
        // check-in at the studio by its beacons: the setting of its (deepest) sub project
        boolean beacons = poi.getSubProjectSettings() != null && poi.getSubProjectSettings().enableBeacons;
        // Without sub project settings, beacons count as off.
        changed |= studioEnableBeacons != beacons;
        studioEnableBeacons = beacons;
        MediaContainer media = poi.getMedia();
        // Images are refreshed only when asked for and media exists. A new studio without images
        // gets null thumb and header, so the old studio's pictures never carry over, while the
        // same studio keeps its images.
        if (withImages && media != null) {
            String thumb = media.thumb == null ? null : media.thumb.getImageUrl(size == null ? 0 : size.getWidth());
            String header = media.header == null ? null : media.header.getImageUrl(size == null ? 0 : size.getWidth());
            changed |= !eq(studioThumb, thumb) || !eq(studioHeader, header);
            studioThumb = thumb;
            studioHeader = header;
        } else if (newStudio) {
            studioThumb = null;
            studioHeader = null;
        }
        return changed;
    }

    /**
     * Forgets the studio. Returns true when there was one.
     */
    @Override
    public boolean clearPoi() {
        // Returns false and leaves everything untouched when there is no studio; studioAllowChat
        // and studioEnableBeacons are not reset by the clearing below.
        if (studioId == null) {
            return false;
        }
        studioId = null;
        studioTitle = null;
        studioThumb = null;
        studioHeader = null;
        studioProject = null;
        studioSubProject = null;
        studioSubSubProject = null;
        studioCity = null;
        studioAddress = null;
        studioPremium = false;
        return true;
    }

    @Override
    public boolean hasGroupAccess() {
        // True when any of the six service flags is on, or any of the four content options checked
        // by hasGroupOption is on.
        return virtualCoach || gymLivestreamsEnabled || fnLivestreamsEnabled || onlineWorkoutEnabled
                || companyFitnessEnabled || fnCompanyFitnessEnabled || hasGroupOption();
    }

    @Override
    public boolean hasGroupOption() {
        return lesMillsBase || lesMillsCycle || lesMillsGf || lesMillsFull;
    }

    @Override
    public boolean isVirtualCoachEnabled() {
        return virtualCoach;
    }

    @Override
    public boolean isLivestreamsEnabled() {
        return gymLivestreamsEnabled;
    }

    @Override
    public boolean isFnLivestreamsEnabled() {
        return fnLivestreamsEnabled;
    }

    @Override
    public boolean isCompanyFitnessEnabled() {
        return companyFitnessEnabled;
    }

    @Override
    public boolean isFnCompanyFitnessEnabled() {
        return fnCompanyFitnessEnabled;
    }

    @Override
    public boolean isLesMillsBaseContentEnabled() {
        return lesMillsBase;
    }

    @Override
    public boolean isLesMillsCycleContentEnabled() {
        return lesMillsCycle;
    }

    @Override
    public boolean isLesMillsGfContentEnabled() {
        return lesMillsGf;
    }

    @Override
    public boolean isLesMillsFullContentEnabled() {
        return lesMillsFull;
    }

    private static boolean eq(Object a, Object b) {
        // A null-safe equality with the same result as Objects.equals.
        return a == null ? b == null : a.equals(b);
    }

    /** The selected studio (the same values under the names the news requests use). */
    public String poiId() {
        // These aliases return the same fields as getPoiId, getProjectId, getSubProjectId and
        // getSubSubProjectId.
        return studioId;
    }

    public String poiProject() {
        return studioProject;
    }

    public String customAppProject() {
        return studioSubProject;
    }

    public String gymProject() {
        return studioSubSubProject;
    }

    public String getRoutineGoal() {
        return trainingRoutine;
    }

    public void setRoutineGoal(String routineGoal) {
        this.trainingRoutine = routineGoal;
    }

    public String getTrainingLevel() {
        return trainingLevel;
    }

    public void setTrainingLevel(String trainingLevel) {
        this.trainingLevel = trainingLevel;
    }

    /** Takes over the studio (null clears it); true when anything changed. */
    public boolean updatePoi(Poi poi, boolean withImages, ImageSize size) {
        // For a null poi the result is true only if a studio was stored and has now been cleared.
        return poi == null ? clearPoi() : setPoi(poi, withImages, size);
    }

    public String getLivestreamProject() {
        return livestreamProject;
    }

    public void setLivestreamProject(String livestreamProject) {
        this.livestreamProject = livestreamProject;
    }

    /** 0 none, 1 parent project, 2 sub-parent project. */
    public int getLivestreamLevel() {
        return livestreamProjectType;
    }

    public void setLivestreamLevel(int level) {
        this.livestreamProjectType = level;
    }

    /** The stored studio as a list entry, null without a studio. */
    public de.lorletec.ui.profile.ProfilePoi currentPoi() {
        // Returns a new entry built from the stored fields; header and premium are not copied into
        // it.
        if (studioId == null) {
            return null;
        }
        de.lorletec.ui.profile.ProfilePoi poi = new de.lorletec.ui.profile.ProfilePoi(studioId, studioTitle);
        poi.project = studioProject;
        poi.studioCity = studioCity;
        poi.address = studioAddress;
        poi.thumbUrl = studioThumb;
        poi.allowChat = studioAllowChat;
        poi.enableBeacons = studioEnableBeacons;
        return poi;
    }

    /** Saves the row in the background. */
    public void asyncUpdate() {
        // The save is queued in the background, so the row may not be written yet when this
        // returns.
        async().save();
    }

    // the fitpoint stats under the names the home score blocks read (SessionState.profile())

    public int getLevel() {
        return fitpointsLevel;
    }

    public int getProgress() {
        // Returns the total fitpoints, the same field the Profile constructor fills from
        // fitpoint_number.
        return fitpoints;
    }

    public int getMinLevel() {
        return fitpointsLevelMin;
    }

    public int getMaxLevel() {
        return fitpointsLevelMax;
    }

    public int getWorkouts() {
        return workouts;
    }

    public int getStreak() {
        return streak;
    }

    public int getDays() {
        return days;
    }

    public int getTrainingHeartRate() {
        // Returns the stored maximum heart rate.
        return maxHeartRate;
    }

    /** The EGYM Wellpass TAN the user saved. */
    public String wellpass_tan;
    /** The user's Ralvanex referral code. */
    public String referral_code;

    /**
     * The Profile constructor refreshes this from the profile each time, so it can become null.
     */
    public String wellpassTan() {
        return wellpass_tan;
    }

    /**
     * The Profile constructor never sets this field; it arrives only through the copy from old or
     * through direct assignment.
     */
    public String referralCode() {
        return referral_code;
    }}
