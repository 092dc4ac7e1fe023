/*
 * Abstract base for the app's main screen. It inflates the main binding, sets up the toolbar,
 * routes the launch intent, registers an inner event-bus subscriber, and queues project-data,
 * user-activity and push-registration work. Fragments live in a primary and a secondary container.
 * The nav screen held in screenFragment is offered back presses, some activity results, app-start
 * events and WOYM selections before the activity handles them itself. Project-data refreshes are
 * throttled by timestamps in settings, and their results come back through the subscriber to
 * handleProjectSettings. Subclasses supply setupViews and fill in the empty on... hooks, and the
 * subscriber is unregistered in onDestroy.
 */
package app.garteno;

import suggest.SuggestFragment;
import suggest.WoymListener;

import app.web.ApiEndpoints;
import app.web.ShareHelper;

import org.greenrobot.eventbus.Subscribe;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import app.brand.Analytics;
import app.brand.BrandThemeController;
import app.contracts.FlagProvider;
import app.contracts.ScreenListener;
import app.eventbus.ActivityNavigator;
import app.eventbus.BooleanFlags;
import app.popup.AdPopupManager;
import app.request.RequestHandler;
import app.util2.MenuUtils;
import app.util2.StringUtils;
import app.util2.StringUtils2;
import app.util2.UiUtils;

import app.logging.Logger;

import de.lorletec.R;
import de.lorletec.api.model.ProjectSettingsLoadResult;
import de.lorletec.common.appupdate.AppUpdateUtils;
import de.lorletec.core.api.ProjectManager;
import de.lorletec.core.api.service.PoiService;
import de.lorletec.core.jobs.activity.UserActivityJob;
import de.lorletec.core.jobs.auth.AuthJobRequest;
import de.lorletec.core.jobs.event.AppStateEvent;
import de.lorletec.core.jobs.profile.ProfileRefreshJob;
import de.lorletec.core.jobs.project.ProjectDataJob;
import de.lorletec.core.model.useractivity.UserActivity;
import de.lorletec.core.notifications.RegisterDeviceForPNsJob;
import de.lorletec.core.settings.AppSettings;
import de.lorletec.databinding.ActivityMainBinding;
import de.lorletec.ui.base.BaseBindingActivity2;
import de.lorletec.ui.gyms.GymLocationsFragment;
import de.lorletec.ui.messages.MessagesActivity;
import de.lorletec.ui.notifications.NotificationsFragment;
import de.lorletec.ui.profile.PoiSelectMode;
import de.lorletec.ui.profile.SelectPoiActivity;
import de.lorletec.ui.profile.edit.BaseEditProfileActivity;
import de.lorletec.ui.woym.WOYMActivity;
import de.lorletec.ui.woym.model.WOYM;
import de.lorletec.view.Navigable;

import projectevents.ProjectDataEvent;
import content.ContentType;
import routing.IntentRouter;
import pusher.PusherClient;
import parcel.ParcelableWrapper;
import events.AuthEvent;
import notifications.NotificationCountEvent;
import progress.ProgressIndicator;

import java.util.Calendar;
import java.util.HashSet;

import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;

/**
 * Implements the suggestion list's selection callback, so a picked WOYM is handled by
 * onWoymSelected here, the same method a 242 activity result ends in.
 */
@SuppressWarnings("deprecation")
public abstract class BaseMainActivity extends BaseBindingActivity2<ActivityMainBinding> implements SuggestFragment.OnWoymSelectedListener {

    /**
     * These five fields are assigned by MainActivityInjector's static setters, which reach them
     * directly because they are protected and in the same package.
     */
    protected Analytics dataService;
    protected PusherClient navigator;
    protected RequestHandler analytics;
    protected AdPopupManager pushManager;
    protected ApiEndpoints sideMenu;

    protected ActionBar actionBar;

    /**
     * The current nav screen, which may be null; every use in this class checks it before touching
     * it or its fragment.
     */
    protected ScreenFragment screenFragment;
    /**
     * Passed to MenuUtils.setVisibleItems by updateToolbarMenu; it is not assigned in this class.
     */
    protected Menu optionsMenu;

    /**
     * Menu IDs which remain visible (wenn back stack entries exist or not)
     */
    protected HashSet<Integer> visibleMenuIds;

