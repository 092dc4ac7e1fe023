package app.di;

import app.popup.AdPopupManager;
import app.brand.Analytics;
import app.brand.BrandThemeController;
import app.contracts.SessionState;
import app.events.AppEventBus;
import app.contracts.ImageLoader;
import di.InstanceProvider;
import app.inject.ProviderScopes;
import app.jobs.JobQueueManager;
import modules.ApiModule;
import app.modules.ApiModule_ProvideAlbumApiFactory;
import app.modules.ApiModule_ProvideApiSessionFactory;
import app.modules.ApiModule_ProvideCategoryApiFactory;
import app.modules.ApiModule_ProvideConversationApiFactory;
import app.modules.ApiModule_ProvideMenuApiFactory;
import app.modules.ApiModule_ProvideMenuRepositoryFactory;
import app.modules.ApiModule_ProvidePhotomissionApiFactory;
import app.modules.ApiModule_ProvideUserApiFactory;
import modules.AppModule;
import app.network.ApiConfigProvider;
import app.network.ApiFactory;
import config.ApiSession;
import app.network.BeaconConfig;
import app.network.CouponApiClient;
import app.network.MenuRepository;
import app.ranking.RankingFragment;
import app.ranking.RankingFragment_MembersInjector;
import pusher.PusherClient;
import app.scoring.ScoringAdapter_MembersInjector;
import app.scoring.ScoringDetailActivity_MembersInjector;
import app.request.RequestHandler;
import app.request.SessionStore;
import prefs.PrefsDatabase;
import app.web.ApiEndpoints;
import app.web.AppPreferences;
import app.web.AppPreferences_Factory;
import app.web.DeviceUuid;
import app.web.UserStore;
import app.web.UserStore_Factory;

import android.content.Context;
import android.content.res.Resources;

