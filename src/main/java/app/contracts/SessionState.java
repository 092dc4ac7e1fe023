package app.contracts;

import java.util.List;
import java.util.Map;

import app.items.PoiItem;
import app.items.ProfileItem;
import app.items.ProjectItem;
import app.items.UserItem;
import de.lorletec.api.modelnoproguard.project.ProjectSettings;
import de.lorletec.core.db.model.FitnessFacility;
import de.lorletec.core.model.gyms.Poi;
import de.lorletec.core.model.user.Profile;
import membership.MembershipSettings;
import project.Project;

/**
 * Session of the app: who is signed in, the stored profile, the user's plan and studio, the
 * project's features, and the answers to the feature questions built on them.
 */
public interface SessionState {

    FeatureFlags getProject();

    ItemStyle getItemStyle();

    List<String> getCountryCodes();

    List<String> getFilters();

    Map<String, String> getCountryNames();

    Object getSessionData();

    PlanSettings getPlanSettings();

    ProfileItem createProfile(String avatarUrl, String firstName);

    String getAppProject();

    String getPlanId();

    String getProfileId();

    String getSessionKey();

    String getSessionName();

    String getUserId();

    default String getCurrentUserId() {
        return getUserId();
    }

    ThemeColors getThemeColors();

    UserProfile2 getUserProfile();

    boolean enableBodycheck();

    boolean enableLockers();

    boolean enableStripe();

    boolean enableWod();

    boolean hasBodycheck();

    boolean hasGroupAccess();

    boolean hasGroupOption();

    boolean hasLiveContent();

    boolean hasNoPlan();

    boolean isAppointmentEnabled();

    boolean isAuthenticated();

    boolean isBodycheckAllowed();

    boolean isBodycheckAvailable();

    boolean isBringFriendEnabled();

    boolean isCompanyFitnessEnabled();

    boolean isCurrentProfile(ProfileItem p);

    boolean isEsolutionEnabled();

    boolean isEventEnabled();

    boolean isFitpointEnabled();

    boolean isFnCompanyFitnessEnabled();

    boolean isFnLivestreamEnabled();

    boolean isInDefaultGroup();

    boolean isLesMillsBaseContentEnabled();

    boolean isLesMillsCycleContentEnabled();

    boolean isLesMillsFullContentEnabled();

    boolean isLesMillsGfContentEnabled();

    boolean isLivestreamEnabled();

    boolean isLoggedIn();

    boolean isMembershipActive();

    boolean isMembershipManaged();

    boolean isMembershipRequested();

    boolean isOwnProfile(ProfileItem p);

    boolean isPoiSelectable(String poiId);

    boolean isPoiSelectionEnabled();

    boolean isPreview();

    boolean isProfileComplete();

    boolean isRegistered();

    boolean isShopEnabled();

    boolean isVirtualCoachEnabled();

    boolean updateProject(ProjectItem p, Object settings, Object membership);

    int getSessionCount();

    int getTotalCaloric();

    int getTotalCaloricRequirements();

    void applyIntro(ProjectItem p);

    void applyPoi(PoiItem poi, Object size);

    void applyProfile(ProfileItem p, boolean update, boolean notify);

    void createUnauthorizedProfile();

    void logout();

    void savePlanSettings();

    void saveUserProfile();

    void setCountries(Object data);

    void setFilters(List<String> filters);

    void setUserProfile(UserItem user, ProfileItem p);

    void setUtilizationStudios(List<?> studios);

    void updatePlanSettingsAsync();

    void updateProjectAsync();

    void updateUserProfileAsync();

    // used by the jobs and services

    void save();

    void clear();

    void restoreState();

    void applyLoginState();

    UserProfile2 getUserSettings();

    UserProfile2 getProfileSettings();

    FitnessFacility getUserData();

    Poi getPoi();

    String getProjectId();

    String getGymId();

    FeatureFlags getConfig();

    FeatureFlags getProjectSettings();

    FeatureFlags getShopConfig();

    Map<String, String> getAccessIds();

    List<String> getShopCountries();

    boolean hasStudio();

    boolean isShopAvailable();

    boolean isFitnessEnabled();

    void resetFitnessRefresh();

    boolean showOnlyCoursesWithHardware();

    boolean updateFromProfile(Profile profile, boolean update, boolean notify);

    boolean updateProjectSettings(Project project, ProjectSettings settings, MembershipSettings membership);

    void setStudioUtilization(Integer utilization);

    boolean hasProfessionalsSubscription();

    boolean isAiAnalysisEnabled();

