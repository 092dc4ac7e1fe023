/*
 * Wires dependencies into app objects through a Dagger component: DaggerAppComponent2 is only an
 * outer holder, and its nested ComponentImpl implements AppComponent2. ComponentImpl keeps one
 * dagger.internal.Provider field per dependency type, plus a self reference, and exposes many
 * inject overloads, one per target type. A call goes from code holding an AppComponent2 to the
 * overload that Java picks from the argument's static type. From there it goes to a helper named
 * inject plus the type name, called on the same instance. Four overloads, for SimpleDialog,
 * MessageDialog, OptionsDialog and AdRequestHandler, have empty bodies and stop there.
 */
package di;

import android.content.Context;
import android.content.res.Resources;

import app.web.AppPreferences;
import app.web.EventProvider;

import de.customtabs.CustomTabMainActivity;
import de.lorletec.api.job.ActivateCouponQrWorkerJob;
import de.lorletec.api.job.PoiCheckoutWorkerJob;
import de.lorletec.core.api.interfaces.ActivityApi;
import de.lorletec.core.api.interfaces.CategoryApi;
import de.lorletec.core.api.interfaces.ConversationApi;
import de.lorletec.core.api.interfaces.PhotomissionApi;
import de.lorletec.core.api.interfaces.UserApi;
import de.lorletec.core.api.service.ActivityService;
import de.lorletec.core.api.service.ConversationService;
import de.lorletec.core.api.service.NewsService;
import de.lorletec.core.api.service.PhotomissionService;
import de.lorletec.core.api.service.UserService;
import de.lorletec.core.jobs.activity.GetActivityByIdJob;
import de.lorletec.core.jobs.auth.AuthRegisterJob;
import de.lorletec.core.jobs.event.GetPhotomissionEventListJob;
import de.lorletec.core.jobs.exercises.GetExerciseJob;
import de.lorletec.core.jobs.profile.GetProfessionalProfilesListJob;
import de.lorletec.core.jobs.profile.ProfileAvatarJob;
import de.lorletec.core.jobs.profile.ProfileCreateJob;
import de.lorletec.core.jobs.profile.ProfileImageJob;
import de.lorletec.core.jobs.profile.ProfileLoadJob;
import de.lorletec.core.jobs.profile.ProfileRefreshJob;
import de.lorletec.core.jobs.profile.ProfileSaveJob;
import de.lorletec.core.jobs.profile.ProfileSettingsJob;
import de.lorletec.core.jobs.profile.ProfileUpdateJob;
import de.lorletec.core.notifications.NotificationActionsBroadcast;
import de.lorletec.core.notifications.RegisterDeviceForPNsJob;
import de.lorletec.ui.auth.RegisterActivity;
import de.lorletec.ui.base.MapActivity;
import de.lorletec.ui.gyms.GymDetailFragment;
import de.lorletec.ui.gyms.GymDetailsActivity;
import de.lorletec.ui.gyms.GymFragment;
import de.lorletec.ui.gyms.courses.CourseDetailsActivity;
import de.lorletec.ui.home.blocks.HomeBlockSection;
import de.lorletec.ui.home.blocks.ai.HomeBlockAiFragment;
import de.lorletec.ui.home.blocks.training.TrainingBlock;
import de.lorletec.ui.home.bodycheck.BodycheckDetailActivity;
import de.lorletec.ui.image.FitnessProgramsActivity;
import de.lorletec.ui.image.MediasActivity;
import de.lorletec.ui.livestreams.LivestreamDetailActivity;
import de.lorletec.ui.livestreams.LivestreamsFilterActivity;
import de.lorletec.ui.livestreams.LivestreamsListActivity;
import de.lorletec.ui.livestreams.adapters.LivestreamsUsersAdapter;
import de.lorletec.ui.messages.ChatActivity;
import de.lorletec.ui.messages.adapters.ConversationAdapter;
import de.lorletec.ui.notifications.NotificationsActivity;
import de.lorletec.ui.profile.EditVacationActivity;
import de.lorletec.ui.profile.ExportPersonalDataActivity;
import de.lorletec.ui.profile.ProfileActivitiesAdapter;
import de.lorletec.ui.profile.edit.ProfileEditDetailsFragment;
import de.lorletec.ui.profile.edit.ProfileEditFragment;
import de.lorletec.ui.profile.edit.main.EditProfileActivity;
import de.lorletec.ui.profile.edit.main.ProfileMainFragment;
import de.lorletec.ui.profile.multimember.MultimemberActivity;
import de.lorletec.ui.routine.RoutinePostDetailActivity;
import de.lorletec.ui.tags.TagsSearchNewActivity;
import de.lorletec.ui.videos.FullScreenPlayerActivity;
import de.lorletec.ui.webview.WebViewActivity;
import de.lorletec.ui.woym.WOYMDetailActivity;

import okhttp3.OkHttpClient;

import app.contracts.SessionState;

/**
 * Holder for the component implementation. It is final, so it cannot be subclassed, and the
 * private class below can only be reached through it.
 */
public final class DaggerAppComponent2 {

    /**
     * Implementation of AppComponent2. Each inject overload hands the object on to a matching
     * injectX helper and does nothing else. Java picks the overload at compile time from the
     * declared type of the argument, not from its runtime class. An object held in a variable of a
     * broader type therefore goes through the broader overload and only gets what that helper
     * sets. Being private and static, it keeps no reference to an outer instance and cannot be
     * created outside DaggerAppComponent2.
     */
    private static final class ComponentImpl implements AppComponent2 {
        /**
         * Each field holds the dependency for its type argument. Read these fields by that
         * argument rather than by their name.
         */
        private dagger.internal.Provider<images.ImageLoader> imageLoaderProvider;

