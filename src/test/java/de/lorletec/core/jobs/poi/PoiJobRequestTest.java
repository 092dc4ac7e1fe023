/*
 * Drives PoiJobRequest directly, without the job queue. Each test queues one canned answer on a
 * MockWebServer, builds a job with the builder and swaps in a PoiApi that points at that server.
 * It then calls onRun on the test thread and checks both the recorded HTTP request and the
 * PoiJobEvent caught by the subscriber. setUp builds the API and registers on the default EventBus
 * before any test runs, and tearDown unregisters and stops the server so no event reaches a later
 * test. The checks on received follow onRun directly, so they rely on the event being posted
 * before onRun returns.
 */
package de.lorletec.core.jobs.poi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.concurrent.TimeUnit;

import app.api.ApiFactory;
import app.api.ApiRequestInterceptor;
import de.lorletec.core.api.interfaces.PoiApi;
import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Studio (Lucy) sign-in jobs: type 1 fetches the URL of the studio's login page, type 2 registers the user
 * at the studio; the result reaches the screen as a PoiJobEvent for its event id.
 */
@RunWith(RobolectricTestRunner.class)
public class PoiJobRequestTest {

    /**
     * A new server is made for each test, and it hands out the enqueued answers in enqueue order,
     * one per request.
     */
    private MockWebServer server;
    private PoiApi api;
    /**
     * Holds the last PoiJobEvent delivered. JUnit makes a new instance per test, so it starts null
     * and stays null if the job posts nothing.
     */
    private PoiJobRequest.PoiJobEvent received;

    /**
     * EventBus delivers on the posting thread by default, so onRun's post sets received before
     * onRun returns.
     */
    @Subscribe
    public void onEvent(PoiJobRequest.PoiJobEvent event) {
        received = event;
    }

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        // server.url("/") is the server root, so the paths asserted below are the full request
        // paths the API builds under it.
        api = new ApiFactory(ApplicationProvider.getApplicationContext(), server.url("/").toString(), new OkHttpClient(),
                new Gson(), new ApiRequestInterceptor(null, null, null, false, "de")).createService(PoiApi.class);
        // Registration must happen before onRun, or the posted event finds no subscriber and
        // received stays null.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(this);
        server.shutdown();
    }

    @Test
    public void studioLoginPageUrlReachesTheScreen() throws Throwable {
        // The job's result is the inner string of the "data" field, as the assertion on
        // received.result checks.
        server.enqueue(new MockResponse().setBody("{\"data\":\"https://studio.example/luci/login?c=1\"}"));
        // Type 1 selects the login-page request, a GET to ".../luci-login" for the given poi id.
        PoiJobRequest job = PoiJobRequest.create("ev-lucy").setType(1).setPoiId("poi::7").build();
        // The API is assigned by hand because no job queue injects it in this test.
        job.poiApi = api;

        job.onRun();

        // takeRequest returns null if nothing arrives within 5 seconds, and the next line then
        // fails the test.
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("GET", request.getMethod());
        // The poi id is put into the path as given, so "poi::7" yields
        // "/api/poi/poi::7/luci-login".
        assertEquals("/api/poi/poi::7/luci-login", request.getPath());
        assertNotNull(received);
        assertEquals(1, received.jobType);
        assertTrue(received.isFor("ev-lucy"));
        assertFalse(received.hasError());
        assertEquals("https://studio.example/luci/login?c=1", received.result);
    }

    @Test
    public void memberRegistrationSendsTheFormOfTheStudio() throws Throwable {
        server.enqueue(new MockResponse().setBody("{\"data\":\"member::1\"}"));
        // Type 2 selects registration. The value given to setName is sent as member_id (see the
        // body checks below), and the birth date's month is zero-based in GregorianCalendar.
        PoiJobRequest job = PoiJobRequest.create("ev-reg").setType(2).setPoiId("poi::7").setName("M-1001")
                .setEmail("anna@example.com").setBirthDate(new GregorianCalendar(1990, Calendar.MARCH, 4).getTime())
                .setConsent(true).build();
        job.poiApi = api;

        job.onRun();

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("POST", request.getMethod());
        assertEquals("/api/poi/poi::7/luci-register", request.getPath());
        String body = request.getBody().readUtf8();
        assertTrue(body, body.contains("\"poi\":\"poi::7\""));
        assertTrue(body, body.contains("\"member_id\":\"M-1001\""));
        assertTrue(body, body.contains("\"email\":\"anna@example.com\""));
        // The date built from (1990, MARCH, 4) goes out as "1990-03-04", so the job formats birth
        // dates as year-month-day.
        assertTrue(body, body.contains("\"birthdate\":\"1990-03-04\""));
        // setConsent(true) is sent as the boolean is_confirm.
        assertTrue(body, body.contains("\"is_confirm\":true"));
        // There is no null check here; if no event was posted, reading jobType throws and fails
        // the test.
        assertEquals(2, received.jobType);
        assertEquals("member::1", received.result);
    }

    @Test
    public void refusedRegistrationIsAnErrorEvent() throws Throwable {
        // A 400 answer with a code and message body must become an error event, not an exception
        // out of onRun.
        server.enqueue(new MockResponse().setResponseCode(400).setBody("{\"code\":4001,\"message\":\"member unknown\"}"));
        // Only the name is set, with no email, birth date or consent, and the job still sends its
        // request and reports the outcome.
        PoiJobRequest job = PoiJobRequest.create("ev-reg").setType(2).setPoiId("poi::7").setName("x").build();
        job.poiApi = api;

        job.onRun();

        assertNotNull(received);
        assertTrue(received.hasError());
        assertEquals(2, received.jobType);
    }
}
