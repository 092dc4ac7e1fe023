/*
 * Stores the app project's feature flags, currency format and web routes as one database row and
 * serves them through the FeatureFlags and CurrencyFormat getters. fillFromApi builds the values
 * from a Project's settings, optional ProjectSettings and optional MembershipSettings, using
 * ReflectionUtils to copy field groups selected by the FIELD_ constants. updateAsync and
 * updateAsyncIntro decide whether the stored row must be inserted, when id is empty, or updated,
 * and then write it in the background. An empty id is the marker for a row that was never filled,
 * and isEmpty exposes the same test.
 */
package de.lorletec.core.db.model;

import androidx.annotation.Keep;

import com.raizlabs.android.dbflow.structure.BaseModel;

import de.lorletec.api.modelnoproguard.project.ProjectSettings;
import de.lorletec.api.modelnoproguard.project.SubProjectSettings;
import de.lorletec.core.api.ProjectManager;
import de.lorletec.core.model.References;
import de.lorletec.core.model.gyms.Poi;

import org.parceler.Parcel;

import annotations.ProjectField;
import app.contracts.CurrencyFormat;
import app.contracts.FeatureFlags;
import membership.MembershipSettings;
import pricing.DecimalSeparator;
import pricing.GroupingSeparator;
import project.Project;
import projects.WebRoutes;
import com.raizlabs.android.dbflow.structure.AsyncModel;
import app.util2.ReflectionUtils;
import app.util2.StringUtils;
import app.util2.StringUtils2;

@Parcel
public class ProjectData extends BaseModel implements FeatureFlags, CurrencyFormat {
    private static final String TAG = "DBG.ProjectData";
    private static final boolean DEBUG = false;

    public static final int FIELD_MEMBERSHIP = 1;
    public static final int FIELD_PARENT_PROJ = 2;
    public static final int FIELD_PROFILE = 3;

    /**
     * Set to ProjectManager.APP_PROJECT whenever fillFromApi gets a non-null project. While it is
     * null or empty, isEmpty reports true and updateAsync inserts instead of updating.
     */
    public String id;
    /**
     * Returned by getTag. Nothing in this class assigns it, and ProjectData$$Parcelable does not
     * parcel it.
     */
    public String tag;

    @Override
    public String getTag() {
        return tag;
    }
    /**
     * Marked calculated; fillFromApi sets it from the sub project settings' hasOwnShop().
     * hasOwnShopFn takes the same call from ProjectSettings.
     */
    @ProjectField(calculated = true)
    public boolean hasOwnShop;
    @ProjectField(calculated = true)
    public boolean hasOwnShopFn;
    @ProjectField
    public boolean enableCompanyFitness;
    @ProjectField
    public boolean enableFnCompanyFitness;
    @ProjectField
    public boolean enableSMSActivation;
    @ProjectField
    public boolean enableRalvanex;
    @ProjectField
    public boolean enableLuci;
    @ProjectField
    public boolean enableVirtualCoach;

    /**
     * is calculate feature enabled?
     */
    @ProjectField(trackUpdates = true)
    public boolean enableCalculate;

    @ProjectField("enableOneTimeOffer")
    public boolean enablePopups;
    @ProjectField(calculated = true)
    public boolean enablePhotoStream;

    @ProjectField
    public boolean enableRalvanexStudioUtilization;

