/*
 * Background job that loads a project's settings from the server, merges them into the locally
 * stored user profile and user data, and returns a ProjectSettingsLoadResult whose flags tell
 * callers what changed. execute builds a fresh result, fetches the project, lets PoiService load
 * project settings, refreshes the member profile when one exists, counts locations, and compares
 * five settings flags captured before the load with their values after it. loadAds and
 * updateSharedPrefs run last because both read the result field that execute fills, and the fluent
 * params decide which optional steps run.
 */
package de.lorletec.core.jobs.project;

import android.content.SharedPreferences;

import de.lorletec.BaseLorleTecApp;
import de.lorletec.BuildConfig;
import de.lorletec.api.event.BaseEventIdJobEvent;
import de.lorletec.api.model.ProjectSettingsLoadResult;
import de.lorletec.common.utils.Compare;
import de.lorletec.common.utils.Empty;
import de.lorletec.core.Language;
import de.lorletec.core.api.gson.DateAdapter;
import de.lorletec.core.api.interfaces.ProjectApi;
import de.lorletec.core.api.interfaces.SportrickApi;
import de.lorletec.core.api.service.AdService;
import de.lorletec.core.api.service.AuthService;
import de.lorletec.core.api.service.HealthService;
import de.lorletec.core.api.service.PoiService;
import de.lorletec.core.api.service.ProfileService;
import de.lorletec.core.db.DB;
import de.lorletec.core.db.Settings;
import de.lorletec.core.jobs.JobParams;
import de.lorletec.core.jobs.LSJob;
import de.lorletec.core.jobs.project.event.OnGetProjectDataEvent;
import de.lorletec.core.model.user.Profile;
import de.lorletec.core.settings.AuthDataStore;
import de.lorletec.utils.ad.AdUtils;

import java.util.Date;

import javax.inject.Inject;

public class GetProjectDataJob extends LSJob<ProjectSettingsLoadResult> {

    @Inject
    ProjectApi projectApi;
    @Inject
    Settings settings;
    @Inject
    PoiService poiService;
    @Inject
    Language language;

    @Inject
    AuthService authService;

    @Inject
    AdService adService;
    @Inject
    AdUtils adUtils;

    @Inject
    AuthDataStore authDataStore;
    @Inject
    HealthService healthService;
    @Inject
    SportrickApi sportrickApi;

    @Inject
    ProfileService profileService;

    /**
     * Stays null unless a POI filter was given; updateSharedPrefs treats null as unknown and then
     * leaves FLEX_POI_COUNT untouched.
     */
    private Boolean isSingleGym;

    /**
     * Replaced at the start of each execute and read by loadAds and updateSharedPrefs, so those
     * two must only run after execute has filled it.
     */
    private ProjectSettingsLoadResult result;

    public GetProjectDataJob(JobParams jobParams) {
        super(jobParams);
    }

    public static GetProjectDataJobParams paramsFor(String eventId) {
        return new GetProjectDataJobParams(eventId);
    }

    private void loadAds(GetProjectDataJobParams params) {
        // Project settings reach adUtils before the loadAds check, so they are set even when ads
        // are switched off.
        adUtils.setProjectSettings(result.project.settings);

        if (!params.loadAds) {
            return;
        }

        this.result.adBanners = adService.getAdList("prj::4506dabc-5080-4f38-aa86-ccb7f0486c41");

        // One-time offers need both the caller's flag and the project's enableOneTimeOffer
        // setting; missing settings skip the lookup and leave adPopups unset.
        if (params.oneTimeOffers && result.project.settings != null && result.project.settings.enableOneTimeOffer) {
            // The current UTC time is formatted once and used in both filters, giving strings of
            // the form $lte:<now> and $gte:<now>.
            String s = DateAdapter.getUTCDateFormatter().format(new Date());
            this.result.adPopups = adService.getOneTimeOffers(String.format("$lte:%s", s), String.format("$gte:%s", s), "prj::4506dabc-5080-4f38-aa86-ccb7f0486c41");
        }
        // adPopups can still be null here when offers were not requested or not enabled by the
        // project.
        adUtils.setAds(result.adBanners, this.result.adPopups, null, null);
    }

