package app.contracts;

/**
 * Accessors mix camelCase and snake_case names. passport_number_mandatory and
 * enable_trial_training must be called exactly as spelled.
 */
public interface FeatureFlags {

    /** Build flag of the Swedish profile editor variant (off in this app). */
    boolean SWEDISH_EDIT_PROFILE = false;

    boolean isEmpty();

    /** Members can look for training partners in this project (no project turns it off). */
    default boolean isTrainTogetherEnabled() {
        return true;
    }

    /** The tag of the project (uploads of its photo missions carry it). */
    default String getTag() {
        return null;
    }

    /**
     * Set through a nullable Boolean, but bankDataMandatory reads back a primitive.
     */
    void setBankDataMandatory(Boolean value);

    boolean bankDataMandatory();

    boolean passport_number_mandatory();

    boolean hasOwnShop();

    boolean hasOwnShopFn();

    boolean enableMilon();

    boolean enableFnCompanyFitness();

    boolean enableShowPoiCheckins();

    boolean enableEsolution();

    boolean enableEsolutionAppt();

    boolean enableEsolutionBooking();

    boolean enablePsTechIntegration();

    boolean enablePsTechBridge();

    boolean enableLesMillsBaseContent();

    boolean enableLesMillsFullContent();

    boolean enableLesMillsCycleContent();

    boolean enableLesMillsGfContent();

    boolean enableCompanyFitness();

    boolean isCountryAllowed();

    boolean isBookingAllowed();

    boolean enableSportrick();

    boolean enableRalvanex();

    boolean enableKeiser();

    boolean enableStripe();

    boolean enableHC();

    boolean enableCalculate();

    boolean enableMemeberGroup();

    boolean enableCardioCockpit();

    boolean enableBringFriend();

    boolean enableWod();

    boolean enableEgymWellpass();

    boolean enableMembershipManagement();

    boolean enable_trial_training();

    /**
     * The two category titles have both a getter and a setter, unlike the other entries.
     */
    String trainingCatTitle();

    void setTrainingCatTitle(String trainingCatTitle);

    String nutritionCatTitle();

    void setNutritionCatTitle(String nutritionCatTitle);

    boolean isFnLivestreamsAllowed();

    boolean isLivestreamsAllowed();

    boolean enableLockers();

    /**
     * Returns a String value, not a boolean flag.
     */
    String webBaseUrl();

    boolean enablePopups();

    boolean enableRoutineTypes();

    boolean enableFitpoint();

    boolean enableAppointment();

    boolean enableSMSActivation();

    boolean enableVirtualCoach();

    boolean enableQRCodeCheckIn();

    boolean enableEvent();

    String webRouteAttendEvent();

    boolean enableBodycheck();

    boolean autoTrackWorkouts();

    boolean enableRalvanexStudioUtilization();


    /** The own shop is switched on for the studio's project. */
    boolean isOwnShopActive();

    /** The app's news and shop project settings. */
    UserSettings2 getUserSettings();

    // names the home tabs use

    /** Memberships are managed in the app. */
    default boolean hasMembership() {
        return enableMembershipManagement();
    }

    /** One member per membership (no member groups). */
    default boolean isSingleMode() {
        return !enableMemeberGroup();
    }
}