    /**
     * May be null; updateNotificationBadge still stores the count in that case and only skips the
     * view update.
     */
    protected TextView badgeView;
    /**
     * Holds -1 until the first updateNotificationBadge call, which onStart makes with the saved
     * count.
     */
    protected int notificationCount = -1;

    protected ProgressIndicator progressView;
    protected String cachedProjectId, cachedAppProject;

    /**
     * Set when validateProjectState shows a mandatory-profile toast; the next 220/202 result
     * clears it and opens the profile editor instead of forwarding the result.
     */
    protected boolean pendingToast;
    /**
     * Stays null if onCreate returned early because the activity was finishing, which is why
     * onDestroy checks it before unregistering.
     */
    private Object eventSubscriber;
    /**
     * The app project sent with the last project-data request; a 220/202 result compares it with
     * the current one to decide on a forced refresh.
     */
    private String lastProject;

    @Override
    protected ActivityMainBinding createBinding(LayoutInflater inflater) {
        return ActivityMainBinding.inflate(inflater);
    }

    /**
     * Prefers the primary container and falls back to the secondary one, so a fragment in
     * main_fragment takes precedence over main_secondary for back handling and titles.
     */
    protected Fragment getCurrentFragment() {
        Fragment f = getSupportFragmentManager().findFragmentById(getContainerId(true));
        if (f == null) {
            f = getSupportFragmentManager().findFragmentById(getContainerId(false));
        }
        return f;
    }

    protected Fragment getFragment(boolean primary) {
        return getSupportFragmentManager().findFragmentById(getContainerId(primary));
    }

    protected int getContainerId(boolean primary) {
        return primary ? R.id.main_fragment : R.id.main_secondary;
    }

    /**
     * When getSupportActionBar returns null, actionBar stays null and setActionBarTitle falls back
     * to the window title.
     */
    protected void setupActionBar() {
        setSupportActionBar(binding.toolbar);

        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
    }

    public void loadUserActivity() {
        // will not do any server requests for visitors
        if (isLoggedIn() && !getUserSession().current().isEmpty()) {
            // The job is only queued, so this returns at once; it is called from onCreate and when
            // a 235 result carries a negative EXTRA_COUNT.
            jobManager.addJobInBackground(new UserActivityJob(getUserSession().current().getSelectedProjectId(),
                    getUserSession().current().getProfileId(), userId));
        }
    }

    /**
     * Example: not forced, the last project fetch 2 hours ago and the last ad fetch 10 minutes
     * ago; the call proceeds, writes the new project timestamp, keeps the old ad timestamp and
     * sends withAds(false).
     */
    public void refreshProjectData(boolean forceRequest) {
        // project data is refreshed at most once per hour unless forced
        if (!forceRequest && !settings.isOlderThan("LAST_GET_PRJ_DATA_TIME", 3600000L)) {
            return;
        }
        final long now = DateTime.now().getMillis();
        // Both timestamps are written before the job is queued, so even if the job fails, the next
        // unforced call within the window returns early.
        SharedPreferences.Editor editor = settings.edit().putLong("LAST_GET_PRJ_DATA_TIME", now);
        // ads are refreshed at most every 15 minutes unless forced
        boolean getAds = (forceRequest || settings.isOlderThan("LAST_GET_AD_DATA_TIME", 900000L));
        if (getAds) {
            editor.putLong("LAST_GET_AD_DATA_TIME", now);
        }
        editor.apply();

        // Stored so onActivityResult can tell whether the app project changed since this request.
        lastProject = ProjectManager.getAppProject(settings);
        // Only a forced refresh also asks for the project list; the search filter is null unless a
        // subclass overrides getSearchFilter.
        jobManager.addJobInBackground(ProjectDataJob.create(userId)
                .withAds(getAds)
                .withForce(forceRequest)
                .withProjects(forceRequest)
                .withProjectAndFilter(lastProject, getSearchFilter())
                .withFields(getProjectFields()).build());
    }

    /**
     * Static entry that lets outside code reach the private onWoymReady of a given activity.
     */
    public static void startWoym(BaseMainActivity activity, UserActivity userActivity, WOYM woym, String projectAndFilter) {
        activity.onWoymReady(userActivity, woym, projectAndFilter);
    }

    /**
     * Ignores a null WOYM; otherwise it opens the body-check detail screen through
     * ActivityNavigator.
     */
    private void onWoymReady(UserActivity userActivity, WOYM woym, String projectAndFilter) {
        if (woym == null) {
            return;
        }
        ActivityNavigator.openBodycheckDetail(this);
    }

