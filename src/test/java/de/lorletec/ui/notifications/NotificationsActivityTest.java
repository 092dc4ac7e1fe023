package de.lorletec.ui.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import de.lorletec.R;
import de.lorletec.core.db.model.UserProfile;
import de.lorletec.core.settings.AuthDataStore;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The notifications screen (the bell of the home toolbar) loads the user's notifications.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationsActivityTest {

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        // a bus left over from an earlier test may hold undelivered main-thread events
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        server = new MockWebServer();
        server.start();
        Context context = ApplicationProvider.getApplicationContext();
        new AuthDataStore(context).setBaseUrl(server.url("/").toString());
        UserProfile profile = new UserProfile();
        profile.id = "pro::anna";
        profile.project = "prj::home";
        profile.save();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void showsTheUsersNotifications() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"data\":[{\"_id\":\"a1\",\"body\":\"Ben liked your post\"},"
                + "{\"_id\":\"a2\",\"body\":\"New course today\"}],\"count\":2}"));

        ActivityController<NotificationsActivity> controller = Robolectric.buildActivity(NotificationsActivity.class,
                NotificationsActivity.createIntent(ApplicationProvider.getApplicationContext(), null, NotificationsFragment.class)
                        .setClass(ApplicationProvider.getApplicationContext(), NotificationsActivity.class)).setup();

        RecordedRequest request = server.takeRequest(10, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(request.getPath(), request.getPath().startsWith("/api/profile/pro::anna/notifications"));
        assertTrue(request.getPath(), request.getPath().contains("project=prj%3A%3Ahome"));

        RecyclerView list = controller.get().findViewById(R.id.notifications_list);
        for (int i = 0; i < 50 && (list.getAdapter() == null || list.getAdapter().getItemCount() == 0); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals("Ben liked your post", ((TextView) list.getChildAt(0).findViewById(android.R.id.text1)).getText().toString());
        assertEquals(View.GONE, controller.get().findViewById(R.id.notifications_empty).getVisibility());
    }
}