import androidx.lifecycle.LifecycleOwner;
import com.google.gson.Gson;
import de.lorletec.api.job.ActivateCouponQrWorkerJob;
import de.lorletec.api.job.ActivateCouponQrWorkerJob_MembersInjector;
import de.lorletec.api.job.PoiCheckoutWorkerJob;
import de.lorletec.api.job.PoiCheckoutWorkerJob_MembersInjector;
import de.lorletec.api.job.base.BaseApiJob_MembersInjector;
import de.lorletec.api.job.base.BaseJob_MembersInjector;
import de.lorletec.core.api.interfaces.ActivityApi;
import de.lorletec.core.api.interfaces.AlbumApi;
import de.lorletec.core.api.interfaces.CategoryApi;
import de.lorletec.core.api.interfaces.ConversationApi;
import de.lorletec.core.api.interfaces.CourseApi;
import de.lorletec.core.api.interfaces.HealthApi;
import de.lorletec.core.api.interfaces.IntegrationsApi;
import de.lorletec.core.api.interfaces.MenuApi;
import de.lorletec.core.api.interfaces.NewsApi;
import de.lorletec.core.api.interfaces.PhotomissionApi;
import de.lorletec.core.api.interfaces.ProjectApi;
import de.lorletec.core.api.interfaces.UserApi;
import de.lorletec.core.api.service.ActivityService;
import de.lorletec.core.api.service.ActivityService_Factory;
import de.lorletec.core.api.service.AuthService;
import de.lorletec.core.api.service.CategoryService;
import de.lorletec.core.api.service.CategoryService_Factory;
import de.lorletec.core.api.service.ConversationService;
import de.lorletec.core.api.service.ConversationService_Factory;
import de.lorletec.core.api.service.CourseService;
import de.lorletec.core.api.service.CourseService_Factory;
import de.lorletec.core.api.service.HealthService;
import de.lorletec.core.api.service.HealthService_Factory;
import de.lorletec.core.api.service.MenuService;
import de.lorletec.core.api.service.MenuService_Factory;
import de.lorletec.core.api.service.NewsService;
import de.lorletec.core.api.service.NewsService_Factory;
import de.lorletec.core.api.service.PhotomissionService;
import de.lorletec.core.api.service.PhotomissionService_Factory;
import de.lorletec.core.api.service.PoiService;
import de.lorletec.core.api.service.ProfileService;
import de.lorletec.core.api.service.ProjectService;
import de.lorletec.core.api.service.ProjectService_Factory;
import de.lorletec.core.api.service.UserService;
import de.lorletec.core.api.service.UserService_Factory;
import de.lorletec.core.integrations.IntegrationJob;
import de.lorletec.core.integrations.IntegrationJob_MembersInjector;
import de.lorletec.core.jobs.CoreJob_MembersInjector;
import de.lorletec.core.jobs.activity.ActivityBaseJob;
import de.lorletec.core.jobs.activity.ActivityBaseJob_MembersInjector;
import de.lorletec.core.jobs.activity.ActivityDetailJob;
import de.lorletec.core.jobs.activity.ActivityDetailJob_MembersInjector;
import de.lorletec.core.jobs.activity.ActivityListJob;
import de.lorletec.core.jobs.activity.ActivityListJob_MembersInjector;
import de.lorletec.core.jobs.activity.GetActivityByIdJob;
import de.lorletec.core.jobs.activity.GetActivityByIdJob_MembersInjector;
import de.lorletec.core.jobs.auth.AuthJob;
import de.lorletec.core.jobs.auth.LoginJob;
import de.lorletec.core.jobs.auth.LoginJob_MembersInjector;
import de.lorletec.core.jobs.course.CourseJob;
import de.lorletec.core.jobs.course.CourseJob_MembersInjector;
import de.lorletec.core.jobs.event.EventJob;
import de.lorletec.core.jobs.event.EventJob_MembersInjector;
import de.lorletec.core.jobs.news.GetNewsByIdJob;
import de.lorletec.core.jobs.news.GetNewsByIdJob_MembersInjector;
import de.lorletec.core.jobs.news.NewsDetailJob;
import de.lorletec.core.jobs.news.NewsDetailJob_MembersInjector;
import de.lorletec.core.jobs.news.NewsJob;
import de.lorletec.core.jobs.news.NewsJob_MembersInjector;
import de.lorletec.core.jobs.poi.PoiJob;
import de.lorletec.core.jobs.poi.PoiJob_MembersInjector;
import de.lorletec.core.jobs.profile.ProfileJob;
import de.lorletec.core.jobs.profile.ProfileJob_MembersInjector;
import de.lorletec.core.jobs.profile.ProfileSaveJob;
import de.lorletec.core.jobs.profile.ProfileSaveJob_MembersInjector;
import de.lorletec.core.jobs.profile.ProfileSyncJob;
import de.lorletec.core.jobs.profile.ProfileSyncJob_MembersInjector;
import de.lorletec.core.jobs.profile.ProfileUpdateJob;
import de.lorletec.core.jobs.profile.ProfileUpdateJob_MembersInjector;
import de.lorletec.core.jobs.user.UserJob;
import de.lorletec.core.jobs.user.UserJob_MembersInjector;
import de.lorletec.core.settings.AppSettings;
import de.lorletec.core.settings.AuthDataStore;
import de.lorletec.core.settings.SettingsManager;
import de.lorletec.ui.auth.CompleteProfileActivity;
import de.lorletec.ui.auth.CompleteProfileActivity_MembersInjector;
import de.lorletec.ui.auth.fragment.AuthFragment;
import de.lorletec.ui.auth.fragment.AuthFragment_MembersInjector;
import de.lorletec.ui.base.BaseActivity_MembersInjector;
import de.lorletec.ui.base.BaseDetailActivity_MembersInjector;
import de.lorletec.ui.base.BaseEventActivity_MembersInjector;
import de.lorletec.ui.base.BaseFragment_MembersInjector;
import de.lorletec.ui.base.BaseJobActivity_MembersInjector;
import de.lorletec.ui.base.BaseJobFragment_MembersInjector;
import de.lorletec.ui.gyms.GymsFragment;
import de.lorletec.ui.gyms.GymsFragment_MembersInjector;
import de.lorletec.ui.gyms.filter.SearchFilterActivity;
import de.lorletec.ui.gyms.filter.SearchFilterActivity_MembersInjector;
import de.lorletec.ui.home.HomeScreen;
import de.lorletec.ui.home.HomeScreen_MembersInjector;
import de.lorletec.ui.home.scoring.ScoringAdapter;
import de.lorletec.ui.home.scoring.ScoringDetailActivity;
import de.lorletec.ui.image.GalleryActivity;
import de.lorletec.ui.image.GalleryActivity_MembersInjector;
import de.lorletec.ui.profile.edit.BaseEditProfileFragment_MembersInjector;
import de.lorletec.ui.profile.edit.EditProfileFragment;
import de.lorletec.ui.profile.edit.training.TrainingEditFragment;
import de.lorletec.ui.search.adapters.SearchAdapter;
import de.lorletec.ui.search.adapters.SearchAdapter_MembersInjector;

/**
 * AppComponent2 only wraps ComponentImpl, the object that owns every provider and fills injection
 * targets.
 */
