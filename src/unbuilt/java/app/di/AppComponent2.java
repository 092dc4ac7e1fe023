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
import app.popup.AdPopupManager;
import app.brand.Analytics;
import app.brand.BrandThemeController;
import app.events.AppEventBus;
import app.contracts.ImageLoader;
import di.InstanceProvider;
import app.inject.ProviderScopes;
import app.jobs.JobQueueManager;
import app.modules.ApiModule_ProvideAlbumApiFactory;
import app.modules.ApiModule_ProvideApiSessionFactory;
import app.modules.ApiModule_ProvideCategoryApiFactory;
import app.modules.ApiModule_ProvideConversationApiFactory;
import app.modules.ApiModule_ProvideMenuApiFactory;
import app.modules.ApiModule_ProvideMenuRepositoryFactory;
import app.modules.ApiModule_ProvidePhotomissionApiFactory;
import app.modules.ApiModule_ProvideUserApiFactory;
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
import app.web.AppPreferences_Factory;
import app.web.UserStore_Factory;
import com.google.gson.Gson;
import de.lorletec.api.job.ActivateCouponQrWorkerJob;
import de.lorletec.api.job.ActivateCouponQrWorkerJob_MembersInjector;
import de.lorletec.api.job.PoiCheckoutWorkerJob;
import de.lorletec.api.job.PoiCheckoutWorkerJob_MembersInjector;
import de.lorletec.api.job.base.BaseApiJob_MembersInjector;
import de.lorletec.api.job.base.BaseJob_MembersInjector;
import de.lorletec.core.api.service.ActivityService_Factory;
import de.lorletec.core.api.service.CategoryService_Factory;
import de.lorletec.core.api.service.ConversationService_Factory;
import de.lorletec.core.api.service.CourseService_Factory;
import de.lorletec.core.api.service.HealthService_Factory;
import de.lorletec.core.api.service.MenuService_Factory;
import de.lorletec.core.api.service.NewsService_Factory;
import de.lorletec.core.api.service.PhotomissionService_Factory;
import de.lorletec.core.api.service.ProjectService_Factory;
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
import repository.ProfileRepository;
import repository.GymRepository;
import de.lorletec.api.job.SendBeaconDataWorkerJob;
import de.lorletec.core.jobs.event.GetPhotomissionsJob;
import de.lorletec.core.jobs.profile.ProfileJobInjector;
import de.lorletec.core.jobs.profile.ProfileDetailsJob;
import de.lorletec.core.jobs.profile.ProfileDetailsJobInjector;
import de.lorletec.core.jobs.profile.ProfileNewsJob;
import de.lorletec.core.jobs.profile.ProfileNewsJobInjector;
import de.lorletec.ui.base.JobFragmentInjector;
import de.lorletec.ui.base.BaseFragmentInjector;
import de.lorletec.ui.gyms.courses.CourseDetailsActivity;
import de.lorletec.ui.profile.ProfileActivity;
import de.lorletec.ui.profile.SelectPoiActivity;
import session.SessionManager;
import storage.DataStore;
import de.lorletec.core.jobs.poi.GetPoiListGeneralJob;
import de.lorletec.core.jobs.profile.GetPoiMembersJob;
import de.lorletec.core.jobs.profile.ProfileSearchJob;
import de.lorletec.core.jobs.profile.ProfileSearchJobBinder;
import de.lorletec.core.jobs.profile.ProfileSettingsJob;
import de.lorletec.core.jobs.profile.ProfileSettingsJobBinder;
import de.lorletec.core.service.ImageUploadService;
import de.lorletec.core.service.VideoUploadService;
import de.lorletec.ui.ServiceDetailsActivity;
import de.lorletec.ui.base.ShareActivity;
import de.lorletec.ui.gyms.courses.CoursesScheduleActivity;
import de.lorletec.ui.home.blocks.ai.AiScanMealActivity;
import de.lorletec.ui.importData.ImportActivity;
import de.lorletec.ui.importData.work.ImportDataWorker;
import de.lorletec.ui.importData.work.ImportDataWorkerPeriodic;
import de.lorletec.ui.messages.VideoChat;
import de.lorletec.ui.videos.VideoActivity;
import de.lorletec.ui.videos.VideoAdapter;
import de.lorletec.core.cache.CacheManager;
import de.lorletec.api.job.SolariumQrWorkerJob;
import de.lorletec.core.jobs.profile.GetProfessionalProfilesListJob;
import de.lorletec.core.jobs.profile.GetProfileAdvancedInfoJob;
import de.lorletec.core.jobs.profile.ProfileBindingJobBinder;
import de.lorletec.ui.MainActivity;
import de.lorletec.ui.base.MapActivity;
import de.lorletec.ui.base.SimpleTextActivity;
import de.lorletec.ui.base.SingleFragmentActivityInjector;
import de.lorletec.ui.base.SingleFragmentActivityNew;
import de.lorletec.ui.gyms.WOActivity;
import de.lorletec.ui.gyms.WOActivityFieldSetter;
import de.lorletec.ui.profile.edit.ShopSettingsFragment;
import de.lorletec.ui.woym.WOYMActivity;
import de.lorletec.ui.woym.WOYMDetailActivity;
import network.NetworkClient;
import appcore.AccountHelper;
import appcore.AppStateHelper;
import de.customtabs.CustomTabMainActivity;
import de.lorletec.beacons.BleBeaconsService;
import de.lorletec.core.jobs.profile.ProfileListJob;
import de.lorletec.core.jobs.profile.ProfileListJobInjector;
import de.lorletec.core.jobs.profile.ProfileStatusJob;
import de.lorletec.core.jobs.profile.ProfileStatusJobInjector;
import de.lorletec.core.jobs.profile.ProfileUpdateJobInjector;
import de.lorletec.core.jobs.profile.ProfileIntegrationJob;
import de.lorletec.core.jobs.profile.ProfileIntegrationJobInjector;
import de.lorletec.core.jobs.profile.ProfileLoadJob;
import de.lorletec.core.jobs.profile.ProfileLoadJobInjector;
import de.lorletec.core.jobs.profile.ProfileQueryJob;
import de.lorletec.core.jobs.profile.ProfileQueryJobInjector;
import de.lorletec.ui.image.MediasActivity;
import de.lorletec.ui.intro.IntroActivity;
import de.lorletec.ui.messages.adapters.MemberSelectionAdapter;
import de.lorletec.ui.profile.ProfilesActivity;
import de.lorletec.ui.profile.edit.EditFragmentInjector;
import de.lorletec.ui.profile.edit.ProfileSettingsEditFragment;
import de.lorletec.ui.profile.edit.ProfileSettingsEditFragmentInjector;
import de.lorletec.ui.webview.WebViewActivity;
import app.web.DeviceEndpoint;
import app.util2.JsBridge;
import bridge.JsBridgeInjector;
import app.network.ApiClient;
import comments.CommentRepository;
import config.ApiConfig;
import de.lorletec.AppBaseInjector;
import de.lorletec.AppCacheInjector;
import de.lorletec.LorleTecApp;
import de.lorletec.api.job.ApiJobInjector3;
import de.lorletec.api.job.base.ApiJobInjector;
import de.lorletec.api.job.base.ApiJobInjector2;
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
import de.lorletec.core.jobs.project.ProjectEditJob;
import de.lorletec.core.jobs.project.ProjectEditJobInjector;
import de.lorletec.core.jobs.project.ProjectJobBinder;
import de.lorletec.core.jobs.project.ProjectListJob;
import de.lorletec.core.jobs.project.ProjectListJobInjector;
import de.lorletec.core.jobs.project.ProjectSyncJobInjector;
import de.lorletec.core.jobs.routines.RoutineCategoryJobInjector;
import de.lorletec.core.jobs.user.UserJobInjector;
import de.lorletec.core.jobs.vacations.VacationDeleteJobInjector;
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
import network.ApiFactory;
import popup.PopupManager;
import stream.StreamBinder;
import suggest.SuggestFragmentInjector;
import app.profile2.HeaderFeedAdapter;
import de.cyvifen.ui.CardioCoockpitActivity;
import de.brisarex.work.DownloadDataWorker;
import de.lorletec.core.jobs.exercises.GetExercisesListDataJob;
import de.lorletec.core.jobs.profile.MembershipMembersJob;
import de.lorletec.core.jobs.profile.MembershipMembersJobInjector;
import de.lorletec.core.jobs.profile.ProfileTrainTogetherJob;
import de.lorletec.core.jobs.profile.ProfileTrainTogetherJobInjector;
import de.lorletec.core.jobs.profile.ProfileFallbackJob;
import de.lorletec.core.jobs.profile.AuthServiceInjector;
import de.lorletec.core.notifications.RegisterDeviceForPNsJob;
import de.lorletec.ui.auth.RegisterActivity;
import de.lorletec.ui.base.BaseJobFragmentInjector;
import de.lorletec.ui.dialog.MultiSelectListDialog;
import de.lorletec.ui.livestreams.LivestreamDetailActivity;
import de.lorletec.ui.profile.TrainTogetherFilterDialogHelper;
import de.lorletec.ui.profile.TrainTogetherActivity;
import de.lorletec.ui.profile.multimember.MultimemberActivity;
import de.lorletec.ui.subscriptions.CalculateActivity;
import de.lorletec.ui.tags.TagsSearchNewActivity;
import de.lorletec.api.job.PayWithMobileWorkerJob;
import de.lorletec.core.jobs.profile.GetMembershipJob;
import de.lorletec.core.jobs.profile.LoadBlockedUsersJob;
import de.lorletec.core.jobs.profile.LoadMembershipCardJob;
import de.lorletec.core.jobs.profile.LoadProfileVisitorsJob;
import de.lorletec.core.jobs.profile.LoadProfilesPageJob;
import de.lorletec.core.jobs.profile.LoadScoresJob;
import de.lorletec.core.jobs.profile.PhotomissionWodJob;
import de.lorletec.core.jobs.profile.SearchProfilesJob;
import de.lorletec.core.jobs.profile.SportrickAuthJob;
import de.lorletec.core.jobs.profile.UnblockUserJob;
import de.lorletec.core.jobs.profile.UpdateSettingsJob;
import de.lorletec.core.notifications.FCMService;
import de.lorletec.ui.comments.CommentsActivity;
import de.lorletec.ui.comments.CommentsAdapter;
import de.lorletec.ui.home.blocks.ScoringBlock;
import de.lorletec.ui.livestreams.LivestreamsFilterActivity;
import de.lorletec.ui.magazine.MagazineListActivity;
import de.lorletec.ui.profile.edit.CommunitySettingsFragment;
import de.lorletec.ui.profile.edit.ContactDataFragment;
import de.lorletec.beacons.ui.SearchHrActivity;
import de.lorletec.core.jobs.profile.ProfessionalProjectJob;
import de.lorletec.core.jobs.profile.DataExportJob;
import de.lorletec.core.jobs.profile.GetFollowersJob;
import de.lorletec.core.jobs.profile.GetUserPhotos;
import de.lorletec.core.jobs.profile.GetFollowingJob;
import de.lorletec.core.jobs.profile.UpdateProfileJob;
import de.lorletec.core.jobs.profile.MembershipRequests;
import de.lorletec.core.jobs.profile.UpdatePrivacyJob;
import de.lorletec.core.jobs.profile.ProfileVisitJob;
import de.lorletec.core.jobs.profile.PusherEventJob;
import de.lorletec.core.jobs.profile.ProfileStubJob;
import de.lorletec.core.jobs.profile.ProfileStreamJob2;
import de.lorletec.ui.image.PhotosActivity;
import de.lorletec.ui.magazine.MagazineDetailsActivity;
import de.lorletec.ui.messages.adapters.GroupCreateAdapter;
import de.lorletec.ui.playlists.PlaylistsDetailsActivity;
import de.lorletec.ui.profile.edit.ProfessionalSettingsFragment;
import de.lorletec.ui.profile.edit.ProfileSettingsFragment;
import de.lorletec.ui.routine.RoutineCategoryDetailActivity;
import de.lorletec.ui.subscriptions.FnSubActivity;
import queue.BackgroundJobManager;










/**
 * Dagger component for the app graph. Each ComponentImpl owns its own provider set, so anything a
 * provider scopes lives once per component instance, not once per process.
 */
/**
 * AppComponent2 only wraps ComponentImpl, the object that owns every provider and fills injection
 * targets.
 */
/**
 * Wraps the component implementation and exposes nothing else itself.
 */
/**
 * Only a container: ComponentImpl is private, so code outside AppComponent2 can handle it only
 * through the AppComponent interface.
 */
// Member injection for the app's activities, fragments, views and jobs.
/**
 * Holds the component implementation as a nested class and declares no members of its own.
 */
/**
 * Holds the component that fills in dependencies on objects which are already built. Each inject
 * method writes fields through static setter helpers and returns the same instance it was given,
 * so a caller can inject and use the object in one expression.
 */
/**
 * Outer holder for ComponentImpl. It is final and declares no members of its own.
 */
/**
 * Holds the implementation of AppComponent. The implementation is private, so code outside this
 * file reaches it only through the AppComponent interface.
 */