    @ProjectField
    public boolean enableKaiserConnection;
    @ProjectField
    public boolean enablePsTechBridge;
    @ProjectField
    public boolean enablePsTechIntegration;
    @ProjectField(trackUpdates = true)
    public boolean enableCardioCockpit;
    @ProjectField
    public boolean enableEsolution;
    @ProjectField
    public boolean enableEsolutionBooking;
    @ProjectField
    public boolean enableEsolutionAppt;
    @ProjectField
    public boolean enableSportrick;
    @ProjectField(trackUpdates = true)
    public boolean enableFitpoint;
    @ProjectField
    public boolean enableEgymWellpass;
    @ProjectField
    public boolean enableQRCodeCheckIn;
    @ProjectField
    public boolean enableMembershipManagement;
    @ProjectField
    public boolean enableAppointment;
    @ProjectField
    public boolean enableBodycheck;
    @ProjectField(trackUpdates = true)
    public boolean enableRoutine;
    @ProjectField("displayNumberOfCheckInsInMobApp")
    public boolean enableShowPoiCheckins;
    @ProjectField(type = 1, value = "bank_data_mandatory")
    @Keep
    public boolean bank_data_mandatory;
    @ProjectField(type = 1, value = "passport_number_mandatory")
    @Keep
    public boolean passport_number_mandatory;


    @ProjectField(type = 1, value = "price_separator")
    @Keep
    public String price_separator;
    @ProjectField(type = 1, value = "separator_before_decimal")
    @Keep
    public String separator_before_decimal;
    @ProjectField(type = 1, value = "currency")
    @Keep
    public String currency;
    @ProjectField(type = 1, value = "currency_position")
    @Keep
    public String currency_position;

    /**
     * type = 2 puts this title in the same numbered group as FIELD_PARENT_PROJ. The FeatureFlags
     * setters below also change it directly.
     */
    @ProjectField(trackUpdates = true, type = 2)
    public String nutritionCatTitle;

    @ProjectField(trackUpdates = true, type = 2)
    public String trainingCatTitle;

    @ProjectField
    public boolean enableLesMillsCycleContent;
    @ProjectField
    public boolean enableLesMillsFullContent;
    @ProjectField
    public boolean enableLesMillsGfContent;
    @ProjectField
    public boolean enableLesMillsBaseContent;

    /**
     * Marked calculated. fillFromApi sets it true only when enableHealthCheck is set and
     * healthCheckIsPublic is exactly Boolean.TRUE, so a null healthCheckIsPublic gives false.
     */
    @ProjectField(calculated = true)
    public boolean enableHC;

    @ProjectField
    public boolean enableMilon;

    @ProjectField("enableLivestream")
    public boolean isLivestreamsAllowed;


    @ProjectField("enableFNLivestreams")
    public boolean isFnLivestreamsAllowed;

    @ProjectField(type = 2)
    public String webBaseUrl;
    @ProjectField(type = 2)
    public String webRouteAttendEvent;
    @ProjectField(type = 2)
    public String webRoutePoi;
    @ProjectField(type = 2)
    public String webRouteNews;
    @ProjectField(type = 2)
    public String webRouteEvent;
    @ProjectField(type = 2)
    public String webRoutePoiNews;

    /**
     * Besides its type = 2 annotation, fillFromApi assigns this directly from
     * enableMusicPlaylists. isCountryAllowed below likewise comes from enableCountrySettings.
     */
    @ProjectField(type = 2)
    public boolean isMusicAllowed;
    @ProjectField(type = 2)
    public boolean isCountryAllowed;
    @Deprecated
    public boolean isLanguageAllowed;
    @ProjectField(trackUpdates = true)
    public boolean enableEvent;

    @ProjectField("enableBooking")
    public boolean isBookingAllowed;

    @ProjectField(trackUpdates = true)
    public boolean enable_lockers;
    @ProjectField("enableAutomaticallyTrackingWorkouts")
    public boolean autoTrackWorkouts;

    @ProjectField(trackUpdates = true)
    public boolean enable_trial_training;

    @ProjectField(trackUpdates = true)
    public boolean enable_bring_friend;

    @ProjectField(trackUpdates = true)
    public boolean enableFNSubscription;

    @ProjectField(trackUpdates = true)
    public boolean enableWod;

    @ProjectField(trackUpdates = true)
    public boolean enableFNSubscriptionFree;

    @ProjectField
    public boolean enableMemeberGroup;

    @ProjectField(trackUpdates = true)
    public boolean shopPayStripe;

