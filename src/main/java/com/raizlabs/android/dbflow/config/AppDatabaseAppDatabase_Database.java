/*
 * Describes one SQLite database to the DBFlow library: which model tables belong to it, which
 * schema migrations to run when an existing database is upgraded, and the fixed settings it is
 * opened with. The constructor does all the wiring: it registers every table adapter with both
 * this definition and the shared holder, then files each migration under the schema version it
 * upgrades to. The overridden getters report the database class, the current version and three
 * feature switches that DBFlow reads when it opens the database. Because the migration versions
 * and the reported version must agree, the two have to be changed together.
 */
package com.raizlabs.android.dbflow.config;

import migration.AppSettingsMigration40;
import migration.AppSettingsMigration41;
import migration.AppSettingsMigration42;
import migration.AppSettingsMigration46;
import migration.AppSettingsMigration56;
import migration.AppSettingsMigration69;
import migration.AppSettingsMigration70;
import migration.AppSettingsMigration71;
import migration.AppSettingsMigration81;
import app.db.migration.AppearanceBodyCompositionMigration;
import app.db.migration.AppearanceBodycheckMigration;
import app.db.migration.AppearanceCaloricMigration;
import app.db.migration.AppearanceFatMuscleMigration;
import app.db.migration.AppearanceMenstruationMigration;
import app.db.migration.AppearanceNutritionMigration;
import migration.CategoryDBMigration39;
import app.db.migration.CategoryFavoriteMigration;
import app.db.migration.CategoryHideMigration;
import app.db.migration.ClubGuestpassLocationMigration;
import app.db.migration.ClubMatrixBodycheckMigration;
import app.db.migration.ClubTimelineNewsMigration;
import app.db.migration.ClubTosMigration;
import app.db.migration.CustomTagLowcaseMigration;
import app.db.migration.FacilityBodyScanMigration;
import app.db.migration.FacilityCommunityMigration;
import app.db.migration.FacilityFnCompanyFitnessMigration;
import app.db.migration.FacilityFnSubMigration;
import app.db.migration.FacilityGenderPreferenceMigration;
import app.db.migration.FacilityLesMillsMigration;
import app.db.migration.FacilityLivestreamsMigration;
import app.db.migration.FacilityProSubTypesMigration;
import app.db.migration.FacilityRatingMigration;
import app.db.migration.FacilityStudioProjectMigration;
import app.db.migration.FacilityStudioSubMigration;
import app.db.migration.FacilityTrain2getherMigration;
import app.db.migration.FacilityVirtualCoachMigration;
import migration.FitnessFacilityMigration34;
import migration.FitnessFacilityMigration37;
import migration.FitnessFacilityMigration41;
import migration.FitnessFacilityMigration45;
import migration.FitnessFacilityMigration71;
import migration.FitnessFacilityMigration73;
import migration.FitnessFacilityMigration77;
import app.db.migration.HealthDataFitpointsLevelMigration;
import app.db.migration.HealthDataInsuranceMigration;
import app.db.migration.HealthDataLivestreamMigration;
import app.db.migration.HealthDataPointsMigration;
import app.db.migration.HealthDataPolarMigration;
import app.db.migration.HealthDataProSubMigration;
import app.db.migration.HealthDataScaleMigration;
import app.db.migration.HealthDataTrainingGoalMigration;
import app.db.migration.MediaCloudinaryMigration;
import app.db.migration.MediaTitleMigration;
import app.db.migration.ProjectCardioCockpitMigration;
import app.db.migration.ProjectContentTypeMigration;
import app.db.migration.ProjectDataBankDataMigration;
import app.db.migration.ProjectDataFitpointMigration;
import app.db.migration.ProjectDataFnLivestreamMigration;
import app.db.migration.ProjectDataLesMillsContentMigration;
import app.db.migration.ProjectDataMemberGroupMigration;
import migration.ProjectDataMigration33;
import migration.ProjectDataMigration35;
import migration.ProjectDataMigration37;
import migration.ProjectDataMigration39;
import migration.ProjectDataMigration44;
import migration.ProjectDataMigration44Alt;
import migration.ProjectDataMigration59;
import migration.ProjectDataMigration69;
import migration.ProjectDataMigration74;
import migration.ProjectDataMigration75;
import migration.ProjectDataMigration76;
import migration.ProjectDataMigration78;
import migration.ProjectDataMigration80;
import migration.ProjectDataMigration81;
import app.db.migration.ProjectDataQrCheckInMigration;
import app.db.migration.ProjectDataSmsActivationMigration;
import app.db.migration.ProjectDataSportrickMigration;
import app.db.migration.ProjectEventMigration;
import app.db.migration.ProjectFnCompanyFitnessMigration;
import app.db.migration.ProjectLockersMigration;
import app.db.migration.ProjectRalvanexMigration;
import app.db.migration.ProjectRalvanexStudioMigration;
import app.db.migration.ProjectMilonMigration;
import app.db.migration.ProjectWellpassMigration;
import app.db.migration.StudioCustomButtonMigration;
import app.db.migration.StudioGymVisibilityMigration;
import app.db.migration.StudioHealthPointsMigration;
import app.db.migration.StudioScoringMigration;
import app.db.migration.StudioTrialTrainingMigration;
import migration.UserProfileAppearanceDataMigration74;
import app.db.migration.UserProfileCancellationMigration;
import app.db.migration.UserProfileCityMigration;
import app.db.migration.UserProfileCsMigration;
import app.db.migration.UserProfileFnScoringMigration;
import app.db.migration.UserProfileGymVisibilityMigration;
import app.db.migration.UserProfileMembershipAddonsMigration;
import app.db.migration.UserProfileMembershipCheckinMigration;
import app.db.migration.UserProfileMembershipCheckinsMigration;
import app.db.migration.UserProfileMembershipFeeFloatMigration;
import app.db.migration.UserProfileMembershipFeeMigration;
import app.db.migration.UserProfileMembershipJoinMigration;
import app.db.migration.UserProfileMembershipPayMigration;
import app.db.migration.UserProfileMembershipsMigration;
import migration.UserProfileMigration33;
import migration.UserProfileMigration36;
import migration.UserProfileMigration38;
import migration.UserProfileMigration41;
import migration.UserProfileMigration42;
import migration.UserProfileMigration69;
import migration.UserProfileMigration72;
import migration.UserProfileMigration75;
import migration.UserProfileMigration79;
import migration.UserProfileMigration80;
import migration.UserProfileMigration81;
import migration.UserProfileMigration82;
import app.db.migration.UserProfileMobileMigration;
import app.db.migration.UserProfileOnboardingMigration;
import app.db.migration.UserProfileProSubscriptionMigration;
import app.db.migration.UserProfileQuizMigration;
import app.db.migration.UserProfileRoutineGoalsMigration;
import app.db.migration.UserProfileShareDataMigration;
import app.db.migration.UserProfileWeeklyCheckinsMigration;
import app.db.migration.UserProfileWellpassTanMigration;
import app.db.migration.VacationPoiMigration;
import database.AppDatabase;

