/*
 * Wraps a PoiApi in typed calls that fetch, search, count, favorite and add photos to points of
 * interest, mostly returning the data field of each ApiResponse. The largest path,
 * loadProjectSettings, loads either a project or a POI with its sub projects and fills a
 * ProjectSettingsLoadResult. It also updates the session, preference store, auth store and prefs
 * database with routine types, Sportrick and Milon state, app settings and membership settings. It
 * then passes old and new settings to the session so it can detect changes. Select strings for the
 * API come from static helpers that build their value once and cache it in static fields;
 * getProjectFields may rewrite its cached value on later calls. Optional loads go through two
 * safeApiCall variants: one drops any failure, and the other adds it to a caller list or rethrows
 * it when that list is null.
 */
package de.lorletec.core.api.service;

import media.MediaTag;

import media.MediaType;

import membership.MembershipSettings;

import projects.ApplicationSettings;
import projects.AppSettings;
import project.Project;
import projects.SubProject;

import app.projectstate.FeatureChecks;

import de.lorletec.AppFlags;
import de.lorletec.api.ApiException;
import de.lorletec.api.job.base.PoiPagedParams;
import de.lorletec.api.model.ProjectSettingsLoadResult;
import de.lorletec.api.modelnoproguard.base.BaseIdTitleModel;
import de.lorletec.api.modelnoproguard.project.ProjectSettings;
import de.lorletec.api.modelnoproguard.project.SubProjectSettings;
import de.lorletec.core.api.ProjectManager;
import de.lorletec.core.api.RequestParams;
import de.lorletec.core.api.interfaces.IntegrationsApi;
import de.lorletec.core.api.interfaces.PoiApi;
import de.lorletec.core.api.interfaces.ProjectApi;
import de.lorletec.core.db.model.ProjectData;
import de.lorletec.core.jobs.poi.GetPoiJob;
import de.lorletec.core.jobs.poi.PoiListJob.PoiListParams;
import de.lorletec.core.jobs.poi.PoiSearchJobs.PoiSearchParams;
import de.lorletec.core.jobs.poi.PoiTagJobs.PoiTagParams;
import de.lorletec.core.model.References;
import de.lorletec.core.model.gyms.AdvancedGymSearchModel;
import de.lorletec.core.model.gyms.Poi;
import de.lorletec.core.model.gyms.PoiWithCat;
import de.lorletec.core.model.media.Cloudinary;
import de.lorletec.core.model.media.upload.MediaUploadContainer;
import de.lorletec.core.model.sportrick.SportrickLoginResponse;
import de.lorletec.core.model.user.Profile;
import de.lorletec.core.model.useractivity.UserActivity;
import de.lorletec.core.settings.AuthDataStore;
import de.lorletec.core.settings.SettingsManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.logging.Logger;

import response.ApiResponse;

import app.contracts.PreferenceStore;
import app.contracts.SessionState;

import config.BuildFlags;

import app.util2.ReflectionUtils;
import app.util2.StringUtils;
import app.util2.StringUtils2;
import app.util2.TextUtils2;

import content.ActivityAction;

import search.SearchField;

import com.birbit.android.jobqueue.JobManager;

import prefs.PrefsDatabase;

import milon.MilonStatus;
import milon.MilonToken;

public class PoiService {
    private static final String TAG = "DBG." + PoiService.class.getSimpleName();
    private static final boolean DEBUG = false;

    /**
     * Cache for buildApplicationSettingsSelect; null means not built yet, so the AppFlags it reads
     * only take effect on the first call.
     */
    private static String APP_SETTINGS_FIELDS;
    /**
     * Cache for getProjectFields, built by reflection on first use and then rewritten in place
     * whenever a customized-projects app switches between the full settings object and the three
     * settings subfields.
     */
    private static String PROJECT_FIELDS;
    /**
     * Page size that both title searches use when their params carry no limit.
     */
    private static final Integer DEFAULT_SEARCH_LIMIT = 10;

    private final PoiApi api;
	private final SettingsManager settingsManager;
	private final JobManager jobManager;

	public PoiService(PoiApi api, SettingsManager settingsManager, JobManager jobManager) {
		this.api = api;
		this.jobManager = jobManager;
		this.settingsManager = settingsManager;
	}

	/**
	 * Packs the image into a photo upload container tagged as a studio image, with the stream id
	 * set in both the container and the body. The ActivityAction is sent as its string value.
	 * Nothing is returned.
	 */
	public void addPhoto(String id, ActivityAction type, String description, String streamId, String image) {
        api.addPhoto(id, type.getValue(), new PoiApi.PostPhotoBody(MediaUploadContainer.createPhoto(description, null,
                MediaType.IMAGE, null, streamId, image, null, MediaTag.STUDIO_IMAGE), streamId));
	}

	public void favoritePoi(String id) {
        api.putPoiToFavorites(id);
	}

