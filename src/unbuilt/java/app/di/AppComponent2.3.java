package app.di;

import repository.ProfileRepository;
import repository.GymRepository;

import android.content.Context;
import de.lorletec.api.job.SendBeaconDataWorkerJob;
import de.lorletec.core.api.interfaces.ActivityApi;
import de.lorletec.core.api.interfaces.AlbumApi;
import de.lorletec.core.api.interfaces.AuthApi;
import de.lorletec.core.api.interfaces.ConversationApi;
import de.lorletec.core.api.interfaces.HealthApi;
import de.lorletec.core.api.interfaces.PhotomissionApi;
import de.lorletec.core.api.interfaces.PoiApi;
import de.lorletec.core.api.interfaces.ProfileApi;
import de.lorletec.core.api.interfaces.ProjectApi;
import de.lorletec.core.api.service.ActivityService;
import de.lorletec.core.api.service.AuthService;
import de.lorletec.core.api.service.NewsService;
import de.lorletec.core.api.service.PoiService;
import de.lorletec.core.api.service.ProfileService;
import de.lorletec.core.jobs.event.GetPhotomissionsJob;
import de.lorletec.core.jobs.profile.ProfileJob;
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
import de.lorletec.ui.profile.edit.EditProfileInjector;

import com.birbit.android.jobqueue.JobManager;

import session.SessionManager;

/**
 * Wraps the component implementation and exposes nothing else itself.
 */
public final class AppComponent2 {

    /**
     * Every provider field must be assigned before any inject method runs. An unassigned field
     * makes its get() throw NullPointerException in the middle of an injection, leaving the target
     * partly filled. Each get() is a separate request to that provider, so whether two targets
     * share an instance depends on the provider's scope, not on these methods.
     */
    private static final class ComponentImpl implements AppComponent {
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

        private de.lorletec.core.jobs.activity.ActivityJob injectActivityJob(de.lorletec.core.jobs.activity.ActivityJob job) {
            de.lorletec.api.job.base.BaseJobInjector.injectEventBus(job, eventBusProvider.get());
            de.lorletec.core.jobs.ApiJobInjector.injectSettings(job, settingsProvider.get());
            de.lorletec.core.jobs.ApiJobInjector.injectAuthService(job, authServiceProvider.get());
            de.lorletec.core.jobs.activity.ActivityJobInjector.injectActivityService(job, activityServiceProvider.get());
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
    }
}