import de.lorletec.core.db.model.AppSettings;
import de.lorletec.core.db.model.CategoryDB;
import de.lorletec.core.db.model.CustomTag;
import de.lorletec.core.db.model.FitnessFacility;
import de.lorletec.core.db.model.MediaItem;
import de.lorletec.core.db.model.AppSettings_Table;
import de.lorletec.core.db.model.BlockedProfile_Table;
import de.lorletec.core.db.model.CategoryDB_Table;
import de.lorletec.core.db.model.Country_Table;
import de.lorletec.core.db.model.CustomTag_Table;
import de.lorletec.core.db.model.FavoritePoi_Table;
import de.lorletec.core.db.model.MediaItem_Table;
import de.lorletec.core.db.model.MediaModel_Table;
import de.lorletec.core.db.model.Poi_Table;
import de.lorletec.core.db.model.PoiSimple_Table;
import de.lorletec.core.db.model.ProjectData_Table;
import de.lorletec.core.db.model.ServiceItem_Table;
import de.lorletec.core.db.model.SportTypeSelectListener_Table;
import de.lorletec.core.db.model.UserProfile_Table;
import de.lorletec.core.db.model.UserProfileAppearanceData_Table;
import de.lorletec.core.db.model.UserProfileDataAdapter;
import de.lorletec.core.db.model.ProjectData;
import de.lorletec.core.db.model.UserProfile;
import de.lorletec.core.db.model.UserProfileAppearanceData;
import de.lorletec.core.model.vacation.Vacation;
import de.lorletec.core.model.vacation.VacationProfile_Table;
import de.lorletec.core.model.vacation.Vacation_Table;

