/*
 * Tests the routine category screen and the single routine screen against the test back end. The
 * first test writes two routine profiles to the server and opens the category screen with a local
 * profile in the intent. It checks what the server data adds (schedule, progress and the
 * categories list), then deactivates the profile and opens a day. The second test builds the
 * routine screen's intent through RoutinePostDetailActivity.start, then checks the request sent
 * when the routine is marked done and the result handed back. Both tests poll with the local
 * waitFor.
 */
package de.lorletec.ui.routine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.function.BooleanSupplier;

import backend.TestBackend;
import de.lorletec.R;
import de.lorletec.api.modelnoproguard.routine.RoutineCategory;
import de.lorletec.api.modelnoproguard.routine.RoutineProfile;
import parcel.ParcelableWrapper;

/**
 * Routines: a routine category shows its schedule, can be deactivated, and a day opens the routine,
 * which can be marked done (back end stand-in).
 */
@RunWith(RobolectricTestRunner.class)
public class RoutineCategoryDetailActivityTest {

    @Rule
    public TestBackend backend = new TestBackend();

    @Before
    public void setUp() {
        assertTrue(backend.login());
    }

    /**
     * Polls up to 300 times with 50 ms pauses, about 15 seconds in all. It idles the main looper
     * before each check so posted callbacks have run, and throws an AssertionError if the
     * condition never holds.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("condition not reached");
    }

    /**
     * Only the id, the status and the category fields are set. The schedule and progress the
     * screen shows must therefore come from the server data written in the test.
     */
    private static RoutineProfile profile() {
        RoutineProfile p = new RoutineProfile();
        p.id = "rp1";
        p.status = "active";
        p.routine_category = new RoutineCategory();
        p.routine_category.id = "cat1";
        p.routine_category.title = "Back fit";
        p.routine_category.sub_title = "Four weeks";
        return p;
    }

    /**
     * Returns -1 while no adapter is set, so a wait for a count stays false instead of failing on
     * null.
     */
    private static int itemCount(RecyclerView list) {
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    @Test
    public void categoryShowsScheduleCanBeDeactivatedAndOpensADay() throws Exception {
        // the member's routine profiles on the server
        backend.send("PUT", "api/routine-profile/rp1", "{\"id\":\"rp1\",\"status\":\"active\",\"progress\":37.26,"
                + "\"routine_category\":{\"id\":\"cat1\",\"title\":\"Back fit\",\"duration\":4},"
                + "\"schedule\":[{\"_id\":\"s1\",\"day\":1,\"is_done\":true,\"routine\":{\"id\":\"r1\",\"title\":\"Stretch\"}},"
                + "{\"_id\":\"s2\",\"day\":2,\"routine\":{\"id\":\"r2\",\"title\":\"Plank\"}}]}");
        // A second, inactive profile. Together with rp1 this makes the two entries the categories
        // list is expected to hold.
        backend.send("PUT", "api/routine-profile/rp2",
                "{\"id\":\"rp2\",\"status\":\"inactive\",\"routine_category\":{\"id\":\"cat2\",\"title\":\"Core\"}}");

        Intent i = new Intent(ApplicationProvider.getApplicationContext(), RoutineCategoryDetailActivity.class);
        i.putExtra("EXTRA_ROUTINE_PROFILE", ParcelableWrapper.wrap(profile()));
        ActivityController<RoutineCategoryDetailActivity> c = Robolectric.buildActivity(RoutineCategoryDetailActivity.class, i).setup();
        RoutineCategoryDetailActivity a = c.get();

        RecyclerView posts = a.findViewById(R.id.postsList);
        waitFor(() -> itemCount(posts) == 2);
        assertEquals("Back fit", ((android.widget.TextView) a.findViewById(R.id.title)).getText().toString());
        assertEquals(a.getString(R.string.field_training_routine), a.getTitle().toString());
        // Worked example: the server's progress 37.26 is shown with one decimal as 37.3 followed
        // by a percent sign.
        assertEquals("37.3%", ((android.widget.TextView) a.findViewById(R.id.progressText)).getText().toString());
        RecyclerView categories = a.findViewById(R.id.categoriesList);
        assertEquals(2, itemCount(categories));
        android.widget.Button activate = a.findViewById(R.id.btnActivate);
        assertEquals(a.getString(R.string.deactivate_training), activate.getText().toString());

        // deactivate: the profile the server returns decides the button
        activate.performClick();
        // The button text changes only once the server has answered, so the test waits for the
        // activate text before reading the stored status.
        waitFor(() -> a.getString(R.string.activate_training).equals(activate.getText().toString()));
        assertTrue(backend.get("api/routine-profile/rp1").contains("\"status\":\"inactive\""));

        // a day of the schedule opens the routine for a result
        posts.measure(0, 0);
        // Robolectric does not lay out the list on its own. Without measure and layout no view
        // holders exist, and findViewHolderForAdapterPosition returns null.
        posts.layout(0, 0, 1080, 1920);
        // Position 1 is the second schedule entry, day 2 in the server data, which the started
        // intent's day extra must carry.
        RecyclerView.ViewHolder day2 = posts.findViewHolderForAdapterPosition(1);
        assertNotNull(day2);
        day2.itemView.performClick();
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertNotNull(started);
        assertEquals(251, started.requestCode);
        assertEquals(RoutinePostDetailActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(2, started.intent.getIntExtra("EXTRA_ROUTINE_DAY", 0));
    }

    @Test
    public void markingARoutineDoneReturnsItsIdAndDay() throws Exception {
        de.lorletec.api.modelnoproguard.routine.RoutineSchedule s = new de.lorletec.api.modelnoproguard.routine.RoutineSchedule();
        s._id = "s2";
        s.day = 2;
        // A bare host activity records the intent that start builds, so the routine screen is
        // opened with exactly the extras start writes.
        Activity host = Robolectric.buildActivity(Activity.class).create().get();
        RoutinePostDetailActivity.start(host, s);
        Intent i = shadowOf(host).getNextStartedActivityForResult().intent;

        RoutinePostDetailActivity a = Robolectric.buildActivity(RoutinePostDetailActivity.class, i).setup().get();
        View done = a.findViewById(R.id.btnDone);
        assertTrue(done.isEnabled());
        done.performClick();
        // The wait ends once the screen has set RESULT_OK. The server check and the result extras
        // are read only after that.
        waitFor(() -> shadowOf(a).getResultCode() == Activity.RESULT_OK);

        // The reminder for schedule entry s2 carries s2 as _routine. The result intent returns the
        // same id, the done flag and day 2 from the schedule passed to start.
        assertTrue(backend.get("api/routine/s2/reminder").contains("\"_routine\":\"s2\""));
        Intent result = shadowOf(a).getResultIntent();
        assertEquals("s2", result.getStringExtra("EXTRA_ROUTINE"));
        assertTrue(result.getBooleanExtra("EXTRA_ROUTINE_IS_DONE", false));
        assertEquals(2, result.getIntExtra("EXTRA_ROUTINE_DAY", 0));
    }
}
