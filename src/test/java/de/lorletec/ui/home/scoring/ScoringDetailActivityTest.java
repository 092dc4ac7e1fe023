/*
 * A Robolectric test of the fitpoint ranking screen: it signs in before each test, writes profiles
 * with fitpoints at the test back end, opens ScoringDetailActivity and polls until the list holds
 * three entries, then checks the names by position and the highlight of the own row.
 */
package de.lorletec.ui.home.scoring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import backend.TestBackend;
import de.lorletec.R;

/**
 * The fitpoint ranking: unscored profiles are dropped, the own entry is added, the list is sorted
 * by fitpoints (the profiles of the back end stand-in).
 */
@RunWith(RobolectricTestRunner.class)
public class ScoringDetailActivityTest {

    @Rule
    public TestBackend backend = new TestBackend();

    @Before
    public void setUp() {
        assertTrue(backend.login());
    }

    /**
     * Polls up to 300 times with a 50 ms sleep each round, about 15 seconds in all, idling the
     * main looper before each check so posted callbacks run; the test fails if the condition never
     * holds.
     */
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

    /**
     * The position must be laid out first, otherwise the holder lookup returns null and this
     * throws.
     */
    private static String name(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.name_text)).getText().toString();
    }

    @Test
    public void rankingDropsUnscoredProfilesAndSortsByFitpoints() throws Exception {
        // The fitpoints written here are 120, 80, 0 and 300; only the 120 and 80 profiles and the
        // own entry are expected in the ranking, with 120 ahead of 80.
        backend.send("PUT", "api/profile/p00000000000000000000011", "{\"fitpoint_number\":120,\"position\":1}");
        backend.send("POST", "api/profile", "{\"username\":\"anna\",\"fitpoint_number\":80,\"position\":2}");
        backend.send("POST", "api/profile", "{\"username\":\"ben\",\"fitpoint_number\":0,\"position\":9}");
        backend.send("PUT", "api/profile/p00000000000000000000001", "{\"fitpoint_number\":300,\"position\":5}");

        ScoringDetailActivity a = Robolectric.buildActivity(ScoringDetailActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.list);
        // Three entries are expected: two scored profiles plus the own entry; the adapter may
        // still be null on early polls, hence the null check.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);

        // Layout is needed so the holders read by name() exist.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // ben (0 points) is not ranked; the own entry takes the locally stored fitpoints (none yet),
        // so it ends up behind lena (120) and anna (80), highlighted
        assertEquals("lena", name(list, 0));
        assertEquals("anna", name(list, 1));
        assertEquals("demo", name(list, 2));
        // The own row's background is expected to be a plain ColorDrawable holding the selection
        // colour; any other drawable type fails the cast.
        android.graphics.drawable.ColorDrawable bg = (android.graphics.drawable.ColorDrawable) list.findViewHolderForAdapterPosition(2).itemView.getBackground();
        assertEquals(a.getColor(R.color.score_selected), bg.getColor());
    }
}