/**
 * Extends DBFlow's DatabaseDefinition, so the adapter and migration maps filled in the constructor
 * live in the base class and are read later by DBFlow's open-helper code. Nothing here opens a
 * connection; this object only describes the database.
 */
public final class AppDatabaseAppDatabase_Database extends DatabaseDefinition {
  /**
   * Runs once when the definition is built, and the holder passed in is the registry DBFlow uses
   * to find the database for a given model class. All registration happens here, so a table or
   * migration missing from this body is unknown to the library. Adapters are added before
   * migrations, but the two groups do not depend on each other's order.
   */
  public AppDatabaseAppDatabase_Database(DatabaseHolder holder) {
    // addModelAdapter records the adapter in this definition and also tells the holder that the
    // adapter's model class belongs to this database. Without this call, DBFlow queries on
    // AppSettings would find no table.
    addModelAdapter(new AppSettings_Table(this), holder);
    addModelAdapter(new BlockedProfile_Table(this), holder);
    // Some table adapters, this one included, take the holder as well as this definition in their
    // constructor. This gives them access to what the holder keeps, beyond their own database.
    addModelAdapter(new CategoryDB_Table(holder, this), holder);
    addModelAdapter(new Country_Table(this), holder);
    addModelAdapter(new CustomTag_Table(this), holder);
    addModelAdapter(new FavoritePoi_Table(this), holder);
    addModelAdapter(new MediaItem_Table(holder, this), holder);
    addModelAdapter(new MediaModel_Table(this), holder);
    addModelAdapter(new Poi_Table(holder, this), holder);
    addModelAdapter(new PoiSimple_Table(this), holder);
    addModelAdapter(new ProjectData_Table(this), holder);
    addModelAdapter(new ServiceItem_Table(this), holder);
    addModelAdapter(new SportTypeSelectListener_Table(this), holder);
    // An adapter registered like the generated-style tables, but not named with the _Table suffix.
    // It still goes through the same addModelAdapter call, so the holder maps its model class to
    // this database too.
    addModelAdapter(new UserProfileDataAdapter(holder, this), holder);
    addModelAdapter(new UserProfile_Table(this), holder);
    addModelAdapter(new UserProfileAppearanceData_Table(this), holder);
    addModelAdapter(new VacationProfile_Table(this), holder);
    // Last adapter. Any new model table must get a line in this block, or the holder cannot map
    // its class to this database.
    addModelAdapter(new Vacation_Table(holder, this), holder);

    // From here, each call files a migration under the version it upgrades to. On an upgrade,
    // DBFlow runs the lists for every version above the stored one up to getDatabaseVersion,
    // lowest first. For example, a database stored at version 100 and opened at 106 runs the four
    // version-101 entries, then one each at 102, 103, 104 and 105, and finally both 106 entries,
    // ten migrations in all.
    addMigration(106, new ProjectRalvanexStudioMigration(ProjectData.class));
    // A second migration under version 106. Entries that share a version go into the same list, so
    // both run during the same upgrade step, in the order they were added.
    addMigration(106, new UserProfileWeeklyCheckinsMigration(UserProfile.class));
    addMigration(105, new ProjectMilonMigration(ProjectData.class));
    addMigration(104, new UserProfileMembershipAddonsMigration(UserProfile.class));
    addMigration(103, new UserProfileMembershipJoinMigration(UserProfile.class));
    addMigration(102, new UserProfileProSubscriptionMigration(UserProfile.class));
    // Four migrations share version 101, and they touch four different model classes. Each is
    // given the model class of the table it is tied to, so entries under one version can change
    // different tables in a single step.
    addMigration(101, new StudioCustomButtonMigration(AppSettings.class));
    addMigration(101, new ProjectLockersMigration(ProjectData.class));
    addMigration(101, new UserProfileMembershipCheckinsMigration(UserProfile.class));
    addMigration(101, new HealthDataPolarMigration(FitnessFacility.class));
    addMigration(100, new AppearanceCaloricMigration(UserProfileAppearanceData.class));
    addMigration(99, new MediaTitleMigration(MediaItem.class));
    addMigration(98, new UserProfileMembershipCheckinMigration(UserProfile.class));
    addMigration(97, new FacilityGenderPreferenceMigration(FitnessFacility.class));
    addMigration(96, new FacilityCommunityMigration(FitnessFacility.class));
    addMigration(95, new ProjectDataSmsActivationMigration(ProjectData.class));
    addMigration(94, new UserProfileMobileMigration(UserProfile.class));
    addMigration(93, new UserProfileOnboardingMigration(UserProfile.class));
    // Three migrations for version 93 on three tables. A database already at 93 or higher skips
    // all of them, because only versions above the stored one are applied.
    addMigration(93, new AppearanceMenstruationMigration(UserProfileAppearanceData.class));
    addMigration(93, new FacilityFnSubMigration(FitnessFacility.class));
    addMigration(92, new UserProfileFnScoringMigration(UserProfile.class));
    addMigration(91, new StudioGymVisibilityMigration(AppSettings.class));
    addMigration(90, new ProjectCardioCockpitMigration(ProjectData.class));
    addMigration(89, new ProjectEventMigration(ProjectData.class));
    addMigration(89, new UserProfileQuizMigration(UserProfile.class));
    addMigration(89, new AppearanceNutritionMigration(UserProfileAppearanceData.class));
    addMigration(89, new HealthDataTrainingGoalMigration(FitnessFacility.class));
    addMigration(88, new UserProfileMembershipsMigration(UserProfile.class));
    addMigration(87, new StudioScoringMigration(AppSettings.class));
    addMigration(87, new ProjectRalvanexMigration(ProjectData.class));
    addMigration(87, new UserProfileRoutineGoalsMigration(UserProfile.class));
    addMigration(87, new HealthDataFitpointsLevelMigration(FitnessFacility.class));
    addMigration(86, new UserProfileWellpassTanMigration(UserProfile.class));
    addMigration(85, new UserProfileCancellationMigration(UserProfile.class));
    addMigration(84, new UserProfileMembershipPayMigration(UserProfile.class));
    addMigration(83, new ProjectWellpassMigration(ProjectData.class));
    // The migrations named with a trailing number carry the same number as the version they are
    // filed under, as here with 82. Keeping the number and the version key in step is what makes
    // the name match the upgrade step it runs in.
    addMigration(82, new UserProfileMigration82(UserProfile.class));
    addMigration(81, new AppSettingsMigration81(AppSettings.class));
    addMigration(81, new ProjectDataMigration81(ProjectData.class));
    addMigration(81, new UserProfileMigration81(UserProfile.class));
    addMigration(80, new ProjectDataMigration80(ProjectData.class));
    addMigration(80, new UserProfileMigration80(UserProfile.class));
    addMigration(79, new UserProfileMigration79(UserProfile.class));
    addMigration(78, new ProjectDataMigration78(ProjectData.class));
    addMigration(77, new FitnessFacilityMigration77(FitnessFacility.class));
    addMigration(76, new ProjectDataMigration76(ProjectData.class));
    addMigration(75, new ProjectDataMigration75(ProjectData.class));
    addMigration(75, new UserProfileMigration75(UserProfile.class));
    addMigration(74, new ProjectDataMigration74(ProjectData.class));
    // Version 74 pairs a ProjectData migration with one for the appearance-data table. The second
    // one is the only entry at 74 whose name ties it to UserProfileAppearanceData.
    addMigration(74, new UserProfileAppearanceDataMigration74(UserProfileAppearanceData.class));
    addMigration(73, new FitnessFacilityMigration73(FitnessFacility.class));
    addMigration(72, new UserProfileMigration72(UserProfile.class));
    addMigration(71, new AppSettingsMigration71(AppSettings.class));
    addMigration(71, new FitnessFacilityMigration71(FitnessFacility.class));
    addMigration(70, new AppSettingsMigration70(AppSettings.class));
    addMigration(69, new AppSettingsMigration69(AppSettings.class));
    addMigration(69, new ProjectDataMigration69(ProjectData.class));
    addMigration(69, new UserProfileMigration69(UserProfile.class));
    addMigration(68, new ProjectDataBankDataMigration(ProjectData.class));
    addMigration(67, new UserProfileGymVisibilityMigration(UserProfile.class));
    addMigration(66, new ProjectDataFitpointMigration(ProjectData.class));
    addMigration(66, new UserProfileMembershipFeeFloatMigration(UserProfile.class));
    addMigration(65, new UserProfileMembershipFeeMigration(UserProfile.class));
    // Nothing is filed under version 63, so an upgrade simply passes from 62 to 64 without running
    // anything for that step. A version with no list is skipped rather than treated as an error.
    addMigration(64, new ClubTosMigration(AppSettings.class));
    addMigration(62, new FacilityLesMillsMigration(FitnessFacility.class));
    addMigration(61, new FacilityVirtualCoachMigration(FitnessFacility.class));
    addMigration(60, new ClubMatrixBodycheckMigration(AppSettings.class));
    addMigration(59, new ProjectDataMigration59(ProjectData.class));
    addMigration(59, new ProjectDataLesMillsContentMigration(ProjectData.class));
    addMigration(58, new ClubGuestpassLocationMigration(AppSettings.class));
    addMigration(58, new FacilityTrain2getherMigration(FitnessFacility.class));
    addMigration(57, new ProjectFnCompanyFitnessMigration(ProjectData.class));
    addMigration(57, new UserProfileShareDataMigration(UserProfile.class));
    addMigration(57, new FacilityFnCompanyFitnessMigration(FitnessFacility.class));
    // The only migration in this body tied to Vacation, filed under version 57. A database created
    // at version 57 or later never runs it.
    addMigration(57, new VacationPoiMigration(Vacation.class));
    addMigration(56, new AppSettingsMigration56(AppSettings.class));
    addMigration(56, new UserProfileCityMigration(UserProfile.class));
    addMigration(56, new AppearanceBodycheckMigration(UserProfileAppearanceData.class));
    addMigration(56, new HealthDataInsuranceMigration(FitnessFacility.class));
    addMigration(55, new StudioTrialTrainingMigration(AppSettings.class));
    // CategoryDB migrations appear at versions 39, 47 and 54. Each runs only when upgrading across
    // its own version.
    addMigration(54, new CategoryHideMigration(CategoryDB.class));
    addMigration(53, new HealthDataScaleMigration(FitnessFacility.class));
    // Version 51 has no entry between this one at 52 and the one at 50, so an upgrade across 51
    // does nothing for that number.
    addMigration(52, new CustomTagLowcaseMigration(CustomTag.class));
    addMigration(50, new HealthDataLivestreamMigration(FitnessFacility.class));
    addMigration(49, new HealthDataProSubMigration(FitnessFacility.class));
    addMigration(48, new StudioHealthPointsMigration(AppSettings.class));
    addMigration(48, new ProjectContentTypeMigration(ProjectData.class));
    addMigration(48, new HealthDataPointsMigration(FitnessFacility.class));
    addMigration(47, new CategoryFavoriteMigration(CategoryDB.class));
    addMigration(46, new AppSettingsMigration46(AppSettings.class));
    addMigration(45, new FitnessFacilityMigration45(FitnessFacility.class));
    // Two different ProjectData migrations are both filed under version 44. Since they share a
    // list, the one added first is the one listed first for that step.
    addMigration(44, new ProjectDataMigration44(ProjectData.class));
    addMigration(44, new ProjectDataMigration44Alt(ProjectData.class));
    // There is no entry under version 43, so the step from 42 up through 44 runs only the lists at
    // 44 and, on databases below 42, the one at 42.
    addMigration(42, new AppSettingsMigration42(AppSettings.class));
    addMigration(42, new UserProfileMigration42(UserProfile.class));
    addMigration(41, new AppSettingsMigration41(AppSettings.class));
    addMigration(41, new UserProfileMigration41(UserProfile.class));
    addMigration(41, new FitnessFacilityMigration41(FitnessFacility.class));
    addMigration(40, new AppSettingsMigration40(AppSettings.class));
    addMigration(39, new CategoryDBMigration39(CategoryDB.class));
    addMigration(39, new ProjectDataMigration39(ProjectData.class));
    addMigration(38, new UserProfileMigration38(UserProfile.class));
    addMigration(37, new ProjectDataMigration37(ProjectData.class));
    addMigration(37, new FitnessFacilityMigration37(FitnessFacility.class));
    addMigration(36, new UserProfileMigration36(UserProfile.class));
    addMigration(35, new ProjectDataMigration35(ProjectData.class));
    addMigration(34, new FitnessFacilityMigration34(FitnessFacility.class));
    addMigration(33, new ProjectDataMigration33(ProjectData.class));
    addMigration(33, new UserProfileMigration33(UserProfile.class));
    addMigration(32, new FacilityStudioSubMigration(FitnessFacility.class));
    addMigration(31, new ProjectDataMemberGroupMigration(ProjectData.class));
    addMigration(31, new FacilityLivestreamsMigration(FitnessFacility.class));
    addMigration(30, new ClubTimelineNewsMigration(AppSettings.class));
    addMigration(29, new FacilityProSubTypesMigration(FitnessFacility.class));
    // No migration exists for version 28. Versions 27 and 29 each have their own entries, and only
    // those two steps do any work.
    addMigration(27, new ProjectDataSportrickMigration(ProjectData.class));
    addMigration(27, new UserProfileCsMigration(UserProfile.class));
    addMigration(26, new MediaCloudinaryMigration(MediaItem.class));
    addMigration(25, new ProjectDataFnLivestreamMigration(ProjectData.class));
    addMigration(24, new FacilityStudioProjectMigration(FitnessFacility.class));
    addMigration(23, new AppearanceFatMuscleMigration(UserProfileAppearanceData.class));
    addMigration(22, new AppearanceBodyCompositionMigration(UserProfileAppearanceData.class));
    addMigration(22, new FacilityRatingMigration(FitnessFacility.class));
    addMigration(21, new ProjectDataQrCheckInMigration(ProjectData.class));
    // Version 20 is the lowest key registered. A database stored at 19 or below runs every list
    // from here up to 106, while one already at 20 starts from 21.
    addMigration(20, new FacilityBodyScanMigration(FitnessFacility.class));
  }

