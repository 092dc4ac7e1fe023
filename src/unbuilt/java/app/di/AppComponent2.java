package app.di;

import app.web.ApiEndpoints;
import app.web.AppPreferences;
import app.web.DeviceUuid;
import app.web.EventProvider;
import app.web.UserStore;

import android.content.Context;
import android.content.res.Resources;

import androidx.lifecycle.LifecycleOwner;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import de.lorletec.core.api.interfaces.ActivityApi;
import de.lorletec.core.api.interfaces.AdApi;
import de.lorletec.core.api.interfaces.AlbumApi;
import de.lorletec.core.api.interfaces.AuthApi;
import de.lorletec.core.api.interfaces.CategoryApi;
import de.lorletec.core.api.interfaces.ConversationApi;
import de.lorletec.core.api.interfaces.CourseApi;
import de.lorletec.core.api.interfaces.DeviceApi;
import de.lorletec.core.api.interfaces.HealthApi;
import de.lorletec.core.api.interfaces.IntegrationsApi;
import de.lorletec.core.api.interfaces.MenuApi;
import de.lorletec.core.api.interfaces.NewsApi;
import de.lorletec.core.api.interfaces.PhotomissionApi;
import de.lorletec.core.api.interfaces.PoiApi;
import de.lorletec.core.api.interfaces.ProfileApi;
import de.lorletec.core.api.interfaces.ProjectApi;
import de.lorletec.core.api.interfaces.RefreshTokenApi;
import de.lorletec.core.api.interfaces.ShopApi;
import de.lorletec.core.api.interfaces.UserApi;
import de.lorletec.core.api.service.ActivityService;
import de.lorletec.core.api.service.AdService;
import de.lorletec.core.api.service.AuthService;
import de.lorletec.core.api.service.AuthServiceFitness;
import de.lorletec.core.api.service.CategoryService;
import de.lorletec.core.api.service.ConversationService;
import de.lorletec.core.api.service.CourseService;
import de.lorletec.core.api.service.HealthService;
import de.lorletec.core.api.service.MenuService;
import de.lorletec.core.api.service.NewsService;
import de.lorletec.core.api.service.PhotomissionService;
import de.lorletec.core.api.service.PoiService;
import de.lorletec.core.api.service.ProfileService;
import de.lorletec.core.api.service.ProjectService;
import de.lorletec.core.api.service.UserService;
import de.lorletec.core.jobs.auth.AuthJob;
import de.lorletec.core.jobs.auth.RegisterJobInjector;
import de.lorletec.core.jobs.profile.ProfileSyncJob;
import de.lorletec.core.jobs.profile.ProfileSyncJobInjector;
import de.lorletec.core.notifications.NotificationActionsBroadcast;
import de.lorletec.ui.auth.fragment.RegisterRalvanexFragment;
import de.lorletec.ui.auth.fragment.SessionFragmentInjector;
import de.lorletec.ui.auth.fragment.RegisterDialogFragment;
import de.lorletec.ui.auth.fragment.AuthSessionInjector;
import de.lorletec.ui.base.BaseActivityNavInjector;
import de.lorletec.ui.livestreams.LivestreamsListActivity;
import de.lorletec.ui.livestreams.adapters.LivestreamsUsersAdapter;
import de.lorletec.ui.messages.ChatActivity;
import de.lorletec.ui.notifications.NotificationsActivity;
import de.lorletec.ui.notifications.NotificationsAdapter;
import de.lorletec.ui.profile.EditVacationActivity;
import de.lorletec.ui.profile.edit.ChangePasswordFragment;
import de.lorletec.ui.profile.edit.ChangePasswordFragmentInjector;
import de.lorletec.ui.profile.edit.EditProfileInjector;
import de.lorletec.ui.profile.edit.main.ProfileEditMenu;

import chat.MessageView;

import fragments.BaseFragmentBinder;
import fragments.BaseFragmentHelper;

import data.CacheFactory;

import notifications.NotificationsAdapterInjector;

import okhttp3.OkHttpClient;

import com.birbit.android.jobqueue.JobManager;
import modules.ApiModule;
import modules.AppModule;

import app.contracts.SessionState;

/**
 * Dagger component for the app graph. Each ComponentImpl owns its own provider set, so anything a
 * provider scopes lives once per component instance, not once per process.
 */
