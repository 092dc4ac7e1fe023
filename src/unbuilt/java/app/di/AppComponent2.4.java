package app.di;

import storage.DataStore;
import app.web.EventProvider;

import android.content.Context;

import de.lorletec.core.api.interfaces.ActivityApi;
import de.lorletec.core.api.interfaces.AlbumApi;
import de.lorletec.core.api.interfaces.ConversationApi;
import de.lorletec.core.api.interfaces.ProfileApi;
import de.lorletec.core.api.service.ActivityService;
import de.lorletec.core.api.service.AuthService;
import de.lorletec.core.api.service.CategoryService;
import de.lorletec.core.api.service.CourseService;
import de.lorletec.core.api.service.HealthService;
import de.lorletec.core.api.service.NewsService;
import de.lorletec.core.api.service.PoiService;
import de.lorletec.core.api.service.ProfileService;
import de.lorletec.core.jobs.poi.GetPoiListGeneralJob;
import de.lorletec.core.jobs.profile.GetPoiMembersJob;
import de.lorletec.core.jobs.profile.ProfileSearchJob;
import de.lorletec.core.jobs.profile.ProfileSearchJobBinder;
import de.lorletec.core.jobs.profile.ProfileSettingsJob;
import de.lorletec.core.jobs.profile.ProfileSettingsJobBinder;
import de.lorletec.core.service.ImageUploadService;
import de.lorletec.core.service.VideoUploadService;
import de.lorletec.ui.ServiceDetailsActivity;
import de.lorletec.ui.base.BaseFragmentInjector;
import de.lorletec.ui.base.JobFragmentInjector;
import de.lorletec.ui.base.ShareActivity;
import de.lorletec.ui.gyms.courses.CoursesScheduleActivity;
import de.lorletec.ui.home.blocks.ai.AiScanMealActivity;
import de.lorletec.ui.importData.ImportActivity;
import de.lorletec.ui.importData.work.ImportDataWorker;
import de.lorletec.ui.importData.work.ImportDataWorkerPeriodic;
import de.lorletec.ui.messages.VideoChat;
import de.lorletec.ui.profile.edit.EditProfileInjector;
import de.lorletec.ui.videos.VideoActivity;
import de.lorletec.ui.videos.VideoAdapter;

import okhttp3.OkHttpClient;

import com.birbit.android.jobqueue.JobManager;

import app.contracts.SessionState;

/**
 * Only a container: ComponentImpl is private, so code outside AppComponent2 can handle it only
 * through the AppComponent interface.
 */
public final class AppComponent2 {

    // Holds the providers of the dependency graph; each inject method fills the members of one type.
    private static final class ComponentImpl implements AppComponent {
        /**
         * Every provider a method reads must be assigned before that method runs. A null field
         * throws NullPointerException at its get(), and the target is left with only the members
         * set by the earlier calls.
         */
        private inject.Provider<de.lorletec.core.settings.SettingsManager> appSettings;
        private inject.Provider<PoiService> poiService;
        private inject.Provider<AuthService> authService;
        /**
         * Match providers by declared type, not by field name. apiClient yields the EventBus,
         * eventBusProvider the JobManager, networkClient the SessionState, preferences the
         * BrandThemeController, and apiClientO the network.ApiClient.
         */
        private inject.Provider<events.EventBus> apiClient;
        private inject.Provider<ProfileService> profileService;
        private inject.Provider<network.ApiClient> apiClientO;
        private inject.Provider<EventProvider> eventProvider;
        private inject.Provider<ActivityApi> activityApi;
        private inject.Provider<ConversationApi> conversationApi;
        private inject.Provider<Context> context;
        private inject.Provider<com.google.gson.Gson> gson;
        private inject.Provider<ActivityService> activityService;
        /**
         * settings (AppSettings) and appSettings (SettingsManager) are distinct types.
         * ProfileSettingsJob takes both, so they must not be swapped.
         */
        private inject.Provider<de.lorletec.core.settings.AppSettings> settings;
        private inject.Provider<analytics.AnalyticsTracker> analytics2;
        private inject.Provider<app.brand.BrandThemeController> preferences;
        private inject.Provider<NewsService> newsService;
        private inject.Provider<SessionState> networkClient;
        private inject.Provider<OkHttpClient> okHttpClient;
        private inject.Provider<network.ApiFactory> apiFactory;
        private inject.Provider<CategoryService> categoryService;
        private inject.Provider<ProfileApi> profileApi;
        private inject.Provider<network.ApiSession> apiSession;
        private inject.Provider<HealthService> healthService;
        private inject.Provider<CourseService> courseService;
        private inject.Provider<DataStore> dataStore;
        private inject.Provider<AlbumApi> albumApi;
        private inject.Provider<JobManager> eventBusProvider;
        private inject.Provider<cache.CacheManager> cacheManager;
        private final AppComponent2.ComponentImpl self = this;

