package de.lorletec.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.TimeUnit;

import app.di.AppInjector;
import de.lorletec.R;
import de.lorletec.core.settings.AuthDataStore;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Picking the own studio while logged in: the tapped studio is written to the profile settings
 * before the screen returns it.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectPoiSaveTest {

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
        Context ctx = ApplicationProvider.getApplicationContext();
        ctx.getSharedPreferences("new_prefs", 0).edit()
                .putString("PROFILE_ID", "prf::me").putBoolean("LOGGEDIN", true).commit();
        AppInjector.init(ApplicationProvider.getApplicationContext());
        AppInjector.get(AuthDataStore.class).setBaseUrl(server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void tappedStudioIsSavedToTheProfileAndReturned() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"data\":["
                + "{\"_id\":\"poi::7\",\"title\":\"Studio Sieben\",\"city\":\"Köln\"},"
                + "{\"_id\":\"poi::8\",\"title\":\"Studio Acht\",\"city\":\"Bonn\"}]}"));
        server.enqueue(new MockResponse().setBody("{\"data\":null}"));

        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        SelectPoiActivity.startFromActivity(launcher, null, 0);
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        SelectPoiActivity activity = Robolectric.buildActivity(SelectPoiActivity.class, intent).setup().get();
        assertNotNull("no search request", server.takeRequest(10, TimeUnit.SECONDS));

        RecyclerView list = activity.findViewById(R.id.poiList);
        for (int i = 0; i < 100 && (list.getAdapter() == null || list.getAdapter().getItemCount() < 2); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // the last row is the second studio (global apps put a "no studio" row first)
        list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1).itemView.performClick();

        RecordedRequest patch = server.takeRequest(10, TimeUnit.SECONDS);
        assertNotNull("studio not saved", patch);
        assertEquals("PATCH", patch.getMethod());
        assertEquals("/api/profile/prf::me", patch.getRequestUrl().encodedPath());
        String body = patch.getBody().readUtf8();
        assertTrue(body, body.contains("/settings/studio") && body.contains("poi::8"));

        ShadowActivity shadow = shadowOf(activity);
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        ProfilePoi saved = Parcels.unwrap(shadow.getResultIntent().getParcelableExtra("EXTRA_POI"));
        assertEquals("poi::8", saved.id);
    }

    @Test
    public void whenSavingFailsTheScreenStaysOpenAndReturnsNothing() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"data\":["
                + "{\"_id\":\"poi::7\",\"title\":\"Studio Sieben\",\"city\":\"Köln\"}]}"));
        server.enqueue(new MockResponse().setResponseCode(500).setBody("{\"message\":\"down\"}"));

        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        SelectPoiActivity.startFromActivity(launcher, null, 0);
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        SelectPoiActivity activity = Robolectric.buildActivity(SelectPoiActivity.class, intent).setup().get();
        assertNotNull("no search request", server.takeRequest(10, TimeUnit.SECONDS));

        RecyclerView list = activity.findViewById(R.id.poiList);
        for (int i = 0; i < 100 && (list.getAdapter() == null || list.getAdapter().getItemCount() < 1); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1).itemView.performClick();

        assertNotNull("studio not sent", server.takeRequest(10, TimeUnit.SECONDS));
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("the picker closed although saving failed", !activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