  /**
   * DBFlow uses the returned class as the key to look up this definition, for example when code
   * asks the manager for the database of AppDatabase.
   */
  @Override
  public final Class<?> getAssociatedDatabaseClassFile() {
    // The class named here must be the one other code uses to find this database, or lookups by
    // that class will not reach these tables.
    return AppDatabase.class;
  }

  /**
   * The schema version DBFlow opens the database with, and therefore the upper bound for running
   * migrations. Raising it to 107 without filing a migration under 107 would bump the stored
   * version but change no tables.
   */
  @Override
  public final int getDatabaseVersion() {
    // Equals the highest key used in the constructor (106). A migration filed under a larger
    // number would never run, because upgrades stop at this value.
    return 106;
  }

  /**
   * When false, DBFlow does not switch on SQLite foreign-key enforcement for this database, so
   * references between these tables are not checked by SQLite.
   */
  @Override
  public final boolean isForeignKeysSupported() {
    return false;
  }

  /**
   * When false, DBFlow keeps no backup copy of the database file for restoring after corruption.
   */
  @Override
  public final boolean backupEnabled() {
    // Returning false means no backup file is created or kept up to date.
    return false;
  }

  /**
   * When false, DBFlow skips its integrity check of the database file on open.
   */
  @Override
  public final boolean areConsistencyChecksEnabled() {
    // The check is off, so a damaged file is not detected by DBFlow at open time.
    return false;
  }
}
