/*
 * Builds the application's object graph and hands its parts to the objects that need them. Two
 * initializer methods assign one provider field per dependency, and many private inject methods
 * then read those fields and pass the values into jobs, fragments, activities, dialogs and
 * adapters, returning the same instance they were given. Nearly every field is wrapped with
 * DoubleCheck.provider, so the first get() creates the object and every later get() on that field
 * returns it; each such dependency is one object shared by all injected instances. Context,
 * LifecycleOwner and Resources arrive as finished instances through InstanceFactory.
 * initializeCoreGraphMore must run before initializeCoreGraphMore2, and both must finish before
 * any inject method runs, because the inject methods read the fields with no null check.
 */
package di;

import app.request.AdRequestHandler;
import app.request.AdRequestHandlerFactory;
import app.request.RequestHandler;
import app.request.RequestHandlerFactory;
import app.request.SessionStore;
import app.request.SessionStoreProvider;
import android.content.Context;
import android.content.res.Resources;
import androidx.lifecycle.LifecycleOwner;
import app.network.ApiConfigProvider;
import apiclient.ApiFactory;
import app.network.BeaconConfig;
import data.CacheFactory;
import apiclient.ClientApi;
import apiclient.DataCache;
import app.brand.Analytics;
import brand.AnalyticsFactory;
import de.lorletec.core.settings.Preferences;
import brand.PreferencesFactory;
import comments.CommentRepository;
import config.EnvironmentProviderFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.InstanceFactory;
import dagger.internal.Provider;
import de.lorletec.core.api.interfaces.ActivityApi;
import de.lorletec.core.api.interfaces.AdApi;
import de.lorletec.core.api.interfaces.AuthApi;
import de.lorletec.core.api.interfaces.ConversationApi;
import de.lorletec.core.api.interfaces.CourseApi;
import de.lorletec.core.api.interfaces.DeviceApi;
import de.lorletec.core.api.interfaces.HealthApi;
import de.lorletec.core.api.interfaces.IntegrationsApi;
import de.lorletec.core.api.interfaces.NewsApi;
import de.lorletec.core.api.interfaces.PoiApi;
import de.lorletec.core.api.interfaces.ProfileApi;
import de.lorletec.core.api.interfaces.ProjectApi;
import de.lorletec.core.api.interfaces.RefreshTokenApi;
import de.lorletec.core.api.interfaces.ShopApi;
import de.lorletec.core.api.service.ActivityService;
import de.lorletec.core.api.service.AdService;
import de.lorletec.core.api.service.AdService_Factory;
import de.lorletec.core.api.service.AuthService;
import de.lorletec.core.api.service.AuthServiceFitness;
import de.lorletec.core.api.service.AuthServiceFitness_Factory;
import de.lorletec.core.api.service.AuthService_Factory;
import de.lorletec.core.api.service.ConversationService;
import de.lorletec.core.api.service.MenuService;
import de.lorletec.core.api.service.PoiService;
import de.lorletec.core.api.service.PoiService_Factory;
import de.lorletec.core.api.service.ProfileService;
import de.lorletec.core.api.service.ProfileService_Factory;
import de.lorletec.core.jobs.profile.LoadProfilesPageJob;
import de.lorletec.core.jobs.profile.LoadProfilesPageJob_MembersInjector;
import de.lorletec.core.jobs.profile.UnblockUserJob;
import de.lorletec.core.jobs.profile.UnblockUserJobInjector;
import de.lorletec.core.settings.AppSettings;
import de.lorletec.core.settings.AppSettingsFactory;
import de.lorletec.core.settings.SettingsManager;
import de.lorletec.core.model.user.UserSettings;
import de.lorletec.core.settings.UserSettingsFactory;
import de.lorletec.ui.base.BaseFragment_MembersInjector;
import de.lorletec.ui.base.BaseJobFragment_MembersInjector;
import de.lorletec.ui.gyms.GymDetailsActivity;
import de.lorletec.ui.image.FitnessProgramsActivity;
import de.lorletec.ui.messages.adapters.GroupCreateAdapter;
import de.lorletec.ui.playlists.PlaylistsDetailsActivity;
import de.lorletec.ui.profile.edit.EditProfileInjector;
import de.lorletec.ui.subscriptions.FnSubActivity;
import de.lorletec.ui.videos.FullScreenPlayerActivity;
import events.EventDispatcher;
import app.contracts.ImageLoader;
import imageloading.ImageLoaderFactory;
import imaging.ImagePool;
import imaging.ImagePoolFactory;
import com.birbit.android.jobqueue.JobManager;
import modules.ApiModule;
import modules.ApiModule_ProvideActivityApiFactory;
import modules.ApiModule_ProvideAdApiFactory;
import modules.ApiModule_ProvideApiConfigProviderFactory;
import modules.ApiModule_ProvideApiFactoryFactory;
import modules.ApiModule_ProvideAuthApiFactory;
import modules.ApiModule_ProvideBeaconConfigFactory;
import modules.ApiModule_ProvideCacheFactoryFactory;
import modules.ApiModule_ProvideClientApiFactory;
import modules.ApiModule_ProvideCourseApiFactory;
import modules.ApiModule_ProvideDataCacheFactory;
import modules.ApiModule_ProvideDeviceApiFactory;
import modules.ApiModule_ProvideHealthApiFactory;
import modules.ApiModule_ProvideIntegrationsApiFactory;
import modules.ApiModule_ProvideNewsApiFactory;
import modules.ApiModule_ProvideOkHttpClientFactory;
import modules.ApiModule_ProvidePoiApiFactory;
import modules.ApiModule_ProvideProfileApiFactory;
import modules.ApiModule_ProvideProjectApiFactory;
import modules.ApiModule_ProvideRefreshTokenApiFactory;
import modules.ApiModule_ProvideRequestInterceptorFactory;
import modules.ApiModule_ProvideShopApiFactory;
import modules.AppModule;
import modules.AppModule_ProvideCommentRepositoryFactory;
import modules.AppModule_ProvideEventDispatcherFactory;
import modules.AppModule_ProvideGsonFactory;
import modules.AppModule_ProvideJobManagerFactory;
import modules.AppModule_ProvidePrefsDatabaseFactory;
import modules.AppModule_ProvideSessionStateFactory;
import modules.AppModule_ProvideSettingsManagerFactory;
import app.api.ApiRequestInterceptor;
import okhttp3.OkHttpClient;
import app.popup.AdPopupManager;
import app.popup.AdPopupManagerProvider;
import pusher.PusherClient;
import pusher.PusherClientFactory;
import app.contracts.SessionState;
import prefs.PrefsDatabase;
import app.web.ApiEndpoints;
import app.web.ApiEndpointsFactory;
import config.AppConfig;
import web.AppConfigFactory;
import app.web.EventProvider;
import web.EventProviderFactory;
import web.PlayerSettings;
import analytics.AnalyticsProvider;
import app.network.ApiClient;
import de.lorletec.beacons.ui.BeaconsActivityInjector;
import de.lorletec.beacons.ui.SearchHrActivity;
import de.lorletec.core.api.interfaces.AlbumApi;
import de.lorletec.core.api.interfaces.PhotomissionApi;
import de.lorletec.core.api.service.NewsService;
import de.lorletec.core.api.service.PhotomissionService;
import de.lorletec.core.api.service.UserService;
import de.lorletec.core.jobs.event.GetPhotomissionEventListJob;
import de.lorletec.core.jobs.event.PhotomissionEventJobInjector;
import de.lorletec.core.jobs.profile.PaymentInfoJob;
import de.lorletec.core.jobs.profile.PhotomissionWodJob;
import de.lorletec.core.jobs.profile.PhotomissionWodJobBinder;
import de.lorletec.core.jobs.profile.ProfessionalProjectJob;
import de.lorletec.core.jobs.profile.ProfessionalProjectJobInjector;
import de.lorletec.core.jobs.profile.ProfileServicesJobInjector;
import de.lorletec.core.jobs.profile.ProfileShopJobInjector;
import de.lorletec.core.jobs.profile.ProfileSyncJob;
import de.lorletec.core.jobs.profile.ProfileSyncJobInjector;
import de.lorletec.core.jobs.profile.SaveProfileJob;
import de.lorletec.core.jobs.project.ProjectFallbackJobInjector;
import de.lorletec.ui.base.ActivityInjector;
import de.lorletec.ui.base.ApiClientActivityInjector;
import de.lorletec.ui.base.ApiClientInjector;
import de.lorletec.ui.base.BaseFragmentInjector;
import de.lorletec.ui.base.EventBusActivityInjector;
import de.lorletec.ui.base.EventBusInjector;
import de.lorletec.ui.home.HomeDependenciesInjector;
import de.lorletec.ui.home.HomeFragment;
import de.lorletec.ui.home.blocks.PartnersBlock;
import de.lorletec.ui.home.blocks.PartnersBlockInjector;
import de.lorletec.ui.home.blocks.ScoringBlock;
import de.lorletec.ui.home.blocks.ScoringBlockInjector;
import de.lorletec.ui.home.blocks.ScoringNewBlock;
import de.lorletec.ui.home.blocks.ScoringNewBlockInjector;
import de.lorletec.ui.home.blocks.training.TrainingHistoryInjector;
import de.lorletec.ui.magazine.MagazineDetailsActivity;
import de.lorletec.ui.magazine.MagazineDetailsBinder;
import de.lorletec.ui.magazine.MagazineFragment;
import de.lorletec.ui.magazine.MagazineFragmentInjector;
import de.lorletec.ui.magazine.MagazineListActivity;
import de.lorletec.ui.magazine.MagazineListInjector;
import de.lorletec.ui.magazine.MagazineScreenInjector;
import de.lorletec.ui.messages.adapters.ConversationAdapter;
import de.lorletec.ui.messages.adapters.ConversationAdapterInjector;
import de.lorletec.ui.profile.ProfileActivitiesAdapter;
import de.lorletec.ui.profile.ProfileActivitiesAdapterHelper;
import de.lorletec.ui.profile.edit.AuthServiceInjector;
import de.lorletec.ui.profile.edit.ContactDataFragment;
import de.lorletec.ui.profile.edit.PrivacySettingsEditFragment;
import de.lorletec.ui.profile.edit.ProfessionalSettingsFragment;
import de.lorletec.ui.profile.edit.ProfileSettingsInjector;
import details.DetailsInjector;
import org.greenrobot.eventbus.EventBus;
import app.professionals.ui.FilterDialogBinder;
import app.professionals.ui.ProfessionalsFilterDialog;
import media.ImageLoaderProvider;
import network.NetworkClient;
import app.garteno.ScreenFragment;
import screen.ScreenFragmentInjector;
import app.search.SearchFragment;
import search.SearchFragmentInjector;
import session.AdProvider;
import session.ConversationCache;
import storage.DataStore;
import tracking.Tracker;





















