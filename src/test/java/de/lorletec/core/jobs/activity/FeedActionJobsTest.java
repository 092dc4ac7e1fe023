/*
 * Puts feed action jobs on the injected JobManager, then checks the result events on EventBus and
 * the state the TestBackend server keeps. The test registers itself on EventBus before each test
 * and unregisters after. Its two subscribers catch UserActivityRequest results of like and edit
 * jobs and ActionRequest results of unlike and delete jobs. Each test waits until the matching
 * field is set, then compares request id, body and target with what it sent and reads likes, posts
 * or comments back from the server.
 */
package de.lorletec.core.jobs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.JobManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.di.AppInjector;
import app.request2.ActionRequest;
import app.request2.UserActivityRequest;
import backend.TestBackend;
import content.ActivityAction;
import content.ContentType;
import de.lorletec.core.api.interfaces.ActivityApi;
import de.lorletec.core.jobs.BaseRequestBuilder;
import de.lorletec.core.jobs.JobParamsFactory;
import de.lorletec.core.jobs.SerializableJobParams;
import de.lorletec.core.model.useractivity.UserActivity;

/**
 * The feed's actions on a post (like, unlike, delete from the menu, edit) as the stream sends
 * them: put on the JobManager, kept by the back end stand-in, and the result event the stream matches by its request id.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedActionJobsTest {

    /**
     * Post that the like, unlike and failure tests target.
     */
    private static final String POST = "a00000000000000000000001";
    @Rule
    public TestBackend backend = new TestBackend();
    /**
     * Set by onCreated; both fields start null in every test because JUnit builds a new instance
     * per test method, which is what lets waitFor use non-null as the signal.
     */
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
    public void setUp() {
        assertTrue(backend.login());
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * addJobInBackground queues the job and returns at once, so every test waits for its event
     * afterwards.
     */
    private void run(Job job) {
        AppInjector.get(JobManager.class).addJobInBackground(job);
    }

    /**
     * Like activities on the server filtered by this post as target.
     */
    private String likes() {
        return backend.get("api/activities?activity_type=like&target=" + POST);
    }

    /** Anna's post as the app reads it. */
    private UserActivity post() {
        // Reads the post through ActivityApi with both optional arguments null; the like count and
        // is_liked are taken from this fresh read.
        return AppInjector.get(ActivityApi.class).getActivity(POST, null, null).data;
    }

    @Test
    public void aLikeIsCreatedOnThePostAndComesBackUnderItsRequestId() {
        run(new ActivityJob(ContentType.ACTIVITY, POST, ActivityAction.LIKE, "req-like"));
        TestBackend.waitFor("like answered", () -> created != null);

        assertFalse(created.hasError());
        assertEquals("req-like", created.requestId);
        assertEquals(ActivityAction.LIKE, created.body);
        assertEquals(POST, created.targetId);
        // The id the event carries must appear as an _id in the server's like list, which ties the
        // event to the stored like.
        assertTrue(likes(), likes().contains("\"_id\":\"" + created.data.getId() + "\""));
        assertEquals(3, post().act_lke_count); // the seed's two and the member's, who likes it
        assertTrue(post().is_liked);
    }

    @Test
    public void anUnlikeRemovesTheOwnLikeOfThePost() {
        run(new ActivityJob(ContentType.ACTIVITY, POST, ActivityAction.LIKE, "req-like"));
        // The like must finish first so the unlike has a like to remove; created then supplies
        // that like's id.
        TestBackend.waitFor("liked", () -> created != null);

        run(new UnlikeActivityJob(ContentType.ACTIVITY, POST, ActivityAction.LIKE, "req-unlike"));
        TestBackend.waitFor("unlike answered", () -> undone != null);

        assertEquals("req-unlike", undone.requestId);
        assertEquals(ActivityAction.LIKE, undone.body);
        // After the unlike the like's id is gone, and the count drops back to the two the post had
        // before.
        assertFalse(likes(), likes().contains(created.data.getId()));
        assertEquals(2, post().act_lke_count);
        assertFalse(post().is_liked);
    }

    @Test
    public void aDeleteFromTheMenuDeletesTheCommentAndNamesItsLevel() {
        // Builds the delete through the builder with the action name Delete_Global, marking the
        // target a comment at level 1.
        BaseRequestBuilder builder = UnlikeActivityJob.builder("Delete_Global").contentType(ContentType.ACTIVITY)
                .isComment(true).commentLevel(1).id("a00000000000000000000003");
        // Passes the builder as its own params; the ActionRequest's params are read back below as
        // UnlikeActivityJob.Event to check id, comment flag and level.
        builder.params(builder);
        run(builder.build());
        TestBackend.waitFor("delete answered", () -> undone != null);

        UnlikeActivityJob.Event params = (UnlikeActivityJob.Event) undone.params;
        assertEquals("a00000000000000000000003", params.targetId);
        assertTrue(params.isComment);
        assertEquals(1, params.commentLevel);
        assertFalse(backend.get("api/activities").contains("\"_id\":\"a00000000000000000000003\""));
    }

    @Test
    public void anEditPatchesTheTextOfThePost() {
        // An edit goes through ActivityJob with patch(true), and its answer also arrives as a
        // UserActivityRequest.
        run(JobParamsFactory.create(ActivityJob.class, "req-edit").id("a00000000000000000000002").patch(true)
                .comment("new text").build());
        TestBackend.waitFor("edit answered", () -> created != null);

        assertEquals("req-edit", created.requestId);
        assertTrue(backend.get("api/activities/a00000000000000000000002").contains("\"body_str\":\"new text\""));
    }

    @Test
    public void anEditWithANewImageSendsTheImageWithItsSize() {
        // cachedImageSize gives the width and height the patch sends with the image; the stored
        // photo must come back as 640 by 480.
        SerializableJobParams edit = JobParamsFactory.create(ActivityJob.class, "req-edit").id("a00000000000000000000002")
                .patch(true).cachedImageSize(640, 480);
        edit.mediaUrl = "http://127.0.0.1/media/1"; // as the upload sets it
        run(edit.build());
        TestBackend.waitFor("edit answered", () -> created != null);

        // The error text is passed as the assertion message, so a failure shows what went wrong.
        assertFalse(String.valueOf(created.error), created.hasError());
        UserActivity.MediaImage photo = AppInjector.get(ActivityApi.class).getActivity("a00000000000000000000002", null, null).data.media.photo;
        assertEquals("http://127.0.0.1/media/1", photo.imageUrl);
        assertEquals(640, photo.width);
        assertEquals(480, photo.height);
    }

    @Test
    public void aFailedLikeArrivesAsAnErrorForItsRequest() {
        backend.server.stop(); // the server is gone
        run(new ActivityJob(ContentType.ACTIVITY, POST, ActivityAction.LIKE, "req-fail"));
        // Even with the server stopped the like job posts a UserActivityRequest, so the wait ends;
        // it must carry the error plus the request id and body the stream matches on.
        TestBackend.waitFor("like answered", () -> created != null);

        assertNotNull(created);
        assertTrue(created.hasError());
        assertEquals("req-fail", created.requestId);
        assertEquals(ActivityAction.LIKE, created.body);
    }
}
