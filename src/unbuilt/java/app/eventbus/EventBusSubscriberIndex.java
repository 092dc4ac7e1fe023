/*
 * Gives the greenrobot EventBus a prebuilt table of subscriber handler methods, so that
 * registering an object can find its handlers from this table instead of scanning the class by
 * reflection. The static initializer fills one map, keyed by subscriber class, through putIndex
 * when the class is initialized. After that, getSubscriberInfo is the only read path; the bus
 * calls it during register for each class it inspects. Each entry pairs a handler's method-name
 * string with its event class, a thread mode and, in some entries, a priority and a sticky flag.
 * Many event types appear under several subscribers, so a single post reaches every registered
 * object whose entry lists that type.
 */
package app.eventbus;

import userevents.PasswordUpdatedEvent;
import userevents.UpdateUserEmailEvent;

import activities.CreateActivityEvent;
import activities.DeleteActivityEvent;
import activities.GetActivitiesEvent;
import activities.GetActivityByIdEvent;
import activities.GetActivityEvent;
import activities.GetCountEvent;
import activities.HidePostEvent;
import activities.ReportMediaEvent;
import reports.ReportPostEvent;

import auth.AuthenticationEvent;

import beacon.WorkoutBeaconEvent;

import category.CategoryListActivity;

import categorydata.CategoryListEvent;
import categorydata.CategoryListResultEvent;

import content.CategoryNewsDetailFragment;
import content.CategoryNewsFragment;
import content.CategoryNewsListFragment;
import content.LivestreamDetailFragment;
import content.LivestreamsFragment;

import conversations.CreateConversationEvent;
import conversations.GetConversationEvent;
import conversations.GetConversationsEvent;
import conversations.LeaveConversationEvent;
import conversations.RecentMessageEvent;
import conversations.RemoveConversationEvent;

import courses.CoursesListEvent;

import dashboard.DashboardFragment;

