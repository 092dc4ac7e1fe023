/*
 * Declares the component through which app objects that are built elsewhere receive their
 * dependencies, and it is marked with the @injection.Injector annotation. The nested Factory is
 * where a component is made, from a Context, an androidx.lifecycle.s_2 value and Resources.
 * Everything after it is a flat run of void methods, each taking exactly one object: jobs,
 * workers, services, activities, fragments, dialogs, adapters and helpers from many packages. The
 * caller first gets a component from Factory.create, then passes each object it has just
 * constructed to the matching inject method. No method returns a value, so any effect lands on the
 * object passed in.
 */
package di;

import app.search.SearchFragment;

import screen.ScreenResultDialog;

import progression.ProgressionAdapter;

import stream.StreamHeaderView;

import importdata.ImportShareWorkoutsDialog;

import android.content.Context;
import android.content.res.Resources;

import de.cyvifen.ui.CardioCoockpitActivity;
import de.brisarex.work.DownloadDataWorker;
import de.customtabs.CustomTabMainActivity;
import de.lorletec.LorleTecApp;
import de.lorletec.api.job.ActivateCouponQrWorkerJob;
import de.lorletec.api.job.PayWithMobileWorkerJob;
import de.lorletec.api.job.PoiCheckoutWorkerJob;
import de.lorletec.api.job.SendBeaconDataWorkerJob;
import de.lorletec.api.job.SolariumQrWorkerJob;
import de.lorletec.beacons.BleBeaconsService;
import de.lorletec.beacons.ui.SearchHrActivity;
import de.lorletec.core.jobs.activity.ConnectToPeerJob;
import de.lorletec.core.jobs.activity.ActivityLikeJob;
import de.lorletec.core.jobs.activity.GetActivityByIdJob;
import de.lorletec.core.jobs.auth.LogoutJob;
import de.lorletec.core.jobs.category.CategoryPagingJob;
import de.lorletec.core.jobs.conversation.ConversationListJob;
import de.lorletec.core.jobs.conversation.LoadConversationInfoJob;
import de.lorletec.core.jobs.conversation.ConversationJob;
import de.lorletec.core.jobs.event.GetPhotomissionEventListJob;
import de.lorletec.core.jobs.event.GetPhotomissionsJob;
import de.lorletec.core.jobs.exercises.GetExerciseJob;
import de.lorletec.core.jobs.exercises.GetExercisesListDataJob;
import de.lorletec.core.jobs.news.GetNewsByIdJob;
import de.lorletec.core.jobs.news.NewsListJob;
import de.lorletec.core.jobs.poi.PoiPagingJob;
import de.lorletec.core.jobs.poi.PoiCountJob;
import de.lorletec.core.jobs.poi.GetPoiListGeneralJob;
import de.lorletec.core.jobs.profile.TrainingPartnerJob;
import de.lorletec.core.jobs.profile.ProfessionalProjectJob;
import de.lorletec.core.jobs.profile.EditProfileJob;
import de.lorletec.core.jobs.profile.ProfileExportJob;
import de.lorletec.core.jobs.profile.ProfileTagsJob;
import de.lorletec.core.jobs.profile.ProfileFeedJob;
import de.lorletec.core.jobs.profile.ProfileMediaJob;
import de.lorletec.core.jobs.profile.GetPoiMembersJob;
import de.lorletec.core.jobs.profile.GetProfessionalProfilesListJob;
import de.lorletec.core.jobs.profile.GetUserPhotos;
import de.lorletec.core.jobs.profile.ProfileDeleteJob;
import de.lorletec.core.jobs.profile.ProfileBodyJob;
import de.lorletec.core.jobs.profile.ProfileTravelJob;
import de.lorletec.core.jobs.profile.ProfileSyncJob;
import de.lorletec.core.jobs.profile.GetContactDataJob;
import de.lorletec.core.jobs.profile.ProfileLoadJob;
import de.lorletec.core.jobs.profile.LoadScoresJob;
import de.lorletec.core.jobs.profile.PhotoJob;
import de.lorletec.core.jobs.profile.MembershipRequests;
import de.lorletec.core.jobs.profile.ProfileRequestJob;
import de.lorletec.core.jobs.profile.MembershipMembersJob;
import de.lorletec.core.jobs.profile.ProfileSearchJob;
import de.lorletec.core.jobs.profile.ProfileMembershipJob;
import de.lorletec.core.jobs.profile.GetMembershipJob;
import de.lorletec.core.jobs.profile.ProfileListLoadJob;
import de.lorletec.core.jobs.profile.LoadProfilesPageJob;
import de.lorletec.core.jobs.profile.PhotomissionWodJob;
import de.lorletec.core.jobs.profile.FriendsQueryJob;
import de.lorletec.core.jobs.profile.DataExportJob;
import de.lorletec.core.jobs.profile.PusherEventJob;
import de.lorletec.core.jobs.profile.UserActivityStreamJob;
import de.lorletec.core.jobs.profile.ProfileRefreshJob;
import de.lorletec.core.jobs.profile.GetProfileAdvancedInfoJob;
import de.lorletec.core.jobs.profile.ProfileStubJob;
import de.lorletec.core.jobs.profile.ProfileUpdateJob;
import de.lorletec.core.jobs.profile.SportrickAuthJob;
import de.lorletec.core.jobs.profile.BodycheckJob;
import de.lorletec.core.jobs.profile.ProfileStreamJob2;
import de.lorletec.core.jobs.profile.ProfileTrainTogetherJob;
import de.lorletec.core.jobs.profile.ProfileWorkoutJob;
import de.lorletec.core.jobs.profile.UnblockUserJob;
import de.lorletec.core.jobs.profile.ActivityProfilesJob;
import de.lorletec.core.jobs.profile.UpdateAvatarJob;
import de.lorletec.core.jobs.profile.SearchProfilesJob;
import de.lorletec.core.jobs.profile.PostMessageJob;
import de.lorletec.core.jobs.profile.DeleteProfileJob;
import de.lorletec.core.jobs.profile.ProfileFallbackJob;
import de.lorletec.core.jobs.profile.ProfileRetryJob;
import de.lorletec.core.jobs.profile.StartConversationJob;
import de.lorletec.core.notifications.FCMService;
import de.lorletec.core.notifications.NotificationActionsBroadcast;
import de.lorletec.core.notifications.RegisterDeviceForPNsJob;
import de.lorletec.core.service.ImageUploadService;
import de.lorletec.core.service.VideoUploadService;
import de.lorletec.ui.MainActivity;
import de.lorletec.ui.ServiceDetailsActivity;
import de.lorletec.ui.ai.FoodplanFragment;
import de.lorletec.ui.auth.CompleteProfileActivity;
import de.lorletec.ui.auth.RegisterActivity;
import de.lorletec.ui.auth.fragment.RegisterRalvanexFragment;
import de.lorletec.ui.auth.fragment.RegisterSelectFragment;
import de.lorletec.ui.auth.fragment.ForgotPasswordDialog;
import de.lorletec.ui.auth.fragment.RegisterFragment;
import de.lorletec.ui.base.MapActivity;
import de.lorletec.ui.base.ShareActivity;
import de.lorletec.ui.base.SimpleTextActivity;
import de.lorletec.ui.base.SingleFragmentActivityNew;
import de.lorletec.ui.comments.CommentsActivity;
import de.lorletec.ui.comments.CommentsAdapter;
import de.lorletec.ui.dialog.MultiSelectListDialog;
import de.lorletec.ui.dialog.EgymLoginDialog;
import de.lorletec.ui.gyms.GymDetailsActivity;
import de.lorletec.ui.gyms.GymLocationsFragment;
import de.lorletec.ui.gyms.WOActivity;
import de.lorletec.ui.gyms.GymsLocationsListFragment;
import de.lorletec.ui.gyms.courses.CourseDetailsActivity;
import de.lorletec.ui.gyms.courses.CoursesScheduleActivity;
import de.lorletec.ui.gyms.filter.SearchFilterActivity;
import de.lorletec.ui.home.RalvanexYourYearFragment;
import de.lorletec.ui.home.HomeTrainingFragment;
import de.lorletec.ui.home.blocks.ScoringNewBlock;
import de.lorletec.ui.home.blocks.ai.AiScanMealActivity;
import de.lorletec.ui.home.blocks.ai.AiEnterMealDialog;
import de.lorletec.ui.home.blocks.ai.ComingSoonFrame;
import de.lorletec.ui.home.blocks.ai.SwitchProfessionalDialog;
import de.lorletec.ui.home.bodycheck.BodycheckDetailActivity;
import de.lorletec.ui.home.scoring.ScoringAdapter;
import de.lorletec.ui.home.scoring.ScoringDetailActivity;
import de.lorletec.ui.image.FitnessProgramsActivity;
import de.lorletec.ui.image.GalleryActivity;
import de.lorletec.ui.image.MediasActivity;
import de.lorletec.ui.image.PhotosActivity;
import de.lorletec.ui.importData.ImportActivity;
import de.lorletec.ui.importData.work.ImportDataWorker;
import de.lorletec.ui.importData.work.ImportDataWorkerPeriodic;
import de.lorletec.ui.intro.IntroActivity;
import de.lorletec.ui.livestreams.LivestreamDetailActivity;
import de.lorletec.ui.livestreams.LivestreamsFilterActivity;
import de.lorletec.ui.livestreams.LivestreamsListActivity;
import de.lorletec.ui.livestreams.adapters.LivestreamsUsersAdapter;
import de.lorletec.ui.magazine.MagazineDetailsActivity;
import de.lorletec.ui.magazine.MagazineListActivity;
import de.lorletec.ui.messages.ChatActivity;
import de.lorletec.ui.messages.VideoChat;
import de.lorletec.ui.messages.ChatMessagesAdapter;
import de.lorletec.ui.messages.adapters.ConversationAdapter;
import de.lorletec.ui.messages.adapters.GroupCreateAdapter;
import de.lorletec.ui.messages.adapters.MemberSelectionAdapter;
import de.lorletec.ui.notifications.NotificationsActivity;
import de.lorletec.ui.notifications.NotificationsAdapter;
import de.lorletec.ui.playlists.PlaylistsDetailsActivity;
import de.lorletec.ui.profile.EditVacationActivity;
import de.lorletec.ui.profile.ExportPersonalDataActivity;
import de.lorletec.ui.profile.ProfileActivitiesAdapter;
import de.lorletec.ui.profile.ProfileActivity;
import de.lorletec.ui.profile.ProfilesActivity;
import de.lorletec.ui.profile.SelectPoiActivity;
import de.lorletec.ui.profile.TrainTogetherActivity;
import de.lorletec.ui.profile.ProfileContentPresenter;
import de.lorletec.ui.profile.edit.BaseEditProfileActivity;
import de.lorletec.ui.profile.edit.CommunitySettingsFragment;
import de.lorletec.ui.profile.edit.ContactDataFragment;
import de.lorletec.ui.profile.edit.BankDataEditFragment;
import de.lorletec.ui.profile.edit.ProfessionalSettingsFragment;
import de.lorletec.ui.profile.edit.ShopSettingsFragment;
import de.lorletec.ui.profile.edit.main.EditProfileActivity;
import de.lorletec.ui.profile.edit.training.NewHistoricItemFragment;
import de.lorletec.ui.profile.multimember.MultimemberActivity;
import de.lorletec.ui.rate.RateDetailActivity;
import de.lorletec.ui.routine.RoutineCategoryDetailActivity;
import de.lorletec.ui.routine.RoutinePostDetailActivity;
import de.lorletec.ui.search.adapters.SearchAdapter;
import de.lorletec.ui.subscriptions.CalculateActivity;
import de.lorletec.ui.subscriptions.FnSubActivity;
import de.lorletec.ui.tags.TagsSearchNewActivity;
import de.lorletec.ui.videos.FullScreenPlayerActivity;
import de.lorletec.ui.videos.VideoActivity;
import de.lorletec.ui.videos.VideoAdapter;
import de.lorletec.ui.view.YouTubeActivity;
import de.lorletec.ui.webview.WebViewActivity;
import de.lorletec.ui.wod.WodsDetailsActivity;
import de.lorletec.ui.woym.WOYMActivity;
import de.lorletec.ui.woym.WOYMDetailActivity;

