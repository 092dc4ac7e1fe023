/*
 * Holds the session state: project data, the user profile and its fitness facility (the plan and
 * training settings), plus the country list. It answers feature checks by combining project flags
 * with plan settings, the brand view and global flags. The three cached objects are loaded lazily
 * by the ensure helpers, first from the database through ListUtils and otherwise as fresh empty
 * objects. logout and restoreState set them to null, so the next getter reloads them. Changes are
 * persisted either by save or by asyncUpdate on those objects. Countries arrive through a callback
 * started in the constructor or through setCountries, and the code and name lookups are built from
 * them on demand.
 */
package app.projectstate;

import android.content.Context;

import de.lorletec.AppFlags;
import de.lorletec.api.modelnoproguard.project.ProjectSettings;
import de.lorletec.core.api.ProjectManager;
import de.lorletec.core.db.model.Country;
import de.lorletec.core.db.model.FitnessFacility;
import de.lorletec.core.db.model.ProjectData;
import de.lorletec.core.db.model.UserProfile;
import de.lorletec.core.model.gyms.Poi;
import de.lorletec.core.model.media.MediaContainer;
import de.lorletec.core.model.user.Profile;
import de.lorletec.core.model.user.User;
import de.lorletec.core.settings.AppSettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.brand.BrandThemeController;
import app.contracts.ItemStyle;
import app.contracts.FeatureFlags;
import app.contracts.PlanSettings;
import app.contracts.SessionState;
import app.contracts.ThemeColors;
import app.contracts.UserProfile2;
import app.eventbus.BooleanFlags;
import model.BodyMeasurementSummary;
import app.onboarding.NutritionProfile;
import app.request.RequestHandler;
import app.util2.StringUtils;
import app.util2.StringUtils2;

import membership.MembershipSettings;
import project.Project;
import images.ImageSize;
import prefs.PrefsDatabase;
import app.theme.ThemeColorsImpl;
import app.items.PoiItem;
import app.items.ProfileItem;
import app.items.ProjectItem;
import app.items.UserItem;
import app.model.ProfessionalProfile;
import app.prefs.UserPreferences;
import de.lorletec.core.api.gson.DefaultGson;
import org.greenrobot.eventbus.EventBus;
import java.util.Collections;

public class ProjectProfileState implements SessionState {
    /**
     * The login, profile id, filters and session data are read from and written to this store.
     */
    private final PrefsDatabase session;
    /**
     * Doubles as the ItemStyle returned by getItemStyle. Brand-specific permissions (shop, POI,
     * bodycheck, appointments) are also checked here.
     */
    private final BrandThemeController view;
    private final AppSettings appSettings;
    /**
     * Source list for the two lookups below. setCountries sets both lookups to null so they are
     * rebuilt from the new list.
     */
    private List<Country> countries;
    private List<String> countryCodes;
    private Map<String, String> countryNames;
    private ProjectData projectData;
    private UserProfile userProfile;
    /**
     * Normally the fitnessFacility of userProfile. When the profile is empty it is a standalone
     * FitnessFacility instead. getPlanSettings and getUserData both return this object.
     */
    private FitnessFacility userSettings;
    private ThemeColors loadingIndicator;
    /**
     * Starts as the app settings' profile id, becomes the profile's _id in initProfile, and is set
     * to "" by logout.
     */
    private String userId;
    private boolean loaded = false;
    private final UserPreferences userPreferences;
    /** The user's workout access id (code -> api id); a put also stores both on the training settings. */
    private final Map<String, String> accessIds = new HashMap<String, String>() {
        @Override
        public String put(String code, String apiId) {
            // Called only for its side effect: ensureUserSettings makes userSettings non-null
            // before its fields are written below.
            getPlanSettings();
            userSettings.workoutId = code;
            userSettings.workoutApiId = apiId;
            userSettings.save();
            return super.put(code, apiId);
        }
    };
    /**
     * Stays null until setStudioUtilization is called; utilizationPercent reports null as 0.
     */
    private Integer studioUtilization;

    public ProjectProfileState(Context context, AppSettings appSettings, PrefsDatabase prefsDatabase, BrandThemeController brandThemeController) {
        userId = appSettings.getProfileId();
        this.appSettings = appSettings;
        session = prefsDatabase;
        view = brandThemeController;
        userPreferences = new UserPreferences(context, DefaultGson.build(), ProjectManager.APP_PROJECT);
        loadingIndicator = new ThemeColorsImpl(context, brandThemeController, 2131100670, 2131101067);
        // Registers the theme colors as the controller's theme listener.
        brandThemeController.setThemeListener(loadingIndicator);
        // The list is loaded asynchronously, so countries stays null until this callback runs. The
        // status code and the fromCache flag are ignored.
        ListUtils.getCountries(new RequestHandler.ResultCallback<List<Country>>() {
            @Override
            public void onResult(List<Country> data, int statusCode, boolean fromCache) {
                countries = data;
            }
        });
    }