import de.lorletec.api.job.ActivityMarkedAsReadEvent;
import de.lorletec.core.image.ImageUploadEvent;
import de.lorletec.core.integrations.RuntasticIntegrationJob;
import de.lorletec.core.jobs.activity.ActivityNotificationsJob;
import de.lorletec.core.jobs.advert.GetAdEvent;
import de.lorletec.core.jobs.category.CategoryFavoriteJob;
import de.lorletec.core.jobs.category.CategoryJob;
import de.lorletec.core.jobs.conversation.GetWebRtcCredsJob;
import de.lorletec.core.jobs.conversation.MuteConversationJob;
import de.lorletec.core.jobs.course.CourseJob;
import de.lorletec.core.jobs.event.AppStateChangedEvent;
import de.lorletec.core.jobs.event.GetPhotomissionsJob;
import de.lorletec.core.jobs.exercises.GetExerciseJob;
import de.lorletec.core.jobs.livestreams.JoinLivestreamsJob;
import de.lorletec.core.jobs.livestreams.LivestreamJob;
import de.lorletec.core.jobs.livestreams.LivestreamWatchedJob;
import de.lorletec.core.jobs.news.NewsCitiesJob;
import de.lorletec.core.jobs.playlists.PlaylistsJob;
import de.lorletec.core.jobs.poi.CountryBoundsJob;
import de.lorletec.core.jobs.poi.HomePoisJob;
import de.lorletec.core.jobs.poi.LucyJob;
import de.lorletec.core.jobs.privacy.DownloadExportUserDataEvent;
import de.lorletec.core.jobs.profile.AutosuggestJob;
import de.lorletec.core.jobs.profile.BodycheckJob;
import de.lorletec.core.jobs.profile.CustomTagsJob;
import de.lorletec.core.jobs.profile.ProfileTrainTogetherJob;
import de.lorletec.core.jobs.profile.SportrickAuthJob;
import de.lorletec.core.jobs.profile.stream.CreateStatusEvent;
import de.lorletec.core.jobs.project.PsTechQrIdJob;
import de.lorletec.core.jobs.routines.RemindersJob;
import de.lorletec.core.jobs.routines.RoutineCategoryJob;
import de.lorletec.core.jobs.routines.RoutineProfileEditJob;
import de.lorletec.core.jobs.routines.RoutineProfilesJob;
import de.lorletec.core.jobs.routines.RoutinesJob;
import de.lorletec.core.jobs.tags.TagsJob;
import de.lorletec.core.jobs.user.CountriesJob;
import de.lorletec.core.jobs.vacations.VacationActionEvent;
import de.lorletec.core.jobs.vacations.VacationByProfileEvent;
import de.lorletec.core.jobs.vacations.VacationCreateEvent;
import de.lorletec.core.jobs.vacations.VacationDeleteEvent;
import de.lorletec.core.jobs.vacations.VacationGetEvent;
import de.lorletec.core.jobs.vacations.VacationUpdateEvent;
import de.lorletec.ui.auth.fragment.LoginFragmentBase;
import de.lorletec.ui.auth.fragment.RegisterBaseFragment;
import de.lorletec.ui.auth.fragment.RegisterLucyFragment;
import de.lorletec.ui.base.MapActivity;
import de.lorletec.ui.base.ShareActivity;
import de.lorletec.ui.base.WorkoutBeaconActivity;
import de.lorletec.ui.comments.CommentsActivity;
import de.lorletec.ui.gyms.GymLocationsFragment;
import de.lorletec.ui.gyms.GymMapsFragment;
import de.lorletec.ui.gyms.GymPoiAdapter;
import de.lorletec.ui.gyms.courses.CourseBookingsFragment;
import de.lorletec.ui.gyms.filter.SearchFilterActivity;
import de.lorletec.ui.home.blocks.VacationBlock;
import de.lorletec.ui.image.GalleryActivity;
import de.lorletec.ui.image.MediasActivity;
import de.lorletec.ui.livestreams.LivestreamDetailActivity;
import de.lorletec.ui.livestreams.LivestreamsFilterActivity;
import de.lorletec.ui.magazine.MagazineDetailsActivity;
import de.lorletec.ui.magazine.MagazineListActivity;
import de.lorletec.ui.messages.ChatActivity;
import de.lorletec.ui.messages.ConversationActivity;
import de.lorletec.ui.messages.ConversationPoiActivity;
import de.lorletec.ui.messages.MessageFollowersFragment;
import de.lorletec.ui.messages.VideoChat;
import de.lorletec.ui.notifications.NotificationsFragment;
import de.lorletec.ui.playlists.PlaylistsDetailsActivity;
import de.lorletec.ui.profile.EditVacationActivity;
import de.lorletec.ui.profile.ExportPersonalDataActivity;
import de.lorletec.ui.profile.ProfileActivityFragment;
import de.lorletec.ui.profile.ProfileContentPresenter;
import de.lorletec.ui.profile.ProfilesActivity;
import de.lorletec.ui.profile.SelectPoiActivity2;
import de.lorletec.ui.profile.TrainTogetherActivity;
import de.lorletec.ui.profile.TrainTogetherFilterDialog;
import de.lorletec.ui.profile.edit.BlockedUsersFragment;
import de.lorletec.ui.profile.edit.training.BodyDataFragment;
import de.lorletec.ui.profile.edit.ChangeEmailFragment;
import de.lorletec.ui.profile.edit.ChangePasswordFragment;
import de.lorletec.ui.profile.edit.ProfileEditBaseFragment;
import de.lorletec.ui.profile.edit.training.BeforeAfterPhotosFragment;
import de.lorletec.ui.profile.edit.training.MuscleDistributionFragment;
import de.lorletec.ui.profile.edit.training.NewHistoricItemFragment;
import de.lorletec.ui.rate.RateDetailActivity;
import de.lorletec.ui.routine.RoutineCategoryDetailActivity;
import de.lorletec.ui.routine.RoutinePostDetailActivity;
import de.lorletec.ui.tags.TagsSearchNewActivity;
import de.lorletec.ui.videos.FullScreenPlayerActivity;
import de.lorletec.ui.videos.VideoActivity;
import de.lorletec.ui.wod.WodsDetailsActivity;
import de.lorletec.ui.woym.WOYMActivity;
import de.lorletec.ui.woym.model.WOYM;

import events.AddWodPhotoEvent;
import events.EventListEvent;

import importdata.ImportAuthFragment;

import lifecycle.AppStateObserver;

import main.NewsFeedFragment;
import main.ProjectSetupFragment;

import maps.MapThumbsJob;

import app.fragment.GalleryImageFragment;
import media.MediaDetailFragment;
import media.MediaPostFragment;

import mediadata.GetMediaEvent;

import news.NewsByIdEvent;
import news.NewsListEvent;
import news.NewsSimpleListEvent;

import photomissions.PhotomissionCountFragment;
import photomissions.PhotomissionEventsFragment;

import poievents.PoiByIdEvent;
import poi.PoiListEvent;
import poi.PoiSearchEvent;
import poi.PoiTitlesEvent;

import app.professionals.ui.ProfessionalsListController;

import profiles.BlockUserEvent;
import profiles.BlockedUsersEvent;
import profiles.BodyMeasurementsEvent;
import profiles.CreateMessageEvent;
import profiles.CreateProfileActivityEvent;
import events.DeleteProfileActivityEvent;
import profiles.GetMessagesEvent;
import profiles.GetProfileEvent;
import events.GetProfilesEvent;
import profiles.ListExportUserDataEvent;
import profiles.ProfileListEvent;
import profiles.ProfileUpdatedOnServerEvent;
import profiles.QueryFollowersEvent;
import profiles.RequestExportUserDataEvent;
import profiles.UnblockUserEvent;
import profiles.UpdateProfileEvent;
import profiles.UpdateProfileSettingsEvent;
import profiles.UserVideosEvent;

import project.DefaultProjectServicesEvent;
import projectevents.ProjectDataEvent;

import pstech.PsTechQrFragment;

import app.search.SearchFragment;

