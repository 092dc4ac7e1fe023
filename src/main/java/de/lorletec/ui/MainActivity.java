package de.lorletec.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import activities.BaseDrawerActivity;
import app.garteno.BaseMainActivity;
import app.contracts.SnackbarProvider;
import app.garteno.ScreenFragment;
import app.search.SearchFragment;
import de.lorletec.R;
import de.lorletec.api.modelnoproguard.base.MediaSimple;
import de.lorletec.common.appupdate.AppUpdateManager;
import de.lorletec.common.appupdate.UpdateAwareActivity;
import de.lorletec.core.jobs.vacations.VacationNotifier;
import de.lorletec.model.common.Image;
import de.lorletec.ui.ai.FoodplanFragment;
import de.lorletec.ui.base.ContentHost;
import de.lorletec.ui.base.SingleFragmentActivityNew;
import de.lorletec.ui.base.VacationActionListener;
import de.lorletec.ui.dialog.ConfirmationDialogFragment;
import de.lorletec.ui.gyms.GymLocationsFragment;
import de.lorletec.ui.home.HomeCommunityFragment;
import de.lorletec.ui.home.HomeFragment;
import de.lorletec.ui.home.HomeTrainingFragment;
import de.lorletec.ui.home.blocks.ai.AiCaloriesHistoryFragment;
import de.lorletec.ui.importData.steps.StepsDetailsFragment;
import de.lorletec.ui.magazine.MagazineFragment;
import de.lorletec.ui.messages.MessagesActivity;
import de.lorletec.ui.notifications.NotificationsFragment;
import de.lorletec.ui.profile.edit.training.BeforeAfterPhotosFragment;
import de.lorletec.ui.shop.ShopScreenFragment;
import de.lorletec.ui.subscriptions.CalculateActivity;
import de.lorletec.ui.webview.WebViewActivity;
import pusher.PusherClient;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The main screen: the tabs home, training, community, gyms and shop in the bottom bar, and the
 * screens the tabs open on top of them.
 */
public class MainActivity extends BaseMainActivity implements BaseDrawerActivity, UpdateAwareActivity, SnackbarProvider {

    public static final int TAB_HOME = 0;
    public static final int TAB_TRAINING = 1;
    public static final int TAB_COMMUNITY = 2;
    public static final int TAB_GYMS = 3;
    public static final int TAB_SHOP = 4;

    private static final String EXTRA_RELOAD = "EXTRA_RELOAD";
    private static final int[] TAB_IDS = {R.id.tab_home, R.id.tab_training, R.id.tab_community, R.id.tab_gyms, R.id.tab_shop};
    private static final int[] TAB_TITLES = {R.string.tab_home, R.string.tab_training, R.string.tab_community, R.string.tab_gyms, R.string.tab_shop};
    private static final String[] TAB_FRAGMENTS = {HomeFragment.class.getName(), HomeTrainingFragment.class.getName(),
            HomeCommunityFragment.class.getName(), GymLocationsFragment.class.getName(), ShopScreenFragment.class.getName()};

    private boolean streamActive;
    /** The last unread count given to the badge (it may come before the toolbar menu exists). */
    private int unreadCount;
    private boolean forceReload;
    private boolean restored;
    PusherClient pusherClient;

