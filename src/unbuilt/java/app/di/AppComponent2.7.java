package app.di;

import app.contracts.SessionState;
import app.web.ApiEndpoints;
import app.web.DeviceEndpoint;

import android.content.Context;

import app.util2.JsBridge;
import bridge.JsBridgeInjector;
import app.network.ApiClient;
import comments.CommentRepository;
import config.ApiConfig;
import config.ApiSession;
import app.web.DeviceUuid;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;
import de.lorletec.AppBaseInjector;
import de.lorletec.AppCacheInjector;
import de.lorletec.LorleTecApp;
import de.lorletec.api.job.ApiJobInjector3;
import de.lorletec.api.job.base.ApiJobInjector;
import de.lorletec.api.job.base.ApiJobInjector2;
import de.lorletec.core.api.interfaces.ActivityApi;
import de.lorletec.core.api.interfaces.HealthApi;
import de.lorletec.core.api.interfaces.IntegrationsApi;
import de.lorletec.core.api.interfaces.NewsApi;
import de.lorletec.core.api.interfaces.ProfileApi;
import de.lorletec.core.api.interfaces.ProjectApi;
import de.lorletec.core.api.interfaces.UserApi;
import de.lorletec.core.api.service.AdService;
import de.lorletec.core.api.service.AuthService;
import de.lorletec.core.api.service.ConversationService;
import de.lorletec.core.api.service.CourseService;
import de.lorletec.core.api.service.HealthService;
import de.lorletec.core.api.service.NewsService;
import de.lorletec.core.api.service.PhotomissionService;
import de.lorletec.core.api.service.PoiService;
import de.lorletec.core.api.service.ProfileService;
import de.lorletec.core.api.service.ProjectService;
import de.lorletec.core.jobs.profile.BaseJobInjector;
import de.lorletec.core.jobs.activity.ActivityJobInjector;
import de.lorletec.core.jobs.conversation.ConversationJobInjector;
import de.lorletec.core.jobs.device.DeviceJobInjector;
import de.lorletec.core.jobs.event.EventJobInjector;
import de.lorletec.core.jobs.event.EventListJobInjector;
import de.lorletec.core.jobs.exercises.GetExerciseJob;
import de.lorletec.core.jobs.exercises.GetExerciseJobInjector;
import de.lorletec.core.jobs.exercises.LoadExercisesJob;
import de.lorletec.core.jobs.exercises.LoadExercisesJobInjector;
import de.lorletec.core.jobs.livestreams.LivestreamJob;
import de.lorletec.core.jobs.livestreams.LivestreamJobBinder;
import de.lorletec.core.jobs.profile.DeleteAvatarJob;
import de.lorletec.core.jobs.profile.FriendsQueryJob;
import de.lorletec.core.jobs.profile.FriendsQueryJobBinder;
import membership.MembershipHelper;
import de.lorletec.core.jobs.profile.ProfileJobInjector;
import de.lorletec.core.jobs.profile.ProfileUpdateJob;
import de.lorletec.core.jobs.profile.ProfileUpdateJobInjector;
import de.lorletec.core.jobs.project.ProjectEditJob;
import de.lorletec.core.jobs.project.ProjectEditJobInjector;
import de.lorletec.core.jobs.project.ProjectJobBinder;
import de.lorletec.core.jobs.project.ProjectListJob;
import de.lorletec.core.jobs.project.ProjectListJobInjector;
import de.lorletec.core.jobs.project.ProjectSyncJobInjector;
import de.lorletec.core.jobs.routines.RoutineCategoryJobInjector;
import de.lorletec.core.jobs.user.UserJob;
import de.lorletec.core.jobs.user.UserJobInjector;
import de.lorletec.core.jobs.vacations.VacationDeleteJobInjector;
import de.lorletec.core.settings.AppSettings;
import de.lorletec.core.settings.AuthDataStore;
import de.lorletec.core.settings.SettingsManager;
import de.lorletec.ui.auth.fragment.LinkAccountsDialogFragmentFieldSetter;
import de.lorletec.ui.base.BaseActivityInjector;
import de.lorletec.ui.base.BaseApiInjector;
import de.lorletec.ui.base.BaseBindingInjector;
import de.lorletec.ui.base.BaseBindingInjector2;
import de.lorletec.ui.base.BaseDataInjector;
import de.lorletec.ui.home.blocks.ai.AiBlockFragment;
import de.lorletec.ui.home.blocks.ai.AiBlockInjector;
import de.lorletec.ui.home.bodycheck.BodycheckAiAdjustInjector;
import de.lorletec.ui.home.bodycheck.BodycheckDetailActivity;
import de.lorletec.ui.home.bodycheck.BodycheckDetailInjector;
import de.lorletec.ui.magazine.MagazineInjector;
import de.lorletec.ui.profile.edit.main.EditProfileActivity;
import de.lorletec.ui.profile.edit.EditProfileInjector;
import de.lorletec.ui.profile.edit.membership.MembershipFieldInjector;
import de.lorletec.ui.profile.edit.membership.MembershipFragment;
import de.lorletec.ui.profile.edit.membership.MembershipItemFieldInjector;
import de.lorletec.ui.profile.edit.membership.MembershipListFieldInjector;
import de.lorletec.ui.profile.edit.membership.MembershipSuspensionsFragment;
import de.lorletec.ui.rate.RateDetailActivity;
import de.lorletec.ui.rate.RateDetailInjector;
import de.lorletec.ui.view.YouTubeActivity;
import de.lorletec.ui.wod.WodsDetailsActivity;
import de.brivilix.ui.TtLockDialogInjector;
import details.DetailsInjector;
import app.contracts.ImageLoader;
import network.ApiFactory;
import popup.PopupManager;
import pusher.PusherClient;
import com.birbit.android.jobqueue.JobManager;
import app.brand.Analytics;
import app.brand.BrandThemeController;
import prefs.PrefsDatabase;
import stream.StreamBinder;
import suggest.SuggestFragmentInjector;
import app.profile2.HeaderFeedAdapter;