    private void loadCountries() {
        // LOAD_COUNTRIES works as a one-time request flag: it is removed only after the countries
        // are saved and the country update returns, so if either call throws the flag survives and
        // the load is tried again on the next run.
        if (prefs.getBool("LOAD_COUNTRIES")) {
            // save the countries to the database
            DB.saveCountries(profileService.getCountries());

            // update country settings
            authService.updateCountry(settings.getUserProfile().country);

            prefs.remove("LOAD_COUNTRIES");
        }
    }

    private void updateSharedPrefs(GetProjectDataJobParams params) {
        // The editor is created lazily by whichever branch first needs it and applied once at the
        // end, so nothing is written when no branch fires.
        SharedPreferences.Editor edit = null;
        if (BuildConfig.SAVE_PROJECT_LINKS) {
            if (isSingleGym != null || result.itunes_url != null || result.google_play_url != null) {
                edit = prefs.edit();
                if (isSingleGym != null) {
                    // Writes result.singleGym, which execute sets together with isSingleGym; one
                    // location stores 1, three locations store 0.
                    edit.putInt("FLEX_POI_COUNT", result.singleGym ? 1 : 0);
                }
                if (result.google_play_url != null) {
                    edit.putString("SHARE_GPLAY", result.google_play_url);
                }
                if (result.itunes_url != null) {
                    edit.putString("SHARE_ITUNES", result.itunes_url);
                }
            }
        }
        // qr check in no longer enabled?
        boolean qr = result.project != null && result.project.settings != null && result.project.settings.enableQRCodeCheckIn;
        // A missing project or settings object counts as QR check-in disabled, so the stored flag
        // is dropped in that case too.
        if (!qr) {
            if (prefs.getBool("QR_CHECKIN_ENABLED")) {
                if (edit == null) {
                    edit = prefs.edit();
                }
                edit.remove("QR_CHECKIN_ENABLED");
            }
        }

        if (params.clearCourseCategories) {
            if (edit == null) {
                edit = prefs.edit();
            }
            edit.remove("CATEGORIES_COURSES");
        }

        if (edit != null) {
            // apply commits the in-memory change at once and writes to disk asynchronously, so the
            // job does not wait for the write.
            edit.apply();
        }
    }

    @Override
    protected BaseEventIdJobEvent<ProjectSettingsLoadResult> createEvent() {
        return new OnGetProjectDataEvent(eventId);
    }

