package app.di;
import app.web.ApiEndpoints;

import android.content.Context;

import de.cyvifen.ui.CardioCoockpitActivity;
import de.brisarex.work.DownloadDataWorker;
import de.lorletec.core.api.interfaces.ActivityApi;
import de.lorletec.core.api.interfaces.CourseApi;
import de.lorletec.core.api.interfaces.DeviceApi;
import de.lorletec.core.api.interfaces.HealthApi;
import de.lorletec.core.api.interfaces.IntegrationsApi;
import de.lorletec.core.api.interfaces.NewsApi;
import de.lorletec.core.api.interfaces.ProfileApi;
import de.lorletec.core.api.interfaces.ShopApi;
import de.lorletec.core.api.service.AuthService;
import de.lorletec.core.api.service.CourseService;
import de.lorletec.core.api.service.ProfileService;
import de.lorletec.core.jobs.exercises.GetExercisesListDataJob;
import de.lorletec.core.jobs.profile.ProfileSyncJob;
import de.lorletec.core.jobs.profile.ProfileSyncJobInjector;
import de.lorletec.core.jobs.profile.MembershipMembersJob;
import de.lorletec.core.jobs.profile.MembershipMembersJobInjector;
import de.lorletec.core.jobs.profile.ProfileTrainTogetherJob;
import de.lorletec.core.jobs.profile.ProfileTrainTogetherJobInjector;
import de.lorletec.core.jobs.profile.ProfileFallbackJob;
import de.lorletec.core.jobs.profile.AuthServiceInjector;
import de.lorletec.core.notifications.RegisterDeviceForPNsJob;
import de.lorletec.ui.auth.RegisterActivity;
import de.lorletec.ui.base.BaseJobFragmentInjector;
import de.lorletec.ui.base.BaseFragmentInjector;
import de.lorletec.ui.dialog.MultiSelectListDialog;
import de.lorletec.ui.livestreams.LivestreamDetailActivity;
import de.lorletec.ui.profile.TrainTogetherFilterDialogHelper;
import de.lorletec.ui.profile.TrainTogetherActivity;
import de.lorletec.ui.profile.edit.EditProfileInjector;
import de.lorletec.ui.profile.edit.main.EditProfileActivity;
import de.lorletec.ui.profile.multimember.MultimemberActivity;
import de.lorletec.ui.subscriptions.CalculateActivity;
import de.lorletec.ui.tags.TagsSearchNewActivity;

import data.CacheFactory;

import com.birbit.android.jobqueue.JobManager;

import app.contracts.SessionState;

/**
 * Outer holder for ComponentImpl. It is final and declares no members of its own.
 */
public final class AppComponent2 {

    // Generated dependency graph: each inject method fills the members of one job, activity or dialog.
    private static final class ComponentImpl implements AppComponent {
        /**
         * This field supplies the PushRegistrationService used by the push registration job.
         */
        private dagger.internal.Provider<app.web.PushRegistrationService> jobs;

        private dagger.internal.Provider<IntegrationsApi> integrationsApi;

        private dagger.internal.Provider<HealthApi> healthApi;

        private dagger.internal.Provider<AuthService> authService;

        private dagger.internal.Provider<CourseApi> courseApi;

        private dagger.internal.Provider<NewsApi> newsApi;

        /**
         * Despite its name, this field supplies the events.EventBus. Every injectEventBus call in
         * this class reads it, so jobs, activities and fragments all receive their bus from this
         * one provider.
         */
        private dagger.internal.Provider<events.EventBus> apiClient;

        private dagger.internal.Provider<ProfileService> profileService;

        private dagger.internal.Provider<data.DataCache> dataCache;

        private dagger.internal.Provider<CacheFactory> cacheFactory;

        private dagger.internal.Provider<training.TrainTogetherRepository> trainTogetherRepository;

        /**
         * This field supplies the JobManager, not an event bus. BaseActivityInjector,
         * BaseJobActivityInjector, BaseJobFragmentInjector and ProfileContentPresenterInjector all
         * take their job manager from it.
         */
        private dagger.internal.Provider<JobManager> eventBusProvider;

        private dagger.internal.Provider<ActivityApi> activityApi;

        private dagger.internal.Provider<Context> context;

        private dagger.internal.Provider<com.google.gson.Gson> gson;

        private dagger.internal.Provider<de.lorletec.core.settings.AppSettings> settings;

        /**
         * This field supplies the PrefsDatabase handed to
         * BaseIntegrationsInjector.setPrefsDatabase.
         */
        private dagger.internal.Provider<storage.PrefsDatabase> analytics2;

        /**
         * This field supplies the BrandThemeController that the dialogs receive, including the one
         * passed to TrainTogetherFilterDialogHelper.setTrainingPartnerData.
         */
        private dagger.internal.Provider<app.brand.BrandThemeController> preferences;

        /**
         * This field supplies SessionState. Every injectSessionState call reads it, and so does
         * ProfileJobInjector2.setSettings.
         */
        private dagger.internal.Provider<SessionState> networkClient;

        private dagger.internal.Provider<ProfileApi> profileApi;

        private dagger.internal.Provider<ShopApi> shopApi;

        private dagger.internal.Provider<data.ApiSession> apiSession;

        /**
         * This field supplies the AuthDataStore to registration, profile editing and the change
         * email fragment.
         */
        private dagger.internal.Provider<de.lorletec.core.settings.AuthDataStore> userSettings;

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

        private final ComponentImpl self = this;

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
            de.lorletec.core.jobs.profile.ProfileJobInjector2.setHealthApi(instance,this.healthApi.get());
            de.lorletec.core.jobs.profile.ProfileJobInjector2.setActivityApi(instance,this.activityApi.get());
            // The auth service is set twice, once through AppJobInjector and once here, and both
            // values come from the same authService field.
            de.lorletec.core.jobs.profile.ProfileJobInjector2.setAuthService(instance,this.authService.get());
            // setSettings receives SessionState, not AppSettings. This job therefore holds both:
            // AppSettings from AppJobInjector and SessionState from this call.
            de.lorletec.core.jobs.profile.ProfileJobInjector2.setSettings(instance,this.networkClient.get());
            // Gson is passed as dagger.internal.DoubleCheck.b(this.gson) here, whereas injectProfileDataJob passes
            // gson.get(), so the two jobs obtain Gson through different calls.
            de.lorletec.core.jobs.profile.ProfileJobInjector2.setGson(instance,dagger.internal.DoubleCheck.b(this.gson));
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

        private ProfileSyncJob injectProfileSyncJob(ProfileSyncJob instance) {
            de.lorletec.api.job.base.BaseJobInjector.injectEventBus(instance,this.apiClient.get());
            de.lorletec.core.jobs.AppJobInjector.injectSettings(instance,this.settings.get());
            de.lorletec.core.jobs.AppJobInjector.injectAuthService(instance,this.authService.get());
            ProfileSyncJobInjector.injectProfileService(instance,this.profileService.get());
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

        private de.lorletec.core.jobs.poi.PoiJob injectPoiJob(de.lorletec.core.jobs.poi.PoiJob instance) {
            de.lorletec.api.job.base.BaseJobInjector.injectEventBus(instance,this.apiClient.get());
            de.lorletec.core.jobs.AppJobInjector.injectSettings(instance,this.settings.get());
            de.lorletec.core.jobs.AppJobInjector.injectAuthService(instance,this.authService.get());
            de.lorletec.core.jobs.poi.PoiJobInjector.injectSessionState(instance,this.networkClient.get());
            de.lorletec.core.jobs.poi.PoiJobInjector.injectProfileService(instance,this.profileService.get());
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
    }
}