/**
 * Holds the component that fills in dependencies on objects which are already built. Each inject
 * method writes fields through static setter helpers and returns the same instance it was given,
 * so a caller can inject and use the object in one expression.
 */
public final class AppComponent2 {
  /**
   * Each inject method reads its dependencies from the provider fields below at call time. A
   * dependency is fetched when the object is injected, not when the component is created.
   */
  private static final class ComponentImpl implements AppComponent {
    private final ComponentImpl self = this;

    /**
     * None of these provider fields is assigned inside the inject methods, yet every method
     * dereferences some of them. All of them must be set before the first inject call, or that
     * call throws a NullPointerException.
     */
    private Provider<JobManager> eventBusProvider;

    private Provider<ApiFactory> apiFactory;

    private Provider<IntegrationsApi> integrationsApi;

    private Provider<UserApi> userApi;

    private Provider<ProfileService> profileService;

    private Provider<DeviceUuid> appConfig;

    private Provider<NewsApi> newsApi;

    private Provider<AdService> adService;

    private Provider<SettingsManager> appSettings;

    private Provider<ConversationService> conversationService;

    private Provider<PoiService> poiService;

    private Provider<NewsService> newsService;

    private Provider<Context> context;

    private Provider<CommentRepository> commentRepositoryProvider;

    private Provider<com.google.gson.e_2> gson;

    private Provider<okhttp3.z_2> cache;

    private Provider<ProjectService> projectService;

    private Provider<ProjectApi> projectApi;

    private Provider<HealthService> healthService;

    private Provider<PusherClient> cacheManager;

    private Provider<ApiSession> apiSession;

    private Provider<ApiConfig> apiConfigProvider;

    private Provider<HealthApi> healthApi;

    private Provider<DeviceEndpoint> deviceEndpoint;

    private Provider<CourseService> courseService;

    private Provider<AuthService> authService;

    private Provider<PhotomissionService> photomissionService;

