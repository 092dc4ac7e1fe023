/*
 * Runs the profile editor's jobs through the JobManager from AppInjector and waits for each one's
 * result event on the default EventBus. setUp writes the MockWebServer URL as the base URL through
 * AuthDataStore, and the jobs' requests arrive there. run stores the wanted event class and a
 * fresh one-count latch, queues the job in the background and blocks up to ten seconds. onEvent
 * keeps only an event of that class and releases the latch. Some tests only call the static create
 * or bankData factories and check the returned job, where null means nothing changed.
 */
package de.lorletec.core.jobs.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.di.AppInjector;
import app.request.BaseRequest;
import de.lorletec.core.api.interfaces.ProfileApi;
import de.lorletec.core.db.model.UserProfile;
import de.lorletec.core.jobs.user.ChangeEmailJob;
import de.lorletec.core.jobs.user.ChangePasswordJob;
import de.lorletec.core.settings.AppSettings;
import de.lorletec.core.settings.AuthDataStore;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import profiles.BlockedUsersEvent;
import profiles.UpdateProfileEvent;
import userevents.PasswordUpdatedEvent;
import userevents.UpdateUserEmailEvent;

/**
 * The jobs the profile editor queues when the user saves a screen, run by the app's job queue
 * against a local server (the exact requests they send; account deletion and data export: AccountJobsTest on the
 * back end stand-in).
 */
@RunWith(RobolectricTestRunner.class)
public class EditorJobsTest {

    private MockWebServer server;
    /**
     * A new latch is made in each run call, so every awaited event gets its own count of one.
     */
    private CountDownLatch latch;
    private BaseRequest<?> received;
    /**
     * It is null until run sets it, so any event posted before then is dropped by onEvent.
     */
    private Class<?> expected;

    /**
     * EventBus delivers subclasses to a subscriber for their supertype, so every result event
     * arrives here whatever its concrete class.
     */
    @Subscribe
    public void onEvent(BaseRequest<?> event) {
        // Events of other classes from the same job are ignored. The write to received happens
        // before countDown, and the latch makes that write visible to the thread returning from
        // await.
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
        // await returns false after ten seconds without a matching event, and the message then
        // names the missing event class.
        assertTrue("no " + eventClass.getSimpleName(), latch.await(10, TimeUnit.SECONDS));
        // The cast holds because onEvent stores only instances of the class given to this call.
        return (E) received;
    }

    /**
     * Every profile built here has id "pro::1", which the PATCH path below uses. A new
     * FitnessFacility is set so the community test can change its fields.
     */
    private static UserProfile profile(String first, String city) {
        UserProfile p = new UserProfile();
        p.id = "pro::1";
        p.firstName = first;
        p.city = city;
        p.fitnessFacility = new de.lorletec.core.db.model.FitnessFacility();
        return p;
    }