/**
 * Holds the component implementation that builds and wires every app-wide dependency.
 */
// Component wiring: private methods that hand the shared providers to job, fragment,
// activity and adapter instances and return them.
public final class DaggerAppComponent {
  
    /**
     * Implements AppComponent and keeps one provider per dependency. Every field starts as null.
     * Each factory's create() receives the current value of the fields passed to it, so a field
     * must be assigned before any line that passes it. A factory created while one of its input
     * fields is still null keeps that null.
     */
    private static final class ComponentImpl implements AppComponent {

        /**
         * Supplies the AppConfig. It is built from the context alone in the second initializer,
         * and in the code here only the AuthService factory takes it.
         */
        private Provider<AppConfig> appConfig;

        /**
         * Supplies the PoiApi, built from the shared apiFactory. It is read by the PoiService
         * factory and by injectLoginJob.
         */
        private Provider<PoiApi> poiApi;

        /**
         * Wraps the LifecycleOwner passed to the second initializer. In the code here only the
         * SettingsManager factory in appSettings takes it.
         */
        private Provider<LifecycleOwner> lifecycleOwner;

        /**
         * Supplies the SettingsManager, despite the name. It is passed to PoiService,
         * ProfileService and injectLoginJob, so it must be assigned before those factories are
         * created.
         */
        private Provider<SettingsManager> appSettings;

        /**
         * Supplies the PoiService. Both the AuthService and ProfileService factories take it, so
         * it is assigned ahead of both in the second initializer.
         */
        private Provider<PoiService> poiService;

        /**
         * Supplies the IntegrationsApi from apiFactory. It is passed to both the AuthService and
         * ProfileService factories.
         */
        private Provider<IntegrationsApi> integrationsApi;

        /**
         * Supplies the HealthApi from apiFactory. In the code here only the AuthService factory
         * takes it.
         */
        private Provider<HealthApi> healthApi;

        /**
         * Supplies the AuthService. Its factory takes 21 providers, more than any other here.
         * Activities receive it as a Lazy, while jobs and fragments receive the instance directly
         * through get().
         */
        private Provider<AuthService> authService;

        private Provider<CourseApi> courseApi;

        /**
         * Supplies the NewsApi from apiFactory. It is read by injectLoadCategoriesJob and
         * injectLoadNewsJob.
         */
        private Provider<NewsApi> newsApi;

        /**
         * Supplies the EventDispatcher, despite the name. It is built from AppModule with no other
         * inputs and is injected into most jobs and fragments and into every BusManager that
         * provideJobFactory creates.
         */
        private Provider<EventDispatcher> apiClient;

        /**
         * Supplies the ProfileService. injectProfileUpdateJob reads it for UnblockUserJob.
         */
        private Provider<ProfileService> profileService;

        private Provider<DataCache> dataCache;

        private Provider<BeaconConfig> beaconConfig;

        /**
         * Supplies the ClientApi from apiFactory. injectApiJob reads it for ActivityUploadJob.
         */
        private Provider<ClientApi> apiClientO;

        private Provider<CacheFactory> cacheFactory;

        private Provider<ImagePool> bitmapPool;

        /**
         * Supplies the ImageLoader, built from the context alone. It is read by the gallery,
         * group-create, dashboard and feed inject methods.
         */
        private Provider<ImageLoader> imageLoaderProvider;

        /**
         * Supplies the CommentRepository from AppModule. The same scoped instance feeds the
         * EventProvider factory and is also injected directly into FeedFragment and
         * UserActivityList.
         */
        private Provider<CommentRepository> commentRepositoryProvider;

        /**
         * Supplies the EventProvider, built on the shared comment repository. It is read by
         * injectDashboardFragment and injectLoadActivitiesJob.
         */
        private Provider<EventProvider> eventProvider;

        /**
         * Supplies the SessionStore, despite the name. Its factory comes from
         * SessionStoreProvider.getInstance() and takes no inputs. injectDashboardFragment reads
         * it.
         */
        private Provider<SessionStore> analytics;

        /**
         * Supplies the RequestHandler. It is built from the JobManager, the AppSettings and the
         * EventDispatcher fields.
         */
        private Provider<RequestHandler> adProvider;

        private Provider<ActivityApi> activityApi;

        /**
         * Wraps the Resources passed to the second initializer. It is used only as an input to the
         * AdRequestHandler factory.
         */
        private Provider<Resources> resources;

        /**
         * Supplies the AdRequestHandler, despite the name. Its factory takes six inputs and is the
         * last thing the second initializer creates.
         */
        private Provider<AdRequestHandler> conversationCache;

        private Provider<ConversationApi> conversationApi;

        /**
         * Wraps the Context given to the first initializer. It is assigned first because most
         * factories in both initializers take it, directly or through settings and gson.
         */
        private Provider<Context> context;

        private Provider<PlayerSettings> playerSettings;

        /**
         * Supplies the com.google.gson.e_2 instance from AppModule. It is assigned right after
         * context because settings, analytics2, userSettings, apiFactory,
         * authFitnessServiceProvider and cacheManager all take it.
         */
        private Provider<com.google.gson.e_2> gson;

        private Provider<ActivityService> activityService;

        /**
         * Supplies the AppSettings, built from context and gson. It is the dependency injected
         * most widely here: into every activity, into most jobs, and into many other providers.
         */
        private Provider<AppSettings> settings;

        private Provider<ConversationService> conversationService;

        /**
         * Supplies the Analytics, despite the name, built from AnalyticsFactory on top of
         * settings. It feeds the request interceptor, AuthService and ProfileService, and several
         * inject methods pass it as their analytics value.
         */
        private Provider<Analytics> imageLoader;

        /**
         * Supplies the PrefsDatabase, despite the name. It is built from context and gson and is
         * later passed to the session state, PusherClient, SettingsManager, AuthService and
         * ProfileService factories.
         */
        private Provider<PrefsDatabase> analytics2;

        /**
         * Supplies the Preferences, built from context and settings. It is also an input to the
         * SessionState factory, so it must be assigned before networkClient.
         */
        private Provider<Preferences> preferences;

        /**
         * Supplies the SessionState, despite the name. It is built from context, settings,
         * analytics2 and preferences. Activities receive it as a Lazy, and jobs and fragments
         * receive it through get().
         */
        private Provider<SessionState> networkClient;

        /**
         * Supplies the ApiRequestInterceptor, despite the name. It is built from settings, the
         * Analytics in imageLoader, and networkClient, and is passed to apiFactory,
         * SettingsManager and AuthService.
         */
        private Provider<ApiRequestInterceptor> analytics3;

        /**
         * Supplies the single OkHttpClient. ApiModule builds it with no other inputs.
         */
        private Provider<OkHttpClient> okHttpClient;

        /**
         * Supplies the ApiFactory. Every *Api field in both initializers is created by passing
         * this provider to an ApiModule factory, so it must be assigned before the first of them.
         */
        private Provider<ApiFactory> apiFactory;

        private Provider<AuthApi> authApi;

        private Provider<ProfileApi> profileApi;

        private Provider<MenuService> menuService;

        /**
         * Supplies the AuthServiceFitness, built from authApi, profileApi, networkClient and gson.
         * AuthService and injectLoginJob both read it.
         */
        private Provider<AuthServiceFitness> authFitnessServiceProvider;

        private Provider<ShopApi> shopApi;

        private Provider<AdApi> adApiProvider;

        /**
         * Supplies the AdService, built from the AdApi and the session state. The AuthService
         * factory takes it.
         */
        private Provider<AdService> adService;

        /**
         * Supplies the UserSettings, built from context and gson. It feeds ApiEndpoints,
         * AuthService and ProfileService, and is injected into GymDetailsActivity and LoginJob.
         */
        private Provider<UserSettings> userSettings;

        /**
         * Supplies the ApiEndpoints, despite the name. Its factory takes an environment factory
         * created inline, together with userSettings, settings and networkClient.
         */
        private Provider<ApiEndpoints> dataStore;

        /**
         * Supplies the AdPopupManager, despite the name. It is built from settings and the
         * ApiEndpoints in dataStore, and is passed to AuthService, to the AdRequestHandler factory
         * and to GymDetailsActivity.
         */
        private Provider<AdPopupManager> analyticsProvider;

        private Provider<ProjectApi> projectApi;

        private Provider<RefreshTokenApi> refreshTokenApiProvider;

        private Provider<DeviceApi> deviceApi;

        /**
         * Supplies the ApiConfigProvider, built from deviceApi and settings. In the code here only
         * the AuthService factory takes it.
         */
        private Provider<ApiConfigProvider> apiConfigProvider;

        /**
         * Supplies the JobManager, despite the name, built from AppModule and the context. It goes
         * into every BusManager, the PusherClient factory, PoiService, the two request handlers
         * and the job-based screens.
         */
        private Provider<JobManager> eventBusProvider;

        /**
         * Supplies the PusherClient, despite the name. It is built from settings, analytics2, the
         * JobManager and gson, and is passed to SettingsManager, AuthService and ProfileService.
         */
        private Provider<PusherClient> cacheManager;

        private final DaggerAppComponent.ComponentImpl self = this;

        /**
         * Fills the base-activity fields. Only settings is read eagerly. Session state, JobManager
         * and AuthService are passed as DoubleCheck.lazy wrappers over providers that are already
         * scoped, so the first call on each Lazy returns the same component-wide instance, created
         * only at that moment. If the activity never touches the AuthService, this injection does
         * not run that 21-input factory.
         */
        private FitnessProgramsActivity injectFitnessProgramsActivity2(FitnessProgramsActivity instance) {
            de.lorletec.ui.base.BaseActivity_MembersInjector.injectSettings(instance, this.settings.get());
            de.lorletec.ui.base.BaseActivity_MembersInjector.injectSessionState(instance, DoubleCheck.lazy(this.networkClient));
            de.lorletec.ui.base.BaseActivity_MembersInjector.injectJobManager(instance, DoubleCheck.lazy(this.eventBusProvider));
            de.lorletec.ui.base.BaseActivity_MembersInjector.injectAuthService(instance, DoubleCheck.lazy(this.authService));
            return instance;
        }