public final class AppComponent2 {
	/**
	 * Each call returns a new factory. Each create() on it builds a separate component, and the
	 * components share no state.
	 */
	public static AppComponent.Factory factory() {
		return new ComponentFactoryImpl();
	}

	/**
	 * Builds the component from the three runtime values supplied by the caller. AppModule and
	 * ApiModule are always created here, so callers cannot pass in their own module instances.
	 */
	private static final class ComponentFactoryImpl implements AppComponent.Factory {
		@Override
		public AppComponent create(Context _context, LifecycleOwner _lifecycleOwnerRef,
				Resources _resources) {
			// Dagger's checkNotNull throws NullPointerException straight away. A null Context,
			// lifecycle owner or Resources therefore fails at creation, not later at the first
			// injection that needs it.
			Preconditions.checkNotNull(_context);
			Preconditions.checkNotNull(_lifecycleOwnerRef);
			Preconditions.checkNotNull(_resources);
			// A fresh AppModule and ApiModule are made on every create(), so module state is never
			// shared between two components.
			return new ComponentImpl(new AppModule(), new ApiModule(), _context, _lifecycleOwnerRef, _resources);
		}
	}

	// Members-injection helpers: each sets the injected dependencies of one type and returns it.
	private static final class ComponentImpl implements AppComponent {
		private final ComponentImpl self = this;

		/**
		 * Field names do not follow their types, so wire by type. apiClient yields
		 * events.EventBus, eventBusProvider yields JobManager, networkClient yields SessionState,
		 * preferences yields BrandThemeController, imageLoader yields app.brand.Analytics, and
		 * analytics yields prefs.PrefsDatabase.
		 */
		private Provider<events.EventBus> apiClient;

		private Provider<Context> context;

		private Provider<Resources> resources;

		private Provider<AppPreferences> appPreferences;

		private Provider<LifecycleOwner> lifecycleOwner;

		private Provider<ApiEndpoints> dataStore;

		private Provider<pusher.PusherClient> cacheManager;

		private Provider<app.brand.BrandThemeController> preferences;

		private Provider<de.lorletec.core.settings.AppSettings> settings;

		private Provider<SessionState> networkClient;

		private Provider<app.brand.Analytics> imageLoader;

		private Provider<JobManager> eventBusProvider;

		private Provider<data.DataCache> dataCache;

		private Provider<comments.CommentRepositoryProvider> commentRepositoryProvider;

		private Provider<AuthService> authService;

		private Provider<de.lorletec.core.settings.SettingsManager> appSettings;

		private Provider<EventProvider> eventProvider;

		private Provider<prefs.PrefsDatabase> analytics;

		private Provider<AdApi> adApiProvider;

		private Provider<images.ImageLoader> imageLoaderHolder;

		private Provider<CacheFactory> cacheFactory;

		private Provider<data.BeaconConfig> beaconConfig;

		private Provider<data.ApiClientHolder> apiClientO;

		private Provider<imaging.BitmapPool> bitmapPool;

		private Provider<DeviceUuid> appConfig;

		private Provider<HealthService> healthService;

		private Provider<ActivityService> activityService;

		private Provider<CourseService> courseService;

		private Provider<ProjectService> projectService;

		private Provider<ConversationService> conversationService;

		private Provider<NewsService> newsService;

		private Provider<AdService> adService;

		private Provider<MenuService> menuService;

		private Provider<PhotomissionService> photomissionService;

		private Provider<PoiService> poiService;

		private Provider<CategoryService> categoryService;

		private Provider<CategoryApi> categoryApi;

		private Provider<MenuApi> menuApi;

		private Provider<data.MenuRepository> menuRepository;

		private Provider<data.ContentCache> contentCache;

		private Provider<NewsApi> newsApi;

		private Provider<AuthApi> authApi;

		private Provider<app.request.SessionStore> analytics2;

		private Provider<app.api.ApiRequestInterceptor> analytics3;

		private Provider<OkHttpClient> okHttpClient;

		private Provider<data.ApiFactory> apiFactory;

		private Provider<data.ApiSession> apiSession;

		private Provider<ProfileApi> profileApi;

		private Provider<PoiApi> poiApi;

		private Provider<ConversationApi> conversationApi;

		private Provider<app.request.AdRequestHandler> conversationCache;

		private Provider<app.request.RequestHandler> adProvider;

		private Provider<ProjectApi> projectApi;

		private Provider<ProfileService> profileService;

		private Provider<app.popup.AdPopupManager> analyticsProvider;