public final class AppComponent2 {
  /**
   * Each field holds one InstanceProvider, and the inject methods copy values from them into
   * targets through the *_MembersInjector helpers. Every provider an inject method reads must
   * already be assigned, because get() on a null field throws NullPointerException.
   */
  private static final class ComponentImpl implements AppComponent {
    /**
     * appConfig supplies the DeviceUuid; LoginJob is its only consumer here, and it receives the
     * provider through ProviderScopes.lazy.
     */
    private InstanceProvider<DeviceUuid> appConfig;

    /**
     * appSettings supplies a SettingsManager, while settings supplies AppSettings. They are
     * distinct types, and ProfileSyncJob receives both.
     */
    private InstanceProvider<SettingsManager> appSettings;

    private InstanceProvider<PoiService> poiService;

    private InstanceProvider<IntegrationsApi> integrationsApi;

    private InstanceProvider<HealthApi> healthApi;

    private InstanceProvider<AuthService> authService;

    private InstanceProvider<CourseApi> courseApi;

    private InstanceProvider<NewsApi> newsApi;

    /**
     * apiClient supplies the AppEventBus given to every BaseJob, fragment and event activity
     * below.
     */
    private InstanceProvider<AppEventBus> apiClient;

    private InstanceProvider<ProfileService> profileService;

    private InstanceProvider<BeaconConfig> beaconConfig;

    /**
     * apiClientO supplies the CouponApiClient used only by ActivateCouponQrWorkerJob.
     */
    private InstanceProvider<CouponApiClient> apiClientO;

    /**
     * imageLoader2 supplies the ImageLoader; the field named imageLoader supplies Analytics
     * instead.
     */
    private InstanceProvider<ImageLoader> imageLoader2;

    /**
     * analytics supplies a SessionStore, and HomeScreen is its only consumer in this class.
     */
    private InstanceProvider<SessionStore> analytics;

    /**
     * adProvider supplies the RequestHandler given to SearchFilterActivity.
     */
    private InstanceProvider<RequestHandler> adProvider;

    private InstanceProvider<ActivityApi> activityApi;

    private InstanceProvider<ConversationApi> conversationApi;

    private InstanceProvider<AppPreferences> appPreferences;

    private InstanceProvider<Context> context;

    /**
     * routineRepository supplies the UserStore built in initialize.
     */
    private InstanceProvider<UserStore> routineRepository;

    private InstanceProvider<Gson> gson;

    private InstanceProvider<ActivityService> activityService;

    private InstanceProvider<AppSettings> settings;

    private InstanceProvider<ConversationService> conversationService;

    /**
     * imageLoader supplies Analytics to HomeScreen, RankingFragment and GetNewsByIdJob.
     */
    private InstanceProvider<Analytics> imageLoader;

    private InstanceProvider<UserApi> userApi;

    /**
     * analytics2 supplies the PrefsDatabase used by IntegrationJob.
     */
    private InstanceProvider<PrefsDatabase> analytics2;

    private InstanceProvider<UserService> userService;

    /**
     * preferences supplies the BrandThemeController.
     */
    private InstanceProvider<BrandThemeController> preferences;

    private InstanceProvider<NewsService> newsService;

    /**
     * networkClient supplies SessionState to activities, fragments and jobs alike.
     */
    private InstanceProvider<SessionState> networkClient;

    private InstanceProvider<PhotomissionApi> photomissionApi;

    private InstanceProvider<PhotomissionService> photomissionService;

    private InstanceProvider<CategoryApi> categoryApi;

    private InstanceProvider<ApiFactory> apiFactory;

    private InstanceProvider<CategoryService> categoryService;

    private InstanceProvider<MenuApi> menuApi;

    private InstanceProvider<MenuService> menuService;

    private InstanceProvider<MenuRepository> menuRepository;

    private InstanceProvider<ApiSession> apiSession;

    private InstanceProvider<HealthService> healthService;

    private InstanceProvider<ProjectService> projectService;

    /**
     * userSettings supplies the AuthDataStore read by UserService and ProfileSyncJob.
     */
    private InstanceProvider<AuthDataStore> userSettings;

    private InstanceProvider<CourseService> courseService;

    /**
     * dataStore supplies ApiEndpoints.
     */
    private InstanceProvider<ApiEndpoints> dataStore;

    private InstanceProvider<AlbumApi> albumApi;

    /**
     * analyticsProvider supplies the AdPopupManager.
     */
    private InstanceProvider<AdPopupManager> analyticsProvider;

    private InstanceProvider<ProjectApi> projectApi;

    private InstanceProvider<ApiConfigProvider> apiConfigProvider;

    /**
     * eventBusProvider supplies the JobQueueManager. It is also handed to UserStore_Factory in
     * initialize.
     */
    private InstanceProvider<JobQueueManager> eventBusProvider;

    /**
     * cacheManager supplies the PusherClient.
     */
    private InstanceProvider<PusherClient> cacheManager;

