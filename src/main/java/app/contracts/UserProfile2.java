package app.contracts;

import java.util.Date;
import java.util.List;

import source.ProfileSource;

/**
 * Profile contract: the stored profile of the signed-in user as the session hands it out.
 */
public interface UserProfile2 {

    /** The key of the user's gym beacons (group playlist scan); null when the user has none. */
    default String bleKey() {
        return null;
    }

    BodycheckData getAppearanceData();

    default BodycheckData getBodycheckData() {
        return getAppearanceData();
    }

    /** Reloads the stored body data. */
    default void refresh() {
        loadAppearanceData();
    }

    /** The before / after photo of the user's body data pages. */
    default String getBeforePhotoUrl() {
        return null;
    }

    default String getAfterPhotoUrl() {
        return null;
    }

    /** The body data (weight) of the user, under the name the body measurement job uses. */
    /** The accent colour of the app's brand style, which the user's screens show. */
    default int getAccentColor() {
        return app.di.AppInjector.get(SessionState.class).getItemStyle().getAccentColor();
    }

    /** Tints the views in the brand style. */
    default void tintViews(Object... views) {
        app.di.AppInjector.get(SessionState.class).getItemStyle().tintViewsWithoutContext(views);
    }

    default BodycheckData getUserProfile() {
        return getAppearanceData();
    }

    Date getBirthdate();

    /** The id of the user's gym (the location the user's content is for). */
    String getLocationId();

    /** The gender the user looks for in a training partner (community settings). */
    de.lorletec.core.model.user.GenderPreference getPartnerGender();

    Date getNotificationLastReceived();

    List<?> getMembershipAddons(Object gson);

    Object getGender();

    String getAdditionalInfo();

    String getAddress();

    String getAvatarUrl();

    String getCity();

    String getCountry();

    String getCurrency();

    String getEmail();

    String getFirstName();

    String getGenderName();

    String getId();

    String getLanguage();

    String getLastName();

    String getMembershipId();

    String getPhone();

    String getProject();

    String getRalvanexReferralCode();

    String getRoutineType();

    String getSubProject();

    String getUser();

    String getUserEmail();

    String getUsername();

    String getValidityType();

    String getWellpassTan();

    String getZip();

    boolean hasAiProfiling();

    boolean hasFnSubscriptionAccess();

    boolean hasFnSubscriptionFor(String hashtag);

    boolean hasNutritionOnboarding();

    boolean hasRalvanexReferralCode();

    boolean hasShopOpenPayments();

    boolean isAdult();

    /** Whether videos in the stream start by themselves. */
    default boolean isVideoAutoplayEnabled() {
        return true;
    }

    /** Whether the profile is seen by the community (its posts may be shared). */
    default boolean isPublic() {
        return !isHideFromCommunity();
    }

    boolean isApproved();

    boolean isAuthorized();

    boolean isBlocking(String userId);

    boolean isEmpty();

    boolean isFavorite(String poiId);

    boolean isFlagged();

    boolean isHideFromCommunity();

    boolean isLapsed();

    boolean isMembershipEnded();

    boolean isMembershipValid();

    boolean isMultimemberOwner();

    boolean isPayInAdvance();

    boolean isShareDataToGym();

    boolean isTemp();

    boolean isTrainingEnabled();

    boolean isTrialTrainingCompleted();

    boolean isUnder16();

    boolean setFlagged(boolean flagged);

    boolean updateAvatar(Object avatar, boolean save);

    boolean updateMembership(ProfileSource source);

    /** Takes the membership plan of the profile's references; true when it changed. */
    boolean updateMembershipPlan(de.lorletec.core.model.user.Profile profile);

    /** Takes the active member groups of the profile's references; true when they changed. */
    boolean updateMemberGroups(de.lorletec.core.model.user.Profile profile);

    /** Takes the member groups and the studio of the references; true when anything changed. */
    boolean updateReferences(de.lorletec.core.model.References references);

    boolean updateNutritionOnboarding(Object pSource);

    boolean updateSubscriptionAccess(Object source);

    float getBioAge();

    float getFee();

    float getOriginalFee();

    int getLevel();

    int getPendingCount();

    int getRanking();

    int getTotalPeriods();

    long getNotificationLastReceivedTime();

    void addFavorite(String poiId);

    void loadAppearanceData();

    void removeFavorite(String poiId);

    void removeSuspension(String part);

    void setAdditionalInfo(String additionalInfo);

    void setAddress(String address);

    void setBirthdate(Date birthdate);

    void setBlocking(List<String> userIds, boolean persist, boolean markUnchanged);

    default void saveBlockedUsers(List<String> userIds, boolean persist, boolean markUnchanged) {
        setBlocking(userIds, persist, markUnchanged);
    }

    /** Open train-together requests of the user. */
    int getTrainTogetherCount();

    boolean canBringFriend();

    void setTrainTogetherCount(int count);

    void setBodycheck(Object bodycheck);

    void setBodycheck(Object bodycheck, Object target);

    void setCity(String city);

    void setCountry(String country);

    void setFirstName(String firstName);

    void setGender(Object gender);

    void setLastName(String lastName);

    void setLevel(int level);

    void setMembershipAddons(List<?> addons, String json);

    void setNutritionOnboardingCompleted(boolean completed);

    void setTrainingOnboardingCompleted(boolean completed);

    void setPendingCount(int pendingCount);

    void setProject(String project);

    void setRalvanexReferralCode(String ralvanexReferralCode);

    void setRanking(int ranking);

    void setRoutineType(String routineType);

    void setShareDataToGym(boolean shareDataToGym);

