package de.lorletec.ui.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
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

import java.util.concurrent.TimeUnit;

import de.lorletec.R;
import de.lorletec.core.db.model.UserProfile;
import de.lorletec.core.settings.AuthDataStore;
import de.lorletec.ui.base.SingleFragmentActivityNew;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The messages screen (the messages button of the home toolbar) lists the user's conversations.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesActivityTest {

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
    public void listsTheUsersConversations() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"data\":[{\"_id\":\"c1\",\"title\":\"Running group\","
                + "\"last_summary\":{\"body_str\":\"See you at 7\"}}],\"count\":1}"));

        Context context = ApplicationProvider.getApplicationContext();
        ActivityController<SingleFragmentActivityNew> controller = Robolectric.buildActivity(SingleFragmentActivityNew.class,
                SingleFragmentActivityNew.createIntent(context, null, MessagesActivity.class)).setup();

        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        assertTrue(request.getPath(), request.getPath().startsWith("/api/conversation?profile=pro%3A%3Aanna"));
        assertTrue(request.getPath(), request.getPath().contains("project=prj%3A%3Ahome"));

        RecyclerView list = controller.get().findViewById(R.id.messages_list);
        for (int i = 0; i < 50 && (list.getAdapter() == null || list.getAdapter().getItemCount() == 0); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals("Running group", ((TextView) list.getChildAt(0).findViewById(android.R.id.text1)).getText().toString());
        assertEquals("See you at 7", ((TextView) list.getChildAt(0).findViewById(android.R.id.text2)).getText().toString());
    }
}