        /**
         * Each inject method writes into the object it receives and returns that same object, so
         * the argument and the return value are interchangeable. Jobs in this family get the
         * EventBus from BaseJobInjector first, then settings and AuthService from AuthJobInjector,
         * and only then their own services. The same three leading calls recur in every core.jobs
         * method below.
         */
        private de.lorletec.core.jobs.playlists.PlaylistJob injectPlaylistJob(de.lorletec.core.jobs.playlists.PlaylistJob job) {
            de.lorletec.api.job.base.BaseJobInjector.injectEventBus(job, apiClient.get());
            de.lorletec.core.jobs.AuthJobInjector.injectSettings(job, settings.get());
            de.lorletec.core.jobs.AuthJobInjector.injectAuthService(job, authService.get());
            de.lorletec.core.jobs.playlists.PlaylistJobInjector.injectNewsService(job, newsService.get());
            de.lorletec.core.jobs.playlists.PlaylistJobInjector.injectDataStore(job, dataStore.get());
            return job;
        }

        /**
         * Upload services receive only the EventBus here.
         */
        private ImageUploadService injectImageUploadService2(ImageUploadService service) {
            de.lorletec.core.service.UploadServiceInjector.injectEventBus(service, apiClient.get());
            return service;
        }

        /**
         * Jobs wired through AuthApiJobInjector get settings and AuthService but no EventBus from
         * this component, unlike the BaseJobInjector family.
         */
        private account.AccountUpdateJob injectAccountUpdateJob(account.AccountUpdateJob job) {
            de.lorletec.api.job.base.AuthApiJobInjector.injectSettings(job, settings.get());
            de.lorletec.api.job.base.AuthApiJobInjector.injectAuthService(job, authService.get());
            account.AccountUpdateJobInjector.injectProfileApi(job, profileApi.get());
            account.AccountUpdateJobInjector.injectSessionState(job, networkClient.get());
            return job;
        }

        /**
         * All plan types (dialog, overview, view, item, list) share these five PlanInjector calls.
         * Adding a member to PlanInjector means adding it to each of those methods.
         */
        private plans.PlanDialog injectPlanDialog(plans.PlanDialog dialog) {
            plans.PlanInjector.injectSessionState(dialog, networkClient.get());
            plans.PlanInjector.injectSettings(dialog, settings.get());
            plans.PlanInjector.injectEventProvider(dialog, eventProvider.get());
            plans.PlanInjector.injectEventBus(dialog, apiClient.get());
            plans.PlanInjector.injectJobManager(dialog, eventBusProvider.get());
            // Among the plan types, only PlanDialog also receives a DataStore.
            plans.PlanDialogInjector.injectDataStore(dialog, dataStore.get());
            return dialog;
        }

        /**
         * This job uses the AuthApiJobInjector family, so no EventBus is set. Its own member, the
         * CacheManager, comes through ProfileSearchJobBinder.
         */
        private ProfileSearchJob injectProfileJob(ProfileSearchJob job) {
            de.lorletec.api.job.base.AuthApiJobInjector.injectSettings(job, settings.get());
            de.lorletec.api.job.base.AuthApiJobInjector.injectAuthService(job, authService.get());
            ProfileSearchJobBinder.injectCacheManager(job, cacheManager.get());
            return job;
        }

        /**
         * The BaseActivityInjector members are wrapped with Providers.lazy rather than fetched, so
         * no get() runs on those three providers here. The members from EventBusActivityInjector,
         * JobActivityInjector and the activity's own injector are fetched eagerly.
         */
        private VideoActivity injectVideoActivity2(VideoActivity activity) {
            de.lorletec.ui.base.BaseActivityInjector.injectSettings(activity, settings.get());
            de.lorletec.ui.base.BaseActivityInjector.injectSessionState(activity, inject.Providers.lazy(networkClient));
            // The JobManager reaches this activity twice: here as a lazy wrapper and again two
            // lines below as a value from eventBusProvider.get(). Both must stay in place if
            // either field is read.
            de.lorletec.ui.base.BaseActivityInjector.injectJobManager(activity, inject.Providers.lazy(eventBusProvider));
            de.lorletec.ui.base.BaseActivityInjector.injectAuthService(activity, inject.Providers.lazy(authService));
            de.lorletec.ui.base.EventBusActivityInjector.injectEventBus(activity, apiClient.get());
            de.lorletec.ui.base.JobActivityInjector.injectJobManager(activity, eventBusProvider.get());
            de.lorletec.ui.videos.VideoActivityInjector.injectBrandThemeController(activity, preferences.get());
            return activity;
        }

