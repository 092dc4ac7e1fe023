package di;

import analytics.AnalyticsProvider;

import android.content.Context;

import app.network.ApiClient;

import comments.CommentRepository;

import app.contracts.ImageLoader;
import de.lorletec.core.settings.Preferences;

import de.lorletec.beacons.ui.BeaconsActivityInjector;
import de.lorletec.beacons.ui.SearchHrActivity;
import de.lorletec.core.api.interfaces.AlbumApi;
import de.lorletec.core.api.interfaces.CourseApi;
import de.lorletec.core.api.interfaces.NewsApi;
import de.lorletec.core.api.interfaces.PhotomissionApi;
import de.lorletec.core.api.interfaces.ProfileApi;
import de.lorletec.core.api.interfaces.ShopApi;
import de.lorletec.core.api.service.ActivityService;
import de.lorletec.core.api.service.AdService;
import de.lorletec.core.api.service.AuthService;
import de.lorletec.core.api.service.NewsService;
import de.lorletec.core.api.service.PhotomissionService;
import de.lorletec.core.api.service.PoiService;
import de.lorletec.core.api.service.ProfileService;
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
import de.lorletec.core.settings.AppSettings;
import de.lorletec.core.model.user.UserSettings;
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
import de.lorletec.ui.profile.edit.EditProfileInjector;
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
import app.request.SessionStore;

import storage.DataStore;

import tracking.Tracker;

// Component wiring: private methods that hand the shared providers to job, fragment,
// activity and adapter instances and return them.
public final class DaggerAppComponent {
  /**
   * Holds one provider per shared dependency and one private injection method per target type.
   * Each method writes into the instance it is given and returns that same instance, so a caller
   * can inject and use the result in one expression.
   */
  private static final class ComponentImpl implements AppComponent {
    /**
     * Every provider field is dereferenced with no null check when an inject method runs, so all
     * of them must be assigned before the first injection; an unassigned one throws
     * NullPointerException inside the inject method that reads it.
     */
    private dagger.internal.Provider<PoiService> poiService;
    private dagger.internal.Provider<AuthService> authService;
    private dagger.internal.Provider<CourseApi> courseApi;
    private dagger.internal.Provider<NewsApi> newsApi;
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
    private dagger.internal.Provider<EventBus> eventBusProvider;
    private final ComponentImpl self = this;

    /**
     * Like every API job here, it first receives the ApiClient, then settings and the auth service
     * through BaseJobInjector; only the calls after those three are specific to the job. Keep that
     * shape when adding a job of this family.
     */
    private de.lorletec.core.jobs.activity.ActivityJob injectActivityJob(
        de.lorletec.core.jobs.activity.ActivityJob instance) {
      // get() is called anew on every injection and nothing is cached in this method, so whether
      // two jobs share one ApiClient is decided by the provider, not here.
      de.lorletec.api.job.base.ApiJobInjector.injectApiClient(instance,apiClient.get());
      de.lorletec.core.jobs.BaseJobInjector.injectSettings(instance,settings.get());
      de.lorletec.core.jobs.BaseJobInjector.injectAuthService(instance,authService.get());
      de.lorletec.core.jobs.activity.ActivityJobInjector.injectProfileService(instance,profileService.get());
      de.lorletec.core.jobs.activity.ActivityJobInjector.injectNetworkClient(instance,networkClient.get());
      return instance;
    }

    /**
     * The controller receives only a job factory, and provideJobFactory() is called once per
     * injected instance rather than read from a field.
     */
    private de.lorletec.ui.home.blocks.training.TrainingHistoryController injectTrainingFragment(
        de.lorletec.ui.home.blocks.training.TrainingHistoryController instance) {
      TrainingHistoryInjector.injectJobFactory(instance,provideJobFactory());
      return instance;
    }

    /**
     * This POI job is given ProfileApi directly, while the detail and list POI jobs below are
     * given PoiService.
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
     * Authorized jobs go through AuthorizedJobInjector instead of ApiJobInjector and
     * BaseJobInjector, so they receive settings and the auth service but no ApiClient. This one is
     * given the network client, user settings, data store and four API interfaces instead.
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
     * The base fragment values, ApiClient and EventBus, are set before the screen-specific ad
     * provider and preferences.
     */
    private ScreenFragment injectBaseActivity(ScreenFragment instance) {
      BaseFragmentInjector.injectApiClient(instance,apiClient.get());
      BaseFragmentInjector.injectEventBus(instance,eventBusProvider.get());
      ScreenFragmentInjector.injectAdProvider(instance,adProvider.get());
      ScreenFragmentInjector.injectPreferences(instance,preferences.get());
      return instance;
    }

