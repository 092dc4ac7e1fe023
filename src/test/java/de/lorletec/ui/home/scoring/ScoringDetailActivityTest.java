package de.lorletec.ui.home.scoring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import java.util.function.BooleanSupplier;

import app.di.AppInjector;
import de.lorletec.R;
import de.lorletec.core.settings.AuthDataStore;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The fitpoint ranking: unscored profiles are dropped, the own entry is added, the list is sorted
 * by fitpoints; the second tab asks for the ranking of all studios.
 */
@RunWith(RobolectricTestRunner.class)
public class ScoringDetailActivityTest {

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
        // a logged-in user (the profile id of the session)
        ApplicationProvider.getApplicationContext().getSharedPreferences("new_prefs", android.content.Context.MODE_PRIVATE)
                .edit().putString("PROFILE_ID", "me").commit();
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

    private static String name(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.name_text)).getText().toString();
    }

    @Test
    public void rankingDropsUnscoredProfilesAndSortsByFitpoints() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"data\":["
                + "{\"_id\":\"p1\",\"username\":\"anna\",\"fitpoint_number\":80,\"position\":2},"
                + "{\"_id\":\"p2\",\"username\":\"ben\",\"fitpoint_number\":0,\"position\":9},"
                + "{\"_id\":\"me\",\"username\":\"myself\",\"fitpoint_number\":300,\"position\":5},"
                + "{\"_id\":\"p3\",\"username\":\"cleo\",\"fitpoint_number\":120,\"position\":1}]}"));

        ScoringDetailActivity a = Robolectric.buildActivity(ScoringDetailActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);

        RecordedRequest req = server.takeRequest(5, TimeUnit.SECONDS);
        assertTrue(req.getPath(), req.getPath().startsWith("/api/profile/scores?"));
        assertTrue(req.getPath(), !req.getPath().contains("scope="));
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // ben (0 points) is not ranked; the own entry takes the locally stored fitpoints (none yet),
        // so it ends up behind cleo (120) and anna (80), highlighted
        assertEquals("cleo", name(list, 0));
        assertEquals("anna", name(list, 1));
        assertEquals("myself", name(list, 2));
        android.graphics.drawable.ColorDrawable bg = (android.graphics.drawable.ColorDrawable) list.findViewHolderForAdapterPosition(2).itemView.getBackground();
        assertEquals(a.getColor(R.color.score_selected), bg.getColor());
    }
}