    @Override
    protected ProjectSettingsLoadResult execute() {
        // The cast relies on the job having been created by GetProjectDataJobParams.createJob;
        // other JobParams types throw ClassCastException.
        GetProjectDataJobParams params = (GetProjectDataJobParams) this.jobParams;

        loadCountries();

        // These five flags are captured before any step changes settings and compared afterwards;
        // for example a shop that was hidden and is now visible sets changedShopVisibility.
        boolean onlineTrainingVisible = settings.isOnlineTrainingVisible();
        boolean hasCompanyFitnessChanges = settings.isCompanyFitnessEnabled();
        boolean changedEsolutions = settings.isEsolutionEnabled();
        boolean changedLivestreams = settings.isLivestreamEnabled();
        boolean changedShop = settings.isShopVisible();

        // create a new result object
        this.result = new ProjectSettingsLoadResult();
        this.result.hCWGProject = params.projectId;

        // get project data
        this.result.project = projectApi.getProjectData(result.hCWGProject, params.fields, language.getCode()).data;

        // PoiService receives this same result object and settings instance, which the profile
        // block and the later comparisons read after it returns.
        this.poiService.loadProjectSettings(eventId, params.clubId, params.projectId, projectApi, authDataStore, settings, sportrickApi, prefs, this.result);

        // Profile work runs only when there is a non-empty profileId and a non-empty user profile.
        if (!Empty.isEmpty(settings.profileId) && !settings.getUserProfile().isEmpty()) {
            if (params.checkHealthChanges) {
                // setCoursesExist returns whether the stored value changed; only a change sets
                // hasHCChanges and schedules the profile save.
                boolean healthPointsVisibilityCausedChanges = settings.getUserProfile().setCoursesExist(this.healthService.coursesExist(settings.getUserData().clubId));
                if (healthPointsVisibilityCausedChanges) {
                    this.result.hasHCChanges = healthPointsVisibilityCausedChanges;
                    this.result.pendingUpdateUserProfile = true;
                }
            }

            // The member profile is fetched again only when course categories are being reset and
            // the app loads member profiles.
            if (params.clearCourseCategories && BaseLorleTecApp.loadsMemberProfile()) {
                // fields and embed start with the membership data and grow per enabled feature;
                // favourite POIs, for example, append ,favorites.pois.id and ,favorites.pois.
                String fields = "fitpoint_number,is_approved,private_qr_code,membership.start_date," +
                        "membership.membership_case,membership.membership_plan.title,membership.membership_plan.desc," +
                        "membership.membership_plan.desc_crop," +
                        "membership.membership_plan.cases.validity_type,membership.membership_plan.cases.validity_period";
                String embed = "membership,membership.membership_plan";
                boolean uses_favorite_pois = false;
                if (BaseLorleTecApp.usesFavoritePois() || BaseLorleTecApp.usesFavoriteGyms()) {
                    uses_favorite_pois = true;
                    fields += ",favorites.pois.id";
                    embed += ",favorites.pois";
                }

                if (settings.getProjectSettings().enableMemeberGroup) {
                    String sfx = ",member_groups.title,member_groups.is_active," +
                            "member_groups.facilities.title,member_groups.facilities.facility_type,member_groups.facilities.is_active";
                    fields += sfx;
                    embed += ",member_groups,member_groups.facilities";
                }

                Profile profile = profileService.getProfile(settings.profileId, fields, embed, null, true);
                // A null profile skips every reference, approval, fitpoint, health point and door
                // QR update below.
                if (profile != null) {
                    if (uses_favorite_pois) {
                        // update the settings
                        settings.getUserProfile().setFavoritePois(profile.getFavoritePois());
                    }

                    // Profile and user data keep separate pending flags because they are saved at
                    // different points: the profile inside this block, the user data after the POI
                    // count.
                    if (this.settings.getUserProfile().updateReferences(profile.references)) {
                        this.result.pendingUpdateUserProfile = true;
                    }

                    if (settings.getUserData().updateReferences(profile.references)) {
                        this.result.pendingUpdateUserData = true;
                    }

                    // A difference copies the server's approval state into the profile, raises
                    // hasIsApprovedChanges and schedules the profile save.
                    if (!Compare.equal(profile.is_approved, this.settings.getUserProfile().isApproved)) {
                        this.settings.getUserProfile().isApproved = profile.is_approved;
                        this.result.hasIsApprovedChanges = true;
                        this.result.pendingUpdateUserProfile = true;
                    }

                    if (profile.fitpoint_number != this.settings.getUserData().fitpointNumber) {
                        this.settings.getUserData().fitpointNumber = profile.fitpoint_number;
                        this.result.changedFitPoints = true;
                        this.result.pendingUpdateUserData = true;
                    }

                    // Body scan health points are fetched only when the build has BODY_SCAN and
                    // the project enables it; setHealthPoints reports whether the value changed.
                    if (BuildConfig.BODY_SCAN && this.settings.getProjectSettings().enableBodyScanIQ) {
                        this.result.changedHealthPoints = this.settings.getUserData().setHealthPoints(healthService.getBodyScanHealthPoints());
                        if (this.result.changedHealthPoints) {
                            this.result.pendingUpdateUserData = true;
                        }
                    }

                    this.authService.loadPrivateData(this.settings.profileId);
                    this.result.hasPsTechIntegrationChanges = this.authService.loadDoorQr(profile, false);
                }
            }

            // update the profile information if we haven't got it yet
            if (Empty.isEmpty(settings.getUserData().clubId)) {
                settings.getUserData().applyProjectSettings(result.project.settings, result);
            }

            // The profile is saved at most once, after every profile change above has been
            // collected.
            if (this.result.pendingUpdateUserProfile) {
                settings.saveUserProfile();
            }
        }

        // A POI filter triggers the single-gym check; the project's own location list is used when
        // present and non-empty, otherwise the server counts POIs matching the filter.
        if (!Empty.isEmpty(params.poiFilter)) {
            int poiCount;
            if (result.project.applicationSettings != null && !Empty.isEmptyList(result.project.applicationSettings.locations)) {
                // this one is faster
                poiCount = result.project.applicationSettings.locations.size();
            } else {
                // otherwise count them on the server
                poiCount = poiService.getCount(params.poiFilter);
            }

            // Exactly one POI marks a single gym; isSingleGym becomes non-null here, which is what
            // lets updateSharedPrefs store the count.
            this.isSingleGym = result.singleGym = poiCount == 1;
        }

        // User data is saved once here, so every user data change flagged in the profile block is
        // written together.
        if (this.result.pendingUpdateUserData) {
            settings.saveUserData();
        }

        if (settings.isOnlineTrainingVisible() != onlineTrainingVisible) {
            this.result.hasOnlineTrainingVisibilityChanges = true;
        }
        if (settings.isCompanyFitnessEnabled() != hasCompanyFitnessChanges) {
            this.result.hasCompanyFitnessChanges = true;
        }
        if (settings.isEsolutionEnabled() != changedEsolutions) {
            this.result.changedEsolution = true;
        }
        if (settings.isLivestreamEnabled() != changedLivestreams) {
            this.result.changedLivestreams = true;
        }
        if (settings.isShopVisible() != changedShop) {
            this.result.changedShopVisibility = true;
        }

        // Ads and shared prefs come last because both read project settings and flags already
        // stored in result.
        loadAds(params);

        updateSharedPrefs(params);

        return result;
    }