        /**
         * Fills the fields layer by layer: the BaseJob dispatcher first, then the AppJob settings
         * and auth service, then the MenuJob's own MenuService. Every value is taken with get(),
         * so all of them exist by the time the job is returned.
         */
        private de.lorletec.core.jobs.menu.MenuJob injectMenuJob(de.lorletec.core.jobs.menu.MenuJob instance) {
            de.lorletec.api.job.base.BaseJob_MembersInjector.injectEventDispatcher(instance, this.apiClient.get());
            de.lorletec.core.jobs.AppJob_MembersInjector.injectSettings(instance, this.settings.get());
            de.lorletec.core.jobs.AppJob_MembersInjector.injectAuthService(instance, this.authService.get());
            de.lorletec.core.jobs.menu.MenuJob_MembersInjector.injectMenuService(instance, this.menuService.get());
            return instance;
        }

        /**
         * Sets only the image loader. The first injection anywhere creates the ImageLoader from
         * the context, and later adapters receive that same object.
         */
        private GroupCreateAdapter injectGroupCreateAdapter2(GroupCreateAdapter instance) {
            de.lorletec.ui.messages.adapters.GroupCreateAdapter_MembersInjector.injectImageLoader(instance, this.imageLoaderProvider.get());
            return instance;
        }

        /**
         * Gives the fragment the shared EventDispatcher and JobManager through the base-fragment
         * injectors, then passes the Preferences instance to setAvatarHelper and the shared gson
         * to setGson.
         */
        private de.lorletec.ui.auth.fragment.AuthFragment injectAuthFragment(de.lorletec.ui.auth.fragment.AuthFragment instance) {
            BaseFragment_MembersInjector.injectEventDispatcher(instance, this.apiClient.get());
            BaseJobFragment_MembersInjector.injectJobManager(instance, this.eventBusProvider.get());
            de.lorletec.ui.auth.fragment.LoginFragmentInjector.setAvatarHelper(instance, this.preferences.get());
            de.lorletec.ui.auth.fragment.LoginFragmentInjector.setGson(instance, this.gson.get());
            return instance;
        }

        /**
         * Injects seven values. The comment repository given here is the same scoped instance that
         * the EventProvider was built on, so both see the same repository state.
         */
        private feed.FeedFragment injectFeedFragment(feed.FeedFragment instance) {
            BaseFragment_MembersInjector.injectEventDispatcher(instance, this.apiClient.get());
            BaseJobFragment_MembersInjector.injectJobManager(instance, this.eventBusProvider.get());
            feed.FeedFragment_MembersInjector.injectPreferences(instance, this.preferences.get());
            feed.FeedFragment_MembersInjector.injectSessionState(instance, this.networkClient.get());
            feed.FeedFragment_MembersInjector.injectSettings(instance, this.settings.get());
            feed.FeedFragment_MembersInjector.injectImageLoader(instance, this.imageLoaderProvider.get());
            feed.FeedFragment_MembersInjector.injectCommentRepository(instance, this.commentRepositoryProvider.get());
            return instance;
        }

        /**
         * The ActivityApi comes from the shared apiFactory. If no API has been requested yet, this
         * get() also creates the interceptor, the OkHttpClient and the ApiFactory they depend on.
         */
        private de.lorletec.core.integrations.RuntasticIntegrationJob injectIntegrationJob(de.lorletec.core.integrations.RuntasticIntegrationJob instance) {
            de.lorletec.api.job.base.BaseJob_MembersInjector.injectEventDispatcher(instance, this.apiClient.get());
            de.lorletec.core.jobs.AppJob_MembersInjector.injectSettings(instance, this.settings.get());
            de.lorletec.core.jobs.AppJob_MembersInjector.injectAuthService(instance, this.authService.get());
            de.lorletec.core.integrations.RuntasticInjector.setApi(instance, this.activityApi.get());
            return instance;
        }

        /**
         * After the shared dispatcher and JobManager, EditProfileInjector receives the AppSettings
         * and the SessionState, and the SessionState goes through its injectSession method.
         */
        private de.lorletec.ui.profile.edit.training.EssentialsFragment injectTrainingEditFragment(de.lorletec.ui.profile.edit.training.EssentialsFragment instance) {
            BaseFragment_MembersInjector.injectEventDispatcher(instance, this.apiClient.get());
            BaseJobFragment_MembersInjector.injectJobManager(instance, this.eventBusProvider.get());
            EditProfileInjector.injectSettings(instance, this.settings.get());
            EditProfileInjector.injectSession(instance, this.networkClient.get());
            return instance;
        }

        /**
         * Creates a new BusManager on every call; the result is not cached. For example,
         * GymDetailsActivity and PlaylistsDetailsActivity each get their own BusManager, but both
         * wrap the same EventDispatcher and the same JobManager, because those two fields are
         * scoped.
         */
        private de.lorletec.core.jobs.BusManager provideJobFactory() {
            return new de.lorletec.core.jobs.BusManager(
                    this.apiClient.get(),
                    this.eventBusProvider.get()
            );
        }

        /**
         * Hands the list the shared comment repository through bindListener and the shared image
         * loader through bindAdapter.
         */
        private gallery.UserActivityList injectUserActivityList(gallery.UserActivityList instance) {
            gallery.ListBinders.bindListener(instance, this.commentRepositoryProvider.get());
            gallery.ListBinders.bindAdapter(instance, this.imageLoaderProvider.get());
            return instance;
        }

        /**
         * The JobManager reaches this activity twice: as a Lazy through BaseActivity and directly
         * through BaseJobActivity. Both resolve to the one scoped instance. Because of the direct
         * get() at the end, the JobManager is already created when this method returns, even
         * though the Lazy copy was meant to defer it.
         */
        private FnSubActivity injectFnSubActivity2(FnSubActivity instance) {
            de.lorletec.ui.base.BaseActivity_MembersInjector.injectSettings(instance, this.settings.get());
            de.lorletec.ui.base.BaseActivity_MembersInjector.injectSessionState(instance, DoubleCheck.lazy(this.networkClient));
            de.lorletec.ui.base.BaseActivity_MembersInjector.injectJobManager(instance, DoubleCheck.lazy(this.eventBusProvider));
            de.lorletec.ui.base.BaseActivity_MembersInjector.injectAuthService(instance, DoubleCheck.lazy(this.authService));
            de.lorletec.ui.base.BaseBusActivity_MembersInjector.injectEventDispatcher(instance, this.apiClient.get());
            de.lorletec.ui.base.BaseJobActivity_MembersInjector.injectJobManager(instance, this.eventBusProvider.get());
            return instance;
        }

        /**
         * Uses the same BaseJob and AppJob base injection as the other app jobs, then adds the
         * ConversationService for this page-loading job.
         */
        private LoadProfilesPageJob injectProfileJob(LoadProfilesPageJob instance) {
            de.lorletec.api.job.base.BaseJob_MembersInjector.injectEventDispatcher(instance, this.apiClient.get());
            de.lorletec.core.jobs.AppJob_MembersInjector.injectSettings(instance, this.settings.get());
            de.lorletec.core.jobs.AppJob_MembersInjector.injectAuthService(instance, this.authService.get());
            LoadProfilesPageJob_MembersInjector.injectConversationService(instance, this.conversationService.get());
            return instance;
        }

        /**
         * Sets only the shared image loader, which is the same instance the gallery list and the
         * other adapters receive.
         */
        private gallery.GalleryAdapter injectGalleryAdapter(gallery.GalleryAdapter instance) {
            gallery.GalleryAdapter_MembersInjector.injectImageLoader(instance, this.imageLoaderProvider.get());
            return instance;
        }

        /**
         * Passes only the SessionState to setUser. The dialog gets no dispatcher or JobManager
         * here.
         */
        private de.lorletec.ui.auth.fragment.LoginDialogFragment injectAuthFragmentTwo(de.lorletec.ui.auth.fragment.LoginDialogFragment instance) {
            de.lorletec.ui.auth.fragment.AuthFragmentFieldSetter.setUser(instance, this.networkClient.get());
            return instance;
        }

        /**
         * After the base dispatcher, settings and auth service, this job gets the ConversationApi
         * for its own requests.
         */
        private de.lorletec.core.jobs.conversation.ConversationJob injectConversationJob(de.lorletec.core.jobs.conversation.ConversationJob instance) {
            de.lorletec.api.job.base.BaseJob_MembersInjector.injectEventDispatcher(instance, this.apiClient.get());
            de.lorletec.core.jobs.AppJob_MembersInjector.injectSettings(instance, this.settings.get());
            de.lorletec.core.jobs.AppJob_MembersInjector.injectAuthService(instance, this.authService.get());
            de.lorletec.core.jobs.conversation.ConversationJob_MembersInjector.injectConversationApi(instance, this.conversationApi.get());
            return instance;
        }

        /**
         * Follows the BaseApiJob chain, which sets settings and the auth service but no event
         * dispatcher, unlike the BaseJob chain. It then adds the ClientApi and the shared gson for
         * the upload.
         */
        private de.lorletec.api.job.ActivityUploadJob injectApiJob(de.lorletec.api.job.ActivityUploadJob instance) {
            de.lorletec.api.job.base.BaseApiJob_MembersInjector.injectSettings(instance, this.settings.get());
            de.lorletec.api.job.base.BaseApiJob_MembersInjector.injectAuthService(instance, this.authService.get());
            de.lorletec.api.job.ActivityUploadJob_MembersInjector.injectClientApi(instance, this.apiClientO.get());
            de.lorletec.api.job.ActivityUploadJob_MembersInjector.injectGson(instance, this.gson.get());
            return instance;
        }

        /**
         * UnblockUserJobInjector.setSettings receives the SessionState from networkClient, not the
         * AppSettings, after setProfileService has received the ProfileService.
         */
        private UnblockUserJob injectProfileUpdateJob(UnblockUserJob instance) {
            de.lorletec.api.job.base.BaseJob_MembersInjector.injectEventDispatcher(instance, this.apiClient.get());
            de.lorletec.core.jobs.AppJob_MembersInjector.injectSettings(instance, this.settings.get());
            de.lorletec.core.jobs.AppJob_MembersInjector.injectAuthService(instance, this.authService.get());
            UnblockUserJobInjector.setProfileService(instance, this.profileService.get());
            UnblockUserJobInjector.setSettings(instance, this.networkClient.get());
            return instance;
        }