import push.WebSettingsJob;

import app.profile2.HeaderFeedAdapter;
import app.profile2.VacationAdapter;

import app.util2.JsBridge;

@injection.Injector
public interface AppComponent {

    /**
     * The only creation entry this interface declares. Its three arguments are the only outside
     * values a component receives, apart from the objects later passed to the inject methods,
     * because none of the inject methods takes a Context, Resources or lifecycle argument of its
     * own.
     */
    interface Factory {

        /**
         * Returns the component on which every inject method below is called, so this call has to
         * come before any of them. The three parameters have distinct types, so a mix-up in
         * argument order fails at compile time rather than at run time. The lifecycle argument is
         * declared with the type androidx.lifecycle.s_2 and has to be passed as that type.
         */
        AppComponent create(Context context, androidx.lifecycle.s_2 lifecycleOwnerRef, Resources resources);
    }

    /**
     * Each inject method takes an object the caller has already constructed and returns nothing,
     * so whatever it provides reaches the caller only through that same instance. Code in the
     * injected class can therefore rely on those members only after the call has returned. This
     * method is the one for LogoutJob; the other auth jobs each have their own method, among them
     * LoginJob, AuthRefreshJob, AuthMigrateJob and AuthStatusJob.
     */
    void injectLogoutJob(LogoutJob logoutJob);

    /**
     * Course jobs in de.lorletec.core.jobs.course are split across four methods: CourseSyncJob
     * here, plus CourseBookingJob, CourseListJob and CourseTicketsJob. A new course job needs its
     * own method, because Java does not route an object to a method written for a different class.
     */
    void injectCourseSyncJob(de.lorletec.core.jobs.course.CourseSyncJob courseSyncJob);

    void injectTrainingSettingsFragment(de.lorletec.ui.profile.edit.TrainingSettingsFragment trainingSettingsFragment);

    void injectBookingsListDialog(de.lorletec.ui.gyms.courses.dialogs.BookingsListDialog bookingsListDialog);

    /**
     * The Ralvanex jobs live in the top-level ralvanex.jobs package, not under
     * de.lorletec.core.jobs. Alongside RalvanexLoadJob, the pending-changes, sync-errors and sync
     * jobs each have their own method further down.
     */
    void injectRalvanexLoadJob(ralvanex.jobs.RalvanexLoadJob ralvanexLoadJob);

    void injectSwitchProfessionalDialog(SwitchProfessionalDialog switchProfessionalDialog);

    /**
     * This is one of five adapters taken from de.lorletec.ui.profile.edit.adapters, the others
     * being IntegrationsAdapter, AccountProfileEditAdapter, ProfileSectionAdapter and
     * BankDataAdapter. Each adapter instance has to be passed to its own method.
     */
    void injectProfileListAdapter(de.lorletec.ui.profile.edit.adapters.ProfileListAdapter profileListAdapter);

    /**
     * Paging jobs are separate types with separate methods. PoiPagingJob is handled here and
     * CategoryPagingJob further down, so neither method covers the other.
     */
    void injectPoiPagingJob(PoiPagingJob poiPagingJob);

    /**
     * NewsListJob is in de.lorletec.core.jobs.news. The similarly named news.NewsLoadJob is in a
     * different top-level package and is taken by injectNewsLoadJob instead.
     */
    void injectNewsListJob(NewsListJob newsListJob);

    /**
     * Conversation jobs are spread over many methods. ConversationListJob, ConversationLoadJob,
     * LoadConversationJob and LoadConversationInfoJob are four distinct types, so the type of the
     * object decides the method, not how the name reads.
     */
    void injectConversationListJob(ConversationListJob conversationListJob);

    void injectCommentsActivity(CommentsActivity commentsActivity);

    /**
     * ProgressionAdapter and ProgressionJob both come from the top-level progression package and
     * are injected by separate methods.
     */
    void injectProgressionAdapter(ProgressionAdapter progressionAdapter);

    /**
     * The comments screen and its adapter are injected independently. CommentsActivity and
     * CommentsAdapter each need their own call, so injecting the activity does nothing for an
     * adapter it creates.
     */
    void injectCommentsAdapter(CommentsAdapter commentsAdapter);

    void injectTrainTogetherActivity(TrainTogetherActivity trainTogetherActivity);

    void injectTagsJob(de.lorletec.core.jobs.tags.TagsJob tagsJob);

    /**
     * Three types come from the top-level gallery package: UserActivityList, ImageInfoFragment and
     * ImageViewHolder. Each has its own method.
     */
    void injectUserActivityList(gallery.UserActivityList userActivityList);

    void injectPhotoJob(PhotoJob photoJob);

    void injectLoadConversationInfoJob(LoadConversationInfoJob loadConversationInfoJob);

    /**
     * Image and video uploads use two service types, ImageUploadService and VideoUploadService.
     * Each has its own inject method.
     */
    void injectImageUploadService(ImageUploadService imageUploadService);

    void injectSingleFragmentActivityNew(SingleFragmentActivityNew singleFragmentActivityNew);

    void injectProfileUpdateJob(ProfileUpdateJob profileUpdateJob);

    /**
     * The parameter here is just named fragment, as in several other methods. Java parameter names
     * do not affect callers, so only the parameter type FoodplanFragment matters.
     */
    void injectFoodplanFragment(FoodplanFragment fragment);

    void injectBodyDataFragment(de.lorletec.ui.profile.edit.training.BodyDataFragment bodyDataFragment);

    void injectBodycheckAiAdjustDialog(de.lorletec.ui.home.bodycheck.BodycheckAiAdjustDialog bodycheckAiAdjustDialog);

    void injectTrainingHistoryController(de.lorletec.ui.home.blocks.training.TrainingHistoryController trainingHistoryController);

