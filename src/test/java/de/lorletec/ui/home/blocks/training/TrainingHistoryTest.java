/*
 * Two Robolectric tests of the training history. The first logs sets at the test back end,
 * registers itself on the default EventBus and queues a history query job. It then waits on a
 * latch until onHistory hands over the event, and checks the grouping, the order and the rising
 * mark. The second builds one exercise in memory, hands it parcel-wrapped to
 * TrainingHistoryFragment inside a minimal host activity, and reads the rendered rows.
 * Registration must come before the job is queued, because a plain EventBus post only reaches
 * current subscribers.
 */
package de.lorletec.ui.home.blocks.training;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.birbit.android.jobqueue.JobManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.di.AppInjector;
import app.workout.ExerciseValue;
import backend.TestBackend;
import de.lorletec.R;
import de.lorletec.api.modelnoproguard.workout.CompletedExerciseParcelable;
import de.lorletec.core.jobs.exercises.ButtonLabelFitter;
import model.CompletedExercise;
import parcel.ParcelableWrapper;

/**
 * Training history: the logged entries are grouped per exercise with a rising/falling mark, and
 * the history of one exercise lists its dates and values (entries logged at the back end stand-in).
 */
@RunWith(RobolectricTestRunner.class)
public class TrainingHistoryTest {

    /**
     * Bare activity whose only role is to host the fragment; the app theme is set before
     * super.onCreate so it is in place when the activity and its fragment inflate their views.
     */
    public static class Host extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }
    }

    @Rule
    public TestBackend backend = new TestBackend();
    /**
     * Written by onHistory when the event is delivered and read only after the latch opens; the
     * latch's countDown/await pair makes that write visible to the test thread.
     */
    private ButtonLabelFitter.ExerciseHistoryEvent received;
    /**
     * Count of one: the first history event delivered opens it, and any later event would only
     * overwrite received.
     */
    private final CountDownLatch latch = new CountDownLatch(1);

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(this);
    }

    /**
     * No thread mode is given, so EventBus calls this on the posting thread, which may be the
     * job's worker thread; that is why the test waits on the latch instead of checking the field
     * directly.
     */
    @Subscribe
    public void onHistory(ButtonLabelFitter.ExerciseHistoryEvent event) {
        received = event;
        latch.countDown();
    }

    @Test
    public void entriesAreGroupedPerExerciseAndMarkedByTheirWeight() throws Exception {
        // Login must succeed before anything is sent or queued.
        assertTrue(backend.login());
        // the member's logged sets
        backend.send("POST", "api/exercise", "{\"exercise\":\"e1\",\"title\":\"Bench\",\"date\":\"2024-03-02T10:00:00.000Z\",\"weight\":40,\"repeats\":8}");
        // Bench gets three entries, posted out of date order; the expected value order below
        // follows their dates, not the order of sending.
        backend.send("POST", "api/exercise", "{\"exercise\":\"e2\",\"title\":\"Squat\",\"date\":\"2024-03-01T10:00:00.000Z\",\"weight\":60,\"repeats\":5}");
        backend.send("POST", "api/exercise", "{\"exercise\":\"e1\",\"title\":\"Bench\",\"date\":\"2024-03-01T10:00:00.000Z\",\"weight\":42.5,\"repeats\":10}");
        backend.send("POST", "api/exercise", "{\"exercise\":\"e1\",\"title\":\"Bench\",\"date\":\"2024-03-03T10:00:00.000Z\",\"weight\":45,\"repeats\":6}");
        // an own exercise, saved as a one-time workout with its title only (no catalog id)
        backend.send("POST", "api/workout/user-onetime", "{\"title\":\"Farmer's walk\",\"date\":\"2024-03-04T10:00:00.000Z\",\"sets\":3,\"weight\":\"32\",\"repeats\":\"12\"}");
        // Registered after seeding and before queuing, so the single event this test waits for
        // reaches the subscriber.
        EventBus.getDefault().register(this);

        // addJobInBackground returns without waiting for the query; its result arrives only
        // through the event bus.
        AppInjector.get(JobManager.class).addJobInBackground(
                ButtonLabelFitter.ExerciseHistoryQueries.create("ev-1").withFilter("all").build());

        // A false result means no history event was delivered within ten seconds.
        assertTrue(latch.await(10, TimeUnit.SECONDS));
        List<CompletedExercise> exercises = received.getHistory().getExercises();
        // Bench, Squat and the own exercise (grouped by its title); the member's training plan is no entry
        assertEquals(3, exercises.size());
        // The one-time workout is expected at index 2; its only value shows weight and repeats
        // joined as "weight | repeats".
        assertEquals("Farmer's walk", exercises.get(2).title);
        assertEquals("32 | 12", exercises.get(2).values.values().iterator().next().getDisplayValue());
        CompletedExercise bench = exercises.get(0);
        assertEquals("Bench", bench.title);
        // Copied into a list so the values can be read by position in the map's iteration order.
        List<ExerciseValue> values = new java.util.ArrayList<>(bench.values.values());
        // oldest first: 42.5 (first, positive), 40 (dropped), 45 (rose again)
        assertEquals(42.5f, values.get(0).weight, 0f);
        assertTrue(values.get(0).isPositive());
        assertFalse(values.get(1).isPositive());
        assertTrue(values.get(2).isPositive());
        // A fractional weight keeps its decimal in the display text, while whole weights print
        // without one, as the "32 | 12" above and the "40 | 8" in the next test show.
        assertEquals("42.5 | 10", values.get(0).getDisplayValue());
    }

    @Test
    public void historyOfOneExerciseListsItsDates() {
        // Built in memory with no back end: a single value keyed by one fixed timestamp.
        CompletedExercise ex = new CompletedExercise();
        ex.title = "Bench";
        ExerciseValue v = new ExerciseValue();
        v.weight = 40;
        v.repeats = 8;
        ex.values.put(new java.util.Date(1709287200000L), v);
        // setup() drives the host through create, start and resume, so the fragment can be added
        // to a live activity.
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        TrainingHistoryFragment f = new TrainingHistoryFragment();
        Bundle args = new Bundle();
        args.putParcelable("KEY_EXERCISE", ParcelableWrapper.wrap(new CompletedExerciseParcelable(ex)));
        f.setArguments(args);

        // commitNow adds the fragment synchronously; idling the main looper then runs whatever the
        // fragment posted, such as adapter updates.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = f.getView().findViewById(R.id.history_list);
        // One value yields two items: a header row plus one row for its date.
        assertEquals(2, list.getAdapter().getItemCount());
        // A fixed measure and layout is needed because view holders exist only for laid-out
        // positions; without it findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder header = list.findViewHolderForAdapterPosition(0);
        assertNotNull(header);
        assertTrue(((TextView) header.itemView.findViewById(R.id.title_tv)).getText().toString().startsWith("Bench"));
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(1);
        assertEquals("40 | 8", ((TextView) row.itemView.findViewById(R.id.value_tv)).getText().toString());
    }
}
