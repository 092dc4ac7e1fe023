/*
 * Builds PoiListJob through PoiRequest.Builder, points it at a PoiApi backed by a MockWebServer,
 * and checks the recorded request's query and the SearchPoiEvent the job posts. setUp starts a
 * fresh server per test and builds the api from its base URL, so each test queues its response
 * before calling onRun. The event is read right after onRun on the test thread, so it has to reach
 * the subscriber before onRun returns. The tests cover full filters, empty filters and a 500
 * answer.
 */
package de.lorletec.core.jobs.poi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.test.core.app.ApplicationProvider;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import app.api.ApiFactory;
import app.api.ApiRequestInterceptor;
import de.lorletec.core.api.interfaces.PoiApi;
import events.SearchPoiEvent;
import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The studio search the gym finder runs: the filters of the search reach the api as query
 * parameters, and the page comes back as a SearchPoiEvent (or its error).
 */
@RunWith(RobolectricTestRunner.class)
public class GymSearchJobTest {

    private MockWebServer server;
    private PoiApi api;
    /**
     * Last SearchPoiEvent posted; stays null until the job posts one.
     */
    private SearchPoiEvent received;

    @Subscribe
    public void onSearch(SearchPoiEvent event) {
        received = event;
    }

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        // ApiFactory gets the mock server's base URL, a plain OkHttpClient and Gson, and an
        // interceptor built with null arguments and de.
        api = new ApiFactory(ApplicationProvider.getApplicationContext(), server.url("/").toString(), new OkHttpClient(),
                new Gson(), new ApiRequestInterceptor(null, null, null, false, "de")).createService(PoiApi.class);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(this);
        server.shutdown();
    }

    /**
     * Sets each filter the test checks, with page from the argument and a limit of 50. The job's
     * api field is set by hand since nothing injects it here. The cast back to PoiRequest.Builder
     * is needed because the chained calls return a more general type.
     */
    private PoiListJob search(int page) {
        PoiRequest.Builder query = (PoiRequest.Builder) PoiRequest.create("ev-1")
                .withRelations("category,services", true)
                .page(page).limit(50).withFields("title,loc");
        query.withProject("prj::p1");
        query.onlyPremium(true).sortBy("title");
        query.beginFilter().field("title").value("Fit");
        // The point goes out as near with six decimals, latitude first: 52.5 and 13.25 become
        // 52.500000,13.250000.
        query.near(new LatLng(52.5, 13.25));
        // The radius is sent as the distance parameter.
        query.radius(5000);
        query.categories(Arrays.asList("cat::1", "cat::2"));
        query.countryCode("de");
        PoiListJob job = (PoiListJob) query.build();
        job.api = api;
        return job;
    }

    @Test
    public void filtersAreSentAndThePageArrives() throws Throwable {
        server.enqueue(new MockResponse().setBody("{\"data\":[{\"_id\":\"poi::1\",\"title\":\"Fit Eins\"},"
                + "{\"_id\":\"poi::2\",\"title\":\"Fit Zwei\"}]}"));

        search(2).onRun();

        // takeRequest waits up to five seconds and returns null if nothing arrived, which the next
        // line checks.
        RecordedRequest r = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(r);
        assertEquals("/api/poi", r.getRequestUrl().encodedPath());
        assertEquals("Fit", r.getRequestUrl().queryParameter("title"));
        assertEquals("52.500000,13.250000", r.getRequestUrl().queryParameter("near"));
        assertEquals("5000", r.getRequestUrl().queryParameter("distance"));
        assertEquals("cat::1,cat::2", r.getRequestUrl().queryParameter("category"));
        assertEquals("de", r.getRequestUrl().queryParameter("country"));
        assertEquals("prj::p1", r.getRequestUrl().queryParameter("project"));
        assertEquals("true", r.getRequestUrl().queryParameter("premium"));
        assertEquals("title", r.getRequestUrl().queryParameter("sort"));
        assertEquals("2", r.getRequestUrl().queryParameter("page"));
        assertEquals("50", r.getRequestUrl().queryParameter("limit"));
        assertEquals("title,loc", r.getRequestUrl().queryParameter("select"));
        assertEquals("category,services", r.getRequestUrl().queryParameter("include"));

        assertNotNull(received);
        assertFalse(received.hasError());
        // The event echoes the requested page 2 and the request id given to create.
        assertEquals(Integer.valueOf(2), received.page);
        assertEquals("ev-1", received.requestId);
        assertEquals(2, received.result.size());
        assertEquals("poi::2", received.result.get(1).getId());
    }

    @Test
    public void aSearchWithoutPlaceOrCategoriesSendsNeither() throws Throwable {
        server.enqueue(new MockResponse().setBody("{\"data\":[]}"));
        PoiListJob job = (PoiListJob) ((PoiRequest.Builder) PoiRequest.create("ev-2").page(1).limit(50)
                .withFields("title")).categories(null).services(Arrays.asList()).onlyPremium(false).build();
        job.api = api;

        job.onRun();

        RecordedRequest r = server.takeRequest(5, TimeUnit.SECONDS);
        assertNull(r.getRequestUrl().queryParameter("near"));
        assertNull(r.getRequestUrl().queryParameter("category"));
        assertNull(r.getRequestUrl().queryParameter("services"));
        assertNull(r.getRequestUrl().queryParameter("premium"));
        assertTrue(received.result.isEmpty());
    }

    @Test
    public void aFailedSearchArrivesAsError() throws Throwable {
        // A 500 response must still post an event, with hasError true and a null result.
        server.enqueue(new MockResponse().setResponseCode(500).setBody("{\"code\":500,\"message\":\"down\"}"));

        search(1).onRun();

        assertNotNull(received);
        assertTrue(received.hasError());
        assertNull(received.result);
    }
}
