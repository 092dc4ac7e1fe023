/*
 * Builds the filter values sent with API requests: language, country, poi id, a select list and a
 * three-level project hierarchy of project, subProject and subSubProject. Each request kind has
 * its own builder, either a type code given to the constructor or a static factory. Most builders
 * read the session's plan and user settings together with the CUSTOM_APP, MULTI_PROJECT and
 * AppFlags switches to decide what goes into each level. Every builder starts from an instance
 * whose fields are all null and sets only the fields it needs.
 */
package de.lorletec.core.api;

import de.lorletec.AppFlags;
import de.lorletec.core.BuildConfigLibraries;
import de.lorletec.core.settings.AppSettings;

import app.contracts.PlanSettings;
import app.contracts.PreferenceStore;
import app.contracts.SessionState;
import app.contracts.UserSettings2;

import app.eventbus.BooleanFlags;

import app.util2.StringUtils2;
import app.util2.TextUtils2;

import java.util.ArrayList;
import java.util.List;

import content.ContentSection;

import app.language.LanguageManager;

/**
 * Container für die Parameter, die mit den Requests mitgeschickt werden
 */
public class RequestParams {
    private static final boolean DEBUG = false;
    private static final String TAG = "DBG.RequestParams";

    /**
     * Type codes accepted by the three-argument constructor; any other value leaves every field
     * null.
     */
    public static final int WOD_HOME = 3;
    public static final int PROJECT_SECTIONS = 6;
    public static final int BANNERS = 8;
    public static final int POIS = 9;
    public static final int MEMBERSHIP_SETTINGS = 11;

    /**
     * A Java null leaves a field unset, while the string "$null" is a real value. Project levels
     * hold an id, "$null", "-$null" or a comma list such as "$null,prj::a".
     */
    public String language;
    public String project;
    public List<String> projects;

    public String subProject;