        /**
         * Like the other provider fields, this one is not final and has no initializer, so it
         * holds null until something assigns it; calling get() on it before then throws
         * NullPointerException.
         */
        private dagger.internal.Provider<comments.CommentRepository> commentRepositoryProvider;

        /**
         * Holds a provider of EventProvider, so reaching the EventProvider itself takes one get()
         * on this field; the field and the object it yields are two separate layers.
         */
        private dagger.internal.Provider<EventProvider> eventProvider;

        /**
         * analytics, analytics2 and analytics3 hold three unrelated types: SessionStore,
         * PrefsDatabase and ApiRequestInterceptor. Changing one does not touch the others.
         */
        private dagger.internal.Provider<app.request.SessionStore> analytics;

        /**
         * Holds RequestHandler under the name adProvider; AdRequestHandler has a separate holder,
         * so a change to one type's binding does not reach the other.
         */
        private dagger.internal.Provider<app.request.RequestHandler> adProvider;

        /**
         * ActivityApi and ActivityService each have their own provider; the service's holder is
         * activityService further down, and replacing one binding leaves the other as it was.
         */
        private dagger.internal.Provider<ActivityApi> activityApi;

        /**
         * Provides Android Resources separately from the context field; nothing in this class
         * links the two, so they can be bound to different sources.
         */
        private dagger.internal.Provider<Resources> resources;

        /**
         * Holds AdRequestHandler. That type also has an inject overload below that sets nothing.
         */
        private dagger.internal.Provider<app.request.AdRequestHandler> conversationCache;

        /**
         * ConversationApi provider; ConversationService is held in conversationService, and the
         * AdRequestHandler in conversationCache has no relation to either despite the shared
         * prefix.
         */
        private dagger.internal.Provider<ConversationApi> conversationApi;

        /**
         * The only AppPreferences holder in this class; the field named preferences holds a
         * different type.
         */
        private dagger.internal.Provider<AppPreferences> appPreferences;

        /**
         * Provider of an Android Context; which Context it yields is decided where the provider is
         * built, not in this class.
         */
        private dagger.internal.Provider<Context> context;

        /**
         * Holds app.web.UserStore under the name routineRepository; nothing in this class ties it
         * to routines.
         */
        private dagger.internal.Provider<app.web.UserStore> routineRepository;

        /**
         * The only holder here whose type comes from the com.google.gson package; get() on it
         * returns that type, whatever the field is called.
         */
        private dagger.internal.Provider<com.google.gson.e_2> gson;

        /**
         * AppSettings provider, distinct from the AppPreferences and BrandThemeController holders,
         * so the three can be bound independently.
         */
        private dagger.internal.Provider<de.lorletec.core.settings.AppSettings> settings;

        /**
         * Holds app.brand.Analytics, not an image loader. The images.ImageLoader holder is
         * imageLoaderProvider.
         */
        private dagger.internal.Provider<app.brand.Analytics> imageLoader;

        /**
         * Its type lives in the database package, while the two similarly named fields hold types
         * from app.request and app.api, so a search by name alone turns up three unrelated
         * bindings.
         */
        private dagger.internal.Provider<database.PrefsDatabase> analytics2;

        /**
         * Holds BrandThemeController. AppPreferences has its own holder in appPreferences.
         */
        private dagger.internal.Provider<app.brand.BrandThemeController> preferences;

        /**
         * Holds SessionState from app.contracts under the name networkClient; the OkHttpClient
         * holder is okHttpClient below.
         */
        private dagger.internal.Provider<SessionState> networkClient;

        /**
         * A separate provider from okHttpClient; this class keeps the interceptor and the client
         * side by side without linking them.
         */
        private dagger.internal.Provider<app.api.ApiRequestInterceptor> analytics3;

        /**
         * Provider of the OkHttp client; whether repeated get() calls share one client depends on
         * how the provider is built, which matters because OkHttp clients hold their own
         * connection pools.
         */
        private dagger.internal.Provider<OkHttpClient> okHttpClient;

        /**
         * For activity, conversation, user and photomission, the Api type and the Service type are
         * held in two separate fields, as here with activityApi and activityService.
         */
        private dagger.internal.Provider<ActivityService> activityService;

        /**
         * ConversationService provider; its Api counterpart is the conversationApi field.
         */
        private dagger.internal.Provider<ConversationService> conversationService;

        /**
         * UserApi provider, paired with userService just below.
         */
        private dagger.internal.Provider<UserApi> userApi;

        /**
         * UserService provider; the UserStore holder is routineRepository, a separate field.
         */
        private dagger.internal.Provider<UserService> userService;

        /**
         * NewsService has no Api holder in this class, unlike activity, conversation, user and
         * photomission.
         */
        private dagger.internal.Provider<NewsService> newsService;

        private dagger.internal.Provider<PhotomissionApi> photomissionApi;

        /**
         * PhotomissionService provider; its Api counterpart is the field just above.
         */
        private dagger.internal.Provider<PhotomissionService> photomissionService;

        /**
         * CategoryApi has no matching Service holder here, so within this class the category
         * binding is reached only through this Api type.
         */
        private dagger.internal.Provider<CategoryApi> categoryApi;

        /**
         * Always refers to this same instance. It is final, so it cannot be pointed at another
         * component.
         */
        private final DaggerAppComponent2.ComponentImpl self = this;