	public Poi get(String id) {
		// An empty id returns null without any request being sent.
		if (StringUtils2.isEmpty(id)) {
			return null;
		}
        return api.get(id).data;
	}

	public List<UserActivity> getActivities(String id, ActivityAction type) {
        return api.getActivities(id, type.getValue()).data;
	}

	/**
	 * Unpacks the tag params field by field into the API call; which tag kind is matched comes
	 * from p.tagType.
	 */
	public List<UserActivity> getActivitiesWithTaggedPoi(PoiTagParams p) {
        return api.getActivitiesWithTag(p.id, p.tagType,
                    p.lean, p.select, p.populate, p.page,
                    p.limit, p.language).data;
	}

    public List<Poi> getBy(String country, String city, int page, int size) {
        return api.getByCityAndCategory(country, city, page, size).data;
    }

	public Poi getById(GetPoiJob.GetPoiParams p) {
        // With an empty id the request goes out with the params exactly as given, skipping the
        // checkin and category handling below.
        if (StringUtils2.isEmpty(p.id)) {
            return api.getById(p.id, p.select, p.include, p.populate, p.lean, p.language, p.project).data;
        }
        // Changes p.select in place. An empty select becomes "checkins_number", and "title"
        // becomes "title,checkins_number". Passing the same params object again appends the field
        // a second time.
        if (p.loadCheckins) {
            if (StringUtils2.isEmpty(p.select)) {
                p.select = "checkins_number";
            } else {
                p.select += ",checkins_number";
            }
        }
        // A select that contains "category" (as a substring) with no populate goes to the category
        // endpoint. Its PoiWithCat result is then converted back to a plain Poi.
        if (p.select != null && p.populate == null && p.select.contains("category")) {
            PoiWithCat cat = api.getByIdCat(p.id, p.select, null,
                    p.lean, p.language).data;
            return PoiWithCat.toPoi(cat);
        }
        return api.getById(p.id, p.select, p.include, p.populate, p.lean, p.language, p.project).data;
	}

    public Poi getById(String id, String select, String include, Boolean populate, Boolean lean, String language,
                       String project) {
        return api.getById(id, select, include, populate, lean, language, project).data;
    }

    /**
     * Returns -1 when the API throws an ApiException, which keeps a failed request apart from a
     * real count of zero; other exception types still propagate.
     */
    public int getCheckedInMembersCount(String id) {
        try {
            return api.getCheckedInMembersCount(id).data;
        } catch (ApiException e) {
            Logger.logException(e);
        }
        return -1;
    }

    public int getCount() {
        // Counts with every filter left null except one fixed project id. isSingleGym relies on
        // this count.
        return api.getCount(null,
                null,
                null,
                null,
                null,
                null,
                "prj::4506dabc-5080-4f38-aa86-ccb7f0486c41").data;
	}

	public int getCount(PoiListParams f) {
        return api.getCount(f.searchTerm,
                f.category,
                f.near,
                f.distance,
                f.verified,
                f.active,
                f.project).data;
	}

    /**
     * Joins the coordinates with commas before sending: {52.5, 13.4} becomes "52.5,13.4". A null
     * or empty array sends null. searchField must not be null, because its value is read
     * unconditionally.
     */
    public List<Poi> get(int page, int size, String fields, double[] coordinates, Integer distance, String services,
                  SearchField searchField) {
        String coords = null;
        if (coordinates != null) {
            for (double coordinate : coordinates) {
                if (coords != null) {
                    coords += "," + String.valueOf(coordinate);
                } else {
                    coords = String.valueOf(coordinate);
                }
            }
        }
        return api.get(page, size, fields, coords, distance, services, searchField.getValue()).data;
    }

    public List<Poi> get(PoiPagedParams p) {
        // When the build flag skipProjectFilter is set, the project is dropped from the request,
        // so results are not limited to p.project.
        String filter = BuildFlags.skipProjectFilter ? null : p.project;
        return api.get(p.language,
                p.include,
                p.sort,
                filter,
                p.page,
                p.limit).data;
    }

	public List<Poi> getRaw(PoiListParams p) {
        return api.getRaw(p.near,
                p.language,
                p.sort,
                p.page,
                p.limit,
                p.excluded).data;
	}

	public List<Profile> getProfessionals(String lang, String projectId, Integer page, Integer pageSize) {
        return api.getProfessionals(lang, projectId, page, pageSize).data;
	}

	public void unfavoritePoi(String id) {
        api.removePoiFromFavorites(id);
	}

    public Poi getPoiTitle(String id) {
        return api.getPoiTitle(id).data;
    }

	public List<UserActivity> getPhotos(PoiPagedParams p) {
        return api.getPhotos(p.id,
                    p.lean, p.select, p.populate, p.page,
                    p.limit, p.language).data;
    }

