package app.di;

import de.lorletec.core.cache.CacheManager;
import app.web.EventProvider;

import android.content.Context;

import de.lorletec.api.job.SolariumQrWorkerJob;
import de.lorletec.core.api.interfaces.ConversationApi;
import de.lorletec.core.api.interfaces.CourseApi;
import de.lorletec.core.api.interfaces.IntegrationsApi;
import de.lorletec.core.api.interfaces.NewsApi;
import de.lorletec.core.api.interfaces.ProfileApi;
import de.lorletec.core.api.interfaces.ProjectApi;
import de.lorletec.core.api.service.AuthService;
import de.lorletec.core.api.service.CategoryService;
import de.lorletec.core.api.service.ConversationService;
import de.lorletec.core.api.service.HealthService;
import de.lorletec.core.api.service.PoiService;
import de.lorletec.core.api.service.ProfileService;
import de.lorletec.core.jobs.profile.GetProfessionalProfilesListJob;
import de.lorletec.core.jobs.profile.GetProfileAdvancedInfoJob;
import de.lorletec.core.jobs.profile.ProfileBindingJobBinder;
import de.lorletec.ui.MainActivity;
import de.lorletec.ui.base.BaseFragmentInjector;
import de.lorletec.ui.base.JobFragmentInjector;
import de.lorletec.ui.base.MapActivity;
import de.lorletec.ui.base.SimpleTextActivity;
import de.lorletec.ui.base.SingleFragmentActivityInjector;
import de.lorletec.ui.base.SingleFragmentActivityNew;
import de.lorletec.ui.gyms.WOActivity;
import de.lorletec.ui.gyms.WOActivityFieldSetter;
import de.lorletec.ui.profile.edit.EditProfileInjector;
import de.lorletec.ui.profile.edit.ShopSettingsFragment;
import de.lorletec.ui.woym.WOYMActivity;
import de.lorletec.ui.woym.WOYMDetailActivity;

import com.birbit.android.jobqueue.JobManager;

import network.NetworkClient;

// Member injection for the app's activities, fragments, views and jobs.
public final class AppComponent2 {

    /**
     * Each inject method below fills a caller-supplied instance and returns that same instance.
     * Every step dereferences one of the holder fields, so all fields must be assigned before any
     * inject method runs; a null field throws NullPointerException at the first step that reads
     * it, leaving the target partly injected.
     */
    private static final class ComponentImpl implements AppComponent {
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
         * Supplies the AuthDataStore. It is read only by GetProfileAdvancedInfoJob and
         * ProfessionalSettingsFragment.
         */
        private dagger.internal.Provider<de.lorletec.core.settings.AuthDataStore> userSettings;

        private dagger.internal.Provider<CacheManager> cacheManager;

        private dagger.internal.Provider<tracking.Tracker> tracker;

        private dagger.internal.Provider<ProjectApi> projectApi;

        /**
         * Supplies the JobManager. Every injectJobManager step, wrapped or direct, reads this
         * field.
         */
        private dagger.internal.Provider<JobManager> eventBusProvider;

        private dagger.internal.Provider<push.PusherClient> pusherClient;

        private final ComponentImpl self = this;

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
         * After the base job steps, PoiService is the only job-specific dependency.
         */
        private de.lorletec.core.jobs.poi.PoiJob injectPoiJob(de.lorletec.core.jobs.poi.PoiJob job) {
            de.lorletec.api.job.base.ApiJobInjector.injectApiClient(job, apiClient.get());
            de.lorletec.core.jobs.AppJobInjector.injectSettings(job, settings.get());
            de.lorletec.core.jobs.AppJobInjector.injectAuthService(job, authService.get());
            de.lorletec.core.jobs.poi.PoiJobInjector.injectPoiService(job, poiService.get());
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
    }
}