    /**
     * The bottom bar is shown first. If the current screen's container fragment is a WoymListener,
     * it takes the selection and nothing else runs. Otherwise creation starts here, with a
     * callback adapter only for body-scale shares, then the top back-stack entry is popped and the
     * title set.
     */
    @Override
    public void onWoymSelected(WOYM woym) {
        if (woym == null) {
            return;
        }

        setBottomBarVisible(true);

        ScreenFragment sf = screenFragment;
        if (sf != null) {
            Fragment fragment = sf.getContainerFragment(this);

            if (fragment instanceof WoymListener) {
                ((WoymListener) fragment).onWoymSelected(woym);
                return;
            }
        }

        if (ContentType.BODYSCALE.equals(woym.shareActivityType)) {
            woym.startCreating(this, getUserSession(), jobManager, eventBus, new WoymCallbackAdapter(this));
        } else {
            woym.startCreating(this, getUserSession(), jobManager, eventBus, null);
        }

        getSupportFragmentManager().popBackStack();
        setTitle(R.string.body_scales);
    }

    /**
     * Static so other activities can use it; a null activity is ignored. When the customAppSharing
     * flag is on and the theme's share text is non-empty, that text is sent; otherwise the
     * formatted message with app name and share URL. A missing chooser target is logged, not
     * thrown.
     */
    @SuppressLint("StringFormatInvalid")
    public static void shareApp(Activity activity, BrandThemeController theme,
                                AppSettings settings) {
        if (activity == null) {
            return;
        }

        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");

        final String appName = UiUtils.getStringById(activity.getResources(), R.string.app_name);
        final String appTitle = activity.getString(R.string.share_app, appName);
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, appTitle);

