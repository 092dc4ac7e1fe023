package de.lorletec.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

import activities.BaseDrawerActivity;
import de.lorletec.R;
import de.lorletec.core.model.playlists.Playlist;
import de.lorletec.databinding.ActivityMainBinding;
import de.lorletec.model.common.Image;
import de.lorletec.ui.base.BaseBindingActivity2;

// INTERIM (H2): extends BaseBindingActivity2 until app.garteno.BaseMainActivity (its real base: hourly project
// data, push registration, share chooser, login checks) builds; screens of others are named by class name
// until they are in main. The final text is in H2's notes.
/**
 * The main screen: the tabs home, training, community, gyms and shop in the bottom bar, and the
 * screens the tabs open on top of them.
 */
public class MainActivity extends BaseBindingActivity2<ActivityMainBinding> implements BaseDrawerActivity {

    public static final int TAB_HOME = 0;
    public static final int TAB_TRAINING = 1;
    public static final int TAB_COMMUNITY = 2;
    public static final int TAB_GYMS = 3;
    public static final int TAB_SHOP = 4;

    private static final String EXTRA_RELOAD = "EXTRA_RELOAD";
    private static final int[] TAB_IDS = {R.id.tab_home, R.id.tab_training, R.id.tab_community, R.id.tab_gyms, R.id.tab_shop};
    private static final int[] TAB_TITLES = {R.string.tab_home, R.string.tab_training, R.string.tab_community, R.string.tab_gyms, R.string.tab_shop};
    private static final String[] TAB_FRAGMENTS = {"de.lorletec.ui.home.HomeFragment", "de.lorletec.ui.home.HomeTrainingFragment",
            "de.lorletec.ui.home.HomeCommunityFragment", "de.lorletec.ui.gyms.GymLocationsFragment", "de.lorletec.ui.shop.ShopScreenFragment"};

    private boolean streamActive;
    private boolean forceReload;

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
    protected ActivityMainBinding createBinding(LayoutInflater inflater) {
        return ActivityMainBinding.inflate(inflater);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(binding.toolbar);
        binding.bottomBar.setOnItemSelectedListener(this::onTabItemSelected);
        checkAppFeatures();
        if (savedInstanceState == null) {
            showTab(TAB_HOME);
        }
        // Pages the tabs ask for (WebViewNavigator.openUrl(fragment, ..) posts HomeCommand.openShop) open over the tabs.
        new androidx.lifecycle.ViewModelProvider(this).get(de.lorletec.ui.home.HomeCommandDispatcher.class).observe(this, event -> {
            if (event != null && event.getCommand() == de.lorletec.ui.home.HomeCommand.openShop && event.getValue() instanceof Bundle) {
                Bundle b = (Bundle) event.getValue();
                de.lorletec.ui.webview.WebViewNavigator.Launcher.openUrl(this, b.getString("analytics_screen_class"),
                        b.getString("analytics_screen"), b.getString("TAG_URL"));
            }
        });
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

    private void showTab(int position) {
        FragmentManager fm = getSupportFragmentManager();
        while (fm.getBackStackEntryCount() > 0) {
            fm.popBackStackImmediate();
        }
        Fragment fragment = fm.findFragmentByTag(TAB_FRAGMENTS[position]);
        if (fragment == null) {
            fragment = fm.getFragmentFactory().instantiate(getClassLoader(), TAB_FRAGMENTS[position]);
        }
        fm.beginTransaction().replace(R.id.main_fragment, fragment, TAB_FRAGMENTS[position]).commitAllowingStateLoss();
        setTitle(TAB_TITLES[position]);
    }

    /** Shows a screen over the current tab; back returns to the tab. */
    private void showFragment(String fragmentClass, Bundle args) {
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.getFragmentFactory().instantiate(getClassLoader(), fragmentClass);
        fragment.setArguments(args);
        fm.beginTransaction()
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .addToBackStack(fragmentClass)
                .add(R.id.main_secondary, fragment, fragmentClass)
                .commit();
    }

    private void startScreen(String activityClass) {
        startActivity(new Intent().setClassName(this, activityClass));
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
        showFragment(fragmentClass.getName(), args);
    }

    public void openFoodplan() {
        showFragment("de.lorletec.ui.ai.FoodplanFragment", null);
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
        startScreen("de.lorletec.ui.subscriptions.CalculateActivity");
    }

    public void openCaloriesHistory() {
        showFragment("de.lorletec.ui.home.blocks.ai.AiCaloriesHistoryFragment", null);
    }

    public void openStepsDetails() {
        showFragment("de.lorletec.ui.importData.steps.StepsDetailsFragment", null);
    }

    /** The user's body photos (before / after). */
    public void openImageEditor() {
        showFragment("de.lorletec.ui.profile.edit.training.BeforeAfterPhotosFragment", null);
    }

    public void openNewsCategory(String categoryId) {
        Bundle args = new Bundle();
        args.putString("EXTRA_CATEGORY_ID", categoryId);
        showFragment("de.lorletec.ui.magazine.MagazineFragment", args);
    }

    public void openCompanyFitness() {
        openNewsCategory("company_fitness");
    }

    /** Opens the post of a photo challenge. */
    public void openPhotoMission(Image image) {
        if (image != null) {
            startActivity(new Intent().setClassName(this, "de.lorletec.ui.woym.WOYMDetailActivity")
                    .putExtra("EXTRA_TARGET_ID", image.targetId));
        }
    }

    public void openChallenge(Image image) {
        openPhotoMission(image);
    }

    /** The fitness programs are playlists; the search lists them. */
    public void openFitnessPrograms(List<de.lorletec.api.modelnoproguard.base.MediaSimple> programs) {
        startActivity(new Intent(this, de.lorletec.ui.base.SingleFragmentActivityNew.class)
                .putExtra("EXTRA_FRAGMENT", "app.search.SearchFragment"));
    }

    public void openProject(String projectId) {
        startScreen("de.lorletec.ui.webview.WebViewActivity");
    }

    /** The home and training tabs follow the project data, which is loaded again. */
    public void notifyTrainingAndHome() {
        reloadData();
    }

    public void reloadProfile() {
        reloadData();
    }

    public void onSmsActivated() {
        reloadData();
    }

    @Override
    public void setForceReload(boolean force) {
        forceReload = force;
    }

    @Override
    public void reloadData() {
        forceReload = false;
    }

    /** Whether a feed stream of the home tabs is running. */
    public void setStreamState(boolean active) {
        streamActive = active;
    }

    public boolean isStreamActive() {
        return streamActive;
    }
}
