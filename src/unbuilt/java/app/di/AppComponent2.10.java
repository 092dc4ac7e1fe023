package app.di;

import app.web.AppPreferences;

import android.content.Context;
import android.content.res.Resources;

import androidx.lifecycle.LifecycleOwner;
import de.brisarex.work.DownloadDataWorker;
import de.lorletec.api.job.SendBeaconDataWorkerJob;
import de.lorletec.beacons.ui.SearchHrActivity;
import de.lorletec.core.api.interfaces.AdApi;
import de.lorletec.core.api.interfaces.AlbumApi;
import de.lorletec.core.api.interfaces.AuthApi;
import de.lorletec.core.api.interfaces.DeviceApi;
import de.lorletec.core.api.interfaces.MenuApi;
import de.lorletec.core.api.interfaces.ProfileApi;
import de.lorletec.core.api.interfaces.ProjectApi;
import de.lorletec.core.api.interfaces.RefreshTokenApi;
import de.lorletec.core.api.interfaces.ShopApi;
import de.lorletec.core.api.service.AdService;
import de.lorletec.core.api.service.AuthServiceFitness;
import de.lorletec.core.api.service.CategoryService;
import de.lorletec.core.api.service.CourseService;
import de.lorletec.core.api.service.HealthService;
import de.lorletec.core.api.service.MenuService;
import de.lorletec.core.api.service.ProjectService;
import de.lorletec.core.jobs.news.GetNewsByIdJob;
import de.lorletec.core.jobs.poi.GetPoiListGeneralJob;
import de.lorletec.core.jobs.profile.ProfessionalProjectJob;
import de.lorletec.core.jobs.profile.DataExportJob;
import de.lorletec.core.jobs.profile.GetFollowersJob;
import de.lorletec.core.jobs.profile.GetPoiMembersJob;
import de.lorletec.core.jobs.profile.GetUserPhotos;
import de.lorletec.core.jobs.profile.GetFollowingJob;
import de.lorletec.core.jobs.profile.UpdateProfileJob;
import de.lorletec.core.jobs.profile.MembershipRequests;
import de.lorletec.core.jobs.profile.UpdatePrivacyJob;
import de.lorletec.core.jobs.profile.ProfileVisitJob;
import de.lorletec.core.jobs.profile.PusherEventJob;
import de.lorletec.core.jobs.profile.ProfileStubJob;
import de.lorletec.core.jobs.profile.ProfileStreamJob2;
import de.lorletec.core.jobs.profile.ProfileFallbackJob;
import de.lorletec.ui.MainActivity;
import de.lorletec.ui.auth.CompleteProfileActivity;
import de.lorletec.ui.auth.fragment.RegisterRalvanexFragment;
import de.lorletec.ui.base.SimpleTextActivity;
import de.lorletec.ui.dialog.MultiSelectListDialog;
import de.lorletec.ui.gyms.WOActivity;
import de.lorletec.ui.gyms.filter.SearchFilterActivity;
import de.lorletec.ui.home.blocks.ai.AiScanMealActivity;
import de.lorletec.ui.home.scoring.ScoringDetailActivity;
import de.lorletec.ui.image.GalleryActivity;
import de.lorletec.ui.image.PhotosActivity;
import de.lorletec.ui.importData.work.ImportDataWorker;
import de.lorletec.ui.magazine.MagazineDetailsActivity;
import de.lorletec.ui.messages.VideoChat;
import de.lorletec.ui.messages.adapters.GroupCreateAdapter;
import de.lorletec.ui.messages.adapters.MemberSelectionAdapter;
import de.lorletec.ui.notifications.NotificationsAdapter;
import de.lorletec.ui.playlists.PlaylistsDetailsActivity;
import de.lorletec.ui.profile.ProfileActivity;
import de.lorletec.ui.profile.ProfilesActivity;
import de.lorletec.ui.profile.edit.ProfessionalSettingsFragment;
import de.lorletec.ui.profile.edit.ProfileSettingsFragment;
import de.lorletec.ui.rate.RateDetailActivity;
import de.lorletec.ui.routine.RoutineCategoryDetailActivity;
import de.lorletec.ui.search.adapters.SearchAdapter;
import de.lorletec.ui.subscriptions.CalculateActivity;
import de.lorletec.ui.subscriptions.FnSubActivity;
import de.lorletec.ui.videos.VideoAdapter;

import fragments.BaseFragmentBinder;

import queue.BackgroundJobManager;

import modules.AppModule;

/**
 * Holder for the component implementation. The implementation type is private, so code outside
 * this class reaches it only through the AppComponent interface.
 */
public final class AppComponent2 {

    /**
     * Static nested, so it keeps no reference to an enclosing AppComponent2 instance. Final, so no
     * subclass can add or override inject overloads. Each AppComponent entry point lands here and
     * forwards to a private helper that takes the same target.
     */
    private static final class ComponentImpl implements AppComponent {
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
        private ComponentImpl(AppModule appModule, modules.AiModule aiModule, Context context, LifecycleOwner lifecycleOwner, Resources resources) {
            // All three steps receive the same five arguments and run once per component, in this
            // fixed order. A step that reads a provider assigned by an earlier step relies on this
            // order, so keep it when adding or moving a step.
            initializeCoreGraph(appModule, aiModule, context, lifecycleOwner, resources);
            initializeFeatureGraph(appModule, aiModule, context, lifecycleOwner, resources);
            // The constructor returns only after all three steps finish, so an instance built here
            // cannot receive an inject call before its setup has run.
            initialize(appModule, aiModule, context, lifecycleOwner, resources);
        }
    }
}