    void injectBeforeAfterPhotosFragment(de.lorletec.ui.profile.edit.training.BeforeAfterPhotosFragment beforeAfterPhotosFragment);

    /**
     * PostMessageJob is imported from the profile jobs package, not the conversation package.
     * Message sending through conversations uses SendTextMessageJob and ConversationMessageJob,
     * which have their own methods.
     */
    void injectPostMessageJob(PostMessageJob postMessageJob);

    void injectLivestreamJob(de.lorletec.core.jobs.livestreams.LivestreamJob livestreamJob);

    void injectYouTubeActivity(YouTubeActivity youTubeActivity);

    void injectProfileWorkoutJob(ProfileWorkoutJob profileWorkoutJob);

    /**
     * Comment jobs are separate types. ActivityCommentJob is handled here, while StreamCommentsJob
     * under de.lorletec.core.jobs.profile.stream has its own method.
     */
    void injectActivityCommentJob(de.lorletec.core.jobs.activity.ActivityCommentJob activityCommentJob);

    void injectAiPrivacyJob(de.lorletec.core.jobs.privacy.AiPrivacyJob aiPrivacyJob);

    /**
     * Like handling spans several distinct types in different packages: likes.LikesJob here, and
     * ActivityLikeJob, UnlikeActivityJob and NewsLikeJob elsewhere in this interface. Each one has
     * to go through its own method.
     */
    void injectLikesJob(likes.LikesJob likesJob);

    void injectLoadProfilesPageJob(LoadProfilesPageJob loadProfilesPageJob);

    /**
     * SaveProfileJob, ProfileUpdateJob, EditProfileJob and UserUpdateJob are four different types,
     * each with its own method. Passing one of them to another's method compiles only if the types
     * are related by inheritance.
     */
    void injectSaveProfileJob(de.lorletec.core.jobs.profile.SaveProfileJob saveProfileJob);

    /**
     * The profilesections package supplies ProfileStatsFeed and ProfileTrainingFeed. The other
     * profile feeds, ProfileFeed, ProfileInfoFeed and ProfileHeaderFeed, come from app.streams and
     * have their own methods.
     */
    void injectProfileStatsFeed(profilesections.ProfileStatsFeed profileStatsFeed);

    void injectLivestreamsFilterJob(de.lorletec.core.jobs.livestreams.LivestreamsFilterJob livestreamsFilterJob);

    void injectMagazineLoadJob(magazine.MagazineLoadJob magazineLoadJob);

    void injectGetExercisesListDataJob(GetExercisesListDataJob getExercisesListDataJob);

    void injectVacationAdapter(VacationAdapter vacationAdapter);

    /**
     * Web view screens have four methods: WebViewFragment2 here, plus WebViewActivity,
     * WebViewBottomDialogFragment and WebViewDialogFragment. Each host type needs its own call.
     */
    void injectWebViewFragment2(de.lorletec.ui.webview.WebViewFragment2 webViewFragment2);

    void injectContactDataFragment(ContactDataFragment contactDataFragment);

    /**
     * The parameter is just named activity; the parameter type ServiceDetailsActivity is what
     * selects this method.
     */
    void injectServiceDetailsActivity(ServiceDetailsActivity activity);

    void injectImportActivity(ImportActivity importActivity);

    void injectProfileTravelJob(ProfileTravelJob profileTravelJob);

    void injectSelectPoiActivity(SelectPoiActivity selectPoiActivity);

    /**
     * ImportShareWorkoutsDialog comes from the package importdata, all lower case. ImportActivity
     * and the import workers come from de.lorletec.ui.importData, spelled with a capital D. Java
     * package names are case-sensitive, so these are unrelated packages.
     */
    void injectImportShareWorkoutsDialog(ImportShareWorkoutsDialog importShareWorkoutsDialog);

    void injectShareActivity(ShareActivity shareActivity);

    void injectProfilePrivacyFragment(de.lorletec.ui.profile.edit.ProfilePrivacyFragment profilePrivacyFragment);

    void injectProgramsMediaJob(de.lorletec.core.jobs.routines.ProgramsMediaJob programsMediaJob);

    /**
     * JsBridge comes from app.util2. It is injected like the screens and jobs, through a call on
     * this component with an already-built instance.
     */
    void injectJsBridge(JsBridge jsBridge);

    /**
     * FCMService sits in the same de.lorletec.core.notifications package as
     * NotificationActionsBroadcast and RegisterDeviceForPNsJob, and each of them has its own
     * method.
     */
    void injectFCMService(FCMService fcmService);

    void injectLoadShopSettingsJob(de.lorletec.core.jobs.project.LoadShopSettingsJob loadShopSettingsJob);

    /**
     * WebSettingsJob is imported from the push package, which also supplies PushTokenJob and
     * PushRegistrationJob. Each of the three is injected through a separate method.
     */
    void injectWebSettingsJob(WebSettingsJob webSettingsJob);

    void injectLoadScoresJob(LoadScoresJob loadScoresJob);

    void injectAuthJob(de.lorletec.core.jobs.auth.AuthJob authJob);

    void injectMenuJob(de.lorletec.core.jobs.menu.MenuJob menuJob);

    void injectAppSettingsJob(appsettings.AppSettingsJob appSettingsJob);

    void injectCategoryJob(de.lorletec.core.jobs.category.CategoryJob categoryJob);

    void injectProfileRequestJob(ProfileRequestJob profileRequestJob);

    /**
     * StreamCommentAdapter lives in app.ui.rating, apart from the other stream and profile
     * adapters.
     */
    void injectStreamCommentAdapter(app.ui.rating.StreamCommentAdapter streamCommentAdapter);

    /**
     * The integration jobs in de.lorletec.core.integrations are RuntasticIntegrationJob,
     * ActivitySyncJob, PolarConnectJob, StepsLoadJob, IntegrationsLoadStatusJob and
     * MilonConnectJob. Each of them is injected through its own method.
     */
    void injectRuntasticIntegrationJob(de.lorletec.core.integrations.RuntasticIntegrationJob runtasticIntegrationJob);

    /**
     * ProfileDeleteJob and DeleteProfileJob are two distinct types in the same profile jobs
     * package, and each has its own method. Check the exact class before choosing one.
     */
    void injectProfileDeleteJob(ProfileDeleteJob profileDeleteJob);

    /**
     * Takes de.lorletec.api.job.RetryJob. ProfileRetryJob from the profile jobs package has
     * its own method, injectProfileRetryJob.
     */
    void injectRetryJob(de.lorletec.api.job.RetryJob retryJob);

    /**
     * UnblockUserJob has a counterpart type, BlockUserJob in the same package, which is injected
     * by injectBlockUserJob.
     */
    void injectUnblockUserJob(UnblockUserJob unblockUserJob);

    void injectNewsDetailJob(de.lorletec.core.jobs.news.NewsDetailJob newsDetailJob);

    /**
     * ScreenResultDialog is imported from the top-level screen package, not from the
     * de.lorletec.ui dialogs.
     */
    void injectScreenResultDialog(ScreenResultDialog screenResultDialog);

    /**
     * Cache jobs exist under three types with three methods: ProjectCacheJob here,
     * CategoryCacheJob, and the top-level cache.CacheJob.
     */
    void injectProjectCacheJob(de.lorletec.core.jobs.project.ProjectCacheJob projectCacheJob);

    void injectActivityRefreshJob(de.lorletec.core.jobs.activity.ActivityRefreshJob activityRefreshJob);

    void injectTrainingPartnerJob(TrainingPartnerJob trainingPartnerJob);

    /**
     * BaseEditProfileActivity and EditProfileActivity from de.lorletec.ui.profile.edit.main each
     * have their own method. A caller holding an EditProfileActivity chooses between them by the
     * method name it writes.
     */
    void injectBaseEditProfileActivity(BaseEditProfileActivity baseEditProfileActivity);

    void injectProfileContentPresenter(ProfileContentPresenter profileContentPresenter);

    void injectRegisterFragment(RegisterFragment registerFragment);

    void injectCoursesFragment(de.lorletec.ui.gyms.courses.CoursesFragment coursesFragment);

    /**
     * This method takes ConversationLoadJob. The differently ordered LoadConversationJob is a
     * separate type taken by injectLoadConversationJob.
     */
    void injectConversationLoadJob(de.lorletec.core.jobs.conversation.ConversationLoadJob conversationLoadJob);

    /**
     * SportrickSettingsFragment comes from the top-level settings package, which also supplies
     * SettingsListener. The Sportrick auth job is a different type, injected by
     * injectSportrickAuthJob.
     */
    void injectSportrickSettingsFragment(settings.SportrickSettingsFragment sportrickSettingsFragment);

    void injectNewHistoricItemFragment(NewHistoricItemFragment fragment);

    void injectRegisterDialogFragment(de.lorletec.ui.auth.fragment.RegisterDialogFragment registerDialogFragment);

    void injectWodsDetailsActivity(WodsDetailsActivity wodsDetailsActivity);