/**
 * Holder for the component implementation. The implementation type is private, so code outside
 * this class reaches it only through the AppComponent interface.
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
    /**
     * Static nested, so it keeps no reference to an enclosing AppComponent2 instance. Final, so no
     * subclass can add or override inject overloads. Each AppComponent entry point lands here and
     * forwards to a private helper that takes the same target.
     */
    
  /**
   * Each inject overload hands the instance to a private helper, which sets that type's members
   * from the provider fields below. Java picks the overload by the static type at the call site.
   * An object passed as a declared supertype therefore gets only the supertype's injection, not
   * its own class's.
   */
  
    // Generated dependency graph: each inject method fills the members of one job, activity or dialog.
    
  /**
   * Each inject method reads its dependencies from the provider fields below at call time. A
   * dependency is fetched when the object is injected, not when the component is created.
   */
  
    // Component implementation: each inject method hands a target its dependencies.
    
    /**
     * Each inject method below fills a caller-supplied instance and returns that same instance.
     * Every step dereferences one of the holder fields, so all fields must be assigned before any
     * inject method runs; a null field throws NullPointerException at the first step that reads
     * it, leaving the target partly injected.
     */
    
    // Holds the providers of the dependency graph; each inject method fills the members of one type.
    
    /**
     * Every provider field must be assigned before any inject method runs. An unassigned field
     * makes its get() throw NullPointerException in the middle of an injection, leaving the target
     * partly filled. Each get() is a separate request to that provider, so whether two targets
     * share an instance depends on the provider's scope, not on these methods.
     */
    
  /**
   * Each field holds one InstanceProvider, and the inject methods copy values from them into
   * targets through the *_MembersInjector helpers. Every provider an inject method reads must
   * already be assigned, because get() on a null field throws NullPointerException.
   */
  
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
    /**
     * None of these provider fields is assigned inside the inject methods, yet every method
     * dereferences some of them. All of them must be set before the first inject call, or that
     * call throws a NullPointerException.
     */
    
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
      ApiJobInjector.setApiClient(instance, apiClient.get());
      BaseJobInjector.setSettings(instance, settings.get());
      BaseJobInjector.setAuthService(instance, authService.get());
      ActivityJobInjector.setActivityApi(instance, activityApi.get());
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
    /**
     * AuthJob needs only the three members shared by BaseJob and CoreJob.
     */
    
		private AuthJob injectAuthJob(AuthJob instance) {
			de.lorletec.api.job.base.ApiJobInjector.injectApiClient(instance, apiClient.get());
			de.lorletec.core.jobs.BaseJobInjector.injectSettings(instance, settings.get());
			de.lorletec.core.jobs.BaseJobInjector.injectAuthService(instance, authService.get());
        BaseJob_MembersInjector.injectAppEventBus(instance, apiClient.get());
        CoreJob_MembersInjector.injectAppSettings(instance, settings.get());
        CoreJob_MembersInjector.injectAuthService(instance, authService.get());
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
            de.lorletec.api.job.base.BaseJobInjector.injectEventBus(instance,this.apiClient.get());
            de.lorletec.core.jobs.AppJobInjector.injectSettings(instance,this.settings.get());
            de.lorletec.core.jobs.AppJobInjector.injectAuthService(instance,this.authService.get());
            de.lorletec.core.jobs.poi.PoiJobInjector.injectSessionState(instance,this.networkClient.get());
            de.lorletec.core.jobs.poi.PoiJobInjector.injectProfileService(instance,this.profileService.get());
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
    /**
     * ProfileSyncJob has the widest set of dependencies. It takes projectApi directly, and both
     * the SettingsManager and AppSettings types.
     */
    
		private ProfileSyncJob injectProfileSyncJob(ProfileSyncJob instance) {
			de.lorletec.api.job.base.ApiJobInjector.injectApiClient(instance, apiClient.get());
			de.lorletec.core.jobs.BaseJobInjector.injectSettings(instance, settings.get());
			de.lorletec.core.jobs.BaseJobInjector.injectAuthService(instance, authService.get());
			ProfileSyncJobInjector.injectProfileService(instance, profileService.get());
        BaseJob_MembersInjector.injectAppEventBus(instance, apiClient.get());
        CoreJob_MembersInjector.injectAppSettings(instance, settings.get());
        CoreJob_MembersInjector.injectAuthService(instance, authService.get());
        ProfileSyncJob_MembersInjector.injectProjectApi(instance, projectApi.get());
        ProfileSyncJob_MembersInjector.injectProfileService(instance, profileService.get());
        ProfileSyncJob_MembersInjector.injectSessionState(instance, networkClient.get());
        ProfileSyncJob_MembersInjector.injectSettingsManager(instance, appSettings.get());
        ProfileSyncJob_MembersInjector.injectGson(instance, gson.get());
        ProfileSyncJob_MembersInjector.injectAuthDataStore(instance, userSettings.get());
            de.lorletec.api.job.base.BaseJobInjector.injectEventBus(instance,this.apiClient.get());
            de.lorletec.core.jobs.AppJobInjector.injectSettings(instance,this.settings.get());
            de.lorletec.core.jobs.AppJobInjector.injectAuthService(instance,this.authService.get());
            ProfileSyncJobInjector.injectProfileService(instance,this.profileService.get());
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
      ApiJobInjector.setApiClient(instance, apiClient.get());
      BaseJobInjector.setSettings(instance, settings.get());
      BaseJobInjector.setAuthService(instance, authService.get());
      UserJobInjector.setUserApi(instance, userApi.get());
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
    /**
     * ProfileUpdateJob has four extra fields beyond the common job setup. networkClient is passed
     * to the setter named setSettings, and healthApi to setHealthService.
     */
    
    private ProfileUpdateJob injectProfileUpdateJob(ProfileUpdateJob instance) {
        BaseJob_MembersInjector.injectAppEventBus(instance, apiClient.get());
        CoreJob_MembersInjector.injectAppSettings(instance, settings.get());
        CoreJob_MembersInjector.injectAuthService(instance, authService.get());
        // ConversationService is requested eagerly here, while LoginJob defers it through
        // ProviderScopes.lazy.
        ProfileUpdateJob_MembersInjector.injectConversationService(instance, conversationService.get());
      ApiJobInjector.setApiClient(instance, apiClient.get());
      BaseJobInjector.setSettings(instance, settings.get());
      BaseJobInjector.setAuthService(instance, authService.get());
      ProfileUpdateJobInjector.setProfileService(instance, profileService.get());
      ProfileUpdateJobInjector.setHealthService(instance, healthApi.get());
      ProfileUpdateJobInjector.setSettings(instance, networkClient.get());
      ProfileUpdateJobInjector.setGson(instance, gson.get());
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
        private dagger.internal.Provider<PoiApi> poiApiProvider;
        private dagger.internal.Provider<de.lorletec.core.settings.PoiSettings> poiSettingsProvider;
        private dagger.internal.Provider<PoiService> poiServiceProvider;
        private dagger.internal.Provider<HealthApi> healthApiProvider;
        private dagger.internal.Provider<AuthService> authServiceProvider;
        private dagger.internal.Provider<events.AppEventBus> eventBusProvider;
        private dagger.internal.Provider<ProfileService> profileServiceProvider;
        private dagger.internal.Provider<integrations.BeaconRepository> beaconRepositoryProvider;
        private dagger.internal.Provider<images.ImageLoader> imageLoaderProvider;
        private dagger.internal.Provider<GymRepository> gymRepositoryProvider;
        private dagger.internal.Provider<profiledata.ProfileCache> profileCacheProvider;
        private dagger.internal.Provider<profiledata.ProfileLoader> profileLoaderProvider;
        private dagger.internal.Provider<ActivityApi> activityApiProvider;
        private dagger.internal.Provider<ConversationApi> conversationApiProvider;
        private dagger.internal.Provider<Context> contextProvider;
        private dagger.internal.Provider<com.google.gson.Gson> gsonProvider;
        private dagger.internal.Provider<ActivityService> activityServiceProvider;
        private dagger.internal.Provider<de.lorletec.core.settings.Settings> settingsProvider;
        private dagger.internal.Provider<config.RemoteConfig> remoteConfigProvider;
        private dagger.internal.Provider<location.LocationSource> locationSourceProvider;
        private dagger.internal.Provider<config.ConfigManager> configManagerProvider;
        private dagger.internal.Provider<NewsService> newsServiceProvider;
        private dagger.internal.Provider<SessionManager> sessionManagerProvider;
        private dagger.internal.Provider<PhotomissionApi> photomissionApiProvider;
        private dagger.internal.Provider<AuthApi> authApiProvider;
        private dagger.internal.Provider<ProfileApi> profileApiProvider;
        private dagger.internal.Provider<integrations.MusicService> musicServiceProvider;
        private dagger.internal.Provider<de.lorletec.core.settings.AppSettings> appSettingsProvider;
        private dagger.internal.Provider<ProfileRepository> profileRepositoryProvider;
        private dagger.internal.Provider<AlbumApi> albumApiProvider;
        private dagger.internal.Provider<ProjectApi> projectApiProvider;
        private dagger.internal.Provider<integrations.BeaconApiClient> beaconApiClientProvider;
        private dagger.internal.Provider<JobManager> jobManagerProvider;
        private dagger.internal.Provider<chat.ChatClient> chatClientProvider;
        /**
         * Always refers to this same instance, because it is initialized from this.
         */
        
        private final AppComponent2.ComponentImpl componentImpl = this;

        /**
         * Job classes receive the event bus, settings and auth service first, then their own
         * dependencies. Keep that prefix when adding a job. Returns the same instance it was
         * given, now filled, so the call can be chained.
         */
        private de.lorletec.core.jobs.poi.GetPoiJob injectGetPoiJob(de.lorletec.core.jobs.poi.GetPoiJob job) {
            de.lorletec.api.job.base.BaseJobInjector.injectEventBus(job, eventBusProvider.get());
            de.lorletec.core.jobs.ApiJobInjector.injectSettings(job, settingsProvider.get());
            de.lorletec.core.jobs.ApiJobInjector.injectAuthService(job, authServiceProvider.get());
            // Besides the POI service, this job gets the config manager, which the other POI jobs
            // here do not receive.
            de.lorletec.core.jobs.poi.GetPoiJobInjector.injectPoiService(job, poiServiceProvider.get());
            de.lorletec.core.jobs.poi.GetPoiJobInjector.injectConfigManager(job, configManagerProvider.get());
            return job;
        }

        private ProfileJob injectProfileJob(ProfileJob job) {
            de.lorletec.api.job.base.BaseJobInjector.injectEventBus(job, eventBusProvider.get());
            de.lorletec.core.jobs.ApiJobInjector.injectSettings(job, settingsProvider.get());
            de.lorletec.core.jobs.ApiJobInjector.injectAuthService(job, authServiceProvider.get());
            ProfileJobInjector.injectProfileService(job, profileServiceProvider.get());
            return job;
        }

        /**
         * Blocks, views, adapters and dialogs like this one get only the fields of their own
         * injector, with no base event bus, settings or job manager.
         */
        private de.lorletec.ui.home.blocks.ai.AiBlock injectAiBlock(de.lorletec.ui.home.blocks.ai.AiBlock block) {
            de.lorletec.ui.home.blocks.ai.AiBlockInjector.injectProfileRepository(block, profileRepositoryProvider.get());
            return block;
        }

        /**
         * The three ConversationFragmentInjector calls are also made for ChatFragment; a change to
         * them needs the same change there.
         */
        private de.lorletec.ui.messages.ConversationsFragment injectConversationsFragment(de.lorletec.ui.messages.ConversationsFragment fragment) {
            BaseFragmentInjector.injectEventBus(fragment, eventBusProvider.get());
            JobFragmentInjector.injectJobManager(fragment, jobManagerProvider.get());
            de.lorletec.ui.messages.ConversationFragmentInjector.injectSessionManager(fragment, sessionManagerProvider.get());
            de.lorletec.ui.messages.ConversationFragmentInjector.injectSettings(fragment, settingsProvider.get());
            de.lorletec.ui.messages.ConversationFragmentInjector.injectChatClient(fragment, chatClientProvider.get());
            return fragment;
        }

        private de.lorletec.core.jobs.media.AlbumJob injectAlbumJob(de.lorletec.core.jobs.media.AlbumJob job) {
            de.lorletec.api.job.base.BaseJobInjector.injectEventBus(job, eventBusProvider.get());
            de.lorletec.core.jobs.ApiJobInjector.injectSettings(job, settingsProvider.get());
            de.lorletec.core.jobs.ApiJobInjector.injectAuthService(job, authServiceProvider.get());
            de.lorletec.core.jobs.media.AlbumJobInjector.injectAlbumApi(job, albumApiProvider.get());
            return job;
        }

        private GetPhotomissionsJob injectGetPhotomissionsJob(GetPhotomissionsJob job) {
            de.lorletec.api.job.base.BaseJobInjector.injectEventBus(job, eventBusProvider.get());
            de.lorletec.core.jobs.ApiJobInjector.injectSettings(job, settingsProvider.get());
            de.lorletec.core.jobs.ApiJobInjector.injectAuthService(job, authServiceProvider.get());
            de.lorletec.core.jobs.event.GetPhotomissionsJobInjector.injectPhotomissionApi(job, photomissionApiProvider.get());
            // DoubleCheck.lazy wraps the provider in a Lazy that calls get() at most once, on the
            // first use, and caches the result behind a lock. Building this job therefore does not
            // build the session manager. Each DoubleCheck.lazy call makes its own wrapper, so two
            // injected Lazy handles never share one cached value.
            de.lorletec.core.jobs.event.GetPhotomissionsJobInjector.injectSessionManager(job, dagger.internal.DoubleCheck.lazy(sessionManagerProvider));
            return job;
        }

        private de.lorletec.core.jobs.auth.AuthJob injectAuthJob(de.lorletec.core.jobs.auth.AuthJob job) {
            de.lorletec.api.job.base.BaseJobInjector.injectEventBus(job, eventBusProvider.get());
            de.lorletec.core.jobs.ApiJobInjector.injectSettings(job, settingsProvider.get());
            de.lorletec.core.jobs.ApiJobInjector.injectAuthService(job, authServiceProvider.get());
            de.lorletec.core.jobs.auth.AuthJobInjector.injectAuthApi(job, authApiProvider.get());
            return job;
        }

        /**
         * Same set and order as RalvanexDetailsFragment: event bus, job manager, then the two
         * EditProfileInjector fields.
         */
        private de.lorletec.ui.profile.edit.ralvanex.RalvanexFragment injectRalvanexFragment(de.lorletec.ui.profile.edit.ralvanex.RalvanexFragment fragment) {
            BaseFragmentInjector.injectEventBus(fragment, eventBusProvider.get());
            JobFragmentInjector.injectJobManager(fragment, jobManagerProvider.get());
            EditProfileInjector.injectSettings(fragment, settingsProvider.get());
            EditProfileInjector.injectSessionManager(fragment, sessionManagerProvider.get());
            BaseFragmentInjector.injectEventBus(fragment, apiClient.get());
            JobFragmentInjector.injectJobManager(fragment, eventBusProvider.get());
            EditProfileInjector.injectSettings(fragment, settings.get());
            EditProfileInjector.injectSessionState(fragment, networkClient.get());
            return fragment;
        }

        /**
         * Injectors run in a fixed order: base activity, event activity, job activity, profile
         * base, then profile-specific. Insert new calls at the matching level so the general setup
         * stays ahead of the specific one.
         */
        private ProfileActivity injectProfileActivity(ProfileActivity activity) {
            de.lorletec.ui.base.BaseActivityInjector.injectSettings(activity, settingsProvider.get());
            // Session manager, job manager and auth service arrive here only as Lazy handles, so
            // nothing is built until the activity first asks. The session manager and job manager
            // are also passed eagerly further down through other injectors, so this activity holds
            // both a deferred and an immediate handle to each.
            de.lorletec.ui.base.BaseActivityInjector.injectSessionManager(activity, dagger.internal.DoubleCheck.lazy(sessionManagerProvider));
            de.lorletec.ui.base.BaseActivityInjector.injectJobManager(activity, dagger.internal.DoubleCheck.lazy(jobManagerProvider));
            de.lorletec.ui.base.BaseActivityInjector.injectAuthService(activity, dagger.internal.DoubleCheck.lazy(authServiceProvider));
            de.lorletec.ui.base.EventActivityInjector.injectEventBus(activity, eventBusProvider.get());
            de.lorletec.ui.base.JobActivityInjector.injectJobManager(activity, jobManagerProvider.get());
            de.lorletec.ui.profile.ProfileBaseActivityInjector.injectGymRepository(activity, gymRepositoryProvider.get());
            de.lorletec.ui.profile.ProfileBaseActivityInjector.injectProfileLoader(activity, profileLoaderProvider.get());
            de.lorletec.ui.profile.ProfileBaseActivityInjector.injectSessionManager(activity, sessionManagerProvider.get());
            de.lorletec.ui.profile.ProfileActivityInjector.injectConfigManager(activity, configManagerProvider.get());
            de.lorletec.ui.profile.ProfileActivityInjector.injectProfileCache(activity, profileCacheProvider.get());
            de.lorletec.ui.profile.ProfileActivityInjector.injectProfileRepository(activity, profileRepositoryProvider.get());
            return activity;
        }

        private de.lorletec.core.jobs.tags.TagsJob injectTagsJob(de.lorletec.core.jobs.tags.TagsJob job) {
            de.lorletec.api.job.base.BaseJobInjector.injectEventBus(job, eventBusProvider.get());
            de.lorletec.core.jobs.ApiJobInjector.injectSettings(job, settingsProvider.get());
            de.lorletec.core.jobs.ApiJobInjector.injectAuthService(job, authServiceProvider.get());
            // Tags load through the POI API directly, with the gym repository alongside.
            de.lorletec.core.jobs.tags.TagsJobInjector.injectPoiApi(job, poiApiProvider.get());
            de.lorletec.core.jobs.tags.TagsJobInjector.injectGymRepository(job, gymRepositoryProvider.get());
            return job;
        }

        private ProfileDetailsJob injectProfileDetailsJob(ProfileDetailsJob job) {
            de.lorletec.api.job.base.BaseJobInjector.injectEventBus(job, eventBusProvider.get());
            de.lorletec.core.jobs.ApiJobInjector.injectSettings(job, settingsProvider.get());
            de.lorletec.core.jobs.ApiJobInjector.injectAuthService(job, authServiceProvider.get());
            ProfileDetailsJobInjector.injectProfileService(job, profileServiceProvider.get());
            return job;
        }
        /**
         * Only ActivityApi is added to the AuthApiJobInjector pair; no EventBus is set.
         */
        
        private de.lorletec.core.jobs.ai.AiJob injectAiJob(de.lorletec.core.jobs.ai.AiJob job) {
            // Worker-style classes go through BaseWorkerInjector. It receives settings and auth
            // service but no event bus, unlike the job classes, which get theirs from
            // BaseJobInjector.
            de.lorletec.api.job.base.BaseWorkerInjector.injectSettings(job, settingsProvider.get());
            de.lorletec.api.job.base.BaseWorkerInjector.injectAuthService(job, authServiceProvider.get());
            de.lorletec.core.jobs.ai.AiJobInjector.injectSessionManager(job, sessionManagerProvider.get());
            de.lorletec.core.jobs.ai.AiJobInjector.injectActivityApi(job, activityApiProvider.get());
            // Gson is handed over as a Lazy, so it is only obtained if the job calls get() on it.
            de.lorletec.core.jobs.ai.AiJobInjector.injectGson(job, dagger.internal.DoubleCheck.lazy(gsonProvider));
            de.lorletec.api.job.base.AuthApiJobInjector.injectSettings(job, settings.get());
            de.lorletec.api.job.base.AuthApiJobInjector.injectAuthService(job, authService.get());
            de.lorletec.core.jobs.ai.AiJobInjector.injectActivityApi(job, activityApi.get());
            return job;
        }

        /**
         * Receives the same event bus, job manager and conversation injections as
         * ConversationsFragment, plus the config manager.
         */
        private de.lorletec.ui.messages.ChatFragment injectChatFragment(de.lorletec.ui.messages.ChatFragment fragment) {
            BaseFragmentInjector.injectEventBus(fragment, eventBusProvider.get());
            JobFragmentInjector.injectJobManager(fragment, jobManagerProvider.get());
            de.lorletec.ui.messages.ConversationFragmentInjector.injectSessionManager(fragment, sessionManagerProvider.get());
            de.lorletec.ui.messages.ConversationFragmentInjector.injectSettings(fragment, settingsProvider.get());
            de.lorletec.ui.messages.ConversationFragmentInjector.injectChatClient(fragment, chatClientProvider.get());
            de.lorletec.ui.messages.ChatFragmentInjector.injectConfigManager(fragment, configManagerProvider.get());
            return fragment;
        }

        private de.lorletec.core.jobs.poi.NearbyPoiJob injectNearbyPoiJob(de.lorletec.core.jobs.poi.NearbyPoiJob job) {
            de.lorletec.api.job.base.BaseJobInjector.injectEventBus(job, eventBusProvider.get());
            de.lorletec.core.jobs.ApiJobInjector.injectSettings(job, settingsProvider.get());
            de.lorletec.core.jobs.ApiJobInjector.injectAuthService(job, authServiceProvider.get());
            // Nearby lookups get POI settings and a location source instead of a POI service.
            de.lorletec.core.jobs.poi.NearbyPoiJobInjector.injectPoiSettings(job, poiSettingsProvider.get());
            de.lorletec.core.jobs.poi.NearbyPoiJobInjector.injectLocationSource(job, locationSourceProvider.get());
            return job;
        }

        private account.AccountJob injectAccountJob(account.AccountJob job) {
            de.lorletec.api.job.base.BaseJobInjector.injectEventBus(job, eventBusProvider.get());
            de.lorletec.core.jobs.ApiJobInjector.injectSettings(job, settingsProvider.get());
            de.lorletec.core.jobs.ApiJobInjector.injectAuthService(job, authServiceProvider.get());
            account.AccountJobInjector.injectProfileApi(job, profileApiProvider.get());
            return job;
        }

        private de.lorletec.ui.profile.edit.EditProfileAdapter injectEditProfileAdapter(de.lorletec.ui.profile.edit.EditProfileAdapter adapter) {
            de.lorletec.ui.profile.edit.EditProfileAdapterInjector.injectSessionManager(adapter, sessionManagerProvider.get());
            return adapter;
        }

        /**
         * Settings and auth service go to the base worker injector before the membership-specific
         * profile API and session manager.
         */
        private membership.MembershipWorker injectMembershipWorker(membership.MembershipWorker worker) {
            de.lorletec.api.job.base.BaseWorkerInjector.injectSettings(worker, settingsProvider.get());
            de.lorletec.api.job.base.BaseWorkerInjector.injectAuthService(worker, authServiceProvider.get());
            membership.MembershipWorkerInjector.injectProfileApi(worker, profileApiProvider.get());
            membership.MembershipWorkerInjector.injectSessionManager(worker, sessionManagerProvider.get());
            return worker;
        }

        private ProfileNewsJob injectProfileNewsJob(ProfileNewsJob job) {
            de.lorletec.api.job.base.BaseJobInjector.injectEventBus(job, eventBusProvider.get());
            de.lorletec.core.jobs.ApiJobInjector.injectSettings(job, settingsProvider.get());
            de.lorletec.core.jobs.ApiJobInjector.injectAuthService(job, authServiceProvider.get());
            ProfileNewsJobInjector.injectProfileService(job, profileServiceProvider.get());
            // Gets both the profile service and the news service, in that order, after the common
            // job fields.
            ProfileNewsJobInjector.injectNewsService(job, newsServiceProvider.get());
            return job;
        }

        private de.lorletec.ui.auth.fragment.LoginFragment injectLoginFragment(de.lorletec.ui.auth.fragment.LoginFragment fragment) {
            BaseFragmentInjector.injectEventBus(fragment, eventBusProvider.get());
            // The job manager goes through JobDialogFragmentInjector here, not through
            // JobFragmentInjector as in the other fragments.
            de.lorletec.ui.base.JobDialogFragmentInjector.injectJobManager(fragment, jobManagerProvider.get());
            // jobHelper() is called anew for each injection; it is not read from a provider field.
            de.lorletec.ui.auth.fragment.LoginFragmentInjector.injectJobHelper(fragment, jobHelper());
            de.lorletec.ui.auth.fragment.LoginFragmentInjector.injectGson(fragment, gsonProvider.get());
            de.lorletec.ui.auth.fragment.LoginFragmentInjector.injectSessionManager(fragment, sessionManagerProvider.get());
            de.lorletec.ui.auth.fragment.LoginFragmentInjector.injectSettings(fragment, settingsProvider.get());
            // Profile repository and remote config are deferred, so they are created only if the
            // login fragment calls get() on them. Gson, session manager and settings are fetched
            // eagerly.
            de.lorletec.ui.auth.fragment.LoginFragmentInjector.injectProfileRepository(fragment, dagger.internal.DoubleCheck.lazy(profileRepositoryProvider));
            de.lorletec.ui.auth.fragment.LoginFragmentInjector.injectRemoteConfig(fragment, dagger.internal.DoubleCheck.lazy(remoteConfigProvider));
            return fragment;
        }

        private de.lorletec.core.jobs.vacations.VacationsJob injectVacationsJob(de.lorletec.core.jobs.vacations.VacationsJob job) {
            de.lorletec.api.job.base.BaseJobInjector.injectEventBus(job, eventBusProvider.get());
            de.lorletec.core.jobs.ApiJobInjector.injectSettings(job, settingsProvider.get());
            de.lorletec.core.jobs.ApiJobInjector.injectAuthService(job, authServiceProvider.get());
            de.lorletec.core.jobs.vacations.VacationsJobInjector.injectProfileApi(job, profileApiProvider.get());
            return job;
        }

        /**
         * Takes four API-side dependencies (conversation, profile and health APIs, session
         * manager) after the common worker fields.
         */
        private de.lorletec.core.jobs.conversation.ConversationWorker injectConversationWorker(de.lorletec.core.jobs.conversation.ConversationWorker worker) {
            de.lorletec.api.job.base.BaseWorkerInjector.injectSettings(worker, settingsProvider.get());
            de.lorletec.api.job.base.BaseWorkerInjector.injectAuthService(worker, authServiceProvider.get());
            de.lorletec.core.jobs.conversation.ConversationWorkerInjector.injectConversationApi(worker, conversationApiProvider.get());
            de.lorletec.core.jobs.conversation.ConversationWorkerInjector.injectProfileApi(worker, profileApiProvider.get());
            de.lorletec.core.jobs.conversation.ConversationWorkerInjector.injectHealthApi(worker, healthApiProvider.get());
            de.lorletec.core.jobs.conversation.ConversationWorkerInjector.injectSessionManager(worker, sessionManagerProvider.get());
            return worker;
        }

        private de.lorletec.ui.dialog.InfoDialog injectInfoDialog(de.lorletec.ui.dialog.InfoDialog dialog) {
            de.lorletec.ui.dialog.InfoDialogInjector.injectConfigManager(dialog, configManagerProvider.get());
            return dialog;
        }

        /**
         * Worker counterpart of the nearby lookup: profile API plus location source, with settings
         * and auth from the base worker injector.
         */
        private de.lorletec.core.jobs.poi.PoiLocationWorker injectPoiLocationWorker(de.lorletec.core.jobs.poi.PoiLocationWorker worker) {
            de.lorletec.api.job.base.BaseWorkerInjector.injectSettings(worker, settingsProvider.get());
            de.lorletec.api.job.base.BaseWorkerInjector.injectAuthService(worker, authServiceProvider.get());
            de.lorletec.core.jobs.poi.PoiLocationWorkerInjector.injectProfileApi(worker, profileApiProvider.get());
            de.lorletec.core.jobs.poi.PoiLocationWorkerInjector.injectLocationSource(worker, locationSourceProvider.get());
            return worker;
        }

        private de.lorletec.core.jobs.news.NewsJob injectNewsJob(de.lorletec.core.jobs.news.NewsJob job) {
            de.lorletec.api.job.base.BaseJobInjector.injectEventBus(job, eventBusProvider.get());
            de.lorletec.core.jobs.ApiJobInjector.injectSettings(job, settingsProvider.get());
            de.lorletec.core.jobs.ApiJobInjector.injectAuthService(job, authServiceProvider.get());
            de.lorletec.core.jobs.news.NewsJobInjector.injectNewsService(job, newsServiceProvider.get());
            return job;
        }

        private screens.ContentFragment injectContentFragment(screens.ContentFragment fragment) {
            BaseFragmentInjector.injectEventBus(fragment, eventBusProvider.get());
            screens.ContentFragmentInjector.injectSettings(fragment, settingsProvider.get());
            screens.ContentFragmentInjector.injectJobManager(fragment, jobManagerProvider.get());
            // Gson and session manager are deferred, while settings and job manager are fetched
            // eagerly at injection time.
            screens.ContentFragmentInjector.injectGson(fragment, dagger.internal.DoubleCheck.lazy(gsonProvider));
            screens.ContentFragmentInjector.injectSessionManager(fragment, dagger.internal.DoubleCheck.lazy(sessionManagerProvider));
            return fragment;
        }

        private membership.MembershipSyncWorker injectMembershipSyncWorker(membership.MembershipSyncWorker worker) {
            de.lorletec.api.job.base.BaseWorkerInjector.injectSettings(worker, settingsProvider.get());
            de.lorletec.api.job.base.BaseWorkerInjector.injectAuthService(worker, authServiceProvider.get());
            membership.MembershipSyncWorkerInjector.injectProfileApi(worker, profileApiProvider.get());
            membership.MembershipSyncWorkerInjector.injectSessionManager(worker, sessionManagerProvider.get());
            return worker;
        }

        /**
         * The header view gets the image loader, settings and session manager, all fetched eagerly
         * when the view is injected.
         */
        private profileview.ProfileHeaderView injectProfileHeaderView(profileview.ProfileHeaderView view) {
            de.lorletec.ui.profile.ProfileHeaderInjector.injectImageLoader(view, imageLoaderProvider.get());
            de.lorletec.ui.profile.ProfileHeaderInjector.injectSettings(view, settingsProvider.get());
            de.lorletec.ui.profile.ProfileHeaderInjector.injectSessionManager(view, sessionManagerProvider.get());
            return view;
        }

        private SelectPoiActivity injectSelectPoiActivity(SelectPoiActivity activity) {
            de.lorletec.ui.base.BaseActivityInjector.injectSettings(activity, settingsProvider.get());
            // As in ProfileActivity, the session manager and job manager reach this activity
            // twice: lazily through the base injector and eagerly through
            // SelectPoiActivityInjector.
            de.lorletec.ui.base.BaseActivityInjector.injectSessionManager(activity, dagger.internal.DoubleCheck.lazy(sessionManagerProvider));
            de.lorletec.ui.base.BaseActivityInjector.injectJobManager(activity, dagger.internal.DoubleCheck.lazy(jobManagerProvider));
            de.lorletec.ui.base.BaseActivityInjector.injectAuthService(activity, dagger.internal.DoubleCheck.lazy(authServiceProvider));
            de.lorletec.ui.base.EventActivityInjector.injectEventBus(activity, eventBusProvider.get());
            de.lorletec.ui.profile.SelectPoiActivityInjector.injectJobManager(activity, jobManagerProvider.get());
            de.lorletec.ui.profile.SelectPoiActivityInjector.injectSessionManager(activity, sessionManagerProvider.get());
            return activity;
        }

        private de.lorletec.core.jobs.vacations.VacationRequestJob injectVacationRequestJob(de.lorletec.core.jobs.vacations.VacationRequestJob job) {
            de.lorletec.api.job.base.BaseJobInjector.injectEventBus(job, eventBusProvider.get());
            de.lorletec.core.jobs.ApiJobInjector.injectSettings(job, settingsProvider.get());
            de.lorletec.core.jobs.ApiJobInjector.injectAuthService(job, authServiceProvider.get());
            de.lorletec.core.jobs.vacations.VacationRequestJobInjector.injectSessionManager(job, sessionManagerProvider.get());
            de.lorletec.core.jobs.vacations.VacationRequestJobInjector.injectProfileApi(job, profileApiProvider.get());
            return job;
        }

        /**
         * Every dependency of this block is fetched eagerly, including Gson, which other classes
         * here take lazily.
         */
        private de.lorletec.ui.home.blocks.ai.AiChatBlock injectAiChatBlock(de.lorletec.ui.home.blocks.ai.AiChatBlock block) {
            de.lorletec.ui.home.blocks.ai.AiChatBlockInjector.injectChatClient(block, chatClientProvider.get());
            de.lorletec.ui.home.blocks.ai.AiChatBlockInjector.injectGson(block, gsonProvider.get());
            de.lorletec.ui.home.blocks.ai.AiChatBlockInjector.injectProfileRepository(block, profileRepositoryProvider.get());
            de.lorletec.ui.home.blocks.ai.AiChatBlockInjector.injectSessionManager(block, sessionManagerProvider.get());
            de.lorletec.ui.home.blocks.ai.AiChatBlockInjector.injectLocationSource(block, locationSourceProvider.get());
            return block;
        }

        /**
         * This activity gets no event bus, unlike ProfileActivity and SelectPoiActivity. Its job
         * helper comes through JobHelperActivityInjector, also from a fresh jobHelper() call.
         */
        private CourseDetailsActivity injectCourseDetailsActivity(CourseDetailsActivity activity) {
            de.lorletec.ui.base.BaseActivityInjector.injectSettings(activity, settingsProvider.get());
            de.lorletec.ui.base.BaseActivityInjector.injectSessionManager(activity, dagger.internal.DoubleCheck.lazy(sessionManagerProvider));
            de.lorletec.ui.base.BaseActivityInjector.injectJobManager(activity, dagger.internal.DoubleCheck.lazy(jobManagerProvider));
            de.lorletec.ui.base.BaseActivityInjector.injectAuthService(activity, dagger.internal.DoubleCheck.lazy(authServiceProvider));
            activities.JobHelperActivityInjector.injectJobHelper(activity, jobHelper());
            de.lorletec.ui.gyms.courses.CourseDetailsActivityInjector.injectGymRepository(activity, gymRepositoryProvider.get());
            de.lorletec.ui.gyms.courses.CourseDetailsActivityInjector.injectProfileRepository(activity, profileRepositoryProvider.get());
            return activity;
        }
        /**
         * Gson is fetched eagerly here, unlike CardsFragment, which receives it lazily.
         */
        
        private de.lorletec.core.jobs.activity.ActivityJob injectActivityJob(de.lorletec.core.jobs.activity.ActivityJob job) {
            de.lorletec.api.job.base.BaseJobInjector.injectEventBus(job, eventBusProvider.get());
            de.lorletec.core.jobs.ApiJobInjector.injectSettings(job, settingsProvider.get());
            de.lorletec.core.jobs.ApiJobInjector.injectAuthService(job, authServiceProvider.get());
            de.lorletec.core.jobs.activity.ActivityJobInjector.injectActivityService(job, activityServiceProvider.get());
            de.lorletec.api.job.base.BaseJobInjector.injectEventBus(job, apiClient.get());
            de.lorletec.core.jobs.AuthJobInjector.injectSettings(job, settings.get());
            de.lorletec.core.jobs.AuthJobInjector.injectAuthService(job, authService.get());
            de.lorletec.core.jobs.activity.ActivityJobInjector.injectActivityService(job, activityService.get());
            de.lorletec.core.jobs.activity.ActivityJobInjector.injectGson(job, gson.get());
            return job;
        }

        private de.lorletec.core.jobs.music.MusicJob injectMusicJob(de.lorletec.core.jobs.music.MusicJob job) {
            de.lorletec.api.job.base.BaseJobInjector.injectEventBus(job, eventBusProvider.get());
            de.lorletec.core.jobs.ApiJobInjector.injectSettings(job, settingsProvider.get());
            de.lorletec.core.jobs.ApiJobInjector.injectAuthService(job, authServiceProvider.get());
            de.lorletec.core.jobs.music.MusicJobInjector.injectMusicService(job, musicServiceProvider.get());
            return job;
        }

        /**
         * The bottom sheet takes its event bus and job manager from BaseBottomSheetInjector, not
         * from the fragment injectors.
         */
        private screens.ContentBottomSheet injectContentBottomSheet(screens.ContentBottomSheet sheet) {
            de.lorletec.ui.base.BaseBottomSheetInjector.injectEventBus(sheet, eventBusProvider.get());
            de.lorletec.ui.base.BaseBottomSheetInjector.injectJobManager(sheet, jobManagerProvider.get());
            screens.ContentBottomSheetInjector.injectConfigManager(sheet, configManagerProvider.get());
            return sheet;
        }

        private de.lorletec.ui.profile.edit.ralvanex.RalvanexDetailsFragment injectRalvanexDetailsFragment(de.lorletec.ui.profile.edit.ralvanex.RalvanexDetailsFragment fragment) {
            BaseFragmentInjector.injectEventBus(fragment, eventBusProvider.get());
            JobFragmentInjector.injectJobManager(fragment, jobManagerProvider.get());
            EditProfileInjector.injectSettings(fragment, settingsProvider.get());
            EditProfileInjector.injectSessionManager(fragment, sessionManagerProvider.get());
            return fragment;
        }

        private promo.PromoFragment injectPromoFragment(promo.PromoFragment fragment) {
            // Only a deferred Gson is injected; nothing else is set on this fragment.
            promo.PromoFragmentInjector.injectGson(fragment, dagger.internal.DoubleCheck.lazy(gsonProvider));
            return fragment;
        }

        /**
         * This job receives neither settings, auth service nor event bus, only the beacon
         * repository and the beacon API client.
         */
        private SendBeaconDataWorkerJob injectSendBeaconDataWorkerJob(SendBeaconDataWorkerJob job) {
            de.lorletec.api.job.SendBeaconDataWorkerJobInjector.injectBeaconRepository(job, beaconRepositoryProvider.get());
            de.lorletec.api.job.SendBeaconDataWorkerJobInjector.injectBeaconApiClient(job, beaconApiClientProvider.get());
            return job;
        }

        private photos.PhotoGridView injectPhotoGridView(photos.PhotoGridView view) {
            photos.PhotoGridViewInjector.injectImageLoader(view, imageLoaderProvider.get());
            return view;
        }

        private de.lorletec.ui.profile.edit.adapters.ProfileFieldsAdapter injectProfileFieldsAdapter(de.lorletec.ui.profile.edit.adapters.ProfileFieldsAdapter adapter) {
            de.lorletec.ui.profile.edit.adapters.ProfileFieldsAdapterInjector.injectSessionManager(adapter, sessionManagerProvider.get());
            return adapter;
        }

        private media.MediaView injectMediaView(media.MediaView view) {
            media.MediaViewInjector.injectImageLoader(view, imageLoaderProvider.get());
            return view;
        }

        private de.lorletec.core.jobs.profile.ProfileSyncWorker injectProfileSyncWorker(de.lorletec.core.jobs.profile.ProfileSyncWorker worker) {
            de.lorletec.api.job.base.BaseWorkerInjector.injectSettings(worker, settingsProvider.get());
            de.lorletec.api.job.base.BaseWorkerInjector.injectAuthService(worker, authServiceProvider.get());
            de.lorletec.core.jobs.profile.ProfileSyncWorkerInjector.injectProfileApi(worker, profileApiProvider.get());
            de.lorletec.core.jobs.profile.ProfileSyncWorkerInjector.injectProjectApi(worker, projectApiProvider.get());
            de.lorletec.core.jobs.profile.ProfileSyncWorkerInjector.injectSessionManager(worker, sessionManagerProvider.get());
            de.lorletec.core.jobs.profile.ProfileSyncWorkerInjector.injectAppSettings(worker, appSettingsProvider.get());
            // The auth service is fetched a second time for the sync-worker injector. This is a
            // separate get() from the one passed to the base worker injector, so whether both
            // receive the same object depends on the provider's scope.
            de.lorletec.core.jobs.profile.ProfileSyncWorkerInjector.injectAuthService(worker, authServiceProvider.get());
            return worker;
        }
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
        /**
         * After the base job steps, PoiService is the only job-specific dependency.
         */
        
        private de.lorletec.core.jobs.poi.PoiJob injectPoiJob(de.lorletec.core.jobs.poi.PoiJob job) {
            de.lorletec.api.job.base.BaseJobInjector.injectEventBus(job, apiClient.get());
            de.lorletec.core.jobs.AuthJobInjector.injectSettings(job, settings.get());
            de.lorletec.core.jobs.AuthJobInjector.injectAuthService(job, authService.get());
            de.lorletec.core.jobs.poi.PoiJobInjector.injectPoiService(job, poiService.get());
            de.lorletec.core.jobs.poi.PoiJobInjector.injectSessionState(job, networkClient.get());
            de.lorletec.api.job.base.ApiJobInjector.injectApiClient(job, apiClient.get());
            de.lorletec.core.jobs.AppJobInjector.injectSettings(job, settings.get());
            de.lorletec.core.jobs.AppJobInjector.injectAuthService(job, authService.get());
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
         * Three shared job fields, then the course API and the network client.
         */
        
        private de.lorletec.core.jobs.course.CourseJob injectCourseJob(de.lorletec.core.jobs.course.CourseJob job) {
            de.lorletec.api.job.base.BaseJobInjector.injectEventBus(job, apiClient.get());
            de.lorletec.core.jobs.AuthJobInjector.injectSettings(job, settings.get());
            de.lorletec.core.jobs.AuthJobInjector.injectAuthService(job, authService.get());
            de.lorletec.core.jobs.course.CourseJobInjector.injectCourseService(job, courseService.get());
            de.lorletec.api.job.base.BaseJobInjector.injectEventBus(job, eventBusProvider.get());
            de.lorletec.core.jobs.AuthorizedJobInjector.injectSettings(job, settingsProvider.get());
            de.lorletec.core.jobs.AuthorizedJobInjector.injectAuthService(job, authServiceProvider.get());
            de.lorletec.core.jobs.course.CourseJobInjector.injectCourseApi(job, courseApiProvider.get());
            de.lorletec.core.jobs.course.CourseJobInjector.injectNetworkClient(job, networkClientProvider.get());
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
         * Three shared job fields, then the profile service and the network client.
         */
        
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
            de.lorletec.api.job.base.BaseJobInjector.injectEventBus(job, eventBusProvider.get());
            de.lorletec.core.jobs.AuthorizedJobInjector.injectSettings(job, settingsProvider.get());
            de.lorletec.core.jobs.AuthorizedJobInjector.injectAuthService(job, authServiceProvider.get());
            de.lorletec.core.jobs.profile.ProfileSyncJobInjector.injectProfileService(job, profileServiceProvider.get());
            de.lorletec.core.jobs.profile.ProfileSyncJobInjector.injectNetworkClient(job, networkClientProvider.get());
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
        /**
         * Supplies the DeviceUuid. It is read only by MainActivity, and only through dagger.internal.DoubleCheck.b,
         * never through get().
         */
        private dagger.internal.Provider<app.web.DeviceUuid> appConfig;

        /**
         * Supplies the SettingsManager. It is read only by ProfilePoiJob.
         */
        private dagger.internal.Provider<de.lorletec.core.settings.SettingsManager> settingsManager;

        private dagger.internal.Provider<PoiService> poiService;

        private dagger.internal.Provider<IntegrationsApi> integrationsApi;

        private dagger.internal.Provider<AuthService> authService;

        private dagger.internal.Provider<CourseApi> courseApi;

        private dagger.internal.Provider<NewsApi> newsApi;

        private dagger.internal.Provider<app.api.ApiClient> apiClient;

        private dagger.internal.Provider<ProfileService> profileService;

        private dagger.internal.Provider<cache.CacheStore> cacheStore;

        private dagger.internal.Provider<images.ImageLoader> imageLoader;

        private dagger.internal.Provider<EventProvider> eventProvider;

        private dagger.internal.Provider<app.request.SessionStore> sessionStore;

        private dagger.internal.Provider<app.request.RequestHandler> requestHandler;

        private dagger.internal.Provider<ConversationApi> conversationApi;

        private dagger.internal.Provider<Context> context;

        private dagger.internal.Provider<com.google.gson.e_2> gson;

        private dagger.internal.Provider<de.lorletec.core.settings.AppSettings> settings;

        private dagger.internal.Provider<ConversationService> conversationService;

        private dagger.internal.Provider<app.brand.Analytics> analytics;

        private dagger.internal.Provider<ads.AdProvider> adProvider;
        /**
         * This field supplies the BrandThemeController that the dialogs receive, including the one
         * passed to TrainTogetherFilterDialogHelper.setTrainingPartnerData.
         */
        
        /**
         * Despite its name, this supplies the BrandThemeController. Every
         * injectBrandThemeController step in this class reads it.
         */
        private dagger.internal.Provider<app.brand.BrandThemeController> preferences;

        private dagger.internal.Provider<NetworkClient> networkClient;

        private dagger.internal.Provider<storage.ExerciseCache> exerciseCache;

        private dagger.internal.Provider<CategoryService> categoryService;

        private dagger.internal.Provider<ProfileApi> profileApi;

        private dagger.internal.Provider<HealthService> healthService;
        /**
         * This field supplies the AuthDataStore to registration, profile editing and the change
         * email fragment.
         */
        
        /**
         * Supplies the AuthDataStore. It is read only by GetProfileAdvancedInfoJob and
         * ProfessionalSettingsFragment.
         */
        private dagger.internal.Provider<de.lorletec.core.settings.AuthDataStore> userSettings;

        private dagger.internal.Provider<CacheManager> cacheManager;

        private dagger.internal.Provider<tracking.Tracker> tracker;

        private dagger.internal.Provider<ProjectApi> projectApi;
    /**
     * Provider of JobManager. Every job-manager setter in the helpers reads from this field.
     */
    
        /**
         * This field supplies the JobManager, not an event bus. BaseActivityInjector,
         * BaseJobActivityInjector, BaseJobFragmentInjector and ProfileContentPresenterInjector all
         * take their job manager from it.
         */
        
        /**
         * Supplies the JobManager. Every injectJobManager step, wrapped or direct, reads this
         * field.
         */
        private dagger.internal.Provider<JobManager> eventBusProvider;

        private dagger.internal.Provider<push.PusherClient> pusherClient;

        /**
         * ProfileFeedInjector fragments share one set of five dependencies in one order: this one,
         * ProfileRatingsFragment, ProfileServicesFragment and ProfileWoymFragment. A change to the
         * feed dependencies must be applied to all four methods.
         */
        private app.streams.NewsEventFragment injectNewsEventFragment(app.streams.NewsEventFragment newsEventFragment) {
            app.streams.ProfileFeedInjector.injectNetworkClient(newsEventFragment, networkClient.get());
            app.streams.ProfileFeedInjector.injectSettings(newsEventFragment, settings.get());
            app.streams.ProfileFeedInjector.injectEventProvider(newsEventFragment, eventProvider.get());
            app.streams.ProfileFeedInjector.injectApiClient(newsEventFragment, apiClient.get());
            app.streams.ProfileFeedInjector.injectJobManager(newsEventFragment, eventBusProvider.get());
            return newsEventFragment;
        }

        /**
         * The shop screen receives only NetworkClient and CacheManager, with no settings or auth.
         */
        private de.lorletec.ui.shop.ShopScreenFragment injectShopScreenFragment(
                de.lorletec.ui.shop.ShopScreenFragment injectable) {
            de.lorletec.ui.shop.ShopFieldInjector.injectNetworkClient(injectable, networkClient.get());
            de.lorletec.ui.shop.ShopFieldInjector.injectCacheManager(injectable, cacheManager.get());
            return injectable;
        }

        /**
         * Settings, NetworkClient and CacheManager are all that FilterView receives.
         */
        private filter.FilterView injectFilterView(filter.FilterView injectable) {
            filter.FilterViewInjector.injectNetworkClient(injectable, networkClient.get());
            filter.FilterViewInjector.injectSettings(injectable, settings.get());
            filter.FilterViewInjector.injectCacheManager(injectable, cacheManager.get());
            return injectable;
        }

        /**
         * Shared job shape: ApiJobInjector supplies the ApiClient, AppJobInjector supplies
         * settings and authService, and then the job's own injector adds the rest. The same three
         * base steps open every ApiJobInjector job here, so a change to the base dependencies must
         * be repeated in each.
         */
        private de.lorletec.core.jobs.vacations.VacationCoursesJob injectVacationCoursesJob(
                de.lorletec.core.jobs.vacations.VacationCoursesJob job) {
            de.lorletec.api.job.base.ApiJobInjector.injectApiClient(job, apiClient.get());
            de.lorletec.core.jobs.AppJobInjector.injectSettings(job, settings.get());
            de.lorletec.core.jobs.AppJobInjector.injectAuthService(job, authService.get());
            de.lorletec.core.jobs.vacations.VacationCoursesJobInjector.injectCourseApi(job, courseApi.get());
            return job;
        }

        private de.lorletec.core.jobs.profile.ProfileRequestJob injectProfileRequestJob(
                de.lorletec.core.jobs.profile.ProfileRequestJob job) {
            de.lorletec.api.job.base.ApiJobInjector.injectApiClient(job, apiClient.get());
            de.lorletec.core.jobs.AppJobInjector.injectSettings(job, settings.get());
            de.lorletec.core.jobs.AppJobInjector.injectAuthService(job, authService.get());
            de.lorletec.core.jobs.profile.ProfileRequestJobInjector.injectProfileService(job, profileService.get());
            return job;
        }

        /**
         * After the base job steps, this job takes five services. It reads ProfileService as well
         * as the category and news sources.
         */
        private de.lorletec.core.jobs.category.CategoryNewsJob injectCategoryNewsJob(
                de.lorletec.core.jobs.category.CategoryNewsJob job) {
            de.lorletec.api.job.base.ApiJobInjector.injectApiClient(job, apiClient.get());
            de.lorletec.core.jobs.AppJobInjector.injectSettings(job, settings.get());
            de.lorletec.core.jobs.AppJobInjector.injectAuthService(job, authService.get());
            de.lorletec.core.jobs.category.CategoryNewsJobInjector.injectCategoryService(job, categoryService.get());
            de.lorletec.core.jobs.category.CategoryNewsJobInjector.injectNewsApi(job, newsApi.get());
            de.lorletec.core.jobs.category.CategoryNewsJobInjector.injectNetworkClient(job, networkClient.get());
            de.lorletec.core.jobs.category.CategoryNewsJobInjector.injectAnalytics(job, analytics.get());
            de.lorletec.core.jobs.category.CategoryNewsJobInjector.injectProfileService(job, profileService.get());
            return job;
        }

        /**
         * The theme controller here is read from the field named preferences.
         */
        private importdata.ImportSelectDataFragment injectImportSelectDataFragment(
                importdata.ImportSelectDataFragment injectable) {
            importdata.ImportSelectDataFragmentInjector.injectSettings(injectable, settings.get());
            importdata.ImportSelectDataFragmentInjector.injectBrandThemeController(injectable, preferences.get());
            return injectable;
        }

        /**
         * BaseActivityInjector gets networkClient, eventBusProvider and authService through
         * dagger.internal.DoubleCheck.b, which passes the field itself rather than a value taken now, while every later
         * step passes a get() result. The JobManager therefore reaches this activity twice:
         * wrapped at the BaseActivityInjector step and as a direct value at the
         * JobActivityInjector step. Keep both paths when changing the job manager binding.
         */
        private MainActivity injectMainActivity(MainActivity mainActivity) {
            de.lorletec.ui.base.BaseActivityInjector.injectSettings(mainActivity, settings.get());
            de.lorletec.ui.base.BaseActivityInjector.injectNetworkClient(mainActivity, dagger.internal.DoubleCheck.b(networkClient));
            de.lorletec.ui.base.BaseActivityInjector.injectJobManager(mainActivity, dagger.internal.DoubleCheck.b(eventBusProvider));
            de.lorletec.ui.base.BaseActivityInjector.injectAuthService(mainActivity, dagger.internal.DoubleCheck.b(authService));
            de.lorletec.ui.base.BaseApiActivityInjector.injectApiClient(mainActivity, apiClient.get());
            de.lorletec.ui.base.JobActivityInjector.injectJobManager(mainActivity, eventBusProvider.get());
            app.garteno.MainActivityInjector.injectAnalytics(mainActivity, analytics.get());
            app.garteno.MainActivityInjector.injectPusherClient(mainActivity, pusherClient.get());
            app.garteno.MainActivityInjector.injectRequestHandler(mainActivity, requestHandler.get());
            app.garteno.MainActivityInjector.injectTracker(mainActivity, tracker.get());
            app.garteno.MainActivityInjector.injectCacheManager(mainActivity, cacheManager.get());
            de.lorletec.ui.AppActivityInjector.injectGson(mainActivity, gson.get());
            de.lorletec.ui.AppActivityInjector.injectDeviceUuid(mainActivity, dagger.internal.DoubleCheck.b(appConfig));
            de.lorletec.ui.AppActivityInjector.injectAdProvider(mainActivity, adProvider.get());
            return mainActivity;
        }

        private app.streams.ProfileRatingsFragment injectProfileRatingsFragment(
                app.streams.ProfileRatingsFragment profileRatingsFragment) {
            app.streams.ProfileFeedInjector.injectNetworkClient(profileRatingsFragment, networkClient.get());
            app.streams.ProfileFeedInjector.injectSettings(profileRatingsFragment, settings.get());
            app.streams.ProfileFeedInjector.injectEventProvider(profileRatingsFragment, eventProvider.get());
            app.streams.ProfileFeedInjector.injectApiClient(profileRatingsFragment, apiClient.get());
            app.streams.ProfileFeedInjector.injectJobManager(profileRatingsFragment, eventBusProvider.get());
            return profileRatingsFragment;
        }

        /**
         * Edit-profile fragments stack three injectors: BaseFragmentInjector for the ApiClient,
         * JobFragmentInjector for the JobManager, and EditProfileInjector for settings and
         * NetworkClient.
         */
        private ShopSettingsFragment injectShopSettingsFragment(
                ShopSettingsFragment shopSettingsFragment) {
            BaseFragmentInjector.injectApiClient(shopSettingsFragment, apiClient.get());
            JobFragmentInjector.injectJobManager(shopSettingsFragment, eventBusProvider.get());
            EditProfileInjector.injectSettings(shopSettingsFragment, settings.get());
            EditProfileInjector.injectNetworkClient(shopSettingsFragment, networkClient.get());
            return shopSettingsFragment;
        }

        /**
         * This activity uses SimpleApiActivityInjector rather than BaseApiActivityInjector and has
         * no JobActivityInjector step. Its JobManager therefore arrives only in the wrapped form
         * from BaseActivityInjector.
         */
        private WOActivity injectWOActivity(WOActivity wOActivity) {
            de.lorletec.ui.base.BaseActivityInjector.injectSettings(wOActivity, settings.get());
            de.lorletec.ui.base.BaseActivityInjector.injectNetworkClient(wOActivity, dagger.internal.DoubleCheck.b(networkClient));
            de.lorletec.ui.base.BaseActivityInjector.injectJobManager(wOActivity, dagger.internal.DoubleCheck.b(eventBusProvider));
            de.lorletec.ui.base.BaseActivityInjector.injectAuthService(wOActivity, dagger.internal.DoubleCheck.b(authService));
            de.lorletec.ui.base.SimpleApiActivityInjector.injectApiClient(wOActivity, apiClient.get());
            WOActivityFieldSetter.injectGson(wOActivity, gson.get());
            WOActivityFieldSetter.injectPusherClient(wOActivity, pusherClient.get());
            WOActivityFieldSetter.injectCacheManager(wOActivity, cacheManager.get());
            return wOActivity;
        }

        /**
         * After the base job steps, ProfileService is the only job-specific dependency.
         * ProfileRequestJob and ProfileStreamJob share this shape.
         */
        private de.lorletec.core.jobs.profile.ProfileDataJob injectProfileDataJob(
                de.lorletec.core.jobs.profile.ProfileDataJob job) {
            de.lorletec.api.job.base.ApiJobInjector.injectApiClient(job, apiClient.get());
            de.lorletec.core.jobs.AppJobInjector.injectSettings(job, settings.get());
            de.lorletec.core.jobs.AppJobInjector.injectAuthService(job, authService.get());
            de.lorletec.core.jobs.profile.ProfileDataJobInjector.injectProfileService(job, profileService.get());
            return job;
        }

        private de.lorletec.core.jobs.profile.stream.ProfileStreamJob injectProfileStreamJob(
                de.lorletec.core.jobs.profile.stream.ProfileStreamJob job) {
            de.lorletec.api.job.base.ApiJobInjector.injectApiClient(job, apiClient.get());
            de.lorletec.core.jobs.AppJobInjector.injectSettings(job, settings.get());
            de.lorletec.core.jobs.AppJobInjector.injectAuthService(job, authService.get());
            de.lorletec.core.jobs.profile.stream.ProfileStreamJobInjector.injectProfileService(job, profileService.get());
            return job;
        }

        /**
         * Same base job steps as CategoryNewsJob, but without NewsApi or ProfileService.
         */
        private de.lorletec.core.jobs.category.CategoryListJob injectCategoryListJob(
                de.lorletec.core.jobs.category.CategoryListJob job) {
            de.lorletec.api.job.base.ApiJobInjector.injectApiClient(job, apiClient.get());
            de.lorletec.core.jobs.AppJobInjector.injectSettings(job, settings.get());
            de.lorletec.core.jobs.AppJobInjector.injectAuthService(job, authService.get());
            de.lorletec.core.jobs.category.CategoryListJobInjector.injectCategoryService(job, categoryService.get());
            de.lorletec.core.jobs.category.CategoryListJobInjector.injectAnalytics(job, analytics.get());
            de.lorletec.core.jobs.category.CategoryListJobInjector.injectNetworkClient(job, networkClient.get());
            return job;
        }

        /**
         * This job uses ProfileApi directly, while the other profile jobs built on ApiJobInjector
         * take ProfileService.
         */
        private GetProfessionalProfilesListJob injectGetProfessionalProfilesListJob(GetProfessionalProfilesListJob job) {
            de.lorletec.api.job.base.ApiJobInjector.injectApiClient(job, apiClient.get());
            de.lorletec.core.jobs.AppJobInjector.injectSettings(job, settings.get());
            de.lorletec.core.jobs.AppJobInjector.injectAuthService(job, authService.get());
            de.lorletec.core.jobs.profile.GetProfessionalProfilesListJobInjector.injectProfileApi(job, profileApi.get());
            return job;
        }

        /**
         * NetworkClient is the only dependency this dialog receives.
         */
        private importdata.ImportShareWorkoutsDialog injectImportShareWorkoutsDialog(
                importdata.ImportShareWorkoutsDialog injectable) {
            importdata.ImportShareWorkoutsDialogInjector.injectNetworkClient(injectable, networkClient.get());
            return injectable;
        }

        /**
         * The image loader and theme controller come from two separate injectors. Both must run
         * for the view to receive both.
         */
        private media.MediaView injectMediaView(media.MediaView injectable) {
            media.MediaImageInjector.injectImageLoader(injectable, imageLoader.get());
            media.MediaViewInjector.injectBrandThemeController(injectable, preferences.get());
            return injectable;
        }

        private app.streams.ProfileServicesFragment injectProfileServicesFragment(
                app.streams.ProfileServicesFragment profileServicesFragment) {
            app.streams.ProfileFeedInjector.injectNetworkClient(profileServicesFragment, networkClient.get());
            app.streams.ProfileFeedInjector.injectSettings(profileServicesFragment, settings.get());
            app.streams.ProfileFeedInjector.injectEventProvider(profileServicesFragment, eventProvider.get());
            app.streams.ProfileFeedInjector.injectApiClient(profileServicesFragment, apiClient.get());
            app.streams.ProfileFeedInjector.injectJobManager(profileServicesFragment, eventBusProvider.get());
            return profileServicesFragment;
        }

        /**
         * This activity gets only the four base dependencies plus the theme controller. No
         * ApiClient is injected.
         */
        private SimpleTextActivity injectSimpleTextActivity(SimpleTextActivity simpleTextActivity) {
            de.lorletec.ui.base.BaseActivityInjector.injectSettings(simpleTextActivity, settings.get());
            de.lorletec.ui.base.BaseActivityInjector.injectNetworkClient(simpleTextActivity, dagger.internal.DoubleCheck.b(networkClient));
            de.lorletec.ui.base.BaseActivityInjector.injectJobManager(simpleTextActivity, dagger.internal.DoubleCheck.b(eventBusProvider));
            de.lorletec.ui.base.BaseActivityInjector.injectAuthService(simpleTextActivity, dagger.internal.DoubleCheck.b(authService));
            de.lorletec.ui.base.SimpleTextActivityInjector.injectBrandThemeController(simpleTextActivity, preferences.get());
            return simpleTextActivity;
        }

        /**
         * networkClient reaches this activity twice: wrapped through dagger.internal.DoubleCheck.b for
         * BaseActivityInjector and as a get() result for WOYMActivityInjector. The JobManager
         * likewise arrives both ways.
         */
        private WOYMActivity injectWOYMActivity(WOYMActivity wOYMActivity) {
            de.lorletec.ui.base.BaseActivityInjector.injectSettings(wOYMActivity, settings.get());
            de.lorletec.ui.base.BaseActivityInjector.injectNetworkClient(wOYMActivity, dagger.internal.DoubleCheck.b(networkClient));
            de.lorletec.ui.base.BaseActivityInjector.injectJobManager(wOYMActivity, dagger.internal.DoubleCheck.b(eventBusProvider));
            de.lorletec.ui.base.BaseActivityInjector.injectAuthService(wOYMActivity, dagger.internal.DoubleCheck.b(authService));
            de.lorletec.ui.base.BaseApiActivityInjector.injectApiClient(wOYMActivity, apiClient.get());
            de.lorletec.ui.base.JobActivityInjector.injectJobManager(wOYMActivity, eventBusProvider.get());
            de.lorletec.ui.woym.WOYMActivityInjector.injectNetworkClient(wOYMActivity, networkClient.get());
            de.lorletec.ui.woym.WOYMActivityInjector.injectProfileService(wOYMActivity, profileService.get());
            return wOYMActivity;
        }

        /**
         * Settings is the only dependency this dialog receives.
         */
        private de.lorletec.ui.dialog.AutopaymentHintDialog injectAutopaymentHintDialog(
                de.lorletec.ui.dialog.AutopaymentHintDialog autopaymentHintDialog) {
            de.lorletec.ui.dialog.SettingsFieldInjector.injectSettings(autopaymentHintDialog, settings.get());
            return autopaymentHintDialog;
        }

        /**
         * This job takes ConversationService, while the conversation list and send jobs take
         * ConversationApi.
         */
        private de.lorletec.core.jobs.profile.ProfileConversationJob injectProfileConversationJob(
                de.lorletec.core.jobs.profile.ProfileConversationJob job) {
            de.lorletec.api.job.base.ApiJobInjector.injectApiClient(job, apiClient.get());
            de.lorletec.core.jobs.AppJobInjector.injectSettings(job, settings.get());
            de.lorletec.core.jobs.AppJobInjector.injectAuthService(job, authService.get());
            de.lorletec.core.jobs.profile.ProfileConversationJobInjector.injectConversationService(job, conversationService.get());
            return job;
        }

        /**
         * This job uses BaseAuthJobInjector instead of the ApiJob/AppJob pair, so it gets settings
         * and authService but no ApiClient. ProfileApi and NetworkClient come from its own
         * injector.
         */
        private de.lorletec.core.jobs.profile.ProfileApiJob injectProfileApiJob(
                de.lorletec.core.jobs.profile.ProfileApiJob job) {
            de.lorletec.api.job.base.BaseAuthJobInjector.injectSettings(job, settings.get());
            de.lorletec.api.job.base.BaseAuthJobInjector.injectAuthService(job, authService.get());
            de.lorletec.core.jobs.profile.ProfileApiJobInjector.injectProfileApi(job, profileApi.get());
            de.lorletec.core.jobs.profile.ProfileApiJobInjector.injectNetworkClient(job, networkClient.get());
            return job;
        }

        /**
         * After the base job steps, this job adds ProfileService and NetworkClient.
         */
        private de.lorletec.core.jobs.profile.ProfileSyncJob injectProfileSyncJob(
                de.lorletec.core.jobs.profile.ProfileSyncJob job) {
            de.lorletec.api.job.base.ApiJobInjector.injectApiClient(job, apiClient.get());
            de.lorletec.core.jobs.AppJobInjector.injectSettings(job, settings.get());
            de.lorletec.core.jobs.AppJobInjector.injectAuthService(job, authService.get());
            de.lorletec.core.jobs.profile.ProfileSyncJobInjector.injectProfileService(job, profileService.get());
            de.lorletec.core.jobs.profile.ProfileSyncJobInjector.injectNetworkClient(job, networkClient.get());
            return job;
        }

        /**
         * AdProvider is the only dependency this adapter receives.
         */
        private de.lorletec.ui.profile.edit.adapters.IntegrationsAdapter injectIntegrationsAdapter(
                de.lorletec.ui.profile.edit.adapters.IntegrationsAdapter integrationsAdapter) {
            de.lorletec.ui.profile.edit.adapters.AdapterFieldSetter.injectAdProvider(integrationsAdapter, adProvider.get());
            return integrationsAdapter;
        }

        /**
         * Same BaseAuthJobInjector shape as ProfileApiJob, with no ApiClient. The job adds NewsApi
         * and the ExerciseCache.
         */
        private de.lorletec.core.jobs.exercises.ExercisesJob injectExercisesJob(
                de.lorletec.core.jobs.exercises.ExercisesJob job) {
            de.lorletec.api.job.base.BaseAuthJobInjector.injectSettings(job, settings.get());
            de.lorletec.api.job.base.BaseAuthJobInjector.injectAuthService(job, authService.get());
            de.lorletec.core.jobs.exercises.ExercisesJobInjector.injectNewsApi(job, newsApi.get());
            de.lorletec.core.jobs.exercises.ExercisesJobInjector.injectExerciseCache(job, exerciseCache.get());
            return job;
        }

        private app.streams.ProfileWoymFragment injectProfileWoymFragment(
                app.streams.ProfileWoymFragment profileWoymFragment) {
            app.streams.ProfileFeedInjector.injectNetworkClient(profileWoymFragment, networkClient.get());
            app.streams.ProfileFeedInjector.injectSettings(profileWoymFragment, settings.get());
            app.streams.ProfileFeedInjector.injectEventProvider(profileWoymFragment, eventProvider.get());
            app.streams.ProfileFeedInjector.injectApiClient(profileWoymFragment, apiClient.get());
            app.streams.ProfileFeedInjector.injectJobManager(profileWoymFragment, eventBusProvider.get());
            return profileWoymFragment;
        }

        /**
         * Like SimpleTextActivity, it gets the four base dependencies and the theme controller,
         * with no ApiClient.
         */
        private SingleFragmentActivityNew injectSingleFragmentActivityNew(
                SingleFragmentActivityNew singleFragmentActivityNew) {
            de.lorletec.ui.base.BaseActivityInjector.injectSettings(singleFragmentActivityNew, settings.get());
            de.lorletec.ui.base.BaseActivityInjector.injectNetworkClient(singleFragmentActivityNew, dagger.internal.DoubleCheck.b(networkClient));
            de.lorletec.ui.base.BaseActivityInjector.injectJobManager(singleFragmentActivityNew, dagger.internal.DoubleCheck.b(eventBusProvider));
            de.lorletec.ui.base.BaseActivityInjector.injectAuthService(singleFragmentActivityNew, dagger.internal.DoubleCheck.b(authService));
            SingleFragmentActivityInjector.injectBrandThemeController(singleFragmentActivityNew, preferences.get());
            return singleFragmentActivityNew;
        }

        /**
         * The image loader is the only dependency. GalleryItem and PhotoItem follow the same
         * single-step shape.
         */
        private suggest.SuggestImageItem injectSuggestImageItem(suggest.SuggestImageItem injectable) {
            suggest.SuggestImageItemInjector.injectImageLoader(injectable, imageLoader.get());
            return injectable;
        }

        private gallery.GalleryItem injectGalleryItem(gallery.GalleryItem injectable) {
            gallery.GalleryItemInjector.injectImageLoader(injectable, imageLoader.get());
            return injectable;
        }

        /**
         * After the base job steps, ProfileService is the only job-specific dependency.
         */
        private de.lorletec.core.jobs.vacations.VacationsProfileJob injectVacationsProfileJob(
                de.lorletec.core.jobs.vacations.VacationsProfileJob job) {
            de.lorletec.api.job.base.ApiJobInjector.injectApiClient(job, apiClient.get());
            de.lorletec.core.jobs.AppJobInjector.injectSettings(job, settings.get());
            de.lorletec.core.jobs.AppJobInjector.injectAuthService(job, authService.get());
            de.lorletec.core.jobs.vacations.VacationsProfileJobInjector.injectProfileService(job, profileService.get());
            return job;
        }

        /**
         * After the base job steps, ConversationApi is the only job-specific dependency.
         */
        private de.lorletec.core.jobs.conversation.ConversationListJob injectConversationListJob(
                de.lorletec.core.jobs.conversation.ConversationListJob job) {
            de.lorletec.api.job.base.ApiJobInjector.injectApiClient(job, apiClient.get());
            de.lorletec.core.jobs.AppJobInjector.injectSettings(job, settings.get());
            de.lorletec.core.jobs.AppJobInjector.injectAuthService(job, authService.get());
            de.lorletec.core.jobs.conversation.ConversationListJobInjector.injectConversationApi(job, conversationApi.get());
            return job;
        }

        /**
         * authService reaches this job twice: once through BaseAuthJobInjector and once through
         * ProfileBindingJobBinder. Both read the same field. Like the other BaseAuthJobInjector
         * jobs, it receives no ApiClient. The binder supplies its remaining dependencies,
         * including the AuthDataStore held in userSettings.
         */
        private GetProfileAdvancedInfoJob injectGetProfileAdvancedInfoJob(
                GetProfileAdvancedInfoJob getProfileAdvancedInfoJob) {
            de.lorletec.api.job.base.BaseAuthJobInjector.injectSettings(getProfileAdvancedInfoJob, settings.get());
            de.lorletec.api.job.base.BaseAuthJobInjector.injectAuthService(getProfileAdvancedInfoJob, authService.get());
            ProfileBindingJobBinder.injectProfileApi(getProfileAdvancedInfoJob, profileApi.get());
            ProfileBindingJobBinder.injectPoiService(getProfileAdvancedInfoJob, poiService.get());
            ProfileBindingJobBinder.injectProjectApi(getProfileAdvancedInfoJob, projectApi.get());
            ProfileBindingJobBinder.injectAuthService(getProfileAdvancedInfoJob, authService.get());
            ProfileBindingJobBinder.injectHealthService(getProfileAdvancedInfoJob, healthService.get());
            ProfileBindingJobBinder.injectNetworkClient(getProfileAdvancedInfoJob, networkClient.get());
            ProfileBindingJobBinder.injectIntegrationsApi(getProfileAdvancedInfoJob, integrationsApi.get());
            ProfileBindingJobBinder.injectAuthDataStore(getProfileAdvancedInfoJob, userSettings.get());
            ProfileBindingJobBinder.injectAdProvider(getProfileAdvancedInfoJob, adProvider.get());
            return getProfileAdvancedInfoJob;
        }

        /**
         * Same three edit-profile steps as ShopSettingsFragment, followed by
         * SettingsFieldsInjector for the AuthDataStore and AdProvider.
         */
        private de.lorletec.ui.profile.edit.ProfessionalSettingsFragment injectProfessionalSettingsFragment(
                de.lorletec.ui.profile.edit.ProfessionalSettingsFragment professionalSettingsFragment) {
            BaseFragmentInjector.injectApiClient(professionalSettingsFragment, apiClient.get());
            JobFragmentInjector.injectJobManager(professionalSettingsFragment, eventBusProvider.get());
            EditProfileInjector.injectSettings(professionalSettingsFragment, settings.get());
            EditProfileInjector.injectNetworkClient(professionalSettingsFragment, networkClient.get());
            de.lorletec.ui.profile.edit.SettingsFieldsInjector.injectAuthDataStore(professionalSettingsFragment, userSettings.get());
            de.lorletec.ui.profile.edit.SettingsFieldsInjector.injectAdProvider(professionalSettingsFragment, adProvider.get());
            return professionalSettingsFragment;
        }

        /**
         * Same double JobManager path as MainActivity: wrapped for BaseActivityInjector and direct
         * for MapActivityInjector. The theme controller comes from the field named preferences.
         */
        private MapActivity injectMapActivity(MapActivity mapActivity) {
            de.lorletec.ui.base.BaseActivityInjector.injectSettings(mapActivity, settings.get());
            de.lorletec.ui.base.BaseActivityInjector.injectNetworkClient(mapActivity, dagger.internal.DoubleCheck.b(networkClient));
            de.lorletec.ui.base.BaseActivityInjector.injectJobManager(mapActivity, dagger.internal.DoubleCheck.b(eventBusProvider));
            de.lorletec.ui.base.BaseActivityInjector.injectAuthService(mapActivity, dagger.internal.DoubleCheck.b(authService));
            de.lorletec.ui.base.BaseApiActivityInjector.injectApiClient(mapActivity, apiClient.get());
            de.lorletec.ui.base.MapActivityInjector.injectJobManager(mapActivity, eventBusProvider.get());
            de.lorletec.ui.base.MapActivityInjector.injectBrandThemeController(mapActivity, preferences.get());
            return mapActivity;
        }

        /**
         * NetworkClient and Gson, both as get() results, are all this adapter receives.
         */
        private de.lorletec.ui.profile.edit.ProfileEditAdapter injectProfileEditAdapter(
                de.lorletec.ui.profile.edit.ProfileEditAdapter adapter) {
            de.lorletec.ui.profile.edit.adapters.ProfileEditAdapterInjector.injectNetworkClient(adapter, networkClient.get());
            de.lorletec.ui.profile.edit.adapters.ProfileEditAdapterInjector.injectGson(adapter, gson.get());
            return adapter;
        }

        /**
         * This worker takes no base job injector, so it has no settings, auth or ApiClient.
         * cacheStore is passed as a get() result, but gson goes through dagger.internal.DoubleCheck.b as the field
         * itself. These are the only two dependencies it receives.
         */
        private SolariumQrWorkerJob injectSolariumQrWorkerJob(
                SolariumQrWorkerJob solariumQrWorkerJob) {
            de.lorletec.api.job.SolariumQrWorkerJobInjector.injectCacheStore(solariumQrWorkerJob, cacheStore.get());
            de.lorletec.api.job.SolariumQrWorkerJobInjector.injectGson(solariumQrWorkerJob, dagger.internal.DoubleCheck.b(gson));
            return solariumQrWorkerJob;
        }

        /**
         * Same base shape as WOActivity: SimpleApiActivityInjector and no direct JobManager. The
         * remaining steps add the EventProvider and SessionStore.
         */
        private WOYMDetailActivity injectWOYMDetailActivity(WOYMDetailActivity wOYMDetailActivity) {
            de.lorletec.ui.base.BaseActivityInjector.injectSettings(wOYMDetailActivity, settings.get());
            de.lorletec.ui.base.BaseActivityInjector.injectNetworkClient(wOYMDetailActivity, dagger.internal.DoubleCheck.b(networkClient));
            de.lorletec.ui.base.BaseActivityInjector.injectJobManager(wOYMDetailActivity, dagger.internal.DoubleCheck.b(eventBusProvider));
            de.lorletec.ui.base.BaseActivityInjector.injectAuthService(wOYMDetailActivity, dagger.internal.DoubleCheck.b(authService));
            de.lorletec.ui.base.SimpleApiActivityInjector.injectApiClient(wOYMDetailActivity, apiClient.get());
            suggest.WoymDetailInjector.injectEventProvider(wOYMDetailActivity, eventProvider.get());
            suggest.WoymDetailInjector.injectSessionStore(wOYMDetailActivity, sessionStore.get());
            return wOYMDetailActivity;
        }

        private photos.PhotoItem injectPhotoItem(photos.PhotoItem injectable) {
            photos.PhotoItemInjector.injectImageLoader(injectable, imageLoader.get());
            return injectable;
        }

        /**
         * NetworkClient is the only dependency this screen receives.
         */
        private overview.OverviewScreen injectOverviewScreen(overview.OverviewScreen injectable) {
            overview.OverviewScreenInjector.injectNetworkClient(injectable, networkClient.get());
            return injectable;
        }

        /**
         * The send job adds AdProvider and NetworkClient on top of the ConversationApi that the
         * list job also uses.
         */
        private de.lorletec.core.jobs.conversation.ConversationSendJob injectConversationSendJob(
                de.lorletec.core.jobs.conversation.ConversationSendJob job) {
            de.lorletec.api.job.base.ApiJobInjector.injectApiClient(job, apiClient.get());
            de.lorletec.core.jobs.AppJobInjector.injectSettings(job, settings.get());
            de.lorletec.core.jobs.AppJobInjector.injectAuthService(job, authService.get());
            de.lorletec.core.jobs.conversation.ConversationSendJobInjector.injectConversationApi(job, conversationApi.get());
            de.lorletec.core.jobs.conversation.ConversationSendJobInjector.injectAdProvider(job, adProvider.get());
            de.lorletec.core.jobs.conversation.ConversationSendJobInjector.injectNetworkClient(job, networkClient.get());
            return job;
        }

        /**
         * This job takes the widest set of job-specific dependencies. It is the only consumer of
         * settingsManager.
         */
        private de.lorletec.core.jobs.profile.ProfilePoiJob injectProfilePoiJob(
                de.lorletec.core.jobs.profile.ProfilePoiJob job) {
            de.lorletec.api.job.base.ApiJobInjector.injectApiClient(job, apiClient.get());
            de.lorletec.core.jobs.AppJobInjector.injectSettings(job, settings.get());
            de.lorletec.core.jobs.AppJobInjector.injectAuthService(job, authService.get());
            de.lorletec.core.jobs.profile.ProfilePoiJobInjector.injectProfileService(job, profileService.get());
            de.lorletec.core.jobs.profile.ProfilePoiJobInjector.injectPoiService(job, poiService.get());
            de.lorletec.core.jobs.profile.ProfilePoiJobInjector.injectNetworkClient(job, networkClient.get());
            de.lorletec.core.jobs.profile.ProfilePoiJobInjector.injectSettingsManager(job, settingsManager.get());
            de.lorletec.core.jobs.profile.ProfilePoiJobInjector.injectAdProvider(job, adProvider.get());
            return job;
        }
        /**
         * Providers that the inject methods read. A field read with .get() must be assigned before
         * any inject method that uses it runs. If it is null, that call throws
         * NullPointerException, and the target keeps whatever the earlier lines in the method
         * already set.
         */
        private dagger.internal.Provider<appcore.WebViewHelper> webViewHelperProvider;
        private dagger.internal.Provider<IntegrationsApi> integrationsApiProvider;
        private dagger.internal.Provider<CourseApi> courseApiProvider;
        private dagger.internal.Provider<ble.BeaconScanner> beaconScannerProvider;
        private dagger.internal.Provider<display.DisplayHelper> displayHelperProvider;
        private dagger.internal.Provider<AccountHelper> accountHelperProvider;
        private dagger.internal.Provider<features.FeatureManager> featureManagerProvider;
        private dagger.internal.Provider<features.FeatureSettings> featureSettingsProvider;
        private dagger.internal.Provider<com.google.gson.e_2> gsonProvider;
        private dagger.internal.Provider<de.lorletec.core.settings.AppSettings> settingsProvider;
        private dagger.internal.Provider<ConversationService> conversationServiceProvider;
        private dagger.internal.Provider<imaging.ImageCache> imageCacheProvider;
        private dagger.internal.Provider<storage.LocalStore> localStoreProvider;
        private dagger.internal.Provider<imaging.ImageLoader> imageLoaderProvider;
        private dagger.internal.Provider<NetworkClient> networkClientProvider;
        private dagger.internal.Provider<de.lorletec.core.settings.AppConfig> appConfigProvider;
        private dagger.internal.Provider<AppStateHelper> appStateHelperProvider;
        private dagger.internal.Provider<web.WebSettingsStore> webSettingsStoreProvider;

        /**
         * Uses the BaseApiJobInjector pair rather than BaseJobInjector and AuthorizedJobInjector.
         * This job gets settings and auth but no event bus. It returns the same job it was given,
         * so a caller can inject and use the result in one expression.
         */
        private de.lorletec.core.integrations.IntegrationSyncJob injectIntegrationSyncJob(de.lorletec.core.integrations.IntegrationSyncJob job) {
            de.lorletec.api.job.base.BaseApiJobInjector.injectSettings(job, settingsProvider.get());
            de.lorletec.api.job.base.BaseApiJobInjector.injectAuthService(job, authServiceProvider.get());
            de.lorletec.core.integrations.IntegrationSyncJobInjector.injectLocalStore(job, localStoreProvider.get());
            de.lorletec.core.integrations.IntegrationSyncJobInjector.injectIntegrationsApi(job, integrationsApiProvider.get());
            de.lorletec.core.integrations.IntegrationSyncJobInjector.injectNetworkClient(job, networkClientProvider.get());
            return job;
        }

        /**
         * The shared job fields come first: the event bus, then settings and auth through
         * AuthorizedJobInjector. Only after them comes the job's own API. Most job methods below
         * follow this three-call prefix.
         */
        private de.lorletec.core.jobs.conversation.ConversationJob injectConversationJob(de.lorletec.core.jobs.conversation.ConversationJob job) {
            de.lorletec.api.job.base.BaseJobInjector.injectEventBus(job, eventBusProvider.get());
            de.lorletec.core.jobs.AuthorizedJobInjector.injectSettings(job, settingsProvider.get());
            de.lorletec.core.jobs.AuthorizedJobInjector.injectAuthService(job, authServiceProvider.get());
            de.lorletec.core.jobs.conversation.ConversationJobInjector.injectConversationApi(job, conversationApiProvider.get());
            return job;
        }

        /**
         * The shared fragment injectors run before the edit and type-specific ones. The fragment
         * ends up with seven values: event bus, job manager, settings, network client, feature
         * settings, app config and app state helper.
         */
        private ProfileSettingsEditFragment injectProfileSettingsEditFragment(ProfileSettingsEditFragment fragment) {
            BaseFragmentInjector.injectEventBus(fragment, eventBusProvider.get());
            JobFragmentInjector.injectJobManager(fragment, jobManagerProvider.get());
            EditFragmentInjector.injectSettings(fragment, settingsProvider.get());
            EditFragmentInjector.injectNetworkClient(fragment, networkClientProvider.get());
            ProfileSettingsEditFragmentInjector.injectFeatureSettings(fragment, featureSettingsProvider.get());
            ProfileSettingsEditFragmentInjector.injectAppConfig(fragment, appConfigProvider.get());
            ProfileSettingsEditFragmentInjector.injectAppStateHelper(fragment, appStateHelperProvider.get());
            return fragment;
        }

        /**
         * Like the integration sync job, this uses BaseApiJobInjector and so gets no event bus.
         */
        private ProfileUpdateJob injectProfileUpdateJob(ProfileUpdateJob job) {
            de.lorletec.api.job.base.BaseApiJobInjector.injectSettings(job, settingsProvider.get());
            de.lorletec.api.job.base.BaseApiJobInjector.injectAuthService(job, authServiceProvider.get());
            ProfileUpdateJobInjector.injectProfileService(job, profileServiceProvider.get());
            ProfileUpdateJobInjector.injectProfileApi(job, profileApiProvider.get());
            // Gson is passed as dagger.internal.DoubleCheck.b(gsonProvider) instead of gsonProvider.get(), so this line
            // calls no get() on that provider itself.
            ProfileUpdateJobInjector.injectGson(job, dagger.internal.DoubleCheck.b(gsonProvider));
            return job;
        }

        /**
         * Two shared fragment values, then five dashboard-specific ones.
         */
        private dashboard.DashboardFragment injectDashboardFragment(dashboard.DashboardFragment fragment) {
            BaseFragmentInjector.injectEventBus(fragment, eventBusProvider.get());
            JobFragmentInjector.injectJobManager(fragment, jobManagerProvider.get());
            dashboard.DashboardFragmentInjector.injectSettings(fragment, settingsProvider.get());
            dashboard.DashboardFragmentInjector.injectImageLoader(fragment, imageLoaderProvider.get());
            dashboard.DashboardFragmentInjector.injectNetworkClient(fragment, networkClientProvider.get());
            dashboard.DashboardFragmentInjector.injectAccountHelper(fragment, accountHelperProvider.get());
            dashboard.DashboardFragmentInjector.injectFeatureManager(fragment, featureManagerProvider.get());
            return fragment;
        }

        /**
         * Only the network client is set, and no shared activity injector is applied here. Any
         * settings, job manager, auth or event bus fields this activity has are left as they are.
         */
        private CustomTabMainActivity injectCustomTabMainActivity(CustomTabMainActivity activity) {
            de.customtabs.CustomTabMainActivityInjector.injectNetworkClient(activity, networkClientProvider.get());
            return activity;
        }

        /**
         * Three shared job fields plus the activity service.
         */
        private de.lorletec.core.jobs.activity.ActivityFeedJob injectActivityFeedJob(de.lorletec.core.jobs.activity.ActivityFeedJob job) {
            de.lorletec.api.job.base.BaseJobInjector.injectEventBus(job, eventBusProvider.get());
            de.lorletec.core.jobs.AuthorizedJobInjector.injectSettings(job, settingsProvider.get());
            de.lorletec.core.jobs.AuthorizedJobInjector.injectAuthService(job, authServiceProvider.get());
            de.lorletec.core.jobs.activity.ActivityFeedJobInjector.injectActivityService(job, activityServiceProvider.get());
            return job;
        }

        /**
         * This job receives eight values. It also gets the job manager, unlike the other profile
         * jobs, and the network client and image cache.
         */
        private ProfileLoadJob injectProfileLoadJob(ProfileLoadJob job) {
            de.lorletec.api.job.base.BaseJobInjector.injectEventBus(job, eventBusProvider.get());
            de.lorletec.core.jobs.AuthorizedJobInjector.injectSettings(job, settingsProvider.get());
            de.lorletec.core.jobs.AuthorizedJobInjector.injectAuthService(job, authServiceProvider.get());
            ProfileLoadJobInjector.injectProfileService(job, profileServiceProvider.get());
            ProfileLoadJobInjector.injectAccountHelper(job, accountHelperProvider.get());
            ProfileLoadJobInjector.injectNetworkClient(job, networkClientProvider.get());
            ProfileLoadJobInjector.injectImageCache(job, imageCacheProvider.get());
            ProfileLoadJobInjector.injectJobManager(job, jobManagerProvider.get());
            return job;
        }

        /**
         * The activity receives settings and the event bus through .get(). The network client, job
         * manager, auth service, app state helper and image cache go through dagger.internal.DoubleCheck.b with the
         * provider itself.
         */
        private IntroActivity injectIntroActivity(IntroActivity activity) {
            de.lorletec.ui.base.BaseActivityInjector.injectSettings(activity, settingsProvider.get());
            de.lorletec.ui.base.BaseActivityInjector.injectNetworkClient(activity, dagger.internal.DoubleCheck.b(networkClientProvider));
            de.lorletec.ui.base.BaseActivityInjector.injectJobManager(activity, dagger.internal.DoubleCheck.b(jobManagerProvider));
            de.lorletec.ui.base.BaseActivityInjector.injectAuthService(activity, dagger.internal.DoubleCheck.b(authServiceProvider));
            de.lorletec.ui.base.EventActivityInjector.injectEventBus(activity, eventBusProvider.get());
            de.lorletec.ui.intro.IntroActivityInjector.injectAppStateHelper(activity, dagger.internal.DoubleCheck.b(appStateHelperProvider));
            de.lorletec.ui.intro.IntroActivityInjector.injectImageCache(activity, dagger.internal.DoubleCheck.b(imageCacheProvider));
            return activity;
        }

        /**
         * Same five shared activity calls as the intro activity, then two of its own.
         */
        private MediasActivity injectMediasActivity(MediasActivity activity) {
            de.lorletec.ui.base.BaseActivityInjector.injectSettings(activity, settingsProvider.get());
            de.lorletec.ui.base.BaseActivityInjector.injectNetworkClient(activity, dagger.internal.DoubleCheck.b(networkClientProvider));
            de.lorletec.ui.base.BaseActivityInjector.injectJobManager(activity, dagger.internal.DoubleCheck.b(jobManagerProvider));
            de.lorletec.ui.base.BaseActivityInjector.injectAuthService(activity, dagger.internal.DoubleCheck.b(authServiceProvider));
            de.lorletec.ui.base.EventActivityInjector.injectEventBus(activity, eventBusProvider.get());
            // The job manager reaches this activity twice. It comes once through
            // BaseActivityInjector from dagger.internal.DoubleCheck.b(jobManagerProvider), and once here from
            // jobManagerProvider.get(). These are separate injector methods and may set separate
            // fields.
            de.lorletec.ui.image.MediasActivityInjector.injectJobManager(activity, jobManagerProvider.get());
            de.lorletec.ui.image.MediasActivityInjector.injectImageLoader(activity, imageLoaderProvider.get());
            return activity;
        }

        /**
         * Shared activity calls, then JobActivityInjector and the image loader.
         */
        private ProfilesActivity injectProfilesActivity(ProfilesActivity activity) {
            de.lorletec.ui.base.BaseActivityInjector.injectSettings(activity, settingsProvider.get());
            de.lorletec.ui.base.BaseActivityInjector.injectNetworkClient(activity, dagger.internal.DoubleCheck.b(networkClientProvider));
            de.lorletec.ui.base.BaseActivityInjector.injectJobManager(activity, dagger.internal.DoubleCheck.b(jobManagerProvider));
            de.lorletec.ui.base.BaseActivityInjector.injectAuthService(activity, dagger.internal.DoubleCheck.b(authServiceProvider));
            de.lorletec.ui.base.EventActivityInjector.injectEventBus(activity, eventBusProvider.get());
            // As in the medias activity, the job manager comes in both through the shared activity
            // injector and through JobActivityInjector.
            de.lorletec.ui.base.JobActivityInjector.injectJobManager(activity, jobManagerProvider.get());
            de.lorletec.ui.profile.ProfilesActivityInjector.injectImageLoader(activity, imageLoaderProvider.get());
            return activity;
        }

        /**
         * Three shared job fields, then the integrations API, network client and app config.
         */
        private ProfileIntegrationJob injectProfileIntegrationJob(ProfileIntegrationJob job) {
            de.lorletec.api.job.base.BaseJobInjector.injectEventBus(job, eventBusProvider.get());
            de.lorletec.core.jobs.AuthorizedJobInjector.injectSettings(job, settingsProvider.get());
            de.lorletec.core.jobs.AuthorizedJobInjector.injectAuthService(job, authServiceProvider.get());
            ProfileIntegrationJobInjector.injectIntegrationsApi(job, integrationsApiProvider.get());
            ProfileIntegrationJobInjector.injectNetworkClient(job, networkClientProvider.get());
            ProfileIntegrationJobInjector.injectAppConfig(job, appConfigProvider.get());
            return job;
        }

        /**
         * This activity adds Gson, the app state helper, the image cache and the web view helper
         * to the shared activity values. Gson and the app state helper come from .get(). The web
         * view helper is passed through dagger.internal.DoubleCheck.b.
         */
        private WebViewActivity injectWebViewActivity(WebViewActivity activity) {
            de.lorletec.ui.base.BaseActivityInjector.injectSettings(activity, settingsProvider.get());
            de.lorletec.ui.base.BaseActivityInjector.injectNetworkClient(activity, dagger.internal.DoubleCheck.b(networkClientProvider));
            de.lorletec.ui.base.BaseActivityInjector.injectJobManager(activity, dagger.internal.DoubleCheck.b(jobManagerProvider));
            de.lorletec.ui.base.BaseActivityInjector.injectAuthService(activity, dagger.internal.DoubleCheck.b(authServiceProvider));
            de.lorletec.ui.base.EventActivityInjector.injectEventBus(activity, eventBusProvider.get());
            de.lorletec.ui.webview.WebViewActivityInjector.injectGson(activity, gsonProvider.get());
            de.lorletec.ui.webview.WebViewActivityInjector.injectAppStateHelper(activity, appStateHelperProvider.get());
            de.lorletec.ui.webview.WebViewActivityInjector.injectImageCache(activity, imageCacheProvider.get());
            de.lorletec.ui.webview.WebViewActivityInjector.injectWebViewHelper(activity, dagger.internal.DoubleCheck.b(webViewHelperProvider));
            return activity;
        }

        /**
         * The shared activity calls plus JobActivityInjector. It gets nothing specific to profile
         * editing from this component.
         */
        private de.lorletec.ui.profile.edit.ProfileEditActivity injectProfileEditActivity(de.lorletec.ui.profile.edit.ProfileEditActivity activity) {
            de.lorletec.ui.base.BaseActivityInjector.injectSettings(activity, settingsProvider.get());
            de.lorletec.ui.base.BaseActivityInjector.injectNetworkClient(activity, dagger.internal.DoubleCheck.b(networkClientProvider));
            de.lorletec.ui.base.BaseActivityInjector.injectJobManager(activity, dagger.internal.DoubleCheck.b(jobManagerProvider));
            de.lorletec.ui.base.BaseActivityInjector.injectAuthService(activity, dagger.internal.DoubleCheck.b(authServiceProvider));
            de.lorletec.ui.base.EventActivityInjector.injectEventBus(activity, eventBusProvider.get());
            de.lorletec.ui.base.JobActivityInjector.injectJobManager(activity, jobManagerProvider.get());
            return activity;
        }

        /**
         * Only the job manager is set on this helper.
         */
        private tasks.TaskHelper injectTaskHelper(tasks.TaskHelper helper) {
            tasks.TaskHelperInjector.injectJobManager(helper, jobManagerProvider.get());
            return helper;
        }

        /**
         * Three shared job fields, then the profile API and the network client.
         */
        private de.lorletec.core.jobs.user.UserJob injectUserJob(de.lorletec.core.jobs.user.UserJob job) {
            de.lorletec.api.job.base.BaseJobInjector.injectEventBus(job, eventBusProvider.get());
            de.lorletec.core.jobs.AuthorizedJobInjector.injectSettings(job, settingsProvider.get());
            de.lorletec.core.jobs.AuthorizedJobInjector.injectAuthService(job, authServiceProvider.get());
            de.lorletec.core.jobs.user.UserJobInjector.injectProfileApi(job, profileApiProvider.get());
            de.lorletec.core.jobs.user.UserJobInjector.injectNetworkClient(job, networkClientProvider.get());
            return job;
        }

        /**
         * Same dependency set as the user job: profile API and network client after the shared
         * fields.
         */
        private de.lorletec.core.jobs.profile.ProfileApiJob injectProfileApiJob(de.lorletec.core.jobs.profile.ProfileApiJob job) {
            de.lorletec.api.job.base.BaseJobInjector.injectEventBus(job, eventBusProvider.get());
            de.lorletec.core.jobs.AuthorizedJobInjector.injectSettings(job, settingsProvider.get());
            de.lorletec.core.jobs.AuthorizedJobInjector.injectAuthService(job, authServiceProvider.get());
            de.lorletec.core.jobs.profile.ProfileApiJobInjector.injectProfileApi(job, profileApiProvider.get());
            de.lorletec.core.jobs.profile.ProfileApiJobInjector.injectNetworkClient(job, networkClientProvider.get());
            return job;
        }

        /**
         * This job receives eight values, the most among the jobs here. The conversation API and
         * POI API go through dagger.internal.DoubleCheck.b. The project API, POI service and network client come from
         * .get().
         */
        private de.lorletec.core.jobs.project.ProjectJob injectProjectJob(de.lorletec.core.jobs.project.ProjectJob job) {
            de.lorletec.api.job.base.BaseJobInjector.injectEventBus(job, eventBusProvider.get());
            de.lorletec.core.jobs.AuthorizedJobInjector.injectSettings(job, settingsProvider.get());
            de.lorletec.core.jobs.AuthorizedJobInjector.injectAuthService(job, authServiceProvider.get());
            de.lorletec.core.jobs.project.ProjectJobInjector.injectConversationApi(job, dagger.internal.DoubleCheck.b(conversationApiProvider));
            de.lorletec.core.jobs.project.ProjectJobInjector.injectPoiApi(job, dagger.internal.DoubleCheck.b(poiApiProvider));
            de.lorletec.core.jobs.project.ProjectJobInjector.injectProjectApi(job, projectApiProvider.get());
            de.lorletec.core.jobs.project.ProjectJobInjector.injectPoiService(job, poiServiceProvider.get());
            de.lorletec.core.jobs.project.ProjectJobInjector.injectNetworkClient(job, networkClientProvider.get());
            return job;
        }

        /**
         * Adapters get no event bus or settings, only the display helper and the image loader.
         */
        private MemberSelectionAdapter injectMemberSelectionAdapter(MemberSelectionAdapter adapter) {
            de.lorletec.ui.messages.adapters.MemberSelectionAdapterInjector.injectDisplayHelper(adapter, displayHelperProvider.get());
            de.lorletec.ui.messages.adapters.MemberSelectionAdapterInjector.injectImageLoader(adapter, imageLoaderProvider.get());
            return adapter;
        }

        /**
         * Only the display helper is set on this adapter.
         */
        private lists.ItemsAdapter injectItemsAdapter(lists.ItemsAdapter adapter) {
            lists.ItemsAdapterInjector.injectDisplayHelper(adapter, displayHelperProvider.get());
            return adapter;
        }

        /**
         * The worker gets the job manager and the event bus, in that order.
         */
        private workers.JobWorker injectJobWorker(workers.JobWorker worker) {
            workers.JobWorkerInjector.injectJobManager(worker, jobManagerProvider.get());
            workers.JobWorkerInjector.injectEventBus(worker, eventBusProvider.get());
            return worker;
        }

        /**
         * Gson and the web settings store are passed through dagger.internal.DoubleCheck.b. The image loader comes from
         * .get().
         */
        private de.lorletec.ui.webview.WebViewFragment injectWebViewFragment(de.lorletec.ui.webview.WebViewFragment fragment) {
            de.lorletec.ui.webview.WebViewFragmentInjector.injectGson(fragment, dagger.internal.DoubleCheck.b(gsonProvider));
            de.lorletec.ui.webview.WebViewFragmentInjector.injectWebSettingsStore(fragment, dagger.internal.DoubleCheck.b(webSettingsStoreProvider));
            de.lorletec.ui.webview.WebViewFragmentInjector.injectImageLoader(fragment, imageLoaderProvider.get());
            return fragment;
        }

        /**
         * The service receives only the beacon scanner, passed through dagger.internal.DoubleCheck.b rather than read
         * with .get().
         */
        private BleBeaconsService injectBleBeaconsService(BleBeaconsService service) {
            de.lorletec.beacons.BleBeaconsServiceInjector.injectBeaconScanner(service, dagger.internal.DoubleCheck.b(beaconScannerProvider));
            return service;
        }

        /**
         * Three shared job fields plus the activity service, the same set as the activity feed
         * job.
         */
        private de.lorletec.core.jobs.activity.ActivityEntryJob injectActivityEntryJob(de.lorletec.core.jobs.activity.ActivityEntryJob job) {
            de.lorletec.api.job.base.BaseJobInjector.injectEventBus(job, eventBusProvider.get());
            de.lorletec.core.jobs.AuthorizedJobInjector.injectSettings(job, settingsProvider.get());
            de.lorletec.core.jobs.AuthorizedJobInjector.injectAuthService(job, authServiceProvider.get());
            de.lorletec.core.jobs.activity.ActivityEntryJobInjector.injectActivityService(job, activityServiceProvider.get());
            return job;
        }

        /**
         * Only the three shared job fields are set. No list-specific dependency is injected for
         * this job here.
         */
        private de.lorletec.core.jobs.poi.PoiListJob injectPoiListJob(de.lorletec.core.jobs.poi.PoiListJob job) {
            de.lorletec.api.job.base.BaseJobInjector.injectEventBus(job, eventBusProvider.get());
            de.lorletec.core.jobs.AuthorizedJobInjector.injectSettings(job, settingsProvider.get());
            de.lorletec.core.jobs.AuthorizedJobInjector.injectAuthService(job, authServiceProvider.get());
            return job;
        }

        /**
         * Three shared job fields plus the activity service.
         */
        private de.lorletec.core.jobs.profile.ProfileActivityJob injectProfileActivityJob(de.lorletec.core.jobs.profile.ProfileActivityJob job) {
            de.lorletec.api.job.base.BaseJobInjector.injectEventBus(job, eventBusProvider.get());
            de.lorletec.core.jobs.AuthorizedJobInjector.injectSettings(job, settingsProvider.get());
            de.lorletec.core.jobs.AuthorizedJobInjector.injectAuthService(job, authServiceProvider.get());
            de.lorletec.core.jobs.profile.ProfileActivityJobInjector.injectActivityService(job, activityServiceProvider.get());
            return job;
        }

        /**
         * The conversation service, not the conversation API, follows the shared job fields.
         */
        private de.lorletec.core.jobs.conversation.ConversationServiceJob injectConversationServiceJob(de.lorletec.core.jobs.conversation.ConversationServiceJob job) {
            de.lorletec.api.job.base.BaseJobInjector.injectEventBus(job, eventBusProvider.get());
            de.lorletec.core.jobs.AuthorizedJobInjector.injectSettings(job, settingsProvider.get());
            de.lorletec.core.jobs.AuthorizedJobInjector.injectAuthService(job, authServiceProvider.get());
            de.lorletec.core.jobs.conversation.ConversationServiceJobInjector.injectConversationService(job, conversationServiceProvider.get());
            return job;
        }

        /**
         * The widget gets the network client and the app state helper, with no shared base
         * injector.
         */
        private widgets.AppWidget injectAppWidget(widgets.AppWidget widget) {
            widgets.AppWidgetInjector.injectNetworkClient(widget, networkClientProvider.get());
            widgets.AppWidgetInjector.injectAppStateHelper(widget, appStateHelperProvider.get());
            return widget;
        }

        /**
         * The view gets the network client, job manager and settings, each read with .get().
         */
        private sections.SectionView injectSectionView(sections.SectionView view) {
            sections.SectionViewInjector.injectNetworkClient(view, networkClientProvider.get());
            sections.SectionViewInjector.injectJobManager(view, jobManagerProvider.get());
            sections.SectionViewInjector.injectSettings(view, settingsProvider.get());
            return view;
        }

        /**
         * Only the network client is set on this fragment.
         */
        private de.lorletec.ui.importData.steps.ImportStepFragment injectImportStepFragment(de.lorletec.ui.importData.steps.ImportStepFragment fragment) {
            de.lorletec.ui.importData.steps.ImportStepFragmentInjector.injectNetworkClient(fragment, networkClientProvider.get());
            return fragment;
        }

        /**
         * Same Gson and web settings store wiring as the web view fragment, minus the image
         * loader.
         */
        private de.lorletec.ui.webview.WebViewDialog injectWebViewDialog(de.lorletec.ui.webview.WebViewDialog dialog) {
            de.lorletec.ui.webview.WebViewDialogInjector.injectGson(dialog, dagger.internal.DoubleCheck.b(gsonProvider));
            de.lorletec.ui.webview.WebViewDialogInjector.injectWebSettingsStore(dialog, dagger.internal.DoubleCheck.b(webSettingsStoreProvider));
            return dialog;
        }

        /**
         * Three shared job fields, then the POI service and the network client.
         */
        private de.lorletec.core.jobs.poi.PoiServiceJob injectPoiServiceJob(de.lorletec.core.jobs.poi.PoiServiceJob job) {
            de.lorletec.api.job.base.BaseJobInjector.injectEventBus(job, eventBusProvider.get());
            de.lorletec.core.jobs.AuthorizedJobInjector.injectSettings(job, settingsProvider.get());
            de.lorletec.core.jobs.AuthorizedJobInjector.injectAuthService(job, authServiceProvider.get());
            de.lorletec.core.jobs.poi.PoiServiceJobInjector.injectPoiService(job, poiServiceProvider.get());
            de.lorletec.core.jobs.poi.PoiServiceJobInjector.injectNetworkClient(job, networkClientProvider.get());
            return job;
        }

        /**
         * The network client comes before the course API here, the reverse of the course job's
         * order.
         */
        private de.lorletec.core.jobs.course.CourseListJob injectCourseListJob(de.lorletec.core.jobs.course.CourseListJob job) {
            de.lorletec.api.job.base.BaseJobInjector.injectEventBus(job, eventBusProvider.get());
            de.lorletec.core.jobs.AuthorizedJobInjector.injectSettings(job, settingsProvider.get());
            de.lorletec.core.jobs.AuthorizedJobInjector.injectAuthService(job, authServiceProvider.get());
            de.lorletec.core.jobs.course.CourseListJobInjector.injectNetworkClient(job, networkClientProvider.get());
            de.lorletec.core.jobs.course.CourseListJobInjector.injectCourseApi(job, courseApiProvider.get());
            return job;
        }

        /**
         * Three shared job fields plus the profile service. The profile list, status, details and
         * change jobs share this same set.
         */
        private ProfileQueryJob injectProfileQueryJob(ProfileQueryJob job) {
            de.lorletec.api.job.base.BaseJobInjector.injectEventBus(job, eventBusProvider.get());
            de.lorletec.core.jobs.AuthorizedJobInjector.injectSettings(job, settingsProvider.get());
            de.lorletec.core.jobs.AuthorizedJobInjector.injectAuthService(job, authServiceProvider.get());
            ProfileQueryJobInjector.injectProfileService(job, profileServiceProvider.get());
            return job;
        }

        /**
         * Same four values as the profile query job.
         */
        private ProfileListJob injectProfileListJob(ProfileListJob job) {
            de.lorletec.api.job.base.BaseJobInjector.injectEventBus(job, eventBusProvider.get());
            de.lorletec.core.jobs.AuthorizedJobInjector.injectSettings(job, settingsProvider.get());
            de.lorletec.core.jobs.AuthorizedJobInjector.injectAuthService(job, authServiceProvider.get());
            ProfileListJobInjector.injectProfileService(job, profileServiceProvider.get());
            return job;
        }

        /**
         * EditDialogInjector supplies the network client and settings. Gson is then set through
         * the fragment's own injector with .get().
         */
        private de.lorletec.ui.profile.edit.membership.addons.AddonsFragment injectAddonsFragment(de.lorletec.ui.profile.edit.membership.addons.AddonsFragment fragment) {
            de.lorletec.ui.profile.edit.EditDialogInjector.injectNetworkClient(fragment, networkClientProvider.get());
            de.lorletec.ui.profile.edit.EditDialogInjector.injectSettings(fragment, settingsProvider.get());
            de.lorletec.ui.profile.edit.membership.addons.AddonsFragmentInjector.injectGson(fragment, gsonProvider.get());
            return fragment;
        }

        /**
         * Same four values as the profile query job.
         */
        private ProfileStatusJob injectProfileStatusJob(ProfileStatusJob job) {
            de.lorletec.api.job.base.BaseJobInjector.injectEventBus(job, eventBusProvider.get());
            de.lorletec.core.jobs.AuthorizedJobInjector.injectSettings(job, settingsProvider.get());
            de.lorletec.core.jobs.AuthorizedJobInjector.injectAuthService(job, authServiceProvider.get());
            ProfileStatusJobInjector.injectProfileService(job, profileServiceProvider.get());
            return job;
        }

        /**
         * Only settings and auth are set, through BaseApiJobInjector, and no event bus.
         */
        private de.lorletec.core.integrations.IntegrationStatusJob injectIntegrationStatusJob(de.lorletec.core.integrations.IntegrationStatusJob job) {
            de.lorletec.api.job.base.BaseApiJobInjector.injectSettings(job, settingsProvider.get());
            de.lorletec.api.job.base.BaseApiJobInjector.injectAuthService(job, authServiceProvider.get());
            return job;
        }

        /**
         * The app state helper and Gson come from .get(). The network client, settings and web
         * settings store go through dagger.internal.DoubleCheck.b.
         */
        private de.lorletec.ui.webview.WebContentView injectWebContentView(de.lorletec.ui.webview.WebContentView view) {
            de.lorletec.ui.webview.WebContentViewInjector.injectAppStateHelper(view, appStateHelperProvider.get());
            de.lorletec.ui.webview.WebContentViewInjector.injectGson(view, gsonProvider.get());
            de.lorletec.ui.webview.WebContentViewInjector.injectNetworkClient(view, dagger.internal.DoubleCheck.b(networkClientProvider));
            // Settings go through dagger.internal.DoubleCheck.b here, although most other targets receive
            // settingsProvider.get().
            de.lorletec.ui.webview.WebContentViewInjector.injectSettings(view, dagger.internal.DoubleCheck.b(settingsProvider));
            de.lorletec.ui.webview.WebContentViewInjector.injectWebSettingsStore(view, dagger.internal.DoubleCheck.b(webSettingsStoreProvider));
            return view;
        }

        /**
         * The injector used here lives in the adapters package, while the adapter class is in
         * profile.edit.
         */
        private de.lorletec.ui.profile.edit.ProfileEditAdapter injectProfileEditAdapter(de.lorletec.ui.profile.edit.ProfileEditAdapter adapter) {
            de.lorletec.ui.profile.edit.adapters.ProfileEditAdapterInjector.injectImageLoader(adapter, imageLoaderProvider.get());
            de.lorletec.ui.profile.edit.adapters.ProfileEditAdapterInjector.injectDisplayHelper(adapter, displayHelperProvider.get());
            return adapter;
        }

        /**
         * Same four values as the profile query job.
         */
        private de.lorletec.core.jobs.profile.ProfileDetailsJob injectProfileDetailsJob(de.lorletec.core.jobs.profile.ProfileDetailsJob job) {
            de.lorletec.api.job.base.BaseJobInjector.injectEventBus(job, eventBusProvider.get());
            de.lorletec.core.jobs.AuthorizedJobInjector.injectSettings(job, settingsProvider.get());
            de.lorletec.core.jobs.AuthorizedJobInjector.injectAuthService(job, authServiceProvider.get());
            de.lorletec.core.jobs.profile.ProfileDetailsJobInjector.injectProfileService(job, profileServiceProvider.get());
            return job;
        }

        /**
         * Same four values as the profile query job.
         */
        private de.lorletec.core.jobs.profile.ProfileChangeJob injectProfileChangeJob(de.lorletec.core.jobs.profile.ProfileChangeJob job) {
            de.lorletec.api.job.base.BaseJobInjector.injectEventBus(job, eventBusProvider.get());
            de.lorletec.core.jobs.AuthorizedJobInjector.injectSettings(job, settingsProvider.get());
            de.lorletec.core.jobs.AuthorizedJobInjector.injectAuthService(job, authServiceProvider.get());
            de.lorletec.core.jobs.profile.ProfileChangeJobInjector.injectProfileService(job, profileServiceProvider.get());
            return job;
        }

    private Provider<ApiFactory> apiFactory;

    private Provider<SettingsManager> appSettings;

    private Provider<CommentRepository> commentRepositoryProvider;

    private Provider<okhttp3.z_2> cache;

    private Provider<PusherClient> cacheManager;

    private Provider<ApiSession> apiSession;

    private Provider<ApiConfig> apiConfigProvider;

    private Provider<DeviceEndpoint> deviceEndpoint;

    private Provider<AppSettings> settings;

    private Provider<ApiClient> apiClient;

    private Provider<Analytics> imageLoader;

    private Provider<AuthDataStore> userSettings;

    private Provider<BrandThemeController> preferences;

    private Provider<PrefsDatabase> analytics2;

    private Provider<ImageLoader> imageLoaderProvider;

    private Provider<PopupManager> popupManager;
    /**
     * Members are set from the job's base class down: the API client, then the auth settings and
     * auth service, then the conversation API and Gson for this job. Each dependency is read with
     * get() at the moment of injection, not when the component is built.
     */
    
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
      de.lorletec.api.job.base.BaseJobInjector.injectApiClient(instance, apiClient.get());
      // The auth setters need both the settings and the auth service. Leaving either out would
      // leave that member unset on the job.
      de.lorletec.core.jobs.AuthJobInjector.injectSettings(instance, settings.get());
      de.lorletec.core.jobs.AuthJobInjector.injectAuthService(instance, authService.get());
      de.lorletec.core.jobs.conversation.ConversationJobInjector.injectConversationApi(instance, conversationApi.get());
      de.lorletec.core.jobs.conversation.ConversationJobInjector.injectGson(instance, gson.get());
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
        /**
         * This field supplies the PushRegistrationService used by the push registration job.
         */
        private dagger.internal.Provider<app.web.PushRegistrationService> jobs;

        private dagger.internal.Provider<HealthApi> healthApi;

        /**
         * Despite its name, this field supplies the events.EventBus. Every injectEventBus call in
         * this class reads it, so jobs, activities and fragments all receive their bus from this
         * one provider.
         */
        private dagger.internal.Provider<events.EventBus> apiClient;

        private dagger.internal.Provider<data.DataCache> dataCache;

        private dagger.internal.Provider<CacheFactory> cacheFactory;

        private dagger.internal.Provider<training.TrainTogetherRepository> trainTogetherRepository;

        private dagger.internal.Provider<ActivityApi> activityApi;

        private dagger.internal.Provider<com.google.gson.Gson> gson;

        /**
         * This field supplies the PrefsDatabase handed to
         * BaseIntegrationsInjector.setPrefsDatabase.
         */
        private dagger.internal.Provider<storage.PrefsDatabase> analytics2;
    /**
     * Provider of SessionState. Every session-state setter in the helpers reads from this field,
     * so look it up by its type, not its name.
     */
    
        /**
         * This field supplies SessionState. Every injectSessionState call reads it, and so does
         * BodycheckJobInjector.setSettings.
         */
        private dagger.internal.Provider<SessionState> networkClient;

        private dagger.internal.Provider<ShopApi> shopApi;

        private dagger.internal.Provider<data.ApiSession> apiSession;

        private dagger.internal.Provider<CourseService> courseService;

        /**
         * This field supplies ApiEndpoints to the livestream detail activity and the edit profile
         * activity.
         */
        private dagger.internal.Provider<ApiEndpoints> dataStore;

        private dagger.internal.Provider<DeviceApi> deviceApi;

        private dagger.internal.Provider<data.ApiConfigProvider> apiConfigProvider;

        /**
         * This field supplies the PusherClient to the livestream detail activity and the register
         * activity.
         */
        private dagger.internal.Provider<pusher.PusherClient> cacheManager;

        /**
         * Every inject method sets members on the instance it is given and returns that same
         * instance.
         */
        private de.lorletec.core.jobs.profile.BodycheckJob injectProfileJob(de.lorletec.core.jobs.profile.BodycheckJob instance) {
            // Jobs built on BaseJobInjector receive the event bus first, then AppJobInjector's
            // settings and auth service, then their own dependencies. The other BaseJobInjector
            // job methods below follow the same order.
            de.lorletec.api.job.base.BaseJobInjector.injectEventBus(instance,this.apiClient.get());
            de.lorletec.core.jobs.AppJobInjector.injectSettings(instance,this.settings.get());
            de.lorletec.core.jobs.AppJobInjector.injectAuthService(instance,this.authService.get());
            de.lorletec.core.jobs.profile.BodycheckJobInjector.setHealthApi(instance,this.healthApi.get());
            de.lorletec.core.jobs.profile.BodycheckJobInjector.setActivityApi(instance,this.activityApi.get());
            // The auth service is set twice, once through AppJobInjector and once here, and both
            // values come from the same authService field.
            de.lorletec.core.jobs.profile.BodycheckJobInjector.setAuthService(instance,this.authService.get());
            // setSettings receives SessionState, not AppSettings. This job therefore holds both:
            // AppSettings from AppJobInjector and SessionState from this call.
            de.lorletec.core.jobs.profile.BodycheckJobInjector.setSettings(instance,this.networkClient.get());
            // Gson is passed as dagger.internal.DoubleCheck.b(this.gson) here, whereas injectProfileDataJob passes
            // gson.get(), so the two jobs obtain Gson through different calls.
            de.lorletec.core.jobs.profile.BodycheckJobInjector.setGson(instance,dagger.internal.DoubleCheck.b(this.gson));
            return instance;
        }

        /**
         * The worker receives only the data cache. No event bus, settings or auth service are set.
         */
        private DownloadDataWorker injectDownloadDataWorker2(DownloadDataWorker instance) {
            de.brisarex.work.DownloadDataWorkerInjector.injectDataCache(instance,this.dataCache.get());
            return instance;
        }

        private de.lorletec.core.jobs.exercises.ButtonLabelFitter injectExercisesJob(de.lorletec.core.jobs.exercises.ButtonLabelFitter instance) {
            de.lorletec.api.job.base.BaseJobInjector.injectEventBus(instance,this.apiClient.get());
            de.lorletec.core.jobs.AppJobInjector.injectSettings(instance,this.settings.get());
            de.lorletec.core.jobs.AppJobInjector.injectAuthService(instance,this.authService.get());
            de.lorletec.core.jobs.exercises.ButtonLabelFitterInjector.injectProfileApi(instance,this.profileApi.get());
            return instance;
        }

        private de.lorletec.core.jobs.routines.RoutineProfilesJob injectRoutinesJob(de.lorletec.core.jobs.routines.RoutineProfilesJob instance) {
            de.lorletec.api.job.base.BaseJobInjector.injectEventBus(instance,this.apiClient.get());
            de.lorletec.core.jobs.AppJobInjector.injectSettings(instance,this.settings.get());
            de.lorletec.core.jobs.AppJobInjector.injectAuthService(instance,this.authService.get());
            de.lorletec.core.jobs.routines.RoutineProfilesJobInjector.injectProfileApi(instance,this.profileApi.get());
            return instance;
        }

        private de.lorletec.core.integrations.MilonConnectJob injectIntegrationsJob(de.lorletec.core.integrations.MilonConnectJob instance) {
            // This job is filled through AuthJobInjector, and no event bus is injected here. It
            // shares only settings and auth service with the BaseJobInjector jobs.
            de.lorletec.api.job.base.AuthJobInjector.injectSettings(instance,this.settings.get());
            de.lorletec.api.job.base.AuthJobInjector.injectAuthService(instance,this.authService.get());
            de.lorletec.core.integrations.BaseIntegrationsInjector.setPrefsDatabase(instance,this.analytics2.get());
            de.lorletec.core.integrations.BaseIntegrationsInjector.setIntegrationsApi(instance,this.integrationsApi.get());
            return instance;
        }

        private account.AccountJob injectAccountJob(account.AccountJob instance) {
            de.lorletec.api.job.base.AuthJobInjector.injectSettings(instance,this.settings.get());
            de.lorletec.api.job.base.AuthJobInjector.injectAuthService(instance,this.authService.get());
            // AccountJobInjector sets the auth service again, from the same provider that
            // AuthJobInjector used on the line above.
            account.AccountJobInjector.injectAuthService(instance,this.authService.get());
            return instance;
        }

        private de.lorletec.api.job.ActivityFetchJob injectApiJob(de.lorletec.api.job.ActivityFetchJob instance) {
            de.lorletec.api.job.base.AuthJobInjector.injectSettings(instance,this.settings.get());
            de.lorletec.api.job.base.AuthJobInjector.injectAuthService(instance,this.authService.get());
            // The activity fetch job takes SessionState and CacheFactory on top of the
            // AuthJobInjector pair.
            de.lorletec.api.job.ActivityFetchJobInjector.injectSessionState(instance,this.networkClient.get());
            de.lorletec.api.job.ActivityFetchJobInjector.injectCacheFactory(instance,this.cacheFactory.get());
            return instance;
        }

        /**
         * The bookings dialog receives only SessionState.
         */
        private de.lorletec.ui.gyms.courses.dialogs.BookingsListDialog injectCoursesDialog(de.lorletec.ui.gyms.courses.dialogs.BookingsListDialog instance) {
            de.lorletec.ui.gyms.courses.dialogs.BookingsListDialogInjector.injectSessionState(instance,this.networkClient.get());
            return instance;
        }

        private de.lorletec.core.jobs.privacy.PrivacyJob injectPrivacyJob(de.lorletec.core.jobs.privacy.PrivacyJob instance) {
            de.lorletec.api.job.base.BaseJobInjector.injectEventBus(instance,this.apiClient.get());
            de.lorletec.core.jobs.AppJobInjector.injectSettings(instance,this.settings.get());
            de.lorletec.core.jobs.AppJobInjector.injectAuthService(instance,this.authService.get());
            de.lorletec.core.jobs.privacy.PrivacyJobInjector.injectProfileApi(instance,this.profileApi.get());
            return instance;
        }

        private GetExercisesListDataJob injectExercisesListJob(GetExercisesListDataJob instance) {
            de.lorletec.api.job.base.BaseJobInjector.injectEventBus(instance,this.apiClient.get());
            de.lorletec.core.jobs.AppJobInjector.injectSettings(instance,this.settings.get());
            de.lorletec.core.jobs.AppJobInjector.injectAuthService(instance,this.authService.get());
            de.lorletec.core.jobs.exercises.GetExercisesListDataJobInjector.injectNewsApi(instance,this.newsApi.get());
            return instance;
        }

        /**
         * RoutinesJob, RoutinesJob2, RoutineProfilesJob and UnshownRoutinesJob all take
         * ProfileApi, but only the AuthJobInjector ones also take SessionState.
         */
        private de.lorletec.core.jobs.routines.RoutinesJob injectPlainRoutinesJob(de.lorletec.core.jobs.routines.RoutinesJob instance) {
            de.lorletec.api.job.base.AuthJobInjector.injectSettings(instance,this.settings.get());
            de.lorletec.api.job.base.AuthJobInjector.injectAuthService(instance,this.authService.get());
            de.lorletec.core.jobs.routines.RoutinesJobInjector.injectProfileApi(instance,this.profileApi.get());
            // RoutinesJob is an AuthJobInjector job, so it receives no event bus. Its session
            // state comes from networkClient.
            de.lorletec.core.jobs.routines.RoutinesJobInjector.injectSessionState(instance,this.networkClient.get());
            return instance;
        }

        private de.lorletec.ui.profile.ProfileContentPresenter injectProfileFragment(de.lorletec.ui.profile.ProfileContentPresenter instance) {
            // The presenter receives the job manager and the event bus and nothing else.
            de.lorletec.ui.profile.ProfileContentPresenterInjector.injectJobManager(instance,this.eventBusProvider.get());
            de.lorletec.ui.profile.ProfileContentPresenterInjector.injectEventBus(instance,this.apiClient.get());
            return instance;
        }

        /**
         * This dialog receives only the BrandThemeController.
         */
        private MultiSelectListDialog injectMultiSelectDialog(MultiSelectListDialog instance) {
            de.lorletec.ui.dialog.MultiSelectListDialogInjector.injectBrandThemeController(instance,this.preferences.get());
            return instance;
        }

        /**
         * ForgotPasswordDialog takes the theme controller through ProfileFragmentInjector and
         * receives nothing else.
         */
        private de.lorletec.ui.auth.fragment.ForgotPasswordDialog injectAuthFragment(de.lorletec.ui.auth.fragment.ForgotPasswordDialog instance) {
            de.lorletec.ui.auth.fragment.ProfileFragmentInjector.injectBrandThemeController(instance,this.preferences.get());
            return instance;
        }

        private TagsSearchNewActivity injectTagsSearchActivity2(TagsSearchNewActivity instance) {
            de.lorletec.ui.base.BaseActivityInjector.injectSettings(instance,this.settings.get());
            // In the BaseActivityInjector block, settings arrive through get(), while session
            // state, job manager and auth service arrive through dagger.internal.DoubleCheck.b. Each activity method
            // repeats this four-line block, so a change to the base activity's members has to be
            // made in every one of them.
            de.lorletec.ui.base.BaseActivityInjector.injectSessionState(instance,dagger.internal.DoubleCheck.b(this.networkClient));
            de.lorletec.ui.base.BaseActivityInjector.injectJobManager(instance,dagger.internal.DoubleCheck.b(this.eventBusProvider));
            de.lorletec.ui.base.BaseActivityInjector.injectAuthService(instance,dagger.internal.DoubleCheck.b(this.authService));
            // The job factory comes from calling provideJobFactory() at each injection, not from a
            // provider field.
            de.lorletec.ui.tags.TagsSearchNewActivityInjector.injectJobFactory(instance,provideJobFactory());
            return instance;
        }

        private CalculateActivity injectCalculateActivity2(CalculateActivity instance) {
            de.lorletec.ui.base.BaseActivityInjector.injectSettings(instance,this.settings.get());
            de.lorletec.ui.base.BaseActivityInjector.injectSessionState(instance,dagger.internal.DoubleCheck.b(this.networkClient));
            de.lorletec.ui.base.BaseActivityInjector.injectJobManager(instance,dagger.internal.DoubleCheck.b(this.eventBusProvider));
            de.lorletec.ui.base.BaseActivityInjector.injectAuthService(instance,dagger.internal.DoubleCheck.b(this.authService));
            // Calculate, Register and EditProfile receive their event bus through
            // BaseEventBusActivityInjector.
            de.lorletec.ui.base.BaseEventBusActivityInjector.injectEventBus(instance,this.apiClient.get());
            // The job manager is injected a second time, here through BaseJobActivityInjector and
            // get(). Both calls read eventBusProvider.
            de.lorletec.ui.base.BaseJobActivityInjector.injectJobManager(instance,this.eventBusProvider.get());
            return instance;
        }

        private de.lorletec.core.jobs.ds.DeviceSyncJob injectDsJob(de.lorletec.core.jobs.ds.DeviceSyncJob instance) {
            de.lorletec.api.job.base.BaseJobInjector.injectEventBus(instance,this.apiClient.get());
            de.lorletec.core.jobs.AppJobInjector.injectSettings(instance,this.settings.get());
            de.lorletec.core.jobs.AppJobInjector.injectAuthService(instance,this.authService.get());
            de.lorletec.core.jobs.ds.DeviceSyncJobInjector.injectDeviceApi(instance,this.deviceApi.get());
            return instance;
        }

        private de.lorletec.core.jobs.routines.RoutinesJob2 injectRoutinesJob2(de.lorletec.core.jobs.routines.RoutinesJob2 instance) {
            de.lorletec.api.job.base.BaseJobInjector.injectEventBus(instance,this.apiClient.get());
            de.lorletec.core.jobs.AppJobInjector.injectSettings(instance,this.settings.get());
            de.lorletec.core.jobs.AppJobInjector.injectAuthService(instance,this.authService.get());
            de.lorletec.core.jobs.routines.RoutinesJob2Injector.injectProfileApi(instance,this.profileApi.get());
            return instance;
        }

        private LivestreamDetailActivity injectLivestreamDetailActivity2(LivestreamDetailActivity instance) {
            de.lorletec.ui.base.BaseActivityInjector.injectSettings(instance,this.settings.get());
            de.lorletec.ui.base.BaseActivityInjector.injectSessionState(instance,dagger.internal.DoubleCheck.b(this.networkClient));
            de.lorletec.ui.base.BaseActivityInjector.injectJobManager(instance,dagger.internal.DoubleCheck.b(this.eventBusProvider));
            de.lorletec.ui.base.BaseActivityInjector.injectAuthService(instance,dagger.internal.DoubleCheck.b(this.authService));
            // The livestream detail activity gets the PusherClient, a job factory and ApiEndpoints
            // in addition to the base activity members.
            de.lorletec.ui.livestreams.LivestreamDetailActivityInjector.injectPusherClient(instance,this.cacheManager.get());
            de.lorletec.ui.livestreams.LivestreamDetailActivityInjector.injectJobFactory(instance,provideJobFactory());
            de.lorletec.ui.livestreams.LivestreamDetailActivityInjector.injectApiEndpoints(instance,this.dataStore.get());
            return instance;
        }

        private MultimemberActivity injectMultimemberActivity2(MultimemberActivity instance) {
            de.lorletec.ui.base.BaseActivityInjector.injectSettings(instance,this.settings.get());
            de.lorletec.ui.base.BaseActivityInjector.injectSessionState(instance,dagger.internal.DoubleCheck.b(this.networkClient));
            de.lorletec.ui.base.BaseActivityInjector.injectJobManager(instance,dagger.internal.DoubleCheck.b(this.eventBusProvider));
            de.lorletec.ui.base.BaseActivityInjector.injectAuthService(instance,dagger.internal.DoubleCheck.b(this.authService));
            // Multimember and TrainTogether receive their event bus through
            // BaseSimpleActivityInjector instead of BaseEventBusActivityInjector.
            de.lorletec.ui.base.BaseSimpleActivityInjector.injectEventBus(instance,this.apiClient.get());
            de.lorletec.ui.profile.multimember.MultimemberActivityInjector.injectProfileApi(instance,this.profileApi.get());
            return instance;
        }

        /**
         * AccountSyncJob receives only the three common BaseJobInjector and AppJobInjector members
         * and no dependency of its own.
         */
        private account.AccountSyncJob injectAccountSyncJob(account.AccountSyncJob instance) {
            de.lorletec.api.job.base.BaseJobInjector.injectEventBus(instance,this.apiClient.get());
            de.lorletec.core.jobs.AppJobInjector.injectSettings(instance,this.settings.get());
            de.lorletec.core.jobs.AppJobInjector.injectAuthService(instance,this.authService.get());
            return instance;
        }

        private TrainTogetherActivity injectTrainTogetherActivity2(TrainTogetherActivity instance) {
            de.lorletec.ui.base.BaseActivityInjector.injectSettings(instance,this.settings.get());
            de.lorletec.ui.base.BaseActivityInjector.injectSessionState(instance,dagger.internal.DoubleCheck.b(this.networkClient));
            de.lorletec.ui.base.BaseActivityInjector.injectJobManager(instance,dagger.internal.DoubleCheck.b(this.eventBusProvider));
            de.lorletec.ui.base.BaseActivityInjector.injectAuthService(instance,dagger.internal.DoubleCheck.b(this.authService));
            de.lorletec.ui.base.BaseSimpleActivityInjector.injectEventBus(instance,this.apiClient.get());
            // TrainTogetherActivity takes the TrainTogetherRepository on top of the base activity
            // members and the event bus.
            de.lorletec.ui.profile.TrainTogetherActivityInjector.injectTrainTogetherRepository(instance,this.trainTogetherRepository.get());
            return instance;
        }

        /**
         * ApiSessionJob gets the event bus and the ApiSession only. AppJobInjector's settings and
         * auth service are not set here.
         */
        private de.lorletec.api.job.ApiSessionJob injectApiSessionJob(de.lorletec.api.job.ApiSessionJob instance) {
            de.lorletec.api.job.base.BaseJobInjector.injectEventBus(instance,this.apiClient.get());
            de.lorletec.api.job.ApiSessionJobInjector.injectApiSession(instance,this.apiSession.get());
            return instance;
        }

        private de.lorletec.core.jobs.ds.DeviceListJob injectDeviceListJob(de.lorletec.core.jobs.ds.DeviceListJob instance) {
            de.lorletec.api.job.base.BaseJobInjector.injectEventBus(instance,this.apiClient.get());
            de.lorletec.core.jobs.AppJobInjector.injectSettings(instance,this.settings.get());
            de.lorletec.core.jobs.AppJobInjector.injectAuthService(instance,this.authService.get());
            de.lorletec.core.jobs.ds.DeviceListJobInjector.injectDeviceApi(instance,this.deviceApi.get());
            return instance;
        }

        private de.lorletec.core.jobs.profile.ProfileSettingsJob injectProfileSettingsJob(de.lorletec.core.jobs.profile.ProfileSettingsJob instance) {
            de.lorletec.api.job.base.BaseJobInjector.injectEventBus(instance,this.apiClient.get());
            de.lorletec.core.jobs.AppJobInjector.injectSettings(instance,this.settings.get());
            de.lorletec.core.jobs.AppJobInjector.injectAuthService(instance,this.authService.get());
            de.lorletec.core.jobs.profile.ProfileSettingsJobInjector.injectProfileService(instance,this.profileService.get());
            return instance;
        }

        private de.lorletec.core.jobs.routines.UnshownRoutinesJob injectUnshownRoutinesJob(de.lorletec.core.jobs.routines.UnshownRoutinesJob instance) {
            de.lorletec.api.job.base.AuthJobInjector.injectSettings(instance,this.settings.get());
            de.lorletec.api.job.base.AuthJobInjector.injectAuthService(instance,this.authService.get());
            de.lorletec.core.jobs.routines.UnshownRoutinesJobInjector.injectProfileApi(instance,this.profileApi.get());
            de.lorletec.core.jobs.routines.UnshownRoutinesJobInjector.injectSessionState(instance,this.networkClient.get());
            return instance;
        }

        private de.lorletec.core.jobs.livestreams.LivestreamsJob injectLivestreamsJob(de.lorletec.core.jobs.livestreams.LivestreamsJob instance) {
            de.lorletec.api.job.base.BaseJobInjector.injectEventBus(instance,this.apiClient.get());
            de.lorletec.core.jobs.AppJobInjector.injectSettings(instance,this.settings.get());
            de.lorletec.core.jobs.AppJobInjector.injectAuthService(instance,this.authService.get());
            // LivestreamsJob takes CourseService, while LivestreamCoursesJob takes CourseApi
            // directly.
            de.lorletec.core.jobs.livestreams.LivestreamsJobInjector.injectCourseService(instance,this.courseService.get());
            return instance;
        }

        /**
         * GsonClient receives Gson through dagger.internal.DoubleCheck.b, in the same way as injectProfileJob.
         */
        private serialization.GsonClient injectGsonClient(serialization.GsonClient instance) {
            serialization.GsonClientInjector.injectGson(instance,dagger.internal.DoubleCheck.b(this.gson));
            return instance;
        }

        private RegisterActivity injectRegisterActivity2(RegisterActivity instance) {
            de.lorletec.ui.base.BaseActivityInjector.injectSettings(instance,this.settings.get());
            de.lorletec.ui.base.BaseActivityInjector.injectSessionState(instance,dagger.internal.DoubleCheck.b(this.networkClient));
            de.lorletec.ui.base.BaseActivityInjector.injectJobManager(instance,dagger.internal.DoubleCheck.b(this.eventBusProvider));
            de.lorletec.ui.base.BaseActivityInjector.injectAuthService(instance,dagger.internal.DoubleCheck.b(this.authService));
            de.lorletec.ui.base.BaseEventBusActivityInjector.injectEventBus(instance,this.apiClient.get());
            // RegisterActivity receives both the AuthDataStore and the PusherClient after the
            // shared base activity block.
            de.lorletec.ui.auth.RegisterActivityInjector.injectAuthDataStore(instance,this.userSettings.get());
            de.lorletec.ui.auth.RegisterActivityInjector.injectPusherClient(instance,this.cacheManager.get());
            return instance;
        }

        /**
         * The filter dialog is filled through TrainTogetherFilterDialogHelper rather than a
         * generated injector, and it receives the theme controller.
         */
        private de.lorletec.ui.profile.TrainTogetherFilterDialog injectProfileDialog(de.lorletec.ui.profile.TrainTogetherFilterDialog instance) {
            TrainTogetherFilterDialogHelper.setTrainingPartnerData(instance,this.preferences.get());
            return instance;
        }

        /**
         * CardioCoockpitActivity receives only SessionState. None of the BaseActivityInjector
         * members are set here.
         */
        private CardioCoockpitActivity injectCardioCockpitActivity(CardioCoockpitActivity instance) {
            de.cyvifen.ui.CardioCoockpitActivityInjector.injectSessionState(instance,this.networkClient.get());
            return instance;
        }

        private EditProfileActivity injectEditProfileActivity2(EditProfileActivity instance) {
            de.lorletec.ui.base.BaseActivityInjector.injectSettings(instance,this.settings.get());
            de.lorletec.ui.base.BaseActivityInjector.injectSessionState(instance,dagger.internal.DoubleCheck.b(this.networkClient));
            de.lorletec.ui.base.BaseActivityInjector.injectJobManager(instance,dagger.internal.DoubleCheck.b(this.eventBusProvider));
            de.lorletec.ui.base.BaseActivityInjector.injectAuthService(instance,dagger.internal.DoubleCheck.b(this.authService));
            de.lorletec.ui.base.BaseEventBusActivityInjector.injectEventBus(instance,this.apiClient.get());
            de.lorletec.ui.base.BaseJobActivityInjector.injectJobManager(instance,this.eventBusProvider.get());
            // EditProfileActivity is the only activity method here that injects both ApiEndpoints
            // and AuthDataStore.
            de.lorletec.ui.profile.edit.main.EditProfileActivityInjector.injectApiEndpoints(instance,this.dataStore.get());
            de.lorletec.ui.profile.edit.main.EditProfileActivityInjector.injectAuthDataStore(instance,this.userSettings.get());
            return instance;
        }

        private de.lorletec.core.jobs.profile.ProfileUpdateJob injectProfileUpdateJob(de.lorletec.core.jobs.profile.ProfileUpdateJob instance) {
            de.lorletec.api.job.base.BaseJobInjector.injectEventBus(instance,this.apiClient.get());
            de.lorletec.core.jobs.AppJobInjector.injectSettings(instance,this.settings.get());
            de.lorletec.core.jobs.AppJobInjector.injectAuthService(instance,this.authService.get());
            de.lorletec.core.jobs.profile.ProfileUpdateJobInjector.injectProfileService(instance,this.profileService.get());
            return instance;
        }

        private ProfileFallbackJob injectProfileFallbackJob(ProfileFallbackJob instance) {
            de.lorletec.api.job.base.AuthJobInjector.injectSettings(instance,this.settings.get());
            de.lorletec.api.job.base.AuthJobInjector.injectAuthService(instance,this.authService.get());
            // AuthServiceInjector sets the auth service a second time, from the same provider that
            // AuthJobInjector used just above.
            AuthServiceInjector.injectAuthService(instance,this.authService.get());
            return instance;
        }

        private de.lorletec.core.jobs.livestreams.LivestreamCoursesJob injectLivestreamCoursesJob(de.lorletec.core.jobs.livestreams.LivestreamCoursesJob instance) {
            de.lorletec.api.job.base.BaseJobInjector.injectEventBus(instance,this.apiClient.get());
            de.lorletec.core.jobs.AppJobInjector.injectSettings(instance,this.settings.get());
            de.lorletec.core.jobs.AppJobInjector.injectAuthService(instance,this.authService.get());
            de.lorletec.core.jobs.livestreams.LivestreamCoursesJobInjector.injectCourseApi(instance,this.courseApi.get());
            return instance;
        }

        private MembershipMembersJob injectMembershipMembersJob(MembershipMembersJob instance) {
            de.lorletec.api.job.base.AuthJobInjector.injectSettings(instance,this.settings.get());
            de.lorletec.api.job.base.AuthJobInjector.injectAuthService(instance,this.authService.get());
            MembershipMembersJobInjector.injectProfileApi(instance,this.profileApi.get());
            MembershipMembersJobInjector.injectSessionState(instance,this.networkClient.get());
            return instance;
        }

        /**
         * This job receives no event bus and no auth service. Its settings come through its own
         * injector, not AppJobInjector.
         */
        private RegisterDeviceForPNsJob injectRegisterDeviceJob(RegisterDeviceForPNsJob instance) {
            de.lorletec.core.notifications.RegisterDeviceForPNsJobInjector.injectApiConfigProvider(instance,this.apiConfigProvider.get());
            de.lorletec.core.notifications.RegisterDeviceForPNsJobInjector.injectPushRegistrationService(instance,this.jobs.get());
            de.lorletec.core.notifications.RegisterDeviceForPNsJobInjector.injectSettings(instance,this.settings.get());
            return instance;
        }

        private ProfileTrainTogetherJob injectProfileTrainTogetherJob(ProfileTrainTogetherJob instance) {
            de.lorletec.api.job.base.BaseJobInjector.injectEventBus(instance,this.apiClient.get());
            de.lorletec.core.jobs.AppJobInjector.injectSettings(instance,this.settings.get());
            de.lorletec.core.jobs.AppJobInjector.injectAuthService(instance,this.authService.get());
            ProfileTrainTogetherJobInjector.injectProfileApi(instance,this.profileApi.get());
            ProfileTrainTogetherJobInjector.injectSessionState(instance,this.networkClient.get());
            return instance;
        }

        private de.lorletec.ui.profile.edit.ChangeEmailFragment injectEditProfileFragment(de.lorletec.ui.profile.edit.ChangeEmailFragment instance) {
            // The fragment's event bus and job manager come from the base fragment injectors, and
            // its settings and session state come from EditProfileInjector.
            BaseFragmentInjector.injectEventBus(instance,this.apiClient.get());
            BaseJobFragmentInjector.injectJobManager(instance,this.eventBusProvider.get());
            EditProfileInjector.injectSettings(instance,this.settings.get());
            EditProfileInjector.injectSessionState(instance,this.networkClient.get());
            de.lorletec.ui.profile.edit.ChangeEmailFragmentInjector.injectAuthDataStore(instance,this.userSettings.get());
            return instance;
        }

        private de.lorletec.core.jobs.profile.ProfileDataJob injectProfileDataJob(de.lorletec.core.jobs.profile.ProfileDataJob instance) {
            de.lorletec.api.job.base.AuthJobInjector.injectSettings(instance,this.settings.get());
            de.lorletec.api.job.base.AuthJobInjector.injectAuthService(instance,this.authService.get());
            de.lorletec.core.jobs.profile.ProfileDataJobInjector.injectProfileApi(instance,this.profileApi.get());
            // ProfileDataJob reads Gson with get(), unlike injectProfileJob and injectGsonClient.
            de.lorletec.core.jobs.profile.ProfileDataJobInjector.injectGson(instance,this.gson.get());
            de.lorletec.core.jobs.profile.ProfileDataJobInjector.injectSessionState(instance,this.networkClient.get());
            return instance;
        }

        private de.lorletec.core.jobs.vacations.VacationFetchJob injectVacationsJob(de.lorletec.core.jobs.vacations.VacationFetchJob instance) {
            de.lorletec.api.job.base.BaseJobInjector.injectEventBus(instance,this.apiClient.get());
            de.lorletec.core.jobs.AppJobInjector.injectSettings(instance,this.settings.get());
            de.lorletec.core.jobs.AppJobInjector.injectAuthService(instance,this.authService.get());
            de.lorletec.core.jobs.vacations.VacationFetchJobInjector.injectProfileService(instance,this.profileService.get());
            return instance;
        }

        private shop.products.ShopProductsLoader injectShopProductsLoader(shop.products.ShopProductsLoader instance) {
            de.lorletec.api.job.base.AuthJobInjector.injectSettings(instance,this.settings.get());
            de.lorletec.api.job.base.AuthJobInjector.injectAuthService(instance,this.authService.get());
            // ShopProductsLoader is filled like an AuthJobInjector job, with settings and auth
            // service first, then ShopApi and SessionState.
            shop.ShopProductsLoaderInjector.injectShopApi(instance,this.shopApi.get());
            shop.ShopProductsLoaderInjector.injectSessionState(instance,this.networkClient.get());
            return instance;
        }

    private dagger.internal.Provider<DeviceUuid> appConfig;

    private dagger.internal.Provider<PoiApi> poiApi;

    private dagger.internal.Provider<LifecycleOwner> lifecycleOwner;

    /**
     * Typed to SettingsManager. This is separate from settings, the AppSettings provider, which is
     * the one the settings setters in the helpers read from.
     */
    private dagger.internal.Provider<de.lorletec.core.settings.SettingsManager> appSettings;

    private dagger.internal.Provider<network.ApiClient> apiClient;

    private dagger.internal.Provider<cache.DiskCache> diskCache;

    private dagger.internal.Provider<cache.CacheConfig> cacheConfig;

    private dagger.internal.Provider<cache.MemoryCache> memoryCache;

    private dagger.internal.Provider<bitmaps.BitmapCache> bitmapPool;

    /**
     * Sets members from the base class down: BaseActivity setters first, then the ApiActivity and
     * JobManagerActivity setters, then the activity's own. Where two setters reach the same
     * member, the later one in this list runs last. Returns the same instance it was given.
     */
    private LivestreamsFilterActivity injectLivestreamsFilterActivity2(LivestreamsFilterActivity instance) {
      // Settings is the only base member taken as a value from get(). The three base setters that
      // follow receive their provider passed through dagger.internal.DoubleCheck.b instead.
      de.lorletec.ui.base.BaseActivityInjector.injectSettings(instance, settings.get());
      de.lorletec.ui.base.BaseActivityInjector.injectSessionState(instance, dagger.internal.DoubleCheck.b(networkClient));
      de.lorletec.ui.base.BaseActivityInjector.injectJobManager(instance, dagger.internal.DoubleCheck.b(eventBusProvider));
      de.lorletec.ui.base.BaseActivityInjector.injectAuthService(instance, dagger.internal.DoubleCheck.b(authService));
      de.lorletec.ui.base.ApiActivityInjector.injectApiClient(instance, apiClient.get());
      // The job manager is handed over a second time here, as a value from eventBusProvider.get().
      // The base setter above received it through dagger.internal.DoubleCheck.b.
      de.lorletec.ui.base.JobManagerActivityInjector.injectJobManager(instance, eventBusProvider.get());
      // Session state is handed over again, this time as a direct value. This is the last setter
      // to run on the instance.
      de.lorletec.ui.livestreams.LivestreamsFilterActivityInjector.injectSessionState(instance, networkClient.get());
      return instance;
    }

    /**
     * Only the session state and the API client are set, both through JobFieldSetter. No settings
     * or auth service is injected into this fragment.
     */
    private de.lorletec.ui.auth.fragment.AuthFragment injectAuthFragment(
        de.lorletec.ui.auth.fragment.AuthFragment instance) {
      de.lorletec.ui.auth.fragment.JobFieldSetter.injectSessionState(instance, networkClient.get());
      de.lorletec.ui.auth.fragment.JobFieldSetter.injectApiClient(instance, apiClient.get());
      return instance;
    }

    /**
     * The image loader is the only member this fragment receives.
     */
    private media.MediaFragment injectMediaFragment(media.MediaFragment instance) {
      media.MediaFragmentInjector.injectImageLoader(instance, imageLoader.get());
      return instance;
    }

    /**
     * Like every overload below, this discards the helper's return value. The instance is changed
     * in place, so callers keep using their own reference.
     */
    @Override
    public void inject(de.lorletec.core.jobs.auth.LoginJob instance) {
      injectLoginJob(instance);
    }

    @Override
    public void inject(de.lorletec.core.jobs.course.BookCourseJob instance) {
      injectBookCourseJob(instance);
    }

    @Override
    public void inject(de.lorletec.ui.profile.edit.EditAvatarFragment instance) {
      injectEditAvatarFragment(instance);
    }

    @Override
    public void inject(de.lorletec.ui.gyms.courses.dialogs.CourseBookingDialog instance) {
      injectCourseBookingDialog(instance);
    }

    @Override
    public void inject(dashboard.DashboardFragment instance) {
      injectDashboardFragment(instance);
    }

    @Override
    public void inject(de.lorletec.ui.home.blocks.ai.AiChatBlock instance) {
      injectAiChatBlock(instance);
    }

    @Override
    public void inject(de.lorletec.ui.profile.edit.adapters.ProfileFieldsAdapter instance) {
      injectProfileFieldsAdapter(instance);
    }

    @Override
    public void inject(de.lorletec.core.jobs.poi.UpdatePoiJob instance) {
      injectUpdatePoiJob(instance);
    }

    @Override
    public void inject(de.lorletec.core.jobs.news.LoadNewsJob instance) {
      injectLoadNewsJob(instance);
    }

    @Override
    public void inject(de.lorletec.core.jobs.conversation.LoadConversationsJob instance) {
      injectLoadConversationsJob(instance);
    }

    /**
     * The comments screen and its adapter (inject(CommentsAdapter) below) are injected separately.
     * Injecting one does not fill the other.
     */
    @Override
    public void inject(CommentsActivity instance) {
      injectCommentsActivity(instance);
    }

    @Override
    public void inject(media.MediaFragment instance) {
      injectMediaFragment(instance);
    }

    @Override
    public void inject(CommentsAdapter instance) {
      injectCommentsAdapter(instance);
    }

    @Override
    public void inject(TrainTogetherActivity instance) {
      injectTrainTogetherActivity(instance);
    }

    @Override
    public void inject(de.lorletec.core.jobs.tags.LoadTagsJob instance) {
      injectLoadTagsJob(instance);
    }

    @Override
    public void inject(feed.FeedFragment instance) {
      injectFeedFragment(instance);
    }

    @Override
    public void inject(de.lorletec.core.jobs.profile.FollowProfileJob instance) {
      injectFollowProfileJob(instance);
    }

    @Override
    public void inject(de.lorletec.core.jobs.conversation.DeleteConversationJob instance) {
      injectDeleteConversationJob(instance);
    }

    @Override
    public void inject(ImageUploadService instance) {
      injectImageUploadService(instance);
    }

    /**
     * SingleFragmentActivityNew and ShareActivity each have their own overload. An instance gets
     * only the members of the overload its static type selects.
     */
    @Override
    public void inject(SingleFragmentActivityNew instance) {
      injectSingleFragmentActivityNew(instance);
    }

    @Override
    public void inject(de.lorletec.core.jobs.profile.LoadFollowersJob instance) {
      injectLoadFollowersJob(instance);
    }

    @Override
    public void inject(de.lorletec.ui.ai.AiAssistantFragment instance) {
      injectAiAssistantFragment(instance);
    }

    @Override
    public void inject(de.lorletec.ui.profile.edit.training.TrainingGoalsFragment instance) {
      injectTrainingGoalsFragment(instance);
    }

    @Override
    public void inject(de.lorletec.ui.home.bodycheck.BodycheckFragment instance) {
      injectBodycheckFragment(instance);
    }

    @Override
    public void inject(de.lorletec.ui.home.blocks.training.TrainingBlock instance) {
      injectTrainingBlock(instance);
    }

    @Override
    public void inject(de.lorletec.ui.profile.edit.training.TrainingLevelFragment instance) {
      injectTrainingLevelFragment(instance);
    }

    @Override
    public void inject(de.lorletec.core.jobs.profile.LoadProfileJob instance) {
      injectLoadProfileJob(instance);
    }

    @Override
    public void inject(de.lorletec.core.jobs.livestreams.LoadLivestreamsJob instance) {
      injectLoadLivestreamsJob(instance);
    }

    @Override
    public void inject(YouTubeActivity instance) {
      injectYouTubeActivity(instance);
    }

    @Override
    public void inject(de.lorletec.core.jobs.profile.LoadFollowingJob instance) {
      injectLoadFollowingJob(instance);
    }

    @Override
    public void inject(de.lorletec.core.jobs.activity.LoadActivitiesJob instance) {
      injectLoadActivitiesJob(instance);
    }

    @Override
    public void inject(de.lorletec.core.jobs.privacy.UpdatePrivacyJob instance) {
      injectUpdatePrivacyJob(instance);
    }

    @Override
    public void inject(challenges.ChallengesFragment instance) {
      injectChallengesFragment(instance);
    }

    @Override
    public void inject(LoadProfilesPageJob instance) {
      injectLoadProfilesPageJob(instance);
    }

    @Override
    public void inject(de.lorletec.core.jobs.profile.BlockUserJob instance) {
      injectBlockUserJob(instance);
    }

    @Override
    public void inject(workouts.WorkoutDetailFragment instance) {
      injectWorkoutDetailFragment(instance);
    }

    @Override
    public void inject(de.lorletec.core.jobs.livestreams.LoadLivestreamJob instance) {
      injectLoadLivestreamJob(instance);
    }

    @Override
    public void inject(rewards.RewardsFragment instance) {
      injectRewardsFragment(instance);
    }

    @Override
    public void inject(GetExercisesListDataJob instance) {
      injectGetExercisesListDataJob(instance);
    }

    @Override
    public void inject(training.TrainingPlanFragment instance) {
      injectTrainingPlanFragment(instance);
    }

    @Override
    public void inject(de.lorletec.ui.webview.WebViewFragment instance) {
      injectWebViewFragment(instance);
    }

    @Override
    public void inject(ContactDataFragment instance) {
      injectContactDataFragment(instance);
    }

    @Override
    public void inject(ServiceDetailsActivity instance) {
      injectServiceDetailsActivity(instance);
    }

    @Override
    public void inject(ImportActivity instance) {
      injectImportActivity(instance);
    }

    @Override
    public void inject(de.lorletec.core.jobs.profile.UpdateProfileJob instance) {
      injectUpdateProfileJob(instance);
    }

    @Override
    public void inject(SelectPoiActivity instance) {
      injectSelectPoiActivity(instance);
    }

    @Override
    public void inject(gallery.GalleryFragment instance) {
      injectGalleryFragment(instance);
    }

    @Override
    public void inject(ShareActivity instance) {
      injectShareActivity(instance);
    }

    // Has no members to inject.
    @Override
    public void inject(de.lorletec.ui.profile.edit.EditProfileDialog instance) {}

    @Override
    public void inject(de.lorletec.core.jobs.routines.LoadRoutinesJob instance) {
      injectLoadRoutinesJob(instance);
    }

    @Override
    public void inject(bookings.BookingFragment instance) {
      injectBookingFragment(instance);
    }

    @Override
    public void inject(FCMService instance) {
      injectFCMService(instance);
    }

    @Override
    public void inject(de.lorletec.core.jobs.project.LoadProjectsJob instance) {
      injectLoadProjectsJob(instance);
    }

    @Override
    public void inject(nutrition.NutritionDetailFragment instance) {
      injectNutritionDetailFragment(instance);
    }

    @Override
    public void inject(LoadScoresJob instance) {
      injectLoadScoresJob(instance);
    }

    @Override
    public void inject(de.lorletec.core.jobs.auth.LogoutJob instance) {
      injectLogoutJob(instance);
    }

    @Override
    public void inject(de.lorletec.core.jobs.menu.LoadMenuJob instance) {
      injectLoadMenuJob(instance);
    }

    @Override
    public void inject(checkin.CheckinFragment instance) {
      injectCheckinFragment(instance);
    }

    @Override
    public void inject(de.lorletec.core.jobs.category.LoadCategoriesJob instance) {
      injectLoadCategoriesJob(instance);
    }

    @Override
    public void inject(de.lorletec.core.jobs.profile.UnfollowProfileJob instance) {
      injectUnfollowProfileJob(instance);
    }

    @Override
    public void inject(leaderboard.LeaderboardFragment instance) {
      injectLeaderboardFragment(instance);
    }

    @Override
    public void inject(de.lorletec.core.integrations.IntegrationSyncJob instance) {
      injectIntegrationSyncJob(instance);
    }

    @Override
    public void inject(UpdateSettingsJob instance) {
      injectUpdateSettingsJob(instance);
    }

    @Override
    public void inject(de.lorletec.api.job.UploadJob instance) {
      injectUploadJob(instance);
    }

    @Override
    public void inject(UnblockUserJob instance) {
      injectUnblockUserJob(instance);
    }

    @Override
    public void inject(de.lorletec.core.jobs.news.LoadNewsDetailJob instance) {
      injectLoadNewsDetailJob(instance);
    }

    @Override
    public void inject(preferences.PreferencesFragment instance) {
      injectPreferencesFragment(instance);
    }

    @Override
    public void inject(de.lorletec.core.jobs.project.JoinProjectJob instance) {
      injectJoinProjectJob(instance);
    }

    @Override
    public void inject(de.lorletec.core.jobs.activity.LikeActivityJob instance) {
      injectLikeActivityJob(instance);
    }

    @Override
    public void inject(LoadBlockedUsersJob instance) {
      injectLoadBlockedUsersJob(instance);
    }

    @Override
    public void inject(de.lorletec.ui.profile.edit.EditGoalsFragment instance) {
      injectEditGoalsFragment(instance);
    }

    @Override
    public void inject(de.lorletec.ui.profile.ProfileFragment instance) {
      injectProfileFragment(instance);
    }

    /**
     * This overload and injectAuthFragment above set the same two members. Adding a member to the
     * fragment means extending that helper.
     */
    @Override
    public void inject(de.lorletec.ui.auth.fragment.AuthFragment instance) {
      injectAuthFragment(instance);
    }

    @Override
    public void inject(de.lorletec.ui.gyms.courses.CoursesFragment instance) {
      injectCoursesFragment(instance);
    }

    @Override
    public void inject(de.lorletec.core.jobs.conversation.MarkConversationReadJob instance) {
      injectMarkConversationReadJob(instance);
    }

    @Override
    public void inject(onboarding.OnboardingFragment instance) {
      injectOnboardingFragment(instance);
    }

    @Override
    public void inject(de.lorletec.ui.profile.edit.training.TrainingDaysFragment instance) {
      injectTrainingDaysFragment(instance);
    }

    @Override
    public void inject(RegisterDialogFragment instance) {
      injectAuthFragment(instance);
    }

    @Override
    public void inject(WodsDetailsActivity instance) {
      injectWodsDetailsActivity(instance);
    }

    @Override
    public void inject(SearchProfilesJob instance) {
      injectSearchProfilesJob(instance);
    }

    @Override
    public void inject(de.lorletec.ui.importData.steps.ImportStepFragment instance) {
      injectImportStepFragment(instance);
    }

    @Override
    public void inject(de.lorletec.ui.messages.MessagesFragment instance) {
      injectMessagesFragment(instance);
    }

    /**
     * ImportDataWorkerPeriodic and ImportActivity are injected through separate overloads. Both
     * must be called where each object is created.
     */
    @Override
    public void inject(ImportDataWorkerPeriodic instance) {
      injectImportDataWorkerPeriodic(instance);
    }

    @Override
    public void inject(de.lorletec.ui.shop.ShopFragment instance) {
      injectShopFragment(instance);
    }

    @Override
    public void inject(de.lorletec.ui.dialog.RatingDialog instance) {
      injectRatingDialog(instance);
    }

    @Override
    public void inject(de.lorletec.ui.magazine.MagazineFragment instance) {
      injectMagazineFragment(instance);
    }

    @Override
    public void inject(de.lorletec.ui.profile.edit.training.TrainingTimesFragment instance) {
      injectTrainingTimesFragment(instance);
    }

    @Override
    public void inject(de.lorletec.ui.dialog.ReportDialog instance) {
      injectReportDialog(instance);
    }

    @Override
    public void inject(de.lorletec.api.job.DownloadJob instance) {
      injectDownloadJob(instance);
    }

    @Override
    public void inject(de.lorletec.core.jobs.user.LoadUserJob instance) {
      injectLoadUserJob(instance);
    }

    @Override
    public void inject(de.lorletec.core.jobs.poi.LoadPoiJob instance) {
      injectLoadPoiJob(instance);
    }

    @Override
    public void inject(de.lorletec.core.jobs.profile.LoadProfileStatsJob instance) {
      injectLoadProfileStatsJob(instance);
    }

    @Override
    public void inject(de.lorletec.ui.profile.edit.training.TrainingTypesFragment instance) {
      injectTrainingTypesFragment(instance);
    }

    @Override
    public void inject(PhotomissionWodJob instance) {
      injectPhotomissionWodJob(instance);
    }

    @Override
    public void inject(de.lorletec.core.jobs.poi.LoadPoisJob instance) {
      injectLoadPoisJob(instance);
    }

    @Override
    public void inject(de.lorletec.core.jobs.project.LeaveProjectJob instance) {
      injectLeaveProjectJob(instance);
    }

    // Has no members to inject.
    @Override
    public void inject(stats.StatsFragment instance) {}

    @Override
    public void inject(de.lorletec.ui.profile.edit.training.TrainingEquipmentFragment instance) {
      injectTrainingEquipmentFragment(instance);
    }

    @Override
    public void inject(de.lorletec.core.jobs.profile.LoadProfileMediaJob instance) {
      injectLoadProfileMediaJob(instance);
    }

    @Override
    public void inject(de.lorletec.core.jobs.profile.DeleteProfileJob instance) {
      injectDeleteProfileJob(instance);
    }

    @Override
    public void inject(de.lorletec.core.jobs.profile.LoadProfileBadgesJob instance) {
      injectLoadProfileBadgesJob(instance);
    }

    @Override
    public void inject(courses.CourseListFragment instance) {
      injectCourseListFragment(instance);
    }

    @Override
    public void inject(de.lorletec.core.jobs.category.LoadCategoryJob instance) {
      injectLoadCategoryJob(instance);
    }

    @Override
    public void inject(CommunitySettingsFragment instance) {
      injectCommunitySettingsFragment(instance);
    }

    @Override
    public void inject(SportrickAuthJob instance) {
      injectSportrickAuthJob(instance);
    }

    @Override
    public void inject(friends.FriendsFragment instance) {
      injectFriendsFragment(instance);
    }

    @Override
    public void inject(ScoringBlock instance) {
      injectScoringBlock(instance);
    }

    /**
     * The application object goes through the same overload mechanism as screens and jobs. Its
     * members come from the same provider fields.
     */
    @Override
    public void inject(LorleTecApp instance) {
      injectLorleTecApp(instance);
    }

    @Override
    public void inject(LoadMembershipCardJob instance) {
      injectLoadMembershipCardJob(instance);
    }

    @Override
    public void inject(de.lorletec.ui.profile.edit.EditBodyDataFragment instance) {
      injectEditBodyDataFragment(instance);
    }

    @Override
    public void inject(de.lorletec.core.jobs.routines.SaveRoutineJob instance) {
      injectSaveRoutineJob(instance);
    }

    @Override
    public void inject(de.lorletec.core.jobs.auth.RegisterJob instance) {
      injectRegisterJob(instance);
    }

    @Override
    public void inject(de.lorletec.core.jobs.playlists.LoadPlaylistsJob instance) {
      injectLoadPlaylistsJob(instance);
    }

    @Override
    public void inject(search.SearchFragment instance) {
      injectSearchFragment(instance);
    }

    @Override
    public void inject(de.lorletec.core.jobs.music.LoadMusicJob instance) {
      injectLoadMusicJob(instance);
    }

    @Override
    public void inject(nutrition.NutritionFragment instance) {
      injectNutritionFragment(instance);
    }

    @Override
    public void inject(de.lorletec.core.jobs.livestreams.JoinLivestreamJob instance) {
      injectJoinLivestreamJob(instance);
    }

    @Override
    public void inject(GetProfileAdvancedInfoJob instance) {
      injectGetProfileAdvancedInfoJob(instance);
    }

    @Override
    public void inject(de.lorletec.core.jobs.exercises.LoadExerciseJob instance) {
      injectLoadExerciseJob(instance);
    }

    @Override
    public void inject(WOYMActivity instance) {
      injectWOYMActivity(instance);
    }

    @Override
    public void inject(de.lorletec.core.jobs.activity.PostActivityJob instance) {
      injectPostActivityJob(instance);
    }

    @Override
    public void inject(ScoringAdapter instance) {
      injectScoringAdapter(instance);
    }

    @Override
    public void inject(CoursesScheduleActivity instance) {
      injectCoursesScheduleActivity(instance);
    }

    @Override
    public void inject(VideoActivity instance) {
      injectVideoActivity(instance);
    }

    @Override
    public void inject(de.lorletec.core.jobs.vacations.LoadVacationsJob instance) {
      injectLoadVacationsJob(instance);
    }

    @Override
    public void inject(GetPhotomissionsJob instance) {
      injectGetPhotomissionsJob(instance);
    }

    @Override
    public void inject(workouts.WorkoutListFragment instance) {
      injectWorkoutListFragment(instance);
    }

    @Override
    public void inject(courses.CourseDetailFragment instance) {
      injectCourseDetailFragment(instance);
    }

    @Override
    public void inject(de.lorletec.ui.auth.fragment.LoginFragment instance) {
      injectLoginFragment(instance);
    }

    @Override
    public void inject(MembershipMembersJob instance) {
      injectMembershipMembersJob(instance);
    }

    @Override
    public void inject(GetMembershipJob instance) {
      injectGetMembershipJob(instance);
    }

    @Override
    public void inject(de.lorletec.ui.home.blocks.ai.AiSuggestionsBlock instance) {
      injectAiSuggestionsBlock(instance);
    }

    @Override
    public void inject(SolariumQrWorkerJob instance) {
      injectSolariumQrWorkerJob(instance);
    }

    @Override
    public void inject(de.lorletec.core.jobs.routines.DeleteRoutineJob instance) {
      injectDeleteRoutineJob(instance);
    }

    @Override
    public void inject(de.lorletec.ui.profile.edit.ralvanex.RalvanexFragment instance) {
      injectRalvanexFragment(instance);
    }

    @Override
    public void inject(MagazineListActivity instance) {
      injectMagazineListActivity(instance);
    }

    @Override
    public void inject(de.lorletec.core.integrations.IntegrationConnectJob instance) {
      injectIntegrationConnectJob(instance);
    }

    @Override
    public void inject(de.lorletec.core.jobs.routines.LoadRoutineJob instance) {
      injectLoadRoutineJob(instance);
    }

    @Override
    public void inject(BleBeaconsService instance) {
      injectBleBeaconsService(instance);
    }

    @Override
    public void inject(locations.LocationsFragment instance) {
      injectLocationsFragment(instance);
    }

    @Override
    public void inject(LoadProfileVisitorsJob instance) {
      injectLoadProfileVisitorsJob(instance);
    }

    @Override
    public void inject(training.TrainingSessionFragment instance) {
      injectTrainingSessionFragment(instance);
    }

    @Override
    public void inject(VideoUploadService instance) {
      injectVideoUploadService(instance);
    }

    @Override
    public void inject(CardioCoockpitActivity instance) {
      injectCardioCoockpitActivity(instance);
    }

    @Override
    public void inject(PayWithMobileWorkerJob instance) {
      injectPayWithMobileWorkerJob(instance);
    }

    @Override
    public void inject(IntroActivity instance) {
      injectIntroActivity(instance);
    }

    @Override
    public void inject(de.lorletec.core.jobs.activity.DeleteActivityJob instance) {
      injectDeleteActivityJob(instance);
    }
        /**
         * None of the provider fields has an initializer or the final modifier, so each starts out
         * null. Anything that reads one before it has been assigned gets null rather than a
         * provider.
         */
        private inject.InstanceProvider<apiclient.ApiFactory> apiFactory;
        private inject.InstanceProvider<CategoryService> categoryService;
        private inject.InstanceProvider<AuthApi> authApi;
        private inject.InstanceProvider<MenuApi> menuApi;
        private inject.InstanceProvider<ProfileApi> profileApi;
        private inject.InstanceProvider<MenuService> menuService;
        private inject.InstanceProvider<AuthServiceFitness> authFitnessServiceProvider;
        private inject.InstanceProvider<apiclient.MenuRepository> menuRepository;
        private inject.InstanceProvider<ShopApi> shopApi;
        private inject.InstanceProvider<apiclient.ApiSession> apiSession;
        private inject.InstanceProvider<AdApi> adApiProvider;
        private inject.InstanceProvider<HealthService> healthService;
        private inject.InstanceProvider<AdService> adService;
        private inject.InstanceProvider<ProjectService> projectService;
        private inject.InstanceProvider<de.lorletec.core.settings.AppSettings> appSettings;
        private inject.InstanceProvider<CourseService> courseService;
        private inject.InstanceProvider<AppPreferences> appPreferences;
        private inject.InstanceProvider<AlbumApi> albumApi;
        private inject.InstanceProvider<analytics.AnalyticsTracker> analyticsTracker;
        private inject.InstanceProvider<ProjectApi> projectApi;
        private inject.InstanceProvider<RefreshTokenApi> refreshTokenApiProvider;
        private inject.InstanceProvider<DeviceApi> deviceApi;
        private inject.InstanceProvider<apiclient.ApiConfig> apiConfigProvider;
        private inject.InstanceProvider<BackgroundJobManager> jobManager;
        private inject.InstanceProvider<cache.DataCache> dataCache;

        /**
         * The overloads only delegate, so the injection work for a type lives in its helper. Keep
         * exactly one overload per target type. Java picks the overload from the argument's
         * declared type at compile time, not from its runtime class.
         */
        @Override
        public void inject(MemberSelectionAdapter adapter) {
            injectMemberSelectionAdapter(adapter);
        }

        @Override
        public void inject(PhotosActivity activity) {
            injectPhotosActivity(activity);
        }

        @Override
        public void inject(de.lorletec.ui.shop.ShopFragment fragment) {
            injectShopFragment(fragment);
        }

        @Override
        public void inject(ProfileActivity activity) {
            injectProfileActivity(activity);
        }

        @Override
        public void inject(WOActivity activity) {
            injectWOActivity(activity);
        }

        @Override
        public void inject(de.lorletec.core.jobs.music.LoadMusicJob job) {
            injectLoadMusicJob(job);
        }

        @Override
        public void inject(de.lorletec.core.jobs.vacations.RequestVacationJob job) {
            injectRequestVacationJob(job);
        }

        @Override
        public void inject(de.lorletec.core.jobs.conversation.GetConversationJob job) {
            injectGetConversationJob(job);
        }

        @Override
        public void inject(de.lorletec.ui.gyms.GymDetailsFragment fragment) {
            injectGymDetailsFragment(fragment);
        }

        @Override
        public void inject(PlaylistsDetailsActivity activity) {
            injectPlaylistsDetailsActivity(activity);
        }

        @Override
        public void inject(VideoChat chat) {
            injectVideoChat(chat);
        }

        @Override
        public void inject(de.lorletec.core.jobs.activity.LoadActivitiesJob job) {
            injectLoadActivitiesJob(job);
        }

        @Override
        public void inject(UpdateProfileJob job) {
            injectUpdateProfileJob(job);
        }

        @Override
        public void inject(de.lorletec.core.jobs.routines.LoadRoutinesJob job) {
            injectLoadRoutinesJob(job);
        }

        @Override
        public void inject(de.lorletec.ui.profile.edit.adapters.ProfileFieldsAdapter adapter) {
            injectProfileFieldsAdapter(adapter);
        }

        @Override
        public void inject(GetPoiListGeneralJob job) {
            injectGetPoiListGeneralJob(job);
        }

        @Override
        public void inject(de.lorletec.core.jobs.activity.GetActivityJob job) {
            injectGetActivityJob(job);
        }

        @Override
        public void inject(MagazineDetailsActivity activity) {
            injectMagazineDetailsActivity(activity);
        }

        @Override
        public void inject(de.lorletec.ui.profile.edit.EditInterestsFragment fragment) {
            injectEditInterestsFragment(fragment);
        }

        /**
         * Overloads bind by static type. A subclass of BaseFragmentBinder held in a
         * BaseFragmentBinder-typed variable gets this overload, even if a more specific overload
         * exists. A caller must hold the specific type to reach a specific overload.
         */
        @Override
        public void inject(BaseFragmentBinder binder) {
            injectBaseFragmentBinder(binder);
        }

        @Override
        public void inject(de.lorletec.core.jobs.media.UploadMediaJob job) {
            injectUploadMediaJob(job);
        }

        @Override
        public void inject(SendBeaconDataWorkerJob job) {
            injectSendBeaconDataWorkerJob(job);
        }

        @Override
        public void inject(de.lorletec.core.integrations.ConnectIntegrationJob job) {
            injectConnectIntegrationJob(job);
        }

        @Override
        public void inject(GetPoiMembersJob job) {
            injectGetPoiMembersJob(job);
        }

        @Override
        public void inject(ProfilesActivity activity) {
            injectProfilesActivity(activity);
        }

        @Override
        public void inject(widgets.ProgressWidget widget) {
            injectProgressWidget(widget);
        }

        @Override
        public void inject(de.lorletec.ui.profile.edit.EditAboutFragment fragment) {
            injectEditAboutFragment(fragment);
        }

        @Override
        public void inject(widgets.ChartWidget widget) {
            injectChartWidget(widget);
        }

        @Override
        public void inject(de.lorletec.core.integrations.DisconnectIntegrationJob job) {
            injectDisconnectIntegrationJob(job);
        }

        @Override
        public void inject(MainActivity activity) {
            injectMainActivity(activity);
        }

        @Override
        public void inject(widgets.StatsWidget widget) {
            injectStatsWidget(widget);
        }

        @Override
        public void inject(billing.BillingFragment fragment) {
            injectBillingFragment(fragment);
        }

        @Override
        public void inject(chat.ChatListFragment fragment) {
            injectChatListFragment(fragment);
        }

        @Override
        public void inject(courses.CourseListFragment fragment) {
            injectCourseListFragment(fragment);
        }

        @Override
        public void inject(ProfessionalProjectJob job) {
            injectProfessionalProjectJob(job);
        }

        @Override
        public void inject(de.lorletec.core.jobs.conversation.UpdateConversationJob job) {
            injectUpdateConversationJob(job);
        }

        @Override
        public void inject(GetNewsByIdJob job) {
            injectGetNewsByIdJob(job);
        }

        @Override
        public void inject(de.lorletec.core.jobs.profile.stream.LoadStreamJob job) {
            injectLoadStreamJob(job);
        }

        @Override
        public void inject(SearchAdapter adapter) {
            injectSearchAdapter(adapter);
        }

        @Override
        public void inject(de.lorletec.core.jobs.profile.stream.DeleteStreamItemJob job) {
            injectDeleteStreamItemJob(job);
        }

        @Override
        public void inject(de.lorletec.core.jobs.category.LoadCategoriesJob job) {
            injectLoadCategoriesJob(job);
        }

        @Override
        public void inject(ProfileVisitJob job) {
            injectProfileVisitJob(job);
        }

        @Override
        public void inject(de.lorletec.core.jobs.profile.GetProfileJob job) {
            injectGetProfileJob(job);
        }

        @Override
        public void inject(onboarding.OnboardingFragment fragment) {
            injectOnboardingFragment(fragment);
        }

        @Override
        public void inject(de.lorletec.core.jobs.activity.CreateActivityJob job) {
            injectCreateActivityJob(job);
        }

        @Override
        public void inject(de.lorletec.core.jobs.poi.GetPoiJob job) {
            injectGetPoiJob(job);
        }

        @Override
        public void inject(ScoringDetailActivity activity) {
            injectScoringDetailActivity(activity);
        }

        @Override
        public void inject(FnSubActivity activity) {
            injectFnSubActivity(activity);
        }

        @Override
        public void inject(onboarding.OnboardingActivity activity) {
            injectOnboardingActivity(activity);
        }

        @Override
        public void inject(de.lorletec.core.jobs.activity.DeleteActivityJob job) {
            injectDeleteActivityJob(job);
        }

        @Override
        public void inject(de.lorletec.core.jobs.activity.UpdateActivityJob job) {
            injectUpdateActivityJob(job);
        }

        @Override
        public void inject(RoutineCategoryDetailActivity activity) {
            injectRoutineCategoryDetailActivity(activity);
        }

        @Override
        public void inject(de.lorletec.core.jobs.category.GetCategoryJob job) {
            injectGetCategoryJob(job);
        }

        @Override
        public void inject(de.lorletec.core.jobs.ds.SyncDataJob job) {
            injectSyncDataJob(job);
        }

        @Override
        public void inject(ProfileStubJob job) {
            injectProfileStubJob(job);
        }

        @Override
        public void inject(de.lorletec.core.jobs.profile.FollowProfileJob job) {
            injectFollowProfileJob(job);
        }

        @Override
        public void inject(workouts.WorkoutFragment fragment) {
            injectWorkoutFragment(fragment);
        }

        @Override
        public void inject(chat.ChatRoomFragment fragment) {
            injectChatRoomFragment(fragment);
        }

        @Override
        public void inject(de.lorletec.core.jobs.event.LoadEventsJob job) {
            injectLoadEventsJob(job);
        }

        @Override
        public void inject(de.lorletec.core.jobs.vacations.UpdateVacationJob job) {
            injectUpdateVacationJob(job);
        }

        @Override
        public void inject(de.lorletec.core.jobs.media.DeleteMediaJob job) {
            injectDeleteMediaJob(job);
        }

        @Override
        public void inject(RegisterRalvanexFragment fragment) {
            injectRegisterRalvanexFragment(fragment);
        }

        @Override
        public void inject(ProfileStreamJob2 job) {
            injectProfileStreamJob2(job);
        }

        @Override
        public void inject(SearchFilterActivity activity) {
            injectSearchFilterActivity(activity);
        }

        @Override
        public void inject(de.lorletec.ui.auth.fragment.LoginFragment fragment) {
            injectLoginFragment(fragment);
        }

        @Override
        public void inject(de.lorletec.ui.ai.AiChatFragment fragment) {
            injectAiChatFragment(fragment);
        }

        @Override
        public void inject(de.lorletec.core.jobs.vacations.AddVacationJob job) {
            injectAddVacationJob(job);
        }

        @Override
        public void inject(de.lorletec.core.jobs.category.SearchCategoriesJob job) {
            injectSearchCategoriesJob(job);
        }

        @Override
        public void inject(MultiSelectListDialog dialog) {
            injectMultiSelectListDialog(dialog);
        }

        @Override
        public void inject(de.lorletec.core.jobs.vacations.GetVacationsJob job) {
            injectGetVacationsJob(job);
        }

        @Override
        public void inject(GetUserPhotos photos) {
            injectGetUserPhotos(photos);
        }

        @Override
        public void inject(GetFollowersJob job) {
            injectGetFollowersJob(job);
        }

        @Override
        public void inject(CompleteProfileActivity activity) {
            injectCompleteProfileActivity(activity);
        }

        @Override
        public void inject(de.lorletec.ui.profile.edit.adapters.ProfileSectionAdapter adapter) {
            injectProfileSectionAdapter(adapter);
        }

        @Override
        public void inject(de.lorletec.api.job.SendTrackingJob job) {
            injectSendTrackingJob(job);
        }

        @Override
        public void inject(de.lorletec.ui.profile.edit.training.TrainingGoalsFragment fragment) {
            injectTrainingGoalsFragment(fragment);
        }

        @Override
        public void inject(de.lorletec.core.jobs.poi.SearchPoiJob job) {
            injectSearchPoiJob(job);
        }

        @Override
        public void inject(de.lorletec.core.jobs.ai.AiAnalyzeJob job) {
            injectAiAnalyzeJob(job);
        }

        @Override
        public void inject(de.lorletec.core.jobs.device.RegisterDeviceJob job) {}

        @Override
        public void inject(de.lorletec.core.jobs.profile.stream.LikeStreamItemJob job) {
            injectLikeStreamItemJob(job);
        }

        @Override
        public void inject(de.lorletec.core.jobs.poi.GetPoiNewsJob job) {
            injectGetPoiNewsJob(job);
        }

        @Override
        public void inject(PusherEventJob job) {
            injectPusherEventJob(job);
        }

        @Override
        public void inject(de.lorletec.core.jobs.profile.BlockProfileJob job) {
            injectBlockProfileJob(job);
        }

        @Override
        public void inject(de.lorletec.ui.profile.edit.membership.MembershipListFragment fragment) {
            injectMembershipListFragment(fragment);
        }

        @Override
        public void inject(de.lorletec.core.jobs.poi.GetPoiCoursesJob job) {
            injectGetPoiCoursesJob(job);
        }

        @Override
        public void inject(de.lorletec.ui.home.HomeFragment fragment) {
            injectHomeFragment(fragment);
        }

        @Override
        public void inject(CalculateActivity activity) {
            injectCalculateActivity(activity);
        }

        @Override
        public void inject(de.lorletec.core.jobs.profile.ProfileSettingsJob job) {
            injectProfileSettingsJob(job);
        }

        @Override
        public void inject(de.lorletec.core.jobs.vacations.VacationSettingsJob job) {
            injectVacationSettingsJob(job);
        }

        @Override
        public void inject(de.lorletec.core.jobs.poi.FollowPoiJob job) {
            injectFollowPoiJob(job);
        }

        @Override
        public void inject(fitness.FitnessDataFragment fragment) {
            injectFitnessDataFragment(fragment);
        }

        @Override
        public void inject(de.lorletec.core.jobs.user.UpdateUserJob job) {
            injectUpdateUserJob(job);
        }

        @Override
        public void inject(de.lorletec.core.jobs.exercises.LoadExercisesJob job) {
            injectLoadExercisesJob(job);
        }

        @Override
        public void inject(de.lorletec.core.jobs.routines.SaveRoutineJob job) {
            injectSaveRoutineJob(job);
        }

        @Override
        public void inject(de.lorletec.core.jobs.activity.CommentActivityJob job) {
            injectCommentActivityJob(job);
        }

        @Override
        public void inject(feed.FeedFragment fragment) {
            injectFeedFragment(fragment);
        }

        @Override
        public void inject(scanner.ScanFragment fragment) {
            injectScanFragment(fragment);
        }

        @Override
        public void inject(de.lorletec.core.jobs.profile.UploadAvatarJob job) {
            injectUploadAvatarJob(job);
        }

        @Override
        public void inject(courses.CourseDetailFragment fragment) {
            injectCourseDetailFragment(fragment);
        }

        @Override
        public void inject(de.lorletec.ui.home.blocks.ai.AiBlockView view) {
            injectAiBlockView(view);
        }

        @Override
        public void inject(ProfileSettingsFragment fragment) {
            injectProfileSettingsFragment(fragment);
        }

        @Override
        public void inject(de.lorletec.core.jobs.activity.LikeActivityJob job) {
            injectLikeActivityJob(job);
        }

        @Override
        public void inject(de.lorletec.core.jobs.project.LoadProjectJob job) {
            injectLoadProjectJob(job);
        }

        @Override
        public void inject(de.lorletec.core.jobs.profile.SearchProfilesJob job) {
            injectSearchProfilesJob(job);
        }

        @Override
        public void inject(de.lorletec.core.jobs.profile.GetFriendsJob job) {
            injectGetFriendsJob(job);
        }

        @Override
        public void inject(rewards.RewardsFragment fragment) {
            injectRewardsFragment(fragment);
        }

        @Override
        public void inject(splash.SplashActivity activity) {
            injectSplashActivity(activity);
        }

        @Override
        public void inject(de.lorletec.ui.home.checkins.CheckinsFragment fragment) {
            injectCheckinsFragment(fragment);
        }

        @Override
        public void inject(de.lorletec.ui.profile.edit.membership.MembershipDetailsFragment fragment) {
            injectMembershipDetailsFragment(fragment);
        }

        @Override
        public void inject(de.lorletec.core.jobs.vacations.DeleteVacationJob job) {
            injectDeleteVacationJob(job);
        }

        @Override
        public void inject(importdata.EntriesFragment fragment) {
            injectEntriesFragment(fragment);
        }

        @Override
        public void inject(de.lorletec.ui.profile.edit.adapters.ProfileTagsAdapter adapter) {
            injectProfileTagsAdapter(adapter);
        }

        @Override
        public void inject(scanner.ScanResultFragment fragment) {
            injectScanResultFragment(fragment);
        }

        @Override
        public void inject(de.lorletec.core.jobs.profile.ReportProfileJob job) {
            injectReportProfileJob(job);
        }

        @Override
        public void inject(ImportDataWorker worker) {
            injectImportDataWorker(worker);
        }

        @Override
        public void inject(de.lorletec.core.jobs.auth.LoginJob job) {
            injectLoginJob(job);
        }

        @Override
        public void inject(DownloadDataWorker worker) {
            injectDownloadDataWorker(worker);
        }

        @Override
        public void inject(de.lorletec.core.jobs.news.LoadNewsJob job) {
            injectLoadNewsJob(job);
        }

        @Override
        public void inject(AiScanMealActivity activity) {
            injectAiScanMealActivity(activity);
        }

        @Override
        public void inject(de.lorletec.api.job.SendStatisticsJob job) {
            injectSendStatisticsJob(job);
        }

        @Override
        public void inject(de.lorletec.core.jobs.activity.ActivityStatsJob job) {
            injectActivityStatsJob(job);
        }

        @Override
        public void inject(DataExportJob job) {
            injectDataExportJob(job);
        }

        @Override
        public void inject(importdata.EntryDetailsFragment fragment) {
            injectEntryDetailsFragment(fragment);
        }

        @Override
        public void inject(de.lorletec.core.jobs.auth.LogoutJob job) {
            injectLogoutJob(job);
        }

        @Override
        public void inject(fitness.FitnessSyncFragment fragment) {
            injectFitnessSyncFragment(fragment);
        }

        @Override
        public void inject(GroupCreateAdapter adapter) {
            injectGroupCreateAdapter(adapter);
        }

        @Override
        public void inject(de.lorletec.core.jobs.ds.LoadDataSetJob job) {
            injectLoadDataSetJob(job);
        }

        @Override
        public void inject(SimpleTextActivity activity) {
            injectSimpleTextActivity(activity);
        }

        @Override
        public void inject(ProfileFallbackJob job) {
            injectProfileFallbackJob(job);
        }

        @Override
        public void inject(UpdatePrivacyJob job) {
            injectUpdatePrivacyJob(job);
        }

        @Override
        public void inject(ProfessionalSettingsFragment fragment) {
            injectProfessionalSettingsFragment(fragment);
        }

        @Override
        public void inject(de.lorletec.core.jobs.profile.DeleteProfileJob job) {
            injectDeleteProfileJob(job);
        }

        @Override
        public void inject(de.lorletec.core.jobs.profile.ProfileStatsJob job) {
            injectProfileStatsJob(job);
        }

        @Override
        public void inject(de.lorletec.core.jobs.device.UnregisterDeviceJob job) {
            injectUnregisterDeviceJob(job);
        }

        @Override
        public void inject(GetFollowingJob job) {
            injectGetFollowingJob(job);
        }

        @Override
        public void inject(de.lorletec.core.jobs.privacy.UpdatePrivacySettingsJob job) {
            injectUpdatePrivacySettingsJob(job);
        }

        @Override
        public void inject(GalleryActivity activity) {
            injectGalleryActivity(activity);
        }

        @Override
        public void inject(de.lorletec.core.jobs.news.LikeNewsJob job) {
            injectLikeNewsJob(job);
        }

        @Override
        public void inject(de.lorletec.ui.dialog.ConfirmDialog dialog) {
            injectConfirmDialog(dialog);
        }

        @Override
        public void inject(de.lorletec.core.jobs.conversation.SendMessageJob job) {
            injectSendMessageJob(job);
        }

        @Override
        public void inject(SearchHrActivity activity) {
            injectSearchHrActivity(activity);
        }

        @Override
        public void inject(de.lorletec.ui.gyms.tabs.GymTabFragment fragment) {
            injectGymTabFragment(fragment);
        }

        @Override
        public void inject(de.lorletec.ui.profile.edit.ralvanex.RalvanexConnectFragment fragment) {
            injectRalvanexConnectFragment(fragment);
        }

        @Override
        public void inject(importdata.EntryEditFragment fragment) {
            injectEntryEditFragment(fragment);
        }

        @Override
        public void inject(RateDetailActivity activity) {
            injectRateDetailActivity(activity);
        }

        @Override
        public void inject(NotificationsAdapter adapter) {
            injectNotificationsAdapter(adapter);
        }

        @Override
        public void inject(VideoAdapter adapter) {
            injectVideoAdapter(adapter);
        }

        @Override
        public void inject(de.lorletec.ui.profile.edit.EditContactFragment fragment) {
            injectEditContactFragment(fragment);
        }

        @Override
        public void inject(MembershipRequests job) {
            injectMembershipRequests(job);
        }

        /**
         * Private, so only code inside AppComponent2 can create the component. All five arguments
         * are handed on unchanged, and nothing here checks them for null, so a null argument
         * reaches every setup step as it is.
         */
        private ComponentImpl(AppModule appModule, ApiModule apiModule, Context context, LifecycleOwner lifecycleOwner, Resources resources) {
            // All three steps receive the same five arguments and run once per component, in this
            // fixed order. A step that reads a provider assigned by an earlier step relies on this
            // order, so keep it when adding or moving a step.
            initializeCoreGraph(appModule, apiModule, context, lifecycleOwner, resources);
            initializeFeatureGraph(appModule, apiModule, context, lifecycleOwner, resources);
            // The constructor returns only after all three steps finish, so an instance built here
            // cannot receive an inject call before its setup has run.
            initialize(appModule, apiModule, context, lifecycleOwner, resources);
        }
	}
}