        // Builds the first half of the provider graph; the second half depends on it.
        private void initializeCoreGraphMore(AppModule appConfigModule, ApiModule appModule, Context context, LifecycleOwner lifecycleOwner, Resources resources) {
            // Assigned first because nearly every factory below takes this field. Moving a
            // create() call above this line would hand that factory a null field.
            this.context = InstanceFactory.create(context);
            // gson has no inputs besides the module. It has to come before settings, analytics2,
            // userSettings, apiFactory and cacheManager, which all take it.
            this.gson = DoubleCheck.provider(AppModule_ProvideGsonFactory.create(appConfigModule));
            // Needs both context and gson already set. Example: if gson were assigned after this
            // line, AppSettingsFactory would keep a null gson provider.
            this.settings = DoubleCheck.provider(AppSettingsFactory.create(this.context, this.gson));
            this.imageLoader = DoubleCheck.provider(AnalyticsFactory.create(this.settings));
            // PrefsDatabase takes context and gson. It must precede networkClient and
            // cacheManager, which take it.
            this.analytics2 = DoubleCheck.provider(AppModule_ProvidePrefsDatabaseFactory.create(appConfigModule, this.context, this.gson));
            // Preferences needs settings. It must be set before the SessionState factory on the
            // next line.
            this.preferences = DoubleCheck.provider(PreferencesFactory.create(this.context, this.settings));
            // The SessionState takes four providers, all assigned above. Its first get() can
            // create settings, the PrefsDatabase and the Preferences in turn, each only once.
            this.networkClient = DoubleCheck.provider(AppModule_ProvideSessionStateFactory.create(appConfigModule, this.context, this.settings, this.analytics2, this.preferences));
            this.analytics3 = DoubleCheck.provider(ApiModule_ProvideRequestInterceptorFactory.create(appModule, this.settings, this.imageLoader, this.networkClient));
            this.okHttpClient = DoubleCheck.provider(ApiModule_ProvideOkHttpClientFactory.create(appModule));
            // Every *Api provider in both methods is created from this one factory. Because
            // analytics3, okHttpClient and gson are all DoubleCheck-wrapped, they all share one
            // interceptor, one OkHttpClient and one gson instance.
            this.apiFactory = DoubleCheck.provider(ApiModule_ProvideApiFactoryFactory.create(appModule, this.context, this.analytics3, this.okHttpClient, this.gson));
            // Each *Api provider is a scoped wrapper over apiFactory, so repeated get() calls
            // return one API object per interface.
            this.authApi = DoubleCheck.provider(ApiModule_ProvideAuthApiFactory.create(appModule, this.apiFactory));
            this.profileApi = DoubleCheck.provider(ApiModule_ProvideProfileApiFactory.create(appModule, this.apiFactory));
            // Needs authApi and profileApi from the two lines above, plus the session state and
            // gson.
            this.authFitnessServiceProvider = DoubleCheck.provider(AuthServiceFitness_Factory.create(this.authApi, this.profileApi, this.networkClient, this.gson));
            this.shopApi = DoubleCheck.provider(ApiModule_ProvideShopApiFactory.create(appModule, this.apiFactory));
            this.adApiProvider = DoubleCheck.provider(ApiModule_ProvideAdApiFactory.create(appModule, this.apiFactory));
            // Needs the AdApi provider from the line above and the session state.
            this.adService = DoubleCheck.provider(AdService_Factory.create(this.adApiProvider, this.networkClient));
            // UserSettings takes context and gson. It must precede dataStore here and the
            // AuthService and ProfileService factories in the second initializer.
            this.userSettings = DoubleCheck.provider(UserSettingsFactory.create(this.context, this.gson));
            // EnvironmentProviderFactory.create() is called inline and not stored in a field, so
            // its only holder is this ApiEndpoints factory.
            this.dataStore = DoubleCheck.provider(ApiEndpointsFactory.create(EnvironmentProviderFactory.create(), this.userSettings, this.settings, this.networkClient));
            // The AdPopupManager takes settings and the ApiEndpoints built on the line above, so
            // these two lines cannot swap.
            this.analyticsProvider = DoubleCheck.provider(AdPopupManagerProvider.create(this.settings, this.dataStore));
            this.projectApi = DoubleCheck.provider(ApiModule_ProvideProjectApiFactory.create(appModule, this.apiFactory));
            this.refreshTokenApiProvider = DoubleCheck.provider(ApiModule_ProvideRefreshTokenApiFactory.create(appModule, this.apiFactory));
            this.deviceApi = DoubleCheck.provider(ApiModule_ProvideDeviceApiFactory.create(appModule, this.apiFactory));
            // Needs deviceApi from the line above and settings.
            this.apiConfigProvider = DoubleCheck.provider(ApiModule_ProvideApiConfigProviderFactory.create(appModule, this.deviceApi, this.settings));
            // The JobManager takes only the module and the context. It must be set before
            // cacheManager on the next line.
            this.eventBusProvider = DoubleCheck.provider(AppModule_ProvideJobManagerFactory.create(appConfigModule, this.context));
            // Last in this initializer because it takes the JobManager. The second initializer
            // reads this field for SettingsManager, AuthService and ProfileService.
            this.cacheManager = DoubleCheck.provider(PusherClientFactory.create(this.settings, this.analytics2, this.eventBusProvider, this.gson));
        }

        /**
         * Injects six values directly with get(), including the EventProvider and the SessionStore
         * held in the field named analytics.
         */
        private de.lorletec.core.jobs.dashboard.DashboardFragment injectDashboardFragment(dashboard.DashboardFragment instance) {
            dashboard.DashboardFragment_MembersInjector.injectEventProvider(instance, this.eventProvider.get());
            dashboard.DashboardFragment_MembersInjector.injectJobManager(instance, this.eventBusProvider.get());
            dashboard.DashboardFragment_MembersInjector.injectEventDispatcher(instance, this.apiClient.get());
            dashboard.DashboardFragment_MembersInjector.injectSettings(instance, this.settings.get());
            dashboard.DashboardFragment_MembersInjector.injectSessionState(instance, this.networkClient.get());
            dashboard.DashboardFragment_MembersInjector.injectSessionStore(instance, this.analytics.get());
            return instance;
        }

        /**
         * Gives the AI coach fragment six shared objects directly. It has no base-fragment step,
         * so the dispatcher is not injected here.
         */
        private de.lorletec.ui.ai.AiCoachFragment injectAiCoachFragment(de.lorletec.ui.ai.AiCoachFragment instance) {
            de.lorletec.ui.ai.AiCoachFragment_MembersInjector.injectSessionState(instance, this.networkClient.get());
            de.lorletec.ui.ai.AiCoachFragment_MembersInjector.injectPrefsDatabase(instance, this.analytics2.get());
            de.lorletec.ui.ai.AiCoachFragment_MembersInjector.injectApiEndpoints(instance, this.dataStore.get());
            de.lorletec.ui.ai.AiCoachFragment_MembersInjector.injectPusherClient(instance, this.cacheManager.get());
            de.lorletec.ui.ai.AiCoachFragment_MembersInjector.injectJobManager(instance, this.eventBusProvider.get());
            de.lorletec.ui.ai.AiCoachFragment_MembersInjector.injectAnalytics(instance, this.imageLoader.get());
            return instance;
        }

        /**
         * Follows the BaseApiJob chain (settings, auth service), then adds NewsApi, the session
         * state and the Analytics from the field named imageLoader.
         */
        private de.lorletec.core.jobs.category.LoadCategoriesJob injectLoadCategoriesJob(de.lorletec.core.jobs.category.LoadCategoriesJob instance) {
            de.lorletec.api.job.base.BaseApiJob_MembersInjector.injectSettings(instance, this.settings.get());
            de.lorletec.api.job.base.BaseApiJob_MembersInjector.injectAuthService(instance, this.authService.get());
            de.lorletec.core.jobs.category.LoadCategoriesJob_MembersInjector.injectNewsApi(instance, this.newsApi.get());
            de.lorletec.core.jobs.category.LoadCategoriesJob_MembersInjector.injectSessionState(instance, this.networkClient.get());
            de.lorletec.core.jobs.category.LoadCategoriesJob_MembersInjector.injectAnalytics(instance, this.imageLoader.get());
            return instance;
        }

        /**
         * After the lazy base-activity fields, the activity gets a new BusManager from
         * provideJobFactory, followed by the AdPopupManager, UserSettings, ApiEndpoints and
         * Analytics instances.
         */
        private GymDetailsActivity injectGymDetailsActivity(GymDetailsActivity instance) {
            de.lorletec.ui.base.BaseActivity_MembersInjector.injectSettings(instance, this.settings.get());
            de.lorletec.ui.base.BaseActivity_MembersInjector.injectSessionState(instance, DoubleCheck.lazy(this.networkClient));
            de.lorletec.ui.base.BaseActivity_MembersInjector.injectJobManager(instance, DoubleCheck.lazy(this.eventBusProvider));
            de.lorletec.ui.base.BaseActivity_MembersInjector.injectAuthService(instance, DoubleCheck.lazy(this.authService));
            common.BusManagerActivity_MembersInjector.injectBusManager(instance, provideJobFactory());
            de.lorletec.ui.gyms.GymDetailsActivity_MembersInjector.injectAdPopupManager(instance, this.analyticsProvider.get());
            de.lorletec.ui.gyms.GymDetailsActivity_MembersInjector.injectUserSettings(instance, this.userSettings.get());
            de.lorletec.ui.gyms.GymDetailsActivity_MembersInjector.injectApiEndpoints(instance, this.dataStore.get());
            de.lorletec.ui.gyms.GymDetailsActivity_MembersInjector.injectAnalytics(instance, this.imageLoader.get());
            return instance;
        }

        /**
         * Injects only the three values every app job receives. This job takes nothing of its own.
         */
        private de.lorletec.core.jobs.auth.AuthStateJob injectAuthStateJob(de.lorletec.core.jobs.auth.AuthStateJob instance) {
            de.lorletec.api.job.base.BaseJob_MembersInjector.injectEventDispatcher(instance, this.apiClient.get());
            de.lorletec.core.jobs.AppJob_MembersInjector.injectSettings(instance, this.settings.get());
            de.lorletec.core.jobs.AppJob_MembersInjector.injectAuthService(instance, this.authService.get());
            return instance;
        }

        /**
         * Same lazy base-activity fields and new BusManager as GymDetailsActivity, plus the shared
         * PusherClient.
         */
        private PlaylistsDetailsActivity injectPlaylistsDetailsActivity(PlaylistsDetailsActivity instance) {
            de.lorletec.ui.base.BaseActivity_MembersInjector.injectSettings(instance, this.settings.get());
            de.lorletec.ui.base.BaseActivity_MembersInjector.injectSessionState(instance, DoubleCheck.lazy(this.networkClient));
            de.lorletec.ui.base.BaseActivity_MembersInjector.injectJobManager(instance, DoubleCheck.lazy(this.eventBusProvider));
            de.lorletec.ui.base.BaseActivity_MembersInjector.injectAuthService(instance, DoubleCheck.lazy(this.authService));
            common.BusManagerActivity_MembersInjector.injectBusManager(instance, provideJobFactory());
            de.lorletec.ui.playlists.PlaylistsDetailsActivity_MembersInjector.injectPusherClient(instance, this.cacheManager.get());
            return instance;
        }