    void setShopOpenPayments(boolean shopOpenPayments);

    void setSubProject(String value);

    void setTempState(boolean enabled);

    void setTrainingEnabled(boolean trainingEnabled);

    void setTrialTrainingCompleted(boolean trialTrainingCompleted);

    void setUserEmail(String userEmail);

    void setZip(String zip);

    // used through the session
    boolean isComplete();

    boolean isMember();

    boolean isInGroup(String group);

    boolean hasActiveMembership();

    boolean hasMembershipRequest();

    BodycheckData getBodycheck();

    boolean isOnboardingPending();

    /** Whether posts of this user may only go to the profile and professionals timelines. */
    default String countryCode() {
        return getCountry();
    }

    default String getCountryCode() {
        return getCountry();
    }

    default boolean hasRestrictedTimelines() {
        return false;
    }

    /** Names of the heart-rate sensors set for the user (a Polar strap and another sensor). */
    default String polarSensorName() {
        return null;
    }

    default String hrSensorName() {
        return null;
    }

    default String membershipId() {
        return getMembershipId();
    }

    /** The key of the routine goal the user chose. */
    default String getHealthRoutineGoalKey() {
        return getRoutineType();
    }

    /** The user has a routine goal set. */
    default boolean enableRoutineTypes() {
        return getRoutineType() != null && !getRoutineType().isEmpty();
    }

    default String getName() {
        return getUsername();
    }

    /** True while local changes wait to be synced. */
    default boolean hasPendingSync() {
        return false;
    }

    default String getKey() {
        return null;
    }

    default String getValue() {
        return null;
    }

    /** A new random six digit TAN. */
    default String generateTan() {
        return String.format(java.util.Locale.ROOT, "%06d", new java.security.SecureRandom().nextInt(1000000));
    }

    // names the home tabs use

    default String avatarUrl() {
        return getAvatarUrl();
    }

    default boolean hasMembership() {
        return isMembershipValid();
    }

    default String id() {
        return getId();
    }

    // (the main screen's checks of the current user)
    /** The project the user has selected (the profile's project). */
    default String getSelectedProjectId() {
        return getProject();
    }

    default String getProfileId() {
        return getId();
    }

    default String getAppProject() {
        return getProject();
    }

    default Date getBirthDate() {
        return getBirthdate();
    }

    /** Name and birth date are filled in. */
    default boolean isProfileComplete() {
        return getFirstName() != null && !getFirstName().isEmpty()
                && getLastName() != null && !getLastName().isEmpty() && getBirthdate() != null;
    }

    /** The first name, or the user name when there is none. */
    default String getDisplayName() {
        String first = getFirstName();
        return first == null || first.isEmpty() ? getUsername() : first;
    }

    // (AuthService, the data loaded at login)
    /** The home studio of the user. */
    String getStudioId();

    void setCoursesExist(boolean coursesExist);

    /** Takes the Ralvanex memberships of the profile; true when they changed. */
    boolean updateRalvanexMemberships(de.lorletec.core.model.user.Profile profile);

    /** Takes the health score of the last bodycheck; true when it changed. */
    boolean updateHealthScore(float healthScore);

    boolean hasOpenFees();

    void setHasOpenFees(boolean hasOpenFees);

    boolean hasTrialTraining();

    void setHasTrialTraining(boolean hasTrialTraining);

    boolean isTtc();

    /** The shop (Stripe) customer of the user. */
    String getCustomerId();

    default String getAccountId() {
        return getCustomerId();
    }

    String getMembershipNumber();

    void setMembershipNumber(String membershipNumber);

    /** The user has no membership in the app (it is handled on the web only). */
    default boolean isWebOnly() {
        return getMembershipId() == null || getMembershipId().isEmpty();
    }

    default String getLocale() {
        return getLanguage();
    }

    @SuppressWarnings("unchecked")
    default <T> List<T> getAddons(Object gson) {
        return (List<T>) getMembershipAddons(gson);
    }

    default void setAddons(List<?> addons, String json) {
        setMembershipAddons(addons, json);
    }

    /** Takes the membership of a fetched profile; true when any of it changed. */
    default boolean applyProfile(de.lorletec.core.model.user.Profile profile) {
        return profile != null && updateMembership(profile);
    }

    default boolean isMultimember() {
        return false;
    }

    default String getMemberId() {
        return null;
    }

    default void setBlockedIds(List<String> userIds, boolean persist, boolean markUnchanged) {
        saveBlockedUsers(userIds, persist, markUnchanged);
    }

    /** The user recruits members (has a referral code). */
    default boolean isReferrer() {
        return false;
    }

    /** Members have to give their last name. */
    default boolean isLastNameRequired() {
        return isMember();
    }

    /** The trial training was taken (booked and done). */
    default boolean hasTrialBooked() {
        return isTrialTrainingCompleted();
    }

    /** A studio member: the personal data are kept (and edited) in the studio's system. */
    default boolean usesExternalProfile() {
        String id = getMembershipId();
        return id != null && !id.isEmpty();
    }

    /** The user agreed to the AI profiling (privacy setting "ai_consent_privacy"). */
    default boolean hasAiConsent() {
        return hasAiProfiling();
    }

    /** The AI food plan exists once the nutrition onboarding is completed. */
    default boolean isFoodplanCreated() {
        return hasNutritionOnboarding();
    }

    default void setFoodplanCreated(boolean created) {
        setNutritionOnboardingCompleted(created);
    }

    /** The user's own food plan and meal plan pages are kept under the user's profile id. */
    default String nutritionPlanId() {
        return getProfileId();
    }

    default String mealPlanId() {
        return getProfileId();
    }
}
