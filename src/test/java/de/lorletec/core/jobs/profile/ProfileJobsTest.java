/*
 * Runs the profile jobs the screens queue through the JobManager from AppInjector and waits for
 * each one's result event on the default EventBus. setUp writes the MockWebServer URL as the base
 * URL through AuthDataStore, and the jobs' requests arrive there. run stores the wanted event
 * class and a fresh one-count latch, queues the job and blocks up to ten seconds, and onEvent
 * releases the latch only for an event of that class. Each test checks the event's data or error,
 * together with the request the job sent or the state it kept in SessionState.
 */
package de.lorletec.core.jobs.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.test.core.app.ApplicationProvider;

import com.birbit.android.jobqueue.Job;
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
import app.model.StreamType;
import app.di.AppInjector;
import app.request.BaseRequest;
import conversationevents.ConversationCreatedEvent;
import de.lorletec.core.settings.AuthDataStore;
import events.GetProfilesEvent;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import profileevents.BlockUserRequest;

/**
 * The profile jobs the screens queue (partner search, blocking, train-together list, chat start,
 * notification badge: UserActivityJobTest on the back end stand-in), run by the app's job queue against a local
 * server whose answers are the real server's (query parameters, blocked-ids list, 409 duplicate).
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

    private MockWebServer server;
    private CountDownLatch latch;
    private BaseRequest<?> received;
    private Class<?> expected;

    @Subscribe
    public void onEvent(BaseRequest<?> event) {
        if (expected != null && expected.isInstance(event)) {
            received = event;
            latch.countDown();
        }
    }

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        new AuthDataStore(ApplicationProvider.getApplicationContext()).setBaseUrl(server.url("/").toString());
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(this);
        server.shutdown();
    }

    @SuppressWarnings("unchecked")
    private <E extends BaseRequest<?>> E run(Job job, Class<E> eventClass) throws InterruptedException {
        latch = new CountDownLatch(1);
        expected = eventClass;
        AppInjector.get(JobManager.class).addJobInBackground(job);
        assertTrue("no " + eventClass.getSimpleName(), latch.await(10, TimeUnit.SECONDS));
        // The cast holds because onEvent stores only instances of the class given to this call.
        return (E) received;
    }

    @Test
    public void partnerSearchSendsTheFiltersAndPostsTheProfiles() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"data\":[{\"_id\":\"pro::1\",\"username\":\"anna\"}],\"count\":1}"));

        // Name and sport pass through as query values. The job adds sort=username without it being
        // set, and PAGE_SIZE goes out as the limit "12".
        GetProfilesEvent event = run(SearchProfilesJob.newParams("search").setName("an").setSport("run")
                .setPage(1).setLimit(SearchProfilesJob.PAGE_SIZE).build(), GetProfilesEvent.class);

        assertNull(event.error);
        assertEquals("anna", event.data.get(0).getUsername());
        RecordedRequest r = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("an", r.getRequestUrl().queryParameter("name"));
        assertEquals("run", r.getRequestUrl().queryParameter("sport"));
        assertEquals("username", r.getRequestUrl().queryParameter("sort"));
        assertEquals("12", r.getRequestUrl().queryParameter("limit"));
    }

    @Test
    public void theCallbackOfTheParamsGetsTheResult() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"data\":[{\"_id\":\"pro::1\",\"username\":\"anna\"}],\"count\":1}"));
        List<Object> results = new CopyOnWriteArrayList<>();
        SearchProfilesJob.SearchProfilesParams params = SearchProfilesJob.newParams("search");
        // A callback set on the params receives the same list that the event carries as its data.
        params.callback = results::add;

        GetProfilesEvent event = run(params.build(), GetProfilesEvent.class);

        assertEquals(1, results.size());
        assertEquals(event.data, results.get(0));
    }

    @Test
    public void blockingStoresAllBlockedProfilesOfTheAnswer() throws Exception {
        // The answer lists both "pro::2" and "pro::3", and the session's profile then blocks both,
        // not only the one requested.
        server.enqueue(new MockResponse().setBody("{\"data\":[\"pro::2\",\"pro::3\"]}"));

        BlockUserRequest event = run(new BlockUserJob("pro::3", "feed"), BlockUserRequest.class);

        assertNull(event.error);
        assertEquals("POST", server.takeRequest(5, TimeUnit.SECONDS).getMethod());
        SessionState session = AppInjector.get(SessionState.class);
        assertTrue(session.getUserProfile().isBlocking("pro::2"));
        assertTrue(session.getUserProfile().isBlocking("pro::3"));
    }

    @Test
    public void theRelationsOfTheChosenTypeAreLoaded() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"data\":[{\"_id\":\"pro::2\",\"username\":\"ben\"}]}"));

        // The relation type decides the last path segment, so FOLLOWING requests ".../following".
        GetProfilesEvent event = run(RelationsListJob.builder("rel").type(StreamType.FOLLOWING).profileId("pro::1").build(),
                GetProfilesEvent.class);

        assertNull(event.error);
        assertEquals("ben", event.data.get(0).getUsername());
        List<String> path = server.takeRequest(5, TimeUnit.SECONDS).getRequestUrl().pathSegments();
        assertEquals("following", path.get(path.size() - 1));
    }

    @Test
    public void trainTogetherListShowsTheOtherProfileWithImagesFirst() throws Exception {
        // The answer's first entry has the current user as profile and "pro::a" as target, and the
        // second has "pro::b", with a thumbnail, as profile. The job keeps the other side of each
        // entry.
        String me = AppInjector.get(SessionState.class).getUserId();
        server.enqueue(new MockResponse().setBody("{\"data\":["
                + "{\"status\":\"pending\",\"profile\":{\"_id\":\"" + me + "\"},\"target\":{\"_id\":\"pro::a\"}},"
                + "{\"status\":\"pending\",\"profile\":{\"_id\":\"pro::b\",\"media\":{\"thumb\":{\"url\":\"u\"}}},"
                + "\"target\":{\"_id\":\"" + me + "\"}}]}"));

        ProfileTrainTogetherJob.TrainTogetherLoader event = run(ProfileTrainTogetherJob.createParams("tt").setMode(4)
                .setStatus("pending,accept").setSortResults().build(), ProfileTrainTogetherJob.TrainTogetherLoader.class);

        assertNull(event.error);
        assertEquals(2, event.data.profiles.size());
        // setSortResults puts the profile with an image ("pro::b") before the one without
        // ("pro::a").
        assertEquals("pro::b", event.data.profiles.get(0).getId());
        assertEquals("pro::a", event.data.profiles.get(1).getId());
        // The status string is sent unchanged as the status query value.
        assertEquals("pending,accept", server.takeRequest(5, TimeUnit.SECONDS).getRequestUrl().queryParameter("status"));
    }

    @Test
    public void startingAChatThatExistsOpensTheExistingConversation() throws Exception {
        // A 409 whose duplicates name an existing conversation is turned into success with that
        // conversation's id. The request count shows no second request is made.
        server.enqueue(new MockResponse().setResponseCode(409)
                .setBody("{\"code\":4301,\"message\":\"exists\",\"duplicates\":{\"conversation\":\"cnv::7\"}}"));

        ConversationCreatedEvent event = run(StartConversationJob.createParams("chat").setMessage("hi").build(),
                ConversationCreatedEvent.class);

        assertNull(event.error);
        assertEquals("cnv::7", event.data.getId());
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void otherChatErrorsReachTheScreen() throws Exception {
        // Any other error answer reaches the event with its code, here 4000.
        server.enqueue(new MockResponse().setResponseCode(400).setBody("{\"code\":4000,\"message\":\"bad\"}"));

        ConversationCreatedEvent event = run(StartConversationJob.createParams("chat").setMessage("hi").build(),
                ConversationCreatedEvent.class);

        assertNotNull(event.error);
        assertEquals(4000, event.code);
    }
}