    void injectProfileRetryJob(ProfileRetryJob profileRetryJob);

    void injectStepsDetailsFragment(de.lorletec.ui.importData.steps.StepsDetailsFragment stepsDetailsFragment);

    void injectChatMessagesAdapter(ChatMessagesAdapter chatMessagesAdapter);

    /**
     * The periodic import worker is its own type, ImportDataWorkerPeriodic, and is injected
     * separately from ImportDataWorker. Each instance has to be passed to the method for its own
     * class.
     */
    void injectImportDataWorkerPeriodic(ImportDataWorkerPeriodic importDataWorkerPeriodic);

    void injectShopScreenFragment(de.lorletec.ui.shop.ShopScreenFragment shopScreenFragment);

    void injectCookiesSettingsDialogFragment(de.lorletec.ui.dialog.CookiesSettingsDialogFragment cookiesSettingsDialogFragment);

    void injectMagazineFragment(de.lorletec.ui.magazine.MagazineFragment magazineFragment);

    void injectTrainingFragment(de.lorletec.ui.profile.edit.training.TrainingFragment trainingFragment);

    void injectEgymLoginDialog(EgymLoginDialog egymLoginDialog);

    /**
     * The de.lorletec.api.job package supplies ApiSyncJob, ApiCallJob, ApiJobRequest,
     * ActivityUploadJob, ActivityFetchJob and RetryJob, plus the worker jobs imported at the top.
     * Each has its own method.
     */
    void injectApiSyncJob(de.lorletec.api.job.ApiSyncJob apiSyncJob);

    void injectUserJob(de.lorletec.core.jobs.user.UserJob userJob);

    void injectPoiJob(de.lorletec.core.jobs.poi.PoiJob poiJob);

    /**
     * AccessIdJob is named in full here rather than imported, like many parameters in this
     * interface. Both forms refer to the same class, so the choice does not change which method
     * applies.
     */
    void injectAccessIdJob(de.lorletec.core.jobs.profile.AccessIdJob accessIdJob);

    void injectWeightHistoryFragment(de.lorletec.ui.profile.edit.training.WeightHistoryFragment weightHistoryFragment);

    void injectPhotomissionWodJob(PhotomissionWodJob photomissionWodJob);

    void injectPoiSearchJob(de.lorletec.core.jobs.poi.PoiSearchJob poiSearchJob);

    void injectProjectSettingsJob(de.lorletec.core.jobs.project.ProjectSettingsJob projectSettingsJob);

    /**
     * BillingInfoView comes from the billing package and is a view type taking the same one-call
     * path as the jobs.
     */
    void injectBillingInfoView(billing.BillingInfoView billingInfoView);

    void injectBodyCompositionFragment(de.lorletec.ui.profile.edit.training.BodyCompositionFragment bodyCompositionFragment);

    void injectGetContactDataJob(GetContactDataJob getContactDataJob);

    void injectDeleteProfileJob(DeleteProfileJob deleteProfileJob);

    void injectBodycheckJob(BodycheckJob bodycheckJob);

    /**
     * This ProfileAdapter is from app.stream, in the singular. The profile fragments and feeds
     * elsewhere come from app.streams, in the plural, and StreamHeaderView from the top-level
     * stream package; the three packages are distinct.
     */
    void injectProfileAdapter(app.stream.ProfileAdapter profileAdapter);

    void injectCategoryPagingJob(CategoryPagingJob categoryPagingJob);

    void injectCommunitySettingsFragment(CommunitySettingsFragment communitySettingsFragment);

    void injectSportrickAuthJob(SportrickAuthJob sportrickAuthJob);

    /**
     * FavoritesList comes from the top-level favorites package and is injected on its own.
     */
    void injectFavoritesList(favorites.FavoritesList favoritesList);

    /**
     * ScoringBlock and ScoringNewBlock are two separate home block types, and each has its own
     * method.
     */
    void injectScoringBlock(de.lorletec.ui.home.blocks.ScoringBlock scoringBlock);

    /**
     * LorleTecApp is injected through the same kind of call as every other object here, so it too
     * has to be passed to an existing component after Factory.create has produced one.
     */
    void injectLorleTecApp(LorleTecApp lorleTecApp);

    void injectProfileLoadJob(ProfileLoadJob profileLoadJob);

    void injectPrivacySettingsEditFragment(de.lorletec.ui.profile.edit.PrivacySettingsEditFragment privacySettingsEditFragment);

    void injectRoutineCategoryJob(de.lorletec.core.jobs.routines.RoutineCategoryJob routineCategoryJob);

    void injectRegisterJob(de.lorletec.core.jobs.auth.RegisterJob registerJob);

    /**
     * PlaylistJob and the screen type PlaylistsDetailsActivity are injected separately, so
     * injecting the screen does nothing for a job it starts.
     */
    void injectPlaylistJob(de.lorletec.core.jobs.playlists.PlaylistJob playlistJob);

    void injectImageInfoFragment(gallery.ImageInfoFragment imageInfoFragment);

    /**
     * MusicJob and MusicLoadJob are distinct types in de.lorletec.core.jobs.music, and each has
     * its own method.
     */
    void injectMusicJob(de.lorletec.core.jobs.music.MusicJob musicJob);

    void injectPushTokenJob(push.PushTokenJob pushTokenJob);

    void injectLivestreamsListJob(de.lorletec.core.jobs.livestreams.LivestreamsListJob livestreamsListJob);

    void injectGetProfileAdvancedInfoJob(GetProfileAdvancedInfoJob getProfileAdvancedInfoJob);

    void injectSaveExerciseJob(de.lorletec.core.jobs.exercises.SaveExerciseJob saveExerciseJob);

    void injectWOYMActivity(WOYMActivity woymActivity);

    void injectActivityCreateJob(de.lorletec.core.jobs.activity.ActivityCreateJob activityCreateJob);

    void injectScoringAdapter(ScoringAdapter scoringAdapter);

    void injectCoursesScheduleActivity(CoursesScheduleActivity coursesScheduleActivity);

    void injectVideoActivity(VideoActivity videoActivity);

    void injectVacationFetchJob(de.lorletec.core.jobs.vacations.VacationFetchJob vacationFetchJob);

    void injectGetPhotomissionsJob(GetPhotomissionsJob getPhotomissionsJob);

    void injectProfileRatingsFragment(app.streams.ProfileRatingsFragment profileRatingsFragment);

    /**
     * StreamHeaderView comes from the top-level stream package, not from app.stream or
     * app.streams.
     */
    void injectStreamHeaderView(StreamHeaderView streamHeaderView);

    void injectLoginSelectFragment(de.lorletec.ui.auth.fragment.LoginSelectFragment loginSelectFragment);

    void injectMembershipMembersJob(MembershipMembersJob membershipMembersJob);

    void injectGetMembershipJob(GetMembershipJob getMembershipJob);

    void injectAiEnterMealDialog(AiEnterMealDialog aiEnterMealDialog);

    void injectSolariumQrWorkerJob(SolariumQrWorkerJob solariumQrWorkerJob);

    /**
     * RoutinesJob and RoutinesJob2 are separate types in the same routines package, with separate
     * methods. Pick the one that matches the class being injected.
     */
    void injectRoutinesJob(de.lorletec.core.jobs.routines.RoutinesJob routinesJob);

    void injectSyncErrorsFragment(de.lorletec.ui.profile.edit.ralvanex.SyncErrorsFragment syncErrorsFragment);

    void injectMagazineListActivity(MagazineListActivity magazineListActivity);

    void injectActivitySyncJob(de.lorletec.core.integrations.ActivitySyncJob activitySyncJob);

    void injectRoutineProfileEditJob(de.lorletec.core.jobs.routines.RoutineProfileEditJob routineProfileEditJob);

    void injectBleBeaconsService(BleBeaconsService bleBeaconsService);

    /**
     * ShopProductsLoader comes from shop.products, while the shop screens live in
     * de.lorletec.ui.shop and have their own methods.
     */
    void injectShopProductsLoader(shop.products.ShopProductsLoader shopProductsLoader);

    void injectProfileMediaJob(ProfileMediaJob profileMediaJob);

    /**
     * ProfileHolder shares the app.profile2 package with HeaderFeedAdapter and VacationAdapter,
     * and each of the three is injected separately.
     */
    void injectProfileHolder(app.profile2.ProfileHolder profileHolder);

    void injectVideoUploadService(VideoUploadService videoUploadService);

    /**
     * CardioCoockpitActivity comes from de.cyvifen.ui, and the method name repeats the class name
     * exactly as it is spelled there.
     */
    void injectCardioCoockpitActivity(CardioCoockpitActivity cardioCoockpitActivity);

    void injectPayWithMobileWorkerJob(PayWithMobileWorkerJob payWithMobileWorkerJob);

    void injectIntroActivity(IntroActivity introActivity);

    void injectActivityReportJob(de.lorletec.core.jobs.activity.ActivityReportJob activityReportJob);

    void injectUpdateAvatarJob(UpdateAvatarJob updateAvatarJob);