    private final AppComponent2.ComponentImpl self = this;

    /**
     * This worker job gets only its BeaconConfig; no BaseJob or CoreJob members are set on it.
     * Like every inject method here, it returns the same instance it was given.
     */
    private PoiCheckoutWorkerJob injectPoiCheckoutJob(PoiCheckoutWorkerJob instance) {
        PoiCheckoutWorkerJob_MembersInjector.injectBeaconConfig(instance, beaconConfig.get());
        return instance;
    }

    /**
     * ScoringAdapter takes just the ImageLoader.
     */
    private ScoringAdapter injectScoringAdapter(ScoringAdapter instance) {
        ScoringAdapter_MembersInjector.injectImageLoader(instance, imageLoader2.get());
        return instance;
    }

    /**
     * Job injection runs supertype first: BaseJob, then CoreJob, then the concrete class. If a
     * field were written by two levels, the subclass call would win.
     */
    private ActivityBaseJob injectActivityBaseJob(ActivityBaseJob instance) {
        BaseJob_MembersInjector.injectAppEventBus(instance, apiClient.get());
        CoreJob_MembersInjector.injectAppSettings(instance, settings.get());
        CoreJob_MembersInjector.injectAuthService(instance, authService.get());
        ActivityBaseJob_MembersInjector.injectActivityService(instance, activityService.get());
        return instance;
    }

    // Creates the API, service and store providers; scoped ones are cached after the first lookup.
    private void initialize(final AppModule appModuleParam,
            final ApiModule apiModuleParam, final Context contextParam,
            final LifecycleOwner lifecycleOwnerParam, final Resources resourcesParam) {
        // Each create call stores the provider values the fields hold at that moment, not the
        // fields themselves. A provider passed in must therefore be assigned before the line that
        // passes it, or the factory keeps null. apiFactory is read here and by every ApiModule
        // line below.
        conversationApi = ProviderScopes.singleton(ApiModule_ProvideConversationApiFactory.create(apiModuleParam, apiFactory));
        // The AppPreferences factory is kept in a local so the same factory serves both the
        // appPreferences field and UserStore_Factory. Unlike the providers around it, it is not
        // wrapped in ProviderScopes.singleton.
        AppPreferences_Factory appPreferencesFactory = AppPreferences_Factory.create(context, settings);
        appPreferences = appPreferencesFactory;
        // UserStore depends on eventBusProvider and on the AppPreferences factory from the line
        // above, so it cannot move above 284.
        routineRepository = ProviderScopes.singleton(UserStore_Factory.create(eventBusProvider, appPreferencesFactory));
        // activityApi, newsApi, healthApi, projectApi and courseApi are read but not assigned in
        // this method. They must be set before initialize runs.
        activityService = ProviderScopes.singleton(ActivityService_Factory.create(activityApi));
        // This line needs conversationApi, assigned at 283; moving it above that line would pass
        // null.
        conversationService = ProviderScopes.singleton(ConversationService_Factory.create(conversationApi));
        userApi = ProviderScopes.singleton(ApiModule_ProvideUserApiFactory.create(apiModuleParam, apiFactory));
        // UserService needs userApi from the line above, plus settings and userSettings.
        userService = ProviderScopes.singleton(UserService_Factory.create(userApi, settings, userSettings));
        newsService = ProviderScopes.singleton(NewsService_Factory.create(newsApi));
        // Each Api line from here to 297 stays above its Service line, because the service factory
        // receives the API field's current value.
        photomissionApi = ProviderScopes.singleton(ApiModule_ProvidePhotomissionApiFactory.create(apiModuleParam, apiFactory));
        photomissionService = ProviderScopes.singleton(PhotomissionService_Factory.create(photomissionApi));
        categoryApi = ProviderScopes.singleton(ApiModule_ProvideCategoryApiFactory.create(apiModuleParam, apiFactory));
        categoryService = ProviderScopes.singleton(CategoryService_Factory.create(categoryApi));
        menuApi = ProviderScopes.singleton(ApiModule_ProvideMenuApiFactory.create(apiModuleParam, apiFactory));
        menuService = ProviderScopes.singleton(MenuService_Factory.create(menuApi));
        // menuRepository and apiSession are built from apiFactory directly, not from menuApi.
        menuRepository = ProviderScopes.singleton(ApiModule_ProvideMenuRepositoryFactory.create(apiModuleParam, apiFactory));
        apiSession = ProviderScopes.singleton(ApiModule_ProvideApiSessionFactory.create(apiModuleParam, apiFactory));
        healthService = ProviderScopes.singleton(HealthService_Factory.create(healthApi));
        projectService = ProviderScopes.singleton(ProjectService_Factory.create(projectApi));
        courseService = ProviderScopes.singleton(CourseService_Factory.create(courseApi));
        albumApi = ProviderScopes.singleton(ApiModule_ProvideAlbumApiFactory.create(apiModuleParam, apiFactory));
    }