    private void updateIntro(Project project) {
        // A null project is ignored. Otherwise the project data is loaded or created first, so
        // updateAsyncIntro always has an object to act on.
        if (project == null) {
            return;
        }
        ensureProjectData();
        projectData.updateAsyncIntro(project);
    }

    private void updateProfile(Profile p, boolean update, boolean notify) {
        if (p == null) {
            return;
        }
        ensureUserProfile();
        // applyProfile returns whether something changed, and only then is an asynchronous update
        // pushed.
        if (userProfile.applyProfile(p, true, true, update, notify)) {
            updateUserProfileAsync();
        }
        // Runs even when nothing changed, so the cached settings always follow the facility the
        // profile holds now.
        userSettings = userProfile.fitnessFacility;
    }

    private void updatePoi(Poi poi, ImageSize defSize) {
        // A null POI clears the studio, and a non-null one is applied. In both cases the
        // asynchronous update is pushed only when clearPoi or setPoi reports a change.
        if (poi == null) {
            if (getPlanSettings().clearPoi()) {
                this.updatePlanSettingsAsync();
                return;
            }
        } else if (getPlanSettings().setPoi(poi, true, defSize)) {
            this.updatePlanSettingsAsync();
        }
    }

    private void initProfile(User user, Profile p) {
        // A null profile is treated as a sign-out rather than an error.
        if (p == null) {
            logout();
            return;
        }
        // The cache is cleared before the new user's id and profile replace the old ones.
        ListUtils.clearCache();
        userId = p._id;
        userProfile = new UserProfile(p, user);
        userProfile.save(); // restoreState() reads the signed-in profile back from the database
        userSettings = userProfile.fitnessFacility;
    }

    private void buildCountryNames() {
        // If codes repeat, the later country's name overwrites the earlier one in the map.
        countryNames = new HashMap<>(countries.size());
        for (Country c: countries) {
            countryNames.put(c.code, c.name);
        }
    }

    private void buildCountryCodes() {
        // Keeps list order and keeps duplicates, unlike the name map.
        countryCodes = new ArrayList<>(countries.size());
        for (Country c: countries) {
            countryCodes.add(c.code);
        }
    }

    private void ensureProjectData() {
        // After this call projectData is never null, so getProject and the save path can use it
        // without checks.
        if (projectData == null) {
            projectData = ListUtils.loadProjectData();
            if (projectData == null) {
                projectData = new ProjectData();
            }
        }
    }

    private void ensureUserProfile() {
        // Same pattern as ensureProjectData: use the database copy, or a new empty profile if none
        // exists.
        if (userProfile == null) {
            userProfile = ListUtils.loadUserProfile();
            if (userProfile == null) {
                userProfile = new UserProfile();
            }
        }
    }

    /**
     * After a logout, the first getPlanSettings call loads the profile here. If that profile is
     * empty, a new standalone facility is returned. That facility is not attached to the profile,
     * and the method returns before load().
     */
    private void ensureUserSettings() {
        if (userSettings == null) {
            if (userProfile == null) {
                ensureUserProfile();
            }
            if (userProfile.isEmpty()) {
                userSettings = new FitnessFacility();
                return;
            }
            userSettings = userProfile.fitnessFacility;
        }

        // Also applies to a facility that was already cached but never loaded, so callers always
        // see loaded fields.
        if (!userSettings.loaded) {
           userSettings.load();
        }
    }

    @Override
    public String getAppProject() {
        // Returns null for a logged-out session.
        if (session.isLoggedIn()) {
            return ProjectManager.APP_PROJECT;
        }
        return null;
    }

    @Override
    public ThemeColors getThemeColors() {
        return loadingIndicator;
    }

    /** Takes the before (after false) or after photo of the media as the user's photo; null clears it. */
    public void updateImage(de.lorletec.core.model.media.MediaContainer media, boolean after) {
        FitnessFacility data = getUserData();
        if (data == null) {
            return;
        }
        de.lorletec.core.model.media.Media photo = media == null ? null : after ? media.body_after : media.body_before;
        // The URL is null when there is no media or no matching photo, so storing it clears the
        // old URL.
        String url = photo == null ? null : photo.getImageUrl(0);
        if (after) {
            data.photoAfterUrl = url;
        } else {
            data.photoBeforeUrl = url;
        }
        // Saved synchronously, unlike updateBodyImage, which pushes an asynchronous update.
        data.save();
    }