		private Provider<HealthApi> healthApi;

		private Provider<CourseApi> courseApi;

		private Provider<ActivityApi> activityApi;

		private Provider<PhotomissionApi> photomissionApi;

		private Provider<DeviceApi> deviceApi;

		private Provider<ShopApi> shopApi;

		private Provider<UserApi> userApi;

		private Provider<AuthServiceFitness> authFitnessServiceProvider;

		private Provider<UserService> userFitnessServiceProvider;

		private Provider<AlbumApi> albumApi;

		private Provider<RefreshTokenApi> refreshTokenApiProvider;

		private Provider<IntegrationsApi> integrationsApi;

		private Provider<UserStore> routineRepository;

		private Provider<de.lorletec.core.settings.AuthDataStore> userSettings;

		private Provider<com.google.gson.e_2> gson;

		/**
		 * API-backed jobs always get the same three-step prefix first: EventBus through
		 * ApiJobInjector, then settings and authService through BaseJobInjector. The job-specific
		 * injector runs last. Keep that prefix when adding a job of this kind.
		 */
		private de.lorletec.core.jobs.conversation.ConversationJob injectConversationJob(de.lorletec.core.jobs.conversation.ConversationJob instance) {
			// Every get() here runs at injection time, so a provider that throws makes this method
			// throw before the instance is returned.
			de.lorletec.api.job.base.ApiJobInjector.injectApiClient(instance, apiClient.get());
			de.lorletec.core.jobs.BaseJobInjector.injectSettings(instance, settings.get());
			de.lorletec.core.jobs.BaseJobInjector.injectAuthService(instance, authService.get());
			de.lorletec.core.jobs.conversation.ConversationJobInjector.injectConversationApi(instance, conversationApi.get());
			return instance;
		}

		/**
		 * Takes the SessionState, the AppSettings and the AuthDataStore, in that order. Two
		 * settings-like types go to separate setters, so don't swap them.
		 */
		private de.lorletec.ui.profile.edit.main.ProfileEditMenu injectProfileMainFragment(ProfileEditMenu instance) {
			de.lorletec.ui.profile.edit.main.EditProfileFragmentInjector.setSession(instance, networkClient.get());
			de.lorletec.ui.profile.edit.main.EditProfileFragmentInjector.setPreferences(instance, settings.get());
			de.lorletec.ui.profile.edit.main.EditProfileFragmentInjector.setSettings(instance, userSettings.get());
			return instance;
		}

		private de.lorletec.core.jobs.news.NewsJob injectNewsJob(de.lorletec.core.jobs.news.NewsJob instance) {
			de.lorletec.api.job.base.ApiJobInjector.injectApiClient(instance, apiClient.get());
			de.lorletec.core.jobs.BaseJobInjector.injectSettings(instance, settings.get());
			de.lorletec.core.jobs.BaseJobInjector.injectAuthService(instance, authService.get());
			de.lorletec.core.jobs.news.NewsJobInjector.injectNewsService(instance, newsService.get());
			return instance;
		}

		private de.lorletec.core.jobs.music.MusicJob injectMusicJob(de.lorletec.core.jobs.music.MusicJob instance) {
			de.lorletec.api.job.base.ApiJobInjector.injectApiClient(instance, apiClient.get());
			de.lorletec.core.jobs.BaseJobInjector.injectSettings(instance, settings.get());
			de.lorletec.core.jobs.BaseJobInjector.injectAuthService(instance, authService.get());
			de.lorletec.core.jobs.music.MusicJobInjector.injectMenuRepository(instance, menuRepository.get());
			return instance;
		}

		/**
		 * The shared fragment base chain. The ApiInjector and FragmentInjector steps come from
		 * de.lorletec.ui.base, and the BaseFragmentHelper steps add the BrandThemeController
		 * and the SessionState.
		 */
		private BaseFragmentBinder injectBaseFragment(BaseFragmentBinder instance) {
			de.lorletec.ui.base.BaseApiInjector.injectApiClient(instance, apiClient.get());
			de.lorletec.ui.base.BaseFragmentInjector.injectEventBus(instance, eventBusProvider.get());
			BaseFragmentHelper.injectPreferences(instance, preferences.get());
			BaseFragmentHelper.injectNetworkClient(instance, networkClient.get());
			return instance;
		}