        final String website = ShareHelper.getShareUrl(activity, settings);
        if (BooleanFlags.customAppSharing && !StringUtils2.isEmpty(theme.appSharing)) {
            sharingIntent.putExtra(Intent.EXTRA_TEXT, theme.appSharing);
        } else {
            sharingIntent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_app_message, appName, website));
        }

        try {
            activity.startActivity(Intent.createChooser(sharingIntent, activity.getString(R.string.share_via)));
        } catch (ActivityNotFoundException e) {
            Logger.logError(e);
        }
    }

    private void handleProjectSettings(ProjectSettingsLoadResult settingsLoadResult) {
        if (settingsLoadResult == null) {
            return;
        }

        // When POI selection is required at login, only the selection screen opens; neither
        // onProjectSettingsLoaded nor onProjectChanged runs for this result.
        if (settingsLoadResult.selectPoiAtLogin) {
            // show select poi activity
            SelectPoiActivity.startWithProject(this, null, null, 260, true, PoiSelectMode.pick_and_save_at_login);
            return;
        }

        onProjectSettingsLoaded(settingsLoadResult);

        // onProjectChanged runs after onProjectSettingsLoaded, and only when the integration or
        // approval state changed.
        if (settingsLoadResult.hasPsTechIntegrationChanges || settingsLoadResult.hasIsApprovedChanges) {
            onProjectChanged();
        }
    }

    protected void onPostLoad() {
    }

    /**
     * Runs only for a non-empty session when the user is logged in or guests are not allowed. With
     * the ralvanex checks flag on and the feature off, an incomplete profile or an age under 16
     * shows a toast, sets pendingToast and returns without calling onProjectChecked.
     */
    protected void validateProjectState() {
        if ((isLoggedIn() || !BooleanFlags.allowGuests) && !getUserSession().current().isEmpty()) {
            // check ralvanex stuff
            if (BooleanFlags.ralvanexChecks && !appComponentProvider.get().getFeatures().enableRalvanex()) {
                // show edit profile with toast
                if (!getUserSession().current().isProfileComplete()) {
                    Toast.makeText(this, getString(R.string.validate_msg_profile_mandatory), Toast.LENGTH_LONG).show();
                    pendingToast = true;
                    return;
                }
                if (!StringUtils2.isNull(getUserSession().current().getBirthDate())) {
                    Calendar min = Calendar.getInstance();
                    // min is now minus 16 years; a birth date later than min means the user has
                    // not yet turned 16.
                    min.add(Calendar.YEAR, -16);
                    if (getUserSession().current().getBirthDate().after(min.getTime())) {
                        Toast.makeText(this, getString(R.string.ralvanex_underage_message), Toast.LENGTH_LONG).show();
                        pendingToast = true;
                        return;
                    }
                }
            }
            // A missing birth date also sets pendingToast, but unlike the checks above it does not
            // stop onProjectChecked from running.
            if (StringUtils2.isNull(getUserSession().current().getBirthDate())) {
                Toast.makeText(this, getString(R.string.edit_profile_mandatory), Toast.LENGTH_LONG).show();
                pendingToast = true;
            }

            onProjectChecked();
        }
    }

    protected void onProjectChecked() {
    }

    protected void onStartupDone() {

    }

    protected void onAccountSwitched() {
    }

    protected void onProjectSettingsLoaded(ProjectSettingsLoadResult settingsLoadResult) {

    }

    protected void onMessagesRequested() {

    }

    protected void onSettingsLoaded(ProfileRefreshJob.ProfileRefreshEvent settingsLoadJobEvent) {

    }

    protected String getSearchFilter() {
        return null;
    }

    /**
     * Default field list for the session's current project, taken from PoiService; subclasses may
     * override it.
     */
    protected String getProjectFields() {
        return PoiService.getProjectFields(getUserSession().current().getProject());
    }

    public void setActionBarTitle(CharSequence title, CharSequence subtitle) {
        if (actionBar != null) {
            actionBar.setTitle(title);
            actionBar.setSubtitle(subtitle);
        } else {
            // super is needed because this class's setTitle(CharSequence) calls back into
            // setActionBarTitle, which would loop when actionBar is null.
            super.setTitle(title);
        }
    }

    protected void onProjectChanged() {
    }

    protected abstract void setupViews();

    public void openWoymActivity(int count) {
        WOYMActivity.start(this, 0, count, "");
    }

    /**
     * Showing the bar adds a 48 dp bottom margin to the content frame only when it has none yet;
     * hiding resets the margin to 0, so repeated calls do not stack margins.
     */
    public void setBottomBarVisible(boolean visible) {
        if (visible) {
            ViewGroup.MarginLayoutParams params =
                    (ViewGroup.MarginLayoutParams) binding.contentFrame.getLayoutParams();
            if (params.bottomMargin == 0) {
                params.bottomMargin = UiUtils.dpToPx(getResources(), 48);
            }
            binding.bottomBar.setVisibility(View.VISIBLE);
        } else {
            ((ViewGroup.MarginLayoutParams)binding.contentFrame.getLayoutParams()).bottomMargin = 0;
            binding.bottomBar.setVisibility(View.GONE);
        }
    }

    protected void showProfileEdit() {
        BaseEditProfileActivity.start(this, 1);
    }

    /**
     * Dispatches by request code. 242 delivers a picked WOYM, 220 and 202 revalidate the project
     * and may refresh data or switch accounts, and 213, 214 and 216 go straight to the screen
     * fragment. 235 either reloads user activity or handles a notification intent; any other code
     * only reaches super.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        String oldProject = null;
        switch (requestCode) {
            case 242:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    WOYM woym = (WOYM) ParcelableWrapper.unwrap(data.getParcelableExtra("EXTRA_WOYM"));
                    onWoymSelected(woym);
                }
                break;
            case 220:
            case 202:
                // By Java precedence this reads (flag && session non-empty && code 202) || code
                // 220, so for 220 the old project is always captured, and for 202 only with
                // account switching on and a non-empty session.
                if (BooleanFlags.accountSwitching && !getUserSession().current().isEmpty() && requestCode == 202 ||
                        requestCode == 220) {
                    oldProject = getUserSession().current().getAppProject();
                }

                validateProjectState();

                final String currentProject = ProjectManager.getAppProject(settings);
                // A project changed by the finished screen differs from lastProject and forces a
                // refresh that bypasses the hourly throttle.
                if (!StringUtils.equalsSafe(lastProject, currentProject)) {
                    refreshProjectData(true);
                }

                // An account switch takes priority: onAccountSwitched runs, and neither the
                // pending profile edit nor the result forwarding happens.
                if (BooleanFlags.accountSwitching && !StringUtils.equalsSafe(getUserSession().current().getAppProject(), oldProject)) {
                    onAccountSwitched();
                } else {
                    if (pendingToast) {
                        pendingToast = false;
                        showProfileEdit();
                    } else {
                        forwardActivityResult(requestCode, resultCode, data);
                    }
                }
                break;

            case 213:
            case 214:
            case 216:
                forwardActivityResult(requestCode, resultCode, data);
                break;
            case 235:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    if (data.hasExtra("EXTRA_COUNT")) {
                        // Only a negative count reloads user activity; this includes the -1
                        // default that getIntExtra returns when the extra holds no int.
                        int activityType = data.getIntExtra("EXTRA_COUNT", -1);
                        if (activityType < 0) {
                            loadUserActivity();
                        }
                    } else if (data.hasExtra("EXTRA_NOTIFICATION")) {
                        handleIntent(data);
                    }
                }
        }
    }

    /**
     * Targets the screen's held fragment rather than whatever is in the container, and does
     * nothing when no screen or fragment is set.
     */
    private void forwardActivityResult(int requestCode, int resultCode, Intent data) {
        if (screenFragment != null && screenFragment.getFragment() != null) {
            screenFragment.getFragment().onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * An app start is forwarded only when the screen's fragment is the one currently in its
     * container, so a screen covered by another fragment is not notified.
     */
    @Subscribe
    public void onAppStateChanged(AppStateEvent onAppStateEvent) {
        // forward onAppStart of fragment
        if (onAppStateEvent.state == Lifecycle.Event.ON_START) {
            if (screenFragment != null && screenFragment.fragment != null) {
                Fragment f = screenFragment.getContainerFragment(this);
                if (f == screenFragment.fragment && screenFragment.fragment instanceof ScreenListener) {
                    ((ScreenListener) screenFragment.fragment).onAppStart();
                }
            }
        }
    }

    /**
     * Back is offered in turn to the screen's container fragment, then the screen's own fragment
     * (each only if it is a FlagProvider), then a SuggestFragment in the current container; the
     * first to return true consumes it.
     */
    @Override
    public void onBackPressed() {
        // offer to screen fragment
        ScreenFragment sf = screenFragment;
        if (sf != null && sf.getFragment() != null) {
            Fragment f = sf.getContainerFragment(this);

            if (f instanceof FlagProvider && ((FlagProvider) f).handleBackPress()) {
                return;
            }

            f = sf.getFragment();
            if (f instanceof FlagProvider && ((FlagProvider) f).handleBackPress()) {
                return;
            }
        }

        // does current nav fragment consume the event?
        Fragment currentNavFragment = getCurrentFragment();
        if (currentNavFragment instanceof SuggestFragment) {
            if (((SuggestFragment)currentNavFragment).consumeBackPress()) {
                return;
            }
        }

        // After the default pop, the title is reset from the newly current fragment:
        // GymLocationsFragment supplies its own tag, and others use their fragment tag when one is
        // set.
        super.onBackPressed();
        Fragment currentFragment = getCurrentFragment();
        if (currentFragment != null) {
            if (currentFragment instanceof GymLocationsFragment) {
                setActionBarTitle(((GymLocationsFragment) currentFragment).getFragmentTag(), null);
            } else {
                String tag = currentFragment.getTag();
                if (tag != null) {
                    setTitle(tag);
                }
            }
        }
    }

    protected void onFragmentPopped() {
    }

    protected void onNoFragments() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returns before any setup when the activity is already finishing, which leaves
        // eventSubscriber null.
        if (isFinishing()) {
            return;
        }

        setupViews();
        setupActionBar();

        handleIntent(getIntent());

        eventSubscriber = new EventSubscriber();
        // Registering before the jobs below are queued means their result events cannot arrive
        // while no subscriber exists.
        eventBus.register(eventSubscriber);

        refreshProjectData(false);
        loadUserActivity();
        registerPushNotifications();

        settings.saveTimestampNow("LAST_ON_OPEN_INTERVAL_TIME");
    }

    /** The main screen's subscriber (public: the event bus calls its methods by reflection). */
    public class EventSubscriber {
        /**
         * Uses the same handleLogin(false, true) arguments that ensureLoggedIn uses when a session
         * lacks a selected project.
         */
        private void retryLogin() {
            handleLogin(false, true);
        }

        @Subscribe
        public void onAuthenticationEvent(AuthEvent authenticationEvent) {
            if (!StringUtils.equalsIgnoreCase(authenticationEvent.userId, userId)) {
                return;
            }
            settings.saveLastAuthTime();

            switch (authenticationEvent.errorCode) {
                case 400:
                case 4004:
                case 4400:
                case 4403:
                case 4406:
                case 4001:
                case 4002:
                case 4408:
                case 4409:
                case 4410:
                    runOnUiThread(this::retryLogin);
                    break;
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onGetNotificationCountEvent(NotificationCountEvent event) {
            // skip if from another
            if (event.isFor(BaseMainActivity.this)) {
                return;
            }
            // A null payload leaves both the saved count and the badge untouched.
            if (event.data != null) {
                // kept for the other toolbars (HomeToolbarController) and the next start
                settings.saveNotificationsCount(event.data);
                updateNotificationBadge(event.data);
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onGetProjectDataEvent(ProjectDataEvent event) {
            // Events that shouldIgnore rejects for this userId are dropped; the rest reach
            // handleProjectSettings on the main thread.
            if (shouldIgnore(event, userId)) {
                return;
            }

            applyProjectSettings(BaseMainActivity.this, event.result);
        }

        @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
        public void onSettingsLoadJobEvent(final ProfileRefreshJob.ProfileRefreshEvent event) {
            // Sticky delivery hands over an event posted before registration; removing it right
            // away keeps a later registration, such as a recreated activity, from receiving it
            // again.
            eventBus.removeStickyEvent(ProfileRefreshJob.ProfileRefreshEvent.class);
            onSettingsLoaded(event);
        }
    }

    /**
     * Static bridge that lets code in this package reach the private handleProjectSettings.
     */
    static void applyProjectSettings(BaseMainActivity activity, ProjectSettingsLoadResult res) {
        activity.handleProjectSettings(res);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (eventSubscriber != null) {
            eventBus.unregister(eventSubscriber);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only a BACK key-down with a Navigable current fragment is intercepted: handleBack
        // returning true consumes it, and otherwise default handling runs. All other keys go to
        // super unchanged.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    Fragment currentPageFragment = getCurrentFragment();
                    if (currentPageFragment instanceof Navigable) {
                        return ((Navigable) currentPageFragment).handleBack() || super.onKeyDown(keyCode, event);
                    }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // New intents delivered to this running activity go through the same routing as the launch
        // intent.
        handleIntent(intent);
    }

    /**
     * Handles links and the next task given in the intent.
     *
     * @param intent optional Intent
     * @return true if the intent is missing or was consumed
     */
    protected boolean handleIntent(Intent intent) {
        if (intent == null) {
            // return true to stop further processing
            return true;
        }

        // IntentRouter gets the first chance; EXTRA_NEXT_TASK is only looked at when the router
        // does not handle the intent.
        if (IntentRouter.handle(this, intent)) {
            // return true to stop further processing
            return true;
        }

        if (intent.hasExtra("EXTRA_NEXT_TASK")) {
            Class<?> c = (Class<?>) intent.getSerializableExtra("EXTRA_NEXT_TASK");
            if (c == null) {
                return true;
            }
            if (Activity.class.isAssignableFrom(c)) {
                // All extras of the incoming intent are copied over. A positive
                // EXTRA_NEXT_TASK_BACKSTACK value becomes the request code, so for example 235
                // brings the result back to the 235 case in onActivityResult; -1 or 0 starts it
                // without a result.
                @SuppressWarnings("unchecked")
                Intent i = new Intent(this, (Class<Activity>) c).putExtras(intent);
                int backStack = intent.getIntExtra("EXTRA_NEXT_TASK_BACKSTACK", -1);
                if (backStack > 0) {
                    startActivityForResult(i, backStack);
                } else {
                    startActivity(i);
                }
            } else {
                if (MessagesActivity.class.isAssignableFrom(c)) {
                    onMessagesRequested();
                }
            }
            // Any intent carrying EXTRA_NEXT_TASK counts as consumed, whichever branch ran.
            return true;
        }

        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The badge is refreshed from the saved count on every start, before the login check can
        // return early.
        updateNotificationBadge(settings.getNotificationsCount());
        if (!ensureLoggedIn()) {
            // no need to refresh project data
            return;
        }
        // Still throttled by refreshProjectData, so frequent starts do not each fetch data.
        refreshProjectData(false);
    }

    /**
     * Checks if we are logged in
     *
     * @return true if user is logged in - false if we started login activities
     */
    private boolean ensureLoggedIn() {
        // Without login and with guests not allowed, the login flow starts with (false, false) and
        // false is returned.
        if (!isLoggedIn() && !BooleanFlags.allowGuests) {
            //starting the login/register activity.
            handleLogin(false, false);
            return false;
        }
        // Continues only with no logout underway, and only for a guest or for a logged-in user
        // with a selected project. An auth job is queued only for a logged-in user, and only when
        // isRefreshable allows it.
        if (!settings.isLogoutStarted() && (!isLoggedIn() || !StringUtils2.isEmpty(getUserSession().current().getSelectedProjectId()))) {
            if (!isRefreshable()) {
                return true;
            }
            if (isLoggedIn()) {
                jobManager.addJobInBackground(AuthJobRequest.create(userId).build());
            }
            return true;
        }
        //starting the login/register activity.
        handleLogin(false, true);
        return false;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public void showFragment(Class<? extends Fragment> fragmentClass, Bundle args) {
        // Using the simple class name as tag means a second call for the same class pops back to
        // the existing instance instead of adding another.
        showFragmentWithTag(fragmentClass, fragmentClass.getSimpleName(), args);
    }

    /**
     * Add a fragment of given class to the page container and push it to the back stack using tag,
     * or pop back to it if a fragment with this tag exists already.
     *
     * @param fragmentClass fragment class
     * @param tag           tag for fragment and backstack
     */
    protected void showFragmentWithTag(Class<? extends Fragment> fragmentClass, String tag, Bundle args) {
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentByTag(tag);
        if (fragment == null) {
            FragmentTransaction transaction = fm.beginTransaction();
            Fragment oldF = getFragment(false);
            // A SuggestFragment in the secondary container is removed in the same transaction,
            // with the keyboard hidden, so it does not stay under the new fragment.
            if (oldF instanceof SuggestFragment) {
                UiUtils.hideKeyboard(this);
                transaction.remove(oldF);
            }
            fragment = fm.getFragmentFactory().instantiate(getClassLoader(), fragmentClass.getName());
            if (args != null) {
                fragment.setArguments(args);
            }
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    .addToBackStack(tag).add(getContainerId(false), fragment, tag).commit();
        } else {
            // Flag 0 pops only the entries above the named one, leaving that fragment on top; the
            // given args are not applied to it.
            fm.popBackStack(tag, 0);
        }
    }

    @Override
    public void setTitle(int titleId) {
        setTitle(getString(titleId));
    }

    @Override
    public void setTitle(CharSequence title) {
        // Every title change goes through here with an empty subtitle, which clears any subtitle
        // set earlier.
        setActionBarTitle(title, "");
    }

    @Override
    public ViewGroup getContentContainer() {
        return binding.mainLayout;
    }

    protected void updateNotificationBadge(int count) {
        this.notificationCount = count;

        // A pending app update adds one to the shown number: 0 shows 1, 2 shows 3, and the initial
        // -1 becomes 0, which stays hidden.
        if (AppUpdateUtils.hasPendingUpdate(settings, 342252400)) {
            notificationCount += 1;
        }

        if (badgeView == null) {
            return;
        }
        if (notificationCount > 0) {
            badgeView.setText(String.valueOf(notificationCount));
            badgeView.setVisibility(View.VISIBLE);
        } else {
            badgeView.setVisibility(View.GONE);
        }
    }

    protected void updateToolbarMenu() {
        // With back-stack entries, a NotificationsFragment on top may supply its own menu ids;
        // when MenuUtils applies them the default set is skipped. Otherwise, and after
        // onNoFragments with an empty stack, visibleMenuIds is applied.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            onFragmentPopped();
            Fragment fragment = getCurrentFragment();
            if (fragment instanceof NotificationsFragment) {
                if (MenuUtils.setVisibleItems(optionsMenu, ((NotificationsFragment) fragment).menuIds)) {
                    return;
                }
            }
        } else {
            onNoFragments();
        }
        MenuUtils.setVisibleItems(optionsMenu, visibleMenuIds);
    }

    protected void registerPushNotifications() {
        // subscribe to notifications
        if (isLoggedIn() && !settings.isTopicsSubscriptionActive()) {
            RegisterDeviceForPNsJob.register(this, false);
        }
    }
}