    private static String buildApplicationSettingsSelect() {
        // Builds once per process. The customized-projects part adds the shop fields under project
        // and then under sub_project: replace turns ",project.application_settings.shop_from" into
        // ",sub_project.application_settings.shop_from". TextUtils2 helpers then join further
        // fields for news configuration (sub levels only) and professionals (all three levels)
        // onto the cached string.
        if (APP_SETTINGS_FIELDS == null) {
            APP_SETTINGS_FIELDS = "";
            if (AppFlags.hasCustomizedProjects()) {
                APP_SETTINGS_FIELDS += ",project.application_settings.shop_from,project.application_settings.hide_shop_section";
                APP_SETTINGS_FIELDS += ",project.application_settings.shop_from,project.application_settings.hide_shop_section".replace("project", "sub_project");
            }
            if (AppFlags.hasNewsConfiguration()) {
                APP_SETTINGS_FIELDS = TextUtils2.joinFields(APP_SETTINGS_FIELDS, TextUtils2.prefixFields(true, "sub_project", "application_settings.news_configuration", "."));
                APP_SETTINGS_FIELDS = TextUtils2.joinFields(APP_SETTINGS_FIELDS, TextUtils2.prefixFields(true, "sub_sub_project", "application_settings.news_configuration", "."));
            }
            APP_SETTINGS_FIELDS = TextUtils2.joinFields(APP_SETTINGS_FIELDS, TextUtils2.prefixFields(true, "project", "application_settings.professionals", "."));
            APP_SETTINGS_FIELDS = TextUtils2.joinFields(APP_SETTINGS_FIELDS, TextUtils2.prefixFields(true, "sub_project", "application_settings.professionals", "."));
            APP_SETTINGS_FIELDS = TextUtils2.joinFields(APP_SETTINGS_FIELDS, TextUtils2.prefixFields(true, "sub_sub_project", "application_settings.professionals", "."));
        }
        return APP_SETTINGS_FIELDS;
    }

    /**
     * Only in white label builds, and only when both settings objects exist, is the project's
     * enableLuci flag copied to application_settings.luciEnabled. A null project does nothing.
     */
    public static void copyLuciSettings(Project project) {
        if (BuildFlags.whiteLabel && project != null && project.application_settings != null &&
                project.settings != null) {
            project.application_settings.luciEnabled = project.settings.enableLuci;
        }
    }

    private String buildPoiProjectInclude() {
        // The leading comma lets the result be appended straight after the sub_project and
        // sub_sub_project include list.
        return AppFlags.hasCustomizedProjects() ? ",project" : "";
    }