		private de.lorletec.ui.home.blocks.training.TrainingBlock injectTrainingBlock(
				de.lorletec.ui.home.blocks.training.TrainingBlock instance) {
			de.lorletec.ui.home.blocks.training.TrainingBlockInjector.injectNetworkClient(instance, networkClient.get());
			de.lorletec.ui.home.blocks.training.TrainingBlockInjector.injectDataStore(instance, dataStore.get());
			de.lorletec.ui.home.blocks.training.TrainingBlockInjector.injectSettings(instance, settings.get());
			return instance;
		}

		private RegisterDialogFragment injectAuthFragment(RegisterDialogFragment instance) {
			AuthSessionInjector.setSession(instance, networkClient.get());
			return instance;
		}

		private de.lorletec.ui.ai.TrainingAiFragment injectAiFragment(de.lorletec.ui.ai.TrainingAiFragment instance) {
			de.lorletec.ui.ai.AiFragmentInjector.injectNetworkClient(instance, networkClient.get());
			// The analytics field holds the prefs.PrefsDatabase provider, which is what
			// injectPrefsDatabase receives.
			de.lorletec.ui.ai.AiFragmentInjector.injectPrefsDatabase(instance, analytics.get());
			de.lorletec.ui.ai.AiFragmentInjector.injectDataStore(instance, dataStore.get());
			de.lorletec.ui.ai.AiFragmentInjector.injectCacheManager(instance, cacheManager.get());
			de.lorletec.ui.ai.AiFragmentInjector.injectJobManager(instance, eventBusProvider.get());
			// The value comes from the imageLoader field, so its type is app.brand.Analytics, not
			// images.ImageLoader.
			de.lorletec.ui.ai.AiFragmentInjector.injectImageLoader(instance, imageLoader.get());
			return instance;
		}

		/**
		 * Follows the fragment base chain, then EditProfileInjector, then a
		 * ChangePasswordFragment-only AuthDataStore setter.
		 */
		private ChangePasswordFragment injectProfileEditFragment(ChangePasswordFragment instance) {
			de.lorletec.ui.base.BaseApiInjector.injectApiClient(instance, apiClient.get());
			de.lorletec.ui.base.BaseFragmentInjector.injectEventBus(instance, eventBusProvider.get());
			EditProfileInjector.injectSettings(instance, settings.get());
			EditProfileInjector.injectSession(instance, networkClient.get());
			ChangePasswordFragmentInjector.setSettings(instance, userSettings.get());
			return instance;
		}

		private de.lorletec.core.jobs.routines.RoutineProfileEditJob injectRoutinesJob(
				de.lorletec.core.jobs.routines.RoutineProfileEditJob instance) {
			de.lorletec.api.job.base.ApiJobInjector.injectApiClient(instance, apiClient.get());
			de.lorletec.core.jobs.BaseJobInjector.injectSettings(instance, settings.get());
			de.lorletec.core.jobs.BaseJobInjector.injectAuthService(instance, authService.get());
			de.lorletec.core.jobs.routines.RoutineProfileEditJobInjector.injectProfileApi(instance, profileApi.get());
			return instance;
		}

		private de.lorletec.core.jobs.activity.ActivityJob injectActivityJob(
				de.lorletec.core.jobs.activity.ActivityJob instance) {
			de.lorletec.api.job.base.ApiJobInjector.injectApiClient(instance, apiClient.get());
			de.lorletec.core.jobs.BaseJobInjector.injectSettings(instance, settings.get());
			de.lorletec.core.jobs.BaseJobInjector.injectAuthService(instance, authService.get());
			de.lorletec.core.jobs.activity.ActivityJobInjector.injectActivityService(instance, activityService.get());
			return instance;
		}

		private de.lorletec.core.jobs.profile.stream.StreamCommentsJob injectProfileStreamJob(
				de.lorletec.core.jobs.profile.stream.StreamCommentsJob instance) {
			de.lorletec.api.job.base.ApiJobInjector.injectApiClient(instance, apiClient.get());
			de.lorletec.core.jobs.BaseJobInjector.injectSettings(instance, settings.get());
			de.lorletec.core.jobs.BaseJobInjector.injectAuthService(instance, authService.get());
			de.lorletec.core.jobs.profile.stream.StreamCommentsJobInjector.injectProfileService(instance, profileService.get());
			// injectPrettyTime receives the EventProvider value.
			de.lorletec.core.jobs.profile.stream.StreamCommentsJobInjector.injectPrettyTime(instance, eventProvider.get());
			return instance;
		}