        /**
         * Override of AppComponent2. Like every delegating overload, it does no null check of its
         * own: a null argument goes unchanged to the helper, and what happens then depends on that
         * helper.
         */
        @Override
        public void inject(ProfileSaveJob profileSaveJob) {
            // The helper receives the same reference the caller passed, so anything it sets lands
            // on the caller's object and not on a copy.
            injectProfileSaveJob(profileSaveJob);
        }

        /**
         * ApiWorkerJob and ApiJob have separate overloads. Which helper runs depends on the
         * declared type the caller passes, so a job typed as the wider one gets only the wider
         * helper's fields.
         */
        @Override
        public void inject(de.lorletec.api.job.ApiWorkerJob apiWorkerJob) {
            // If a class were a subtype of both ApiWorkerJob and ApiJob, with neither type
            // extending the other, a call using that static type would not compile as ambiguous;
            // casting the argument picks one overload.
            injectApiWorkerJob(apiWorkerJob);
        }

        /**
         * ConversationJob overload; ConversationMessageJob, ConversationCreateJob,
         * ConversationSyncJob, ConversationListJob, ConversationDeleteJob and
         * ConversationUpdateJob each have their own helper too.
         */
        @Override
        public void inject(de.lorletec.core.jobs.conversation.ConversationJob conversationJob) {
            // Calling inject(null) with an untyped null does not compile, because many overloads
            // apply and none is most specific; a typed null such as (ConversationJob) null does
            // compile.
            injectConversationJob(conversationJob);
        }

        /**
         * If ActivateCouponQrWorkerJob is a subtype of ApiWorkerJob, a variable declared as
         * ActivateCouponQrWorkerJob still reaches this overload, because it is the most specific
         * one that applies.
         */
        @Override
        public void inject(ActivateCouponQrWorkerJob job) {
            injectActivateCouponQrWorkerJob(job);
        }

        /**
         * ActivityJob overload; ActivityBaseJob, ActivitySyncJob, ActivityCreateJob,
         * ActivityFeedJob and GetActivityByIdJob also have overloads, each with its own helper.
         */
        @Override
        public void inject(de.lorletec.core.jobs.activity.ActivityJob activityJob) {
            injectActivityJob(activityJob);
        }

        /**
         * EventListJob and GetPhotomissionEventListJob are separate overloads; which one runs
         * follows the argument's declared type.
         */
        @Override
        public void inject(de.lorletec.core.jobs.event.EventListJob eventListJob) {
            injectEventListJob(eventListJob);
        }

        /**
         * ProfileJob has its own overload next to the specific profile jobs such as
         * ProfileSaveJob, ProfileLoadJob and ProfileUpdateJob. An object passed in under the
         * static type ProfileJob lands here, whatever its runtime class.
         */
        @Override
        public void inject(de.lorletec.core.jobs.profile.ProfileJob profileJob) {
            // Example: with ProfileJob job = someProfileSaveJob, inject(job) calls
            // injectProfileJob, while passing a ProfileSaveJob-typed variable calls
            // injectProfileSaveJob, provided ProfileSaveJob is a ProfileJob at all.
            injectProfileJob(profileJob);
        }

        /**
         * The web view helper, activity and client each have their own overload. Injecting one
         * does not inject the others.
         */
        @Override
        public void inject(de.lorletec.ui.webview.WebViewHelper webViewHelper) {
            injectWebViewHelper(webViewHelper);
        }

        @Override
        public void inject(de.lorletec.core.jobs.auth.AuthJob authJob) {
            // AuthJob overload; AuthLoginJob, AuthTokenJob and AuthRegisterJob have separate ones,
            // and an AuthJob-typed reference reaches this helper rather than theirs.
            injectAuthJob(authJob);
        }

        @Override
        public void inject(ProfileUpdateJob profileUpdateJob) {
            // ProfileUpdateJob overload; when an overload with the argument's exact static type
            // exists, Java picks that one over any overload with a wider parameter type.
            injectProfileUpdateJob(profileUpdateJob);
        }

        @Override
        public void inject(de.lorletec.ui.profile.edit.ProfileEditView profileEditView) {
            // ProfileEditView is a view with its own helper; ProfileEditFragment,
            // ProfileEditDetailsFragment and EditProfileFragment are separate overloads.
            injectProfileEditView(profileEditView);
        }

        @Override
        public void inject(ProfileAvatarJob profileAvatarJob) {
            injectProfileAvatarJob(profileAvatarJob);
        }

        @Override
        public void inject(ProfileSettingsJob profileSettingsJob) {
            injectProfileSettingsJob(profileSettingsJob);
        }

        @Override
        public void inject(FitnessProgramsActivity activity) {
            injectFitnessProgramsActivity(activity);
        }

        @Override
        public void inject(feed.FeedJob feedJob) {
            // FeedJob from the feed package is distinct from ActivityFeedJob and HomeFeedFragment,
            // which have their own overloads.
            injectFeedJob(feedJob);
        }

        @Override
        public void inject(de.lorletec.core.jobs.profile.ProfileFetchJob profileFetchJob) {
            // ProfileFetchJob, ProfileLoadJob and ProfileRefreshJob are three separate overloads,
            // each forwarding only to its own helper.
            injectProfileFetchJob(profileFetchJob);
        }

        @Override
        public void inject(timeline.TimelineFragment timelineFragment) {
            injectTimelineFragment(timelineFragment);
        }

        @Override
        public void inject(de.lorletec.core.jobs.project.ProjectListJob projectListJob) {
            // ProjectListJob overload; with a ProjectListJob-typed argument this one is chosen
            // over the ProjectJob overload.
            injectProjectListJob(projectListJob);
        }

