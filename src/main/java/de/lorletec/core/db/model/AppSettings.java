package de.lorletec.core.db.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.Set;

/**
 * The app's brand settings as last received from the project (one table row): menu and service
 * links, colours, legal links, gym and news options. BrandThemeController keeps and saves it.
 */
public class AppSettings extends BaseModel {
    public int id = 1;
    public String title;
    public String logoUrl;

    public String menuTitle;
    public String menuUrl;
    public String serviceUrl;
    public boolean ownServiceUrl;

    public int primaryColor;
    public int secondaryColor;
    public int buttonTextColor;

    public String imprintUrl;
    public String privacyUrl;
    public String contactUrl;
    public String termsUrl;
    public String appSharingUrl;
    public String defaultGymChatPoi;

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
    public boolean memberIdMandatory;
    public boolean pictureMandatory;
    public boolean showScoringSystem;
    public String myClassSchedule;
    public String classBooking;
    public boolean enableLucy;
    public Boolean visibleOnHome;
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

    public AppSettings() {
    }

    /** A fresh row for the app whose preferences are given (nothing received yet). */
    public AppSettings(de.lorletec.core.settings.AppSettings prefs) {
    }

    public String getTitle() {
        return title;
    }

    /** Saves the row in the background. */
    public void asyncUpdate() {
        async().save();
    }
}