		private LivestreamsListActivity injectLivestreamsListActivity2(LivestreamsListActivity instance) {
			de.lorletec.ui.base.BaseActivityInjector.injectSettings(instance, settings.get());
			// Activities get Dagger Lazy wrappers for SessionState, JobManager and authService.
			// Each is resolved on its first get() and cached from then on, so building the
			// activity never forces those providers. The settings and BrandThemeController values
			// in the same method are resolved right away.
			de.lorletec.ui.base.BaseActivityInjector.injectNetworkClient(instance, DoubleCheck.lazy(networkClient));
			de.lorletec.ui.base.BaseActivityInjector.injectEventBus(instance, DoubleCheck.lazy(eventBusProvider));
			de.lorletec.ui.base.BaseActivityInjector.injectAuthService(instance, DoubleCheck.lazy(authService));
			BaseActivityNavInjector.injectPreferences(instance, preferences.get());
			return instance;
		}

		private NotificationActionsBroadcast injectNotificationActionsBroadcast2(
				NotificationActionsBroadcast instance) {
			de.lorletec.core.notifications.NotificationActionsInjector.injectEventBus(instance, eventBusProvider.get());
			return instance;
		}

		private AuthJob injectAuthJob(AuthJob instance) {
			de.lorletec.api.job.base.ApiJobInjector.injectApiClient(instance, apiClient.get());
			de.lorletec.core.jobs.BaseJobInjector.injectSettings(instance, settings.get());
			de.lorletec.core.jobs.BaseJobInjector.injectAuthService(instance, authService.get());
			return instance;
		}

		private de.lorletec.ui.profile.edit.training.BodyCompositionFragment injectProfileTrainingFragment(
				de.lorletec.ui.profile.edit.training.BodyCompositionFragment instance) {
			de.lorletec.ui.base.BaseApiInjector.injectApiClient(instance, apiClient.get());
			de.lorletec.ui.base.BaseFragmentInjector.injectEventBus(instance, eventBusProvider.get());
			EditProfileInjector.injectSettings(instance, settings.get());
			EditProfileInjector.injectSession(instance, networkClient.get());
			return instance;
		}

		private de.lorletec.core.jobs.conversation.ConversationRoomJob injectConversationRoomJob(
				de.lorletec.core.jobs.conversation.ConversationRoomJob instance) {
			de.lorletec.api.job.base.ApiJobInjector.injectApiClient(instance, apiClient.get());
			de.lorletec.core.jobs.BaseJobInjector.injectSettings(instance, settings.get());
			de.lorletec.core.jobs.BaseJobInjector.injectAuthService(instance, authService.get());
			de.lorletec.core.jobs.conversation.ConversationRoomJobInjector.injectConversationService(instance, conversationService.get());
			return instance;
		}

		private EditVacationActivity injectEditVacationActivity2(EditVacationActivity instance) {
			de.lorletec.ui.base.BaseActivityInjector.injectSettings(instance, settings.get());
			de.lorletec.ui.base.BaseActivityInjector.injectNetworkClient(instance, DoubleCheck.lazy(networkClient));
			de.lorletec.ui.base.BaseActivityInjector.injectEventBus(instance, DoubleCheck.lazy(eventBusProvider));
			de.lorletec.ui.base.BaseActivityInjector.injectAuthService(instance, DoubleCheck.lazy(authService));
			// EditVacationActivity gets the JobManager twice: lazily through BaseActivityInjector,
			// and eagerly through ActivityDataInjector. Both come from the same provider, so they
			// are the same object only if that provider is scoped.
			de.lorletec.ui.base.ActivityBaseInjector.injectApiClient(instance, apiClient.get());
			de.lorletec.ui.base.ActivityDataInjector.injectEventBus(instance, eventBusProvider.get());
			// setProfileApi receives ProfileApi and setVacationData receives the
			// BrandThemeController.
			de.lorletec.ui.profile.EditVacationActivityInjector.setProfileApi(instance, profileApi.get());
			de.lorletec.ui.profile.EditVacationActivityInjector.setVacationData(instance, preferences.get());
			return instance;
		}