        private de.lorletec.core.jobs.privacy.PrivacyJob injectPrivacyJob(de.lorletec.core.jobs.privacy.PrivacyJob job) {
            de.lorletec.api.job.base.AuthApiJobInjector.injectSettings(job, settings.get());
            de.lorletec.api.job.base.AuthApiJobInjector.injectAuthService(job, authService.get());
            de.lorletec.core.jobs.privacy.PrivacyJobInjector.injectConversationApi(job, conversationApi.get());
            de.lorletec.core.jobs.privacy.PrivacyJobInjector.injectActivityApi(job, activityApi.get());
            return job;
        }

        /**
         * provideJobFactory() is invoked on every injection; its result is not kept in any field
         * of this component.
         */
        private de.lorletec.ui.gyms.courses.CourseFragment injectCourseFragment(de.lorletec.ui.gyms.courses.CourseFragment fragment) {
            de.lorletec.ui.gyms.courses.CourseFragmentInjector.injectJobFactory(fragment, provideJobFactory());
            de.lorletec.ui.gyms.courses.CourseFragmentInjector.injectSettings(fragment, settings.get());
            // This fragment gets SessionState as a value, not through Providers.lazy as activities
            // do, so networkClient.get() runs during injection.
            de.lorletec.ui.gyms.courses.CourseFragmentInjector.injectSessionState(fragment, networkClient.get());
            de.lorletec.ui.gyms.courses.CourseFragmentInjector.injectDataStore(fragment, dataStore.get());
            return fragment;
        }

        private de.lorletec.core.jobs.profile.ProfileDataJob injectProfileDataJob(de.lorletec.core.jobs.profile.ProfileDataJob job) {
            de.lorletec.api.job.base.BaseJobInjector.injectEventBus(job, apiClient.get());
            de.lorletec.core.jobs.AuthJobInjector.injectSettings(job, settings.get());
            de.lorletec.core.jobs.AuthJobInjector.injectAuthService(job, authService.get());
            de.lorletec.core.jobs.profile.ProfileDataJobInjector.injectProfileService(job, profileService.get());
            return job;
        }

        private de.lorletec.core.jobs.poi.PoiJob injectPoiJob(de.lorletec.core.jobs.poi.PoiJob job) {
            de.lorletec.api.job.base.BaseJobInjector.injectEventBus(job, apiClient.get());
            de.lorletec.core.jobs.AuthJobInjector.injectSettings(job, settings.get());
            de.lorletec.core.jobs.AuthJobInjector.injectAuthService(job, authService.get());
            de.lorletec.core.jobs.poi.PoiJobInjector.injectPoiService(job, poiService.get());
            de.lorletec.core.jobs.poi.PoiJobInjector.injectSessionState(job, networkClient.get());
            return job;
        }

        /**
         * Same activity wiring as VideoActivity, except the theme controller is set through
         * importer.ImportActivityInjector.
         */
        private ImportActivity injectImportActivity2(ImportActivity activity) {
            de.lorletec.ui.base.BaseActivityInjector.injectSettings(activity, settings.get());
            de.lorletec.ui.base.BaseActivityInjector.injectSessionState(activity, inject.Providers.lazy(networkClient));
            de.lorletec.ui.base.BaseActivityInjector.injectJobManager(activity, inject.Providers.lazy(eventBusProvider));
            de.lorletec.ui.base.BaseActivityInjector.injectAuthService(activity, inject.Providers.lazy(authService));
            de.lorletec.ui.base.EventBusActivityInjector.injectEventBus(activity, apiClient.get());
            de.lorletec.ui.base.JobActivityInjector.injectJobManager(activity, eventBusProvider.get());
            importer.ImportActivityInjector.injectBrandThemeController(activity, preferences.get());
            return activity;
        }