    private Provider<ApiEndpoints> dataStore;

    private Provider<SessionState> networkClient;

    private Provider<AppSettings> settings;

    private Provider<ApiClient> apiClient;

    private Provider<ActivityApi> activityApi;

    private Provider<Analytics> imageLoader;

    private Provider<AuthDataStore> userSettings;

    private Provider<BrandThemeController> preferences;

    private Provider<PrefsDatabase> analytics2;

    private Provider<ProfileApi> profileApi;

    private Provider<ImageLoader> imageLoaderProvider;

    private Provider<PopupManager> popupManager;

    /**
     * Setters run from the most general helper to the most specific one: API client, then shared
     * job settings and auth, then the job's own service. If two helpers wrote the same field, the
     * later call would win, so keep this order when adding setters.
     */
    private de.lorletec.core.jobs.conversation.ConversationJob injectConversationJob(
        de.lorletec.core.jobs.conversation.ConversationJob instance) {
      // Each get() asks the provider again. Whether separate jobs share one client depends on how
      // the provider was built, not on this method.
      ApiJobInjector.setApiClient(instance, apiClient.get());
      BaseJobInjector.setSettings(instance, settings.get());
      BaseJobInjector.setAuthService(instance, authService.get());
      ConversationJobInjector.setConversationService(instance, conversationService.get());
      return instance;
    }

    /**
     * This is the job setup from the other job methods plus the three MembershipHelper fields. All
     * three must be present before the job uses them.
     */
    private de.lorletec.core.jobs.profile.MembershipRequests injectProfileRefreshJob(
        de.lorletec.core.jobs.profile.MembershipRequests instance) {
      ApiJobInjector.setApiClient(instance, apiClient.get());
      BaseJobInjector.setSettings(instance, settings.get());
      BaseJobInjector.setAuthService(instance, authService.get());
      MembershipHelper.setProfileApi(instance, profileApi.get());
      MembershipHelper.setGson(instance, gson.get());
      MembershipHelper.setNetworkClient(instance, networkClient.get());
      return instance;
    }

    /**
     * The base activity receives settings eagerly, while the session, event bus and auth service
     * come wrapped in DoubleCheck.lazy. Each lazy wrapper calls its provider at most once, on the
     * first get(), and then keeps the result.
     */
    private RateDetailActivity injectRateDetailActivity(RateDetailActivity instance) {
      BaseActivityInjector.setSettings(instance, settings.get());
      // A new Lazy is made for every activity instance, so two activities do not share a cached
      // value through it.
      BaseActivityInjector.setNetworkClient(instance, DoubleCheck.lazy(networkClient));
      BaseActivityInjector.setEventBus(instance, DoubleCheck.lazy(eventBusProvider));
      BaseActivityInjector.setAuthService(instance, DoubleCheck.lazy(authService));
      BaseDataInjector.setApiClient(instance, apiClient.get());
      // The event bus arrives twice. Once it is wrapped lazily for the base activity. Here it is
      // resolved eagerly for the binding layer, which forces provider creation during injection.
      BaseBindingInjector2.setEventBus(instance, eventBusProvider.get());
      RateDetailInjector.setImageLoader(instance, preferences.get());
      return instance;
    }

    /**
     * Fragments and dialogs like this one get only their own fields. No base-class injector runs,
     * so base-class fields stay unset here.
     */
    private AiBlockFragment injectAiBlockFragment(AiBlockFragment instance) {
      AiBlockInjector.setAnalytics(instance, analytics2.get());
      AiBlockInjector.setNetworkClient(instance, networkClient.get());
      return instance;
    }

    /**
     * Only the base-activity fields are set. This activity gets no API client or binding event
     * bus.
     */
    private YouTubeActivity injectYouTubeActivity(YouTubeActivity instance) {
      BaseActivityInjector.setSettings(instance, settings.get());
      BaseActivityInjector.setNetworkClient(instance, DoubleCheck.lazy(networkClient));
      BaseActivityInjector.setEventBus(instance, DoubleCheck.lazy(eventBusProvider));
      BaseActivityInjector.setAuthService(instance, DoubleCheck.lazy(authService));
      return instance;
    }