		private de.lorletec.core.jobs.poi.PoiJob injectPoiJob(de.lorletec.core.jobs.poi.PoiJob instance) {
			de.lorletec.api.job.base.ApiJobInjector.injectApiClient(instance, apiClient.get());
			de.lorletec.core.jobs.BaseJobInjector.injectSettings(instance, settings.get());
			de.lorletec.core.jobs.BaseJobInjector.injectAuthService(instance, authService.get());
			de.lorletec.core.jobs.poi.PoiJobInjector.injectPoiApi(instance, poiApi.get());
			de.lorletec.core.jobs.poi.PoiJobInjector.injectNetworkClient(instance, networkClient.get());
			return instance;
		}

		private de.lorletec.core.jobs.profile.stream.ProfileStreamJob injectProfileStreamFeedJob(
				de.lorletec.core.jobs.profile.stream.ProfileStreamJob instance) {
			de.lorletec.api.job.base.ApiJobInjector.injectApiClient(instance, apiClient.get());
			de.lorletec.core.jobs.BaseJobInjector.injectSettings(instance, settings.get());
			de.lorletec.core.jobs.BaseJobInjector.injectAuthService(instance, authService.get());
			de.lorletec.core.jobs.profile.stream.ProfileStreamJobInjector.injectProfileService(instance, profileService.get());
			de.lorletec.core.jobs.profile.stream.ProfileStreamJobInjector.injectPrettyTime(instance, eventProvider.get());
			de.lorletec.core.jobs.profile.stream.ProfileStreamJobInjector.injectJobManager(instance, eventBusProvider.get());
			// Although it is named injectSettings, this step receives the SessionState from the
			// networkClient field. AppSettings has already arrived through BaseJobInjector.
			de.lorletec.core.jobs.profile.stream.ProfileStreamJobInjector.injectSettings(instance, networkClient.get());
			return instance;
		}

		private LivestreamsUsersAdapter injectLivestreamsUsersAdapter2(
				LivestreamsUsersAdapter instance) {
			// Adapters and views use the imageLoaderHolder field, which yields images.ImageLoader.
			// This is a different type from the imageLoader field.
			de.lorletec.ui.livestreams.adapters.LivestreamsUsersAdapterInjector.injectImageLoader(instance, imageLoaderHolder.get());
			return instance;
		}

		private NotificationsActivity injectNotificationsActivity2(NotificationsActivity instance) {
			de.lorletec.ui.base.BaseActivityInjector.injectSettings(instance, settings.get());
			de.lorletec.ui.base.BaseActivityInjector.injectNetworkClient(instance, DoubleCheck.lazy(networkClient));
			de.lorletec.ui.base.BaseActivityInjector.injectEventBus(instance, DoubleCheck.lazy(eventBusProvider));
			de.lorletec.ui.base.BaseActivityInjector.injectAuthService(instance, DoubleCheck.lazy(authService));
			BaseActivityNavInjector.injectPreferences(instance, preferences.get());
			return instance;
		}

		private de.lorletec.core.jobs.auth.RegisterJob injectAuthBackgroundJob(
				de.lorletec.core.jobs.auth.RegisterJob instance) {
			// Coroutine-based jobs get only settings and authService from CoroutineJobInjector.
			// They never receive the EventBus that API jobs get.
			de.lorletec.api.job.base.CoroutineJobInjector.injectSettings(instance, settings.get());
			de.lorletec.api.job.base.CoroutineJobInjector.injectAuthService(instance, authService.get());
			// authService.get() is called once per target field. The CoroutineJobInjector field
			// and the RegisterJobInjector field hold one object only if that provider is scoped.
			RegisterJobInjector.injectAuthService(instance, authService.get());
			return instance;
		}

		private de.lorletec.ui.profile.edit.training.BodyDataFragment injectProfileTrainingEditFragment(
				de.lorletec.ui.profile.edit.training.BodyDataFragment instance) {
			de.lorletec.ui.base.BaseApiInjector.injectApiClient(instance, apiClient.get());
			de.lorletec.ui.base.BaseFragmentInjector.injectEventBus(instance, eventBusProvider.get());
			EditProfileInjector.injectSettings(instance, settings.get());
			EditProfileInjector.injectSession(instance, networkClient.get());
			return instance;
		}

