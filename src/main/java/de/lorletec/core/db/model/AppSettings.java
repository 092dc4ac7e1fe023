/*
 * Holds one stored row of brand and feature settings as flat public fields that DBFlow saves
 * through BaseModel. Most methods are plain getters, and several only give other readers a
 * different name for an existing field. The news options come in two parallel groups: the home*
 * fields feed the homeInclude* methods, and the news* fields feed the categoriesInclude* methods.
 * Three UserSettings2 overrides read those same news* fields. Changes stay in memory until
 * asyncUpdate queues a save in the background.
 */
package de.lorletec.core.db.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.Set;

/**
 * The app's brand settings as last received from the project (one table row): menu and service
 * links, colours, legal links, gym and news options. BrandThemeController keeps and saves it.
 */
public class AppSettings extends BaseModel implements app.contracts.UserSettings2 {

    /**
     * Every instance starts with id 1, whichever constructor builds it, so new instances share
     * that id unless a caller assigns another.
     */
    public int id = 1;
    public String title;
    public String logoUrl;

    public String menuTitle;
    public String menuUrl;
    public String serviceUrl;
    public boolean ownServiceUrl;

    /**
     * The colours are plain ints and are 0 on an instance that was never given values.
     */
    public int primaryColor;
    public int secondaryColor;
    public int buttonTextColor;

    public String imprintUrl;
    public String privacyUrl;
    public String contactUrl;
    public String termsUrl;
    public String appSharingUrl;
    public String defaultGymChatPoi;

    /**
     * customAppPois hands out this very set, so a caller that edits it changes this row's field;
     * it is null until something assigns it.
     */
    public Set<String> selectedLocations;
    public Set<String> bookingPois;

    public boolean gymEnabled;
    public boolean gymVisibleAll;
    public boolean gymChainVisibleAll;
    public String gymId;
    public boolean gymChainEnabled;
    public boolean fitnessNation;
    public String gymChainCustomTitle;

    public boolean guestPassLocation;
    public boolean trialTraining;
    public boolean daypassFeature;
    public boolean guestPassFeature;
    public boolean bringFriendFeature;
    public boolean showHealthScoreInHome;
    public boolean disableMatrix;
    public boolean bookingEnabled;
    public boolean trainingEnabled;
    public boolean nutritionEnabled;
    public boolean companyFitnessEnabled;
    public boolean fullNameMandatory;
    /** Custom apps: the profile's studio is not loaded at login. (LoginJob) */
    public boolean poiLoadingDisabled;

    public boolean isPoiLoadingDisabled() {
        return poiLoadingDisabled;
    }
    public boolean memberIdMandatory;
    public boolean pictureMandatory;
    public boolean showScoringSystem;
    public String myClassSchedule;
    public String classBooking;
    public boolean enableLucy;
    /** Custom apps: the project data is reloaded on the login screen. (RegisterSelectFragment) */
    public boolean projectReloadEnabled;

    public boolean isProjectReloadEnabled() {
        return projectReloadEnabled;
    }
    public boolean hideShopSection;
    public boolean fitpoint;
    /**
     * Unlike the other flags this is a boxed Boolean that starts as null, and unboxing it while
     * null throws NullPointerException.
     */
    public Boolean visibleOnHome;
    /**
     * Starts true, so a freshly constructed instance reports registration as open until a value is
     * assigned.
     */
    public boolean registrationOpen = true;

    public boolean homeAppsProjectNews;
    public boolean homeSubSubProjectNews;
    public boolean homeLocationNews;
    public boolean homeVideoTutorials;
    public boolean homeVideoTutorialsFN;
    public boolean homeCompanyFitness;
    public boolean homeCompanyFitnessFN;
    public boolean homeDepartmentsNews;
    public boolean newsAppsProject;
    public boolean newsSubSubProject;
    public boolean newsLocation;
    public boolean newsVideoTutorials;
    public boolean newsVideoTutorialsFN;
    public boolean newsCompanyFitness;
    public boolean newsCompanyFitnessFN;
    public boolean newsDepartments;
    /**
     * These three start true while every home* and news* flag starts false, so a fresh instance
     * has all three categories on but no news source.
     */
    public boolean firstCategoryEnabled = true;
    public boolean secondCategoryEnabled = true;
    public boolean thirdCategoryEnabled = true;
    public String shopProject;
    public boolean subSubProjectShop;
    public boolean videoMuted;