    public List<String> subProjects;
    public String subSubProject;
    public String poiId;
    public String select;
    public String category;
    public String country;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof RequestParams)) return false;

        RequestParams that = (RequestParams) o;

        if (language != null ? !language.equals(that.language) : that.language != null)
            return false;
        if (country != null ? !country.equals(that.country) : that.country != null)
            return false;
        if (project != null ? !project.equals(that.project) : that.project != null)
            return false;
        if (subProject != null ? !subProject.equals(that.subProject) : that.subProject != null)
            return false;
        return subSubProject != null ? subSubProject.equals(that.subSubProject) : that.subSubProject == null;

    }

    @Override
    public int hashCode() {
        int result = language != null ? language.hashCode() : 0;
        result = 31 * result + (country != null ? country.hashCode() : 0);
        result = 31 * result + (project != null ? project.hashCode() : 0);
        result = 31 * result + (subProject != null ? subProject.hashCode() : 0);
        result = 31 * result + (subSubProject != null ? subSubProject.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "language='" + language + '\'' +
                ", project='" + project + '\'' +
                ", subProject='" + subProject + '\'' +
                ", subSubProject='" + subSubProject + '\'' +
                ", poiId='" + poiId;
    }

    public RequestParams() {
        super();
    }

    public RequestParams(int type, SessionState session) {
        this(type, session, null);
    }

    /**
     * For POIS under MULTI_PROJECT, appSettings must be non-null; the two-argument form passes
     * null, so it suits only the other types.
     */
    public RequestParams(int type, SessionState session, AppSettings appSettings) {

        switch (type) {
            case WOD_HOME:
                initWodHome();
                break;

            case PROJECT_SECTIONS:
                initSections(session);
                break;
            case BANNERS:
                initBanners(session);
                break;
            case POIS:
                initPois(appSettings);
                break;
            case MEMBERSHIP_SETTINGS:
                initMembershipSettings(session);
                break;
        }

    }

    /**
     * Puts one entry in each list, the standard-app id and the string "$null,$size:0"; capacity
     * only presizes the lists.
     */
    private void bannersAddParentProj(int capacity) {
        projects = new ArrayList<>(capacity);
        subProjects = new ArrayList<>(capacity);
        projects.add("prj::01f61104-4bde-431a-9c59-3a7e592cef22");
        subProjects.add("$null,$size:0");
    }

    /**
     * Copies all three ids from the plan settings. An empty sub-sub id becomes "$null", while
     * empty project or sub ids are kept unchanged.
     */
    private void initMembershipSettings(SessionState session) {
        project = session.getPlanSettings().getProjectId();
        subProject = session.getPlanSettings().getSubProjectId();
        subSubProject = session.getPlanSettings().getSubSubProjectId();

        if (StringUtils2.isEmpty(subSubProject)) {
            subSubProject = "$null";
        }
    }

    private void initPois(AppSettings appSettings) {
        if (BooleanFlags.MULTI_PROJECT) {
            project = appSettings.getProject();
        } else {
            project = "prj::4506dabc-5080-4f38-aa86-ccb7f0486c41";
        }
    }

    /**
     * Sets only project: null in the standard app, the custom-app id otherwise.
     */
    private void initBanners(SessionState session) {
        if (!BooleanFlags.CUSTOM_APP) {
            project = null;
        } else {
            project = "prj::4506dabc-5080-4f38-aa86-ccb7f0486c41";
        }

    }

    /**
     * A non-empty sub-project id is sent as project itself, not as subProject; otherwise project
     * falls back to the app's own id. subSubProject takes the session value only in the custom app
     * and only when it is non-empty; otherwise it is "$null".
     */
    private void initSections(SessionState session) {

        if (!StringUtils2.isEmpty(session.getPlanSettings().getSubProjectId())) {
            project = session.getPlanSettings().getSubProjectId();

        } else {
            if (BooleanFlags.CUSTOM_APP) {
                project = "prj::4506dabc-5080-4f38-aa86-ccb7f0486c41";
            } else {
                project = "prj::01f61104-4bde-431a-9c59-3a7e592cef22";
            }
        }

        if (BooleanFlags.CUSTOM_APP) {
            if (!StringUtils2.isEmpty(session.getPlanSettings().getSubSubProjectId())) {
                subSubProject = session.getPlanSettings().getSubSubProjectId();
            } else {
                subSubProject = "$null";
            }
        } else {
            subSubProject = "$null";
        }

    }


    /**
     * Fixed standard-app project with both lower levels set to "$null", plus the column list from
     * wodSelect.
     */
    private void initWodHome() {
        project = "prj::01f61104-4bde-431a-9c59-3a7e592cef22";
        subProject = "$null";
        subSubProject = "$null";
        wodSelect();
    }

    /**
     * Projekt fuer conversation
     */
    public static RequestParams conversation(String appProjectId, String pId) {
        RequestParams r = new RequestParams();
        r.poiId = pId;
        r.project = appProjectId;
        return r;
    }

    /**
     * Under MULTI_PROJECT the app-settings project is used, falling back to the standard-app id
     * when it is empty.
     */
    private void initWodCategories(SessionState session, AppSettings appSettings) {
        wodSelect();

        if (BooleanFlags.MULTI_PROJECT) {
            project = appSettings.getProject();
            project = StringUtils2.isEmpty(project) ? "prj::01f61104-4bde-431a-9c59-3a7e592cef22" : project;
        } else {
            project = "prj::01f61104-4bde-431a-9c59-3a7e592cef22";
        }

        // Guests and users without a sub-project id get "$null" alone. Others get a list such as "$null,prj::a".
        if (!session.isGuest() && !StringUtils2.isEmpty(session.getPlanSettings().getSubProjectId())) {
            subProject = "$null," + session.getPlanSettings().getSubProjectId();
        } else {
            subProject = "$null";
        }
        subSubProject = "$null";
    }

    /**
     * Comma-separated field names put into select; both WOD builders share it.
     */
    private void wodSelect() {
        select = "class_items.title,enable_livestream,class_livestream,created,name,leaderboard_settings,enable_HR,class_duration,class_type,media.thumb.cloudinary_name,media.thumb.cloudinary_id";
    }

    /**
     * Dispatches on the section. A null section or one other than playlist, course or poi falls
     * through to the last branch, which fills project and poiId from plan and user settings.
     */
    public  static RequestParams categories(SessionState session, AppSettings appSettings, ContentSection section) {
        RequestParams r = new RequestParams();
        if (ContentSection.playlist.equals(section)) {
            r.initWodCategories(session, appSettings);
        } else if (ContentSection.course.equals(section)) {
            if (!StringUtils2.isEmpty(session.getPlanSettings().getCourseProjectId())) {
                r.project = session.getPlanSettings().getCourseProjectId();

                // The course project level picks the lower levels: 1 gives subProject null and
                // subSubProject "$null"; 2 gives both null; any other value gives subProject
                // "$null" and subSubProject null.
                switch (session.getPlanSettings().getCourseProjectLevel()) {
                    case 1:
                        r.subProject = null;
                        r.subSubProject = "$null";
                        break;
                    case 2:
                        r.subProject = null;
                        r.subSubProject = null;
                        break;
                    default:
                        r.subProject = "$null";
                        r.subSubProject = null;
                        break;

                }
            } else {
                r.subProject = null;
                r.subSubProject = "$null";

                // logged holds isGuest(), so the block under !logged runs for non-guests. They get
                // the course sub-project id and, if present, their sub-sub id, which replaces the
                // "$null" or null set above.
                boolean logged = session.isGuest();
                if (BooleanFlags.CUSTOM_APP) {
                    r.project = "prj::4506dabc-5080-4f38-aa86-ccb7f0486c41";
                    if (logged) {
                        r.subSubProject = null;
                    }
                } else {
                    r.project = "prj::01f61104-4bde-431a-9c59-3a7e592cef22";
                }


                if (!logged) {
                    r.subProject = session.getPlanSettings().getCourseSubProjectId();

                    if (!StringUtils2.isEmpty(session.getPlanSettings().getSubSubProjectId())) {
                        r.subSubProject = session.getPlanSettings().getSubSubProjectId();
                    }

                }
            }

        } else if (ContentSection.poi.equals(section)) {
            // Both lower levels start as "$null". In the standard app a sub id is appended to that
            // list, so sub id "prj::a" gives subProject "$null,prj::a".
            r.subProject = "$null";
            r.subSubProject = "$null";
            if (BooleanFlags.CUSTOM_APP) {
                // In the custom app subProject is reset to null. Guests also get subSubProject
                // null, and others keep "$null" unless they have non-empty ids.
                r.subProject = null;
                r.project = "prj::4506dabc-5080-4f38-aa86-ccb7f0486c41";
                if (session.isGuest()) {
                    r.subSubProject = null;
                } else {
                    if (!StringUtils2.isEmpty(session.getPlanSettings().getSubProjectId())) {
                        r.subProject = session.getPlanSettings().getSubProjectId();
                    }

                    if (!StringUtils2.isEmpty(session.getPlanSettings().getSubSubProjectId())) {
                        r.subSubProject = session.getPlanSettings().getSubSubProjectId();
                    }

                }
            } else {
                r.project = "prj::01f61104-4bde-431a-9c59-3a7e592cef22";
                if (!StringUtils2.isEmpty(session.getPlanSettings().getSubProjectId())) {
                    r.subProject = (StringUtils2.isEmpty(r.subProject) ? "" : r.subProject + ",") + session.getPlanSettings().getSubProjectId();
                }
            }
        } else {
            if (!BooleanFlags.CUSTOM_APP) {
                r.poiId = session.getPlanSettings().getPoiId();
                r.project = "prj::01f61104-4bde-431a-9c59-3a7e592cef22";
                // The project is picked twice by TextUtils2.choose: first between the standard-app
                // id and the sub id, then between that result and the sub-sub id. Each pick is
                // conditioned on the candidate id being non-empty.
                r.project = TextUtils2.choose(!StringUtils2.isEmpty(session.getPlanSettings().getSubProjectId()), r.project, session.getPlanSettings().getSubProjectId());
                r.project = TextUtils2.choose(!StringUtils2.isEmpty(session.getPlanSettings().getSubSubProjectId()), r.project, session.getPlanSettings().getSubSubProjectId());
            } else {
                String poiId = session.getPlanSettings().getPoiId();
                String session_ProjectId = session.getPlanSettings().getSubSubProjectId();
                UserSettings2 userSettings = session.getConfig().getUserSettings();
                boolean ignoreAppProject = userSettings.isIgnoreAppProject();
                // fromStudio and forPoi each need both the user-settings flag and a non-empty id.
                // Without ignoreAppProject, project is still null when choose is called.
                boolean fromStudio = userSettings.isFromStudio() && !StringUtils2.isEmpty(session_ProjectId);
                boolean forPoi = userSettings.isForPoi() && !StringUtils2.isEmpty(poiId);

                if (ignoreAppProject) {
                    r.project = "prj::4506dabc-5080-4f38-aa86-ccb7f0486c41";
                }
                r.project = TextUtils2.choose(fromStudio, r.project, session_ProjectId);

                if (forPoi) {
                    r.poiId = poiId;
                }
            }
        }

        return r;
    }

    /**
     * True when none of the plan's project, sub or sub-sub ids equals the current app's id. For
     * example, in the custom app a plan whose sub id is the custom-app id gives false.
     */
    private static boolean studioProjectFromDifferentApp(PlanSettings session) {
        if (BooleanFlags.CUSTOM_APP) {
            return !"prj::4506dabc-5080-4f38-aa86-ccb7f0486c41".equals(session.getSubSubProjectId())
                    && !"prj::4506dabc-5080-4f38-aa86-ccb7f0486c41".equals(session.getSubProjectId())
                    && !"prj::4506dabc-5080-4f38-aa86-ccb7f0486c41".equals(session.getProjectId());

        } else {
            return !"prj::01f61104-4bde-431a-9c59-3a7e592cef22".equals(session.getSubSubProjectId())
                    && !"prj::01f61104-4bde-431a-9c59-3a7e592cef22".equals(session.getSubProjectId())
                    && !"prj::01f61104-4bde-431a-9c59-3a7e592cef22".equals(session.getProjectId());

        }
    }

    public static RequestParams photomissions(SessionState session) {
        RequestParams r = new RequestParams();

        // Language is sent only when the app is not language-neutral.
        if (!AppFlags.isLanguageNeutral()) {
            r.language = LanguageManager.getLanguage();
        }

        String pro = "prj::80555e54-d9db-4e81-a62c-e5cd85687999";
        if (StringUtils2.isEmpty("prj::80555e54-d9db-4e81-a62c-e5cd85687999")) {
            if (BooleanFlags.CUSTOM_APP) {
                pro = "prj::4506dabc-5080-4f38-aa86-ccb7f0486c41";
            } else {
                pro = "prj::01f61104-4bde-431a-9c59-3a7e592cef22";
            }
        }

        // Guests and plans from another app get the fixed id in pro with subSubProject "$null";
        // subProject "$null" is added only outside the custom app.
        if (session.isGuest() || studioProjectFromDifferentApp(session.getPlanSettings())) {
            r.project = pro;
            if (!BooleanFlags.CUSTOM_APP) {
                r.subProject = "$null";
            }
            r.subSubProject = "$null";
        } else {
            // For other users, a non-empty sub id goes into subProject and project stays null;
            // otherwise project is pro. A sub-sub id "prj::s" gives the list "$null,prj::s".
            if (!StringUtils2.isEmpty(session.getPlanSettings().getSubProjectId())) {
                r.subProject = session.getPlanSettings().getSubProjectId();
            } else {
                r.project = pro;
            }
            if (!StringUtils2.isEmpty(session.getPlanSettings().getSubSubProjectId())) {
                r.subSubProject = "$null," + session.getPlanSettings().getSubSubProjectId();
            } else {
                r.subSubProject = "$null";
            }


        }

        return r;
    }

    /**
     * Guests get the app project from storage; signed-in users get their sales project id as it
     * is, even if empty.
     */
    public static RequestParams exercises(SessionState session, PreferenceStore storage) {
        RequestParams r = new RequestParams();
        if (session.isGuest()) {
            if (!StringUtils2.isEmpty("")) {
                r.project = "";
            } else {
                r.project = getAppProject(storage);
            }
        } else {
            r.project = session.getPlanSettings().getSalesProjectId();
        }
        return r;
    }

    /**
     * Unlike ProjectManager.getAppProject, storage is read without a null check under
     * MULTI_PROJECT, so it must be non-null there. An empty stored project falls back to
     * APP_PROJECT, not to the standard-app id.
     */
    private static String getAppProject(PreferenceStore storage) {
        if (BooleanFlags.MULTI_PROJECT) {
            String storedProject = storage.getProject();
            if (!StringUtils2.isEmpty(storedProject)) {
                return storedProject;
            }
        }
        return ProjectManager.APP_PROJECT;
    }


    /**
     * Always sets a fixed poi id; the project is set only in the case without an own nutrition poi
     * and only when the session has a studio.
     */
    public static RequestParams nutritionAiOnboarding(SessionState session) {

        RequestParams r = new RequestParams();
        if (AppFlags.hasOwnNutritionPoi()) {
            r.poiId = "poi::0edaf69d-87bb-4b61-9247-62a81355652b";
        } else {
            r.poiId = "poi::b90710d9-cf20-49ca-adc8-7768f56f163b";
            if (session.hasStudio()) {
                r.project = session.getPlanSettings().getSalesProjectId();
            }

        }

        return r;
    }

    /**
     * Only project is ever set, and only for sessions with a studio.
     */
    public static RequestParams trainingAiOnboarding(SessionState session) {

        RequestParams r = new RequestParams();
        if (session.hasStudio()) {
            r.project = session.getPlanSettings().getSalesProjectId();
        }

        return r;
    }


    /**
     * Cases are checked in a fixed order: shop per studio, then custom app, then language-neutral,
     * then the standard default. Only the first case that matches applies.
     */
    private void buildShopProjectParam(SessionState session) {

        if (AppFlags.isShopPerStudio()) {
            // Guests, sessions without an own shop, and sessions whose own shop is inactive get
            // the standard-app id with subProject "$null". All others go through
            // fillShopFromAppSettings, with the standard-app id as the fallback.
            if (session.isGuest() || !session.getShopConfig().hasOwnShop() || !session.getConfig().isOwnShopActive()) {
                project = "prj::01f61104-4bde-431a-9c59-3a7e592cef22";
                subProject = "$null";

                return;
            }

            fillShopFromAppSettings(session, "prj::01f61104-4bde-431a-9c59-3a7e592cef22");
        } else if (BooleanFlags.CUSTOM_APP) {
            if (!StringUtils2.isEmpty("")) {
                project = "";
            }

            if (session.isShopAvailable()) {
                fillShopFromAppSettings(session, "prj::4506dabc-5080-4f38-aa86-ccb7f0486c41");
            } else {
                project = "prj::4506dabc-5080-4f38-aa86-ccb7f0486c41";
                subSubProject = "$null";
            }

        } else if (AppFlags.isLanguageNeutral()) {
            project = "prj::01f61104-4bde-431a-9c59-3a7e592cef22";
            subSubProject = "$null";
        } else {
            project = "prj::01f61104-4bde-431a-9c59-3a7e592cef22";
            subProject = "$null";
        }
    }

    /**
     * The app argument is used only when the plan lacks the needed ids. With no shop project in
     * user settings, the sales project id is used, or the standard-app id if it is empty, whatever
     * app is.
     */
    private void fillShopFromAppSettings(SessionState session, String app) {
        if (StringUtils2.isEmpty(session.getConfig().getUserSettings().getShopProject())) {

            String salesProjectId = session.getPlanSettings().getSalesProjectId();
            if (StringUtils2.isEmpty(salesProjectId)) {
                project = "prj::01f61104-4bde-431a-9c59-3a7e592cef22";
            } else {
                project = salesProjectId;
            }
            subSubProject = "$null";

        } else if (session.getConfig().getUserSettings().useSubSubProjectShop()) {

            if (!StringUtils2.isEmpty(session.getPlanSettings().getSubSubProjectId())) {
                project = session.getPlanSettings().getSubSubProjectId();
                subProject = "-$null";
                subSubProject = "-$null";
            } else if (!StringUtils2.isEmpty(session.getPlanSettings().getSubProjectId())) {
                project = session.getPlanSettings().getSubProjectId();
                subProject = "-$null";
                subSubProject = "$null";
            } else {
                project = app;
                subSubProject = "$null";
            }
        } else {

            if (!StringUtils2.isEmpty(session.getPlanSettings().getSubProjectId())) {
                project = session.getPlanSettings().getSubProjectId();
                subProject = "-$null";
                subSubProject = "$null";
            } else {
                project = app;
                subSubProject = "$null";
            }
        }
    }

    /**
     * Returns the client country only if countries are allowed and it exactly matches an entry in
     * the session's shop countries. Otherwise it returns DEFAULT_LANGUAGE, or null when that
     * constant is empty.
     */
    private String getShopCountryParam(SessionState session) {
        if (session.getShopConfig().isCountryAllowed()) {
            String clientCountry = session.getClient().getCountry();
            if (!StringUtils2.isEmpty(clientCountry)) {
                List<String> shopCountries = session.getShopCountries();
                if (!StringUtils2.isEmptyList(shopCountries)) {
                    for (String shopCountry : shopCountries) {
                        if (shopCountry.equals(clientCountry)) {
                            return shopCountry;
                        }
                    }
                }
            }
        }

        return StringUtils2.isEmpty(BuildConfigLibraries.DEFAULT_LANGUAGE) ? null : BuildConfigLibraries.DEFAULT_LANGUAGE;
    }

    /**
     * The country step and the project step set separate fields, so their order does not change
     * the result.
     */
    public static RequestParams shop(SessionState session) {

        RequestParams requestParams = new RequestParams();
        requestParams.country = requestParams.getShopCountryParam(session);
        requestParams.buildShopProjectParam(session);
        return requestParams;
    }
}