    private de.lorletec.ui.home.bodycheck.BodycheckAiAdjustDialog injectBodycheckFragment(
        de.lorletec.ui.home.bodycheck.BodycheckAiAdjustDialog instance) {
      BodycheckAiAdjustInjector.setNetworkClient(instance, networkClient.get());
      BodycheckAiAdjustInjector.setAnalytics(instance, analytics2.get());
      return instance;
    }

    private de.lorletec.core.jobs.event.EventJob injectEventJob(
        de.lorletec.core.jobs.event.EventJob instance) {
      ApiJobInjector.setApiClient(instance, apiClient.get());
      BaseJobInjector.setSettings(instance, settings.get());
      BaseJobInjector.setAuthService(instance, authService.get());
      EventJobInjector.setEventService(instance, photomissionService.get());
      return instance;
    }

    private de.lorletec.core.jobs.event.EventListJob injectEventListJob(
        de.lorletec.core.jobs.event.EventListJob instance) {
      ApiJobInjector.setApiClient(instance, apiClient.get());
      BaseJobInjector.setSettings(instance, settings.get());
      BaseJobInjector.setAuthService(instance, authService.get());
      EventListJobInjector.setNewsService(instance, newsService.get());
      return instance;
    }

    private de.lorletec.core.jobs.vacations.VacationDeleteJob injectVacationJob(
        de.lorletec.core.jobs.vacations.VacationDeleteJob instance) {
      ApiJobInjector.setApiClient(instance, apiClient.get());
      BaseJobInjector.setSettings(instance, settings.get());
      BaseJobInjector.setAuthService(instance, authService.get());
      VacationDeleteJobInjector.setProfileService(instance, profileService.get());
      return instance;
    }

    /**
     * authService.get() is called twice, once for the base job field and once for the
     * ProjectJobBinder field. They hold the same object only if the provider returns the same
     * instance on each get().
     */
    private de.lorletec.core.jobs.project.ProjectJob injectProjectJob(
        de.lorletec.core.jobs.project.ProjectJob instance) {
      ApiJobInjector.setApiClient(instance, apiClient.get());
      BaseJobInjector.setSettings(instance, settings.get());
      BaseJobInjector.setAuthService(instance, authService.get());
      ProjectJobBinder.setAuthService(instance, authService.get());
      return instance;
    }

    private de.lorletec.core.jobs.activity.ActivityJob injectActivityJob(
        de.lorletec.core.jobs.activity.ActivityJob instance) {
      ApiJobInjector.setApiClient(instance, apiClient.get());
      BaseJobInjector.setSettings(instance, settings.get());
      BaseJobInjector.setAuthService(instance, authService.get());
      ActivityJobInjector.setActivityApi(instance, activityApi.get());
      return instance;
    }

    /**
     * This job takes only the API client and an API session. It gets no settings or auth service,
     * unlike the jobs built on BaseJobInjector.
     */
    private de.lorletec.api.job.ApiJob injectApiJob(de.lorletec.api.job.ApiJob instance) {
      ApiJobInjector.setApiClient(instance, apiClient.get());
      ApiJobInjector3.setApiSession(instance, apiSession.get());
      return instance;
    }

    private GetExerciseJob injectGetExerciseJob(GetExerciseJob instance) {
      ApiJobInjector.setApiClient(instance, apiClient.get());
      BaseJobInjector.setSettings(instance, settings.get());
      BaseJobInjector.setAuthService(instance, authService.get());
      GetExerciseJobInjector.setNewsApi(instance, newsApi.get());
      return instance;
    }

