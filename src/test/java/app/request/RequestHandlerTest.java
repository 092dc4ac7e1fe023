package app.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.di.AppInjector;
import content.ContentSection;
import de.lorletec.core.db.model.CategoryDB;
import de.lorletec.core.db.model.Country;
import de.lorletec.core.settings.AuthDataStore;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The lists the screens ask the request handler for (studio categories of the gym finder, the
 * country list of the profile editor): loaded once, stored, then served from the database.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestHandlerTest {

    private MockWebServer server;
    private RequestHandler handler;

    static class Result<T> implements RequestHandler.ResultCallback<T> {
        final List<T> results = new ArrayList<>();
        final List<Boolean> fromJob = new ArrayList<>();

        @Override
        public void onResult(T result, int count, boolean job) {
            results.add(result);
            fromJob.add(job);
        }
    }

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        // EventBus.getDefault() outlives a test; its main-thread poster stays blocked when an earlier
        // test ended with a delivery still queued on the (then reset) main looper. Start a new one.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        Context ctx = ApplicationProvider.getApplicationContext();
        new AuthDataStore(ctx).setBaseUrl(server.url("/").toString());
        handler = AppInjector.get(RequestHandler.class);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private static void waitFor(Result<?> r, int count) throws InterruptedException {
        for (int i = 0; i < 200 && r.results.size() < count; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertEquals(count, r.results.size());
    }

    @Test
    public void studioCategoriesAreLoadedOnceAndThenServedFromTheDatabase() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"data\":[{\"_id\":\"cat::1\",\"title\":\"Yoga\"},"
                + "{\"_id\":\"cat::2\",\"title\":\"Spinning\"}]}"));
        Result<List<CategoryDB>> first = new Result<>();

        handler.loadPoiCategories(ApplicationProvider.getApplicationContext().getResources(), first);
        waitFor(first, 1);

        assertTrue("from the job", first.fromJob.get(0));
        assertEquals("Yoga", first.results.get(0).get(0).getTitle());
        RecordedRequest r = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/api/categories", r.getRequestUrl().encodedPath());
        assertEquals("poi", r.getRequestUrl().queryParameter("sections"));
        assertNotNull(r.getRequestUrl().queryParameter("select"));
        assertEquals(2, CategoryDB.load(ContentSection.poi).size());

        Result<List<CategoryDB>> second = new Result<>();
        handler.loadPoiCategories(ApplicationProvider.getApplicationContext().getResources(), second);

        assertEquals("stored list, right away", 1, second.results.size());
        assertFalse(second.fromJob.get(0));
        assertEquals(2, second.results.get(0).size());
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void countriesAreLoadedSortedAndNamelessOnesShowTheirCode() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"data\":[{\"code\":\"de\",\"name\":\"Germany\"},"
                + "{\"code\":\"at\",\"name\":\"Austria\"},{\"code\":\"zz\"}]}"));
        Result<List<Country>> result = new Result<>();

        handler.loadCountries(true, false, result);
        waitFor(result, 1);

        List<Country> countries = result.results.get(0);
        assertEquals("Austria", countries.get(0).name);
        assertEquals("Germany", countries.get(1).name);
        assertEquals("zz", countries.get(2).name);
        assertEquals(3, app.projectstate.ListUtils.getSavedCountries().size());
    }
}