    void injectApiCallJob(de.lorletec.api.job.ApiCallJob apiCallJob);

    void injectConversationCreateJob(de.lorletec.core.jobs.conversation.ConversationCreateJob conversationCreateJob);

    void injectActivateCouponQrWorkerJob(ActivateCouponQrWorkerJob activateCouponQrWorkerJob);

    void injectActivityLikeJob(ActivityLikeJob activityLikeJob);

    void injectEventJob(de.lorletec.core.jobs.event.EventJob eventJob);

    void injectEditProfileJob(EditProfileJob editProfileJob);

    void injectWebViewBottomDialogFragment(de.lorletec.ui.webview.WebViewBottomDialogFragment webViewBottomDialogFragment);

    void injectLoginCheckJob(de.lorletec.core.jobs.auth.LoginCheckJob loginCheckJob);

    void injectProfileTrainTogetherJob(ProfileTrainTogetherJob profileTrainTogetherJob);

    void injectBlockedUsersFragment(de.lorletec.ui.profile.edit.BlockedUsersFragment blockedUsersFragment);

    void injectProfileListLoadJob(ProfileListLoadJob profileListLoadJob);

    void injectFriendsQueryJob(FriendsQueryJob friendsQueryJob);

    void injectFitnessProgramsActivity(FitnessProgramsActivity fitnessProgramsActivity);

    void injectNewsLoadJob(news.NewsLoadJob newsLoadJob);

    /**
     * BlockUserJob is named in full here, unlike UnblockUserJob, which is imported; both are in
     * de.lorletec.core.jobs.profile.
     */
    void injectBlockUserJob(de.lorletec.core.jobs.profile.BlockUserJob blockUserJob);

    void injectHeaderFeedAdapter(HeaderFeedAdapter headerFeedAdapter);

    void injectProjectUpdateJob(de.lorletec.core.jobs.project.ProjectUpdateJob projectUpdateJob);

    void injectAccountBalanceFragment(de.lorletec.ui.profile.edit.ralvanex.AccountBalanceFragment accountBalanceFragment);

    void injectActivityDeleteJob(de.lorletec.core.jobs.activity.ActivityDeleteJob activityDeleteJob);

    void injectRalvanexYourYearFragment(RalvanexYourYearFragment ralvanexYourYearFragment);

    void injectLivestreamDetailActivity(LivestreamDetailActivity livestreamDetailActivity);

    void injectRegisterPartnerFragment(de.lorletec.ui.auth.fragment.RegisterPartnerFragment registerPartnerFragment);

    void injectPoiReviewJob(de.lorletec.core.jobs.poi.PoiReviewJob poiReviewJob);

    void injectWebViewActivity(WebViewActivity webViewActivity);

    void injectProfileMembershipJob(ProfileMembershipJob profileMembershipJob);

    /**
     * Membership screens are spread over several methods: MembershipAddonsFragment from the addons
     * subpackage, plus MembershipFragment, MembershipSuspensionsFragment and
     * MembershipCancellationFragment.
     */
    void injectMembershipAddonsFragment(de.lorletec.ui.profile.edit.membership.addons.MembershipAddonsFragment membershipAddonsFragment);

    void injectActivityJob(de.lorletec.core.jobs.activity.ActivityJob activityJob);

    /**
     * connection.ConnectionJob and ConnectToPeerJob from the activity jobs package are unrelated
     * by package, and each has its own method.
     */
    void injectConnectionJob(connection.ConnectionJob connectionJob);

    void injectExportPersonalDataActivity(ExportPersonalDataActivity exportPersonalDataActivity);

    void injectProjectSettingsLoadJob(de.lorletec.core.jobs.project.ProjectSettingsLoadJob projectSettingsLoadJob);

    void injectUnshownRoutinesJob(de.lorletec.core.jobs.routines.UnshownRoutinesJob unshownRoutinesJob);

    void injectConversationJob(ConversationJob conversationJob);

    void injectGetPhotomissionEventListJob(GetPhotomissionEventListJob getPhotomissionEventListJob);

    void injectNotificationsActivity(NotificationsActivity notificationsActivity);

    void injectPoiMapJob(de.lorletec.core.jobs.poi.PoiMapJob poiMapJob);

    void injectRegisterSelectFragment(RegisterSelectFragment registerSelectFragment);

    void injectSearchProfilesJob(SearchProfilesJob searchProfilesJob);

    void injectMapActivity(MapActivity mapActivity);

    void injectLivestreamsListActivity(LivestreamsListActivity livestreamsListActivity);

    void injectLoginDialogFragment(de.lorletec.ui.auth.fragment.LoginDialogFragment loginDialogFragment);

    void injectAiCaloriesJob(de.lorletec.core.jobs.ai.AiCaloriesJob aiCaloriesJob);

    void injectConversationAiJob(de.lorletec.core.jobs.conversation.ConversationAiJob conversationAiJob);

    void injectTagsSearchNewActivity(TagsSearchNewActivity tagsSearchNewActivity);

    void injectProfileEditMenu(de.lorletec.ui.profile.edit.main.ProfileEditMenu profileEditMenu);

    /**
     * FragmentMenuAdapter and FragmentAdapterFactory both come from the fragmentmenu package and
     * are injected through two separate calls.
     */
    void injectFragmentMenuAdapter(fragmentmenu.FragmentMenuAdapter fragmentMenuAdapter);

    /**
     * MbCallback comes from the callbacks package and is passed in like any other instance.
     */
    void injectMbCallback(callbacks.MbCallback mbCallback);

    void injectProjectFallbackJob(de.lorletec.core.jobs.project.ProjectFallbackJob projectFallbackJob);

    void injectEditVacationActivity(EditVacationActivity editVacationActivity);

    void injectChatActivity(ChatActivity chatActivity);

    /**
     * Tracker comes from the tracking package; like every parameter here it arrives already
     * constructed, and it gets nothing back from the call.
     */
    void injectTracker(tracking.Tracker tracker);

    /**
     * The parameter is named holder, but only its type, ImageViewHolder, decides that this method
     * applies.
     */
    void injectImageViewHolder(gallery.ImageViewHolder holder);

    void injectBankDataSyncJob(de.lorletec.core.jobs.profile.BankDataSyncJob bankDataSyncJob);

    /**
     * TtLockDialogFragment is the one type taken from the de.brivilix.ui package.
     */
    void injectTtLockDialogFragment(de.brivilix.ui.TtLockDialogFragment ttLockDialogFragment);

    void injectMembershipAdapter(membership.MembershipAdapter membershipAdapter);

    /**
     * SearchFragment is imported from app.search. The SearchAdapter injected elsewhere comes from
     * de.lorletec.ui.search.adapters, so the two belong to different packages.
     */
    void injectSearchFragment(SearchFragment searchFragment);

    void injectEventListJob(de.lorletec.core.jobs.event.EventListJob eventListJob);

    void injectGymDetailsActivity(GymDetailsActivity gymDetailsActivity);

    void injectMembershipSuspensionsFragment(de.lorletec.ui.profile.edit.membership.MembershipSuspensionsFragment membershipSuspensionsFragment);

    void injectCourseBookingJob(de.lorletec.core.jobs.course.CourseBookingJob courseBookingJob);

    void injectAiTrainingNutritionAdjustJob(de.lorletec.core.jobs.ai.AiTrainingNutritionAdjustJob aiTrainingNutritionAdjustJob);

    void injectDeepLinkJob(deeplink.DeepLinkJob deepLinkJob);

    /**
     * HomeCommunityFragment is taken with the parameter name fragment; HomeFragment and
     * HomeTrainingFragment have their own methods.
     */
    void injectHomeCommunityFragment(de.lorletec.ui.home.HomeCommunityFragment fragment);

    void injectActivityBatchJob(de.lorletec.core.jobs.activity.ActivityBatchJob activityBatchJob);

    void injectWebViewDialogFragment(de.lorletec.ui.webview.WebViewDialogFragment fragment);

    void injectVacationUpdateJob(de.lorletec.core.jobs.vacations.VacationUpdateJob vacationUpdateJob);

    void injectLivestreamsUsersAdapter(LivestreamsUsersAdapter livestreamsUsersAdapter);

    void injectMultimemberActivity(MultimemberActivity multimemberActivity);

    void injectGetActivityByIdJob(GetActivityByIdJob getActivityByIdJob);

    void injectConversationAdapter(ConversationAdapter conversationAdapter);

    /**
     * NewsEventFragment is one of several profile stream screens in app.streams that each need
     * their own call.
     */
    void injectNewsEventFragment(app.streams.NewsEventFragment newsEventFragment);

    void injectNotificationsFragment(de.lorletec.ui.notifications.NotificationsFragment notificationsFragment);

    void injectAskEmailDialogFragment(de.lorletec.ui.dialog.AskEmailDialogFragment askEmailDialogFragment);

    void injectLoginJob(de.lorletec.core.jobs.auth.LoginJob loginJob);