        @Override
        public void inject(de.lorletec.ui.profile.edit.ralvanex.RalvanexFragment ralvanexFragment) {
            // RalvanexFragment and RalvanexSettingsFragment have separate overloads and helpers.
            injectRalvanexFragment(ralvanexFragment);
        }

        @Override
        public void inject(de.lorletec.core.jobs.activity.ActivitySyncJob activitySyncJob) {
            injectActivitySyncJob(activitySyncJob);
        }

        @Override
        public void inject(de.lorletec.ui.home.HomeFeedFragment homeFeedFragment) {
            // HomeFeedFragment, HomeFragment and HomeController each route to their own helper;
            // injecting one of them does not reach the others.
            injectHomeFeedFragment(homeFeedFragment);
        }

        @Override
        public void inject(LivestreamDetailActivity activity) {
            injectLivestreamDetailActivity(activity);
        }

        @Override
        public void inject(de.lorletec.ui.auth.fragment.AuthFragment authFragment) {
            // AuthFragment overload; LoginFragment, AuthOptionsFragment and AuthStepFragment are
            // separate, so a fragment held in an AuthFragment-typed variable gets only this
            // helper.
            injectAuthFragment(authFragment);
        }

        /**
         * PoiJob has its own overload next to PoiListJob, PoiUpdateJob, PoiSearchJob, PoiDetailJob
         * and PoiSyncJob. The same compile-time selection applies.
         */
        @Override
        public void inject(de.lorletec.core.jobs.poi.PoiJob poiJob) {
            // Example: with PoiJob p holding a PoiSyncJob, inject(p) runs injectPoiJob, while
            // inject((PoiSyncJob) p) runs injectPoiSyncJob, provided PoiSyncJob is a PoiJob.
            injectPoiJob(poiJob);
        }

        @Override
        public void inject(WebViewActivity activity) {
            // WebViewActivity overload; an activity that owns a WebViewHelper or an
            // AppWebViewClient has to pass each of them through its own call.
            injectWebViewActivity(activity);
        }

        @Override
        public void inject(ProfileLoadJob profileLoadJob) {
            injectProfileLoadJob(profileLoadJob);
        }

        @Override
        public void inject(de.lorletec.ui.profile.edit.membership.addons.AddonsFragment addonsFragment) {
            // AddonsFragment and MembershipSettingsFragment sit in related packages but have
            // separate overloads.
            injectAddonsFragment(addonsFragment);
        }

        @Override
        public void inject(de.lorletec.core.jobs.activity.ActivityCreateJob activityCreateJob) {
            injectActivityCreateJob(activityCreateJob);
        }

        @Override
        public void inject(loaders.EventLoader eventLoader) {
            // EventLoader from the loaders package is routed separately from EventJob,
            // EventListJob and EventDetailJob.
            injectEventLoader(eventLoader);
        }

        @Override
        public void inject(ExportPersonalDataActivity activity) {
            injectExportPersonalDataActivity(activity);
        }

        /**
         * ProjectJob, ProjectListJob and ProjectDetailJob each have their own helper. A
         * ProjectJob-typed reference gets only ProjectJob's wiring.
         */
        @Override
        public void inject(de.lorletec.core.jobs.project.ProjectJob projectJob) {
            injectProjectJob(projectJob);
        }

        @Override
        public void inject(de.lorletec.core.jobs.routines.RoutinesJob routinesJob) {
            // RoutinesJob and RoutineJob differ by one letter, and each parameter type routes to
            // its own helper, so check the declared type when adding a call.
            injectRoutinesJob(routinesJob);
        }

        @Override
        public void inject(de.lorletec.core.jobs.conversation.ConversationMessageJob conversationMessageJob) {
            injectConversationMessageJob(conversationMessageJob);
        }

        @Override
        public void inject(GetPhotomissionEventListJob job) {
            injectGetPhotomissionEventListJob(job);
        }

        @Override
        public void inject(NotificationsActivity activity) {
            // NotificationsActivity, NotificationsFragment and NotificationActionsBroadcast each
            // have their own overload and helper.
            injectNotificationsActivity(activity);
        }

        @Override
        public void inject(de.lorletec.core.jobs.poi.PoiListJob poiListJob) {
            // PoiListJob overload; with an exact-type variable this one is chosen over the PoiJob
            // overload.
            injectPoiListJob(poiListJob);
        }

        @Override
        public void inject(de.lorletec.ui.auth.fragment.LoginFragment loginFragment) {
            injectLoginFragment(loginFragment);
        }

        @Override
        public void inject(ProfileCreateJob profileCreateJob) {
            injectProfileCreateJob(profileCreateJob);
        }

        @Override
        public void inject(MapActivity activity) {
            // An activity declared as MapActivity reaches this helper even if its runtime class
            // has an overload of its own.
            injectMapActivity(activity);
        }

        @Override
        public void inject(LivestreamsListActivity activity) {
            // LivestreamsListActivity, LivestreamDetailActivity and LivestreamsFilterActivity are
            // separate overloads, and LivestreamsUsersAdapter and LivestreamJob add two more in
            // the livestream area.
            injectLivestreamsListActivity(activity);
        }

        @Override
        public void inject(de.lorletec.ui.auth.fragment.AuthOptionsFragment authOptionsFragment) {
            injectAuthOptionsFragment(authOptionsFragment);
        }

        @Override
        public void inject(de.lorletec.core.jobs.ai.AiSessionJob aiSessionJob) {
            // AiSessionJob and AiJob are separate overloads; an AiJob-typed reference runs
            // injectAiJob.
            injectAiSessionJob(aiSessionJob);
        }