    @Deprecated
    public boolean enableBodyScanIQ;
    @Deprecated
    public boolean enableWG;
    @Deprecated
    public String classScheduleContentType;
    @Deprecated
    public String companyFitnessContentType;
    @Deprecated
    public String exercisesContentType;
    @Deprecated
    public String magazineContentType;
    @Deprecated
    public String videosTutorialsContentType;

    /**
     * No-argument constructor; ProjectData$$Parcelable.read uses it and then assigns every field
     * itself.
     */
    public ProjectData() {}

    /**
     * Picks the settings of the fixed custom app project id. If the top project does not match,
     * poi must be non-null because its references are consulted. When the sub project has a
     * non-empty id that differs, the result is null and the sub-sub project is not checked.
     */
    public static SubProjectSettings customAppProjectSettings(Project proj, Poi poi) {
        if (proj != null && !StringUtils2.isEmpty(proj.id) && proj.settings != null
                && StringUtils.equalsString(proj.id, "prj::4506dabc-5080-4f38-aa86-ccb7f0486c41")) {
            // the top project is taken when it is the custom app project
            return proj.settings;
        }

        // otherwise the settings come from the references attached to the poi
        SubProjectSettings sps = null;
        References refs = poi.getReferences();
        if (refs == null) {
            return null;
        }
        if (refs.subProject != null && !StringUtils2.isEmpty(refs.subProject.id)) {
            // a sub project is taken only if it is the custom app project
            sps = StringUtils.equalsString(refs.subProject.id, "prj::4506dabc-5080-4f38-aa86-ccb7f0486c41") ? refs.subProject.settings : null;
        } else if (refs.subSubProject != null && !StringUtils2.isEmpty(refs.subSubProject.id)) {
            // a sub-sub project is taken only if it is the custom app project
            sps = StringUtils.equalsString(refs.subSubProject.id, "prj::4506dabc-5080-4f38-aa86-ccb7f0486c41") ? refs.subSubProject.settings : null;
        }
        return sps;
    }

    /**
     * Builds a detached instance from API data. updateAsync uses it as the comparison copy, so
     * this constructor does not touch the database.
     */
    public ProjectData(Project proj, ProjectSettings projectSettings, MembershipSettings ms) {
        fillFromApi(proj, projectSettings, ms);
    }

    /**
     * Fills fields in three layers: the project's own settings, then ProjectSettings as the
     * FIELD_PARENT_PROJ group, then MembershipSettings as the FIELD_MEMBERSHIP group. A null proj
     * leaves id empty. A null proj.settings leaves id set but every flag at its default, and the
     * later layers are skipped too.
     */
    private void fillFromApi(Project proj, ProjectSettings projectSettings, MembershipSettings ms) {
        if (proj == null) {
            return;
        }

        id = ProjectManager.APP_PROJECT;

        SubProjectSettings projData = proj.settings;
        if (projData == null) {
            return;
        }

        hasOwnShop = projData.hasOwnShop();

        // The calculated fields are set before the generic copy from projData.
        enableHC = projData.enableHealthCheck && Boolean.TRUE.equals(projData.healthCheckIsPublic);
        ReflectionUtils.copyFields(this, projData, 0, true, false);

        // The explicit assignments and the web routes copied below come only from ProjectSettings.
        // When it is null, those fields keep whatever value they already had.
        if (projectSettings != null) {
            this.hasOwnShopFn = projectSettings.hasOwnShop();
            this.isCountryAllowed = projectSettings.enableCountrySettings;
            this.isMusicAllowed = projectSettings.enableMusicPlaylists;
            webBaseUrl = projectSettings.webBaseUrl;
            ReflectionUtils.copyFields(this, projectSettings, FIELD_PARENT_PROJ, true, false);
            WebRoutes webRoutes = projectSettings.webRoutes;
            // With no webRoutes object, the five webRoute fields are left unchanged rather than
            // cleared.
            if (webRoutes != null) {
                webRouteAttendEvent = webRoutes.attendEvent;
                webRoutePoi = webRoutes.poi;
                webRouteNews = webRoutes.news;
                webRouteEvent = webRoutes.event;
                webRoutePoiNews = webRoutes.poiNews;
            }

        }
        if (ms != null) {
            ReflectionUtils.copyFields(this, ms, FIELD_MEMBERSHIP, true, false);
        }
    }

