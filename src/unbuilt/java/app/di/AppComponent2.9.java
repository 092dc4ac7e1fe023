package app.di;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import app.contracts.SessionState;
import app.web.DeviceUuid;

import data.CacheFactory;

import de.cyvifen.ui.CardioCoockpitActivity;
import de.lorletec.LorleTecApp;
import de.lorletec.api.job.PayWithMobileWorkerJob;
import de.lorletec.api.job.SolariumQrWorkerJob;
import de.lorletec.beacons.BleBeaconsService;
import de.lorletec.core.api.interfaces.ConversationApi;
import de.lorletec.core.api.interfaces.CourseApi;
import de.lorletec.core.api.interfaces.HealthApi;
import de.lorletec.core.api.interfaces.IntegrationsApi;
import de.lorletec.core.api.interfaces.NewsApi;
import de.lorletec.core.api.interfaces.PoiApi;
import de.lorletec.core.api.service.AuthService;
import de.lorletec.core.api.service.PoiService;
import de.lorletec.core.api.service.ProfileService;
import de.lorletec.core.jobs.event.GetPhotomissionsJob;
import de.lorletec.core.jobs.exercises.GetExercisesListDataJob;
import de.lorletec.core.jobs.profile.GetMembershipJob;
import de.lorletec.core.jobs.profile.GetProfileAdvancedInfoJob;
import de.lorletec.core.jobs.profile.LoadBlockedUsersJob;
import de.lorletec.core.jobs.profile.LoadMembershipCardJob;
import de.lorletec.core.jobs.profile.LoadProfileVisitorsJob;
import de.lorletec.core.jobs.profile.LoadProfilesPageJob;
import de.lorletec.core.jobs.profile.LoadScoresJob;
import de.lorletec.core.jobs.profile.MembershipMembersJob;
import de.lorletec.core.jobs.profile.PhotomissionWodJob;
import de.lorletec.core.jobs.profile.SearchProfilesJob;
import de.lorletec.core.jobs.profile.SportrickAuthJob;
import de.lorletec.core.jobs.profile.UnblockUserJob;
import de.lorletec.core.jobs.profile.UpdateSettingsJob;
import de.lorletec.core.notifications.FCMService;
import de.lorletec.core.service.ImageUploadService;
import de.lorletec.core.service.VideoUploadService;
import de.lorletec.ui.ServiceDetailsActivity;
import de.lorletec.ui.auth.fragment.RegisterDialogFragment;
import de.lorletec.ui.base.ShareActivity;
import de.lorletec.ui.base.SingleFragmentActivityNew;
import de.lorletec.ui.comments.CommentsActivity;
import de.lorletec.ui.comments.CommentsAdapter;
import de.lorletec.ui.gyms.courses.CoursesScheduleActivity;
import de.lorletec.ui.home.blocks.ScoringBlock;
import de.lorletec.ui.home.scoring.ScoringAdapter;
import de.lorletec.ui.importData.ImportActivity;
import de.lorletec.ui.importData.work.ImportDataWorkerPeriodic;
import de.lorletec.ui.intro.IntroActivity;
import de.lorletec.ui.livestreams.LivestreamsFilterActivity;
import de.lorletec.ui.magazine.MagazineListActivity;
import de.lorletec.ui.profile.SelectPoiActivity;
import de.lorletec.ui.profile.TrainTogetherActivity;
import de.lorletec.ui.profile.edit.CommunitySettingsFragment;
import de.lorletec.ui.profile.edit.ContactDataFragment;
import de.lorletec.ui.videos.VideoActivity;
import de.lorletec.ui.view.YouTubeActivity;
import de.lorletec.ui.wod.WodsDetailsActivity;
import de.lorletec.ui.woym.WOYMActivity;

import com.birbit.android.jobqueue.JobManager;

/**
 * Holds the implementation of AppComponent. The implementation is private, so code outside this
 * file reaches it only through the AppComponent interface.
 */
public final class AppComponent2 {

  /**
   * Each inject overload hands the instance to a private helper, which sets that type's members
   * from the provider fields below. Java picks the overload by the static type at the call site.
   * An object passed as a declared supertype therefore gets only the supertype's injection, not
   * its own class's.
   */
  private static final class ComponentImpl implements AppComponent {

    private dagger.internal.Provider<DeviceUuid> appConfig;

    private dagger.internal.Provider<PoiApi> poiApi;

    private dagger.internal.Provider<LifecycleOwner> lifecycleOwner;

    /**
     * Typed to SettingsManager. This is separate from settings, the AppSettings provider, which is
     * the one the settings setters in the helpers read from.
     */
    private dagger.internal.Provider<de.lorletec.core.settings.SettingsManager> appSettings;

    private dagger.internal.Provider<PoiService> poiService;

    private dagger.internal.Provider<IntegrationsApi> integrationsApi;

    private dagger.internal.Provider<HealthApi> healthApi;

    private dagger.internal.Provider<AuthService> authService;

    private dagger.internal.Provider<CourseApi> courseApi;

    private dagger.internal.Provider<NewsApi> newsApi;

    private dagger.internal.Provider<network.ApiClient> apiClient;

    private dagger.internal.Provider<ProfileService> profileService;

    private dagger.internal.Provider<cache.DiskCache> diskCache;

    private dagger.internal.Provider<cache.CacheConfig> cacheConfig;

    private dagger.internal.Provider<cache.MemoryCache> memoryCache;

    private dagger.internal.Provider<CacheFactory> cacheFactory;

    private dagger.internal.Provider<bitmaps.BitmapCache> bitmapPool;

    private dagger.internal.Provider<images.ImageLoader> imageLoader;

    private dagger.internal.Provider<ConversationApi> conversationApi;

    private dagger.internal.Provider<Context> context;

    private dagger.internal.Provider<com.google.gson.e_2> gson;

    private dagger.internal.Provider<de.lorletec.core.settings.AppSettings> settings;

    /**
     * Provider of SessionState. Every session-state setter in the helpers reads from this field,
     * so look it up by its type, not its name.
     */
    private dagger.internal.Provider<SessionState> networkClient;

    /**
     * Provider of JobManager. Every job-manager setter in the helpers reads from this field.
     */
    private dagger.internal.Provider<JobManager> eventBusProvider;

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
     * Members are set from the job's base class down: the API client, then the auth settings and
     * auth service, then the conversation API and Gson for this job. Each dependency is read with
     * get() at the moment of injection, not when the component is built.
     */
    private de.lorletec.core.jobs.conversation.ConversationJob injectConversationJob(
        de.lorletec.core.jobs.conversation.ConversationJob instance) {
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
      injectRegisterDialogFragment(instance);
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
  }
}