    /**
     * Another authorized job: it gets settings and the auth service but no ApiClient, plus profile
     * service, network client and Gson.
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
     * Detail and list POI jobs share the API job base and PoiService; only the list job also takes
     * profile service and preferences.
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
     * SaveProfileJob is filled through ProfileShopJobInjector, so it receives exactly the profile
     * service, shop API and network client that injector defines.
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
     * The category, log and count activity jobs are given ActivityService, while ActivityJob and
     * ActivityFeedJob are given ProfileService.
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
     * Differs from ActivityJob: this feed job takes Gson and no network client.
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
     * Home blocks receive only a job factory; each injection gets its own provideJobFactory()
     * result.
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
      // The job factory is set through DetailsInjector and the comment repository through
      // MagazineDetailsBinder, after the ActivityInjector values.
      DetailsInjector.injectJobFactory(instance,provideJobFactory());
      MagazineDetailsBinder.injectCommentRepository(instance,commentRepositoryProvider.get());
      return instance;
    }

    /**
     * Of the edit-profile fragments here, only this one also receives an auth service, set through
     * AuthServiceInjector.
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
     * SearchFragment is the only target here that receives the session store.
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
     * The only API job here that also receives the event bus.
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

    private de.lorletec.core.jobs.activity.ActivityLogJob injectActivityLogJob(
        de.lorletec.core.jobs.activity.ActivityLogJob instance) {
      de.lorletec.api.job.base.ApiJobInjector.injectApiClient(instance,apiClient.get());
      de.lorletec.core.jobs.BaseJobInjector.injectSettings(instance,settings.get());
      de.lorletec.core.jobs.BaseJobInjector.injectAuthService(instance,authService.get());
      de.lorletec.core.jobs.activity.ActivityLogJobInjector.injectActivityService(instance,activityService.get());
      return instance;
    }

    /**
     * This job receives an auth service twice, first through AuthorizedJobInjector and again
     * through ProfileServicesJobInjector. Each call reads authService.get() separately.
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
     * Besides the API job base, the advert job takes the ad service, analytics provider and
     * network client.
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
     * Offers and event jobs share the API job base and both take NewsService.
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
     * Same shape as the other home blocks: a fresh provideJobFactory() result and nothing else.
     */
    private ScoringNewBlock injectHomeBlockSection(ScoringNewBlock instance) {
      ScoringNewBlockInjector.injectJobFactory(instance,provideJobFactory());
      return instance;
    }

    /**
     * The ApiClient and EventBus fragment base come first, then six values set through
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
     * Receives only the shared edit-profile set: ApiClient, EventBus, settings and network client.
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
     * This activity is filled only through BeaconsActivityInjector and gets no ActivityInjector
     * values here.
     */
    private SearchHrActivity injectSearchHrActivity(SearchHrActivity instance) {
      BeaconsActivityInjector.injectNetworkClient(instance,networkClient.get());
      return instance;
    }