    public void updateLocation(BodyMeasurementSummary selection) {
        // Does nothing when plan settings are empty. The area is written to the field directly and
        // the location through its setter. If only the area differs, changed becomes true and a
        // single update covers both.
        if (selection == null || getPlanSettings().isEmpty()) {
            return;
        }
        boolean changed = false;
        if (!StringUtils.areEqual(selection.getAreaId(), getPlanSettings().getAreaId())) {
            userSettings.areaId = selection.getAreaId();
            changed = true;
        }
        if (!StringUtils.areEqual(selection.getLocationId(), getPlanSettings().getLocationId())) {
            getPlanSettings().setLocationId(selection.getLocationId());
            changed = true;
        }
        if (changed) {
            updatePlanSettingsAsync();
        }
    }

    @Override
    public boolean isFnLivestreamEnabled() {
        // The project must allow FN livestreams. After that, the same group check as
        // isInDefaultGroup grants access. Otherwise the plan's setting decides when group
        // livestreams apply, and without them access is granted.
        if (!getProject().isFnLivestreamsAllowed() || StringUtils2.isEmpty("poi::64df97ad-a7b1-4c67-84f6-b66fddc8187d")) {
            return false;
        }

        if (getUserProfile().isInGroup("")) {
            return true;
        }

        if (hasGroupLivestreams()) {
            return getPlanSettings().isFnLivestreamsEnabled();
        }
        return true;
    }

    public void updateBodyImage(MediaContainer container, boolean after) {
        // Uses getNewImageUrl, whereas updateImage uses getImageUrl(0).
        if (getPlanSettings().isEmpty()) {
            return;
        }
        String url;
        if (container == null) {
            url = null;
        } else if (after) {
            url = container.body_after == null ? null : container.body_after.getNewImageUrl();
        } else {
            url = container.body_before == null ? null : container.body_before.getNewImageUrl();
        }
        if (after) {
            // Compares with isSame and only writes and pushes when the URL actually changes, which
            // avoids redundant uploads.
            if (!StringUtils.isSame(getPlanSettings().getBodyAfterImageUrl(), url)) {
                userSettings.photoAfterUrl = url;
                updatePlanSettingsAsync();
            }
        } else if (!StringUtils.isSame(getPlanSettings().getBodyBeforeImageUrl(), url)) {
            userSettings.photoBeforeUrl = url;
            updatePlanSettingsAsync();
        }
    }

    @Override
    public void updatePlanSettingsAsync() {
        // Makes sure the facility exists and is loaded before the asynchronous update.
        ensureUserSettings();
        userSettings.asyncUpdate();
    }

    @Override
    public void applyProfile(ProfileItem p, boolean update, boolean notify) {
        // The cast requires p to be a Profile; any other ProfileItem throws ClassCastException.
        updateProfile((Profile) p, update, notify);
    }

    @Override
    public boolean isEsolutionEnabled() {
        // The project flag alone is not enough: the plan settings must also carry a non-empty
        // e-solution id.
        return getProject().enableEsolution() && !StringUtils2.isEmpty(getPlanSettings().getEsolutionId());
    }

    @Override
    public ProfileItem createProfile(String avatarUrl, String firstName) {
        String rid = session.getProfileId();
        // Without a stored profile id there is nothing to build on, so null is returned. The
        // returned profile is not saved.
        if (StringUtils2.isEmpty(rid)) {
            return null;
        }
        Profile p = new Profile(rid);
        p.first_name = firstName;
        p.avatarUrl = avatarUrl;
        return p;
    }

    @Override
    public boolean isMembershipActive() {
        return getProject().enableMembershipManagement() && getUserProfile().hasActiveMembership();
    }

    @Override
    public boolean isVirtualCoachEnabled() {
        // Without a plan the virtual coach is always off. Without member groups, any plan is
        // enough. With member groups, the plan's own flag decides.
        if (!getProject().enableVirtualCoach() || hasNoPlan()) {
            return false;
        }

        if (!getProject().enableMemeberGroup()) {
            return true;
        }

        return getPlanSettings().isVirtualCoachEnabled();
    }

    @Override
    public void setUserProfile(UserItem user, ProfileItem p) {
        initProfile((User) user, (Profile) p);
    }

    @Override
    public boolean isRegistered() {
        return isLoggedIn();
    }