        /**
         * Only the SessionState is injected; anything else the dialog needs is not set here.
         */
        private de.lorletec.ui.dialog.NoticeDialog injectNoticeDialog(de.lorletec.ui.dialog.NoticeDialog dialog) {
            de.lorletec.ui.dialog.NoticeDialogInjector.injectSessionState(dialog, networkClient.get());
            return dialog;
        }

        private plans.PlanOverview injectPlanOverview(plans.PlanOverview overview) {
            plans.PlanInjector.injectSessionState(overview, networkClient.get());
            plans.PlanInjector.injectSettings(overview, settings.get());
            plans.PlanInjector.injectEventProvider(overview, eventProvider.get());
            plans.PlanInjector.injectEventBus(overview, apiClient.get());
            plans.PlanInjector.injectJobManager(overview, eventBusProvider.get());
            return overview;
        }

        /**
         * This activity receives only the four lazy-wrapped or plain base members. It gets no
         * EventBus or direct JobManager from this method.
         */
        private ServiceDetailsActivity injectServiceDetailsActivity2(ServiceDetailsActivity activity) {
            de.lorletec.ui.base.BaseActivityInjector.injectSettings(activity, settings.get());
            de.lorletec.ui.base.BaseActivityInjector.injectSessionState(activity, inject.Providers.lazy(networkClient));
            de.lorletec.ui.base.BaseActivityInjector.injectJobManager(activity, inject.Providers.lazy(eventBusProvider));
            de.lorletec.ui.base.BaseActivityInjector.injectAuthService(activity, inject.Providers.lazy(authService));
            return activity;
        }

        private VideoAdapter injectVideoAdapter(VideoAdapter adapter) {
            de.lorletec.ui.videos.VideoAdapterInjector.injectJobManager(adapter, eventBusProvider.get());
            return adapter;
        }

        /**
         * This activity does not go through BaseActivityInjector, so all five members, including
         * SessionState, are fetched eagerly.
         */
        private AiScanMealActivity injectAiScanMealActivity2(AiScanMealActivity activity) {
            de.lorletec.ui.home.blocks.ai.AiScanMealActivityInjector.injectCacheManager(activity, cacheManager.get());
            de.lorletec.ui.home.blocks.ai.AiScanMealActivityInjector.injectGson(activity, gson.get());
            de.lorletec.ui.home.blocks.ai.AiScanMealActivityInjector.injectDataStore(activity, dataStore.get());
            de.lorletec.ui.home.blocks.ai.AiScanMealActivityInjector.injectSessionState(activity, networkClient.get());
            de.lorletec.ui.home.blocks.ai.AiScanMealActivityInjector.injectAnalytics(activity, analytics2.get());
            return activity;
        }

        /**
         * Base members are set lazily, but this activity gets no EventBus or JobActivityInjector
         * call. The JobFactory comes from a fresh provideJobFactory() call.
         */
        private CoursesScheduleActivity injectCoursesScheduleActivity2(CoursesScheduleActivity activity) {
            de.lorletec.ui.base.BaseActivityInjector.injectSettings(activity, settings.get());
            de.lorletec.ui.base.BaseActivityInjector.injectSessionState(activity, inject.Providers.lazy(networkClient));
            de.lorletec.ui.base.BaseActivityInjector.injectJobManager(activity, inject.Providers.lazy(eventBusProvider));
            de.lorletec.ui.base.BaseActivityInjector.injectAuthService(activity, inject.Providers.lazy(authService));
            de.lorletec.ui.gyms.courses.CoursesScheduleActivityInjector.injectBrandThemeController(activity, preferences.get());
            de.lorletec.ui.gyms.courses.CoursesScheduleActivityInjector.injectDataStore(activity, dataStore.get());
            de.lorletec.ui.gyms.courses.CoursesScheduleActivityInjector.injectJobFactory(activity, provideJobFactory());
            return activity;
        }

        /**
         * Same core.jobs pattern, with HealthService as the job's own member.
         */
        private de.lorletec.core.jobs.profile.HealthDataJob injectHealthDataJob(de.lorletec.core.jobs.profile.HealthDataJob job) {
            de.lorletec.api.job.base.BaseJobInjector.injectEventBus(job, apiClient.get());
            de.lorletec.core.jobs.AuthJobInjector.injectSettings(job, settings.get());
            de.lorletec.core.jobs.AuthJobInjector.injectAuthService(job, authService.get());
            de.lorletec.core.jobs.profile.HealthDataJobInjector.injectHealthService(job, healthService.get());
            return job;
        }

