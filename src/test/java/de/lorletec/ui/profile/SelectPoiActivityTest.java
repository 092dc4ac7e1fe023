package de.lorletec.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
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
 * Picking a gym: the screen lists the studios of the project and returns the tapped one.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectPoiActivityTest {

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
    public void tappedStudioIsReturnedInPickMode() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"data\":["
                + "{\"_id\":\"poi::7\",\"title\":\"Studio Sieben\",\"city\":\"Köln\"},"
                + "{\"_id\":\"poi::8\",\"title\":\"Studio Acht\",\"city\":\"Bonn\"}]}"));

        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), SelectPoiActivity.class)
                .putExtra("EXTRA_MODE", PoiSelectMode.pick)
                .putExtra("EXTRA_PROJECT_ID", "prj::p1");
        SelectPoiActivity activity = Robolectric.buildActivity(SelectPoiActivity.class, intent).setup().get();

        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        assertNotNull("no search request", request);
        assertTrue(request.getPath(), request.getPath().startsWith("/api/poi?"));
        assertEquals("30", request.getRequestUrl().queryParameter("limit"));
        assertEquals("1", request.getRequestUrl().queryParameter("page"));

        RecyclerView list = activity.findViewById(R.id.poiList);
        for (int i = 0; i < 100 && (list.getAdapter() == null || list.getAdapter().getItemCount() < 2); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();

        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("poi::8", shadow.getResultIntent().getStringExtra("EXTRA_POI"));
        assertEquals("Studio Acht", shadow.getResultIntent().getStringExtra("EXTRA_POI_TITLE"));
        assertTrue(activity.isFinishing());
    }
}
