package de.lorletec.ui.gyms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import app.di.AppInjector;
import de.lorletec.R;
import de.lorletec.core.model.gyms.Poi;
import de.lorletec.core.settings.AuthDataStore;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The gym finder: a search loads studios from the api into the list, and a tap opens the studio.
 */
@RunWith(RobolectricTestRunner.class)
public class GymLocationsFragmentTest {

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

    private static RecyclerView waitForRows(GymLocationsFragment f, int rows) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView list = f.getView().findViewById(R.id.recycler_view);
            if (list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == rows) {
                list.measure(0, 0);
                list.layout(0, 0, 1080, 1920);
                return list;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("list did not show " + rows + " rows");
    }

    @Test
    public void searchShowsStudiosAndATapOpensTheStudio() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"data\":["
                + "{\"_id\":\"poi::1\",\"title\":\"Studio Eins\",\"street\":\"Hauptstr. 1\",\"zip\":\"10115\",\"city\":\"Berlin\"},"
                + "{\"_id\":\"poi::2\",\"title\":\"Studio Zwei\",\"city\":\"Hamburg\"}]}"));

        Host host = Robolectric.buildActivity(Host.class).setup().get();
        GymLocationsFragment fragment = new GymLocationsFragment();
        Bundle args = new Bundle();
        args.putBoolean("EXTRA_OPEN_LIST", true);
        fragment.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        assertNotNull("no search request", request);
        String path = request.getPath();
        assertTrue(path, path.startsWith("/api/poi?"));
        assertTrue(path, path.contains("page=1"));
        assertTrue(path, path.contains("limit=50"));
        assertTrue(path, path.contains("sort=title"));

        RecyclerView list = waitForRows(fragment, 2);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(GymDetailsActivity.class.getName(), next.getComponent().getClassName());
        Poi poi = next.getParcelableExtra(GymDetailsActivity.EXTRA_POI);
        assertEquals("poi::1", poi.getId());
    }
}