    @Override
    public void setNutritionCatTitle(String v) {
        this.nutritionCatTitle = v;
    }

    @Override
    public String nutritionCatTitle() {
        return nutritionCatTitle;
    }

    @Override
    public void setTrainingCatTitle(String v) {
        this.trainingCatTitle = v;
    }

    @Override
    public String trainingCatTitle() {
        return trainingCatTitle;
    }

    @Override
    public boolean bankDataMandatory() {
        return bank_data_mandatory;
    }

    @Override
    public boolean passport_number_mandatory() {
        return passport_number_mandatory;
    }

    /**
     * Sets the bank data mandatory flag
     */
    @Override
    public void setBankDataMandatory(Boolean mandatory) {
        bank_data_mandatory = mandatory;
    }

    public void setHasOwnShop(boolean hasOwnShop) {
        this.hasOwnShop = hasOwnShop;
    }

    /**
     * Returns true when the row was inserted or changed, false for a null project or identical
     * data. Groups whose source argument is null are neither compared nor copied. Example: with
     * projectSettings null, a stored webBaseUrl survives even though the fresh copy has it null.
     */
    public boolean updateAsync(Project proj, ProjectSettings projectSettings, MembershipSettings ms) {
        if (proj == null) {
            return false;
        }

        // A row with no id has never been filled, so it is filled in place and inserted rather
        // than compared.
        if (StringUtils2.isEmpty(this.id)) {
            fillFromApi(proj, projectSettings, ms);
            new AsyncModel<>(this).insert();
            return true;
        }

        ProjectData other = new ProjectData(proj, projectSettings, ms);
        // The flags passed here match the ones given to copy just below, so exactly the compared
        // groups are copied.
        boolean change = !other.equalsSmart(this, projectSettings != null, ms != null);
        if (change) {
            copy(other, projectSettings != null, ms != null);
            asyncUpdate();
        }
        return change;
    }

    /**
     * Syncs only enableMembershipManagement, enableRalvanex and enableSMSActivation. proj must be
     * non-null because proj.settings is read in both branches. An empty id triggers an insert;
     * otherwise an update is written only when one of the three flags differs.
     */
    public void updateAsyncIntro(Project proj) {
        if (StringUtils2.isEmpty(this.id)) {
            this.id = ProjectManager.APP_PROJECT;
            SubProjectSettings projData = proj.settings;
            if (projData != null) {
                enableMembershipManagement = projData.enableMembershipManagement;
                enableRalvanex = projData.enableRalvanex;
                enableSMSActivation = projData.enableSMSActivation;
            }
            new AsyncModel<>(this).insert();
            return;
        }

        // Each flag is compared on its own so that one changed flag is enough to trigger the
        // update.
        boolean change = false;
        SubProjectSettings projData = proj.settings;
        if (projData != null) {
            if (enableMembershipManagement != projData.enableMembershipManagement) {
                enableMembershipManagement = projData.enableMembershipManagement;
                change = true;
            }
            if (enableRalvanex != projData.enableRalvanex) {
                enableRalvanex = projData.enableRalvanex;
                change = true;
            }
            if (enableSMSActivation != projData.enableSMSActivation) {
                enableSMSActivation = projData.enableSMSActivation;
                change = true;
            }
        }
        if (change) {
            asyncUpdate();
        }
    }