    private HomeScreen injectHomeActivity(HomeScreen instance) {
        // Fragment injection order is BaseFragment, then BaseJobFragment, then the screen's own
        // members.
        BaseFragment_MembersInjector.injectAppEventBus(instance, apiClient.get());
        BaseJobFragment_MembersInjector.injectJobQueueManager(instance, eventBusProvider.get());
        HomeScreen_MembersInjector.injectSessionState(instance, networkClient.get());
        HomeScreen_MembersInjector.injectAppSettings(instance, settings.get());
        HomeScreen_MembersInjector.injectSessionStore(instance, analytics.get());
        HomeScreen_MembersInjector.injectAdPopupManager(instance, analyticsProvider.get());
        HomeScreen_MembersInjector.injectAnalytics(instance, imageLoader.get());
        return instance;
    }

    /**
     * BaseActivity receives ProviderScopes.lazy wrappers, so SessionState, JobQueueManager and
     * AuthService are not requested from their providers at this step.
     */
    private GalleryActivity injectGalleryActivity2(GalleryActivity instance) {
        BaseActivity_MembersInjector.injectAppSettings(instance, settings.get());
        BaseActivity_MembersInjector.injectSessionState(instance, ProviderScopes.lazy(networkClient));
        BaseActivity_MembersInjector.injectJobQueueManager(instance, ProviderScopes.lazy(eventBusProvider));
        BaseActivity_MembersInjector.injectAuthService(instance, ProviderScopes.lazy(authService));
        BaseEventActivity_MembersInjector.injectAppEventBus(instance, apiClient.get());
        // GalleryActivity's own injector calls get() right away on the same JobQueueManager and
        // SessionState providers the base class got lazily.
        GalleryActivity_MembersInjector.injectJobQueueManager(instance, eventBusProvider.get());
        GalleryActivity_MembersInjector.injectAdPopupManager(instance, analyticsProvider.get());
        GalleryActivity_MembersInjector.injectSessionState(instance, networkClient.get());
        GalleryActivity_MembersInjector.injectImageLoader(instance, imageLoader2.get());
        return instance;
    }

    /**
     * GetNewsByIdJob also receives Analytics and the JobQueueManager after the standard BaseJob
     * and CoreJob members.
     */
    private GetNewsByIdJob injectGetNewsByIdJob2(GetNewsByIdJob instance) {
        BaseJob_MembersInjector.injectAppEventBus(instance, apiClient.get());
        CoreJob_MembersInjector.injectAppSettings(instance, settings.get());
        CoreJob_MembersInjector.injectAuthService(instance, authService.get());
        GetNewsByIdJob_MembersInjector.injectNewsService(instance, newsService.get());
        GetNewsByIdJob_MembersInjector.injectAnalytics(instance, imageLoader.get());
        GetNewsByIdJob_MembersInjector.injectJobQueueManager(instance, eventBusProvider.get());
        return instance;
    }

    /**
     * GymsFragment sets the event bus and JobQueueManager through its own injector, not through
     * BaseFragment or BaseJobFragment.
     */
    private GymsFragment injectGymsFragment(GymsFragment instance) {
        GymsFragment_MembersInjector.injectAppEventBus(instance, apiClient.get());
        GymsFragment_MembersInjector.injectJobQueueManager(instance, eventBusProvider.get());
        GymsFragment_MembersInjector.injectAppSettings(instance, settings.get());
        return instance;
    }

    /**
     * AuthJob needs only the three members shared by BaseJob and CoreJob.
     */
    private AuthJob injectAuthJob(AuthJob instance) {
        BaseJob_MembersInjector.injectAppEventBus(instance, apiClient.get());
        CoreJob_MembersInjector.injectAppSettings(instance, settings.get());
        CoreJob_MembersInjector.injectAuthService(instance, authService.get());
        return instance;
    }

    /**
     * IntegrationJob goes through BaseApiJob, which sets settings and the auth service but no
     * event bus.
     */
    private IntegrationJob injectIntegrationJob(IntegrationJob instance) {
        BaseApiJob_MembersInjector.injectAppSettings(instance, settings.get());
        BaseApiJob_MembersInjector.injectAuthService(instance, authService.get());
        IntegrationJob_MembersInjector.injectPrefsDatabase(instance, analytics2.get());
        IntegrationJob_MembersInjector.injectIntegrationsApi(instance, integrationsApi.get());
        return instance;
    }