		private ChatActivity injectChatActivity2(ChatActivity instance) {
			de.lorletec.ui.base.BaseActivityInjector.injectSettings(instance, settings.get());
			de.lorletec.ui.base.BaseActivityInjector.injectNetworkClient(instance, DoubleCheck.lazy(networkClient));
			de.lorletec.ui.base.BaseActivityInjector.injectEventBus(instance, DoubleCheck.lazy(eventBusProvider));
			de.lorletec.ui.base.BaseActivityInjector.injectAuthService(instance, DoubleCheck.lazy(authService));
			de.lorletec.ui.base.ActivityBaseInjector.injectApiClient(instance, apiClient.get());
			// The values passed, in order, are PusherClient, JobManager, BrandThemeController,
			// SessionState and app.brand.Analytics. The setter names are not a guide to these
			// types.
			de.lorletec.ui.messages.ChatActivityInjector.setChatActivityRepository(instance, cacheManager.get());
			de.lorletec.ui.messages.ChatActivityInjector.setChatActivityJobQueue(instance, eventBusProvider.get());
			de.lorletec.ui.messages.ChatActivityInjector.setChatActivityEventBus(instance, preferences.get());
			de.lorletec.ui.messages.ChatActivityInjector.setChatActivitySession(instance, networkClient.get());
			de.lorletec.ui.messages.ChatActivityInjector.setChatActivityState(instance, imageLoader.get());
			return instance;
		}

		private de.lorletec.core.jobs.profile.ProfileJob injectProfileJob(
				de.lorletec.core.jobs.profile.ProfileJob instance) {
			de.lorletec.api.job.base.ApiJobInjector.injectApiClient(instance, apiClient.get());
			de.lorletec.core.jobs.BaseJobInjector.injectSettings(instance, settings.get());
			de.lorletec.core.jobs.BaseJobInjector.injectAuthService(instance, authService.get());
			de.lorletec.core.jobs.profile.ProfileJobInjector.injectHealthApi(instance, healthApi.get());
			// This is a second authService.get() beside the BaseJobInjector one. As in
			// RegisterJob, the two fields share an instance only under a scoped provider.
			de.lorletec.core.jobs.profile.ProfileJobInjector.injectAuthService(instance, authService.get());
			de.lorletec.core.jobs.profile.ProfileJobInjector.injectNetworkClient(instance, networkClient.get());
			return instance;
		}

		private de.lorletec.core.integrations.ActivitySyncJob injectIntegrationsJob(
				de.lorletec.core.integrations.ActivitySyncJob instance) {
			de.lorletec.api.job.base.ApiJobInjector.injectApiClient(instance, apiClient.get());
			de.lorletec.core.jobs.BaseJobInjector.injectSettings(instance, settings.get());
			de.lorletec.core.jobs.BaseJobInjector.injectAuthService(instance, authService.get());
			de.lorletec.core.integrations.ActivitySyncInjector.injectActivityApi(instance, activityApi.get());
			de.lorletec.core.integrations.ActivitySyncInjector.injectProfileApi(instance, profileApi.get());
			de.lorletec.core.integrations.ActivitySyncInjector.injectNetworkClient(instance, networkClient.get());
			return instance;
		}

		private ProfileSyncJob injectProfileSyncJob(ProfileSyncJob instance) {
			de.lorletec.api.job.base.ApiJobInjector.injectApiClient(instance, apiClient.get());
			de.lorletec.core.jobs.BaseJobInjector.injectSettings(instance, settings.get());
			de.lorletec.core.jobs.BaseJobInjector.injectAuthService(instance, authService.get());
			ProfileSyncJobInjector.injectProfileService(instance, profileService.get());
			return instance;
		}

		private de.lorletec.api.job.YearlyCheckinStatsJob injectApiJob(
				de.lorletec.api.job.YearlyCheckinStatsJob instance) {
			de.lorletec.api.job.base.CoroutineJobInjector.injectSettings(instance, settings.get());
			de.lorletec.api.job.base.CoroutineJobInjector.injectAuthService(instance, authService.get());
			// The apiClientO field yields data.ApiClientHolder, which is not the events.EventBus
			// held in apiClient.
			de.lorletec.api.job.YearlyCheckinStatsJobInjector.injectApiClientO(instance, apiClientO.get());
			return instance;
		}

		private NotificationsAdapter injectNotificationsAdapter2(NotificationsAdapter instance) {
			NotificationsAdapterInjector.injectImageLoader(instance, imageLoaderHolder.get());
			return instance;
		}

		private RegisterRalvanexFragment injectRegistrationFragment(RegisterRalvanexFragment instance) {
			SessionFragmentInjector.setSession(instance, networkClient.get());
			return instance;
		}

