/*
 * Builds a Retrofit ProfileApi over a fresh MockWebServer for each test, with the project's JSON
 * converter, its call adapters and ApiRequestInterceptor. Each test then checks what the server
 * received and what the call returned or threw. The tests cover the answer envelope with its HTTP
 * code, the token and language headers, error bodies turned into ApiException, a cut-off body on a
 * request tagged with CacheTag, UTC date handling, and the project moving into the query when
 * there is no token.
 */
package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import app.api.adapters.JsonCallAdapterFactory;
import app.api.adapters.JsonResultAdapterFactory;
import app.api.cache.CacheTag;
import app.converters.JsonConverterFactory;
import de.lorletec.api.ApiException;
import de.lorletec.core.api.gson.DefaultGson;
import de.lorletec.core.api.interfaces.ProfileApi;
import de.lorletec.core.model.user.Profile;
import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import response.ApiResponse;
import retrofit2.Retrofit;

/**
 * The api stack the network jobs run on: the request interceptor, the answer envelope and the
 * error rules, against a local MockWebServer.
 */
public class ApiStackTest {

    private MockWebServer server;
    private ProfileApi api;
    private ApiRequestInterceptor interceptor;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        Gson gson = new Gson();
        // The token "token-1" and the language "de" are the values later assertions expect in the
        // x-access-token and x-lang headers.
        interceptor = new ApiRequestInterceptor("token-1", "prj::p1", null, false, "de");
        // Retrofit tries the call adapter factories in the order added, so JsonCallAdapterFactory
        // gets the first chance at each return type.
        api = new Retrofit.Builder()
                .baseUrl(server.url("/"))
                .addConverterFactory(JsonConverterFactory.create(gson))
                .addCallAdapterFactory(JsonCallAdapterFactory.create(gson))
                .addCallAdapterFactory(JsonResultAdapterFactory.create(gson))
                .client(new OkHttpClient.Builder().addInterceptor(interceptor).build())
                .build()
                .create(ProfileApi.class);
    }

    @After
    public void tearDown() throws Exception {
        // Shutting down after each test frees the port and drops any unread queued answers.
        server.shutdown();
    }

    @Test
    public void answerEnvelopeIsReadAndRequestCarriesTokenAndLanguage() throws Exception {
        // The body is the envelope: the object under data and a total under count.
        server.enqueue(new MockResponse().setBody("{\"data\":{\"_id\":\"pro::1\",\"username\":\"anna\"},\"count\":1}"));

        // The method returns ApiResponse directly, so the adapter runs the call synchronously.
        ApiResponse<Profile> r = api.getProfile("pro::1", "username", null, null, null);

        assertEquals("pro::1", r.data.getId());
        assertEquals("anna", r.data.getUsername());
        assertEquals(Integer.valueOf(1), r.count);
        assertEquals(200, r.httpCode);
        RecordedRequest req = server.takeRequest();
        assertEquals("token-1", req.getHeader("x-access-token"));
        assertEquals("de", req.getHeader("x-lang"));
        // Null arguments add no query parameters, so only select=username appears.
        assertEquals("/api/profile/pro::1?select=username", req.getPath());
    }

    @Test
    public void failedAnswerThrowsApiExceptionWithCodes() {
        // The status gives httpCode, and the JSON body gives code and message.
        server.enqueue(new MockResponse().setResponseCode(401).setBody("{\"code\":4400,\"message\":\"expired\"}"));

        try {
            api.getProfile("pro::1", null, null, null, null);
            fail("expected ApiException");
        } catch (ApiException e) {
            assertEquals(401, e.error.httpCode);
            assertEquals(4400, e.error.code);
            assertEquals("expired", e.getMessage());
        }
    }

    @Test
    public void brokenBodyOfACachedAnswerThrowsApiException() {
        // The connection drops while the body is being read, so the headers arrive and reading the
        // body fails with an IOException.
        server.enqueue(new MockResponse().setBody("{\"data\":{\"_id\":\"pro::1\",\"username\":\"anna\"}}")
                .setSocketPolicy(SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY));
        Gson gson = new Gson();
        // A separate api without JsonResultAdapterFactory. Application interceptors run in the
        // order added, so the CacheTag is attached before ApiRequestInterceptor sees the request.
        ProfileApi cachingApi = new Retrofit.Builder()
                .baseUrl(server.url("/"))
                .addConverterFactory(JsonConverterFactory.create(gson))
                .addCallAdapterFactory(JsonCallAdapterFactory.create(gson))
                .client(new OkHttpClient.Builder()
                        .addInterceptor(chain -> chain.proceed(chain.request().newBuilder().tag(CacheTag.class, new CacheTag()).build()))
                        .addInterceptor(interceptor).build())
                .build()
                .create(ProfileApi.class);

        try {
            cachingApi.getProfile("pro::1", null, null, null, null);
            fail("expected ApiException");
        } catch (ApiException e) {
            // The IOException arrives wrapped as the cause of an ApiException, not thrown on its
            // own.
            assertTrue(e.getCause() instanceof java.io.IOException);
        }
    }

    @Test
    public void apiDatesAreUtcInstantsInAnyDeviceZone() {
        java.util.TimeZone zone = java.util.TimeZone.getDefault();
        // A non-UTC default zone shows that parsing and formatting do not depend on the device
        // zone; the finally block restores the old zone so other tests are unaffected.
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("Europe/Berlin"));
        try {
            Gson gson = DefaultGson.build();
            java.util.Date date = new java.util.Date(java.time.Instant.parse("2030-01-07T19:30:00Z").toEpochMilli());
            assertEquals(date, gson.fromJson("\"2030-01-07T19:30:00.000Z\"", java.util.Date.class));
            // Writing the date gives milliseconds and a Z suffix, the same text it was read from.
            assertEquals("\"2030-01-07T19:30:00.000Z\"", gson.toJson(date));
        } finally {
            java.util.TimeZone.setDefault(zone);
        }
    }

    @Test
    public void withoutTokenTheProjectGoesIntoTheQuery() throws Exception {
        // reset clears the token, as the missing header below shows, and the project is then set
        // again.
        interceptor.reset();
        interceptor.setProject("prj::p2");
        // A 204 answer has no body, so data stays null.
        server.enqueue(new MockResponse().setResponseCode(204));

        ApiResponse<Void> r = api.syncWithRalvanex();

        assertNull(r.data);
        RecordedRequest req = server.takeRequest();
        assertNull(req.getHeader("x-access-token"));
        assertEquals("/api/ralvanex/sync", req.getRequestUrl().encodedPath());
        // With no token, the project is sent as a query parameter.
        assertEquals("prj::p2", req.getRequestUrl().queryParameter("project"));
    }
}
