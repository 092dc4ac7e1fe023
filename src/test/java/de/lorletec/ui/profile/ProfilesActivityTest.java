package de.lorletec.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import app.di.AppInjector;
import de.lorletec.R;
import de.lorletec.core.settings.AuthDataStore;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The followers list of a profile: the screen loads the first page and shows one row per profile.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfilesActivityTest {

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        // EventBus.getDefault() outlives a test; an earlier test's main-thread post that never ran
        // would block every later one, so each test starts with a new default bus.
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        server = new MockWebServer();
        server.start();
        AppInjector.init(ApplicationProvider.getApplicationContext());
        AppInjector.get(AuthDataStore.class).setBaseUrl(server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void followersOfTheProfileAreListed() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"data\":["
                + "{\"_id\":\"prf::a\",\"username\":\"Anna\"},"
                + "{\"_id\":\"prf::b\",\"username\":\"Bernd\"}]}"));

        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        ProfilesActivity.startForStrategy(launcher, "prf::t1", ProfilesActivity.ProfilesStrategy.FOLLOWERS);
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        ProfilesActivity activity = Robolectric.buildActivity(ProfilesActivity.class, intent).setup().get();

        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        assertNotNull("no followers request", request);
        assertEquals("/api/profile/prf::t1/followers", request.getRequestUrl().encodedPath());
        assertEquals("1", request.getRequestUrl().queryParameter("page"));

        RecyclerView list = activity.findViewById(R.id.recycler_view);
        for (int i = 0; i < 100 && (list.getAdapter() == null || list.getAdapter().getItemCount() < 2); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getAdapter().getItemCount());
        TextView second = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.username);
        assertEquals("Bernd", second.getText().toString());
    }

    @Test
    public void followingAProfileOfTheListMarksItsRow() throws Exception {
        ApplicationProvider.getApplicationContext().getSharedPreferences("new_prefs", 0).edit()
                .putString("PROFILE_ID", "prf::me").putBoolean("LOGGEDIN", true).commit();
        server.enqueue(new MockResponse().setBody("{\"data\":[{\"_id\":\"prf::a\",\"username\":\"Anna\"}]}"));
        server.enqueue(new MockResponse().setBody("{\"data\":{\"_id\":\"act::1\"}}"));

        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        ProfilesActivity.startForStrategy(launcher, "prf::t1", ProfilesActivity.ProfilesStrategy.FOLLOWERS);
        ProfilesActivity activity = Robolectric.buildActivity(ProfilesActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();
        assertNotNull(server.takeRequest(10, TimeUnit.SECONDS));

        RecyclerView list = activity.findViewById(R.id.recycler_view);
        for (int i = 0; i < 100 && (list.getAdapter() == null || list.getAdapter().getItemCount() < 1); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.follow).performClick();

        RecordedRequest follow = server.takeRequest(10, TimeUnit.SECONDS);
        assertNotNull("no follow request", follow);
        assertEquals("POST", follow.getMethod());
        assertEquals("/api/activities", follow.getRequestUrl().encodedPath());
        String body = follow.getBody().readUtf8();
        assertTrue(body, body.contains("\"profile\":\"prf::a\"") && body.contains("followers"));

        ProfileActivitiesAdapter adapter = (ProfileActivitiesAdapter) list.getAdapter();
        for (int i = 0; i < 100 && !adapter.getItem(0).getSafeFollowers().contains("prf::me"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("row not marked as followed", adapter.getItem(0).getSafeFollowers().contains("prf::me"));
    }

    @Test
    public void aRemovedTrainingPartnerLeavesTheList() throws Exception {
        ApplicationProvider.getApplicationContext().getSharedPreferences("new_prefs", 0).edit()
                .putString("PROFILE_ID", "prf::me").putBoolean("LOGGEDIN", true).commit();
        server.enqueue(new MockResponse().setBody("{\"data\":[{\"_id\":\"tt::1\",\"status\":\"accept\","
                + "\"profile\":{\"_id\":\"prf::me\",\"username\":\"Me\"},"
                + "\"target\":{\"_id\":\"prf::a\",\"username\":\"Anna\",\"profile_onboarding\":\"onb::a\"}}]}"));
        server.enqueue(new MockResponse().setBody("{}"));

        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        ProfilesActivity.startForStrategy(launcher, "prf::me", ProfilesActivity.ProfilesStrategy.TRAIN2GETHER);
        ProfilesActivity activity = Robolectric.buildActivity(ProfilesActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();
        assertNotNull(server.takeRequest(10, TimeUnit.SECONDS));

        RecyclerView list = activity.findViewById(R.id.recycler_view);
        for (int i = 0; i < 100 && (list.getAdapter() == null || list.getAdapter().getItemCount() < 1); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.follow).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertNotNull("no confirmation", dialog);
        ((androidx.appcompat.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        RecordedRequest remove = server.takeRequest(10, TimeUnit.SECONDS);
        assertNotNull("no remove request", remove);
        assertEquals("/api/profile/onb::a/train2gether", remove.getRequestUrl().encodedPath());
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() > 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