    void injectActivityUploadJob(de.lorletec.api.job.ActivityUploadJob activityUploadJob);

    void injectEssentialsFragment(de.lorletec.ui.profile.edit.training.EssentialsFragment essentialsFragment);

    /**
     * CustomTabMainActivity comes from the de.customtabs package, outside de.lorletec.
     */
    void injectCustomTabMainActivity(CustomTabMainActivity customTabMainActivity);

    void injectLivestreamLoadJob(de.lorletec.core.jobs.livestreams.LivestreamLoadJob livestreamLoadJob);

    void injectShopSettingsFragment(ShopSettingsFragment shopSettingsFragment);

    void injectAuthRefreshJob(de.lorletec.core.jobs.auth.AuthRefreshJob authRefreshJob);

    /**
     * Professional data goes through at least three job types, each with its own method:
     * LoadAppProfessionalsJob here, ProfessionalsJob, and GetProfessionalProfilesListJob.
     */
    void injectLoadAppProfessionalsJob(de.lorletec.core.jobs.poi.LoadAppProfessionalsJob loadAppProfessionalsJob);

    void injectMediaJob(de.lorletec.core.jobs.media.MediaJob mediaJob);

    /**
     * ProfileTabsFragment comes from profile.tabs, outside the de.lorletec.ui.profile tree.
     */
    void injectProfileTabsFragment(profile.tabs.ProfileTabsFragment profileTabsFragment);

    void injectCourseListJob(de.lorletec.core.jobs.course.CourseListJob courseListJob);

    void injectUserListJob(de.lorletec.core.jobs.user.UserListJob userListJob);

    void injectProfileActivitiesAdapter(ProfileActivitiesAdapter profileActivitiesAdapter);

    void injectWOYMDetailActivity(WOYMDetailActivity woymDetailActivity);

    void injectRoutineDetailJob(de.lorletec.core.jobs.routines.RoutineDetailJob routineDetailJob);

    void injectProfileServicesFragment(app.streams.ProfileServicesFragment profileServicesFragment);

    void injectRegisterDeviceForPNsJob(RegisterDeviceForPNsJob registerDeviceForPNsJob);

    void injectMediaUploadJob(de.lorletec.core.jobs.media.MediaUploadJob mediaUploadJob);

    void injectIntegrationsAdapter(de.lorletec.ui.profile.edit.adapters.IntegrationsAdapter integrationsAdapter);

    void injectGetExerciseJob(GetExerciseJob getExerciseJob);

    void injectForgotPasswordDialog(ForgotPasswordDialog forgotPasswordDialog);

    void injectPolarConnectJob(de.lorletec.core.integrations.PolarConnectJob polarConnectJob);

    void injectPushRegistrationJob(push.PushRegistrationJob pushRegistrationJob);

    void injectInformationDialogFragment(de.lorletec.ui.dialog.InformationDialogFragment informationDialogFragment);

    void injectAuthMigrateJob(de.lorletec.core.jobs.auth.AuthMigrateJob authMigrateJob);

    void injectCourseTicketsJob(de.lorletec.core.jobs.course.CourseTicketsJob courseTicketsJob);

    /**
     * The category package supplies CategoryJob, CategoryListJob, CategoryFetchJob,
     * CategoryItemJob, CategoryCacheJob and CategoryPagingJob. Each of the six has its own method.
     */
    void injectCategoryListJob(de.lorletec.core.jobs.category.CategoryListJob categoryListJob);

    void injectMediaDeleteJob(de.lorletec.core.jobs.media.MediaDeleteJob mediaDeleteJob);

    void injectSyncFragment(de.lorletec.ui.profile.edit.ralvanex.SyncFragment syncFragment);

    void injectStepsLoadJob(de.lorletec.core.integrations.StepsLoadJob stepsLoadJob);

    void injectOffersJob(de.lorletec.core.jobs.offers.OffersJob offersJob);

    void injectGetProfessionalProfilesListJob(GetProfessionalProfilesListJob getProfessionalProfilesListJob);

    void injectGymLocationsFragment(GymLocationsFragment gymLocationsFragment);

    void injectChatListFragment(de.lorletec.ui.messages.ChatListFragment chatListFragment);

    void injectGymsLocationsListFragment(GymsLocationsListFragment gymsLocationsListFragment);

    void injectChangeEmailFragment(de.lorletec.ui.profile.edit.ChangeEmailFragment changeEmailFragment);

    void injectChangePasswordFragment(de.lorletec.ui.profile.edit.ChangePasswordFragment changePasswordFragment);

    void injectLivestreamsFilterActivity(LivestreamsFilterActivity livestreamsFilterActivity);

    void injectTrainTogetherFilterDialog(de.lorletec.ui.profile.TrainTogetherFilterDialog trainTogetherFilterDialog);

    void injectCategoryNewsJob(de.lorletec.core.jobs.news.CategoryNewsJob categoryNewsJob);

    void injectNotificationActionsBroadcast(NotificationActionsBroadcast notificationActionsBroadcast);

    void injectUserUpdateJob(de.lorletec.core.jobs.user.UserUpdateJob userUpdateJob);

    /**
     * There are three request types, each with its own method: PoiJobRequest here, ApiJobRequest,
     * and AuthJobRequest.
     */
    void injectPoiJobRequest(de.lorletec.core.jobs.poi.PoiJobRequest poiJobRequest);

    void injectPoiRefreshJob(de.lorletec.core.jobs.poi.PoiRefreshJob poiRefreshJob);

    /**
     * cache.CacheJob comes from a top-level package and is separate from ProjectCacheJob and
     * CategoryCacheJob.
     */
    void injectCacheJob(cache.CacheJob cacheJob);

    void injectAddExerciseDialog(de.lorletec.ui.home.blocks.training.AddExerciseDialog addExerciseDialog);

    void injectSettingsListener(settings.SettingsListener settingsListener);

    /**
     * AdRequestHandler in app.request and AdvertJob in de.lorletec.core.jobs.advert are separate
     * types with separate methods.
     */
    void injectAdRequestHandler(app.request.AdRequestHandler adRequestHandler);

    void injectQbHandler(chat.QbHandler qbHandler);

    void injectRalvanexReferralDialog(de.lorletec.ui.dialog.RalvanexReferralDialog ralvanexReferralDialog);

    void injectBodycheckDetailActivity(BodycheckDetailActivity bodycheckDetailActivity);

    void injectAdvertJob(de.lorletec.core.jobs.advert.AdvertJob advertJob);

    void injectMediasActivity(MediasActivity mediasActivity);

    void injectHomeFragment(de.lorletec.ui.home.HomeFragment homeFragment);

    void injectScoringNewBlock(ScoringNewBlock scoringNewBlock);

    void injectMuscleDistributionFragment(de.lorletec.ui.profile.edit.training.MuscleDistributionFragment muscleDistributionFragment);

    void injectGymPoiAdapter(de.lorletec.ui.gyms.GymPoiAdapter gymPoiAdapter);

    void injectUserActivityStreamJob(UserActivityStreamJob userActivityStreamJob);

    void injectRalvanexPendingChangesJob(ralvanex.jobs.RalvanexPendingChangesJob ralvanexPendingChangesJob);

    void injectConversationMessageJob(de.lorletec.core.jobs.conversation.ConversationMessageJob conversationMessageJob);

    void injectActivityUpdateJob(de.lorletec.core.jobs.activity.ActivityUpdateJob activityUpdateJob);

    void injectProfileRefreshJob(ProfileRefreshJob profileRefreshJob);

    void injectProfileInfoFeed(app.streams.ProfileInfoFeed profileInfoFeed);

    void injectEditProfileActivity(EditProfileActivity editProfileActivity);

    void injectProfileFeedJob(ProfileFeedJob profileFeedJob);

    /**
     * CurrentDayRoutinesDialog comes from routines.dialog, not from the de.lorletec routines
     * packages.
     */
    void injectCurrentDayRoutinesDialog(routines.dialog.CurrentDayRoutinesDialog currentDayRoutinesDialog);

    void injectRegisterActivity(RegisterActivity registerActivity);

    void injectSendTextMessageJob(de.lorletec.core.jobs.conversation.SendTextMessageJob sendTextMessageJob);

    void injectFullScreenPlayerActivity(FullScreenPlayerActivity fullScreenPlayerActivity);

    void injectMagazineDetailsFragment(de.lorletec.ui.magazine.MagazineDetailsFragment magazineDetailsFragment);

    void injectConversationSyncJob(de.lorletec.core.jobs.conversation.ConversationSyncJob conversationSyncJob);

    void injectNewsFeedJob(de.lorletec.core.jobs.news.NewsFeedJob newsFeedJob);

    void injectPoiCheckoutWorkerJob(PoiCheckoutWorkerJob poiCheckoutWorkerJob);

    void injectConversationReadJob(de.lorletec.core.jobs.conversation.ConversationReadJob conversationReadJob);

    void injectCourseDetailsActivity(CourseDetailsActivity courseDetailsActivity);

