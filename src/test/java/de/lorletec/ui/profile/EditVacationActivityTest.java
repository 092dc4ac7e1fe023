package de.lorletec.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.di.AppInjector;
import app.model.VacationStatus;
import de.lorletec.R;
import de.lorletec.core.model.vacation.VacationProfile;
import de.lorletec.core.settings.AuthDataStore;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import parcel.ParcelableWrapper;

/**
 * The participant picker of a vacation: a name search lists the found profiles (without the own
 * one), a tap adds a profile to the participants, save returns them.
 */
@RunWith(RobolectricTestRunner.class)
public class EditVacationActivityTest {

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

    private static void layout(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
    }

    private static String name(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void searchAddsProfileAndSaveReturnsParticipants() throws Exception {
        VacationProfile anna = new VacationProfile();
        anna.profileId = "p1";
        anna.username = "anna";
        anna.status = VacationStatus.accepted;
        List<VacationProfile> given = new ArrayList<>();
        given.add(anna);
        Intent start = new Intent(ApplicationProvider.getApplicationContext(), EditVacationActivity.class);
        start.putExtra(EditVacationActivity.EXTRA_PARTICIPANTS, ParcelableWrapper.wrap(given));

        server.enqueue(new MockResponse().setBody("{\"data\":["
                + "{\"_id\":\"p2\",\"username\":\"ben\"},"
                + "{\"_id\":\"me\",\"username\":\"myself\"},"
                + "{\"_id\":\"p3\",\"username\":\"bea\"}]}"));

        ActivityController<EditVacationActivity> controller = Robolectric.buildActivity(EditVacationActivity.class, start).setup();
        EditVacationActivity a = controller.get();
        RecyclerView participants = a.findViewById(R.id.participantsList);
        RecyclerView results = a.findViewById(R.id.resultsList);
        waitFor(() -> participants.getAdapter() != null && participants.getAdapter().getItemCount() == 1);

        // one character does not search yet
        ((EditText) a.findViewById(R.id.searchEdit)).setText("b");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, server.getRequestCount());

        ((EditText) a.findViewById(R.id.searchEdit)).setText("be");
        waitFor(() -> results.getAdapter() != null && results.getAdapter().getItemCount() == 2);
        RecordedRequest req = server.takeRequest(5, TimeUnit.SECONDS);
        assertTrue(req.getPath(), req.getPath().startsWith("/api/profile/train2gether-search?"));
        assertTrue(req.getPath(), req.getPath().contains("name=be"));

        layout(results);
        // the own profile is not offered
        assertEquals("ben", name(results, 0));
        assertEquals("bea", name(results, 1));

        results.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, participants.getAdapter().getItemCount());
        // a second tap on the same profile does not add it twice
        layout(results);
        results.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, participants.getAdapter().getItemCount());
        layout(participants);
        assertEquals("anna", name(participants, 0));
        assertEquals("bea", name(participants, 1));

        a.findViewById(R.id.saveButton).performClick();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        List<VacationProfile> returned = ParcelableWrapper.unwrap(
                shadowOf(a).getResultIntent().getParcelableExtra(EditVacationActivity.EXTRA_PARTICIPANTS));
        assertEquals(2, returned.size());
        assertEquals("p1", returned.get(0).profileId);
        assertEquals("p3", returned.get(1).profileId);
        assertTrue(returned.get(1).newUser);
    }
}