    /**
     * Opens the main screen as the only screen of the task.
     *
     * @param reload load the project data again at once (after a login)
     */
    public static void start(Activity activity, boolean reload) {
        activity.startActivity(new Intent(activity, MainActivity.class)
                .putExtra(EXTRA_RELOAD, reload)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    public static void launch(Activity activity, boolean reload) {
        start(activity, reload);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // a restored screen gets its tab back from the fragment manager
        restored = savedInstanceState != null;
        super.onCreate(savedInstanceState);
        // the signed-in member's realtime channel (AI answers, bodychecks, imported workouts)
        if (!isFinishing() && isLoggedIn()) {
            pusherClient.subscribeMember(sessionState().getUserId());
        }
        if (!isFinishing() && getIntent().getBooleanExtra(EXTRA_RELOAD, false)) {
            refreshProjectData(true);
        }
        // the in-app update check (on each resume; Play Store installs only)
        new AppUpdateManager(this, settings, this);
        // Pages the tabs ask for (WebViewNavigator.openUrl(fragment, ..) posts HomeCommand.openShop) open over the tabs.
        new androidx.lifecycle.ViewModelProvider(this).get(de.lorletec.ui.home.HomeCommandDispatcher.class).observe(this, event -> {
            if (event != null && event.getCommand() == de.lorletec.ui.home.HomeCommand.openShop && event.getValue() instanceof Bundle) {
                Bundle b = (Bundle) event.getValue();
                de.lorletec.ui.webview.WebViewNavigator.Launcher.openUrl(this, b.getString("analytics_screen_class"),
                        b.getString("analytics_screen"), b.getString("TAG_URL"));
            }
            // a row of the training history (TrainingHistoryController) opens that exercise's history
            if (event != null && event.getCommand() == de.lorletec.ui.home.HomeCommand.ShowTrainingHistory && event.getValue() != null) {
                Bundle args = new Bundle();
                args.putParcelable("KEY_EXERCISE", parcel.ParcelableWrapper.wrap(event.getValue()));
                showFragment(de.lorletec.ui.home.blocks.training.TrainingHistoryFragment.class, args);
            }
        });
    }

    @Override
    protected void setupViews() {
        binding.bottomBar.setOnItemSelectedListener(this::onTabItemSelected);
        // the toolbar's items follow the page shown over the tabs (BaseMainActivity.updateToolbarMenu)
        getSupportFragmentManager().addOnBackStackChangedListener(this::updateToolbarMenu);
        checkAppFeatures();
        if (!restored) {
            selectTab(TAB_HOME);
        }
    }

    /** The tabs are the app's top: no up arrow in the toolbar. */
    @Override
    protected void setupActionBar() {
        super.setupActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
        }
    }

    private boolean onTabItemSelected(MenuItem item) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (TAB_IDS[i] == item.getItemId()) {
                showTab(i);
                return true;
            }
        }
        return false;
    }

    /** Each shown tab is a new fragment: a tab's blocks are built on the view they were made for. */
    private void showTab(int position) {
        screenFragment = new ScreenFragment(TAB_FRAGMENTS[position], TAB_TITLES[position], true);
        screenFragment.show(this);
        setTitle(TAB_TITLES[position]);
    }

    /** The toolbar: messages, and the notifications with the unread count. */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_toolbar, menu);
        optionsMenu = menu;
        visibleMenuIds = new HashSet<>(Arrays.asList(R.id.action_messages, R.id.action_notifications));
        MenuItem notifications = menu.findItem(R.id.action_notifications);
        notifications.getActionView().setOnClickListener(v -> onOptionsItemSelected(notifications));
        badgeView = notifications.getActionView().findViewById(R.id.notifications_badge);
        updateNotificationBadge(unreadCount);
        updateToolbarMenu();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_messages) {
            onMessagesRequested();
            return true;
        }
        if (item.getItemId() == R.id.action_notifications) {
            showFragment(NotificationsFragment.class, null);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** The conversations open over the tabs. */
    @Override
    protected void onMessagesRequested() {
        showFragment(MessagesActivity.class, null);
    }

    @Override
    protected void updateNotificationBadge(int count) {
        unreadCount = count;
        super.updateNotificationBadge(count);
    }

    public void selectTab(int position) {
        binding.bottomBar.setSelectedItemId(TAB_IDS[position]);
    }

    /** The shop tab shows only when the project has a shop. */
    public void checkAppFeatures() {
        boolean shop = sessionProvider != null && getUserSession().isShopEnabled();
        binding.bottomBar.getMenu().findItem(R.id.tab_shop).setVisible(shop);
    }

    public void openGyms() {
        selectTab(TAB_GYMS);
    }

    public void openStudioUtilization() {
        selectTab(TAB_GYMS);
    }

    public void openShop() {
        selectTab(TAB_SHOP);
    }

    public void openShopMain() {
        selectTab(TAB_SHOP);
    }

    public void openRoutines() {
        selectTab(TAB_TRAINING);
    }

    public void refreshMainCategories() {
        selectTab(TAB_TRAINING);
    }

    public void openTrainingAi() {
        selectTab(TAB_TRAINING);
    }

    public void openFragment(Class<? extends Fragment> fragmentClass, Bundle args) {
        showFragment(fragmentClass, args);
    }

    public void openFoodplan() {
        showFragment(FoodplanFragment.class, null);
    }

    public void openFoodplanScreen() {
        openFoodplan();
    }

    public void openPoiChat() {
        openFoodplan();
    }

    public void openAiCoach() {
        openFoodplan();
    }

    public void refreshNutrition() {
        openFoodplan();
    }

    public void openAiSubscription() {
        startActivity(new Intent(this, CalculateActivity.class));
    }

    public void openCaloriesHistory() {
        showFragment(AiCaloriesHistoryFragment.class, null);
    }

    public void openStepsDetails() {
        showFragment(StepsDetailsFragment.class, null);
    }

    /** The user's body photos (before / after). */
    public void openImageEditor() {
        showFragment(BeforeAfterPhotosFragment.class, null);
    }

    public void openNewsCategory(String categoryId) {
        Bundle args = new Bundle();
        args.putString("EXTRA_CATEGORY_ID", categoryId);
        showFragment(MagazineFragment.class, args);
    }

    public void openCompanyFitness() {
        openNewsCategory("company_fitness");
    }

    /** Opens the post of a photo challenge. */
    public void openPhotoMission(Image image) {
        if (image != null) {
            de.lorletec.ui.woym.WOYMDetailActivity.startForTarget(this, image.targetId);
        }
    }

    public void openChallenge(Image image) {
        openPhotoMission(image);
    }

    /** The fitness programs are playlists; the search lists them. */
    public void openFitnessPrograms(List<MediaSimple> programs) {
        startActivity(new Intent(this, SingleFragmentActivityNew.class)
                .putExtra("EXTRA_FRAGMENT", SearchFragment.class.getName()));
    }

    public void openProject(String projectId) {
        WebViewActivity.open(this, getString(R.string.application_name), sideMenu.fetchProjectUrl(projectId, true, projectId));
    }

    /** The home and training tabs follow the project data, which is loaded again. */
    public void notifyTrainingAndHome() {
        refreshProjectData(true);
    }

    public void reloadProfile() {
        refreshProjectData(true);
    }

    public void onSmsActivated() {
        refreshProjectData(true);
    }

    @Override
    public void setForceReload(boolean force) {
        forceReload = force;
    }

    /** Pull-to-refresh of the home tab: the project data again (now, when forced). */
    @Override
    public void reloadData() {
        refreshProjectData(forceReload);
        forceReload = false;
    }

    /**
     * An invitation to a trip (the community tab's vacation block): the member accepts or declines it, the answer goes
     * to the tab's page that handles vacation actions.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVacationInvite(VacationNotifier.VacationInviteEvent event) {
        Fragment tab = screenFragment == null ? null : screenFragment.getFragment();
        VacationActionListener listener = tab instanceof ContentHost ? ((ContentHost) tab).getPageAt(1) : null;
        VacationNotifier.Invitation invitation = event.data;
        if (listener == null || invitation == null) {
            return;
        }
        ConfirmationDialogFragment.showAlert(this, null, invitation.text, getString(R.string.string_7f13001d),
                getString(R.string.string_7f130229), () -> listener.acceptVacation(invitation.vacationId), (dialog, which) -> {
                    if (which == android.content.DialogInterface.BUTTON_NEGATIVE) {
                        listener.declineVacation(invitation.vacationId);
                    }
                });
    }

    /** A declined update counts in the notification badge (AppUpdateUtils.hasPendingUpdate). */
    @Override
    public void onUpdateCanceled() {
        updateNotificationBadge(settings.getNotificationsCount());
    }

    /** The update messages show at the bottom of the screen. */
    @Override
    public Snackbar findSnackbar(int id, int duration) {
        android.view.View parent = getSnackbarParent();
        return Snackbar.make(parent != null ? parent : findViewById(android.R.id.content), id, duration);
    }

    /** Whether a feed stream of the home tabs is running. */
    public void setStreamState(boolean active) {
        streamActive = active;
    }

    public boolean isStreamActive() {
        return streamActive;
    }
}