    /**
     * The membership screens share the four EditProfile base fields and differ only in the handler
     * setter. The handler comes from dataStore in each case.
     */
    private de.lorletec.ui.profile.edit.membership.MembershipPaymentFragment injectMembershipPaymentFragment(
        de.lorletec.ui.profile.edit.membership.MembershipPaymentFragment instance) {
      BaseApiInjector.setApiClient(instance, apiClient.get());
      BaseBindingInjector.setEventBus(instance, eventBusProvider.get());
      EditProfileInjector.setSettings(instance, settings.get());
      EditProfileInjector.setSession(instance, networkClient.get());
      MembershipItemFieldInjector.setHandler(instance, dataStore.get());
      return instance;
    }

    private de.brivilix.ui.TtLockDialogFragment injectLockFragment(
        de.brivilix.ui.TtLockDialogFragment instance) {
      TtLockDialogInjector.setNetworkClient(instance, networkClient.get());
      return instance;
    }

    private FriendsQueryJob injectProfileJob(FriendsQueryJob instance) {
      ApiJobInjector.setApiClient(instance, apiClient.get());
      BaseJobInjector.setSettings(instance, settings.get());
      BaseJobInjector.setAuthService(instance, authService.get());
      FriendsQueryJobBinder.setProfileService(instance, profileApi.get());
      return instance;
    }

    private de.lorletec.core.jobs.project.ProjectSyncJob injectProjectSyncJob(
        de.lorletec.core.jobs.project.ProjectSyncJob instance) {
      ApiJobInjector.setApiClient(instance, apiClient.get());
      BaseJobInjector.setSettings(instance, settings.get());
      BaseJobInjector.setAuthService(instance, authService.get());
      ProjectSyncJobInjector.setProjectService(instance, projectService.get());
      return instance;
    }

    private de.lorletec.core.jobs.routines.RoutineCategoryJob injectRoutineJob(
        de.lorletec.core.jobs.routines.RoutineCategoryJob instance) {
      ApiJobInjector.setApiClient(instance, apiClient.get());
      BaseJobInjector.setSettings(instance, settings.get());
      BaseJobInjector.setAuthService(instance, authService.get());
      RoutineCategoryJobInjector.setProfileApi(instance, profileApi.get());
      return instance;
    }

    /**
     * ProfileUpdateJob has four extra fields beyond the common job setup. networkClient is passed
     * to the setter named setSettings, and healthApi to setHealthService.
     */
    private ProfileUpdateJob injectProfileUpdateJob(ProfileUpdateJob instance) {
      ApiJobInjector.setApiClient(instance, apiClient.get());
      BaseJobInjector.setSettings(instance, settings.get());
      BaseJobInjector.setAuthService(instance, authService.get());
      ProfileUpdateJobInjector.setProfileService(instance, profileService.get());
      ProfileUpdateJobInjector.setHealthService(instance, healthApi.get());
      ProfileUpdateJobInjector.setSettings(instance, networkClient.get());
      ProfileUpdateJobInjector.setGson(instance, gson.get());
      return instance;
    }

    private UserJob injectUserJob(UserJob instance) {
      ApiJobInjector.setApiClient(instance, apiClient.get());
      BaseJobInjector.setSettings(instance, settings.get());
      BaseJobInjector.setAuthService(instance, authService.get());
      UserJobInjector.setUserApi(instance, userApi.get());
      return instance;
    }

    private MembershipSuspensionsFragment injectMembershipSettingsFragment(
        MembershipSuspensionsFragment instance) {
      BaseApiInjector.setApiClient(instance, apiClient.get());
      BaseBindingInjector.setEventBus(instance, eventBusProvider.get());
      EditProfileInjector.setSettings(instance, settings.get());
      EditProfileInjector.setSession(instance, networkClient.get());
      MembershipListFieldInjector.setHandler(instance, dataStore.get());
      return instance;
    }

    /**
     * Everything here except the cache is resolved while the application object is being injected.
     * Those providers are therefore created at app start.
     */
    private LorleTecApp injectApp(LorleTecApp instance) {
      AppBaseInjector.setSettings(instance, settings.get());
      AppBaseInjector.setPrefsDatabase(instance, cacheManager.get());
      AppBaseInjector.setApiFactory(instance, apiFactory.get());
      AppBaseInjector.setPreferences(instance, imageLoader.get());
      AppBaseInjector.setApiConfig(instance, eventBusProvider.get());
      AppBaseInjector.setAppSettings(instance, appSettings.get());
      // The cache is handed over as a Lazy. It is built on the application's first get(), not
      // during injection, and reused after that.
      AppCacheInjector.setCache(instance, DoubleCheck.lazy(cache));
      return instance;
    }

