/*
 * Verifies AppInjector's field injection: inject fills fields whose types the graph provides,
 * walking up through superclasses, and get returns the same app-wide instances. Screen covers the
 * three injection forms (a plain field, a dagger.Lazy and a javax Provider) plus a String the
 * graph does not know. Adapter extends Screen with a Context and a field already set to null.
 * InjectedJob shows that JobManager injects a job when it is added to the queue, before it runs.
 */
package app.di;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.Params;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import de.lorletec.core.settings.AppSettings;

/**
 * The app graph: what AppInjector fills into screens, adapters and queued jobs.
 */
@RunWith(RobolectricTestRunner.class)
public class AppInjectorTest {

    /**
     * Holds one field for each injection form. title is a String the graph cannot supply, so the
     * first test expects it to stay null.
     */
    static class Screen {
        AppSettings settings;
        dagger.Lazy<Gson> gson;
        javax.inject.Provider<EventBus> bus;
        String title;
    }

    static class Adapter extends Screen {
        Context context;
        /**
         * Explicitly initialised to null. inject treats null as unset and fills it with the same
         * AppSettings instance as the inherited settings field.
         */
        AppSettings own = null;
    }

    static class InjectedJob extends Job {
        AppSettings settings;

        InjectedJob() {
            // Params(1) sets the job priority to 1. The job does nothing when it runs, because
            // only the injection done on adding it is checked.
            super(new Params(1));
        }

        @Override public void onAdded() { }
        @Override public void onRun() { }
        @Override protected void onCancel(int cancelReason, Throwable throwable) { }
        @Override protected com.birbit.android.jobqueue.RetryConstraint shouldReRunOnThrowable(Throwable t, int runCount, int maxRunCount) {
            return com.birbit.android.jobqueue.RetryConstraint.CANCEL;
        }
    }

    @Test
    public void fillsGraphFieldsOfTheWholeClassChainWithAppWideInstances() {
        Adapter a = new Adapter();
        AppInjector.inject(a, ApplicationProvider.getApplicationContext());

        assertSame(AppInjector.get(AppSettings.class), a.settings);
        // Two different fields receive one object, so the graph hands out a single shared
        // AppSettings instance.
        assertSame(a.settings, a.own);
        assertSame(AppInjector.get(Gson.class), a.gson.get());
        // The Provider resolves to EventBus.getDefault(), the process-wide bus, rather than a new
        // instance.
        assertSame(EventBus.getDefault(), a.bus.get());
        assertSame(ApplicationProvider.getApplicationContext(), a.context);
        assertNull("not in the graph", a.title);
    }

    @Test
    public void keepsFieldsThatAreAlreadySet() {
        Screen s = new Screen();
        s.title = "x";
        AppSettings mine = new AppSettings(ApplicationProvider.getApplicationContext());
        s.settings = mine;
        // This overload takes no Context. A field that is already non-null, such as settings, is
        // left alone, and the unknown title keeps its value.
        AppInjector.inject(s);
        assertSame(mine, s.settings);
        assertEquals("x", s.title);
    }

    @Test
    public void jobsGetTheirFieldsWhenQueued() throws Exception {
        JobManager jobManager = AppInjector.get(JobManager.class);
        InjectedJob job = new InjectedJob();
        CountDownLatch added = new CountDownLatch(1);
        // The callback runs once the job has been added. The latch waits up to 10 s, so injection
        // has happened before the fields are asserted.
        jobManager.addJobInBackground(job, added::countDown);
        assertTrue(added.await(10, TimeUnit.SECONDS));
        assertNotNull(job.settings);
        assertSame(AppInjector.get(AppSettings.class), job.settings);
    }
}
