package de.lorletec.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import de.lorletec.R;
import de.lorletec.core.db.model.FitnessFacility;
import de.lorletec.core.db.model.UserProfile;
import de.lorletec.core.settings.AuthDataStore;
import de.lorletec.ui.MainActivity;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The home dashboard: a signed-in user's MainActivity opens on the home tab (HomeFragment) with its blocks. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    private final Context context = ApplicationProvider.getApplicationContext();
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody("{\"data\":{}}");
            }
        });
        server.start();
        new AuthDataStore(context).setBaseUrl(server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private void signIn() {
        context.getSharedPreferences("new_prefs", Context.MODE_PRIVATE).edit()
                .putBoolean("AUTHENTICATED", true).putBoolean("LOGGEDIN", true).commit();
        UserProfile profile = new UserProfile();
        profile.id = "pro::anna";
        profile.project = "prj::home";
        profile.fitnessFacility = new FitnessFacility();
        profile.fitnessFacility.id = profile.id;
        profile.fitnessFacility.save();
        profile.save();
    }

    private static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    @Test
    public void signedInMainActivityOpensOnTheHomeDashboard() throws Exception {
        signIn();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        HomeFragment home = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) home = (HomeFragment) f;
        }
        assertNotNull("the home tab shows HomeFragment", home);
        assertTrue(home.isResumed());
        View root = home.getView();
        assertNotNull(root);
        assertEquals(View.VISIBLE, root.getVisibility());
        // the dashboard's blocks are built on its views
        assertNotNull("score/studio header block", field(home, "mBlockTopBlack"));
        assertNotNull("shop block", field(home, "shopBlock"));
        assertNotNull("news block", field(home, "newsBlock"));
        assertNotNull(root.findViewById(R.id.scoreFrame));
    }
}