        /**
         * After the base job fields, adds the ActivityService and the EventProvider built on the
         * shared comment repository.
         */
        private de.lorletec.core.jobs.activity.LoadActivitiesJob injectLoadActivitiesJob(de.lorletec.core.jobs.activity.LoadActivitiesJob instance) {
            de.lorletec.api.job.base.BaseJob_MembersInjector.injectEventDispatcher(instance, this.apiClient.get());
            de.lorletec.core.jobs.AppJob_MembersInjector.injectSettings(instance, this.settings.get());
            de.lorletec.core.jobs.AppJob_MembersInjector.injectAuthService(instance, this.authService.get());
            de.lorletec.core.jobs.activity.LoadActivitiesJob_MembersInjector.injectActivityService(instance, this.activityService.get());
            de.lorletec.core.jobs.activity.LoadActivitiesJob_MembersInjector.injectEventProvider(instance, this.eventProvider.get());
            return instance;
        }

        /**
         * Like injectLoadActivitiesJob, but without the EventProvider; only the ActivityService is
         * added.
         */
        private de.lorletec.core.jobs.news.LoadNewsActivityJob injectLoadNewsActivityJob(de.lorletec.core.jobs.news.LoadNewsActivityJob instance) {
            de.lorletec.api.job.base.BaseJob_MembersInjector.injectEventDispatcher(instance, this.apiClient.get());
            de.lorletec.core.jobs.AppJob_MembersInjector.injectSettings(instance, this.settings.get());
            de.lorletec.core.jobs.AppJob_MembersInjector.injectAuthService(instance, this.authService.get());
            de.lorletec.core.jobs.news.LoadNewsActivityJob_MembersInjector.injectActivityService(instance, this.activityService.get());
            return instance;
        }

        // Builds the second half of the provider graph.
        private void initializeCoreGraphMore2(AppModule appConfigModule, ApiModule appModule, Context context, LifecycleOwner lifecycleOwner, Resources resources) {
            // Reads this.context, which the first initializer set. Run on its own, this method
            // would create every factory with null inputs.
            this.appConfig = DoubleCheck.provider(AppConfigFactory.create(this.context));
            // Reuses apiFactory from the first initializer, so PoiApi goes through the same
            // interceptor and OkHttpClient as the other APIs.
            this.poiApi = DoubleCheck.provider(ApiModule_ProvidePoiApiFactory.create(appModule, this.apiFactory));
            this.lifecycleOwner = InstanceFactory.create(lifecycleOwner);
            // The SettingsManager factory takes eight providers, including cacheManager and
            // analytics3 from the first initializer. settings goes in through a raw
            // javax.inject.Provider cast, but it is the same scoped provider object.
            this.appSettings = DoubleCheck.provider(AppModule_ProvideSettingsManagerFactory.create(appConfigModule, this.lifecycleOwner, this.networkClient, (javax.inject.Provider) this.settings, this.analytics2, this.gson, this.profileApi, this.cacheManager, this.analytics3));
            this.poiService = DoubleCheck.provider(PoiService_Factory.create(this.poiApi, this.appSettings, this.eventBusProvider));
            this.integrationsApi = DoubleCheck.provider(ApiModule_ProvideIntegrationsApiFactory.create(appModule, this.apiFactory));
            this.healthApi = DoubleCheck.provider(ApiModule_ProvideHealthApiFactory.create(appModule, this.apiFactory));
            // All 21 providers passed here must already be assigned. poiService, integrationsApi,
            // healthApi and appConfig come from earlier lines of this method, and the rest come
            // from the first initializer.
            this.authService = DoubleCheck.provider(AuthService_Factory.create(this.context, this.authApi, this.authFitnessServiceProvider, this.shopApi, this.adService, this.analyticsProvider, this.projectApi, this.refreshTokenApiProvider, this.profileApi, this.apiConfigProvider, this.cacheManager, this.userSettings, this.analytics3, this.settings, this.analytics2, this.imageLoader, this.appConfig, this.networkClient, this.poiService, this.integrationsApi, this.healthApi));
            this.courseApi = DoubleCheck.provider(ApiModule_ProvideCourseApiFactory.create(appModule, this.apiFactory));
            this.newsApi = DoubleCheck.provider(ApiModule_ProvideNewsApiFactory.create(appModule, this.apiFactory));
            // The EventDispatcher takes only the module. It has to precede adProvider and
            // conversationCache below, which take it.
            this.apiClient = DoubleCheck.provider(AppModule_ProvideEventDispatcherFactory.create(appConfigModule));
            this.profileService = DoubleCheck.provider(ProfileService_Factory.create(this.profileApi, this.cacheManager, this.gson, this.integrationsApi, this.poiService, this.projectApi, this.userSettings, this.settings, this.analytics2, this.imageLoader, this.authService, this.appSettings));
            this.dataCache = DoubleCheck.provider(ApiModule_ProvideDataCacheFactory.create(appModule, this.apiFactory));
            this.beaconConfig = DoubleCheck.provider(ApiModule_ProvideBeaconConfigFactory.create(appModule, this.apiFactory));
            this.apiClientO = DoubleCheck.provider(ApiModule_ProvideClientApiFactory.create(appModule, this.apiFactory));
            this.cacheFactory = DoubleCheck.provider(ApiModule_ProvideCacheFactoryFactory.create(appModule, this.apiFactory));
            // Gets the same okHttpClient provider that apiFactory gets, so the image pool shares
            // that single OkHttpClient instance with the API layer.
            this.bitmapPool = DoubleCheck.provider(ImagePoolFactory.create(this.context, this.okHttpClient));
            // Takes only the context, so its place in the order does not matter for other fields
            // here.
            this.imageLoaderProvider = DoubleCheck.provider(ImageLoaderFactory.create(this.context));
            this.commentRepositoryProvider = DoubleCheck.provider(AppModule_ProvideCommentRepositoryFactory.create(appConfigModule));
            // Built on the comment repository from the line above. Reordering these two lines
            // would give EventProviderFactory a null provider.
            this.eventProvider = DoubleCheck.provider(EventProviderFactory.create(this.commentRepositoryProvider));
            // Obtains the factory through getInstance() rather than create(), because it has no
            // inputs. DoubleCheck still makes the SessionStore a single instance.
            this.analytics = DoubleCheck.provider(SessionStoreProvider.getInstance());
            // The RequestHandler takes the JobManager, settings and the EventDispatcher, all
            // assigned before this point.
            this.adProvider = DoubleCheck.provider(RequestHandlerFactory.create(this.eventBusProvider, this.settings, this.apiClient));
            this.activityApi = DoubleCheck.provider(ApiModule_ProvideActivityApiFactory.create(appModule, this.apiFactory));
            // Must come before the next line, which passes this field on.
            this.resources = InstanceFactory.create(resources);
            // resources is cast to Factory<Resources>; InstanceFactory is a Dagger Factory, so the
            // cast matches the object set on the line above. This factory also takes the
            // AdPopupManager and the session state.
            this.conversationCache = DoubleCheck.provider(AdRequestHandlerFactory.create(this.eventBusProvider, this.settings, this.apiClient, (Factory<Resources>) this.resources, this.analyticsProvider, this.networkClient));
        }

        /**
         * Gives the dashboard adapter the image loader, the JobManager, the EventDispatcher and
         * the ApiEndpoints, all shared instances.
         */
        private dashboard.DashboardAdapter injectDashboardAdapter(dashboard.DashboardAdapter instance) {
            dashboard.DashboardAdapter_MembersInjector.injectImageLoader(instance, this.imageLoaderProvider.get());
            dashboard.DashboardAdapter_MembersInjector.injectJobManager(instance, this.eventBusProvider.get());
            dashboard.DashboardAdapter_MembersInjector.injectEventDispatcher(instance, this.apiClient.get());
            dashboard.DashboardAdapter_MembersInjector.injectApiEndpoints(instance, this.dataStore.get());
            return instance;
        }

        /**
         * As in injectFnSubActivity2, the JobManager arrives both as a Lazy and through a direct
         * get(), now through the player-specific injector. The activity also receives
         * PlayerSettings.
         */
        private FullScreenPlayerActivity injectFullScreenPlayerActivity(FullScreenPlayerActivity instance) {
            de.lorletec.ui.base.BaseActivity_MembersInjector.injectSettings(instance, this.settings.get());
            de.lorletec.ui.base.BaseActivity_MembersInjector.injectSessionState(instance, DoubleCheck.lazy(this.networkClient));
            de.lorletec.ui.base.BaseActivity_MembersInjector.injectJobManager(instance, DoubleCheck.lazy(this.eventBusProvider));
            de.lorletec.ui.base.BaseActivity_MembersInjector.injectAuthService(instance, DoubleCheck.lazy(this.authService));
            de.lorletec.ui.base.BaseBusActivity_MembersInjector.injectEventDispatcher(instance, this.apiClient.get());
            de.lorletec.ui.videos.FullScreenPlayerActivity_MembersInjector.injectJobManager(instance, this.eventBusProvider.get());
            de.lorletec.ui.videos.FullScreenPlayerActivity_MembersInjector.injectPlayerSettings(instance, this.playerSettings.get());
            return instance;
        }

        /**
         * Uses the same injection pattern as injectLoadCategoriesJob: BaseApiJob fields, then
         * NewsApi, session state and Analytics.
         */
        private de.lorletec.core.jobs.news.LoadNewsJob injectLoadNewsJob(de.lorletec.core.jobs.news.LoadNewsJob instance) {
            de.lorletec.api.job.base.BaseApiJob_MembersInjector.injectSettings(instance, this.settings.get());
            de.lorletec.api.job.base.BaseApiJob_MembersInjector.injectAuthService(instance, this.authService.get());
            de.lorletec.core.jobs.news.LoadNewsJob_MembersInjector.injectNewsApi(instance, this.newsApi.get());
            de.lorletec.core.jobs.news.LoadNewsJob_MembersInjector.injectSessionState(instance, this.networkClient.get());
            de.lorletec.core.jobs.news.LoadNewsJob_MembersInjector.injectAnalytics(instance, this.imageLoader.get());
            return instance;
        }

        /**
         * Gets the session state and a new BusManager. The fragment has no base-fragment step
         * here.
         */
        private de.lorletec.ui.gyms.tabs.GymTabFragment injectGymTabFragment(de.lorletec.ui.gyms.tabs.GymTabFragment instance) {
            de.lorletec.ui.gyms.tabs.GymTabFragment_MembersInjector.injectSessionState(instance, this.networkClient.get());
            de.lorletec.ui.gyms.tabs.GymTabFragment_MembersInjector.injectBusManager(instance, provideJobFactory());
            return instance;
        }