    /** The AI summary of a bodycheck's mass analysis is offered (AI analysis enabled). */
    default boolean isMassEnabled() {
        return isAiAnalysisEnabled();
    }

    boolean isGymLivestreamsEnabled();

    boolean isFnLivestreamsEnabled();

    boolean isOnlineWorkoutEnabled();

    boolean isLesMillsBaseEnabled();

    boolean isLesMillsCycleEnabled();

    boolean isLesMillsGfEnabled();

    boolean isLesMillsFullEnabled();

    boolean isPersonalWorkoutFilter();

    boolean isVcEnabled();

    void onTrialTrainingsChanged();

    /** The app's settings row (brand, news filters, custom-app studios). */
    de.lorletec.core.db.model.AppSettings app();

    boolean isGuest();

    // the professionals of the user (AI coach subscription) and what the settings manager keeps up to date

    String proPoiId();

    String proProjectId();

    /** Requests go with the app project (a pro subscription is active). */
    boolean useAppProject();

    /** The professionals the user may choose from (first) and the chosen ones (second). */
    kotlin.Pair<List<app.model.ProfessionalProfile>, List<app.model.ProfessionalProfile>> professionalProfiles();

    /** Takes the professionals of the profile; true when they changed. */
    boolean updateProfessional(Profile profile);

    List<String> listShownRoutines();

    void storeShownRoutines(List<String> routines);

    void notifyMembershipChanged();

    /** The api auth token of the signed-in user. */
    String accessToken();

    /** The utilisation of the user's studio in percent (0 while unknown). */
    int utilizationPercent();

    /** The stored filter of the training history ("" = all). */
    String historyFilter();

    default String getOAuthToken() {
        return accessToken();
    }

    /** The profile may not be used before it is completed. */
    default boolean isProfileLocked() {
        return !isProfileComplete();
    }

    void notifyGymChanged();

    /** The membership data of the user (kept in the user profile). */
    default UserProfile2 membership() {
        return getUserProfile();
    }

    /** The user's studio (its id and name; the course schedule is the studio's). */
    default CurrentPoi gym() {
        return currentPoi();
    }

    default void saveCurrentUser() {
        saveUserProfile();
    }

    // the same values under the names the Kotlin callers use

    /** The brand theme of the project (custom colours, toolbar). */
    default ItemStyle branding() {
        return getItemStyle();
    }

    default String myProfileId() {
        return getProfileId();
    }

    default String userId() {
        return getUserId();
    }

    /** The signed-in user's profile (the main screen's name for it). */
    default UserProfile2 current() {
        return getUserProfile();
    }

    default UserProfile2 userProfile() {
        return getUserProfile();
    }

    default FitnessFacility userData() {
        return getUserData();
    }

    /** The user's studio is an eGym facility: its bodychecks need the user's eGym login. */
    default boolean requiresEgymLogin() {
        FitnessFacility data = getUserData();
        return data != null && data.egymFacility;
    }

    /** A guest (not signed in) is first led to set up an account. */
    default boolean needsRoutineSetup() {
        return isGuest();
    }

    /** Takes name, gender and address of the fetched profile into the stored user; true if any changed. */
    default boolean updateContactData(Profile profile) {
        UserProfile2 user = getUserProfile();
        return profile != null && user instanceof de.lorletec.core.db.model.UserProfile
                && ((de.lorletec.core.db.model.UserProfile) user).updateFromProfile(profile);
    }

    default void saveProjectSettings() {
        FeatureFlags project = getProjectSettings();
        if (project instanceof com.raizlabs.android.dbflow.structure.BaseModel) {
            ((com.raizlabs.android.dbflow.structure.BaseModel) project).save();
        }
    }

    /** Routine types are offered by the project. */
    default boolean getHasRoutineTypes() {
        return isRoutinesEnabled();
    }

    /** The studio of the user is a premium studio. */
    default boolean isPremium() {
        FitnessFacility data = getUserData();
        return data != null && data.studioPremium;
    }

    /** The user has a membership that is managed on the web, not in the app. */
    default boolean hasWebMembership() {
        UserProfile2 user = getUserProfile();
        return user != null && user.isMembershipValid() && !isMembershipManaged();
    }

    /** Stores the project settings after a change (in the background). */
    default void updateProject() {
        updateProjectAsync();
    }

    /** Stores the user profile after a change (in the background). */
    default void updateUser() {
        updateUserProfileAsync();
    }

    default boolean esolutionEnabled() {
        return getConfig().enableEsolution();
    }

    default boolean isMembershipEnabled() {
        return isMembershipManaged();
    }