    @Override
    public boolean isLesMillsFullContentEnabled() {
        // Same three-part rule as the other Les Mills and company fitness checks: member groups
        // are enabled, the project flag is set, and the plan's flag is set.
        return getProject().enableMemeberGroup()
                && getProject().enableLesMillsFullContent()
                && getPlanSettings().isLesMillsFullContentEnabled();
    }

    @Override
    public int getTotalCaloricRequirements() {
        return NutritionProfile.getTotalCaloricRequirements(appSettings);
    }

    @Override
    public void createUnauthorizedProfile() {
        // Builds placeholder profile and facility objects and saves both asynchronously.
        // userSettings is pointed at the new facility, while userId is left unchanged.
        userProfile = new UserProfile();
        userProfile.id = "Unauthorized";
        userProfile.project = "prj::01f61104-4bde-431a-9c59-3a7e592cef22";
        userProfile.username = "Unauthorized";
        userProfile.fitnessFacility = new FitnessFacility();
        userProfile.fitnessFacility.id = "Unauthorized";
        userProfile.fitnessFacility.async().save();
        userProfile.async().save();
        userSettings = userProfile.fitnessFacility;
    }

    @Override
    public String getUserId() {
        return userId;
    }

    @Override
    public boolean isBodycheckAvailable() {
        // The bodycheck id is checked for emptiness only after the null check, so a missing
        // bodycheck returns false.
        return getProject().enableBodycheck() && getUserProfile().getBodycheck() != null
                && !StringUtils2.isEmpty(getUserProfile().getBodycheck().bodycheckId());
    }

    @Override
    public FeatureFlags getProject() {
        // Never returns null, because ensureProjectData creates an empty object when none is
        // stored.
        ensureProjectData();
        return projectData;
    }

    @Override
    public void saveUserProfile() {
        ensureUserProfile();
        userProfile.save();
    }

    @Override
    public PlanSettings getPlanSettings() {
        ensureUserSettings();
        return userSettings;
    }

    @Override
    public boolean isFnCompanyFitnessEnabled() {
        return getProject().enableMemeberGroup()
                && getProject().enableFnCompanyFitness()
                && getPlanSettings().isFnCompanyFitnessEnabled();
    }

    @Override
    public boolean hasGroupAccess() {
        // Without member groups everyone has access. Contrast hasGroupOption, which returns false
        // in that case.
        if (!getProject().enableMemeberGroup()) {
            return true;
        }
        return getPlanSettings().hasGroupAccess();
    }

    @Override
    public void updateUserProfileAsync() {
        ensureUserProfile();
        userProfile.asyncUpdate();
    }

    @Override
    public boolean isMembershipRequested() {
        return getProject().enableMembershipManagement() && getUserProfile().hasMembershipRequest();
    }

    @Override
    public boolean hasGroupOption() {
        if (!getProject().enableMemeberGroup()) {
            return false;
        }

        return getPlanSettings().hasGroupOption();
    }

    @Override
    public boolean updateProject(ProjectItem p, Object settings, Object membership) {
        if (p == null) {
            return false;
        }
        ensureProjectData();
        return projectData.updateAsync((Project) p, (ProjectSettings) settings, (MembershipSettings) membership);
    }

    @Override
    public boolean isFitpointEnabled() {
        // The global support flag is checked first. A registered user then gets fitpoints
        // regardless of project flags. A guest needs the project flag and, when brand settings are
        // used, the brand's hasFitpoint.
        if (!BooleanFlags.fitpointSupported) {
            return false;
        }

        if (isRegistered()) {
            return true;
        }

        if (!getProject().enableFitpoint()) {
            return false;
        }

        if (BooleanFlags.useBrandSettings) {
            return view.getBrand().hasFitpoint();
        }
        return true;
    }

    @Override
    public void logout() {
        // The countries are kept, and so are userPreferences and accessIds, which clear() handles.
        // With the three caches set to null, the next getter rebuilds each one from the database
        // or as empty.
        session.clear();
        this.userProfile = null;
        this.projectData = null;
        this.userSettings = null;
        userId = "";
    }

    @Override
    public void savePlanSettings() {
        ensureUserSettings();
        userSettings.save();
    }

    @Override
    public void setUtilizationStudios(List<?> studios) {
        // When the project does not enable studio utilization, null is stored, which also replaces
        // any earlier list.
        if (getProject().enableRalvanexStudioUtilization()) {
            session.setUtilizationStudios(studios);
        } else {
            session.setUtilizationStudios(null);
        }
    }