        /**
         * The AuthService is injected twice, through BaseApiJob and through LoginJob's own
         * injector; both calls receive the same scoped instance. Gson is passed as a Lazy, while
         * the other nine values are taken eagerly.
         */
        private de.lorletec.core.jobs.auth.LoginJob injectLoginJob(de.lorletec.core.jobs.auth.LoginJob instance) {
            de.lorletec.api.job.base.BaseApiJob_MembersInjector.injectSettings(instance, this.settings.get());
            de.lorletec.api.job.base.BaseApiJob_MembersInjector.injectAuthService(instance, this.authService.get());
            de.lorletec.core.jobs.auth.LoginJob_MembersInjector.injectSessionState(instance, this.networkClient.get());
            de.lorletec.core.jobs.auth.LoginJob_MembersInjector.injectProfileApi(instance, this.profileApi.get());
            de.lorletec.core.jobs.auth.LoginJob_MembersInjector.injectPoiApi(instance, this.poiApi.get());
            de.lorletec.core.jobs.auth.LoginJob_MembersInjector.injectProjectApi(instance, this.projectApi.get());
            de.lorletec.core.jobs.auth.LoginJob_MembersInjector.injectAuthService(instance, this.authService.get());
            de.lorletec.core.jobs.auth.LoginJob_MembersInjector.injectAuthServiceFitness(instance, this.authFitnessServiceProvider.get());
            de.lorletec.core.jobs.auth.LoginJob_MembersInjector.injectUserSettings(instance, this.userSettings.get());
            de.lorletec.core.jobs.auth.LoginJob_MembersInjector.injectGson(instance, DoubleCheck.lazy(this.gson));
            de.lorletec.core.jobs.auth.LoginJob_MembersInjector.injectSettingsManager(instance, this.appSettings.get());
            return instance;
        }
    private dagger.internal.Provider<PoiService> poiService;
    private dagger.internal.Provider<AuthService> authService;
    private dagger.internal.Provider<CourseApi> courseApi;
    private dagger.internal.Provider<NewsApi> newsApi;
    /**
     * This apiClient supplies ApiClient. The job inject methods below pass it through
     * ApiJobInjector and the base-fragment injectors.
     */
    private dagger.internal.Provider<ApiClient> apiClient;
    private dagger.internal.Provider<ProfileService> profileService;
    private dagger.internal.Provider<ImageLoaderProvider> imageLoaderProvider;
    private dagger.internal.Provider<CommentRepository> commentRepositoryProvider;
    private dagger.internal.Provider<SessionStore> sessionStore;
    private dagger.internal.Provider<AdProvider> adProvider;
    private dagger.internal.Provider<ConversationCache> conversationCache;
    private dagger.internal.Provider<Context> context;
    private dagger.internal.Provider<com.google.gson.e_2> gson;
    private dagger.internal.Provider<ActivityService> activityService;
    private dagger.internal.Provider<AppSettings> settings;
    private dagger.internal.Provider<ImageLoader> imageLoader;
    private dagger.internal.Provider<Tracker> tracker;
    private dagger.internal.Provider<UserService> userService;
    private dagger.internal.Provider<Preferences> preferences;
    private dagger.internal.Provider<NewsService> newsService;
    /**
     * This networkClient supplies NetworkClient. The inject methods from here down pass it to
     * jobs, fragments and activities.
     */
    private dagger.internal.Provider<NetworkClient> networkClient;
    private dagger.internal.Provider<PhotomissionApi> photomissionApi;
    private dagger.internal.Provider<PhotomissionService> photomissionService;
    private dagger.internal.Provider<ProfileApi> profileApi;
    private dagger.internal.Provider<ShopApi> shopApi;
    private dagger.internal.Provider<AdService> adService;
    private dagger.internal.Provider<UserSettings> userSettings;
    private dagger.internal.Provider<DataStore> dataStore;
    private dagger.internal.Provider<AlbumApi> albumApi;
    private dagger.internal.Provider<AnalyticsProvider> analyticsProvider;
    /**
     * This eventBusProvider supplies EventBus. It is injected into fragments, ProfileSyncJob and
     * the magazine list through the EventBus injectors.
     */
    private dagger.internal.Provider<EventBus> eventBusProvider;
    private final ComponentImpl self = this;

    /**
     * Sets the ApiClient first, then the base job's settings and auth service, then the
     * ProfileService and NetworkClient this activity job needs.
     */
    private de.lorletec.core.jobs.activity.ActivityJob injectActivityJob(
        de.lorletec.core.jobs.activity.ActivityJob instance) {
      de.lorletec.api.job.base.ApiJobInjector.injectApiClient(instance,apiClient.get());
      de.lorletec.core.jobs.BaseJobInjector.injectSettings(instance,settings.get());
      de.lorletec.core.jobs.BaseJobInjector.injectAuthService(instance,authService.get());
      de.lorletec.core.jobs.activity.ActivityJobInjector.injectProfileService(instance,profileService.get());
      de.lorletec.core.jobs.activity.ActivityJobInjector.injectNetworkClient(instance,networkClient.get());
      return instance;
    }

    /**
     * Gives the training history controller only a new BusManager from provideJobFactory.
     */
    private de.lorletec.ui.home.blocks.training.TrainingHistoryController injectTrainingFragment(
        de.lorletec.ui.home.blocks.training.TrainingHistoryController instance) {
      TrainingHistoryInjector.injectJobFactory(instance,provideJobFactory());
      return instance;
    }

    /**
     * Uses the ApiJob and BaseJob fields, and ProfileApi is the only value added for this POI
     * request.
     */
    private de.lorletec.core.jobs.poi.PoiJobRequest injectPoiJob(
        de.lorletec.core.jobs.poi.PoiJobRequest instance) {
      de.lorletec.api.job.base.ApiJobInjector.injectApiClient(instance,apiClient.get());
      de.lorletec.core.jobs.BaseJobInjector.injectSettings(instance,settings.get());
      de.lorletec.core.jobs.BaseJobInjector.injectAuthService(instance,authService.get());
      de.lorletec.core.jobs.poi.PoiJobRequestInjector.injectProfileApi(instance,profileApi.get());
      return instance;
    }

    /**
     * Uses the AuthorizedJob chain, which sets settings and the auth service but no ApiClient. The
     * fallback job then receives the NetworkClient, UserSettings, DataStore and four APIs.
     */
    private de.lorletec.core.jobs.project.ProjectFallbackJob injectProjectJob(
        de.lorletec.core.jobs.project.ProjectFallbackJob instance) {
      de.lorletec.api.job.base.AuthorizedJobInjector.injectSettings(instance,settings.get());
      de.lorletec.api.job.base.AuthorizedJobInjector.injectAuthService(instance,authService.get());
      ProjectFallbackJobInjector.injectNetworkClient(instance,networkClient.get());
      ProjectFallbackJobInjector.injectUserSettings(instance,userSettings.get());
      ProjectFallbackJobInjector.injectDataStore(instance,dataStore.get());
      ProjectFallbackJobInjector.injectCourseApi(instance,courseApi.get());
      ProjectFallbackJobInjector.injectShopApi(instance,shopApi.get());
      ProjectFallbackJobInjector.injectNewsApi(instance,newsApi.get());
      ProjectFallbackJobInjector.injectProfileApi(instance,profileApi.get());
      // Unlike every other argument in this method, the image loader is passed as
      // dagger.internal.DoubleCheck.b(imageLoader) instead of imageLoader.get(), so get() is not called on that
      // provider here.
      ProjectFallbackJobInjector.injectImageLoader(instance,dagger.internal.DoubleCheck.b(imageLoader));
      return instance;
    }

    /**
     * Gives a ScreenFragment the ApiClient and EventBus through BaseFragmentInjector, then the
     * AdProvider and Preferences.
     */
    private ScreenFragment injectBaseActivity(ScreenFragment instance) {
      BaseFragmentInjector.injectApiClient(instance,apiClient.get());
      BaseFragmentInjector.injectEventBus(instance,eventBusProvider.get());
      ScreenFragmentInjector.injectAdProvider(instance,adProvider.get());
      ScreenFragmentInjector.injectPreferences(instance,preferences.get());
      return instance;
    }

    /**
     * Overloads injectProfileJob; Java picks this version when the argument is a
     * ProfessionalProjectJob and the other when it is a LoadProfilesPageJob. This version adds
     * ProfileService, NetworkClient and gson after the AuthorizedJob fields.
     */
    private ProfessionalProjectJob injectProfileJob(ProfessionalProjectJob instance) {
      de.lorletec.api.job.base.AuthorizedJobInjector.injectSettings(instance,settings.get());
      de.lorletec.api.job.base.AuthorizedJobInjector.injectAuthService(instance,authService.get());
      ProfessionalProjectJobInjector.injectProfileService(instance,profileService.get());
      ProfessionalProjectJobInjector.injectNetworkClient(instance,networkClient.get());
      ProfessionalProjectJobInjector.injectGson(instance,gson.get());
      return instance;
    }

    /**
     * After the base job fields, adds the PoiService from this section's poiService field.
     */
    private de.lorletec.core.jobs.poi.PoiDetailJob injectPoiDetailJob(
        de.lorletec.core.jobs.poi.PoiDetailJob instance) {
      de.lorletec.api.job.base.ApiJobInjector.injectApiClient(instance,apiClient.get());
      de.lorletec.core.jobs.BaseJobInjector.injectSettings(instance,settings.get());
      de.lorletec.core.jobs.BaseJobInjector.injectAuthService(instance,authService.get());
      de.lorletec.core.jobs.poi.PoiDetailJobInjector.injectPoiService(instance,poiService.get());
      return instance;
    }

    /**
     * Overloads injectProfileUpdateJob: a SaveProfileJob comes here, and an UnblockUserJob goes to
     * the earlier version. It adds ProfileService, ShopApi and NetworkClient through
     * ProfileShopJobInjector.
     */
    private SaveProfileJob injectProfileUpdateJob(SaveProfileJob instance) {
      de.lorletec.api.job.base.AuthorizedJobInjector.injectSettings(instance,settings.get());
      de.lorletec.api.job.base.AuthorizedJobInjector.injectAuthService(instance,authService.get());
      ProfileShopJobInjector.injectProfileService(instance,profileService.get());
      ProfileShopJobInjector.injectShopApi(instance,shopApi.get());
      ProfileShopJobInjector.injectNetworkClient(instance,networkClient.get());
      return instance;
    }