        /**
         * This job receives two services of its own, CategoryService and ProfileService, after the
         * shared three.
         */
        private de.lorletec.core.jobs.category.CategoryProfilesJob injectCategoryJob(de.lorletec.core.jobs.category.CategoryProfilesJob job) {
            de.lorletec.api.job.base.BaseJobInjector.injectEventBus(job, apiClient.get());
            de.lorletec.core.jobs.AuthJobInjector.injectSettings(job, settings.get());
            de.lorletec.core.jobs.AuthJobInjector.injectAuthService(job, authService.get());
            de.lorletec.core.jobs.category.CategoryProfilesJobInjector.injectCategoryService(job, categoryService.get());
            de.lorletec.core.jobs.category.CategoryProfilesJobInjector.injectProfileService(job, profileService.get());
            return job;
        }

        /**
         * All five members are fetched eagerly at injection time, in this order.
         */
        private importer.DbHelper injectDbHelper(importer.DbHelper helper) {
            importer.DbHelperInjector.injectSessionState(helper, networkClient.get());
            importer.DbHelperInjector.injectDataStore(helper, dataStore.get());
            importer.DbHelperInjector.injectJobManager(helper, eventBusProvider.get());
            importer.DbHelperInjector.injectEventBus(helper, apiClient.get());
            importer.DbHelperInjector.injectSettings(helper, settings.get());
            return helper;
        }

        /**
         * RalvanexDialog, RalvanexFragment and EditProfileFragment share these four calls. A
         * change to EditProfileInjector members has to be made in all three methods.
         */
        private de.lorletec.ui.profile.edit.ralvanex.RalvanexDialog injectRalvanexDialog(de.lorletec.ui.profile.edit.ralvanex.RalvanexDialog dialog) {
            BaseFragmentInjector.injectEventBus(dialog, apiClient.get());
            JobFragmentInjector.injectJobManager(dialog, eventBusProvider.get());
            EditProfileInjector.injectSettings(dialog, settings.get());
            EditProfileInjector.injectSessionState(dialog, networkClient.get());
            return dialog;
        }

        private plans.PlanView injectPlanView(plans.PlanView view) {
            plans.PlanInjector.injectSessionState(view, networkClient.get());
            plans.PlanInjector.injectSettings(view, settings.get());
            plans.PlanInjector.injectEventProvider(view, eventProvider.get());
            plans.PlanInjector.injectEventBus(view, apiClient.get());
            plans.PlanInjector.injectJobManager(view, eventBusProvider.get());
            return view;
        }

        /**
         * Besides the AuthApiJobInjector pair, this job takes ProfileApi, SessionState and the
         * SettingsManager from appSettings.
         */
        private ProfileSettingsJob injectProfileSettingsJob(ProfileSettingsJob job) {
            de.lorletec.api.job.base.AuthApiJobInjector.injectSettings(job, settings.get());
            de.lorletec.api.job.base.AuthApiJobInjector.injectAuthService(job, authService.get());
            ProfileSettingsJobBinder.injectProfileApi(job, profileApi.get());
            ProfileSettingsJobBinder.injectSessionState(job, networkClient.get());
            ProfileSettingsJobBinder.injectSettingsManager(job, appSettings.get());
            return job;
        }

        /**
         * VideoChat uses no base injector. All six members are fetched eagerly through
         * VideoChatInjector.
         */
        private VideoChat injectVideoChat(VideoChat chat) {
            de.lorletec.ui.messages.VideoChatInjector.injectJobManager(chat, eventBusProvider.get());
            de.lorletec.ui.messages.VideoChatInjector.injectEventBus(chat, apiClient.get());
            de.lorletec.ui.messages.VideoChatInjector.injectCacheManager(chat, cacheManager.get());
            de.lorletec.ui.messages.VideoChatInjector.injectSessionState(chat, networkClient.get());
            de.lorletec.ui.messages.VideoChatInjector.injectGson(chat, gson.get());
            de.lorletec.ui.messages.VideoChatInjector.injectSettings(chat, settings.get());
            return chat;
        }