    @Test
    public void savingTheProfileSendsOnlyTheChangedFields() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"data\":{\"_id\":\"pro::1\",\"first_name\":\"Anna\"}}"));

        // The first profile is the stored state and the second is the edited one: only the first
        // name and the city differ, and the body carries the second profile's values.
        UpdateProfileJob job = UpdateProfileJob.create(profile("Ann", "Bonn"), profile("Anna", "Berlin"), "edit");
        UpdateProfileEvent event = run(job, UpdateProfileEvent.class);

        assertNull(event.error);
        RecordedRequest r = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("PATCH", r.getMethod());
        assertEquals("/api/profile/pro::1", r.getPath());
        String body = r.getBody().readUtf8();
        // Changes are sent as path/value entries, e.g. "/first_name" with "Anna" and
        // "/address/city" with "Berlin".
        assertTrue(body, body.contains("\"/first_name\"") && body.contains("Anna"));
        assertTrue(body, body.contains("\"/address/city\"") && body.contains("Berlin"));
        // The last name is null on both sides, so no entry for it is written.
        assertFalse(body, body.contains("last_name"));
    }

    @Test
    public void anUnchangedProfileQueuesNoJob() {
        // With no difference between the two profiles, create returns null instead of a job, so
        // the caller has nothing to queue.
        assertNull(UpdateProfileJob.create(profile("Ann", "Bonn"), profile("Ann", "Bonn"), "edit"));
    }

    @Test
    public void cookieChoiceIsSentAndMarkedAsSent() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"data\":{\"_id\":\"pro::1\"}}"));

        // The cookie choice for "pro::1" is sent with the path "/settings/cookies" and the value
        // true.
        run(ProfileJob.updateCookies("pro::1", true, "cookies"), UpdateProfileEvent.class);

        String body = server.takeRequest(5, TimeUnit.SECONDS).getBody().readUtf8();
        assertTrue(body, body.contains("\"/settings/cookies\"") && body.contains("true"));
        AppSettings settings = AppInjector.get(AppSettings.class);
        // After the answer arrives, the job records both the choice itself and that it was sent.
        assertTrue(settings.areCookiesEnabled());
        assertTrue(settings.areCookiesEnabledSend());
    }

    @Test
    public void failedSaveReachesTheScreenAsError() throws Exception {
        // A 400 answer must become an error on the event, not a missing event.
        server.enqueue(new MockResponse().setResponseCode(400).setBody("{\"code\":4000,\"message\":\"invalid\"}"));

        // The cities are null on both sides and only the first name differs, so create still
        // returns a job and a request is made.
        UpdateProfileEvent event = run(UpdateProfileJob.create(profile("Ann", null), profile("Bea", null), "edit"),
                UpdateProfileEvent.class);

        assertNotNull(event.error);
        assertTrue(event.hasError());
    }

    @Test
    public void blockedUsersArePagedFromTheServer() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"data\":[{\"_id\":\"pro::9\",\"username\":\"bob\"}]}"));

        // The request's second and third arguments become the page and limit query values, giving
        // "?page=1&limit=50" on the profile's blocking path.
        BlockedUsersEvent event = run(new BlockedUsersJob(new ProfileApi.ProfilesRequest("pro::1", 1, 50), "blocked"),
                BlockedUsersEvent.class);

        assertEquals("bob", event.data.get(0).getUsername());
        RecordedRequest r = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/api/profile/pro::1/blocking?page=1&limit=50", r.getPath());
    }

    @Test
    public void passwordChangeSendsOldAndNewPassword() throws Exception {
        // The answer has null data and an empty message, and the job still treats it as success.
        server.enqueue(new MockResponse().setBody("{\"data\":null,\"message\":\"\"}"));

        PasswordUpdatedEvent event = run(new ChangePasswordJob("old-pw", "new-pw", "pw"), PasswordUpdatedEvent.class);

        assertNull(event.error);
        RecordedRequest r = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/api/auth/change-password", r.getPath());
        String body = r.getBody().readUtf8();
        assertTrue(body, body.contains("\"old_password\":\"old-pw\"") && body.contains("\"new_password\":\"new-pw\""));
        // On success the new password replaces the stored one in AuthDataStore.
        assertEquals("new-pw", AppInjector.get(AuthDataStore.class).getPassword());
    }

    @Test
    public void emailChangeIsSentAndKept() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"data\":null}"));

        // The new address is sent in the body and, on success, kept as the stored email.
        UpdateUserEmailEvent event = run(new ChangeEmailJob("new@example.org", "mail"), UpdateUserEmailEvent.class);

        assertNull(event.error);
        assertTrue(server.takeRequest(5, TimeUnit.SECONDS).getBody().readUtf8().contains("new@example.org"));
        assertEquals("new@example.org", AppInjector.get(AuthDataStore.class).getEmail());
    }

    @Test
    public void membershipCancelSendsThePeriodAndAnswersThePeriods() throws Exception {
        // The cancel path is built from the membership id on the session's profile, so it is set
        // to "mem1" before the job runs. The answer holds one period, which becomes event.data.
        server.enqueue(new MockResponse().setBody("{\"data\":[{\"_id\":\"per1\",\"date\":\"2027-01-31\"}]}"));
        ((UserProfile) AppInjector.get(app.contracts.SessionState.class).getUserProfile()).membershipId = "mem1";

        MembershipRequests.MembershipResult event = run(MembershipRequests.cancel("cancel").setMode(1).setId("per1").build(),
                MembershipRequests.MembershipResult.class);

        assertNull(event.error);
        assertEquals(1, event.data.size());
        RecordedRequest r = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/api/membership/mem1/cancel", r.getPath());
        String body = r.getBody().readUtf8();
        // The id given with setId is sent as cancellation_period.
        assertTrue(body, body.contains("\"cancellation_period\":\"per1\""));
    }

    @Test
    public void communitySettingsSendOnlyChangedPartnerValues() {
        // The two profiles differ only in the partner values set below, which yields two changes.
        UserProfile a = profile("Ann", null);
        UserProfile b = profile("Ann", null);
        b.fitnessFacility.isSeekingPartner = true;
        b.fitnessFacility.train2getherSports = "run_,swim";

        UpdateCommunitySettingsJob job = UpdateCommunitySettingsJob.create(a, b, "community");

        assertNotNull(job);
        assertEquals(2, job.changes.size());
        // Compared with an unchanged profile, create returns null as no partner value differs.
        assertNull(UpdateCommunitySettingsJob.create(a, profile("Ann", null), "community"));
    }

    @Test
    public void bankDataChangeGoesToThePrivateInfo() {
        // bankData compares the old and edited private info as well as the two profiles.
        app.model.BankAndPassportInfo old = new app.model.BankAndPassportInfo();
        old.iban = "DE02120300000000202051";
        // The test relies on clone returning a separate object, since bankData has to see two
        // different iban values to return a job.
        app.model.BankAndPassportInfo edited = old.clone();
        edited.iban = "DE02500105170137075030";

        ProfileJob job = ProfileJob.bankData(profile("Ann", null), profile("Ann", null), old, edited, "bank");

        assertNotNull(job);
        // The bank change goes into changesPrivate under "/bank_accounts", while changes stays
        // empty because the two profiles are equal.
        assertEquals("/bank_accounts", job.changesPrivate.get(0).path);
        // An unchanged copy of the private info gives no job.
        assertNull(ProfileJob.bankData(profile("Ann", null), profile("Ann", null), old, old.clone(), "bank"));
        assertEquals(Collections.emptyList(), job.changes);
    }
}