    public Poi loadProjectSettings(String poiId, String project, ProjectApi projectApi, AuthDataStore authDataStore,
                                   SessionState session, final IntegrationsApi integrationsApi, PreferenceStore preferenceStore,
                                   PrefsDatabase prefsDb,
                                   ProjectSettingsLoadResult result, boolean checkForUpdate, List<Throwable> errors) {
        // Applies the Luci flag to the project the caller passed in, before any snapshot or reload
        // touches it.
        copyLuciSettings(result.project);

        Poi poi = null;

        // copy of the current settings, compared with the new ones at the end
        ProjectSettings oldSettings = null;
        // The baseline is a clone, so changes made later to result.project.settings do not alter
        // it. Apps without customized projects start with no baseline.
        if (AppFlags.hasCustomizedProjects() && result.project != null && result.project.settings != null) {
            oldSettings = result.project.settings.clone();
        }

        // The baseline only survives when checkForUpdate is true. Otherwise it is set to null, and
        // updateProjectSettings at the end gets no old settings to compare against.
        if (checkForUpdate) {
            // get the latest project settings
            if (BuildFlags.whiteLabel) {
                // In white label builds the baseline is replaced by a fresh fetch of a fixed
                // project, limited to three settings fields. Failures are added to errors, or
                // rethrown if errors is null. Only enableCountrySettings is copied from it onto
                // the current project settings.
                Project projectSettingsLoaded = safeApiCall(() -> projectApi.getProjectData("prj::01f61104-4bde-431a-9c59-3a7e592cef22",
                        "settings.enableCountrySettings,settings.web-routes,settings.web-base-url").data, errors);
                if (projectSettingsLoaded != null) {
                    oldSettings = projectSettingsLoaded.settings;
                    if (oldSettings != null && result.project != null && result.project.settings != null) {
                        result.project.settings.enableCountrySettings = oldSettings.enableCountrySettings;
                    }
                } else {
                    oldSettings = null;
                }
            } else if (oldSettings == null) {
                // Outside white label, a baseline is taken only if none was cloned above. It is
                // stamped with the project id, which the settings clone is given separately here.
                oldSettings = (result.project == null || result.project.settings == null) ? null :
                        result.project.settings.clone();
                if (oldSettings != null) {
                    oldSettings.id = result.project.id;
                }
            }
        } else {
            oldSettings = null;
        }

        MembershipSettings membershipSettings = null;
        // Two exclusive paths follow: an empty poiId loads the project itself, and any other id
        // loads the POI with its sub projects.
        if (StringUtils2.isEmpty(poiId)) {
            // load project by id
            if (!StringUtils2.isEmpty(project)) {
                // getProjectFields receives the empty poiId here, so in customized-projects apps
                // it asks for the whole settings object instead of the three subfields.
                result.project = safeApiCall(() -> projectApi.getProjectData(project, getProjectFields(poiId)).data, errors);
                copyLuciSettings(result.project);
            }
            // In Sportrick builds the project path always turns Sportrick off and clears the
            // stored token.
            if (BuildFlags.sportrick) {
                if (result.project != null && result.project.settings != null) {
                    result.project.settings.enableSportrick = false;
                }
                authDataStore.setSportrickToken(null);
            }

            if (result.project != null && result.project.settings != null) {
                // disable the calculator
                result.project.settings.enableCalculate = false;
            }
        } else {
            // load poi
            try {
                // Asks for checkins plus the media-inclusive POI select followed by the
                // application settings fields. The include list is sub_project, sub_sub_project
                // and, in customized-projects apps, project.
                poi = getById(GetPoiJob.create("").withCheckins().forId(poiId)
                        .withSelect(buildPoiSelect(poiId, true) + buildApplicationSettingsSelect())
                        .withInclude("sub_project" + ',' +
                                "sub_sub_project" +
                                buildPoiProjectInclude(), true));
                if (poi != null) {
                    // Stores the deepest sub project id; later steps use it for the user's sub
                    // project and for routine types.
                    result.poiSubProject = poi.getDeepestSubProjectId();

                    // May set result.pendingUpdateCustomization, which is acted on by the save
                    // near the end of this method.
                    updateAppSettings(poi, result, session);
                    if (result.hasPsTechIntegrationChanges) {
                        // When the result reports integration changes, the cached news categories
                        // are removed from the preference store so they are loaded again.
                        preferenceStore.remove("CATEGORIES_NEWS");
                    }

                    final SubProject subProject = poi.getDeepestSubProject();
                    if (subProject != null) {
                        // White label only, and skipped when the deepest sub project is the fixed
                        // project: enableBodycheck comes from the custom app project settings, if
                        // any are found.
                        if (BuildFlags.whiteLabel &&
                                !StringUtils.areEqual(subProject.id, "prj::4506dabc-5080-4f38-aa86-ccb7f0486c41")) {
                            // take enableBodycheck from the custom app project settings
                            SubProjectSettings sps = ProjectData.customAppProjectSettings(
                                    result.project, poi);
                            if (sps != null) {
                                subProject.settings.enableBodycheck = sps.enableBodycheck;
                            }
                        }

                        result.subproject = subProject.id;
                        // Makes sure a Project exists so applySubProject has a target, even when
                        // the caller passed none.
                        if (result.project == null) {
                            result.project = new Project();
                        }
                        // The calculator flag comes from getSubProject, not from the deepest sub
                        // project that receives it, and only when the subProjectCalculator flag is
                        // set.
                        if (BuildFlags.subProjectCalculator) {
                            SubProject sp = poi.getSubProject();
                            if (sp != null) {
                                subProject.settings.enableCalculate = sp.settings.enableCalculate;
                            }
                        }
                        result.project.applySubProject(subProject, poi.sportrick_id);
                    } else if (result.project == null) {
                        result.project = new Project();
                    }

                    setLivestreamsSettings(result, poi, session);
                    if (BuildFlags.whiteLabel) {
                        result.itunes_url = poi.itunes_url;
                        result.google_play_url = poi.google_play_url;
                    }
                }
            } catch (ApiException e) {
                e.printStackTrace();
            }
        }

        // Routine types are loaded only when the user is logged in or the project reports routine
        // types. They are keyed by session project and result.subproject.
        loadRoutineTypes(session.isLoggedIn() || (result.project != null && result.project.hasRoutineTypes()),
                preferenceStore, projectApi, session.getProjectId(), result.subproject);

        settingsManager.updateProfessionalsPromo(poi, session.isLoggedIn(), jobManager);
        // Captures the membership request params now, only when not checking for updates. The
        // later branch rebuilds them after the user's sub project may have changed, and it loads
        // membership settings only if the two differ.
        RequestParams params = !checkForUpdate ? new RequestParams(RequestParams.MEMBERSHIP_SETTINGS, session) :
                null;

        // A true return from updatePoi marks both the POI and the user data as needing an update.
        if (session.getUserData().updatePoi(poi, true, null)) {
            result.changedPoi = true;
            result.pendingUpdateUserData = true;
        }

        final String projectId = session.getProjectId();
        // Runs only with a session project id. It syncs the user's sub project to
        // result.subproject, which may be null. The Sportrick token is then fetched for that
        // updated sub project. An empty response or an ApiException clears the token.
        if (!StringUtils2.isEmpty(projectId)) {
            if (!StringUtils.areEqual(session.getUser().getSubProject(), result.subproject)) {
                session.getUser().setSubProject(result.subproject);
                result.pendingUpdateUser = true;
            }

            if (FeatureChecks.isSportrickEnabled(preferenceStore, session, authDataStore)) {
                // load sportrick token
                try {
                    ApiResponse<SportrickLoginResponse> spLoginResponse =
                            integrationsApi.sportrickGetToken(session.getUser().getSubProject());
                    if (spLoginResponse != null && spLoginResponse.data != null) {
                        authDataStore.setSportrickToken(spLoginResponse.data.token);
                    } else {
                        authDataStore.setSportrickToken(null);
                    }
                } catch (ApiException e) {
                    authDataStore.setSportrickToken(null);
                }
            }
        }
        // Membership settings are loaded unless the project explicitly enables Ralvanex. A
        // missing project or missing settings also count as "load".
        boolean hasMembershipSettings = result.project == null
                || result.project.settings == null
                || !result.project.settings.enableRalvanex;

        // Membership fields requested from the project API; getMembershipSettings defaults
        // bank_data_mandatory when the response omits it.
        String membershipFields = "bank_data_mandatory,currency," +
                "currency_position," +
                "price_separator," +
                "separator_before_decimal," +
                "passport_number_mandatory";
        if (checkForUpdate) {
            // try to load the app settings
            boolean videoMuted = appSettingsIsVideoMuted();
            if (videoMuted !=
                    session.getCustomizationManager().getCustomization().isVideoMuted()) {
                session.getCustomizationManager().getCustomization().setVideoMuted(videoMuted);
                result.pendingUpdateCustomization = true;
                result.hasGlobalMusicChanges = true;
            }

            // try to load the membership settings
            if (hasMembershipSettings) {
                // Passing null params makes getMembershipSettings build them from the session as
                // it is now.
                membershipSettings = safeApiCall(() -> getMembershipSettings(membershipFields, projectApi, session, null), errors);
            }
            // Category titles are written onto the baseline object, not onto result.project. They
            // use the one-argument safeApiCall, so their failures are dropped and never reach
            // errors.
            if (BuildFlags.categoryTitles && oldSettings != null) {
                String lang = session.getUser().getLanguage();
                BaseIdTitleModel cat = safeApiCall(() -> projectApi.loadCategoryTitle("cat::6e275e52-e40a-492e-958d-a2463d190860", lang).data);
                if (cat != null) {
                    oldSettings.nutritionCatTitle = cat.title;
                }
                cat = safeApiCall(() -> projectApi.loadCategoryTitle("cat::4833e587-9ad8-4699-89e1-c9500889ceeb", lang).data);
                if (cat != null) {
                    oldSettings.trainingCatTitle = cat.title;
                }
            }
        } else if (hasMembershipSettings) {
            // try to load the membership settings if project Id or sub projectId has changed
            RequestParams currentParams = new RequestParams(RequestParams.MEMBERSHIP_SETTINGS, session);
            // When checkForUpdate is false, params was built earlier from the same session, so a
            // difference means the project or sub project changed during this call.
            if (!currentParams.equals(params)) {
                membershipSettings = safeApiCall(() -> getMembershipSettings(membershipFields, projectApi, session, currentParams), errors);
            }
        }

        // load milon tokens
        if (result.project != null && result.project.settings != null && result.project.settings.enableMilon) {
            // A failed call or a status without a customer marks Milon as disconnected and leaves
            // stored tokens untouched. A connected status replaces the stored tokens with the
            // listed ones, possibly an empty list.
            MilonStatus status = safeApiCall(() -> integrationsApi.milonGetStatus().data);
            if (status != null && status.customer != null) {
                prefsDb.setMilonConnected(true);
                List<String> tokens = new ArrayList<>();
                if (status.customer.customer_data != null &&
                        status.customer.customer_data.tokens != null) {
                    for (MilonToken t : status.customer.customer_data.tokens) {
                        tokens.add(t.token);
                    }
                }
                prefsDb.setMilonTokens(tokens);
            } else {
                prefsDb.setMilonConnected(false);
            }
        }

        if (result.pendingUpdateCustomization) {
            // Saves the customization only once, after both updateAppSettings and the video-muted
            // check have had a chance to change it.
            session.getCustomizationManager().save();
        }
        // detect membership and project settings changes
        result.hasProjectChanges = session.updateProjectSettings(result.project,
                oldSettings, membershipSettings);
        // With no POI loaded, the studio utilization is cleared to null.
        session.setStudioUtilization(poi == null ? null : poi.studio_utilization);
        return poi;
    }