        @Override
        public void inject(de.lorletec.core.jobs.conversation.ConversationCreateJob conversationCreateJob) {
            injectConversationCreateJob(conversationCreateJob);
        }

        @Override
        public void inject(TagsSearchNewActivity activity) {
            injectTagsSearchNewActivity(activity);
        }

        @Override
        public void inject(ProfileMainFragment profileMainFragment) {
            // ProfileMainFragment and EditProfileActivity have separate overloads, so injecting
            // the activity does not inject this fragment.
            injectProfileMainFragment(profileMainFragment);
        }

        @Override
        public void inject(screens.BaseScreenActivity baseScreenActivity) {
            // BaseScreenActivity from the screens package has its own overload, so an activity
            // declared as that type gets only its helper.
            injectBaseScreenActivity(baseScreenActivity);
        }

        @Override
        public void inject(chat.MessageView messageView) {
            // MessageView, MessagesFragment, MessagesDialog and ChatActivity are each routed
            // separately.
            injectMessageView(messageView);
        }

        @Override
        public void inject(de.lorletec.core.jobs.project.ProjectDetailJob projectDetailJob) {
            injectProjectDetailJob(projectDetailJob);
        }

        @Override
        public void inject(EditVacationActivity activity) {
            injectEditVacationActivity(activity);
        }

        @Override
        public void inject(ChatActivity activity) {
            injectChatActivity(activity);
        }

        @Override
        public void inject(filters.FilterView filterView) {
            injectFilterView(filterView);
        }

        @Override
        public void inject(views.ContentBlockView contentBlockView) {
            injectContentBlockView(contentBlockView);
        }

        @Override
        public void inject(de.lorletec.core.jobs.profile.ProfileDetailJob profileDetailJob) {
            injectProfileDetailJob(profileDetailJob);
        }

        @Override
        public void inject(de.brivilix.ui.LockFragment lockFragment) {
            // LockFragment is the only parameter type here from the de.brivilix package, yet it is
            // wired through this component like the rest.
            injectLockFragment(lockFragment);
        }

        @Override
        public void inject(widgets.WidgetView widgetView) {
            injectWidgetView(widgetView);
        }

        @Override
        public void inject(heartrate.HeartRateFragment heartRateFragment) {
            injectHeartRateFragment(heartRateFragment);
        }

        @Override
        public void inject(de.lorletec.core.jobs.event.EventJob eventJob) {
            // EventJob overload; EventListJob, EventDetailJob and GetPhotomissionEventListJob each
            // keep their own helper.
            injectEventJob(eventJob);
        }

        @Override
        public void inject(GymDetailsActivity activity) {
            // GymDetailsActivity and GymDetailFragment differ in plural and in kind; both have
            // helpers, as do GymFragment and GymsFragment.
            injectGymDetailsActivity(activity);
        }

        @Override
        public void inject(de.lorletec.ui.profile.edit.membership.MembershipSettingsFragment membershipSettingsFragment) {
            injectMembershipSettingsFragment(membershipSettingsFragment);
        }

        @Override
        public void inject(de.lorletec.core.jobs.course.CourseJob courseJob) {
            // CourseJob overload; CourseListJob and CourseBookingJob go to their own helpers, and
            // CourseDetailsActivity to another.
            injectCourseJob(courseJob);
        }

        @Override
        public void inject(de.lorletec.core.jobs.ai.AiJob aiJob) {
            injectAiJob(aiJob);
        }

        /**
         * Empty body: nothing is set on the dialog. Any field it would take from this component
         * stays at the value it already had, and calling this has no effect.
         */
        @Override
        public void inject(dialogs.SimpleDialog simpleDialog) {}

        @Override
        public void inject(de.lorletec.ui.home.HomeController homeController) {
            injectHomeController(homeController);
        }

        /**
         * ActivityBaseJob sits next to ActivityJob and the specific activity jobs. A reference
         * typed as ActivityBaseJob reaches only this helper, even when the object is of a narrower
         * class.
         */
        @Override
        public void inject(de.lorletec.core.jobs.activity.ActivityBaseJob activityBaseJob) {
            injectActivityBaseJob(activityBaseJob);
        }

        @Override
        public void inject(de.lorletec.ui.webview.AppWebViewClient appWebViewClient) {
            injectAppWebViewClient(appWebViewClient);
        }

        @Override
        public void inject(de.lorletec.core.jobs.vacations.VacationJob vacationJob) {
            // VacationJob overload; EditVacationActivity has a separate one.
            injectVacationJob(vacationJob);
        }

        @Override
        public void inject(LivestreamsUsersAdapter adapter) {
            // LivestreamsUsersAdapter, ConversationAdapter, ProfileActivitiesAdapter and
            // EditAdapter are each injected by their own call; injecting the screen that holds an
            // adapter does not reach it.
            injectLivestreamsUsersAdapter(adapter);
        }

        @Override
        public void inject(MultimemberActivity activity) {
            injectMultimemberActivity(activity);
        }

        @Override
        public void inject(GetActivityByIdJob job) {
            // If GetActivityByIdJob extends ActivityJob or ActivityBaseJob, a variable of those
            // types holding one runs their helper instead of this one.
            injectGetActivityByIdJob(job);
        }

        @Override
        public void inject(ConversationAdapter adapter) {
            injectConversationAdapter(adapter);
        }

        @Override
        public void inject(plans.PlanBaseFragment planBaseFragment) {
            // PlanBaseFragment, PlanActivity, PlanInfoView and PlanView in the plans package each
            // have their own overload.
            injectPlanBaseFragment(planBaseFragment);
        }