    @Override
    public boolean isLesMillsGfContentEnabled() {
        return getProject().enableMemeberGroup()
                && getProject().enableLesMillsGfContent()
                && getPlanSettings().isLesMillsGfContentEnabled();
    }

    @Override
    public boolean isProfileComplete() {
        return getUserProfile().isComplete();
    }

    @Override
    public boolean isPoiSelectable(String poiId) {
        // The FN app requires a non-empty POI id and then applies the membership rule in
        // canUsePoiSelection. Other apps ask the brand view, passing whether the user is a member.
        if (AppFlags.isFnApp()) {
            if (StringUtils2.isEmpty(poiId)) {
                return false;
            }
            return canUsePoiSelection();
        }

        return view.isPoiAllowed(poiId, getUserProfile().isMember());
    }

    @Override
    public List<String> getFilters() {
        return session.getFilters();
    }

    @Override
    public boolean isCurrentProfile(ProfileItem p) {
        if (p == null) {
            return false;
        }
        ensureUserProfile();
        // The profile is ensured first, so the comparison never runs against null.
        return userProfile.matchesProfile((Profile) p);
    }

    @Override
    public boolean isShopEnabled() {
        // Order matters. With brand settings, both the project's and the brand's shop flags are
        // needed. In the FN app, that same pair counts only when there is a plan; otherwise
        // hasOwnShopFn decides. Elsewhere, the project flag alone decides.
        if (BooleanFlags.useBrandSettings) {
            return getProject().hasOwnShop() && view.hasShop();
        }

        if (AppFlags.isFnApp()) {
            if (!hasNoPlan() && getProject().hasOwnShop() && view.hasShop()) {
                return true;
            }

            return getProject().hasOwnShopFn();
        }

        return getProject().hasOwnShop();
    }

    @Override
    public void applyPoi(PoiItem poi, Object size) {
        updatePoi((Poi) poi, (ImageSize) size);
    }

    @Override
    public boolean enableBodycheck() {
        return getProject().enableBodycheck();
    }

    @Override
    public boolean enableLockers() {
        return getProject().enableLockers();
    }

    @Override
    public boolean enableStripe() {
        // A Stripe-enabled project still returns false for a user without a plan.
        return getProject().enableStripe() && !hasNoPlan();
    }

    @Override
    public boolean enableWod() {
        // The same group check as isInDefaultGroup overrides the project's WOD flag.
        if (getUserProfile().isInGroup("")) {
            return true;
        }

        return getProject().enableWod();
    }

    @Override
    public String getProfileId() {
        return session.getProfileId();
    }

    @Override
    public boolean isLesMillsCycleContentEnabled() {
        return getProject().enableMemeberGroup()
                && getProject().enableLesMillsCycleContent()
                && getPlanSettings().isLesMillsCycleContentEnabled();
    }

    @Override
    public void setFilters(List<String> filters) {
        session.setFilters(filters);
    }

    @Override
    public boolean isInDefaultGroup() {
        return getUserProfile().isInGroup("");
    }

    @Override
    public boolean isOwnProfile(ProfileItem p) {
        return session.isOwnProfile(p);
    }

    @Override
    public boolean hasNoPlan() {
        // Many checks depend on this: an empty plan id means no plan.
        return StringUtils2.isEmpty(getPlanSettings().getPlanId());
    }

    @Override
    public UserProfile2 getUserProfile() {
        ensureUserProfile();
        return userProfile;
    }

    @Override
    public boolean hasLiveContent() {
        // Evaluated left to right and stops at the first enabled source.
        return isFnLivestreamEnabled() || isLivestreamEnabled() || isFnCompanyFitnessEnabled()
                || isLesMillsBaseContentEnabled() || isLesMillsCycleContentEnabled()
                || isLesMillsGfContentEnabled() || isLesMillsFullContentEnabled();
    }

    @Override
    public Object getSessionData() {
        return session.getSessionData();
    }

    @Override
    public List<String> getCountryCodes() {
        // The list is built once and reused until setCountries resets it.
        if (StringUtils2.isEmptyList(countries)) {
            return null;
        }
        if (countryCodes == null) {
            buildCountryCodes();
        }
        return countryCodes;
    }

    @Override
    public String getSessionKey() {
        return session.getSessionKey();
    }

    @Override
    public boolean isAppointmentEnabled() {
        // && binds tighter than ||. Either the e-solution appointment pair holds, or the project
        // enables appointments and the brand view allows them for the current plan id.
        return isEsolutionEnabled() && getProject().enableEsolutionAppt()
                || getProject().enableAppointment() && this.view.isAppointmentAllowed(getPlanSettings().getPlanId());
    }