    private void setLivestreamsSettings(ProjectSettingsLoadResult result, Poi poi, SessionState session) {
        // Computes the livestream level: 2 if the livestream project has a sub_parent, otherwise 1
        // if it has a parent, otherwise 0. A project with parent "a" and an empty sub_parent gives
        // 1. An empty id or a failed lookup leaves 0. User data is marked for update only when the
        // stored project or level actually changes.
        String projectId = poi.getLivestreamProject();
        // update session values for livestreams
        int level = 0;
        if (!StringUtils2.isEmpty(projectId)) {
            Project project = getProjectById(projectId);
            if (project != null) {
                Boolean[] levels = new Boolean[]{!StringUtils2.isEmpty(project.sub_parent), !StringUtils2.isEmpty(project.parent)};
                level = levels[0] ? 2 : levels[1] ? 1 : 0;
            }
        }
        if (!StringUtils.areEqual(session.getUserData().getLivestreamProject(), projectId)) {
            session.getUserData().setLivestreamProject(projectId);
            result.pendingUpdateUserData = true;
        }
        if (session.getUserData().getLivestreamLevel() != level) {
            session.getUserData().setLivestreamLevel(level);
            result.pendingUpdateUserData = true;
        }
    }

    /**
     * A null response, a null is_video_muted or an ApiException all give false; only an explicit
     * TRUE counts as muted.
     */
    private boolean appSettingsIsVideoMuted() {
        try {
            AppSettings appSettings = api.getAppSettings().data;
            if (appSettings == null) {
                return false;
            }
            return Boolean.TRUE.equals(appSettings.is_video_muted);
        } catch (ApiException e) {
            e.printStackTrace();
            return false;
        }
    }