    /**
     * Copies id, then the optional groups, then the base group 0. Its third and fourth arguments
     * to ReflectionUtils differ from those used in fillFromApi.
     */
    public void copy(ProjectData other, boolean subProjectFields, boolean membershipFields) {
        this.id = other.id;
        if (subProjectFields) {
            ReflectionUtils.copyFields(this, other, FIELD_PARENT_PROJ, true, true);
        }
        if (membershipFields) {
            ReflectionUtils.copyFields(this, other, FIELD_MEMBERSHIP, true, true);
        }
        ReflectionUtils.copyFields(this, other, 0, false, true);
    }

    /**
     * Writes the current field values through DBFlow's async wrapper, so it returns before the
     * database update is done.
     */
    public void asyncUpdate() {
        async().update();
    }

    /**
     * Equality limited to id plus the chosen field groups; group 0 is always compared. Callers
     * pass false for a group whose source was absent so stale stored values don't count as a
     * difference.
     */
    public boolean equalsSmart(Object o, boolean subProjectFields, boolean membershipFields) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ProjectData)) {
            return false;
        }

        ProjectData that = (ProjectData) o;

        // Null-safe id comparison: two null ids match, and a null against a non-null id does not.
        if (this.id != null ? !this.id.equals(that.id) : that.id != null) {
            return false;
        }

        if (subProjectFields && !ReflectionUtils.fieldsEqual(this, that, FIELD_PARENT_PROJ)) {
            return false;
        }

        if (membershipFields && !ReflectionUtils.fieldsEqual(this, that, FIELD_MEMBERSHIP)) {
            return false;
        }

        return ReflectionUtils.fieldsEqual(this, that, 0);
    }

    @Override
    public boolean hasOwnShop() {
        return hasOwnShop;
    }

    @Override
    public boolean hasOwnShopFn() {
        return hasOwnShopFn;
    }

    @Override
    public boolean autoTrackWorkouts() {
        return autoTrackWorkouts;
    }

    @Override
    public boolean enableLockers() {
        return enable_lockers;
    }

    @Override
    public boolean enableCompanyFitness() {
        return enableCompanyFitness;
    }

    @Override
    public boolean enableFnCompanyFitness() {
        return enableFnCompanyFitness;
    }

    @Override
    public boolean enableSMSActivation() {
        return enableSMSActivation;
    }

    @Override
    public boolean enableRalvanex() {
        return enableRalvanex;
    }

    @Override
    public boolean enableVirtualCoach() {
        return enableVirtualCoach;
    }

    @Override
    public boolean enableShowPoiCheckins() {
        return enableShowPoiCheckins;
    }

    @Override
    public boolean enableCalculate() {
        return enableCalculate;
    }

    @Override
    public boolean enablePopups() {
        return enablePopups;
    }

    @Override
    public boolean enableKeiser() {
        return enableKaiserConnection;
    }

    @Override
    public boolean enablePsTechBridge() {
        return enablePsTechBridge;
    }

    @Override
    public boolean enablePsTechIntegration() {
        return enablePsTechIntegration;
    }

    @Override
    public boolean enableCardioCockpit() {
        return enableCardioCockpit;
    }

    public boolean enableRoutine() {
        return enableRoutine;
    }

    @Override
    public boolean enableEsolution() {
        return enableEsolution;
    }

    @Override
    public boolean enableEsolutionBooking() {
        return enableEsolutionBooking;
    }

    @Override
    public boolean enableEsolutionAppt() {
        return enableEsolutionAppt;
    }

    @Override
    public boolean enableSportrick() {
        return enableSportrick;
    }

    @Override
    public boolean enableFitpoint() {
        return enableFitpoint;
    }

    @Override
    public boolean enableEgymWellpass() {
        return enableEgymWellpass;
    }

    @Override
    public boolean enableQRCodeCheckIn() {
        return enableQRCodeCheckIn;
    }

    /**
     * Returns char 0 when the setting is missing or fromCode does not recognise the code. Callers
     * see 0 as having no grouping separator configured.
     */
    @Override
    public char getPriceGroupingSeparator() {
        if (price_separator == null) {
            return 0;
        }

        GroupingSeparator sep = GroupingSeparator.fromCode(price_separator);
        return sep != null ? sep.text : 0;
    }

    /**
     * Same rule as the grouping separator: a null or unknown separator_before_decimal yields char
     * 0.
     */
    @Override
    public char getPriceDecimalSeparator() {
        if (separator_before_decimal == null) {
            return 0;
        }

        DecimalSeparator sep = DecimalSeparator.fromCode(separator_before_decimal);
        return sep != null ? sep.text : 0;
    }

    @Override
    public String projectCurrency() {
        return currency;
    }

    /**
     * True only for the exact lower-case text "before"; null or any other value means the currency
     * is placed after the amount.
     */
    @Override
    public boolean currencyPositionStart() {
        return "before".equals(currency_position);
    }

    @Override
    public boolean enableEvent() {
        return enableEvent;
    }

    /**
     * Either subscription flag is enough. Example: enableFNSubscription false and
     * enableFNSubscriptionFree true gives true.
     */
    @Override
    public boolean enableRoutineTypes() {
        return enableFNSubscription || enableFNSubscriptionFree;
    }

    @Override
    public boolean enableHC() {
        return enableHC;
    }

    @Override
    public boolean enableMilon() {
        return enableMilon;
    }

    @Override
    public boolean enableLesMillsCycleContent() {
        return enableLesMillsCycleContent;
    }

    @Override
    public boolean enableLesMillsFullContent() {
        return enableLesMillsFullContent;
    }

    @Override
    public boolean enableLesMillsGfContent() {
        return enableLesMillsGfContent;
    }

    @Override
    public boolean enableLesMillsBaseContent() {
        return enableLesMillsBaseContent;
    }

    @Override
    public boolean isLivestreamsAllowed() {
        return isLivestreamsAllowed;
    }

    @Override
    public boolean isFnLivestreamsAllowed() {
        return isFnLivestreamsAllowed;
    }

    @Override
    public String webBaseUrl() {
        return webBaseUrl;
    }

    @Override
    public String webRouteAttendEvent() {
        return webRouteAttendEvent;
    }

    @Override
    public boolean isCountryAllowed() {
        return isCountryAllowed;
    }

    public boolean isMusicAllowed() {
        return isMusicAllowed;
    }

    /**
     * is booking allowed?
     *
     * @return boolean
     */
    @Override
    public boolean isBookingAllowed() {
        return isBookingAllowed;
    }

    @Override
    public boolean enableBodycheck() {
        return enableBodycheck;
    }

    /**
     * Uses the same empty-id test as updateAsync and updateAsyncIntro to mark a row that was never
     * filled from the API.
     */
    @Override
    public boolean isEmpty() {
        return StringUtils2.isEmpty(this.id);
    }

    @Override
    public boolean enableMemeberGroup() {
        return enableMemeberGroup;
    }

    @Override
    public boolean enableStripe() {
        return shopPayStripe;
    }

    @Override
    public boolean enableMembershipManagement() {
        return enableMembershipManagement;
    }

    @Override
    public boolean enableWod() {
        return enableWod;
    }

    @Override
    public boolean enableAppointment() {
        return enableAppointment;
    }

    @Override
    public boolean enableRalvanexStudioUtilization() {
        return enableRalvanexStudioUtilization;
    }

    @Override
    public boolean enableBringFriend() {
        return enable_bring_friend;
    }

    @Override
    public boolean enable_trial_training() {
        return enable_trial_training;
    }

    /**
     * Reads hasOwnShop, the same field as hasOwnShop(); hasOwnShopFn plays no part here.
     */
    @Override
    public boolean isOwnShopActive() {
        return hasOwnShop;
    }

    /** The app's settings row (see BrandThemeController); a fresh one while none is stored. */
    @Override
    public app.contracts.UserSettings2 getUserSettings() {
        de.lorletec.core.db.model.AppSettings s = app.projectstate.ListUtils.getCachedSettings();
        return s != null ? s : new de.lorletec.core.db.model.AppSettings();
    }
}