    @Override
    public ItemStyle getItemStyle() {
        return view;
    }

    @Override
    public void applyIntro(ProjectItem p) {
        updateIntro((Project) p);
    }

    @Override
    public String getPlanId() {
        return getPlanSettings().getPlanId();
    }

    @Override
    public boolean isCompanyFitnessEnabled() {
        return getProject().enableMemeberGroup()
                && getProject().enableCompanyFitness()
                && getPlanSettings().isCompanyFitnessEnabled();
    }

    @Override
    public int getSessionCount() {
        return session.getSessionCount();
    }

    @Override
    public boolean hasBodycheck() {
        return getUserProfile().getBodycheck() != null && !StringUtils2.isEmpty(getUserProfile().getBodycheck().bodycheckId());
    }

    @Override
    public boolean isLoggedIn() {
        return session.isLoggedIn();
    }

    @Override
    public boolean isLesMillsBaseContentEnabled() {
        return getProject().enableMemeberGroup()
                && getProject().enableLesMillsBaseContent()
                && getPlanSettings().isLesMillsBaseContentEnabled();
    }

    @Override
    public boolean isPoiSelectionEnabled() {
        if (AppFlags.isFnApp()) {
            if (hasNoPlan()) {
                return false;
            }

            return canUsePoiSelection();
        }
        // In the FN app, users without a plan cannot select a POI. Other apps ask the brand view
        // based on member status.
        return view.isPoiSelectable(getUserProfile().isMember());
    }

    @Override
    public boolean isMembershipManaged() {
        // Requires membership management plus either an active membership or a pending request.
        return getProject().enableMembershipManagement()
                && (getUserProfile().hasActiveMembership() || getUserProfile().hasMembershipRequest());
    }

    @Override
    public String getSessionName() {
        return session.getSessionName();
    }

    @Override
    public void updateProjectAsync() {
        ensureProjectData();
        projectData.asyncUpdate();
    }

    @Override
    public void setCountries(Object data) {
        // The cast is unchecked, so non-Country elements fail only when the lookups are built.
        // Both lookups are reset so they are rebuilt from the new list.
        countries = (List<Country>) data;
        countryCodes = null;
        countryNames = null;
    }

    @Override
    public Map<String, String> getCountryNames() {
        if (StringUtils2.isEmptyList(countries)) {
            return null;
        }
        // Rebuilt when the map is empty, not only when it is null, which differs from
        // getCountryCodes.
        if (StringUtils2.isEmptyMap(countryNames)) {
            buildCountryNames();
        }
        return countryNames;
    }

    public boolean hasGroupLivestreams() {
        // When this is true, isLivestreamEnabled and isFnLivestreamEnabled defer to the plan's own
        // livestream flags.
        return !hasNoPlan() && getProject().enableMemeberGroup()
                && (getProject().isFnLivestreamsAllowed() || getProject().isLivestreamsAllowed());
    }

    @Override
    public int getTotalCaloric() {
        return NutritionProfile.getTotalCaloric(appSettings);
    }

    @Override
    public boolean isBringFriendEnabled() {
        // With Ralvanex the profile alone decides. The membership, plan, config and member checks
        // below are skipped.
        if (getProject().enableRalvanex()) {
            return getUserProfile().canBringFriend();
        }

        // Every condition must hold, including the brand view's bringFriendFeature setting and an
        // active membership for a member.
        return getProject().enableMembershipManagement()
                && getProject().enableBringFriend()
                && !hasNoPlan() && this.view.settings.bringFriendFeature && getUserProfile().isMember()
                && getUserProfile().hasActiveMembership();
    }

    public boolean canUsePoiSelection() {
        // && binds tighter than ||: Ralvanex alone suffices, while membership management also
        // needs an active membership.
        return getProject().enableRalvanex() || getProject().enableMembershipManagement()
                && getUserProfile().hasActiveMembership();
    }

    @Override
    public boolean isBodycheckAllowed() {
        // The project flag is always required. The brand view is consulted only when brand
        // settings or brand bodycheck are in use; otherwise the answer is true.
        if (!getProject().enableBodycheck()) {
            return false;
        }

        if (!BooleanFlags.useBrandSettings && !AppFlags.usesBrandBodycheck()) {
            return true;
        }

        return view.isBodycheckAllowed();
    }

    @Override
    public boolean isAuthenticated() {
        return isRegistered();
    }

    @Override
    public boolean isPreview() {
        return false;
    }

    @Override
    public boolean isEventEnabled() {
        return getProject().enableEvent();
    }