        /**
         * Only ActivityApi is added to the AuthApiJobInjector pair; no EventBus is set.
         */
        private de.lorletec.core.jobs.ai.AiJob injectAiJob(de.lorletec.core.jobs.ai.AiJob job) {
            de.lorletec.api.job.base.AuthApiJobInjector.injectSettings(job, settings.get());
            de.lorletec.api.job.base.AuthApiJobInjector.injectAuthService(job, authService.get());
            de.lorletec.core.jobs.ai.AiJobInjector.injectActivityApi(job, activityApi.get());
            return job;
        }

        /**
         * Gson is fetched eagerly here, unlike CardsFragment, which receives it lazily.
         */
        private de.lorletec.core.jobs.activity.ActivityJob injectActivityJob(de.lorletec.core.jobs.activity.ActivityJob job) {
            de.lorletec.api.job.base.BaseJobInjector.injectEventBus(job, apiClient.get());
            de.lorletec.core.jobs.AuthJobInjector.injectSettings(job, settings.get());
            de.lorletec.core.jobs.AuthJobInjector.injectAuthService(job, authService.get());
            de.lorletec.core.jobs.activity.ActivityJobInjector.injectActivityService(job, activityService.get());
            de.lorletec.core.jobs.activity.ActivityJobInjector.injectGson(job, gson.get());
            return job;
        }

        private de.lorletec.core.jobs.course.CourseJob injectCourseJob(de.lorletec.core.jobs.course.CourseJob job) {
            de.lorletec.api.job.base.BaseJobInjector.injectEventBus(job, apiClient.get());
            de.lorletec.core.jobs.AuthJobInjector.injectSettings(job, settings.get());
            de.lorletec.core.jobs.AuthJobInjector.injectAuthService(job, authService.get());
            de.lorletec.core.jobs.course.CourseJobInjector.injectCourseService(job, courseService.get());
            return job;
        }

        private GetPoiListGeneralJob injectPoiListJob(GetPoiListGeneralJob job) {
            de.lorletec.api.job.base.BaseJobInjector.injectEventBus(job, apiClient.get());
            de.lorletec.core.jobs.AuthJobInjector.injectSettings(job, settings.get());
            de.lorletec.core.jobs.AuthJobInjector.injectAuthService(job, authService.get());
            de.lorletec.core.jobs.poi.GetPoiListGeneralJobInjector.injectPoiService(job, poiService.get());
            return job;
        }

        /**
         * The one-off worker gets ActivityApi, SessionState and settings. The periodic worker
         * below gets settings alone.
         */
        private ImportDataWorker injectImportWorker(ImportDataWorker worker) {
            de.lorletec.ui.importData.work.ImportDataWorkerInjector.injectActivityApi(worker, activityApi.get());
            de.lorletec.ui.importData.work.ImportDataWorkerInjector.injectSessionState(worker, networkClient.get());
            de.lorletec.ui.importData.work.ImportDataWorkerInjector.injectSettings(worker, settings.get());
            return worker;
        }

        private de.lorletec.ui.profile.edit.ralvanex.RalvanexFragment injectRalvanexFragment(de.lorletec.ui.profile.edit.ralvanex.RalvanexFragment fragment) {
            BaseFragmentInjector.injectEventBus(fragment, apiClient.get());
            JobFragmentInjector.injectJobManager(fragment, eventBusProvider.get());
            EditProfileInjector.injectSettings(fragment, settings.get());
            EditProfileInjector.injectSessionState(fragment, networkClient.get());
            return fragment;
        }

        private plans.PlanItem injectPlanItem(plans.PlanItem item) {
            plans.PlanInjector.injectSessionState(item, networkClient.get());
            plans.PlanInjector.injectSettings(item, settings.get());
            plans.PlanInjector.injectEventProvider(item, eventProvider.get());
            plans.PlanInjector.injectEventBus(item, apiClient.get());
            plans.PlanInjector.injectJobManager(item, eventBusProvider.get());
            return item;
        }

        /**
         * SessionState is injected twice: lazily through BaseActivityInjector and eagerly through
         * ShareActivityInjector. So networkClient.get() still runs during this method.
         */
        private ShareActivity injectShareActivity2(ShareActivity activity) {
            de.lorletec.ui.base.BaseActivityInjector.injectSettings(activity, settings.get());
            de.lorletec.ui.base.BaseActivityInjector.injectSessionState(activity, inject.Providers.lazy(networkClient));
            de.lorletec.ui.base.BaseActivityInjector.injectJobManager(activity, inject.Providers.lazy(eventBusProvider));
            de.lorletec.ui.base.BaseActivityInjector.injectAuthService(activity, inject.Providers.lazy(authService));
            de.lorletec.ui.base.EventBusActivityInjector.injectEventBus(activity, apiClient.get());
            de.lorletec.ui.base.JobActivityInjector.injectJobManager(activity, eventBusProvider.get());
            de.lorletec.ui.base.ShareActivityInjector.injectBrandThemeController(activity, preferences.get());
            de.lorletec.ui.base.ShareActivityInjector.injectSessionState(activity, networkClient.get());
            return activity;
        }