    /**
     * StreamCommentAdapter, StreamAdapter and HeaderFeedAdapter receive the same four
     * StreamAdapterBinder fields, so a change to one of them applies to all three.
     */
    private app.ui.rating.StreamCommentAdapter injectSettingsFragment(app.ui.rating.StreamCommentAdapter instance) {
      feed.StreamAdapterBinder.setJobRunner(instance, imageLoaderProvider.get());
      feed.StreamAdapterBinder.setJobQueue(instance, eventBusProvider.get());
      feed.StreamAdapterBinder.setEventBus(instance, apiClient.get());
      feed.StreamAdapterBinder.setHelper(instance, dataStore.get());
      return instance;
    }

    /**
     * This uses ApiJobInjector2 for settings and auth and sets no API client. Its network access
     * goes through the ApiConfig set next.
     */
    private sync.DeviceSyncJob injectDeviceSyncJob(sync.DeviceSyncJob instance) {
      ApiJobInjector2.setSettings(instance, settings.get());
      ApiJobInjector2.setAuthService(instance, authService.get());
      sync.DeviceSyncJobInjector.setApiConfig(instance, apiConfigProvider.get());
      sync.DeviceSyncJobInjector.setGson(instance, gson.get());
      return instance;
    }

    /**
     * Only Gson is injected. The bridge depends on nothing else from this component.
     */
    private JsBridge injectSyncDataJob(JsBridge instance) {
      JsBridgeInjector.setGson(instance, gson.get());
      return instance;
    }

    /**
     * This is the full base-activity setup, then the data and binding layers, then two fields
     * specific to the detail screen. Base setters come first so that later layers see them already
     * filled.
     */
    private BodycheckDetailActivity injectBodycheckDetailActivity(BodycheckDetailActivity instance) {
      BaseActivityInjector.setSettings(instance, settings.get());
      BaseActivityInjector.setNetworkClient(instance, DoubleCheck.lazy(networkClient));
      BaseActivityInjector.setEventBus(instance, DoubleCheck.lazy(eventBusProvider));
      BaseActivityInjector.setAuthService(instance, DoubleCheck.lazy(authService));
      BaseDataInjector.setApiClient(instance, apiClient.get());
      BaseBindingInjector2.setEventBus(instance, eventBusProvider.get());
      BodycheckDetailInjector.setPrefsDb(instance, cacheManager.get());
      BodycheckDetailInjector.setList(instance, analytics2.get());
      return instance;
    }

    private de.lorletec.core.jobs.profile.DeleteAvatarJob injectProfileSyncJob(DeleteAvatarJob instance) {
      ApiJobInjector.setApiClient(instance, apiClient.get());
      BaseJobInjector.setSettings(instance, settings.get());
      BaseJobInjector.setAuthService(instance, authService.get());
      ProfileJobInjector.setProfileService(instance, profileService.get());
      ProfileJobInjector.setNetworkClient(instance, networkClient.get());
      return instance;
    }

    /**
     * The DeviceJob setters take appConfig, deviceEndpoint and conversationService, in that order.
     * Each setter's parameter type fixes which provider can be passed, so a swap shows up at
     * compile time.
     */
    private de.lorletec.core.jobs.device.DeviceJob injectDeviceJob(de.lorletec.core.jobs.device.DeviceJob instance) {
      ApiJobInjector.setApiClient(instance, apiClient.get());
      BaseJobInjector.setSettings(instance, settings.get());
      BaseJobInjector.setAuthService(instance, authService.get());
      DeviceJobInjector.setUserSettings(instance, appConfig.get());
      DeviceJobInjector.setPrefs(instance, deviceEndpoint.get());
      DeviceJobInjector.setDeviceUuid(instance, conversationService.get());
      return instance;
    }