    /**
     * The no-argument constructor lets the database library create instances when it reads rows.
     */
    public AppSettings() {
    }

    /** A fresh row for the app whose preferences are given (nothing received yet). */
    public AppSettings(de.lorletec.core.settings.AppSettings prefs) {
    }

    /** The title of the studio feed of a branded app. */
    public String getName() {
        // Returns gymChainCustomTitle, not title, so this is null whenever no custom chain title
        // was set, even if title is filled.
        return gymChainCustomTitle;
    }

    public String getTitle() {
        return title;
    }

    public boolean hasFitpoint() {
        return fitpoint;
    }

    /** Saves the row in the background. */
    public void asyncUpdate() {
        // DBFlow's async() queues the save on a background transaction, so the call returns before
        // the row is written and an immediate read may still see the old values.
        async().save();
    }

    /** The news filters: which sources the home list (home*) and the news page (categories*) show. */
    public AppSettings newsFilters() {
        // Returns this object itself, never a copy, so changes made through the filter view and
        // through the settings are the same changes.
        return this;
    }

    /** The studios of the custom app. */
    public Set<String> customAppPois() {
        return selectedLocations;
    }

    /**
     * Each homeInclude method reads exactly one home* field; the FN variants read the fields whose
     * names end in FN, for example homeIncludeFNVT reads homeVideoTutorialsFN.
     */
    public boolean homeIncludeProject() { return homeAppsProjectNews; }
    public boolean homeIncludeGymProject() { return homeSubSubProjectNews; }
    public boolean homeIncludePoi() { return homeLocationNews; }
    public boolean homeIncludeVT() { return homeVideoTutorials; }
    public boolean homeIncludeCF() { return homeCompanyFitness; }
    public boolean homeIncludeFNVT() { return homeVideoTutorialsFN; }
    public boolean homeIncludeFNCF() { return homeCompanyFitnessFN; }
    public boolean homeIncludeDepartments() { return homeDepartmentsNews; }
    /**
     * The categoriesInclude methods read the news* fields, not the firstCategoryEnabled,
     * secondCategoryEnabled or thirdCategoryEnabled flags, which have their own methods below.
     */
    public boolean categoriesIncludeProject() { return newsAppsProject; }
    public boolean categoriesIncludeGymProject() { return newsSubSubProject; }
    public boolean categoriesIncludePoi() { return newsLocation; }
    public boolean categoriesIncludeVT() { return newsVideoTutorials; }
    public boolean categoriesIncludeCF() { return newsCompanyFitness; }
    public boolean categoriesIncludeFNVT() { return newsVideoTutorialsFN; }
    public boolean categoriesIncludeFNCF() { return newsCompanyFitnessFN; }
    public boolean categoriesIncludeDepartments() { return newsDepartments; }
    /**
     * Java keeps fields and methods in separate namespaces, so these methods can share their
     * fields' names.
     */
    public boolean firstCategoryEnabled() { return firstCategoryEnabled; }
    public boolean secondCategoryEnabled() { return secondCategoryEnabled; }
    public boolean thirdCategoryEnabled() { return thirdCategoryEnabled; }

    /**
     * Reads the same flag as categoriesIncludeProject, so setting newsAppsProject changes both
     * answers at once.
     */
    @Override
    public boolean isIgnoreAppProject() { return newsAppsProject; }

    /**
     * Same value as categoriesIncludeGymProject.
     */
    @Override
    public boolean isFromStudio() { return newsSubSubProject; }

    /**
     * Same value as categoriesIncludePoi.
     */
    @Override
    public boolean isForPoi() { return newsLocation; }

    @Override
    public String getShopProject() { return shopProject; }

    /**
     * Reads the subSubProjectShop flag, which is separate from shopProject.
     */
    @Override
    public boolean useSubSubProjectShop() { return subSubProjectShop; }

    public boolean isVideoMuted() {
        return videoMuted;
    }

    /**
     * Changes only the field in memory; it lasts only once the row is saved, for example through
     * asyncUpdate.
     */
    public void setVideoMuted(boolean videoMuted) {
        this.videoMuted = videoMuted;
    }
}