    /**
     * Uses the standard ApiJob and BaseJob fields, and ActivityService is the only value added.
     */
    private de.lorletec.core.jobs.activity.ActivityCategoryJob injectActivityCategoryJob(
        de.lorletec.core.jobs.activity.ActivityCategoryJob instance) {
      de.lorletec.api.job.base.ApiJobInjector.injectApiClient(instance,apiClient.get());
      de.lorletec.core.jobs.BaseJobInjector.injectSettings(instance,settings.get());
      de.lorletec.core.jobs.BaseJobInjector.injectAuthService(instance,authService.get());
      de.lorletec.core.jobs.activity.ActivityCategoryJobInjector.injectActivityService(instance,activityService.get());
      return instance;
    }

    /**
     * Adds ProfileService and gson after the standard job fields.
     */
    private de.lorletec.core.jobs.activity.ActivityFeedJob injectActivityFeedJob(
        de.lorletec.core.jobs.activity.ActivityFeedJob instance) {
      de.lorletec.api.job.base.ApiJobInjector.injectApiClient(instance,apiClient.get());
      de.lorletec.core.jobs.BaseJobInjector.injectSettings(instance,settings.get());
      de.lorletec.core.jobs.BaseJobInjector.injectAuthService(instance,authService.get());
      de.lorletec.core.jobs.activity.ActivityFeedJobInjector.injectProfileService(instance,profileService.get());
      de.lorletec.core.jobs.activity.ActivityFeedJobInjector.injectGson(instance,gson.get());
      return instance;
    }

    /**
     * Gives the scoring block only a new BusManager.
     */
    private ScoringBlock injectHomeBlock(ScoringBlock instance) {
      ScoringBlockInjector.injectJobFactory(instance,provideJobFactory());
      return instance;
    }

    /**
     * For activities, settings is read with get(), but the network client, event bus and auth
     * service are passed as dagger.internal.DoubleCheck.b(...) of their provider fields. The ActivityInjector calls for
     * those three take that result, not the value from get().
     */
    private MagazineDetailsActivity injectMagazineDetails(MagazineDetailsActivity instance) {
      ActivityInjector.injectSettings(instance,settings.get());
      ActivityInjector.injectNetworkClient(instance,dagger.internal.DoubleCheck.b(networkClient));
      ActivityInjector.injectEventBus(instance,dagger.internal.DoubleCheck.b(eventBusProvider));
      ActivityInjector.injectAuthService(instance,dagger.internal.DoubleCheck.b(authService));
      // This BusManager is new for this activity, while the comment repository on the next line is
      // the shared scoped one.
      DetailsInjector.injectJobFactory(instance,provideJobFactory());
      MagazineDetailsBinder.injectCommentRepository(instance,commentRepositoryProvider.get());
      return instance;
    }

    /**
     * Fills the ApiClient and EventBus, then the edit-profile settings and NetworkClient, then the
     * AuthService through its own injector.
     */
    private PrivacySettingsEditFragment injectProfileEditFragment(
        PrivacySettingsEditFragment instance) {
      ApiClientInjector.injectApiClient(instance,apiClient.get());
      EventBusInjector.injectEventBus(instance,eventBusProvider.get());
      EditProfileInjector.injectSettings(instance,settings.get());
      EditProfileInjector.injectNetworkClient(instance,networkClient.get());
      AuthServiceInjector.injectAuthService(instance,authService.get());
      return instance;
    }

    /**
     * Injects eight values, ending with the SessionStore from this section's sessionStore field.
     */
    private SearchFragment injectHrFragment(SearchFragment instance) {
      ApiClientInjector.injectApiClient(instance,apiClient.get());
      EventBusInjector.injectEventBus(instance,eventBusProvider.get());
      SearchFragmentInjector.injectSettings(instance,settings.get());
      SearchFragmentInjector.injectCommentRepository(instance,commentRepositoryProvider.get());
      SearchFragmentInjector.injectNetworkClient(instance,networkClient.get());
      SearchFragmentInjector.injectImageLoader(instance,imageLoader.get());
      SearchFragmentInjector.injectPreferences(instance,preferences.get());
      SearchFragmentInjector.injectSessionStore(instance,sessionStore.get());
      return instance;
    }

    /**
     * Receives both the ApiClient and the EventBus, along with ProfileService, gson and
     * NetworkClient.
     */
    private ProfileSyncJob injectProfileSyncJob(ProfileSyncJob instance) {
      de.lorletec.api.job.base.ApiJobInjector.injectApiClient(instance,apiClient.get());
      de.lorletec.core.jobs.BaseJobInjector.injectSettings(instance,settings.get());
      de.lorletec.core.jobs.BaseJobInjector.injectAuthService(instance,authService.get());
      ProfileSyncJobInjector.injectProfileService(instance,profileService.get());
      ProfileSyncJobInjector.injectGson(instance,gson.get());
      ProfileSyncJobInjector.injectNetworkClient(instance,networkClient.get());
      ProfileSyncJobInjector.injectEventBus(instance,eventBusProvider.get());
      return instance;
    }

    /**
     * Same pattern as injectActivityCategoryJob: the standard job fields plus ActivityService.
     */
    private de.lorletec.core.jobs.activity.ActivityLogJob injectActivityLogJob(
        de.lorletec.core.jobs.activity.ActivityLogJob instance) {
      de.lorletec.api.job.base.ApiJobInjector.injectApiClient(instance,apiClient.get());
      de.lorletec.core.jobs.BaseJobInjector.injectSettings(instance,settings.get());
      de.lorletec.core.jobs.BaseJobInjector.injectAuthService(instance,authService.get());
      de.lorletec.core.jobs.activity.ActivityLogJobInjector.injectActivityService(instance,activityService.get());
      return instance;
    }

    /**
     * The AuthService goes in twice, through AuthorizedJobInjector and through
     * ProfileServicesJobInjector; both receive the same scoped instance.
     */
    private PaymentInfoJob injectProfileSettingsJob(PaymentInfoJob instance) {
      de.lorletec.api.job.base.AuthorizedJobInjector.injectSettings(instance,settings.get());
      de.lorletec.api.job.base.AuthorizedJobInjector.injectAuthService(instance,authService.get());
      ProfileServicesJobInjector.injectProfileService(instance,profileService.get());
      ProfileServicesJobInjector.injectShopApi(instance,shopApi.get());
      ProfileServicesJobInjector.injectNetworkClient(instance,networkClient.get());
      ProfileServicesJobInjector.injectGson(instance,gson.get());
      ProfileServicesJobInjector.injectAuthService(instance,authService.get());
      return instance;
    }

    /**
     * After the standard job fields, adds the AdService, the AnalyticsProvider and the
     * NetworkClient.
     */
    private de.lorletec.core.jobs.advert.AdvertJob injectAdvertJob(
        de.lorletec.core.jobs.advert.AdvertJob instance) {
      de.lorletec.api.job.base.ApiJobInjector.injectApiClient(instance,apiClient.get());
      de.lorletec.core.jobs.BaseJobInjector.injectSettings(instance,settings.get());
      de.lorletec.core.jobs.BaseJobInjector.injectAuthService(instance,authService.get());
      de.lorletec.core.jobs.advert.AdvertJobInjector.injectAdService(instance,adService.get());
      de.lorletec.core.jobs.advert.AdvertJobInjector.injectAnalyticsProvider(instance,analyticsProvider.get());
      de.lorletec.core.jobs.advert.AdvertJobInjector.injectNetworkClient(instance,networkClient.get());
      return instance;
    }

    /**
     * Adds the NewsService, the same scoped instance that injectEventJob passes to EventJob.
     */
    private de.lorletec.core.jobs.offers.OffersJob injectOffersJob(
        de.lorletec.core.jobs.offers.OffersJob instance) {
      de.lorletec.api.job.base.ApiJobInjector.injectApiClient(instance,apiClient.get());
      de.lorletec.core.jobs.BaseJobInjector.injectSettings(instance,settings.get());
      de.lorletec.core.jobs.BaseJobInjector.injectAuthService(instance,authService.get());
      de.lorletec.core.jobs.offers.OffersJobInjector.injectNewsService(instance,newsService.get());
      return instance;
    }

    /**
     * Gives this newer scoring block only a new BusManager, like injectHomeBlock.
     */
    private ScoringNewBlock injectHomeBlockSection(ScoringNewBlock instance) {
      ScoringNewBlockInjector.injectJobFactory(instance,provideJobFactory());
      return instance;
    }

    /**
     * Injects eight values, two through the base-fragment injectors and six through
     * MagazineFragmentInjector.
     */
    private MagazineFragment injectMagazineFragment(MagazineFragment instance) {
      ApiClientInjector.injectApiClient(instance,apiClient.get());
      EventBusInjector.injectEventBus(instance,eventBusProvider.get());
      MagazineFragmentInjector.injectAdProvider(instance,adProvider.get());
      MagazineFragmentInjector.injectAnalyticsProvider(instance,analyticsProvider.get());
      MagazineFragmentInjector.injectSettings(instance,settings.get());
      MagazineFragmentInjector.injectNetworkClient(instance,networkClient.get());
      MagazineFragmentInjector.injectPreferences(instance,preferences.get());
      MagazineFragmentInjector.injectImageLoader(instance,imageLoader.get());
      return instance;
    }

    /**
     * Receives the same four values as the other edit-profile fragments, with no extra service.
     */
    private ProfessionalSettingsFragment injectProfileEditActivity(
        ProfessionalSettingsFragment instance) {
      ApiClientInjector.injectApiClient(instance,apiClient.get());
      EventBusInjector.injectEventBus(instance,eventBusProvider.get());
      EditProfileInjector.injectSettings(instance,settings.get());
      EditProfileInjector.injectNetworkClient(instance,networkClient.get());
      return instance;
    }

    /**
     * Gives the search activity only the NetworkClient, through BeaconsActivityInjector.
     */
    private SearchHrActivity injectSearchHrActivity(SearchHrActivity instance) {
      BeaconsActivityInjector.injectNetworkClient(instance,networkClient.get());
      return instance;
    }

    /**
     * Adds the UserService, NetworkClient and UserSettings after the standard job fields.
     */
    private de.lorletec.core.jobs.user.UserJob injectUserJob(
        de.lorletec.core.jobs.user.UserJob instance) {
      de.lorletec.api.job.base.ApiJobInjector.injectApiClient(instance,apiClient.get());
      de.lorletec.core.jobs.BaseJobInjector.injectSettings(instance,settings.get());
      de.lorletec.core.jobs.BaseJobInjector.injectAuthService(instance,authService.get());
      de.lorletec.core.jobs.user.UserJobInjector.injectUserService(instance,userService.get());
      de.lorletec.core.jobs.user.UserJobInjector.injectNetworkClient(instance,networkClient.get());
      de.lorletec.core.jobs.user.UserJobInjector.injectUserSettings(instance,userSettings.get());
      return instance;
    }

