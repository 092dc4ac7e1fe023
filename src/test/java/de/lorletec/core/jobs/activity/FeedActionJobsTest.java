package de.lorletec.core.jobs.activity;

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

import java.util.concurrent.TimeUnit;

import app.api.ApiFactory;
import app.api.ApiRequestInterceptor;
import app.request2.ActionRequest;
import app.request2.UserActivityRequest;
import content.ActivityAction;
import content.ContentType;
import de.lorletec.core.api.interfaces.ActivityApi;
import de.lorletec.core.jobs.BaseRequestBuilder;
import de.lorletec.core.jobs.JobParamsFactory;
import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The feed's actions on a post (like, unlike, delete from the menu, edit) as the stream sends
 * them: the api call each makes and the result event the stream matches by its request id.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedActionJobsTest {

    private MockWebServer server;
    private ActivityApi api;
    private UserActivityRequest created;
    private ActionRequest undone;

    @Subscribe
    public void onCreated(UserActivityRequest event) {
        created = event;
    }

    @Subscribe
    public void onUndone(ActionRequest event) {
        undone = event;
    }

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        api = new ApiFactory(ApplicationProvider.getApplicationContext(), server.url("/").toString(), new OkHttpClient(),
                new Gson(), new ApiRequestInterceptor(null, null, null, false, "de")).createService(ActivityApi.class);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(this);
        server.shutdown();
    }

    @Test
    public void aLikeIsCreatedOnThePostAndComesBackUnderItsRequestId() throws Throwable {
        server.enqueue(new MockResponse().setBody("{\"data\":{\"_id\":\"act::like\"}}"));
        ActivityJob job = new ActivityJob(ContentType.ACTIVITY, "act::post", ActivityAction.LIKE, "req-like");
        job.api = api;

        job.onRun();

        RecordedRequest r = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("POST", r.getMethod());
        assertEquals("/api/activities", r.getRequestUrl().encodedPath());
        String body = r.getBody().readUtf8();
        assertTrue(body, body.contains("\"activity_type\":\"like\""));
        assertTrue(body, body.contains("\"target\":\"act::post\""));
        assertNotNull(created);
        assertFalse(created.hasError());
        assertEquals("req-like", created.requestId);
        assertEquals(ActivityAction.LIKE, created.body);
        assertEquals("act::post", created.targetId);
        assertEquals("act::like", created.data.getId());
    }

    @Test
    public void anUnlikeRemovesTheOwnLikeOfThePost() throws Throwable {
        server.enqueue(new MockResponse().setResponseCode(204));
        UnlikeActivityJob job = new UnlikeActivityJob(ContentType.ACTIVITY, "act::post", ActivityAction.LIKE, "req-unlike");
        job.api = api;

        job.onRun();

        RecordedRequest r = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("DELETE", r.getMethod());
        assertEquals("/api/activities", r.getRequestUrl().encodedPath());
        assertEquals("like", r.getRequestUrl().queryParameter("activity_type"));
        assertEquals("act::post", r.getRequestUrl().queryParameter("target"));
        assertEquals("req-unlike", undone.requestId);
        assertEquals(ActivityAction.LIKE, undone.body);
    }

    @Test
    public void aDeleteFromTheMenuDeletesTheCommentAndNamesItsLevel() throws Throwable {
        server.enqueue(new MockResponse().setResponseCode(204));
        BaseRequestBuilder builder = UnlikeActivityJob.builder("Delete_Global").contentType(ContentType.ACTIVITY)
                .isComment(true).commentLevel(1).id("act::comment");
        builder.params(builder);
        UnlikeActivityJob job = (UnlikeActivityJob) builder.build();
        job.api = api;

        job.onRun();

        RecordedRequest r = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("DELETE", r.getMethod());
        assertEquals("/api/activities/act::comment", r.getRequestUrl().encodedPath());
        UnlikeActivityJob.Event params = (UnlikeActivityJob.Event) undone.params;
        assertEquals("act::comment", params.targetId);
        assertTrue(params.isComment);
        assertEquals(1, params.commentLevel);
    }

    @Test
    public void anEditPatchesTheTextOfThePost() throws Throwable {
        server.enqueue(new MockResponse().setBody("{\"data\":{\"_id\":\"act::post\",\"body\":\"new text\"}}"));
        ActivityJob job = (ActivityJob) JobParamsFactory.create(ActivityJob.class, "req-edit").id("act::post").patch(true)
                .comment("new text").build();
        job.api = api;
        job.gson = new Gson();

        job.onRun();

        RecordedRequest r = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("PATCH", r.getMethod());
        assertEquals("/api/activities/act::post", r.getRequestUrl().encodedPath());
        String body = r.getBody().readUtf8();
        assertTrue(body, body.contains("body_str") && body.contains("new text"));
        assertEquals("req-edit", created.requestId);
    }

    @Test
    public void aFailedLikeArrivesAsAnErrorForItsRequest() throws Throwable {
        server.enqueue(new MockResponse().setResponseCode(500).setBody("{\"code\":500,\"message\":\"down\"}"));
        ActivityJob job = new ActivityJob(ContentType.ACTIVITY, "act::post", ActivityAction.LIKE, "req-fail");
        job.api = api;

        job.onRun();

        assertNotNull(created);
        assertTrue(created.hasError());
        assertEquals("req-fail", created.requestId);
        assertEquals(ActivityAction.LIKE, created.body);
    }
}
