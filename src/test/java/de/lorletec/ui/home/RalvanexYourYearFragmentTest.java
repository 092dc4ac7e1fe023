package de.lorletec.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.test.core.app.ApplicationProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.di.AppInjector;
import de.lorletec.R;
import de.lorletec.core.settings.AppSettings;
import de.lorletec.core.settings.AuthDataStore;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * "Your year": the image url is loaded from the api and kept in the settings; without one the
 * user gets an error.
 */
@RunWith(RobolectricTestRunner.class)
public class RalvanexYourYearFragmentTest {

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
        server = new MockWebServer();
        server.start();
        // EventBus.getDefault() outlives a test; its main-thread poster stays blocked when an earlier
        // test ended with a delivery still queued on the (then reset) main looper. Start a new one.
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        AppInjector.init(ApplicationProvider.getApplicationContext());
        AppInjector.get(AuthDataStore.class).setBaseUrl(server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("condition not reached");
    }

    private static RalvanexYourYearFragment show() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        RalvanexYourYearFragment f = new RalvanexYourYearFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        return f;
    }

    @Test
    public void loadedImageUrlIsKeptInTheSettings() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"data\":{\"challenge_image\":\"https://img.example/year.png\"}}"));
        AppSettings settings = AppInjector.get(AppSettings.class);

        show();

        RecordedRequest req = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(req);
        assertEquals("/api/ralvanex/challenge-image", req.getPath());
        waitFor(() -> "https://img.example/year.png".equals(settings.getRalvanexYear()));
    }

    @Test
    public void missingImageShowsAnErrorAndStopsTheSpinner() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"data\":{\"challenge_image\":\"\"}}"));

        RalvanexYourYearFragment f = show();

        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(f.getString(R.string.error_common_server), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, f.getView().findViewById(R.id.progressBar).getVisibility());
    }
}