    void injectEventDetailJob(de.lorletec.core.jobs.event.EventDetailJob eventDetailJob);

    void injectEgymWellpassDialog(de.lorletec.ui.dialog.EgymWellpassDialog egymWellpassDialog);

    void injectComingSoonFrame(ComingSoonFrame comingSoonFrame);

    void injectProfileHeaderFeed(app.streams.ProfileHeaderFeed profileHeaderFeed);

    void injectMessagesFragment(de.lorletec.ui.messages.MessagesFragment messagesFragment);

    /**
     * ButtonLabelFitter sits in the exercises jobs package and is injected the same way as the
     * jobs there.
     */
    void injectButtonLabelFitter(de.lorletec.core.jobs.exercises.ButtonLabelFitter buttonLabelFitter);

    void injectPoiDetailJob(de.lorletec.core.jobs.poi.PoiDetailJob poiDetailJob);

    void injectPartnersBlock(de.lorletec.ui.home.blocks.PartnersBlock partnersBlock);

    void injectRoutinePostDetailActivity(RoutinePostDetailActivity routinePostDetailActivity);

    void injectMemberSelectionAdapter(MemberSelectionAdapter memberSelectionAdapter);

    void injectPhotosActivity(PhotosActivity photosActivity);

    void injectShopAddressDialogFragment(de.lorletec.ui.shop.ShopAddressDialogFragment shopAddressDialogFragment);

    void injectProfileActivity(ProfileActivity profileActivity);

    void injectWOActivity(WOActivity woActivity);

    void injectMusicLoadJob(de.lorletec.core.jobs.music.MusicLoadJob musicLoadJob);

    void injectVacationParticipantsJob(de.lorletec.core.jobs.vacations.VacationParticipantsJob vacationParticipantsJob);

    void injectLoadConversationJob(de.lorletec.core.jobs.conversation.LoadConversationJob loadConversationJob);

    void injectGymMapsFragment(de.lorletec.ui.gyms.GymMapsFragment gymMapsFragment);

    void injectPlaylistsDetailsActivity(PlaylistsDetailsActivity playlistsDetailsActivity);

    void injectVideoChat(VideoChat videoChat);

    void injectActivityListJob(de.lorletec.core.jobs.activity.ActivityListJob activityListJob);

    void injectProfileSyncJob(ProfileSyncJob profileSyncJob);

    void injectRoutineProfilesJob(de.lorletec.core.jobs.routines.RoutineProfilesJob routineProfilesJob);

    void injectAccountProfileEditAdapter(de.lorletec.ui.profile.edit.adapters.AccountProfileEditAdapter accountProfileEditAdapter);

    void injectGetPoiListGeneralJob(GetPoiListGeneralJob getPoiListGeneralJob);

    void injectUnlikeActivityJob(de.lorletec.core.jobs.activity.UnlikeActivityJob unlikeActivityJob);

    void injectMagazineDetailsActivity(MagazineDetailsActivity magazineDetailsActivity);

    void injectBankDataEditFragment(BankDataEditFragment bankDataEditFragment);

    /**
     * BaseFragmentBinder comes from the binding package; fragments that use it are injected by
     * their own methods.
     */
    void injectBaseFragmentBinder(binding.BaseFragmentBinder baseFragmentBinder);

    void injectMediaListJob(de.lorletec.core.jobs.media.MediaListJob mediaListJob);

    void injectSendBeaconDataWorkerJob(SendBeaconDataWorkerJob sendBeaconDataWorkerJob);

    void injectIntegrationsLoadStatusJob(de.lorletec.core.integrations.IntegrationsLoadStatusJob integrationsLoadStatusJob);

    /**
     * The parameter is just named job; the type GetPoiMembersJob is what selects this method.
     */
    void injectGetPoiMembersJob(GetPoiMembersJob job);

    void injectProfilesActivity(ProfilesActivity activity);

    void injectProfileWoymFragment(app.streams.ProfileWoymFragment profileWoymFragment);

    void injectHrSensorSearchDialog(de.lorletec.ui.profile.edit.HrSensorSearchDialog hrSensorSearchDialog);

    void injectProfileFeed(app.streams.ProfileFeed profileFeed);

    void injectMilonConnectJob(de.lorletec.core.integrations.MilonConnectJob milonConnectJob);

    void injectMainActivity(MainActivity mainActivity);

    void injectProfileTrainingFeed(profilesections.ProfileTrainingFeed profileTrainingFeed);

    void injectFragmentAdapterFactory(fragmentmenu.FragmentAdapterFactory fragmentAdapterFactory);

    /**
     * SuggestHelper and SuggestItem both come from the suggest package, and each needs its own
     * call.
     */
    void injectSuggestHelper(suggest.SuggestHelper suggestHelper);

    void injectLikedStreamAdapter(feed.LikedStreamAdapter likedStreamAdapter);

    void injectProfessionalProjectJob(ProfessionalProjectJob professionalProjectJob);

    void injectConversationSummaryJob(de.lorletec.core.jobs.conversation.ConversationSummaryJob conversationSummaryJob);

    void injectGetNewsByIdJob(GetNewsByIdJob getNewsByIdJob);

    void injectStreamCommentsJob(de.lorletec.core.jobs.profile.stream.StreamCommentsJob streamCommentsJob);

    void injectSearchAdapter(SearchAdapter searchAdapter);

    void injectCreateStatusJob(de.lorletec.core.jobs.profile.stream.CreateStatusJob createStatusJob);

    void injectCategoryItemJob(de.lorletec.core.jobs.category.CategoryItemJob categoryItemJob);

    void injectDataExportJob(DataExportJob dataExportJob);

    void injectProfileListJob(de.lorletec.core.jobs.profile.ProfileListJob profileListJob);

    /**
     * DateConverter and ListConverter come from the converters package and are injected one at a
     * time.
     */
    void injectDateConverter(converters.DateConverter dateConverter);

    void injectActivityDetailJob(de.lorletec.core.jobs.activity.ActivityDetailJob activityDetailJob);

    void injectPoiInfoJob(de.lorletec.core.jobs.poi.PoiInfoJob poiInfoJob);

    void injectScoringDetailActivity(ScoringDetailActivity scoringDetailActivity);

    void injectFnSubActivity(FnSubActivity fnSubActivity);

    void injectListConverter(converters.ListConverter converter);

    void injectActivityNoteJob(de.lorletec.core.jobs.activity.ActivityNoteJob activityNoteJob);

    void injectActivityPostJob(de.lorletec.core.jobs.activity.ActivityPostJob activityPostJob);

    void injectRoutineCategoryDetailActivity(RoutineCategoryDetailActivity routineCategoryDetailActivity);

    void injectCategoryFetchJob(de.lorletec.core.jobs.category.CategoryFetchJob categoryFetchJob);

    void injectDataStoreJob(de.lorletec.core.jobs.ds.DataStoreJob dataStoreJob);

    void injectProfileStubJob(ProfileStubJob profileStubJob);

    void injectDeleteAvatarJob(de.lorletec.core.jobs.profile.DeleteAvatarJob deleteAvatarJob);

    void injectProfessionalsFilterDialog(app.professionals.ui.ProfessionalsFilterDialog professionalsFilterDialog);

    void injectSuggestItem(suggest.SuggestItem suggestItem);

    void injectEventSyncJob(de.lorletec.core.jobs.event.EventSyncJob eventSyncJob);

    void injectVacationStatusJob(de.lorletec.core.jobs.vacations.VacationStatusJob vacationStatusJob);

    void injectMediaCreateJob(de.lorletec.core.jobs.media.MediaCreateJob mediaCreateJob);

    void injectRegisterRalvanexFragment(RegisterRalvanexFragment registerRalvanexFragment);

    /**
     * ProfileStreamJob2 is in de.lorletec.core.jobs.profile. The ProfileStreamJob taken by
     * injectProfileStreamJob sits one level deeper, in the stream subpackage, so they are two
     * separate types.
     */
    void injectProfileStreamJob2(ProfileStreamJob2 profileStreamJob2);

    void injectSearchFilterActivity(SearchFilterActivity searchFilterActivity);

    void injectLinkAccountsDialogFragment(de.lorletec.ui.auth.fragment.LinkAccountsDialogFragment linkAccountsDialogFragment);

    void injectTrainingAiFragment(de.lorletec.ui.ai.TrainingAiFragment trainingAiFragment);

    void injectVacationCancelJob(de.lorletec.core.jobs.vacations.VacationCancelJob vacationCancelJob);

    void injectCategoryCacheJob(de.lorletec.core.jobs.category.CategoryCacheJob categoryCacheJob);

    void injectMultiSelectListDialog(MultiSelectListDialog multiSelectListDialog);

    void injectVacationDeleteJob(de.lorletec.core.jobs.vacations.VacationDeleteJob vacationDeleteJob);

    /**
     * GetUserPhotos has no Job suffix, but it is imported from the profile jobs package like the
     * jobs around it.
     */
    void injectGetUserPhotos(GetUserPhotos getUserPhotos);