    /** The privacy settings belong to a signed-in user. */
    default boolean isPrivacySettingsEnabled() {
        return isLoggedIn();
    }

    default boolean isLoggedOut() {
        return !isLoggedIn();
    }

    /** The signed-in user's profile under the name the edit screens use. */
    default UserProfile2 getAccount() {
        return getUserProfile();
    }

    default FeatureFlags appConfig() {
        return getConfig();
    }

    default FitnessFacility getRoutineSettings() {
        return getUserData();
    }

    default FitnessFacility getTrainingSettings() {
        return getUserData();
    }

    default void saveRoutineSettings() {
        saveUserData();
    }

    default void saveTrainingSettings() {
        saveUserData();
    }

    /** The user's profile under the names the detail screens use (the profile to share from, the stream's user). */
    default UserProfile2 getProfileData() {
        return getUserProfile();
    }

    default UserProfile2 getProfileSession() {
        return getUserProfile();
    }

    /** The ids of the user's favorite studios. */
    default java.util.List<String> favorites() {
        java.util.List<String> ids = new java.util.ArrayList<>();
        UserProfile2 p = getUserProfile();
        if (p instanceof de.lorletec.core.db.model.UserProfile
                && ((de.lorletec.core.db.model.UserProfile) p).getFavoriteList() != null) {
            for (de.lorletec.core.db.model.FavoritePoi f : ((de.lorletec.core.db.model.UserProfile) p).getFavoriteList()) {
                ids.add(f.poiId);
            }
        }
        return ids;
    }

    /** The studio kept on this device when the app is used without an account (see AppSettings). */
    default de.lorletec.core.settings.AppSettings.SavedPoi savedPoi() {
        return app.di.AppInjector.get(de.lorletec.core.settings.AppSettings.class).savedPoi();
    }

    default void saveFavoritePoi(de.lorletec.core.model.gyms.Poi poi, images.ImageSize size) {
        app.di.AppInjector.get(de.lorletec.core.settings.AppSettings.class).saveFavoritePoi(poi, size);
    }

    default UserProfile2 getFavorites() {
        return getUserProfile();
    }

    default ItemStyle getBrandTheme() {
        return getItemStyle();
    }

    default ItemStyle getColorScheme() {
        return getItemStyle();
    }

    default FeatureFlags settings() {
        return getProject();
    }

    default FeatureFlags getCountryConfig() {
        return getProject();
    }

    /** The brand settings (and their news configuration) of the app. */
    default ItemStyle getCustomizationManager() {
        return getItemStyle();
    }

    /** The stored lists of the user (blocked profiles, favorites ...), kept in the user profile. */
    default UserProfile2 getSettingsStore() {
        return getUserProfile();
    }

    /** The profile (avatar and name) a professional shows with. */
    default ProfileItem buildProfile(String avatarUrl, String name) {
        return createProfile(avatarUrl, name);
    }

    default boolean isProfessionalEnabled() {
        return hasProfessionalsSubscription();
    }

    default UserProfile2 getClient() {
        return getUserProfile();
    }

    default UserProfile2 getUser() {
        return getUserProfile();
    }

    // the same values under the names the profile editor uses

    default ItemStyle imageLoader() {
        return getItemStyle();
    }

    default ItemStyle getImageLoader() {
        return getItemStyle();
    }

    default ItemStyle itemStyle() {
        return getItemStyle();
    }

    default ItemStyle getAccountSettings() {
        return getItemStyle();
    }

    default ItemStyle configuration() {
        return getItemStyle();
    }

    default ItemStyle getAppConfig() {
        return getItemStyle();
    }

    default ItemStyle customization() {
        return getItemStyle();
    }

    default ItemStyle theme() {
        return getItemStyle();
    }

    default FeatureFlags getFeatureFlags() {
        return getConfig();
    }

    default ItemStyle getConfiguration() {
        return getItemStyle();
    }

    /** What shared links are built with (the project's settings). */
    default FeatureFlags getShareSettings() {
        return getConfig();
    }

    default FeatureFlags getCurrentProject() {
        return getProject();
    }

    default FeatureFlags features() {
        return getConfig();
    }

    default FeatureFlags config() {
        return getConfig();
    }

    default UserProfile2 currentUser() {
        return getUserProfile();
    }

    default UserProfile2 currentProfile() {
        return getUserProfile();
    }

    default UserProfile2 getCurrentProfile() {
        return getUserProfile();
    }

    default UserProfile2 user() {
        return getUserProfile();
    }

    default UserProfile2 getProfile() {
        return getUserProfile();
    }