        /**
         * Settings and JobManager are fetched now, while Gson and SessionState are passed through
         * Providers.lazy. Changing either pair between eager and lazy changes which get() calls
         * run during injection.
         */
        private cards.CardsFragment injectCardsFragment(cards.CardsFragment fragment) {
            BaseFragmentInjector.injectEventBus(fragment, apiClient.get());
            cards.CardsFragmentInjector.injectSettings(fragment, settings.get());
            cards.CardsFragmentInjector.injectJobManager(fragment, eventBusProvider.get());
            cards.CardsFragmentInjector.injectGson(fragment, inject.Providers.lazy(gson));
            cards.CardsFragmentInjector.injectSessionState(fragment, inject.Providers.lazy(networkClient));
            return fragment;
        }

        /**
         * Besides the AuthApiJobInjector pair, this job is the only user of apiClientO,
         * okHttpClient and apiFactory in this component.
         */
        private transfer.TransferJob injectTransferJob(transfer.TransferJob job) {
            de.lorletec.api.job.base.AuthApiJobInjector.injectSettings(job, settings.get());
            de.lorletec.api.job.base.AuthApiJobInjector.injectAuthService(job, authService.get());
            transfer.TransferJobInjector.injectApiClient(job, apiClientO.get());
            transfer.TransferJobInjector.injectOkHttpClient(job, okHttpClient.get());
            transfer.TransferJobInjector.injectApiFactory(job, apiFactory.get());
            return job;
        }

        /**
         * Album uploads go through AlbumApi; the EventBus comes from BaseJobInjector as in the
         * other core.jobs methods.
         */
        private de.lorletec.core.jobs.media.MediaUploadJob injectMediaUploadJob(de.lorletec.core.jobs.media.MediaUploadJob job) {
            de.lorletec.api.job.base.BaseJobInjector.injectEventBus(job, apiClient.get());
            de.lorletec.core.jobs.AuthJobInjector.injectSettings(job, settings.get());
            de.lorletec.core.jobs.AuthJobInjector.injectAuthService(job, authService.get());
            de.lorletec.core.jobs.media.MediaUploadJobInjector.injectAlbumApi(job, albumApi.get());
            return job;
        }

        /**
         * ApiJob takes an ApiSession and settings but no AuthService, unlike both auth job
         * families.
         */
        private de.lorletec.api.job.ApiJob injectApiJob(de.lorletec.api.job.ApiJob job) {
            de.lorletec.api.job.base.BaseJobInjector.injectEventBus(job, apiClient.get());
            de.lorletec.api.job.ApiJobInjector.injectApiSession(job, apiSession.get());
            de.lorletec.api.job.ApiJobInjector.injectSettings(job, settings.get());
            return job;
        }

        private GetPoiMembersJob injectGetPoiMembersJob2(GetPoiMembersJob job) {
            de.lorletec.api.job.base.BaseJobInjector.injectEventBus(job, apiClient.get());
            de.lorletec.core.jobs.AuthJobInjector.injectSettings(job, settings.get());
            de.lorletec.core.jobs.AuthJobInjector.injectAuthService(job, authService.get());
            de.lorletec.core.jobs.profile.GetPoiMembersJobInjector.injectProfileService(job, profileService.get());
            return job;
        }

        /**
         * Only settings is injected; the periodic worker gets no ActivityApi or SessionState from
         * here.
         */
        private ImportDataWorkerPeriodic injectImportPeriodicWorker(ImportDataWorkerPeriodic worker) {
            de.lorletec.ui.importData.work.ImportDataWorkerPeriodicInjector.injectSettings(worker, settings.get());
            return worker;
        }

        /**
         * Same pair as AccountUpdateJob, without the SessionState.
         */
        private account.AccountSyncJob injectAccountSyncJob(account.AccountSyncJob job) {
            de.lorletec.api.job.base.AuthApiJobInjector.injectSettings(job, settings.get());
            de.lorletec.api.job.base.AuthApiJobInjector.injectAuthService(job, authService.get());
            account.AccountSyncJobInjector.injectProfileApi(job, profileApi.get());
            return job;
        }

