package app.di;

import appcore.AccountHelper;
import appcore.AppStateHelper;

import android.content.Context;
import de.customtabs.CustomTabMainActivity;
import de.lorletec.beacons.BleBeaconsService;
import de.lorletec.core.api.interfaces.ConversationApi;
import de.lorletec.core.api.interfaces.CourseApi;
import de.lorletec.core.api.interfaces.IntegrationsApi;
import de.lorletec.core.api.interfaces.PoiApi;
import de.lorletec.core.api.interfaces.ProfileApi;
import de.lorletec.core.api.interfaces.ProjectApi;
import de.lorletec.core.api.service.ActivityService;
import de.lorletec.core.api.service.AuthService;
import de.lorletec.core.api.service.ConversationService;
import de.lorletec.core.api.service.PoiService;
import de.lorletec.core.api.service.ProfileService;
import de.lorletec.core.jobs.profile.ProfileListJob;
import de.lorletec.core.jobs.profile.ProfileListJobInjector;
import de.lorletec.core.jobs.profile.ProfileStatusJob;
import de.lorletec.core.jobs.profile.ProfileStatusJobInjector;
import de.lorletec.core.jobs.profile.ProfileUpdateJob;
import de.lorletec.core.jobs.profile.ProfileUpdateJobInjector;
import de.lorletec.core.jobs.profile.ProfileIntegrationJob;
import de.lorletec.core.jobs.profile.ProfileIntegrationJobInjector;
import de.lorletec.core.jobs.profile.ProfileLoadJob;
import de.lorletec.core.jobs.profile.ProfileLoadJobInjector;
import de.lorletec.core.jobs.profile.ProfileQueryJob;
import de.lorletec.core.jobs.profile.ProfileQueryJobInjector;
import de.lorletec.ui.base.JobFragmentInjector;
import de.lorletec.ui.base.BaseFragmentInjector;
import de.lorletec.ui.image.MediasActivity;
import de.lorletec.ui.intro.IntroActivity;
import de.lorletec.ui.messages.adapters.MemberSelectionAdapter;
import de.lorletec.ui.profile.ProfilesActivity;
import de.lorletec.ui.profile.edit.EditFragmentInjector;
import de.lorletec.ui.profile.edit.ProfileSettingsEditFragment;
import de.lorletec.ui.profile.edit.ProfileSettingsEditFragmentInjector;
import de.lorletec.ui.webview.WebViewActivity;

import com.birbit.android.jobqueue.JobManager;

import network.NetworkClient;

/**
 * Holds the component implementation as a nested class and declares no members of its own.
 */
public final class AppComponent2 {

    // Component implementation: each inject method hands a target its dependencies.
    private static final class ComponentImpl implements AppComponent {
        /**
         * Providers that the inject methods read. A field read with .get() must be assigned before
         * any inject method that uses it runs. If it is null, that call throws
         * NullPointerException, and the target keeps whatever the earlier lines in the method
         * already set.
         */
        private dagger.internal.Provider<appcore.WebViewHelper> webViewHelperProvider;
        private dagger.internal.Provider<PoiApi> poiApiProvider;
        private dagger.internal.Provider<PoiService> poiServiceProvider;
        private dagger.internal.Provider<IntegrationsApi> integrationsApiProvider;
        private dagger.internal.Provider<AuthService> authServiceProvider;
        private dagger.internal.Provider<CourseApi> courseApiProvider;
        private dagger.internal.Provider<events.AppEventBus> eventBusProvider;
        private dagger.internal.Provider<ProfileService> profileServiceProvider;
        private dagger.internal.Provider<ble.BeaconScanner> beaconScannerProvider;
        private dagger.internal.Provider<display.DisplayHelper> displayHelperProvider;
        private dagger.internal.Provider<AccountHelper> accountHelperProvider;
        private dagger.internal.Provider<features.FeatureManager> featureManagerProvider;
        private dagger.internal.Provider<features.FeatureSettings> featureSettingsProvider;
        private dagger.internal.Provider<ConversationApi> conversationApiProvider;
        private dagger.internal.Provider<Context> contextProvider;
        private dagger.internal.Provider<com.google.gson.e_2> gsonProvider;
        private dagger.internal.Provider<ActivityService> activityServiceProvider;
        private dagger.internal.Provider<de.lorletec.core.settings.AppSettings> settingsProvider;
        private dagger.internal.Provider<ConversationService> conversationServiceProvider;
        private dagger.internal.Provider<imaging.ImageCache> imageCacheProvider;
        private dagger.internal.Provider<storage.LocalStore> localStoreProvider;
        private dagger.internal.Provider<imaging.ImageLoader> imageLoaderProvider;
        private dagger.internal.Provider<NetworkClient> networkClientProvider;
        private dagger.internal.Provider<ProfileApi> profileApiProvider;
        private dagger.internal.Provider<de.lorletec.core.settings.AppConfig> appConfigProvider;
        private dagger.internal.Provider<AppStateHelper> appStateHelperProvider;
        private dagger.internal.Provider<ProjectApi> projectApiProvider;
        private dagger.internal.Provider<JobManager> jobManagerProvider;
        private dagger.internal.Provider<web.WebSettingsStore> webSettingsStoreProvider;
        /**
         * Always refers to this same instance, because it is initialized from this.
         */
        private final AppComponent2.ComponentImpl componentImpl = this;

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
         * Three shared job fields, then the course API and the network client.
         */
        private de.lorletec.core.jobs.course.CourseJob injectCourseJob(de.lorletec.core.jobs.course.CourseJob job) {
            de.lorletec.api.job.base.BaseJobInjector.injectEventBus(job, eventBusProvider.get());
            de.lorletec.core.jobs.AuthorizedJobInjector.injectSettings(job, settingsProvider.get());
            de.lorletec.core.jobs.AuthorizedJobInjector.injectAuthService(job, authServiceProvider.get());
            de.lorletec.core.jobs.course.CourseJobInjector.injectCourseApi(job, courseApiProvider.get());
            de.lorletec.core.jobs.course.CourseJobInjector.injectNetworkClient(job, networkClientProvider.get());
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
         * Three shared job fields, then the profile service and the network client.
         */
        private de.lorletec.core.jobs.profile.ProfileSyncJob injectProfileSyncJob(de.lorletec.core.jobs.profile.ProfileSyncJob job) {
            de.lorletec.api.job.base.BaseJobInjector.injectEventBus(job, eventBusProvider.get());
            de.lorletec.core.jobs.AuthorizedJobInjector.injectSettings(job, settingsProvider.get());
            de.lorletec.core.jobs.AuthorizedJobInjector.injectAuthService(job, authServiceProvider.get());
            de.lorletec.core.jobs.profile.ProfileSyncJobInjector.injectProfileService(job, profileServiceProvider.get());
            de.lorletec.core.jobs.profile.ProfileSyncJobInjector.injectNetworkClient(job, networkClientProvider.get());
            return job;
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
    }
}
