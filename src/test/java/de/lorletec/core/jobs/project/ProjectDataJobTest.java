package de.lorletec.core.jobs.project;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.test.core.app.ApplicationProvider;

import com.birbit.android.jobqueue.JobManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.contracts.SessionState;
import app.di.AppInjector;
import de.lorletec.core.api.ProjectManager;
import de.lorletec.core.settings.AuthDataStore;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import projectevents.ProjectDataEvent;

/**
 * The main screen's hourly project reload (BaseMainActivity: ProjectDataJob): the app project's
 * settings are loaded again and reach the session, and the result is posted for the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ProjectDataJobTest {

    private MockWebServer server;
    private final List<String> paths = new CopyOnWriteArrayList<>();
    private final CountDownLatch latch = new CountDownLatch(1);
    private ProjectDataEvent received;

    @Subscribe
    public void onProjectData(ProjectDataEvent event) {
        received = event;
        latch.countDown();
    }

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getRequestUrl().encodedPath();
                paths.add(path);
                if (path.equals("/api/project/" + ProjectManager.APP_PROJECT)) {
                    return new MockResponse().setBody("{\"data\":{\"id\":\"" + ProjectManager.APP_PROJECT + "\","
                            + "\"settings\":{\"enableBodycheck\":true}}}");
                }
                return new MockResponse().setBody("{\"data\":null}");
            }
        });
        server.start();
        new AuthDataStore(ApplicationProvider.getApplicationContext()).setBaseUrl(server.url("/").toString());
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(this);
        server.shutdown();
    }

    @Test
    public void forcedReloadBringsTheProjectSettingsIntoTheSession() throws Exception {
        AppInjector.get(JobManager.class).addJobInBackground(ProjectDataJob.create("main").withAds(true).withForce(true)
                .withProjects(false).build());

        assertTrue("no ProjectDataEvent", latch.await(10, TimeUnit.SECONDS));
        assertNull(received.error);
        assertNotNull(received.data);
        assertTrue(paths.toString(), paths.contains("/api/project/" + ProjectManager.APP_PROJECT));
        assertTrue(AppInjector.get(SessionState.class).enableBodycheck());
    }
}