    /** Stores the user's studio and settings data. */
    default void saveUserData() {
        FitnessFacility data = getUserData();
        if (data != null) {
            data.save();
        }
    }

    // names the home tabs use

    default FeatureFlags projectSettings() {
        return getProjectSettings();
    }

    default FeatureFlags getFeatures() {
        return getProject();
    }

    default FeatureFlags projectConfig() {
        return getProject();
    }

    default FeatureFlags catalog() {
        return getProject();
    }

    default ItemStyle style() {
        return getItemStyle();
    }

    default ItemStyle getStyle() {
        return getItemStyle();
    }

    default ItemStyle getTheme() {
        return getItemStyle();
    }

    default UserProfile2 getCurrentUser() {
        return getUserProfile();
    }

    default boolean hasPoi() {
        return getPoi() != null;
    }

    /** The member has no gym to plan for yet and may pick one (the home tab's plan button then opens the picker). */
    default boolean hasPoiSelection() {
        String gymId = currentPoi().id();
        return (gymId == null || gymId.isEmpty()) && isPoiSelectionEnabled();
    }

    default boolean isRoutinesEnabled() {
        return getProject().enableRoutineTypes();
    }

    default boolean isScoringEnabled() {
        return getProject().enableFitpoint();
    }

    default boolean isEsolutionAvailable() {
        return isEsolutionEnabled();
    }

    default boolean hasSubscription() {
        return getUserProfile().hasFnSubscriptionAccess();
    }

    default boolean hasAiSubscription() {
        return hasProfessionalsSubscription();
    }

    default boolean hasProfessional() {
        return hasProfessionalsSubscription();
    }

    default boolean hasPro() {
        return hasProfessionalsSubscription();
    }

    default boolean isProfessionalsEnabled() {
        return hasProfessionalsSubscription();
    }

    default boolean isAileanEnabled() {
        return isAiAnalysisEnabled();
    }

    default boolean isVcMember() {
        return isVcEnabled();
    }

    default boolean isCoachEnabled() {
        return isVirtualCoachEnabled();
    }

    default boolean isTrainingEnabled() {
        return getUserProfile().isTrainingEnabled();
    }

    default boolean isBodycheckEnabled() {
        return isBodycheckAvailable();
    }

    default boolean isGroupEnabled() {
        return hasGroupAccess();
    }

    default boolean isWorkoutEnabled() {
        return isOnlineWorkoutEnabled();
    }

    default boolean isMembershipContractEnabled() {
        return isMembershipManaged();
    }

    default int userTargetCalories() {
        return getTotalCaloricRequirements();
    }

    default int userBurnedCalories() {
        return getTotalCaloric();
    }

    default boolean isThemed() {
        return getItemStyle().isThemeEnabled();
    }

    default void tintProgressBar(android.view.View progressBar) {
        getItemStyle().tintViewsWithoutContext(progressBar);
    }

    /** The content languages the project offers; none known by default (the web pages then use "de"). */
    default java.util.List<String> getLanguages() {
        return java.util.Collections.emptyList();
    }

    // the home tabs' views of the session

    /** The fitpoint stats of the user (level, progress, its bounds, workouts, streak). */
    default FitnessFacility profile() {
        return getUserData();
    }

    default CurrentPoi currentPoi() {
        return new CurrentPoi(getPoi(), getUserData());
    }

    default CurrentPoi getCurrentPoi() {
        return currentPoi();
    }

    default State state() {
        return new State(this);
    }

    default SessionState session() {
        return this;
    }

    default SessionState modules() {
        return this;
    }

    default boolean isReportEnabled() {
        return isReportsEnabled();
    }

    default String projectId() {
        return getProjectId();
    }

    /** The brand style of the app (custom colour). */
    default ItemStyle getBranding() {
        return getItemStyle();
    }

    /** No user is signed in. */
    default boolean isAnonymous() {
        return !isLoggedIn();
    }

    /** The session's data (the user's profile) has been loaded, so screens can ask for their content. */
    /** The session as the feeds reach it. */
    default SessionState getSession() {
        return this;
    }

    /** A user is signed in. */
    default boolean isReady() {
        return isLoggedIn();
    }

    /** Gives a screen's progress bar the brand style. */
    default void setProgressBar(android.content.Context context, android.widget.ProgressBar progressBar) {
        getItemStyle().styleProgressBar(context, progressBar);
    }

    default boolean isReady(Object screen) {
        return getUserProfile() != null;
    }

    /** The app's settings as the community blocks read them (hidePartners). */
    default SessionState getAppSettings() {
        return this;
    }

