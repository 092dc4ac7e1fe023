/*
 * Runs ProjectDataJob through the app's JobManager against a TestBackend and checks what it leaves
 * behind: the project settings in SessionState and the ads held by AdPopupManager. Around each
 * test the instance is registered on the default EventBus. The job's ProjectDataEvent arrives in
 * onProjectData, which stores it and releases a one-shot latch. Each test seeds the back end,
 * queues the job and waits on the latch before asserting.
 */
package de.lorletec.core.jobs.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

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
import app.popup.AdPopupManager;
import backend.TestBackend;
import de.lorletec.core.api.ProjectManager;
import projectevents.ProjectDataEvent;
import tracking.TrackingScreen;

/**
 * The main screen's hourly project reload (BaseMainActivity: ProjectDataJob): the app project's
 * settings are loaded again from the back end stand-in and reach the session, and the result is posted for the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ProjectDataJobTest {

    @Rule
    public TestBackend backend = new TestBackend();
    /**
     * Count of one: the first ProjectDataEvent ends the wait. A later event only overwrites
     * received, because counting down at zero does nothing.
     */
    private final CountDownLatch latch = new CountDownLatch(1);
    private ProjectDataEvent received;

    @Subscribe
    public void onProjectData(ProjectDataEvent event) {
        received = event;
        latch.countDown();
    }

    @Before
    public void setUp() throws Exception {
        // The setting is on the server before any job runs; enableBodycheck true is what the first
        // test later expects in the session.
        backend.send("PUT", "api/project/" + ProjectManager.APP_PROJECT, "{\"settings\":{\"enableBodycheck\":true}}");
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void forcedReloadBringsTheProjectSettingsIntoTheSession() throws Exception {
        AppInjector.get(JobManager.class).addJobInBackground(ProjectDataJob.create("main").withAds(true).withForce(true)
                .withProjects(false).build());

        // await returns false after 10 seconds without an event, so the test fails with this
        // message instead of hanging.
        assertTrue("no ProjectDataEvent", latch.await(10, TimeUnit.SECONDS));
        assertNull(received.error);
        assertNotNull(received.data);
        assertTrue(AppInjector.get(SessionState.class).enableBodycheck());
    }

    @Test
    public void aReloadWithAdsBringsTheServersAds() throws Exception {
        // One ad with Home among its display locations, so exactly one is expected for
        // TrackingScreen.Home once the reload has posted its event.
        backend.send("PUT", "api/ads/a", "{\"order_number\":1,\"display_locations\":[\"Home\"]}");
        AppInjector.get(JobManager.class).addJobInBackground(ProjectDataJob.create("main").withAds(true).build());

        assertTrue("no ProjectDataEvent", latch.await(10, TimeUnit.SECONDS));
        assertEquals(1, AppInjector.get(AdPopupManager.class).getAdsForLocation(TrackingScreen.Home).size());
    }
}