		private de.lorletec.core.jobs.ai.TrainingChatOnboardingJob injectAiJob(
				de.lorletec.core.jobs.ai.TrainingChatOnboardingJob instance) {
			de.lorletec.api.job.base.CoroutineJobInjector.injectSettings(instance, settings.get());
			de.lorletec.api.job.base.CoroutineJobInjector.injectAuthService(instance, authService.get());
			de.lorletec.core.jobs.ai.TrainingChatOnboardingJobInjector.injectProfileApi(instance, profileApi.get());
			// The Gson instance comes from the gson provider typed com.google.gson.e_2.
			de.lorletec.core.jobs.ai.TrainingChatOnboardingJobInjector.injectGson(instance, gson.get());
			de.lorletec.core.jobs.ai.TrainingChatOnboardingJobInjector.injectNetworkClient(instance, networkClient.get());
			return instance;
		}

		private MessageView injectMessageView(MessageView instance) {
			chat.MessageViewInjector.injectImageLoader(instance, imageLoaderHolder.get());
			return instance;
		}

		private de.lorletec.ui.dialog.EgymLoginDialog injectDialogFragment(
				de.lorletec.ui.dialog.EgymLoginDialog instance) {
			// The dialog receives the JobManager as its repository, the EventBus as its timer and
			// the BrandThemeController as its settings.
			de.lorletec.ui.dialog.RecordFieldInjector.injectRepository(instance, eventBusProvider.get());
			de.lorletec.ui.dialog.RecordFieldInjector.injectTimer(instance, apiClient.get());
			de.lorletec.ui.dialog.RecordFieldInjector.injectSettings(instance, preferences.get());
			return instance;
		}

		private de.lorletec.core.jobs.activity.ActivityFetchJob injectActivitySyncJob(
				de.lorletec.core.jobs.activity.ActivityFetchJob instance) {
			de.lorletec.api.job.base.ApiJobInjector.injectApiClient(instance, apiClient.get());
			de.lorletec.core.jobs.BaseJobInjector.injectSettings(instance, settings.get());
			de.lorletec.core.jobs.BaseJobInjector.injectAuthService(instance, authService.get());
			de.lorletec.core.jobs.activity.ActivityFetchJobInjector.injectActivityService(instance, activityService.get());
			// The value comes from the imageLoader field, so injectImageLoader here receives
			// app.brand.Analytics, not images.ImageLoader.
			de.lorletec.core.jobs.activity.ActivityFetchJobInjector.injectImageLoader(instance, imageLoader.get());
			return instance;
		}

		private de.lorletec.core.jobs.profile.ProfileRefreshJob injectProfileRefreshJob(
				de.lorletec.core.jobs.profile.ProfileRefreshJob instance) {
			de.lorletec.api.job.base.ApiJobInjector.injectApiClient(instance, apiClient.get());
			de.lorletec.core.jobs.BaseJobInjector.injectSettings(instance, settings.get());
			de.lorletec.core.jobs.BaseJobInjector.injectAuthService(instance, authService.get());
			de.lorletec.core.jobs.profile.ProfileRefreshJobInjector.injectProfileService(instance, profileService.get());
			return instance;
		}

		/**
		 * Gets only the API-job prefix, with no job-specific injector after it.
		 */
		private sync.SyncJob injectSyncJob(sync.SyncJob instance) {
			de.lorletec.api.job.base.ApiJobInjector.injectApiClient(instance, apiClient.get());
			de.lorletec.core.jobs.BaseJobInjector.injectSettings(instance, settings.get());
			de.lorletec.core.jobs.BaseJobInjector.injectAuthService(instance, authService.get());
			return instance;
		}

		/**
		 * Follows the fragment base chain, then passes AppSettings and the SessionState through
		 * NotificationsFragmentInjector.
		 */
		private de.lorletec.ui.notifications.NotificationsFragment injectNotificationsFragment(
				de.lorletec.ui.notifications.NotificationsFragment instance) {
			de.lorletec.ui.base.BaseApiInjector.injectApiClient(instance, apiClient.get());
			de.lorletec.ui.base.BaseFragmentInjector.injectEventBus(instance, eventBusProvider.get());
			de.lorletec.ui.notifications.NotificationsFragmentInjector.injectSettings(instance, settings.get());
			de.lorletec.ui.notifications.NotificationsFragmentInjector.injectNetworkClient(instance, networkClient.get());
			return instance;
		}
	}
}