    /**
     * Like DeviceSyncJob, this starts from ApiJobInjector2 and sets no API client.
     */
    private de.lorletec.core.jobs.exercises.LoadExercisesJob injectExerciseJob(
        LoadExercisesJob instance) {
      ApiJobInjector2.setSettings(instance, settings.get());
      ApiJobInjector2.setAuthService(instance, authService.get());
      LoadExercisesJobInjector.setNewsApi(instance, newsApi.get());
      LoadExercisesJobInjector.setNetworkClient(instance, networkClient.get());
      return instance;
    }

    /**
     * Auth jobs get only the common job fields: client, settings and auth service.
     */
    private de.lorletec.core.jobs.auth.AuthJob injectAuthJob2(
        de.lorletec.core.jobs.auth.AuthJob instance) {
      ApiJobInjector.setApiClient(instance, apiClient.get());
      BaseJobInjector.setSettings(instance, settings.get());
      BaseJobInjector.setAuthService(instance, authService.get());
      return instance;
    }

    /**
     * This is the bare EditProfile base setup. The membership screens add one handler on top of
     * it.
     */
    private EditProfileActivity injectProfileEditActivity(EditProfileActivity instance) {
      BaseApiInjector.setApiClient(instance, apiClient.get());
      BaseBindingInjector.setEventBus(instance, eventBusProvider.get());
      EditProfileInjector.setSettings(instance, settings.get());
      EditProfileInjector.setSession(instance, networkClient.get());
      return instance;
    }

    /**
     * This is the shared StreamAdapterBinder setup plus the theme helper. Only this adapter type
     * receives the theme.
     */
    private feed.StreamAdapter injectSyncFragment(feed.StreamAdapter instance) {
      feed.StreamAdapterBinder.setJobRunner(instance, imageLoaderProvider.get());
      feed.StreamAdapterBinder.setJobQueue(instance, eventBusProvider.get());
      feed.StreamAdapterBinder.setEventBus(instance, apiClient.get());
      feed.StreamAdapterBinder.setHelper(instance, dataStore.get());
      StreamBinder.setThemeHelper(instance, preferences.get());
      return instance;
    }

    /**
     * This job has the largest dependency set. Every provider read here must be assigned before it
     * is injected. Each get() runs in order, so a provider that fails aborts the injection
     * partway, leaving earlier fields set and later ones unset.
     */
    private de.lorletec.core.jobs.project.ProjectEditJob injectProjectEditJob(
        ProjectEditJob instance) {
      ApiJobInjector.setApiClient(instance, apiClient.get());
      BaseJobInjector.setSettings(instance, settings.get());
      BaseJobInjector.setAuthService(instance, authService.get());
      ProjectEditJobInjector.setProfileService(instance, profileService.get());
      ProjectEditJobInjector.setProjectApi(instance, projectApi.get());
      ProjectEditJobInjector.setPoiService(instance, poiService.get());
      ProjectEditJobInjector.setHealthService(instance, healthService.get());
      ProjectEditJobInjector.setIntegrationsApi(instance, integrationsApi.get());
      ProjectEditJobInjector.setAdService(instance, adService.get());
      ProjectEditJobInjector.setPopupManager(instance, popupManager.get());
      ProjectEditJobInjector.setNetworkClient(instance, networkClient.get());
      ProjectEditJobInjector.setAnalytics(instance, imageLoader.get());
      ProjectEditJobInjector.setAuthDataStore(instance, userSettings.get());
      ProjectEditJobInjector.setAppSettings(instance, appSettings.get());
      ProjectEditJobInjector.setPrefsDatabase(instance, analytics2.get());
      return instance;
    }

    private de.lorletec.core.jobs.livestreams.LivestreamJob injectLivestreamJob(
        LivestreamJob instance) {
      ApiJobInjector.setApiClient(instance, apiClient.get());
      BaseJobInjector.setSettings(instance, settings.get());
      BaseJobInjector.setAuthService(instance, authService.get());
      LivestreamJobBinder.setCourseService(instance, courseService.get());
      return instance;
    }