    void injectProfileTagsJob(ProfileTagsJob profileTagsJob);

    void injectCompleteProfileActivity(CompleteProfileActivity completeProfileActivity);

    void injectProfileSectionAdapter(de.lorletec.ui.profile.edit.adapters.ProfileSectionAdapter profileSectionAdapter);

    void injectActivityFetchJob(de.lorletec.api.job.ActivityFetchJob activityFetchJob);

    void injectNutritionStyleFragment(de.lorletec.ui.profile.edit.training.NutritionStyleFragment nutritionStyleFragment);

    void injectPoiLoadJob(de.lorletec.core.jobs.poi.PoiLoadJob poiLoadJob);

    void injectTrainingChatOnboardingJob(de.lorletec.core.jobs.ai.TrainingChatOnboardingJob trainingChatOnboardingJob);

    void injectDeviceJob(de.lorletec.core.jobs.device.DeviceJob deviceJob);

    void injectProfileStreamJob(de.lorletec.core.jobs.profile.stream.ProfileStreamJob profileStreamJob);

    void injectPoiUpdateJob(de.lorletec.core.jobs.poi.PoiUpdateJob poiUpdateJob);

    void injectPusherEventJob(PusherEventJob pusherEventJob);

    void injectPostProfileActivityJob(de.lorletec.core.jobs.profile.PostProfileActivityJob postProfileActivityJob);

    void injectMembershipCancellationFragment(de.lorletec.ui.profile.edit.membership.MembershipCancellationFragment membershipCancellationFragment);

    void injectProfessionalsJob(de.lorletec.core.jobs.poi.ProfessionalsJob professionalsJob);

    void injectHomeTrainingFragment(HomeTrainingFragment homeTrainingFragment);

    void injectCalculateActivity(CalculateActivity calculateActivity);

    void injectBodyMeasurementJob(de.lorletec.core.jobs.profile.BodyMeasurementJob bodyMeasurementJob);

    /**
     * VacationNotifier lives in the vacations jobs package next to the vacation jobs, and each of
     * them is injected separately.
     */
    void injectVacationNotifier(de.lorletec.core.jobs.vacations.VacationNotifier vacationNotifier);

    void injectPoiCountJob(PoiCountJob poiCountJob);

    /**
     * CalculateActivityState comes from the calculation package. CalculateActivity is a separate
     * screen type in de.lorletec.ui.subscriptions with its own method.
     */
    void injectCalculateActivityState(calculation.CalculateActivityState calculateActivityState);

    void injectUserFetchJob(de.lorletec.core.jobs.user.UserFetchJob userFetchJob);

    void injectLoadExercisesJob(de.lorletec.core.jobs.exercises.LoadExercisesJob loadExercisesJob);

    void injectRoutinesJob2(de.lorletec.core.jobs.routines.RoutinesJob2 routinesJob2);

    void injectConnectToPeerJob(ConnectToPeerJob connectToPeerJob);

    void injectGalleryImageFragment(app.fragment.GalleryImageFragment galleryImageFragment);

    void injectRalvanexSyncErrorsJob(ralvanex.jobs.RalvanexSyncErrorsJob ralvanexSyncErrorsJob);

    void injectActivityProfilesJob(ActivityProfilesJob activityProfilesJob);

    /**
     * StreamController and LikedStreamAdapter both come from the feed package and are injected by
     * separate methods.
     */
    void injectStreamController(feed.StreamController streamController);

    void injectAiCaloriesHistoryFragment(de.lorletec.ui.home.blocks.ai.AiCaloriesHistoryFragment fragment);

    void injectProfileSettingsFragment(de.lorletec.ui.profile.edit.ProfileSettingsFragment profileSettingsFragment);

    void injectActivityMediaJob(de.lorletec.core.jobs.activity.ActivityMediaJob activityMediaJob);

    void injectProjectJob(de.lorletec.core.jobs.project.ProjectJob projectJob);

    void injectProfileDataJob(de.lorletec.core.jobs.profile.ProfileDataJob profileDataJob);

    void injectProfileEventJob(de.lorletec.core.jobs.profile.ProfileEventJob profileEventJob);

    void injectProgressionJob(progression.ProgressionJob progressionJob);

    void injectVoiceTranscriptJob(app.voice.VoiceTranscriptJob voiceTranscriptJob);

    void injectCheckinsFragment(de.lorletec.ui.home.checkins.CheckinsFragment checkinsFragment);

    void injectMembershipFragment(de.lorletec.ui.profile.edit.membership.MembershipFragment membershipFragment);

    void injectVacationCreateJob(de.lorletec.core.jobs.vacations.VacationCreateJob vacationCreateJob);

    /**
     * ImportAuthFragment, ImportSelectDataFragment and ImportProgressFragment all come from the
     * lower-case importdata package, not from de.lorletec.ui.importData.
     */
    void injectImportAuthFragment(importdata.ImportAuthFragment importAuthFragment);

    void injectBankDataAdapter(de.lorletec.ui.profile.edit.adapters.BankDataAdapter bankDataAdapter);

    void injectRalvanexSyncJob(ralvanex.jobs.RalvanexSyncJob ralvanexSyncJob);

    void injectStartConversationJob(StartConversationJob startConversationJob);

    void injectImportDataWorker(ImportDataWorker importDataWorker);

    void injectAuthStatusJob(de.lorletec.core.jobs.auth.AuthStatusJob authStatusJob);

    void injectDownloadDataWorker(DownloadDataWorker downloadDataWorker);

    void injectNewsSearchJob(de.lorletec.core.jobs.news.NewsSearchJob newsSearchJob);

    void injectAiScanMealActivity(AiScanMealActivity aiScanMealActivity);

    void injectApiJobRequest(de.lorletec.api.job.ApiJobRequest apiJobRequest);

    void injectActivityCheckinJob(de.lorletec.core.jobs.activity.ActivityCheckinJob activityCheckinJob);

    void injectProfileExportJob(ProfileExportJob profileExportJob);

    void injectImportSelectDataFragment(importdata.ImportSelectDataFragment importSelectDataFragment);

    void injectAuthJobRequest(de.lorletec.core.jobs.auth.AuthJobRequest authJobRequest);

    void injectJaLoader(calculation.JaLoader jaLoader);

    void injectGroupCreateAdapter(GroupCreateAdapter groupCreateAdapter);

    /**
     * DataSourceJob and DataStoreJob both live in de.lorletec.core.jobs.ds as separate types, and
     * each has its own method.
     */
    void injectDataSourceJob(de.lorletec.core.jobs.ds.DataSourceJob dataSourceJob);

    void injectSimpleTextActivity(SimpleTextActivity simpleTextActivity);

    void injectProfileFallbackJob(ProfileFallbackJob profileFallbackJob);

    void injectProfileSearchJob(ProfileSearchJob profileSearchJob);

    void injectProfessionalSettingsFragment(ProfessionalSettingsFragment professionalSettingsFragment);

    void injectArtistSongJob(de.lorletec.core.jobs.profile.ArtistSongJob artistSongJob);

    void injectPaymentInfoJob(de.lorletec.core.jobs.profile.PaymentInfoJob paymentInfoJob);

    void injectDeviceRegistrationJob(de.lorletec.core.jobs.device.DeviceRegistrationJob deviceRegistrationJob);

    void injectProfileBodyJob(ProfileBodyJob profileBodyJob);

    void injectPrivacyJob(de.lorletec.core.jobs.privacy.PrivacyJob privacyJob);

    void injectGalleryActivity(GalleryActivity galleryActivity);

    void injectNewsLikeJob(de.lorletec.core.jobs.news.NewsLikeJob newsLikeJob);

    void injectAutopaymentHintDialog(de.lorletec.ui.dialog.AutopaymentHintDialog autopaymentHintDialog);

    void injectMarkConversationReadJob(de.lorletec.core.jobs.conversation.MarkConversationReadJob markConversationReadJob);

    void injectSearchHrActivity(SearchHrActivity searchHrActivity);

    /**
     * The method name says GymTabsFragment, but the parameter type is
     * de.lorletec.ui.gyms.tabs.GymTabFragment. Search by the type, not the method name, to
     * find callers.
     */
    void injectGymTabsFragment(de.lorletec.ui.gyms.tabs.GymTabFragment gymTabFragment);

    void injectPendingChangesFragment(de.lorletec.ui.profile.edit.ralvanex.PendingChangesFragment pendingChangesFragment);

    void injectImportProgressFragment(importdata.ImportProgressFragment importProgressFragment);

    void injectRateDetailActivity(RateDetailActivity rateDetailActivity);

    void injectNotificationsAdapter(NotificationsAdapter notificationsAdapter);

    void injectVideoAdapter(VideoAdapter videoAdapter);

    void injectIntegrationsFragment(de.lorletec.ui.profile.edit.IntegrationsFragment fragment);

    /**
     * MembershipRequests is imported from the profile jobs package without a Job suffix, and this
     * method takes that exact type.
     */
    void injectMembershipRequests(MembershipRequests membershipRequests);
}
