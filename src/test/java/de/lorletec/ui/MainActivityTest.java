package de.lorletec.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import de.lorletec.core.db.model.FitnessFacility;
import de.lorletec.core.db.model.UserProfile;
import de.lorletec.core.settings.AuthDataStore;
import de.lorletec.ui.auth.RegisterActivity;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The main screen: it loads the project data when it starts (at most once an hour) and sends a
 * signed-out user to the sign-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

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

    private SharedPreferences prefs() {
        return context.getSharedPreferences("new_prefs", Context.MODE_PRIVATE);
    }

    private void signIn() {
        prefs().edit().putBoolean("AUTHENTICATED", true).putBoolean("LOGGEDIN", true).commit();
        UserProfile profile = new UserProfile();
        profile.id = "pro::anna";
        profile.project = "prj::home";
        profile.fitnessFacility = new FitnessFacility();
        profile.fitnessFacility.id = profile.id;
        profile.fitnessFacility.save();
        profile.save();
    }

    private boolean projectDataRequested() throws InterruptedException {
        RecordedRequest request;
        while ((request = server.takeRequest(5, TimeUnit.SECONDS)) != null) {
            if (request.getPath().startsWith("/api/project/")) return true;
        }
        return false;
    }

    @Test
    public void projectDataIsLoadedAtMostHourly() throws Exception {
        signIn();

        Robolectric.buildActivity(MainActivity.class).setup(new Bundle());
        assertTrue("the main screen loads the project data", projectDataRequested());
        long loaded = prefs().getLong("LAST_GET_PRJ_DATA_TIME", 0);
        assertTrue(loaded > 0);

        // started again within the hour: nothing is loaded
        Robolectric.buildActivity(MainActivity.class).setup(new Bundle());
        assertEquals(loaded, prefs().getLong("LAST_GET_PRJ_DATA_TIME", 0));

        // an hour later it is loaded again
        prefs().edit().putLong("LAST_GET_PRJ_DATA_TIME", loaded - 3600001L).commit();
        Robolectric.buildActivity(MainActivity.class).setup(new Bundle());
        assertTrue(prefs().getLong("LAST_GET_PRJ_DATA_TIME", 0) >= loaded);
        assertTrue("loaded again after an hour", projectDataRequested());
    }

    @Test
    public void signedOutUserIsSentToTheSignIn() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup(new Bundle()).get();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());
    }
}
