package de.lorletec.ui.gyms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static backend.TestBackend.waitFor;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import app.contracts.SessionState;
import app.di.AppInjector;
import backend.TestBackend;
import de.lorletec.R;
import de.lorletec.core.db.model.ProjectData;
import de.lorletec.core.model.gyms.Poi;
import de.lorletec.ui.ServiceDetailsActivity;
import de.lorletec.ui.gyms.courses.CourseDetailsActivity;
import de.lorletec.ui.gyms.tabs.GymTabsAdapter;
import de.lorletec.ui.woym.WOYMDetailActivity;
import schedule.CourseAdapter;

/**
 * The tabs below the studio details against the back end stand-in: the course plan with a tapped course's details,
 * the studio's services, its members and their photos.
 */
@RunWith(RobolectricTestRunner.class)
public class GymTabsTest {

    /**
     * Bare host with the app theme, used only to start the details screen.
     */
    public static class Host extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }
    }

    @Rule public TestBackend backend = new TestBackend();

    private static GymDetailsActivity openStudio() throws InterruptedException {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        GymDetailsActivity.start(host, new Poi("Studio Mitte", "g00000000000000000000001"));
        Intent next = shadowOf(host).getNextStartedActivity();
        // visible() attaches the window, so views get measured and the window manager holds the
        // window for the Back test.
        GymDetailsActivity screen = Robolectric.buildActivity(GymDetailsActivity.class, next).setup().visible().get();
        waitFor("tabs shown", () -> screen.gym_tabs.getTabCount() == 4);
        return screen;
    }

    private static RecyclerView showTab(GymDetailsActivity screen, int position) throws InterruptedException {
        screen.gym_tabs.getTabAt(position).select();
        // The wait only ends if createFragment hands back the fragment the pager shows; a new,
        // unattached instance would never get a view. The page's root view is taken to be its
        // list.
        Fragment page = ((GymTabsAdapter) screen.gym_pager.getAdapter()).createFragment(position);
        waitFor("page shown", () -> page.getView() != null);
        return (RecyclerView) page.getView();
    }

    /**
     * Zero while the list has no adapter, so it can be polled before data arrives.
     */
    private static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void theStudioShowsItsTabsWithMembersAndPhotos() throws Exception {
        // The login result is not checked here; the members and photos tabs are read with whatever
        // session it leaves.
        backend.login();
        GymDetailsActivity screen = openStudio();
        assertEquals("Courses", screen.gym_tabs.getTabAt(0).getText().toString());
        assertEquals("Services", screen.gym_tabs.getTabAt(1).getText().toString());
        assertEquals("Members", screen.gym_tabs.getTabAt(2).getText().toString());
        assertEquals("Photos", screen.gym_tabs.getTabAt(3).getText().toString());

        RecyclerView members = showTab(screen, 2);
        waitFor("the studio's members listed", () -> count(members) == 2);
        RecyclerView photos = showTab(screen, 3);
        waitFor("posted and tagged photos listed", () -> count(photos) == 2);
        photos.measure(0, 0);
        // A layout 600 px tall is enough to bind the first row for clicking.
        photos.layout(0, 0, 1080, 600);
        photos.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent post = shadowOf(screen).getNextStartedActivity();
        assertEquals(WOYMDetailActivity.class.getName(), post.getComponent().getClassName());
        // the tagged post opens with its author
        WOYMDetailActivity detail = Robolectric.buildActivity(WOYMDetailActivity.class, post).setup().visible().get();
        RecyclerView rows = detail.findViewById(R.id.recycler_view);
        // Each poll runs the looper and lays the list out again, because its rows are only bound
        // after the post arrives and a layout pass has happened.
        waitFor("the post shown", () -> {
            shadowOf(Looper.getMainLooper()).idle();
            rows.measure(0, 0);
            rows.layout(0, 0, 1080, 4000);
            return rows.getChildCount() > 0 && rows.getChildAt(0).findViewById(R.id.stream_name) != null;
        });
        assertEquals("Morning workout", ((TextView) rows.getChildAt(0).findViewById(R.id.stream_text)).getText().toString());
        assertEquals("max", ((TextView) rows.getChildAt(0).findViewById(R.id.stream_name)).getText().toString());
    }

    @Test
    public void theStudioOpensUnderNoDialogAndTheFirstBackLeavesIt() throws Exception {
        GymDetailsActivity screen = openStudio();
        Fragment courses = ((GymTabsAdapter) screen.gym_pager.getAdapter()).createFragment(0);
        waitFor("courses tab shown", () -> courses.getView() != null);
        assertNull("a tab page is no dialog", ShadowDialog.getLatestDialog());

        // Back goes to the front window, as the key does
        java.util.List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(screen.getWindowManager())).getViews();
        View front = windows.get(windows.size() - 1);
        front.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        front.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        // Finishing on the first Back while the courses page is still attached shows that Back
        // went to the activity and not to something shown over it.
        assertTrue(screen.isFinishing() && courses.isAdded());
    }

    @Test
    public void theCoursesTabShowsTheStudiosWeeklyPlanAndATappedCourseOpensItsDetails() throws Exception {
        ((ProjectData) AppInjector.get(SessionState.class).getProject()).isBookingAllowed = true;
        GymDetailsActivity screen = openStudio();
        Fragment page = ((GymTabsAdapter) screen.gym_pager.getAdapter()).createFragment(0);
        waitFor("courses tab shown", () -> page.getView() != null);
        ViewPager days = page.getView().findViewById(R.id.kursplan_pager);
        // One page in the day pager means the plan holds courses on a single day.
        waitFor("the plan loaded", () -> days.getAdapter().getCount() == 1);
        CourseAdapter plan = (CourseAdapter) days.getAdapter();
        assertEquals("Monday", plan.getPageTitle(0).toString());
        assertEquals(2, plan.getCourses(0).size());

        // The day pager's first child is the Monday list of courses.
        RecyclerView courses = (RecyclerView) days.getChildAt(0);
        courses.measure(0, 0);
        courses.layout(0, 0, 1080, 1920);
        courses.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(CourseDetailsActivity.class.getName(), next.getComponent().getClassName());
        CourseDetailsActivity details = Robolectric.buildActivity(CourseDetailsActivity.class, next).setup().get();
        // The details header must match the title of the first course in the plan, which is the
        // one that was tapped.
        assertEquals(plan.getCourses(0).get(0).course.title, ((TextView) details.findViewById(R.id.header_text)).getText().toString());
        View book = details.findViewById(R.id.action_button);
        waitFor("the course's date offered for booking", () -> book.getVisibility() == View.VISIBLE);
    }

    @Test
    public void aTappedServiceOpensItsDetails() throws Exception {
        GymDetailsActivity screen = openStudio();
        RecyclerView services = showTab(screen, 1);
        waitFor("services listed", () -> count(services) == 2);
        services.measure(0, 0);
        // Lays out the services list so its first row gets a view holder to click.
        services.layout(0, 0, 1080, 600);
        services.findViewHolderForAdapterPosition(0).itemView.performClick();

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ServiceDetailsActivity.class.getName(), next.getComponent().getClassName());
        ServiceDetailsActivity details = Robolectric.buildActivity(ServiceDetailsActivity.class, next).setup().get();
        // The first service row opens the Sauna details.
        assertEquals("Sauna", ((TextView) details.findViewById(R.id.service_title)).getText().toString());
    }
}