    /**
     * The parameter is named fragment, not instance, but the pattern is the same as the other
     * membership screens.
     */
    private MembershipFragment injectMembershipFragment(MembershipFragment fragment) {
      BaseApiInjector.setApiClient(fragment, apiClient.get());
      BaseBindingInjector.setEventBus(fragment, eventBusProvider.get());
      EditProfileInjector.setSettings(fragment, settings.get());
      EditProfileInjector.setSession(fragment, networkClient.get());
      MembershipFieldInjector.setHandler(fragment, dataStore.get());
      return fragment;
    }

    /**
     * provideJobFactory() is called directly, so it runs once for each activity injected rather
     * than through a stored provider.
     */
    private WodsDetailsActivity injectWodsDetailsActivity(WodsDetailsActivity instance) {
      BaseActivityInjector.setSettings(instance, settings.get());
      BaseActivityInjector.setNetworkClient(instance, DoubleCheck.lazy(networkClient));
      BaseActivityInjector.setEventBus(instance, DoubleCheck.lazy(eventBusProvider));
      BaseActivityInjector.setAuthService(instance, DoubleCheck.lazy(authService));
      DetailsInjector.setBusManager(instance, provideJobFactory());
      // The comment repository goes through MagazineInjector's setter named setSettings.
      MagazineInjector.setSettings(instance, commentRepositoryProvider.get());
      return instance;
    }

    private session.SessionJob injectSessionJob(session.SessionJob instance) {
      ApiJobInjector.setApiClient(instance, apiClient.get());
      BaseJobInjector.setSettings(instance, settings.get());
      BaseJobInjector.setAuthService(instance, authService.get());
      return instance;
    }

    private de.lorletec.core.jobs.project.ProjectListJob injectProjectListJob(
        ProjectListJob instance) {
      ApiJobInjector.setApiClient(instance, apiClient.get());
      BaseJobInjector.setSettings(instance, settings.get());
      BaseJobInjector.setAuthService(instance, authService.get());
      ProjectListJobInjector.setProjectService(instance, projectService.get());
      return instance;
    }

    /**
     * The setters all write fields of one fragment, so their order affects only which provider is
     * created first.
     */
    private suggest.SuggestFragment injectStatsView(suggest.SuggestFragment instance) {
      SuggestFragmentInjector.setCategoryLoader(instance, eventBusProvider.get());
      SuggestFragmentInjector.setSettings(instance, settings.get());
      SuggestFragmentInjector.setApiClient(instance, apiClient.get());
      SuggestFragmentInjector.setBus(instance, preferences.get());
      SuggestFragmentInjector.setUserSession(instance, networkClient.get());
      SuggestFragmentInjector.setImageLoader(instance, imageLoaderProvider.get());
      return instance;
    }

    /**
     * This gets the same four adapter fields as StreamCommentAdapter, without the theme helper
     * that StreamAdapter also receives.
     */
    private HeaderFeedAdapter injectTimelineFragment(HeaderFeedAdapter instance) {
      feed.StreamAdapterBinder.setJobRunner(instance, imageLoaderProvider.get());
      feed.StreamAdapterBinder.setJobQueue(instance, eventBusProvider.get());
      feed.StreamAdapterBinder.setEventBus(instance, apiClient.get());
      feed.StreamAdapterBinder.setHelper(instance, dataStore.get());
      return instance;
    }

    /**
     * The only field set is the link-accounts use case, taken from eventBusProvider.
     */
    private de.lorletec.ui.auth.fragment.LinkAccountsDialogFragment injectAuthFragment(
        de.lorletec.ui.auth.fragment.LinkAccountsDialogFragment instance) {
      LinkAccountsDialogFragmentFieldSetter.setLinkAccountsUseCase(instance, eventBusProvider.get());
      return instance;
    }
  }
}