import settings.SportrickSettingsFragment;

import suggest.AutosuggestFragment;

import upload.ImageUploadResultEvent;
import upload.VideoUploadEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/**
 * Implements the library's SubscriberInfoIndex, whose single lookup method the bus calls while
 * registering subscribers. The class keeps no instance state, so every instance reads the same
 * static table.
 */
public class EventBusSubscriberIndex implements SubscriberInfoIndex {
    // Subscriber class -> its event handler methods
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INFO = new HashMap<>();

    static {
        // Every entry passes true as the second SimpleSubscriberInfo argument, the
        // shouldCheckSuperclass flag, and names handlers by string. The name and the event class
        // must match a method declared in that exact class, or resolving the entry fails when an
        // instance registers. LivestreamDetailActivity and DashboardFragment also list
        // LivestreamWatchedJob.Event, so one post reaches all of them that are registered.
        putIndex(new SimpleSubscriberInfo(LivestreamDetailFragment.class, true,
                new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onLivestreamWatched", LivestreamWatchedJob.Event.class, ThreadMode.MAIN),
        }));

        // Keyed by this base class itself. A subclass instance reaches this entry only when the
        // bus walks up the hierarchy to ProfileEditBaseFragment, and the handler has to be
        // declared in that class to resolve.
        putIndex(new SimpleSubscriberInfo(ProfileEditBaseFragment.class, true,
                new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onUpdateProfileEvent", UpdateProfileEvent.class, ThreadMode.MAIN),
        }));

        // BodyDataFragment lists the same pair of events, and MuscleDistributionFragment and
        // BeforeAfterPhotosFragment each take one of them. A single bodycheck or measurements
        // result therefore updates every such registered screen.
        putIndex(new SimpleSubscriberInfo(NewHistoricItemFragment.class, true,
                new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onBodycheckJobEvent", BodycheckJob.Event.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onBodyMeasurementsEvent", BodyMeasurementsEvent.class, ThreadMode.MAIN),
        }));

        // The first handler gives no thread mode. The two-argument SubscriberMethodInfo
        // constructor then uses ThreadMode.POSTING, priority 0 and not sticky, so it runs on
        // whatever thread posted the cities event, which may be a background thread. The other
        // five handlers are delivered on the Android main thread.
        putIndex(new SimpleSubscriberInfo(ProjectSetupFragment.class, true,
                new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onGetNewsCitiesEvent", NewsCitiesJob.Event.class),
                new SubscriberMethodInfo("onGetCountriesJobEvent", CountriesJob.Event.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onGetProjectDataEvent", ProjectDataEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onGetDefaultProjectServicesEvent", DefaultProjectServicesEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onGetPoiListEvent", PoiListEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onGetCategoryListEvent", CategoryListEvent.class, ThreadMode.MAIN),
        }));

        // onGetMessagesEvent is the only handler here without MAIN, so it runs on the posting
        // thread; the other six are delivered on the main thread. A MAIN handler whose event is
        // posted from the main thread is called directly inside post rather than queued.
        putIndex(new SimpleSubscriberInfo(VideoChat.class, true,
                new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onUploadImageEventResult", ImageUploadEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onGetWebRtcCredsEvent", GetWebRtcCredsJob.Event.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onCreateMessageEvent", CreateMessageEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onGetMessagesEvent", GetMessagesEvent.class),
                new SubscriberMethodInfo("onCreateConversationEvent", CreateConversationEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onGetConversationEvent", GetConversationEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onReportPostEvent", ReportPostEvent.class, ThreadMode.MAIN),
        }));

        // Has the same two event types and method names as CategoryNewsDetailFragment. Strings are
        // resolved per class, so renaming a handler in one class requires editing only that
        // class's entry.
        putIndex(new SimpleSubscriberInfo(CategoryNewsFragment.class, true,
                new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onOnGetCategoryEvent", CategoryJob.Event.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onGetNewsSimpleListEvent", NewsSimpleListEvent.class, ThreadMode.MAIN),
        }));

        // RegisterBaseFragment and RegisterLucyFragment also take AuthenticationEvent, all at the
        // default priority 0, so each one registered at post time receives it.
        putIndex(new SimpleSubscriberInfo(LoginFragmentBase.class, true,
                new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onAuthenticationEvent", AuthenticationEvent.class, ThreadMode.MAIN),
        }));

        // CreateActivityEvent is also handled by GalleryActivity, CommentsActivity,
        // PhotomissionCountFragment, FullScreenPlayerActivity, RateDetailActivity and WOYM; only
        // the WOYM entry marks it sticky.
        putIndex(new SimpleSubscriberInfo(ShareActivity.class, true,
                new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onCreateActivityEvent", CreateActivityEvent.class, ThreadMode.MAIN),
        }));

        // The method name onGetCategoryListEvent here takes CategoryListResultEvent, while
        // ProjectSetupFragment and LivestreamsFilterActivity use the same name for
        // CategoryListEvent. The event class, not the name, decides which posts arrive.
        putIndex(new SimpleSubscriberInfo(CategoryListActivity.class, true,
                new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onGetCategoryListEvent", CategoryListResultEvent.class, ThreadMode.MAIN),
        }));

        // The bus matches a posted object by its class and, by default, its supertypes. Each
        // nested Event class here is therefore routed by type, and RoutinePostDetailActivity also
        // receives RoutineProfilesJob.Event results.
        putIndex(new SimpleSubscriberInfo(RoutineCategoryDetailActivity.class, true,
                new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onGetRoutinesJobEvent", RoutinesJob.Event.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onGetRoutineCatDetailJobEvent", RoutineCategoryJob.Event.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEditRoutinesJobEvent", RoutineProfileEditJob.Event.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onGetRoutineProfilesJobEvent", RoutineProfilesJob.Event.class, ThreadMode.MAIN),
        }));

        // The index does not depend on naming conventions. It only needs a method with exactly
        // this name and parameter type to exist in the class.
        putIndex(new SimpleSubscriberInfo(SportrickSettingsFragment.class, true,
                new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("sportrickJobEvent", SportrickAuthJob.Event.class, ThreadMode.MAIN),
        }));

        // PoiByIdEvent is also handled by MediasActivity, GalleryActivity,
        // TrainTogetherFilterDialog, GymLocationsFragment, ConversationPoiActivity and
        // ChatActivity. Delivery is by type, not by requester, so each handler can receive a
        // result that another screen requested.
        putIndex(new SimpleSubscriberInfo(MapActivity.class, true,
                new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onGetPoiByIdEvent", PoiByIdEvent.class, ThreadMode.MAIN),
        }));

        // onGetActivityByIdEvent has no thread mode and so runs on the posting thread.
        // GetConversationEvent is shared with VideoChat and ChatActivity, and
        // LeaveConversationEvent with ChatActivity.
        putIndex(new SimpleSubscriberInfo(ConversationActivity.class, true,
                new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onGetActivityByIdEvent", GetActivityByIdEvent.class),
                new SubscriberMethodInfo("onMuteConversationEvent", MuteConversationJob.Event.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onLeaveConversationEvent", LeaveConversationEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onGetConversationEvent", GetConversationEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onGetConversationsEvent", GetConversationsEvent.class, ThreadMode.MAIN),
        }));

        // PoiTitlesEvent is also listed for TrainTogetherFilterDialog and SelectPoiActivity2, on
        // the main thread in every case.
        putIndex(new SimpleSubscriberInfo(GymPoiAdapter.class, true,
                new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onGetPoiTitlesListEvent", PoiTitlesEvent.class, ThreadMode.MAIN),
        }));

        // Same two event types, method names and thread mode as the MediaDetailFragment entry.
        putIndex(new SimpleSubscriberInfo(GalleryImageFragment.class, true,
                new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onGetMediaEvent", GetMediaEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onGetUserActivityById", GetActivityByIdEvent.class, ThreadMode.MAIN),
        }));

        // All three handlers are main-thread. GetPhotomissionsJob.Event also reaches
        // PhotomissionEventsFragment and PhotomissionCountFragment.
        putIndex(new SimpleSubscriberInfo(MediasActivity.class, true,
                new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onGetPoiByIdEvent", PoiByIdEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onGetActivitiesEvent", GetActivitiesEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onGetPhotomissionsEvent", GetPhotomissionsJob.Event.class, ThreadMode.MAIN),
        }));

        // NewsSimpleListEvent and NewsListEvent are distinct classes, so each post goes to just
        // one of these two news handlers, unless one type extends the other.
        putIndex(new SimpleSubscriberInfo(NewsFeedFragment.class, true,
                new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onGetAd", GetAdEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onGetNewsSimpleListEvent", NewsSimpleListEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onGetNewsEvent", NewsListEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(ChangePasswordFragment.class, true,
                new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onPasswordUpdatedEvent", PasswordUpdatedEvent.class, ThreadMode.MAIN),
        }));

        // The sole handler uses the posting thread, so ProfileListEvent is handled on whatever
        // thread posted it.
        putIndex(new SimpleSubscriberInfo(ProfessionalsListController.class, true,
                new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onGetProfilesListEvent", ProfileListEvent.class),
        }));

        // The first handler uses the five-argument form: main thread, priority 0 and sticky. On
        // register, the bus immediately hands it the latest CreateProfileActivityEvent held from a
        // postSticky call, if any, then delivers later posts as usual. The other five handlers
        // only see events posted while the presenter is registered.
        putIndex(new SimpleSubscriberInfo(ProfileContentPresenter.class, true,
                new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onCreateProfileActivityEvent", CreateProfileActivityEvent.class, ThreadMode.MAIN, 0, true),
                new SubscriberMethodInfo("onDeleteProfileActivityEvent", DeleteProfileActivityEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onGetProfileEvent", GetProfileEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onReportPostEvent", ReportPostEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onUpdateProfileSettingsEvent", UpdateProfileSettingsEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onHidePostEvent", HidePostEvent.class, ThreadMode.MAIN),
        }));

        // The largest activity entry after ChatActivity. ReportPostEvent and ReportMediaEvent are
        // separate types with separate handlers, a pair FullScreenPlayerActivity also lists.
        putIndex(new SimpleSubscriberInfo(GalleryActivity.class, true,
                new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onGetActivity", GetActivityEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onDeleteActivityEvent", DeleteActivityEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onCreateActivityEvent", CreateActivityEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onGetProfileEvent", GetProfileEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onGetPoiByIdEvent", PoiByIdEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onReportPostEvent", ReportPostEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onReportMediaEvent", ReportMediaEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onGetMediaEvent", GetMediaEvent.class, ThreadMode.MAIN),
        }));

        // The third string starts with a capital O. Method lookup by name is case-sensitive, so
        // the string must keep exactly the declared spelling to resolve.
        putIndex(new SimpleSubscriberInfo(TrainTogetherFilterDialog.class, true,
                new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onGetPoiTitlesListEvent", PoiTitlesEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onUpdateProfileSettingsEvent", UpdateProfileSettingsEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("OnGetPoiByIdEvent", PoiByIdEvent.class, ThreadMode.MAIN),
        }));

        // All three data-export results are delivered on the main thread.
        // DownloadExportUserDataEvent comes from a different package than the request and list
        // events.
        putIndex(new SimpleSubscriberInfo(ExportPersonalDataActivity.class, true,
                new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onDownloadExportUserDataEvent", DownloadExportUserDataEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onRequestExportUserDataEvent", RequestExportUserDataEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onListExportUserDataEvent", ListExportUserDataEvent.class, ThreadMode.MAIN),
        }));

        // UnblockUserEvent also reaches ChatActivity, so unblocking from either screen notifies
        // both if both are registered.
        putIndex(new SimpleSubscriberInfo(BlockedUsersFragment.class, true,
                new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onUnblockUserEvent", UnblockUserEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onGetBlockedUsersEvent", BlockedUsersEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(ImportAuthFragment.class, true,
                new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onRuntasticJobEvent", RuntasticIntegrationJob.Event.class, ThreadMode.MAIN),
        }));

        // CustomTagsJob.CustomTagsEvent runs on the main thread here and in SearchFragment, but on
        // the posting thread in WOYMActivity. One post can therefore reach its handlers on
        // different threads.
        putIndex(new SimpleSubscriberInfo(TagsSearchNewActivity.class, true,
                new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("getCustomTagsEvent", CustomTagsJob.CustomTagsEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(LivestreamsFilterActivity.class, true,
                new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onGetCategoryListEvent", CategoryListEvent.class, ThreadMode.MAIN),
        }));

        // The only entry for QueryFollowersEvent, so no other listed subscriber receives this
        // type.
        putIndex(new SimpleSubscriberInfo(MessageFollowersFragment.class, true,
                new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onQueryFollowersEvent", QueryFollowersEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(RegisterBaseFragment.class, true,
                new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onAuthenticationEvent", AuthenticationEvent.class, ThreadMode.MAIN),
        }));

        // LivestreamJob.Event is main-thread here and in LivestreamDetailActivity, but
        // DashboardFragment takes the same type on the posting thread.
        putIndex(new SimpleSubscriberInfo(LivestreamsFragment.class, true,
                new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onGetLivestreamsEvent", LivestreamJob.Event.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(MediaPostFragment.class, true,
                new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onReportPostEvent", ReportPostEvent.class, ThreadMode.MAIN),
        }));

        // VacationActionEvent is shared with VacationBlock. GetProfilesEvent also reaches
        // TrainTogetherActivity, ProfilesActivity and SearchFragment, some of them on the posting
        // thread.
        putIndex(new SimpleSubscriberInfo(EditVacationActivity.class, true,
                new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onGetVacationEvent", VacationGetEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onVacationActionEvent", VacationActionEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onGetProfilesEvent", GetProfilesEvent.class, ThreadMode.MAIN),
        }));

        // Takes upload.ImageUploadResultEvent, which is a different class from the
        // ImageUploadEvent handled by VideoChat and ChatActivity, so their posts do not cross
        // unless the types are related.
        putIndex(new SimpleSubscriberInfo(BeforeAfterPhotosFragment.class, true,
                new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onOnImageUploadEvent", ImageUploadResultEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onBodyMeasurementsEvent", BodyMeasurementsEvent.class, ThreadMode.MAIN),
        }));

        // As with TrainTogetherFilterDialog, the handler string begins with a capital letter and
        // must stay identical to the declared method name.
        putIndex(new SimpleSubscriberInfo(ChangeEmailFragment.class, true,
                new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("OnUpdateUserEmailEvent", UpdateUserEmailEvent.class, ThreadMode.MAIN),
        }));

        // No thread mode, so tag results reach this activity on the posting thread, unlike
        // TagsSearchNewActivity and SearchFragment.
        putIndex(new SimpleSubscriberInfo(WOYMActivity.class, true,
                new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("getCustomTagsEvent", CustomTagsJob.CustomTagsEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(ProfileActivityFragment.class, true,
                new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onGetNewsListEvent", NewsListEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onGetCoursesListEvent", CoursesListEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onGetActivitiesEvent", GetActivitiesEvent.class, ThreadMode.MAIN),
        }));

        // Subscribes to the nested BookingsEvent of CourseJob, not to a class named Event like
        // most job results here.
        putIndex(new SimpleSubscriberInfo(CourseBookingsFragment.class, true,
                new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onGetBookingsEvent", CourseJob.BookingsEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(PsTechQrFragment.class, true,
                new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("getPsTechQrIdJobEvent", PsTechQrIdJob.Event.class, ThreadMode.MAIN),
        }));

        // PoiSearchEvent is main-thread here but posting-thread in SearchFragment's
        // onLoadGymsData.
        putIndex(new SimpleSubscriberInfo(GymLocationsFragment.class, true,
                new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onGetHomePoisEvent", HomePoisJob.Event.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onGetPoiByIdEvent", PoiByIdEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onSearchPoiEvent", PoiSearchEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(SelectPoiActivity2.class, true,
                new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onGetPoiTitlesListEvent", PoiTitlesEvent.class, ThreadMode.MAIN),
        }));

        // Despite its name, onGetPhotomissionCountEvent takes GetPhotomissionsJob.Event, the same
        // class as the onGetPhotomissionsEvent handlers in MediasActivity and
        // PhotomissionCountFragment.
        putIndex(new SimpleSubscriberInfo(PhotomissionEventsFragment.class, true,
                new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onGetPhotomissionCountEvent", GetPhotomissionsJob.Event.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onGetEventListEvent", EventListEvent.class, ThreadMode.MAIN),
        }));

        // The only MAIN_ORDERED handler in the table. The event is always queued to the main
        // thread, even when posted from it, so the handler runs after post returns and suggestions
        // are handled one at a time in posting order.
        putIndex(new SimpleSubscriberInfo(AutosuggestFragment.class, true,
                new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onAutosuggestEvent", AutosuggestJob.Event.class, ThreadMode.MAIN_ORDERED),
        }));

        // Three main-thread handlers. ActivityMarkedAsReadEvent comes from the api job package,
        // unlike the other two types.
        putIndex(new SimpleSubscriberInfo(NotificationsFragment.class, true,
                new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onGetNotificationsEvent", ActivityNotificationsJob.Event.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onReportPostEvent", ReportPostEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onActivityMarkedAsRead", ActivityMarkedAsReadEvent.class, ThreadMode.MAIN),
        }));

        // Same three activity event types as RateDetailActivity, all on the main thread.
        putIndex(new SimpleSubscriberInfo(CommentsActivity.class, true,
                new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onGetActivitiesEvent", GetActivitiesEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onDeleteActivityEvent", DeleteActivityEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onCreateActivityEvent", CreateActivityEvent.class, ThreadMode.MAIN),
        }));

        // LivestreamWatchedJob.Event and LivestreamJob.Event are each shared with other entries,
        // so requests made from other screens also reach this activity while it is registered.
        putIndex(new SimpleSubscriberInfo(LivestreamDetailActivity.class, true,
                new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onLivestreamWatched", LivestreamWatchedJob.Event.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onJoinLivestreamsEvent", JoinLivestreamsJob.Event.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onGetLivestreamEvent", LivestreamJob.Event.class, ThreadMode.MAIN),
        }));

        // Posting thread. The observer is called synchronously inside the post of each app-state
        // change, on the posting thread, before that post returns.
        putIndex(new SimpleSubscriberInfo(AppStateObserver.class, true,
                new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onAppStateChanged", AppStateChangedEvent.class),
        }));

        // onGetNewsEvent here takes NewsSimpleListEvent, whereas NewsFeedFragment's method of the
        // same name takes NewsListEvent. Go by the class when tracing deliveries.
        putIndex(new SimpleSubscriberInfo(MagazineListActivity.class, true,
                new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onGetNewsEvent", NewsSimpleListEvent.class, ThreadMode.MAIN),
        }));

        // Three main-thread handlers; DeleteActivityEvent also reaches several gallery, comment
        // and player screens.
        putIndex(new SimpleSubscriberInfo(VideoActivity.class, true,
                new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onDeleteActivityEvent", DeleteActivityEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onGetUserVideosEvent", UserVideosEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onVideoUploadEvent", VideoUploadEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(ConversationPoiActivity.class, true,
                new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onGetPoiByIdEvent", PoiByIdEvent.class, ThreadMode.MAIN),
        }));

        // Same event class and method name as CategoryListActivity, so both are notified by one
        // CategoryListResultEvent post.
        putIndex(new SimpleSubscriberInfo(SearchFilterActivity.class, true,
                new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onGetCategoryListEvent", CategoryListResultEvent.class, ThreadMode.MAIN),
        }));

        // ProfileUpdatedOnServerEvent is sticky, so on register the fragment receives the last one
        // held from postSticky. onGetLivestreamsEvent has no thread mode and runs on the posting
        // thread; the rest use the main thread.
        putIndex(new SimpleSubscriberInfo(DashboardFragment.class, true,
                new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onProfileUpdatedOnServerEvent", ProfileUpdatedOnServerEvent.class, ThreadMode.MAIN, 0, true),
                new SubscriberMethodInfo("onLivestreamWatched", LivestreamWatchedJob.Event.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onFavoriteCategory", CategoryFavoriteJob.Event.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onGetLivestreamsEvent", LivestreamJob.Event.class),
                new SubscriberMethodInfo("onGetCoursesListEvent", CoursesListEvent.class, ThreadMode.MAIN),
        }));

        // RoutineProfilesJob.Event is shared with RoutineCategoryDetailActivity.
        // RemindersJob.Event appears only here.
        putIndex(new SimpleSubscriberInfo(RoutinePostDetailActivity.class, true,
                new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onGetRoutineProfilesJobEvent", RoutineProfilesJob.Event.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onGetRemindersJobEvent", RemindersJob.Event.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(WorkoutBeaconActivity.class, true,
                new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onWorkoutBeaconPopup", WorkoutBeaconEvent.class, ThreadMode.MAIN),
        }));

        // Combines LucyJob.Event, handled only here, with the AuthenticationEvent that the login
        // and register base fragments also receive.
        putIndex(new SimpleSubscriberInfo(RegisterLucyFragment.class, true,
                new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onLucyJobEvent", LucyJob.Event.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onAuthenticationEvent", AuthenticationEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(MuscleDistributionFragment.class, true,
                new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onBodycheckJobEvent", BodycheckJob.Event.class, ThreadMode.MAIN),
        }));

        // The only entry for AddWodPhotoEvent.
        putIndex(new SimpleSubscriberInfo(WodsDetailsActivity.class, true,
                new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onAddWodPhotoEvent", AddWodPhotoEvent.class, ThreadMode.MAIN),
        }));

        // All three handlers are sticky and main-thread. On register, WOYM can immediately receive
        // up to three held events, one for each of these types, before any new post.
        putIndex(new SimpleSubscriberInfo(WOYM.class, true,
                new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onCreateStatusEvent", CreateStatusEvent.class, ThreadMode.MAIN, 0, true),
                new SubscriberMethodInfo("onCreateActivityEvent", CreateActivityEvent.class, ThreadMode.MAIN, 0, true),
                new SubscriberMethodInfo("onCreateProfileActivityEvent", CreateProfileActivityEvent.class, ThreadMode.MAIN, 0, true),
        }));

        // onDeleteVacationEvent runs on the posting thread, while the other four vacation handlers
        // run on the main thread.
        putIndex(new SimpleSubscriberInfo(VacationBlock.class, true,
                new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onDeleteVacationEvent", VacationDeleteEvent.class),
                new SubscriberMethodInfo("onVacationActionEvent", VacationActionEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onUpdateVacationEvent", VacationUpdateEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onCreateVacationEvent", VacationCreateEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onGetNextVacationByProfileEvent", VacationByProfileEvent.class, ThreadMode.MAIN),
        }));

        // GetCountEvent appears only in this entry. The other two types are shared with several
        // photo and activity screens.
        putIndex(new SimpleSubscriberInfo(PhotomissionCountFragment.class, true,
                new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onGetCountEvent", GetCountEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onGetPhotomissionsEvent", GetPhotomissionsJob.Event.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onCreateActivityEvent", CreateActivityEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(CategoryNewsDetailFragment.class, true,
                new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onOnGetCategoryEvent", CategoryJob.Event.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onGetNewsSimpleListEvent", NewsSimpleListEvent.class, ThreadMode.MAIN),
        }));

        // Combines the same two body events as NewHistoricItemFragment, both on the main thread.
        putIndex(new SimpleSubscriberInfo(BodyDataFragment.class, true,
                new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onBodycheckJobEvent", BodycheckJob.Event.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onBodyMeasurementsEvent", BodyMeasurementsEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(MediaDetailFragment.class, true,
                new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onGetMediaEvent", GetMediaEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onGetUserActivityById", GetActivityByIdEvent.class, ThreadMode.MAIN),
        }));

        // GetProfilesEvent has no thread mode here, so it runs on the posting thread. The same
        // type is main-thread in EditVacationActivity and ProfilesActivity.
        putIndex(new SimpleSubscriberInfo(TrainTogetherActivity.class, true,
                new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onTrainTogetherEvent", ProfileTrainTogetherJob.Event.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onGetProfilesEvent", GetProfilesEvent.class),
        }));

        // CountryBoundsJob.Event and MapThumbsJob.Event are each listed only in this entry.
        putIndex(new SimpleSubscriberInfo(GymMapsFragment.class, true,
                new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onOnGetCountryBoundsEvent", CountryBoundsJob.Event.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onLoadMapThumbsJobEvent", MapThumbsJob.Event.class, ThreadMode.MAIN),
        }));

        // Six of the seven handlers give no thread mode and run on the posting thread; only
        // getCustomTagsEvent is moved to the main thread.
        putIndex(new SimpleSubscriberInfo(SearchFragment.class, true,
                new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("getCustomTagsEvent", CustomTagsJob.CustomTagsEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("getTrainTogetherEvent", ProfileTrainTogetherJob.Event.class),
                new SubscriberMethodInfo("onGetPlaylistsListEvent", PlaylistsJob.Event.class),
                new SubscriberMethodInfo("onLoadMembersData", GetProfilesEvent.class),
                new SubscriberMethodInfo("onLoadGymsData", PoiSearchEvent.class),
                new SubscriberMethodInfo("onLoadNewsData", NewsListEvent.class),
                new SubscriberMethodInfo("onLoadTagsData", TagsJob.Event.class),
        }));

        // PlaylistsJob.Event is main-thread here but posting-thread in SearchFragment.
        putIndex(new SimpleSubscriberInfo(PlaylistsDetailsActivity.class, true,
                new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onGetPlaylistListEvent", PlaylistsJob.Event.class, ThreadMode.MAIN),
        }));

        // CreateProfileActivityEvent is not sticky here, unlike in ProfileContentPresenter and
        // WOYM, so this activity only sees creations posted while it is registered.
        putIndex(new SimpleSubscriberInfo(ProfilesActivity.class, true,
                new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("getTrainTogetherEvent", ProfileTrainTogetherJob.Event.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onGetProfilesEvent", GetProfilesEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onCreateProfileActivityEvent", CreateProfileActivityEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onDeleteProfileActivityEvent", DeleteProfileActivityEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(FullScreenPlayerActivity.class, true,
                new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onReportPostEvent", ReportPostEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onReportMediaEvent", ReportMediaEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onCreateActivityEvent", CreateActivityEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onDeleteActivityEvent", DeleteActivityEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onGetActivityEvent", GetActivityEvent.class, ThreadMode.MAIN),
        }));

        // The largest entry, with thirteen handlers. onCreateMessageEvent and onGetMessagesEvent
        // run on the posting thread, while VideoChat takes CreateMessageEvent on the main thread.
        putIndex(new SimpleSubscriberInfo(ChatActivity.class, true,
                new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onGetPoiByIdEvent", PoiByIdEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onGetConversationEvent", GetConversationEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onRemoveConversationEvent", RemoveConversationEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onLeaveConversationEvent", LeaveConversationEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onCreateMessageEvent", CreateMessageEvent.class),
                new SubscriberMethodInfo("onGetMessagesEvent", GetMessagesEvent.class),
                new SubscriberMethodInfo("onCreateConversationEvent", CreateConversationEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onGetRecentMessageForEachConversationEvent", RecentMessageEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onGetProfileEvent", GetProfileEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onBlockUserEvent", BlockUserEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onUnblockUserEvent", UnblockUserEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onUploadImageEventResult", ImageUploadEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onReportPostEvent", ReportPostEvent.class, ThreadMode.MAIN),
        }));

        // NewsListEvent, NewsByIdEvent and GetExerciseJob.Event are each delivered here on the
        // main thread.
        putIndex(new SimpleSubscriberInfo(MagazineDetailsActivity.class, true,
                new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onGetNewsListEvent", NewsListEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onGetNewsByIdEvent", NewsByIdEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onGetExerciseEvent", GetExerciseJob.Event.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(RateDetailActivity.class, true,
                new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onGetActivitiesEvent", GetActivitiesEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onDeleteActivityEvent", DeleteActivityEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onCreateActivityEvent", CreateActivityEvent.class, ThreadMode.MAIN),
        }));

        // Last entry. Here onGetNewsListEvent takes NewsSimpleListEvent, while
        // MagazineDetailsActivity's method of the same name takes NewsListEvent. No putIndex call
        // follows the static block.
        putIndex(new SimpleSubscriberInfo(CategoryNewsListFragment.class, true,
                new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onOnGetCategoryEvent", CategoryJob.Event.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onGetNewsListEvent", NewsSimpleListEvent.class, ThreadMode.MAIN),
        }));
    }

    /**
     * Stores each entry under the class given to its SimpleSubscriberInfo, and a second call for
     * the same class would replace the first. It is only called from the static initializer, so
     * every write finishes during class initialization, which the JVM completes before other
     * threads use the class; later unlocked reads therefore see the whole map.
     */
    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INFO.put(info.getSubscriberClass(), info);
    }

    /**
     * Called by the bus for each class it inspects while registering a subscriber, with the bus
     * itself walking from the class up through its superclasses.
     */
    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // An exact-key HashMap lookup with no superclass matching. A subclass without its own
        // entry gets nothing for its own class and is matched only when the bus asks again with a
        // superclass.
        SubscriberInfo info = SUBSCRIBER_INFO.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            // A null result tells the bus this index has no data for the class, and the bus then
            // scans that class itself for annotated handlers.
            return null;
        }
    }
}