        private plans.PlanList injectPlanList(plans.PlanList list) {
            plans.PlanInjector.injectSessionState(list, networkClient.get());
            plans.PlanInjector.injectSettings(list, settings.get());
            plans.PlanInjector.injectEventProvider(list, eventProvider.get());
            plans.PlanInjector.injectEventBus(list, apiClient.get());
            plans.PlanInjector.injectJobManager(list, eventBusProvider.get());
            return list;
        }

        private de.lorletec.ui.shop.ShopFragment injectShopFragment(de.lorletec.ui.shop.ShopFragment fragment) {
            de.lorletec.ui.shop.ShopFragmentInjector.injectSessionState(fragment, networkClient.get());
            return fragment;
        }

        private VideoUploadService injectVideoUploadService2(VideoUploadService service) {
            de.lorletec.core.service.UploadServiceInjector.injectEventBus(service, apiClient.get());
            return service;
        }

        private de.lorletec.ui.profile.edit.EditProfileFragment injectProfileEditFragment(de.lorletec.ui.profile.edit.EditProfileFragment fragment) {
            BaseFragmentInjector.injectEventBus(fragment, apiClient.get());
            JobFragmentInjector.injectJobManager(fragment, eventBusProvider.get());
            EditProfileInjector.injectSettings(fragment, settings.get());
            EditProfileInjector.injectSessionState(fragment, networkClient.get());
            return fragment;
        }

        /**
         * This sync job combines the core.jobs pattern with ConversationApi and an eagerly fetched
         * SessionState.
         */
        private de.lorletec.core.jobs.profile.ProfileSyncJob injectProfileSyncJob(de.lorletec.core.jobs.profile.ProfileSyncJob job) {
            de.lorletec.api.job.base.BaseJobInjector.injectEventBus(job, apiClient.get());
            de.lorletec.core.jobs.AuthJobInjector.injectSettings(job, settings.get());
            de.lorletec.core.jobs.AuthJobInjector.injectAuthService(job, authService.get());
            de.lorletec.core.jobs.profile.ProfileSyncJobInjector.injectConversationApi(job, conversationApi.get());
            de.lorletec.core.jobs.profile.ProfileSyncJobInjector.injectSessionState(job, networkClient.get());
            return job;
        }

        private de.lorletec.core.jobs.category.CategorySyncJob injectCategorySyncJob(de.lorletec.core.jobs.category.CategorySyncJob job) {
            de.lorletec.api.job.base.BaseJobInjector.injectEventBus(job, apiClient.get());
            de.lorletec.core.jobs.AuthJobInjector.injectSettings(job, settings.get());
            de.lorletec.core.jobs.AuthJobInjector.injectAuthService(job, authService.get());
            de.lorletec.core.jobs.category.CategorySyncJobInjector.injectCategoryService(job, categoryService.get());
            return job;
        }

        private de.lorletec.core.jobs.poi.PoiSyncJob injectPoiSyncJob(de.lorletec.core.jobs.poi.PoiSyncJob job) {
            de.lorletec.api.job.base.BaseJobInjector.injectEventBus(job, apiClient.get());
            de.lorletec.core.jobs.AuthJobInjector.injectSettings(job, settings.get());
            de.lorletec.core.jobs.AuthJobInjector.injectAuthService(job, authService.get());
            de.lorletec.core.jobs.poi.PoiSyncJobInjector.injectPoiService(job, poiService.get());
            return job;
        }

        /**
         * The same providers as DbHelper apart from DataStore, set in a different order.
         */
        private importer.DbCallback injectDbCallback(importer.DbCallback callback) {
            importer.DbCallbackInjector.injectSessionState(callback, networkClient.get());
            importer.DbCallbackInjector.injectJobManager(callback, eventBusProvider.get());
            importer.DbCallbackInjector.injectSettings(callback, settings.get());
            importer.DbCallbackInjector.injectEventBus(callback, apiClient.get());
            return callback;
        }

        /**
         * HomeFragment receives only settings from this component.
         */
        private de.lorletec.ui.home.HomeFragment injectHomeFragment2(de.lorletec.ui.home.HomeFragment fragment) {
            de.lorletec.ui.home.HomeFragmentInjector.injectSettings(fragment, settings.get());
            return fragment;
        }
    }
}