    /**
     * The user job adds the user service, network client and user settings to the API job base.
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

    private de.lorletec.core.jobs.activity.ActivityCountJob injectActivityCountJob(
        de.lorletec.core.jobs.activity.ActivityCountJob instance) {
      de.lorletec.api.job.base.ApiJobInjector.injectApiClient(instance,apiClient.get());
      de.lorletec.core.jobs.BaseJobInjector.injectSettings(instance,settings.get());
      de.lorletec.core.jobs.BaseJobInjector.injectAuthService(instance,authService.get());
      de.lorletec.core.jobs.activity.ActivityCountJobInjector.injectActivityService(instance,activityService.get());
      return instance;
    }

    /**
     * The shared edit-profile set plus an ad provider, set through ProfileSettingsInjector.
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
     * The media and media upload jobs share the API job base and both take AlbumApi.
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
     * Besides the API job base, this job takes the photomission and news APIs, the network client
     * and the image loader through PhotomissionWodJobBinder.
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
      ApiClientActivityInjector.injectApiClient(instance,apiClient.get());
      EventBusActivityInjector.injectEventBus(instance,eventBusProvider.get());
      MagazineListInjector.injectPreferences(instance,preferences.get());
      return instance;
    }

    /**
     * The dialog receives only preferences.
     */
    private ProfessionalsFilterDialog injectWaFragment(ProfessionalsFilterDialog instance) {
      FilterDialogBinder.injectPreferences(instance,preferences.get());
      return instance;
    }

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
     * The vacation participants job adds only the profile service to the API job base.
     */
    private de.lorletec.core.jobs.vacations.VacationParticipantsJob injectVacationsJob(
        de.lorletec.core.jobs.vacations.VacationParticipantsJob instance) {
      de.lorletec.api.job.base.ApiJobInjector.injectApiClient(instance,apiClient.get());
      de.lorletec.core.jobs.BaseJobInjector.injectSettings(instance,settings.get());
      de.lorletec.core.jobs.BaseJobInjector.injectAuthService(instance,authService.get());
      de.lorletec.core.jobs.vacations.VacationParticipantsJobInjector.injectProfileService(instance,profileService.get());
      return instance;
    }

    private de.lorletec.core.jobs.event.EventJob injectEventJob(
        de.lorletec.core.jobs.event.EventJob instance) {
      de.lorletec.api.job.base.ApiJobInjector.injectApiClient(instance,apiClient.get());
      de.lorletec.core.jobs.BaseJobInjector.injectSettings(instance,settings.get());
      de.lorletec.core.jobs.BaseJobInjector.injectAuthService(instance,authService.get());
      de.lorletec.core.jobs.event.EventJobInjector.injectNewsService(instance,newsService.get());
      return instance;
    }

    /**
     * The adapter receives no ApiClient or EventBus; it takes the comment repository, the image
     * loader provider, preferences and the tracker.
     */
    private ConversationAdapter injectConversationAdapter(ConversationAdapter instance) {
      ConversationAdapterInjector.injectCommentRepository(instance,commentRepositoryProvider.get());
      ConversationAdapterInjector.injectImageLoaderProvider(instance,imageLoaderProvider.get());
      ConversationAdapterInjector.injectPreferences(instance,preferences.get());
      ConversationAdapterInjector.injectTracker(instance,tracker.get());
      return instance;
    }

    private de.lorletec.core.jobs.media.MediaUploadJob injectMediaUploadJob(
        de.lorletec.core.jobs.media.MediaUploadJob instance) {
      de.lorletec.api.job.base.ApiJobInjector.injectApiClient(instance,apiClient.get());
      de.lorletec.core.jobs.BaseJobInjector.injectSettings(instance,settings.get());
      de.lorletec.core.jobs.BaseJobInjector.injectAuthService(instance,authService.get());
      de.lorletec.core.jobs.media.MediaUploadJobInjector.injectAlbumApi(instance,albumApi.get());
      return instance;
    }

    /**
     * The photomission event list job adds only PhotomissionService to the API job base.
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
     * HomeFragment takes ten values, the most of any screen here: the fragment base and eight more
     * set through HomeDependenciesInjector.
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
     * MagazineScreen takes a fresh provideJobFactory() result along with the network client and
     * image loader.
     */
    private de.lorletec.ui.magazine.MagazineScreen injectMagazineScreen(
        de.lorletec.ui.magazine.MagazineScreen instance) {
      MagazineScreenInjector.injectNetworkClient(instance,networkClient.get());
      MagazineScreenInjector.injectImageLoader(instance,imageLoader.get());
      MagazineScreenInjector.injectJobFactory(instance,provideJobFactory());
      return instance;
    }

    /**
     * The adapter is given the image loader provider and settings, and no ApiClient or EventBus.
     */
    private ProfileActivitiesAdapter injectProfileActivitiesAdapter(
        ProfileActivitiesAdapter instance) {
      ProfileActivitiesAdapterHelper.injectSettings(instance,settings.get());
      ProfileActivitiesAdapterHelper.injectImageLoaderProvider(instance,imageLoaderProvider.get());
      return instance;
    }
  }
}
