/*
 * Robolectric tests for the studio picker screen in pick mode. Each test starts SelectPoiActivity
 * with a pick-mode intent and waits for the list adapter to fill from the test back end. It then
 * lays the list out so rows get view holders, taps a row, and reads the result the activity set
 * through its shadow. The search test types into the search field and moves the main looper's
 * clock forward before it expects the list to narrow.
 */
package de.lorletec.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;


import backend.TestBackend;
import de.lorletec.R;

/**
 * Picking a gym: the screen lists the studios of the project (back end stand-in) and returns the tapped one.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectPoiActivityTest {

    @Rule
    public TestBackend backend = new TestBackend();

    @Test
    public void tappedStudioIsReturnedInPickMode() throws Exception {
        // Only this test passes a project id; the list must then hold at least two entries before
        // adapter position 1 is tapped.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), SelectPoiActivity.class)
                .putExtra("EXTRA_MODE", PoiSelectMode.pick)
                .putExtra("EXTRA_PROJECT_ID", "prj::p1");
        SelectPoiActivity activity = Robolectric.buildActivity(SelectPoiActivity.class, intent).setup().get();

        RecyclerView list = activity.findViewById(R.id.poiList);
        TestBackend.waitFor("studios listed", () -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);
        // A RecyclerView creates no child views until it is measured and laid out, so
        // findViewHolderForAdapterPosition would return null without these two calls.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();

        ShadowActivity shadow = shadowOf(activity);
        // The result code, both extras and isFinishing are checked together, so a result set
        // without finishing, or the reverse, fails the test.
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("g00000000000000000000002", shadow.getResultIntent().getStringExtra("EXTRA_POI"));
        assertEquals("Studio Nord", shadow.getResultIntent().getStringExtra("EXTRA_POI_TITLE"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void partOfAStudioNameInAnyCaseFindsTheStudio() throws Exception {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), SelectPoiActivity.class)
                .putExtra("EXTRA_MODE", PoiSelectMode.pick);
        SelectPoiActivity activity = Robolectric.buildActivity(SelectPoiActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.poiList);
        // Without a project filter exactly two entries are expected, so the later wait for one
        // entry proves that the search narrowed the list.
        TestBackend.waitFor("studios listed", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);

        ((EditText) activity.findViewById(R.id.searchInput)).setText("nord");
        // idleFor moves the paused main looper's clock ahead by 300 ms, so delayed posts due in
        // that time run; a plain idle would run only tasks that are already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // the search waits for the typing to stop
        TestBackend.waitFor("the matching studio only", () -> list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("Studio Nord", shadowOf(activity).getResultIntent().getStringExtra("EXTRA_POI_TITLE"));
    }
}
