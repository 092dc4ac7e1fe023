/*
 * Drives ProjectJob for the tag intro through the JobManager and inspects the ProjectJob.Event it
 * posts on the default EventBus. run() gives each job a fresh latch and clears the last event, so
 * one test can run the job twice and read each event on its own. The tests cover three cases: a
 * forced load whose settings reach SessionState; a second, unforced run after a first load,
 * expected to bring neither data nor error; and a forced load with the server stopped, which must
 * produce an error event.
 */
package de.lorletec.core.jobs.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.test.core.app.ApplicationProvider;

import com.birbit.android.jobqueue.JobManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.contracts.SessionState;
import app.di.AppInjector;
import backend.TestBackend;
import de.lorletec.core.api.ProjectManager;

/**
 * The project load the launcher runs (IntroActivity: ProjectJob): the app project's settings
 * reach the session, a stored project is used without a request, and a failed load reaches the
 * screen as an error event (back end stand-in).
 */
@RunWith(RobolectricTestRunner.class)
public class ProjectJobTest {

    @Rule
    public TestBackend backend = new TestBackend();
    /**
     * Not final: a counted-down latch cannot be reset, so run() creates a new one for each job.
     */
    private CountDownLatch latch;
    private ProjectJob.Event received;

    @Subscribe
    public void onProject(ProjectJob.Event event) {
        received = event;
        latch.countDown();
    }

    @Before
    public void setUp() throws Exception {
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Blocks the test thread for up to 10 seconds for the job's event and returns it. received is
     * cleared first, so a result left over from an earlier run is not returned as this one's.
     */
    private ProjectJob.Event run(com.birbit.android.jobqueue.Job job) throws InterruptedException {
        latch = new CountDownLatch(1);
        received = null;
        AppInjector.get(JobManager.class).addJobInBackground(job);
        assertTrue("no ProjectJob.Event", latch.await(10, TimeUnit.SECONDS));
        return received;
    }

    @Test
    public void loadsTheAppProjectIntoTheSession() throws Exception {
        backend.send("PUT", "api/project/" + ProjectManager.APP_PROJECT,
                "{\"settings\":{\"enableBodycheck\":true,\"enable_lockers\":true}}");

        ProjectJob.Event event = run(ProjectJob.builder("intro").forceReload().build());

        // The event is not skipped for the same intro tag the job was built with.
        assertFalse(event.shouldSkip(ApplicationProvider.getApplicationContext(), "intro"));
        assertNotNull(event.data);
        SessionState session = AppInjector.get(SessionState.class);
        assertTrue(session.enableBodycheck());
        assertTrue(session.enableLockers());
    }

    @Test
    public void aStoredProjectIsUsedWithoutLoadingUnlessForced() throws Exception {
        // The first unforced run still brings data, because no project has been stored before it.
        assertNotNull(run(ProjectJob.builder("intro").build()).data);

        backend.server.stop(); // the second start finds the stored project
        // The server is stopped, so any request would fail; a null error together with null data
        // shows the second run made no request.
        ProjectJob.Event second = run(ProjectJob.builder("intro").build());

        assertNull("no new load", second.data);
        assertNull(second.error);
    }

    @Test
    public void aFailedLoadReachesTheScreenAsError() throws Exception {
        backend.server.stop(); // the server is gone

        ProjectJob.Event event = run(ProjectJob.builder("intro").forceReload().build());

        assertNotNull(event.error);
        assertTrue(event.isFor("intro"));
        // Nothing from the failed load reaches the session: enableBodycheck keeps its false
        // default, since this test seeds nothing.
        assertFalse(AppInjector.get(SessionState.class).enableBodycheck());
    }
}