    /**
     * The event bus arrives here through BaseDetailActivity, and there is no BaseJobActivity step,
     * so JobQueueManager exists only as the lazy wrapper.
     */
    private ScoringDetailActivity injectScoringDetailActivity2(ScoringDetailActivity instance) {
        BaseActivity_MembersInjector.injectAppSettings(instance, settings.get());
        BaseActivity_MembersInjector.injectSessionState(instance, ProviderScopes.lazy(networkClient));
        BaseActivity_MembersInjector.injectJobQueueManager(instance, ProviderScopes.lazy(eventBusProvider));
        BaseActivity_MembersInjector.injectAuthService(instance, ProviderScopes.lazy(authService));
        BaseDetailActivity_MembersInjector.injectAppEventBus(instance, apiClient.get());
        ScoringDetailActivity_MembersInjector.injectApiEndpoints(instance, dataStore.get());
        return instance;
    }

    private UserJob injectUserJob(UserJob instance) {
        BaseJob_MembersInjector.injectAppEventBus(instance, apiClient.get());
        CoreJob_MembersInjector.injectAppSettings(instance, settings.get());
        CoreJob_MembersInjector.injectAuthService(instance, authService.get());
        UserJob_MembersInjector.injectUserService(instance, userService.get());
        return instance;
    }

    /**
     * ProfileJob adds ProfileService, SessionState and Gson to the standard job members.
     */
    private ProfileJob injectProfileJob(ProfileJob instance) {
        BaseJob_MembersInjector.injectAppEventBus(instance, apiClient.get());
        CoreJob_MembersInjector.injectAppSettings(instance, settings.get());
        CoreJob_MembersInjector.injectAuthService(instance, authService.get());
        ProfileJob_MembersInjector.injectProfileService(instance, profileService.get());
        ProfileJob_MembersInjector.injectSessionState(instance, networkClient.get());
        ProfileJob_MembersInjector.injectGson(instance, gson.get());
        return instance;
    }

    /**
     * EditProfileFragment and TrainingEditFragment share the BaseEditProfileFragment members,
     * which are settings and SessionState.
     */
    private EditProfileFragment injectEditProfileFragment(EditProfileFragment instance) {
        BaseFragment_MembersInjector.injectAppEventBus(instance, apiClient.get());
        BaseJobFragment_MembersInjector.injectJobQueueManager(instance, eventBusProvider.get());
        BaseEditProfileFragment_MembersInjector.injectAppSettings(instance, settings.get());
        BaseEditProfileFragment_MembersInjector.injectSessionState(instance, networkClient.get());
        return instance;
    }

    /**
     * CourseJob uses the BaseApiJob path and receives CourseApi itself rather than a service.
     */
    private CourseJob injectCourseJob(CourseJob instance) {
        BaseApiJob_MembersInjector.injectAppSettings(instance, settings.get());
        BaseApiJob_MembersInjector.injectAuthService(instance, authService.get());
        CourseJob_MembersInjector.injectCourseApi(instance, courseApi.get());
        CourseJob_MembersInjector.injectSessionState(instance, networkClient.get());
        return instance;
    }

    private NewsJob injectNewsJob(NewsJob instance) {
        BaseJob_MembersInjector.injectAppEventBus(instance, apiClient.get());
        CoreJob_MembersInjector.injectAppSettings(instance, settings.get());
        CoreJob_MembersInjector.injectAuthService(instance, authService.get());
        NewsJob_MembersInjector.injectNewsService(instance, newsService.get());
        return instance;
    }

    private TrainingEditFragment injectTrainingEditFragment(TrainingEditFragment instance) {
        BaseFragment_MembersInjector.injectAppEventBus(instance, apiClient.get());
        BaseJobFragment_MembersInjector.injectJobQueueManager(instance, eventBusProvider.get());
        BaseEditProfileFragment_MembersInjector.injectAppSettings(instance, settings.get());
        BaseEditProfileFragment_MembersInjector.injectSessionState(instance, networkClient.get());
        return instance;
    }

    /**
     * LoginJob requests ApiConfigProvider, DeviceUuid and ConversationService lazily, but
     * PusherClient and AuthService at injection time.
     */
    private LoginJob injectLoginJob(LoginJob instance) {
        BaseApiJob_MembersInjector.injectAppSettings(instance, settings.get());
        BaseApiJob_MembersInjector.injectAuthService(instance, authService.get());
        LoginJob_MembersInjector.injectApiConfigProvider(instance, ProviderScopes.lazy(apiConfigProvider));
        LoginJob_MembersInjector.injectDeviceUuid(instance, ProviderScopes.lazy(appConfig));
        LoginJob_MembersInjector.injectConversationService(instance, ProviderScopes.lazy(conversationService));
        LoginJob_MembersInjector.injectPusherClient(instance, cacheManager.get());
        // AuthService is set twice, first through BaseApiJob at 424 and then here. This LoginJob
        // call runs last.
        LoginJob_MembersInjector.injectAuthService(instance, authService.get());
        return instance;
    }

