package de.lorletec.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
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

import app.di.AppInjector;
import de.lorletec.R;
import de.lorletec.core.settings.AuthDataStore;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The EGYM Wellpass dialog: the typed TAN is saved on the profile; when the server takes it the
 * dialog closes, when it refuses the dialog stays for another try.
 */
@RunWith(RobolectricTestRunner.class)
public class EgymWellpassDialogTest {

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
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        server = new MockWebServer();
        server.start();
        // the signed-in profile the TAN belongs to
        ApplicationProvider.getApplicationContext().getSharedPreferences("new_prefs", android.content.Context.MODE_PRIVATE)
                .edit().putString("PROFILE_ID", "prf-1").commit();
        AppInjector.init(ApplicationProvider.getApplicationContext());
        AppInjector.get(AuthDataStore.class).setBaseUrl(server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private EgymWellpassDialog open(Host host) {
        EgymWellpassDialog.Companion.show(host);
        shadowOf(Looper.getMainLooper()).idle();
        return (EgymWellpassDialog) host.getSupportFragmentManager().findFragmentByTag("EgymWellpassFragment");
    }

    private void waitUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void anAcceptedTanIsSavedAndTheDialogCloses() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"data\":{\"_id\":\"prf::1\"}}"));
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        EgymWellpassDialog dialog = open(host);
        assertNotNull(dialog);

        ((EditText) dialog.requireView().findViewById(R.id.egym_wellpass)).setText("TAN-42");
        dialog.requireView().findViewById(R.id.save).performClick();

        RecordedRequest r = server.takeRequest(10, TimeUnit.SECONDS);
        assertNotNull(r);
        assertEquals("PATCH", r.getMethod());
        assertTrue(r.getPath(), r.getPath().startsWith("/api/profile/prf-1"));
        assertTrue(r.getBody().readUtf8().contains("TAN-42"));

        waitUntil(() -> dialog.isRemoving() || !dialog.isAdded());
        assertFalse(dialog.isAdded());
    }

    @Test
    public void aRefusedTanKeepsTheDialogForAnotherTry() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(422).setBody("{\"code\":422,\"message\":\"invalid\"}"));
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        EgymWellpassDialog dialog = open(host);

        ((EditText) dialog.requireView().findViewById(R.id.egym_wellpass)).setText("WRONG");
        android.view.View save = dialog.requireView().findViewById(R.id.save);
        save.performClick();
        assertFalse(save.isEnabled());

        assertNotNull(server.takeRequest(10, TimeUnit.SECONDS));
        waitUntil(save::isEnabled);
        assertTrue(save.isEnabled());
        assertTrue(dialog.isAdded());
    }
}