    //region Params
    public static class GetProjectDataJobParams extends JobParams {
        /**
         * Used as the project id for the project fetch and passed with clubId to
         * loadProjectSettings.
         */
        public String projectId;
        public String clubId;
        /**
         * Also removes CATEGORIES_COURSES from prefs and, when member profiles are loaded,
         * triggers the profile refresh.
         */
        public boolean clearCourseCategories;
        public boolean checkHealthChanges;
        /**
         * A null or empty filter skips the single-gym check and leaves isSingleGym null.
         */
        public String poiFilter;
        public boolean loadAds;
        /**
         * Takes effect only when loadAds is true, because loadAds returns before the offer lookup
         * otherwise.
         */
        public boolean oneTimeOffers;

        public GetProjectDataJobParams(String eventId) {
            super(eventId);
        }

        public GetProjectDataJobParams withAdFlags(boolean b, boolean oneTimeOffers) {
            loadAds = b;
            this.oneTimeOffers = oneTimeOffers;
            return this;
        }

        /**
         * The event id is copied onto the job so the event from createEvent carries the caller's
         * id.
         */
        @Override
        public GetProjectDataJob createJob() {
            GetProjectDataJob j = new GetProjectDataJob(this);
            j.setEventId(eventId);
            return j;
        }

        public GetProjectDataJobParams withPoiFilter(String poiFilter) {
            this.poiFilter = poiFilter;
            return this;
        }

        public GetProjectDataJobParams withHealthCheck(boolean b) {
            this.checkHealthChanges = b;
            return this;
        }

        public GetProjectDataJobParams withCategoryReset(boolean b) {
            this.clearCourseCategories = b;
            return this;
        }

        public GetProjectDataJobParams withProjectIds(String projectId, String clubId) {
            this.projectId = projectId;
            this.clubId = clubId;
            return this;
        }
    }
    //endregion
}