    private ProfileUpdateJob injectProfileUpdateJob(ProfileUpdateJob instance) {
        BaseJob_MembersInjector.injectAppEventBus(instance, apiClient.get());
        CoreJob_MembersInjector.injectAppSettings(instance, settings.get());
        CoreJob_MembersInjector.injectAuthService(instance, authService.get());
        // ConversationService is requested eagerly here, while LoginJob defers it through
        // ProviderScopes.lazy.
        ProfileUpdateJob_MembersInjector.injectConversationService(instance, conversationService.get());
        return instance;
    }

    private SearchAdapter injectSearchAdapter2(SearchAdapter instance) {
        SearchAdapter_MembersInjector.injectImageLoader(instance, imageLoader2.get());
        return instance;
    }

    private ProfileSaveJob injectProfileSaveJob(ProfileSaveJob instance) {
        BaseJob_MembersInjector.injectAppEventBus(instance, apiClient.get());
        CoreJob_MembersInjector.injectAppSettings(instance, settings.get());
        CoreJob_MembersInjector.injectAuthService(instance, authService.get());
        ProfileSaveJob_MembersInjector.injectProfileService(instance, profileService.get());
        ProfileSaveJob_MembersInjector.injectSessionState(instance, networkClient.get());
        return instance;
    }

    /**
     * This worker job takes only the CouponApiClient; no base job members are injected.
     */
    private ActivateCouponQrWorkerJob injectActivateCouponJob(ActivateCouponQrWorkerJob instance) {
        ActivateCouponQrWorkerJob_MembersInjector.injectCouponApiClient(instance, apiClientO.get());
        return instance;
    }

    /**
     * RankingFragment sets its settings and SessionState through its own injector after the two
     * base fragment steps.
     */
    private RankingFragment injectRankingFragment(RankingFragment instance) {
        BaseFragment_MembersInjector.injectAppEventBus(instance, apiClient.get());
        BaseJobFragment_MembersInjector.injectJobQueueManager(instance, eventBusProvider.get());
        RankingFragment_MembersInjector.injectAppSettings(instance, settings.get());
        RankingFragment_MembersInjector.injectSessionState(instance, networkClient.get());
        RankingFragment_MembersInjector.injectAnalytics(instance, imageLoader.get());
        return instance;
    }

    private ActivityListJob injectActivityListJob(ActivityListJob instance) {
        BaseJob_MembersInjector.injectAppEventBus(instance, apiClient.get());
        CoreJob_MembersInjector.injectAppSettings(instance, settings.get());
        CoreJob_MembersInjector.injectAuthService(instance, authService.get());
        ActivityListJob_MembersInjector.injectActivityService(instance, activityService.get());
        return instance;
    }

    private NewsDetailJob injectNewsDetailJob(NewsDetailJob instance) {
        BaseJob_MembersInjector.injectAppEventBus(instance, apiClient.get());
        CoreJob_MembersInjector.injectAppSettings(instance, settings.get());
        CoreJob_MembersInjector.injectAuthService(instance, authService.get());
        NewsDetailJob_MembersInjector.injectNewsService(instance, newsService.get());
        return instance;
    }

    private ActivityDetailJob injectActivityDetailJob(ActivityDetailJob instance) {
        BaseJob_MembersInjector.injectAppEventBus(instance, apiClient.get());
        CoreJob_MembersInjector.injectAppSettings(instance, settings.get());
        CoreJob_MembersInjector.injectAuthService(instance, authService.get());
        ActivityDetailJob_MembersInjector.injectActivityService(instance, activityService.get());
        return instance;
    }

    private AuthFragment injectAuthFragment(AuthFragment instance) {
        BaseFragment_MembersInjector.injectAppEventBus(instance, apiClient.get());
        BaseJobFragment_MembersInjector.injectJobQueueManager(instance, eventBusProvider.get());
        AuthFragment_MembersInjector.injectBrandThemeController(instance, preferences.get());
        AuthFragment_MembersInjector.injectAppSettings(instance, settings.get());
        return instance;
    }