    /**
     * The standard job fields plus ActivityService.
     */
    private de.lorletec.core.jobs.activity.ActivityCountJob injectActivityCountJob(
        de.lorletec.core.jobs.activity.ActivityCountJob instance) {
      de.lorletec.api.job.base.ApiJobInjector.injectApiClient(instance,apiClient.get());
      de.lorletec.core.jobs.BaseJobInjector.injectSettings(instance,settings.get());
      de.lorletec.core.jobs.BaseJobInjector.injectAuthService(instance,authService.get());
      de.lorletec.core.jobs.activity.ActivityCountJobInjector.injectActivityService(instance,activityService.get());
      return instance;
    }

    /**
     * The edit-profile fields plus the AdProvider through ProfileSettingsInjector.
     */
    private ContactDataFragment injectProfileEditScreen(ContactDataFragment instance) {
      ApiClientInjector.injectApiClient(instance,apiClient.get());
      EventBusInjector.injectEventBus(instance,eventBusProvider.get());
      EditProfileInjector.injectSettings(instance,settings.get());
      EditProfileInjector.injectNetworkClient(instance,networkClient.get());
      ProfileSettingsInjector.injectAdProvider(instance,adProvider.get());
      return instance;
    }

    /**
     * Adds the AlbumApi, the same scoped instance that MediaUploadJob receives.
     */
    private de.lorletec.core.jobs.media.MediaJob injectMediaJob(
        de.lorletec.core.jobs.media.MediaJob instance) {
      de.lorletec.api.job.base.ApiJobInjector.injectApiClient(instance,apiClient.get());
      de.lorletec.core.jobs.BaseJobInjector.injectSettings(instance,settings.get());
      de.lorletec.core.jobs.BaseJobInjector.injectAuthService(instance,authService.get());
      de.lorletec.core.jobs.media.MediaJobInjector.injectAlbumApi(instance,albumApi.get());
      return instance;
    }

    /**
     * Adds PhotomissionApi, NewsApi, NetworkClient and ImageLoader after the standard job fields.
     */
    private PhotomissionWodJob injectPhotomissionJob(PhotomissionWodJob instance) {
      de.lorletec.api.job.base.ApiJobInjector.injectApiClient(instance,apiClient.get());
      de.lorletec.core.jobs.BaseJobInjector.injectSettings(instance,settings.get());
      de.lorletec.core.jobs.BaseJobInjector.injectAuthService(instance,authService.get());
      PhotomissionWodJobBinder.injectPhotomissionApi(instance,photomissionApi.get());
      PhotomissionWodJobBinder.injectNewsApi(instance,newsApi.get());
      PhotomissionWodJobBinder.injectNetworkClient(instance,networkClient.get());
      PhotomissionWodJobBinder.injectImageLoader(instance,imageLoader.get());
      return instance;
    }

    /**
     * Gives the partners block only a new BusManager.
     */
    private PartnersBlock injectHomeBlockList(PartnersBlock instance) {
      PartnersBlockInjector.injectJobFactory(instance,provideJobFactory());
      return instance;
    }

    /**
     * This activity receives an event bus twice: through ActivityInjector as
     * dagger.internal.DoubleCheck.b(eventBusProvider), and through EventBusActivityInjector as eventBusProvider.get().
     * Both come from the same field.
     */
    private MagazineListActivity injectMagazineList(MagazineListActivity instance) {
      ActivityInjector.injectSettings(instance,settings.get());
      ActivityInjector.injectNetworkClient(instance,dagger.internal.DoubleCheck.b(networkClient));
      ActivityInjector.injectEventBus(instance,dagger.internal.DoubleCheck.b(eventBusProvider));
      ActivityInjector.injectAuthService(instance,dagger.internal.DoubleCheck.b(authService));
      // On top of the lazy base-activity fields, the ApiClient is injected eagerly, and
      // Preferences follows through MagazineListInjector.
      ApiClientActivityInjector.injectApiClient(instance,apiClient.get());
      EventBusActivityInjector.injectEventBus(instance,eventBusProvider.get());
      MagazineListInjector.injectPreferences(instance,preferences.get());
      return instance;
    }

    /**
     * Sets only the Preferences on the filter dialog.
     */
    private ProfessionalsFilterDialog injectWaFragment(ProfessionalsFilterDialog instance) {
      FilterDialogBinder.injectPreferences(instance,preferences.get());
      return instance;
    }

    /**
     * Adds PoiService, ProfileService and Preferences after the standard job fields.
     */
    private de.lorletec.core.jobs.poi.PoiListJob injectPoiListJob(
        de.lorletec.core.jobs.poi.PoiListJob instance) {
      de.lorletec.api.job.base.ApiJobInjector.injectApiClient(instance,apiClient.get());
      de.lorletec.core.jobs.BaseJobInjector.injectSettings(instance,settings.get());
      de.lorletec.core.jobs.BaseJobInjector.injectAuthService(instance,authService.get());
      de.lorletec.core.jobs.poi.PoiListJobInjector.injectPoiService(instance,poiService.get());
      de.lorletec.core.jobs.poi.PoiListJobInjector.injectProfileService(instance,profileService.get());
      de.lorletec.core.jobs.poi.PoiListJobInjector.injectPreferences(instance,preferences.get());
      return instance;
    }

    /**
     * Adds ProfileService after the standard job fields.
     */
    private de.lorletec.core.jobs.vacations.VacationParticipantsJob injectVacationsJob(
        de.lorletec.core.jobs.vacations.VacationParticipantsJob instance) {
      de.lorletec.api.job.base.ApiJobInjector.injectApiClient(instance,apiClient.get());
      de.lorletec.core.jobs.BaseJobInjector.injectSettings(instance,settings.get());
      de.lorletec.core.jobs.BaseJobInjector.injectAuthService(instance,authService.get());
      de.lorletec.core.jobs.vacations.VacationParticipantsJobInjector.injectProfileService(instance,profileService.get());
      return instance;
    }

    /**
     * Adds the NewsService, shared with OffersJob.
     */
    private de.lorletec.core.jobs.event.EventJob injectEventJob(
        de.lorletec.core.jobs.event.EventJob instance) {
      de.lorletec.api.job.base.ApiJobInjector.injectApiClient(instance,apiClient.get());
      de.lorletec.core.jobs.BaseJobInjector.injectSettings(instance,settings.get());
      de.lorletec.core.jobs.BaseJobInjector.injectAuthService(instance,authService.get());
      de.lorletec.core.jobs.event.EventJobInjector.injectNewsService(instance,newsService.get());
      return instance;
    }

    /**
     * Gives the adapter four shared objects: the CommentRepository, the ImageLoaderProvider, the
     * Preferences and the Tracker.
     */
    private ConversationAdapter injectConversationAdapter(ConversationAdapter instance) {
      ConversationAdapterInjector.injectCommentRepository(instance,commentRepositoryProvider.get());
      ConversationAdapterInjector.injectImageLoaderProvider(instance,imageLoaderProvider.get());
      ConversationAdapterInjector.injectPreferences(instance,preferences.get());
      ConversationAdapterInjector.injectTracker(instance,tracker.get());
      return instance;
    }

    /**
     * Uses the same injection pattern and AlbumApi as injectMediaJob.
     */
    private de.lorletec.core.jobs.media.MediaUploadJob injectMediaUploadJob(
        de.lorletec.core.jobs.media.MediaUploadJob instance) {
      de.lorletec.api.job.base.ApiJobInjector.injectApiClient(instance,apiClient.get());
      de.lorletec.core.jobs.BaseJobInjector.injectSettings(instance,settings.get());
      de.lorletec.core.jobs.BaseJobInjector.injectAuthService(instance,authService.get());
      de.lorletec.core.jobs.media.MediaUploadJobInjector.injectAlbumApi(instance,albumApi.get());
      return instance;
    }

    /**
     * Adds the PhotomissionService after the standard job fields.
     */
    private GetPhotomissionEventListJob injectPhotomissionEventJob(
        GetPhotomissionEventListJob instance) {
      de.lorletec.api.job.base.ApiJobInjector.injectApiClient(instance,apiClient.get());
      de.lorletec.core.jobs.BaseJobInjector.injectSettings(instance,settings.get());
      de.lorletec.core.jobs.BaseJobInjector.injectAuthService(instance,authService.get());
      PhotomissionEventJobInjector.injectPhotomissionService(instance,photomissionService.get());
      return instance;
    }

    /**
     * Injects ten values, the most of any fragment here. It includes the ConversationCache and the
     * Tracker alongside the ApiClient and the EventBus.
     */
    private HomeFragment injectHomeFragment(HomeFragment instance) {
      ApiClientInjector.injectApiClient(instance,apiClient.get());
      EventBusInjector.injectEventBus(instance,eventBusProvider.get());
      HomeDependenciesInjector.injectImageLoader(instance,imageLoader.get());
      HomeDependenciesInjector.injectDataStore(instance,dataStore.get());
      HomeDependenciesInjector.injectUserSettings(instance,userSettings.get());
      HomeDependenciesInjector.injectConversationCache(instance,conversationCache.get());
      HomeDependenciesInjector.injectAnalyticsProvider(instance,analyticsProvider.get());
      HomeDependenciesInjector.injectSettings(instance,settings.get());
      HomeDependenciesInjector.injectTracker(instance,tracker.get());
      HomeDependenciesInjector.injectNetworkClient(instance,networkClient.get());
      return instance;
    }

    /**
     * Gives the magazine screen the NetworkClient, the ImageLoader and a new BusManager.
     */
    private de.lorletec.ui.magazine.MagazineScreen injectMagazineScreen(
        de.lorletec.ui.magazine.MagazineScreen instance) {
      MagazineScreenInjector.injectNetworkClient(instance,networkClient.get());
      MagazineScreenInjector.injectImageLoader(instance,imageLoader.get());
      MagazineScreenInjector.injectJobFactory(instance,provideJobFactory());
      return instance;
    }

    /**
     * Sets the AppSettings and the ImageLoaderProvider on the profile activities adapter.
     */
    private ProfileActivitiesAdapter injectProfileActivitiesAdapter(
        ProfileActivitiesAdapter instance) {
      ProfileActivitiesAdapterHelper.injectSettings(instance,settings.get());
      ProfileActivitiesAdapterHelper.injectImageLoaderProvider(instance,imageLoaderProvider.get());
      return instance;
    }
    }
}