        @Override
        public void inject(de.lorletec.ui.notifications.NotificationsFragment notificationsFragment) {
            injectNotificationsFragment(notificationsFragment);
        }

        /**
         * Empty body: calling this leaves the dialog unchanged.
         */
        @Override
        public void inject(de.lorletec.ui.dialog.MessageDialog messageDialog) {}

        @Override
        public void inject(de.lorletec.core.jobs.auth.AuthLoginJob authLoginJob) {
            // AuthLoginJob overload; it is chosen over the AuthJob overload only when the
            // argument's declared type is AuthLoginJob or narrower.
            injectAuthLoginJob(authLoginJob);
        }

        /**
         * ApiJob overload. See ApiWorkerJob above for how the choice between the two is made.
         */
        @Override
        public void inject(de.lorletec.api.job.ApiJob apiJob) {
            // Example: a job declared as ApiJob runs injectApiJob even when the object is also an
            // ApiWorkerJob; declaring it as ApiWorkerJob runs injectApiWorkerJob instead.
            injectApiJob(apiJob);
        }

        @Override
        public void inject(de.lorletec.ui.profile.edit.training.TrainingEditFragment trainingEditFragment) {
            // TrainingEditFragment and TrainingSettingsFragment are separate overloads, as is
            // TrainingBlock on the home screen.
            injectTrainingEditFragment(trainingEditFragment);
        }

        @Override
        public void inject(CustomTabMainActivity activity) {
            // CustomTabMainActivity comes from de.customtabs, outside de.lorletec, but is wired
            // like the other activities.
            injectCustomTabMainActivity(activity);
        }

        @Override
        public void inject(de.lorletec.core.jobs.livestreams.LivestreamJob livestreamJob) {
            injectLivestreamJob(livestreamJob);
        }

        @Override
        public void inject(ProfileEditDetailsFragment profileEditDetailsFragment) {
            injectProfileEditDetailsFragment(profileEditDetailsFragment);
        }

        @Override
        public void inject(de.lorletec.core.jobs.auth.AuthTokenJob authTokenJob) {
            injectAuthTokenJob(authTokenJob);
        }

        @Override
        public void inject(de.lorletec.core.jobs.poi.PoiUpdateJob poiUpdateJob) {
            injectPoiUpdateJob(poiUpdateJob);
        }

        @Override
        public void inject(de.lorletec.core.jobs.media.MediaUploadJob mediaUploadJob) {
            // MediaUploadJob, MediaJob and MediaListJob each go to their own helper.
            injectMediaUploadJob(mediaUploadJob);
        }

        @Override
        public void inject(profiles.ProfileFragment profileFragment) {
            // ProfileFragment from the profiles package is separate from ProfileMainFragment and
            // ProfileEditFragment.
            injectProfileFragment(profileFragment);
        }

        @Override
        public void inject(de.lorletec.core.jobs.course.CourseListJob courseListJob) {
            injectCourseListJob(courseListJob);
        }

        @Override
        public void inject(de.lorletec.core.jobs.user.UserJob userJob) {
            // UserJob overload; UserUpdateJob has its own.
            injectUserJob(userJob);
        }

        @Override
        public void inject(ProfileActivitiesAdapter adapter) {
            injectProfileActivitiesAdapter(adapter);
        }

        @Override
        public void inject(WOYMDetailActivity activity) {
            injectWOYMDetailActivity(activity);
        }

        @Override
        public void inject(de.lorletec.core.jobs.routines.RoutineJob routineJob) {
            injectRoutineJob(routineJob);
        }

        @Override
        public void inject(plans.PlanActivity planActivity) {
            injectPlanActivity(planActivity);
        }

        @Override
        public void inject(RegisterDeviceForPNsJob job) {
            // RegisterDeviceForPNsJob, from core.notifications, is routed separately from auth
            // jobs such as AuthRegisterJob.
            injectRegisterDeviceForPNsJob(job);
        }

        @Override
        public void inject(de.lorletec.core.jobs.media.MediaJob mediaJob) {
            injectMediaJob(mediaJob);
        }

        @Override
        public void inject(de.lorletec.ui.profile.edit.adapters.EditAdapter editAdapter) {
            injectEditAdapter(editAdapter);
        }

        @Override
        public void inject(GetExerciseJob job) {
            // GetExerciseJob and ExercisesJob are separate overloads.
            injectGetExerciseJob(job);
        }

        @Override
        public void inject(de.lorletec.ui.auth.fragment.AuthStepFragment authStepFragment) {
            injectAuthStepFragment(authStepFragment);
        }

        @Override
        public void inject(de.lorletec.core.integrations.IntegrationJob integrationJob) {
            // IntegrationJob and IntegrationSetupJob, both in core.integrations, each have their
            // own helper.
            injectIntegrationJob(integrationJob);
        }

        @Override
        public void inject(pages.PageFragment pageFragment) {
            injectPageFragment(pageFragment);
        }

        /**
         * Empty body: calling this leaves the dialog unchanged.
         */
        @Override
        public void inject(de.lorletec.ui.dialog.OptionsDialog optionsDialog) {}

        @Override
        public void inject(AuthRegisterJob authRegisterJob) {
            // AuthRegisterJob overload; RegisterActivity in ui.auth has a separate one.
            injectAuthRegisterJob(authRegisterJob);
        }

        @Override
        public void inject(de.lorletec.core.jobs.course.CourseBookingJob courseBookingJob) {
            injectCourseBookingJob(courseBookingJob);
        }

