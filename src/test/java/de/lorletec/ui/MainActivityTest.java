/*
 * Starts MainActivity under Robolectric with a TestBackend and checks two start paths. The hourly
 * check depends on LAST_GET_PRJ_DATA_TIME in the new_prefs shared preferences. Loads are observed
 * through the ProjectDataEvents that onProjectData collects while the test is registered on the
 * default EventBus. The second test never signs in and expects MainActivity to start
 * RegisterActivity and finish itself.
 */
package de.lorletec.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import backend.TestBackend;
import de.lorletec.ui.auth.RegisterActivity;
import projectevents.ProjectDataEvent;

/**
 * The main screen: it loads the project data when it starts (at most once an hour) and sends a
 * signed-out user to the sign-in (back end stand-in).
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Context context = ApplicationProvider.getApplicationContext();
    @Rule
    public TestBackend backend = new TestBackend();

    private SharedPreferences prefs() {
        return context.getSharedPreferences("new_prefs", Context.MODE_PRIVATE);
    }

    /**
     * Appended on whatever thread posts the event and read by the test thread in waitFor, hence a
     * copy-on-write list.
     */
    private final java.util.List<ProjectDataEvent> loads = new java.util.concurrent.CopyOnWriteArrayList<>();

    @Subscribe
    public void onProjectData(ProjectDataEvent event) {
        loads.add(event);
    }

    @Test
    public void projectDataIsLoadedAtMostHourly() throws Exception {
        assertTrue(backend.login()); // the sign-in loaded the project data
        long loaded = prefs().getLong("LAST_GET_PRJ_DATA_TIME", 0);
        assertTrue(loaded > 0);
        // Registered only after login, so the load the sign-in made is not counted among loads.
        EventBus.getDefault().register(this);

        // started within the hour: nothing is loaded
        Robolectric.buildActivity(MainActivity.class).setup(new Bundle());
        // Runs the main-thread work the start queued, so a load would have begun before the checks
        // below.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(loaded, prefs().getLong("LAST_GET_PRJ_DATA_TIME", 0));
        assertTrue(loads.isEmpty());

        // an hour later it is loaded again
        prefs().edit().putLong("LAST_GET_PRJ_DATA_TIME", loaded - 3600001L).commit();
        Robolectric.buildActivity(MainActivity.class).setup(new Bundle());
        // The reload runs as a background job, so the test polls for its event instead of idling
        // the looper once.
        TestBackend.waitFor("loaded again after an hour", () -> !loads.isEmpty());
        assertNotNull(loads.get(0).data);
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void signedOutUserIsSentToTheSignIn() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup(new Bundle()).get();
        // Without a sign-in, the redirect is read only after the main looper's pending work has
        // run.
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());
    }
}