    private Project getProjectById(String projectId) {
        Project result;
        try {
            // Only the parent and sub_parent fields are requested, which is all
            // setLivestreamsSettings reads.
            result = api.getProjectById(projectId, "parent,sub_parent").data;
        } catch (ApiException e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    private void updateAppSettings(Poi poi, ProjectSettingsLoadResult result, SessionState session) {
        // Applies only in customized-projects apps and only to POIs that ProjectManager says
        // belong to a custom app. A normal custom app project takes application settings from the
        // sub project reference, any other takes them from the project reference. Missing
        // references leave the customization untouched.
        if (AppFlags.hasCustomizedProjects()) {
            String poiProject = poi.getProject();
            if (ProjectManager.isPoiFromCustomApp(poiProject, poi.getRealSubprojectId())) {
                // get application settings for custom app
                ApplicationSettings appSettings = null;
                References r = poi.getReferences();
                if (r != null) {
                    Project project = r.project;
                    SubProject subProject = r.subProject;
                    if (ProjectManager.isCustomAppProjectNormal(poiProject)) {
                        if (subProject != null) {
                            appSettings = subProject.application_settings;
                        }
                    } else if (project != null) {
                        appSettings = project.application_settings;
                    }
                }

                if (appSettings != null) {
                    appSettings.applyTo(session.getCustomizationManager().getCustomization());
                    // The flag is assigned, replacing any earlier value. updateNewsConfiguration
                    // sits first in the expression, so it always runs before the layout and color
                    // flags are checked.
                    result.pendingUpdateCustomization = session.getCustomizationManager().updateNewsConfiguration(appSettings.news_configuration) ||
                            appSettings.hasLayoutChanges || appSettings.hasColorChanges;
                }
            }
        }
    }

    private void loadRoutineTypes(boolean fork, final PreferenceStore preferenceStore,
                                  final ProjectApi projectApi, final String projectId, final String subProject) {
        // When fork is false nothing is written. When it is true, a failed request stores null
        // routine types.
        if (!fork) return;

        preferenceStore.setRoutineTypes(safeApiCall(() -> projectApi.getRoutineTypes(projectId, subProject).data));
    }

    /**
     * Catches Throwable, so even errors are turned into a null result and nothing is reported.
     */
    private <T> T safeApiCall(Callable<T> callable) {
        try {
            return callable.call();
        } catch (Throwable t) {
            // do not throw
            return null;
        }
    }

    /**
     * Catches only Exception, so errors still propagate. With a null list the exception is wrapped
     * in an ApiException and thrown, which means a caller passing null errors to
     * loadProjectSettings gets the first failure thrown out of it.
     */
    private <T> T safeApiCall(Callable<T> callable, List<Throwable> errors) {
        try {
            return callable.call();
        } catch (Exception t) {
            if (errors == null) {
                throw new ApiException(t);
            } else {
                errors.add(t);
                return null;
            }
        }
    }

    public Boolean isSingleGym(ApplicationSettings pas) {
        // With no settings or no selected locations, the answer comes from the fixed project
        // count: exactly 1 means a single gym. Otherwise the settings decide.
        if (pas == null || StringUtils2.isEmptyCollection(pas.selected_locations)) {
            return getCount() == 1;
        }

        return pas.isSingleLocation();
    }



    /**
     * Without media only the base fields are selected. With media, the project fields for
     * projectId come first, then the sub project settings, the extra POI fields, the checkin and
     * utilization fields, the livestream projects and finally the base. getAdditionalPoiFields
     * starts with a comma, so the string still joins correctly.
     */
    public static String buildPoiSelect(String projectId, boolean loadMedia) {
        String base = "project," +
                "sub_project," +
                "sub_sub_project," +
                "title,city,street,zip,settings.pro," +
                Cloudinary.toSelect("media.thumb", "media.headers");
        if (!loadMedia) {
            return base;
        }

        return getProjectFields(projectId) + ',' +
                "sub_project.settings," +
                "sub_sub_project.settings" +
                getAdditionalPoiFields() + ',' +
                "checkins_number," +
                "maximum_checkins_number," +
                "studio_utilization," +
                "sub_project.livestream_project," +
                "sub_sub_project.livestream_project," +
                base;
    }

    public static String getProjectFields(String projectId) {
        // The base is built once by reflection over Project. In white label builds and apps
        // without customized projects, the three settings subfields are added here at build time.
        if (PROJECT_FIELDS == null) {
            PROJECT_FIELDS = ReflectionUtils.buildSelect(Project.class, "");
            if (BuildFlags.whiteLabel || BuildFlags.projectAppSettings || AppFlags.hasApplicationSettings()) {
                PROJECT_FIELDS = PROJECT_FIELDS + ",application_settings";
            }
            if (!BuildFlags.whiteLabel && !AppFlags.hasCustomizedProjects()) {
                PROJECT_FIELDS = PROJECT_FIELDS +
                        ",settings.enableCountrySettings,settings.web-routes,settings.web-base-url";
            }
        }
        // In customized-projects apps, an empty projectId widens the three subfields into the full
        // settings object. A non-empty projectId narrows ",settings" back to the subfields. A
        // trailing comma is added first so a final ",settings" also matches: "a,settings" becomes
        // "a,settings," and then
        // "a,settings.enableCountrySettings,settings.web-routes,settings.web-base-url,". The last
        // character is cut off afterwards.
        if (AppFlags.hasCustomizedProjects()) {
            boolean appWithCustomizedProjects = PROJECT_FIELDS.endsWith(",settings") ||
                    PROJECT_FIELDS.contains(",settings,");
            if (StringUtils2.isEmpty(projectId)) {
                if (!appWithCustomizedProjects) {
                    String enableCountrySettingsString = "settings.enableCountrySettings," +
                            "settings.web-routes," +
                            "settings.web-base-url";
                    if (PROJECT_FIELDS.contains(enableCountrySettingsString)) {
                        PROJECT_FIELDS = PROJECT_FIELDS.replace(enableCountrySettingsString, "settings");
                    } else {
                        PROJECT_FIELDS = PROJECT_FIELDS + ",settings";
                    }
                }
            } else if (appWithCustomizedProjects) {
                PROJECT_FIELDS = (PROJECT_FIELDS + ",").replace(",settings,",
                        ",settings.enableCountrySettings," +
                                "settings.web-routes," +
                                "settings.web-base-url,");
                PROJECT_FIELDS = PROJECT_FIELDS.substring(0, PROJECT_FIELDS.length() - 1);
            }
        }

        return PROJECT_FIELDS;
    }

    private static String getAdditionalPoiFields() {
        // Sportrick builds also request sportrick_id, which loadProjectSettings passes to
        // applySubProject.
        if (BuildFlags.sportrick) {
            return ",google_play_url,itunes_url,esolution_id" +
                    ",sportrick_id";
        } else {
            return ",google_play_url,itunes_url,esolution_id";
        }
    }

    public static MembershipSettings getMembershipSettings(String select,
                                                           ProjectApi projectApi,
                                                           SessionState session,
                                                           RequestParams rp) {
        // Null params are built from the current session, so the request uses the session's
        // project, sub project and sub sub project.
        if (rp == null) {
            rp = new RequestParams(RequestParams.MEMBERSHIP_SETTINGS, session);
        }

        List<MembershipSettings> membership = projectApi.getMembershipSettings(select,
                rp.project,
                rp.subProject,
                rp.subSubProject).data;
        MembershipSettings m;
        // Only the first list entry is used. An empty list or a null first entry yields new
        // MembershipSettings(true). A missing bank_data_mandatory defaults to true.
        if (StringUtils2.isEmptyCollection(membership) || membership.get(0) == null) {
            m = new MembershipSettings(true);
        } else {
            m = membership.get(0);
            if (m.bank_data_mandatory == null) {
                m.bank_data_mandatory = true;
            }
        }
        return m;
    }

    /**
     * Searches for Pois matching the search filter: {@link PoiListParams}
     */
    public List<Poi> searchPois(PoiListParams f) {
        // A non-empty id ignores every search filter and does a single lookup. It returns a
        // one-item list, or null when the API returns no POI.
        if (!StringUtils2.isEmpty(f.id)) {
            if (f.select != null && f.populate == null && f.select.contains("category")) {
                PoiWithCat pc = api.searchPoiWithCat(f.id, f.select, f.language).data;
                return PoiWithCat.toPoiList(pc);
            }

            Poi poi = api.getById(f.id,
                    f.select,
                    f.include,
                    f.populate,
                    f.lean,
                    f.language,
                    f.project).data;
            if (poi == null) {
                return null;
            }

            List<Poi> poiList = new ArrayList<>(1);
            poiList.add(poi);
            return poiList;
        }
        // The category endpoint is used when select contains "category" and there is no populate;
        // populate is then not sent. minRating is sent as a "$gte:" prefix with one decimal, so
        // 3.5 becomes "$gte:3.5" and 4 becomes "$gte:4.0".
        if (f.select != null && f.populate == null && f.select.contains("category")) {
            List<PoiWithCat> pcs = api.searchPoiWithCat(f.searchTerm,
                    f.category,
                    f.sort,
                    f.limit,
                    f.page,
                    f.select,
                    f.distance,
                    f.minRating != null ? String.format("$gte:%.1f", f.minRating) : null,
                    f.services,
                    f.openNow,
                    f.hasParking,
                    f.hasSauna,
                    f.hasPool,
                    f.hasCourses,
                    f.womenOnly,
                    f.verified,
                    f.active,
                    f.loadCheckins,
                    f.project,
                    f.excluded,
                    f.language).data;
            return PoiWithCat.toPoiList(pcs);
        }

        return api.searchPoi(f.searchTerm,
                f.category,
                f.sort,
                f.limit,
                f.page,
                f.select,
                f.populate,
                f.distance,
                f.minRating != null ? String.format("$gte:%.1f", f.minRating) : null,
                f.services,
                f.openNow,
                f.hasParking,
                f.hasSauna,
                f.hasPool,
                f.hasCourses,
                f.womenOnly,
                f.verified,
                f.active,
                f.loadCheckins,
                f.project,
                f.excluded,
                f.language).data;
    }

    /**
     * Searches for Pois matching the search filter: {@link PoiSearchParams}
     */
    public List<Poi> searchPoiTitles(PoiSearchParams f) {
        // The raw term is converted by TextUtils2.toSearchPattern before sending, and the search
        // is always on the title field.
        return api.searchPoiTitles(f.category,
                TextUtils2.toSearchPattern(f.searchTerm),
                f.page,
                f.limit == null ? DEFAULT_SEARCH_LIMIT : f.limit,
                f.language,
                f.select,
                f.populate,
                f.project,
                f.excluded,
                SearchField.TITLE.getValue()).data;
    }

    public List<Poi> searchApprovedPoiTitles(PoiSearchParams f) {
        // Same argument mapping as searchPoiTitles, but sent to the approved-POI endpoint.
        return api.getApprovedPois(f.category,
                TextUtils2.toSearchPattern(f.searchTerm),
                f.page,
                f.limit == null ? DEFAULT_SEARCH_LIMIT : f.limit,
                f.language,
                f.select,
                f.populate,
                f.project,
                f.excluded,
                SearchField.TITLE.getValue()).data;
    }


    public ApiResponse<List<Poi>> searchPois(AdvancedGymSearchModel searchModel, final int page, final int pageSize) {
        // Without a place, the overload that takes a category id is used. With a place, the place
        // string goes in and the category is not sent. In both, "title,desc" is searched only when
        // a name is given, the coordinates are omitted for the default location, and services are
        // joined with '+', so [a, b] becomes "a+b". The whole response is returned, not only its
        // data.
        if (StringUtils2.isEmpty(searchModel.getPoiPlace())) {
            return api.searchPois(searchModel.getPoiName(),
                    searchModel.getPoiName() == null ? null : "title,desc",
                    searchModel.isDefaultLocation() ? null : TextUtils2.joinValues(',', searchModel.getLatitude(), searchModel.getLongitude()),
                    searchModel.getDistance(),
                    StringUtils2.isEmptyCollection(searchModel.getServices()) ? null : TextUtils2.joinList('+', searchModel.getServices()),
                    searchModel.getCategoryId(),
                    page,
                    pageSize);
        } else {
            return api.searchPois(searchModel.getPoiName(),
                    searchModel.getPoiName() == null ? null: "title,desc",
                    searchModel.getPoiPlace(),
                    searchModel.isDefaultLocation() ? null : TextUtils2.joinValues(',', searchModel.getLatitude(), searchModel.getLongitude()),
                    searchModel.getDistance(),
                    StringUtils2.isEmptyCollection(searchModel.getServices()) ? null : TextUtils2.joinList('+', searchModel.getServices()),
                    page,
                    pageSize);
        }
    }
}