        @Override
        public void inject(de.lorletec.core.jobs.category.CategorySyncJob categorySyncJob) {
            // CategorySyncJob has a helper of its own, as do ActivitySyncJob, ConversationSyncJob,
            // PoiSyncJob and sync.SyncJob.
            injectCategorySyncJob(categorySyncJob);
        }

        @Override
        public void inject(de.lorletec.core.jobs.media.MediaListJob mediaListJob) {
            injectMediaListJob(mediaListJob);
        }

        @Override
        public void inject(de.lorletec.ui.profile.edit.ralvanex.RalvanexSettingsFragment ralvanexSettingsFragment) {
            injectRalvanexSettingsFragment(ralvanexSettingsFragment);
        }

        @Override
        public void inject(de.lorletec.core.integrations.IntegrationSetupJob integrationSetupJob) {
            injectIntegrationSetupJob(integrationSetupJob);
        }

        @Override
        public void inject(de.lorletec.core.jobs.offers.OffersJob offersJob) {
            injectOffersJob(offersJob);
        }

        @Override
        public void inject(GetProfessionalProfilesListJob job) {
            injectGetProfessionalProfilesListJob(job);
        }

        @Override
        public void inject(GymFragment gymFragment) {
            injectGymFragment(gymFragment);
        }

        @Override
        public void inject(de.lorletec.ui.messages.MessagesFragment messagesFragment) {
            injectMessagesFragment(messagesFragment);
        }

        @Override
        public void inject(GymDetailFragment gymDetailFragment) {
            injectGymDetailFragment(gymDetailFragment);
        }

        @Override
        public void inject(de.lorletec.ui.profile.edit.EditProfileFragment editProfileFragment) {
            // EditProfileFragment and ProfileEditFragment differ only in word order and are two
            // overloads with two helpers, so check which type a fragment really has before adding
            // a call.
            injectEditProfileFragment(editProfileFragment);
        }

        @Override
        public void inject(ProfileEditFragment profileEditFragment) {
            injectProfileEditFragment(profileEditFragment);
        }

        @Override
        public void inject(LivestreamsFilterActivity activity) {
            injectLivestreamsFilterActivity(activity);
        }

        @Override
        public void inject(de.lorletec.ui.profile.ProfileDialog profileDialog) {
            // ProfileDialog has a delegating body, unlike the three empty-bodied dialog overloads.
            injectProfileDialog(profileDialog);
        }

        @Override
        public void inject(de.lorletec.core.jobs.news.NewsListJob newsListJob) {
            // NewsListJob and NewsDetailJob have separate overloads; NewsService is the only
            // news-related provider field.
            injectNewsListJob(newsListJob);
        }

        @Override
        public void inject(NotificationActionsBroadcast broadcast) {
            // Anything the helper sets is present only after this call returns, so the receiver
            // has to make it before it uses those values.
            injectNotificationActionsBroadcast(broadcast);
        }

        @Override
        public void inject(de.lorletec.core.jobs.user.UserUpdateJob userUpdateJob) {
            injectUserUpdateJob(userUpdateJob);
        }

        @Override
        public void inject(de.lorletec.core.jobs.poi.PoiSearchJob poiSearchJob) {
            injectPoiSearchJob(poiSearchJob);
        }

        @Override
        public void inject(de.lorletec.core.jobs.poi.PoiDetailJob poiDetailJob) {
            injectPoiDetailJob(poiDetailJob);
        }

        @Override
        public void inject(tasks.TaskJob taskJob) {
            injectTaskJob(taskJob);
        }

        @Override
        public void inject(TrainingBlock trainingBlock) {
            injectTrainingBlock(trainingBlock);
        }

        @Override
        public void inject(sync.SyncJob syncJob) {
            // sync.SyncJob is in a different package from the de.lorletec sync jobs and shares no
            // overload with them.
            injectSyncJob(syncJob);
        }

        /**
         * Empty body: the handler receives nothing here. The component's own AdRequestHandler
         * holder is the conversationCache field.
         */
        @Override
        public void inject(app.request.AdRequestHandler adRequestHandler) {}

        @Override
        public void inject(master.MasterFragment masterFragment) {
            injectMasterFragment(masterFragment);
        }

        /**
         * Unlike SimpleDialog, MessageDialog and OptionsDialog, this dialog does get a helper.
         * Moving a dialog between the empty and the delegating form changes what it receives.
         */
        @Override
        public void inject(de.lorletec.ui.dialog.InputDialog inputDialog) {
            injectInputDialog(inputDialog);
        }

        @Override
        public void inject(BodycheckDetailActivity activity) {
            injectBodycheckDetailActivity(activity);
        }

        @Override
        public void inject(de.lorletec.core.jobs.advert.AdvertJob advertJob) {
            // AdvertJob overload; its helper has nothing to do with the empty AdRequestHandler
            // overload.
            injectAdvertJob(advertJob);
        }

        @Override
        public void inject(MediasActivity activity) {
            injectMediasActivity(activity);
        }

        @Override
        public void inject(de.lorletec.ui.home.HomeFragment homeFragment) {
            injectHomeFragment(homeFragment);
        }

        @Override
        public void inject(HomeBlockSection homeBlockSection) {
            injectHomeBlockSection(homeBlockSection);
        }

        @Override
        public void inject(de.lorletec.ui.profile.edit.training.TrainingSettingsFragment trainingSettingsFragment) {
            injectTrainingSettingsFragment(trainingSettingsFragment);
        }

        @Override
        public void inject(de.lorletec.ui.gyms.GymsFragment gymsFragment) {
            // GymsFragment and GymFragment differ by one letter and go to different helpers.
            injectGymsFragment(gymsFragment);
        }

