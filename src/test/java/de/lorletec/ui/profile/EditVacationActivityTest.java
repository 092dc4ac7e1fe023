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

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import androidx.test.core.app.ApplicationProvider;

import app.model.VacationStatus;
import backend.TestBackend;
import de.lorletec.R;
import de.lorletec.core.model.vacation.VacationProfile;
import parcel.ParcelableWrapper;

/**
 * The participant picker of a vacation: a name search lists the found profiles (without the own
 * one), a tap adds a profile to the participants, save returns them (the signed-in demo member; the back end
 * stand-in answers the search with its profiles: Lena and the demo member).
 */
@RunWith(RobolectricTestRunner.class)
public class EditVacationActivityTest {

    @Rule
    public final TestBackend backend = new TestBackend();

    @Before
    public void setUp() throws Exception {
        // EventBus.getDefault() outlives a test; its main-thread poster stays blocked when an earlier
        // test ended with a delivery still queued on the (then reset) main looper. Start a new one.
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        assertTrue(backend.login());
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

        ActivityController<EditVacationActivity> controller = Robolectric.buildActivity(EditVacationActivity.class, start).setup();
        EditVacationActivity a = controller.get();
        RecyclerView participants = a.findViewById(R.id.participantsList);
        RecyclerView results = a.findViewById(R.id.resultsList);
        TestBackend.waitFor("participants shown", () -> participants.getAdapter() != null && participants.getAdapter().getItemCount() == 1);

        // one character does not search yet
        ((EditText) a.findViewById(R.id.searchEdit)).setText("b");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(results.getAdapter() == null || results.getAdapter().getItemCount() == 0);

        ((EditText) a.findViewById(R.id.searchEdit)).setText("be");
        // the stand-in's member search lists the other members (lena, anna, max), not the own profile
        TestBackend.waitFor("results listed", () -> results.getAdapter() != null && results.getAdapter().getItemCount() == 3);
        layout(results);
        int lena = 0;
        while (!name(results, lena).equals("lena")) lena++;

        results.findViewHolderForAdapterPosition(lena).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, participants.getAdapter().getItemCount());
        // a second tap on the same profile does not add it twice
        layout(results);
        results.findViewHolderForAdapterPosition(lena).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, participants.getAdapter().getItemCount());
        layout(participants);
        assertEquals("anna", name(participants, 0));
        assertEquals("lena", name(participants, 1));

        a.findViewById(R.id.saveButton).performClick();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        List<VacationProfile> returned = ParcelableWrapper.unwrap(
                shadowOf(a).getResultIntent().getParcelableExtra(EditVacationActivity.EXTRA_PARTICIPANTS));
        assertEquals(2, returned.size());
        assertEquals("p1", returned.get(0).profileId);
        assertEquals("p00000000000000000000011", returned.get(1).profileId);
        assertTrue(returned.get(1).newUser);
    }
}
