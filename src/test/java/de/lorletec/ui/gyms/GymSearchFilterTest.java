package de.lorletec.ui.gyms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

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
import de.lorletec.ui.gyms.filter.SearchFilterActivity;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The gym finder's filter: the studio name chosen on the filter screen narrows the next search.
 */
@RunWith(RobolectricTestRunner.class)
public class GymSearchFilterTest {

    public static class Host extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }
    }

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
        AppInjector.init(androidx.test.core.app.ApplicationProvider.getApplicationContext());
        AppInjector.get(AuthDataStore.class).setBaseUrl(server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void studioNameFromTheFilterScreenNarrowsTheSearch() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"data\":[{\"_id\":\"poi::1\",\"title\":\"Studio Eins\"}]}"));
        server.enqueue(new MockResponse().setBody("{\"data\":[{\"_id\":\"poi::1\",\"title\":\"Studio Eins\"}]}"));

        Host host = Robolectric.buildActivity(Host.class).setup().get();
        GymLocationsFragment fragment = new GymLocationsFragment();
        Bundle args = new Bundle();
        args.putBoolean("EXTRA_OPEN_LIST", true);
        fragment.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecordedRequest first = server.takeRequest(10, TimeUnit.SECONDS);
        assertNotNull("no search request", first);
        assertEquals(null, first.getRequestUrl().queryParameter("title"));

        fragment.requireView().findViewById(R.id.button).performClick();
        ShadowActivity shadowHost = shadowOf(host);
        Intent filterIntent = shadowHost.getNextStartedActivity();
        assertEquals(SearchFilterActivity.class.getName(), filterIntent.getComponent().getClassName());

        SearchFilterActivity filterScreen = Robolectric.buildActivity(SearchFilterActivity.class, filterIntent).setup().get();
        ((EditText) filterScreen.findViewById(R.id.filter_studio_name)).setText("Eins");
        filterScreen.findViewById(R.id.filter_apply).performClick();
        ShadowActivity shadowFilter = shadowOf(filterScreen);
        assertEquals(Activity.RESULT_OK, shadowFilter.getResultCode());

        shadowHost.receiveResult(filterIntent, Activity.RESULT_OK, shadowFilter.getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();

        RecordedRequest filtered = server.takeRequest(10, TimeUnit.SECONDS);
        assertNotNull("no search after filtering", filtered);
        assertEquals("Eins", filtered.getRequestUrl().queryParameter("title"));
        assertEquals("1", filtered.getRequestUrl().queryParameter("page"));
    }
}