    @Override
    public boolean isLivestreamEnabled() {
        // Same structure as the FN variant, minus the group shortcut: project permission first,
        // then the plan flag when group livestreams apply.
        if (!getProject().isLivestreamsAllowed()) {
            return false;
        }

        if (hasGroupLivestreams()) {
            return getPlanSettings().isLivestreamsEnabled();
        }
        return true;
    }

    // the session as the jobs and services use it

    @Override
    public void save() {
        // All three are written synchronously. Because of the ensure calls, any of them not yet
        // cached is loaded, or created empty, and then saved.
        saveUserProfile();
        savePlanSettings();
        ensureProjectData();
        projectData.save();
    }

    @Override
    public void clear() {
        // accessIds.clear() does not go through the overridden put, so the workout ids already
        // written to the training settings are left as they are.
        logout();
        userPreferences.clearAll();
        accessIds.clear();
    }

    /**
     * Drops the objects held in memory, so the getters read them again from the database; the profile is stored first,
     * so what the sign-in loaded into it (open fees, open shop payments: AuthService.loginFitness) is read back too.
     */
    @Override
    public void restoreState() {
        if (userProfile != null) userProfile.save();
        userProfile = null;
        userSettings = null;
        projectData = null;
    }

    /** Takes the signed-in user of the stored session. */
    @Override
    public void applyLoginState() {
        // at sign-in the stored session is written after this (AuthService.loginFitness): the profile just set stays
        String storedId = session.getProfileId();
        // A null stored id keeps the current userId. The profile and its settings are then loaded
        // so the getters work at once.
        if (storedId != null) userId = storedId;
        ensureUserProfile();
        ensureUserSettings();
    }

    @Override
    public UserProfile2 getUserSettings() {
        // Returns the same profile object as getUserProfile and getProfileSettings.
        return getUserProfile();
    }

    @Override
    public UserProfile2 getProfileSettings() {
        return getUserProfile();
    }

    @Override
    public FitnessFacility getUserData() {
        ensureUserSettings();
        return userSettings;
    }

    /** The user's studio (id, title, project and city of the plan settings). */
    @Override
    public Poi getPoi() {
        // Builds a new Poi from the facility fields on each call. For an empty profile these come
        // from a new FitnessFacility.
        FitnessFacility f = getUserData();
        Poi poi = new Poi(f.studioTitle, f.studioId);
        poi.project = f.studioProject;
        poi.city = f.studioCity;
        return poi;
    }

    @Override
    public String getProjectId() {
        ensureProjectData();
        // Can be null or empty for a newly created ProjectData. Calling this never returns a null
        // object reference for projectData itself.
        return projectData.id;
    }

    @Override
    public String getGymId() {
        return getPlanSettings().getPoiId();
    }

    @Override
    public FeatureFlags getConfig() {
        return getProject();
    }

    @Override
    public FeatureFlags getProjectSettings() {
        return getProject();
    }

    @Override
    public FeatureFlags getShopConfig() {
        return getProject();
    }

    @Override
    public Map<String, String> getAccessIds() {
        // Returns the live map. A put on it also writes the workout id and api id to the training
        // settings and saves them synchronously.
        return accessIds;
    }

    @Override
    public List<String> getShopCountries() {
        List<String> codes = getCountryCodes();
        // Returns an empty list instead of null while countries are missing.
        return codes == null ? Collections.emptyList() : codes;
    }

    @Override
    public boolean hasStudio() {
        return !StringUtils2.isEmpty(getPlanSettings().getPoiId());
    }

    @Override
    public boolean isShopAvailable() {
        return isShopEnabled();
    }

    @Override
    public boolean isFitnessEnabled() {
        return getProject().enableHC();
    }

    @Override
    public void resetFitnessRefresh() {
        // Resets the refresh clock by storing the current time under FITNESS_REFRESH.
        appSettings.saveTimestampNow("FITNESS_REFRESH");
    }

    @Override
    public boolean showOnlyCoursesWithHardware() {
        return getProject().enableKeiser();
    }

    @Override
    public boolean updateFromProfile(Profile profile, boolean update, boolean notify) {
        // Unlike updateProfile, this saves synchronously instead of pushing an async update, and
        // it returns whether applyProfile reported a change.
        if (profile == null) {
            return false;
        }
        ensureUserProfile();
        boolean changed = userProfile.applyProfile(profile, true, true, update, notify);
        userSettings = userProfile.fitnessFacility;
        // the stored profile (the editor's copy, ListUtils.findProfile) follows the answer, its
        // facility (training and professional settings, not in the returned flag) too
        saveUserProfile();
        return changed;
    }