    private PoiJob injectPoiJob(PoiJob instance) {
        BaseJob_MembersInjector.injectAppEventBus(instance, apiClient.get());
        CoreJob_MembersInjector.injectAppSettings(instance, settings.get());
        CoreJob_MembersInjector.injectAuthService(instance, authService.get());
        PoiJob_MembersInjector.injectPoiService(instance, poiService.get());
        PoiJob_MembersInjector.injectSessionState(instance, networkClient.get());
        return instance;
    }

    /**
     * JobQueueManager reaches SearchFilterActivity twice, lazily through BaseActivity and eagerly
     * through BaseJobActivity.
     */
    private SearchFilterActivity injectSearchFilterActivity2(SearchFilterActivity instance) {
        BaseActivity_MembersInjector.injectAppSettings(instance, settings.get());
        BaseActivity_MembersInjector.injectSessionState(instance, ProviderScopes.lazy(networkClient));
        BaseActivity_MembersInjector.injectJobQueueManager(instance, ProviderScopes.lazy(eventBusProvider));
        BaseActivity_MembersInjector.injectAuthService(instance, ProviderScopes.lazy(authService));
        BaseEventActivity_MembersInjector.injectAppEventBus(instance, apiClient.get());
        BaseJobActivity_MembersInjector.injectJobQueueManager(instance, eventBusProvider.get());
        SearchFilterActivity_MembersInjector.injectRequestHandler(instance, adProvider.get());
        SearchFilterActivity_MembersInjector.injectBrandThemeController(instance, preferences.get());
        return instance;
    }

    /**
     * ProfileSyncJob has the widest set of dependencies. It takes projectApi directly, and both
     * the SettingsManager and AppSettings types.
     */
    private ProfileSyncJob injectProfileSyncJob(ProfileSyncJob instance) {
        BaseJob_MembersInjector.injectAppEventBus(instance, apiClient.get());
        CoreJob_MembersInjector.injectAppSettings(instance, settings.get());
        CoreJob_MembersInjector.injectAuthService(instance, authService.get());
        ProfileSyncJob_MembersInjector.injectProjectApi(instance, projectApi.get());
        ProfileSyncJob_MembersInjector.injectProfileService(instance, profileService.get());
        ProfileSyncJob_MembersInjector.injectSessionState(instance, networkClient.get());
        ProfileSyncJob_MembersInjector.injectSettingsManager(instance, appSettings.get());
        ProfileSyncJob_MembersInjector.injectGson(instance, gson.get());
        ProfileSyncJob_MembersInjector.injectAuthDataStore(instance, userSettings.get());
        return instance;
    }

    private EventJob injectEventJob(EventJob instance) {
        BaseJob_MembersInjector.injectAppEventBus(instance, apiClient.get());
        CoreJob_MembersInjector.injectAppSettings(instance, settings.get());
        CoreJob_MembersInjector.injectAuthService(instance, authService.get());
        EventJob_MembersInjector.injectNewsService(instance, newsService.get());
        return instance;
    }

    /**
     * CompleteProfileActivity adds PusherClient, ImageLoader and ApiEndpoints after the base
     * activity and job activity members.
     */
    private CompleteProfileActivity injectCompleteProfileActivity2(CompleteProfileActivity instance) {
        BaseActivity_MembersInjector.injectAppSettings(instance, settings.get());
        BaseActivity_MembersInjector.injectSessionState(instance, ProviderScopes.lazy(networkClient));
        BaseActivity_MembersInjector.injectJobQueueManager(instance, ProviderScopes.lazy(eventBusProvider));
        BaseActivity_MembersInjector.injectAuthService(instance, ProviderScopes.lazy(authService));
        BaseEventActivity_MembersInjector.injectAppEventBus(instance, apiClient.get());
        BaseJobActivity_MembersInjector.injectJobQueueManager(instance, eventBusProvider.get());
        CompleteProfileActivity_MembersInjector.injectPusherClient(instance, cacheManager.get());
        CompleteProfileActivity_MembersInjector.injectImageLoader(instance, imageLoader2.get());
        CompleteProfileActivity_MembersInjector.injectApiEndpoints(instance, dataStore.get());
        return instance;
    }

    /**
     * GetActivityByIdJob receives the JobQueueManager as well as ActivityService, unlike the other
     * activity jobs.
     */
    private GetActivityByIdJob injectGetActivityByIdJob2(GetActivityByIdJob instance) {
        BaseJob_MembersInjector.injectAppEventBus(instance, apiClient.get());
        CoreJob_MembersInjector.injectAppSettings(instance, settings.get());
        CoreJob_MembersInjector.injectAuthService(instance, authService.get());
        GetActivityByIdJob_MembersInjector.injectActivityService(instance, activityService.get());
        GetActivityByIdJob_MembersInjector.injectJobQueueManager(instance, eventBusProvider.get());
        return instance;
    }
  }
}