    default boolean hidePartners() {
        return !isPartnersEnabled();
    }

    /** Training partners are offered to users with a profile. */
    default boolean isPartnersEnabled() {
        return isLoggedIn();
    }

    default boolean isNutritionEnabled() {
        return getItemStyle().getSettings() != null && getItemStyle().getSettings().nutritionEnabled;
    }

    /** The brand hides the home sections: the home screen is the compact one. */
    default boolean isCompactHome() {
        return !getItemStyle().isVisibleOnHome();
    }

    default boolean hideHomeButtons() {
        return isCompactHome();
    }

    /** No first-run hint overlay is configured in this app. */
    default boolean hasOverlay() {
        return false;
    }

    default void showOverlay(android.app.Activity activity, android.view.View anchor, boolean force) {
    }

    default boolean hasGymFeed(String targetId) {
        return targetId != null && hasStudio();
    }

    default boolean isGlobalAppEnabled() {
        return getItemStyle().isFitnessNation();
    }

    default boolean isExercisesEnabled() {
        return getUserProfile().isTrainingEnabled();
    }

    default boolean isReportsEnabled() {
        return isVcEnabled();
    }

    /** A custom web link (menu button) is configured by the brand. */
    default boolean isWebLinkEnabled() {
        return getItemStyle().getSettings() != null && getItemStyle().getSettings().menuUrl != null
                && !getItemStyle().getSettings().menuUrl.isEmpty();
    }

    default boolean isPhotoChallengeEnabled() {
        return isEventEnabled();
    }

    /** The recommended timeline (11) is offered with a professionals (pro) subscription. */
    default boolean isRecommendedEnabled() {
        return proPoiId() != null && !proPoiId().isEmpty();
    }

    /** The user's studio as the home header shows it. */
    class CurrentPoi {
        public final Poi poi;
        public final String name;
        public final String subtitle;
        public final float score;
        public final int capacity;
        public final int checkins;

        public CurrentPoi(Poi poi, FitnessFacility facility) {
            this.poi = poi;
            this.name = poi != null ? poi.getTitle() : facility != null ? facility.studioTitle : null;
            this.subtitle = poi != null ? poi.city : facility != null ? facility.studioCity : null;
            this.score = facility != null ? facility.rating : 0f;
            this.capacity = facility != null ? facility.studioCheckinsMax : 0;
            this.checkins = facility != null ? facility.studioCheckins : 0;
        }

        public String id() {
            return poi != null ? poi._id : null;
        }

        public String getName() {
            return name;
        }

        public String name() {
            return name;
        }
    }

    /** The user's features and the brand colours as the news and shop blocks read them. */
    class State {
        private final SessionState session;

        public State(SessionState session) {
            this.session = session;
        }

        public State profile() {
            return this;
        }

        public boolean isTrainingEnabled() {
            return session.getUserProfile().isTrainingEnabled();
        }

        public boolean isNutritionEnabled() {
            return session.isNutritionEnabled();
        }

        /** The brand shows news on the home screen. */
        public boolean hasNewsFeature() {
            de.lorletec.core.db.model.AppSettings a = session.getItemStyle().getSettings();
            return a != null && (a.homeAppsProjectNews || a.homeSubSubProjectNews || a.homeLocationNews || a.homeDepartmentsNews);
        }

        /** The brand has a news magazine of its own. */
        public boolean showNewsOnly() {
            de.lorletec.core.db.model.AppSettings a = session.getItemStyle().getSettings();
            return a != null && (a.newsAppsProject || a.newsSubSubProject || a.newsLocation);
        }

        public boolean hasProfile() {
            UserProfile2 p = session.getUserProfile();
            return p != null && !p.isEmpty();
        }

        public void applyTheme(boolean withText, boolean withBg, android.view.View... views) {
            session.getItemStyle().tintTextViews(withText, withBg, views);
        }

        public void applyButtonColors(android.view.View... views) {
            session.getItemStyle().tintViewsWithDefault((Object[]) views);
        }
    }

    default String profileId() {
        return getProfileId();
    }

    /** The settings of the user (the food plan flag of the AI screens). */
    default UserProfile2 userSettings() {
        return getUserSettings();
    }

    default String userToken() {
        return accessToken();
    }

    /** Offers the subscription purchase on the AI screens of a user without subscription. */
    default de.lorletec.ui.subscriptions.SubscriptionHelper getSubscriptionHelper() {
        return new de.lorletec.ui.subscriptions.SubscriptionHelper(this);
    }
}