    @Override
    public boolean updateProjectSettings(Project project, ProjectSettings settings, MembershipSettings membership) {
        if (project == null) {
            return false;
        }
        ensureProjectData();
        // Same as updateProject, but typed, so no casts are needed.
        return projectData.updateAsync(project, settings, membership);
    }

    @Override
    public void setStudioUtilization(Integer utilization) {
        studioUtilization = utilization;
    }

    @Override
    public boolean hasProfessionalsSubscription() {
        return userPreferences.isProfessionalSubscribed();
    }

    @Override
    public boolean isAiAnalysisEnabled() {
        return hasProfessionalsSubscription();
    }

    @Override
    public boolean isGymLivestreamsEnabled() {
        return isLivestreamEnabled();
    }

    @Override
    public boolean isFnLivestreamsEnabled() {
        return isFnLivestreamEnabled();
    }

    @Override
    public boolean isOnlineWorkoutEnabled() {
        // Reads the facility field directly, after the facility has been ensured and loaded.
        return getUserData().onlineWorkoutEnabled;
    }

    @Override
    public boolean isLesMillsBaseEnabled() {
        return isLesMillsBaseContentEnabled();
    }

    @Override
    public boolean isLesMillsCycleEnabled() {
        return isLesMillsCycleContentEnabled();
    }

    @Override
    public boolean isLesMillsGfEnabled() {
        return isLesMillsGfContentEnabled();
    }

    @Override
    public boolean isLesMillsFullEnabled() {
        return isLesMillsFullContentEnabled();
    }

    @Override
    public boolean isPersonalWorkoutFilter() {
        return appSettings.getBooleanValue("PERSONAL_WORKOUT_FILTER");
    }

    @Override
    public boolean isVcEnabled() {
        return isVirtualCoachEnabled();
    }

    @Override
    public void onTrialTrainingsChanged() {
        saveUserProfile();
    }

    @Override
    public de.lorletec.core.db.model.AppSettings app() {
        return view.getSettings();
    }

    @Override
    public boolean isGuest() {
        return !isLoggedIn();
    }

    @Override
    public String proPoiId() {
        return userPreferences.getAppProfessionalPoi();
    }

    @Override
    public String proProjectId() {
        return userPreferences.getAppProfessionalProjectKey();
    }

    @Override
    public boolean useAppProject() {
        return hasProfessionalsSubscription();
    }

    @Override
    @SuppressWarnings("unchecked")
    public kotlin.Pair<List<ProfessionalProfile>, List<ProfessionalProfile>> professionalProfiles() {
        // The double cast is unchecked. Because generics are erased, wrong element types surface
        // only as a ClassCastException when elements are read.
        return (kotlin.Pair<List<ProfessionalProfile>, List<ProfessionalProfile>>) (kotlin.Pair<?, ?>) userPreferences.getProfessionalsPair();
    }

    @Override
    public boolean updateProfessional(Profile profile) {
        ensureUserProfile();
        // The professionals are set on the in-memory profile and then passed to the preferences.
        // The profile itself is not saved here.
        userProfile.setProfessionals(profile);
        return userPreferences.updateSubscriptions(userProfile);
    }

    @Override
    public List<String> listShownRoutines() {
        List<String> list = userPreferences.getShownRoutinesList();
        // Returns an empty list instead of null when nothing has been stored.
        return list == null ? Collections.emptyList() : list;
    }

    @Override
    public void storeShownRoutines(List<String> routines) {
        userPreferences.updateShownRoutines(routines);
    }

    @Override
    public void notifyMembershipChanged() {
        // The main screen takes it (sticky) and reloads its settings.
        org.greenrobot.eventbus.EventBus.getDefault().postSticky(new de.lorletec.core.jobs.profile.ProfileRefreshJob.ProfileRefreshEvent(true));
    }

    /**
     * Posts the same sticky refresh event as notifyMembershipChanged.
     */
    @Override
    public void notifyGymChanged() {
        // The main screen takes it (sticky) and reloads its settings.
        org.greenrobot.eventbus.EventBus.getDefault().postSticky(new de.lorletec.core.jobs.profile.ProfileRefreshJob.ProfileRefreshEvent(true));
    }

    @Override
    public String accessToken() {
        return appSettings.getAuthToken();
    }

    @Override
    public int utilizationPercent() {
        // Unboxing null would throw, so a missing value is reported as 0.
        return studioUtilization == null ? 0 : studioUtilization;
    }

    @Override
    public String historyFilter() {
        // Returns "" when no history filter is stored.
        return appSettings.getString("HISTORY_FILTER", "");
    }
}