        /**
         * ProfileListJob and GetProfessionalProfilesListJob have separate overloads. Pass the
         * exact type to get the matching helper.
         */
        @Override
        public void inject(de.lorletec.core.jobs.profile.ProfileListJob profileListJob) {
            injectProfileListJob(profileListJob);
        }

        @Override
        public void inject(gallery.GalleryJob galleryJob) {
            // GalleryJob from the gallery package is routed on its own, like the other jobs from
            // single-word packages.
            injectGalleryJob(galleryJob);
        }

        @Override
        public void inject(de.lorletec.core.jobs.conversation.ConversationSyncJob conversationSyncJob) {
            injectConversationSyncJob(conversationSyncJob);
        }

        @Override
        public void inject(de.lorletec.core.jobs.activity.ActivityFeedJob activityFeedJob) {
            injectActivityFeedJob(activityFeedJob);
        }

        @Override
        public void inject(ProfileImageJob profileImageJob) {
            injectProfileImageJob(profileImageJob);
        }

        @Override
        public void inject(plans.PlanInfoView planInfoView) {
            injectPlanInfoView(planInfoView);
        }

        @Override
        public void inject(EditProfileActivity activity) {
            // EditProfileActivity overload; ProfileMainFragment, in the same edit area, needs its
            // own call.
            injectEditProfileActivity(activity);
        }

        @Override
        public void inject(ProfileRefreshJob profileRefreshJob) {
            injectProfileRefreshJob(profileRefreshJob);
        }

        @Override
        public void inject(stats.AnalyticsJob analyticsJob) {
            // AnalyticsJob from the stats package has no tie in this class to the analytics-named
            // provider fields, which hold SessionStore, PrefsDatabase and ApiRequestInterceptor.
            injectAnalyticsJob(analyticsJob);
        }

        @Override
        public void inject(RegisterActivity activity) {
            injectRegisterActivity(activity);
        }

        @Override
        public void inject(de.lorletec.core.jobs.conversation.ConversationListJob conversationListJob) {
            injectConversationListJob(conversationListJob);
        }

        @Override
        public void inject(FullScreenPlayerActivity activity) {
            injectFullScreenPlayerActivity(activity);
        }

        @Override
        public void inject(de.lorletec.ui.magazine.MagazineScreen magazineScreen) {
            // MagazineScreen is a screen type with its own helper, like BaseScreenActivity.
            injectMagazineScreen(magazineScreen);
        }

        @Override
        public void inject(de.lorletec.core.jobs.conversation.ConversationDeleteJob conversationDeleteJob) {
            injectConversationDeleteJob(conversationDeleteJob);
        }

        @Override
        public void inject(de.lorletec.core.jobs.news.NewsDetailJob newsDetailJob) {
            injectNewsDetailJob(newsDetailJob);
        }

        @Override
        public void inject(PoiCheckoutWorkerJob job) {
            // PoiCheckoutWorkerJob sits in api.job next to ActivateCouponQrWorkerJob; even if it
            // is an ApiWorkerJob, a PoiCheckoutWorkerJob-typed argument picks this exact-type
            // overload.
            injectPoiCheckoutWorkerJob(job);
        }

        @Override
        public void inject(de.lorletec.core.jobs.conversation.ConversationUpdateJob conversationUpdateJob) {
            injectConversationUpdateJob(conversationUpdateJob);
        }

        @Override
        public void inject(CourseDetailsActivity activity) {
            injectCourseDetailsActivity(activity);
        }

        @Override
        public void inject(de.lorletec.core.jobs.event.EventDetailJob eventDetailJob) {
            injectEventDetailJob(eventDetailJob);
        }

        /**
         * PickerDialog is injected through its own helper, unlike the empty-bodied dialogs.
         */
        @Override
        public void inject(de.lorletec.ui.dialog.PickerDialog pickerDialog) {
            injectPickerDialog(pickerDialog);
        }

        @Override
        public void inject(HomeBlockAiFragment homeBlockAiFragment) {
            injectHomeBlockAiFragment(homeBlockAiFragment);
        }

        @Override
        public void inject(plans.PlanView planView) {
            injectPlanView(planView);
        }

        @Override
        public void inject(de.lorletec.ui.messages.MessagesDialog messagesDialog) {
            // MessagesDialog hands off to a helper, unlike MessageDialog, whose overload is empty;
            // the two names differ by one letter.
            injectMessagesDialog(messagesDialog);
        }

        @Override
        public void inject(de.lorletec.core.jobs.exercises.ExercisesJob exercisesJob) {
            injectExercisesJob(exercisesJob);
        }

        @Override
        public void inject(de.lorletec.core.jobs.poi.PoiSyncJob poiSyncJob) {
            // PoiSyncJob overload; if PoiSyncJob is a PoiJob, a PoiJob-typed reference runs
            // injectPoiJob instead, whatever its runtime class.
            injectPoiSyncJob(poiSyncJob);
        }

        /**
         * HomeBlockListFragment, HomeBlockSection, HomeBlockAiFragment and TrainingBlock each have
         * their own helper. Injecting a container does not inject the blocks inside it.
         */
        @Override
        public void inject(de.lorletec.ui.home.blocks.HomeBlockListFragment homeBlockListFragment) {
            injectHomeBlockListFragment(homeBlockListFragment);
        }

        @Override
        public void inject(RoutinePostDetailActivity activity) {
            // RoutinePostDetailActivity is routed separately from RoutineJob and RoutinesJob.
            injectRoutinePostDetailActivity(activity);
        }
    }
}
