/*
 * Robolectric tests of the home tab of MainActivity for a member signed in through the TestBackend
 * rule, checking its blocks, its shortcut buttons, the toolbar badge, the score block,
 * pull-to-refresh, the shop block and the gym line. Each test logs in first, builds the activity,
 * and idles the main looper so that posted work and fragment transactions finish before any views
 * are read. The helpers homeTab, homeButton and texts find the resumed HomeFragment and find a
 * shortcut button by its visible label. homeTabAfterATabSwitch swaps tabs so that the home tab is
 * created anew. One test registers itself on the default EventBus and collects ProjectDataEvent
 * loads in a thread-safe list.
 */
package de.lorletec.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import backend.TestBackend;
import de.lorletec.R;
import de.lorletec.core.api.ProjectManager;
import de.lorletec.ui.MainActivity;
import de.lorletec.ui.gyms.courses.CoursesScheduleActivity;
import de.lorletec.ui.home.bodycheck.BodycheckDetailActivity;
import de.lorletec.ui.messages.MessagesActivity;
import projectevents.ProjectDataEvent;

/**
 * The home dashboard: a member signed in at the back end stand-in opens MainActivity on the home tab (HomeFragment) with
 * its blocks.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Rule
    public TestBackend backend = new TestBackend();

    /**
     * getDeclaredField looks only at the runtime class itself. A field declared in a superclass
     * throws NoSuchFieldException, which fails the test.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    @Test
    public void signedInMainActivityOpensOnTheHomeDashboard() throws Exception {
        // Login comes before the activity is built, so MainActivity starts with a signed-in
        // session.
        assertTrue(backend.login());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling runs the pending main-looper tasks, so the fragment transactions committed during
        // setup are done before the fragment list is read.
        shadowOf(Looper.getMainLooper()).idle();

        HomeFragment home = null;
        // The loop keeps the last HomeFragment it finds. If none is found, home stays null and the
        // assertion below reports it.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) home = (HomeFragment) f;
        }
        assertNotNull("the home tab shows HomeFragment", home);
        assertTrue(home.isResumed());
        View root = home.getView();
        assertNotNull(root);
        assertEquals(View.VISIBLE, root.getVisibility());
        // the dashboard's blocks are built on its views
        assertNotNull("score/studio header block", field(home, "mBlockTopBlack"));
        assertNotNull("shop block", field(home, "shopBlock"));
        assertNotNull("news block", field(home, "newsBlock"));
        assertNotNull(root.findViewById(R.id.scoreFrame));
        // this variant hides the studio list section, its "More gyms" button with it
        assertEquals(View.GONE, root.findViewById(R.id.fifthButton).getVisibility());
    }

    /**
     * Unlike the loop in the first test, only a resumed HomeFragment counts here. After a tab
     * switch, an older instance that the manager still holds but that is not resumed is skipped.
     * The method returns null when the home tab is not showing.
     */
    private static HomeFragment homeTab(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment && f.isResumed()) return (HomeFragment) f;
        }
        return null;
    }

    /** The shortcut button with the given label in the home tab. */
    private static View homeButton(HomeFragment home, String label) {
        // The RecyclerView only binds and attaches its rows once it has been measured and laid
        // out. Giving it a 1080×4000 frame makes getChildCount return the bound rows; without the
        // layout call it stays 0 and no button is ever found.
        RecyclerView buttons = home.requireView().findViewById(R.id.homeButtons);
        buttons.measure(0, 0);
        buttons.layout(0, 0, 1080, 4000);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            // A row matches when the label appears anywhere in its subtree. The method then
            // returns that row's R.id.button child, which is null if the row has no such view.
            if (texts(buttons.getChildAt(i)).contains(label)) return buttons.getChildAt(i).findViewById(R.id.button);
        }
        return null;
    }

    /**
     * Collects the text of every TextView in the subtree, depth first, starting with the view
     * itself. Buttons extend TextView, so button labels are included.
     */
    private static java.util.List<String> texts(View v) {
        java.util.List<String> out = new java.util.ArrayList<>();
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) out.addAll(texts(((android.view.ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    /** Training, then Home again: the home tab's new fragment. */
    private static HomeFragment homeTabAfterATabSwitch(MainActivity main) {
        // Each selection is followed by an idle so that the tab's fragment transaction completes
        // before the next switch. Switching away and back makes the home tab build a new fragment.
        BottomNavigationView bar = main.findViewById(R.id.bottom_bar);
        bar.setSelectedItemId(R.id.tab_training);
        shadowOf(Looper.getMainLooper()).idle();
        bar.setSelectedItemId(R.id.tab_home);
        shadowOf(Looper.getMainLooper()).idle();
        return homeTab(main);
    }

    @Test
    public void homeBlocksShowAgainAfterATabSwitch() {
        assertTrue(backend.login());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The recreated fragment must still bind the shortcut that carries the group label, which
        // shows its blocks were rebuilt.
        HomeFragment home = homeTabAfterATabSwitch(main);
        assertNotNull("the home tab shows again", home);
        assertNotNull("the shortcut buttons are there", homeButton(home, main.getString(R.string.group)));
    }

    @Test
    public void planOpensTheCourseScheduleAndTheToolbarShowsMessagesAndUnreadNotifications() throws Exception {
        // the plan button is there on a project with membership management; demo has a gym to plan for
        backend.send("PUT", "api/project/" + ProjectManager.APP_PROJECT, "{\"settings\":{\"enableMembershipManagement\":true}}");
        assertTrue(backend.login());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView badge = main.findViewById(R.id.notifications_badge);
        // The unread count arrives asynchronously, so the test waits for the badge to become
        // visible before reading its text.
        TestBackend.waitFor("the unread count in the toolbar", () -> badge.getVisibility() == View.VISIBLE);
        assertEquals("2", badge.getText().toString());

        // Robolectric records the intent instead of starting the activity. The schedule screen is
        // therefore built below from the captured intent.
        homeButton(homeTab(main), main.getString(R.string.plan)).performClick();
        android.content.Intent plan = shadowOf(main).getNextStartedActivity();
        assertEquals(CoursesScheduleActivity.class.getName(), plan.getComponent().getClassName());
        // the course schedule's title bar shows the same unread count
        CoursesScheduleActivity schedule = Robolectric.buildActivity(CoursesScheduleActivity.class, plan).setup().get();
        TextView scheduleBadge = schedule.getSupportActionBar().getCustomView().findViewById(R.id.notificationsBadge);
        assertEquals(View.VISIBLE, scheduleBadge.getVisibility());
        assertEquals("2", scheduleBadge.getText().toString());

        // Messages opens as a fragment in MainActivity, not as a new activity. That is why it is
        // looked up by the tag "MessagesActivity" after the idle.
        shadowOf(main).clickMenuItem(R.id.action_messages);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("MessagesActivity").isResumed());
    }

    @Test
    public void theScoreBlockOpensTheBodycheckOfTheSignedInMember() throws Exception {
        // Bodycheck is enabled for the project before login, so the score block's click target
        // opens the bodycheck screen.
        backend.send("PUT", "api/project/" + ProjectManager.APP_PROJECT, "{\"settings\":{\"enableBodycheck\":true}}");
        assertTrue(backend.login());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        homeTab(main).requireView().findViewById(R.id.view2).performClick();
        assertEquals(BodycheckDetailActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * EventBus calls the subscriber on whichever thread posts the event, while waitFor reads the
     * list on the test thread. CopyOnWriteArrayList lets both sides work without locking.
     */
    private final java.util.List<ProjectDataEvent> loads = new java.util.concurrent.CopyOnWriteArrayList<>();

    @Subscribe
    public void onProjectData(ProjectDataEvent event) {
        loads.add(event);
    }

    @Test
    public void aPullToRefreshKeepsTheStudioFeatures() {
        assertTrue(backend.login());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // the pull reloads the project data through the member's studio
        EventBus.getDefault().register(this);
        homeTab(main).onRefresh();
        TestBackend.waitFor("the project data reloaded", () -> !loads.isEmpty());
        EventBus.getDefault().unregister(this);
        // The new fragment after the switch must still offer Plan and open the bodycheck, which
        // shows the reloaded project data kept the studio's features.
        HomeFragment home = homeTabAfterATabSwitch(main);
        assertNotNull("Plan is still offered", homeButton(home, main.getString(R.string.plan)));
        home.requireView().findViewById(R.id.view2).performClick();
        assertEquals(BodycheckDetailActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theShopBlockListsTheProductsWhenTheTabOpensUnderAToolbarWithoutUpArrow() {
        assertTrue(backend.login());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView products = homeTab(main).requireView().findViewById(R.id.product_list);
        // The wait ends only when the adapter is set and holds exactly one product.
        TestBackend.waitFor("the shop's products in the block", () -> products.getAdapter() != null && products.getAdapter().getItemCount() == 1);
        // A holder only exists once the list has been measured and laid out. Without this,
        // findViewHolderForAdapterPosition(0) returns null.
        products.measure(0, 0);
        products.layout(0, 0, 1080, 1920);
        assertEquals("29.90 EUR", ((TextView) products.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.product_price)).getText().toString());
        // The bitwise AND with DISPLAY_HOME_AS_UP is zero only when the up-arrow flag is off.
        assertEquals(0, main.getSupportActionBar().getDisplayOptions() & androidx.appcompat.app.ActionBar.DISPLAY_HOME_AS_UP);
    }

    @Test
    public void aMemberWithoutAGymIsOfferedToSelectOne() {
        // Setting the profile's poi to null before login means the member has no gym when the home
        // tab loads, so the gym line offers to select one.
        backend.send("PUT", "api/profile/p00000000000000000000001", "{\"poi\":null}");
        assertTrue(backend.login());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView gym = homeTab(main).requireView().findViewById(R.id.scoreFrame).findViewById(R.id.textView6);
        assertEquals(View.VISIBLE, gym.getVisibility());
        assertEquals("Your gym: Select gym", gym.getText().toString());
    }
}
