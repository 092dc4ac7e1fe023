/*
 * Runs the filter round trip by hand. The finder's filter button records an intent for
 * SearchFilterActivity; that screen is built from the intent, given a studio name and applied, and
 * its result intent is handed back to the host with receiveResult. The finder must then search
 * again and list only the one matching studio out of the two it showed at first.
 */
package de.lorletec.ui.gyms;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;


import backend.TestBackend;
import de.lorletec.R;
import de.lorletec.ui.gyms.filter.SearchFilterActivity;

/**
 * The gym finder's filter: the studio name chosen on the filter screen narrows the next search (studios of the back end
 * stand-in).
 */
@RunWith(RobolectricTestRunner.class)
public class GymSearchFilterTest {

    @Rule
    public TestBackend backend = new TestBackend();

    /**
     * Row count of the finder's list, 0 while no adapter is set, so it can be polled before the
     * first answer arrives.
     */
    private static int rows(GymLocationsFragment f) {
        RecyclerView list = f.requireView().findViewById(R.id.recycler_view);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void studioNameFromTheFilterScreenNarrowsTheSearch() throws Exception {
        GymLocationsFragmentTest.Host host = Robolectric.buildActivity(GymLocationsFragmentTest.Host.class).setup().get();
        GymLocationsFragment fragment = new GymLocationsFragment();
        Bundle args = new Bundle();
        args.putBoolean("EXTRA_OPEN_LIST", true);
        fragment.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Both studios must be listed before filtering, so the later drop to one row comes from
        // the filter.
        TestBackend.waitFor("both studios", () -> rows(fragment) == 2);

        fragment.requireView().findViewById(R.id.button).performClick();
        ShadowActivity shadowHost = shadowOf(host);
        Intent filterIntent = shadowHost.getNextStartedActivity();
        assertEquals(SearchFilterActivity.class.getName(), filterIntent.getComponent().getClassName());

        SearchFilterActivity filterScreen = Robolectric.buildActivity(SearchFilterActivity.class, filterIntent).setup().get();
        ((EditText) filterScreen.findViewById(R.id.filter_studio_name)).setText("Studio Nord");
        filterScreen.findViewById(R.id.filter_apply).performClick();
        ShadowActivity shadowFilter = shadowOf(filterScreen);
        assertEquals(Activity.RESULT_OK, shadowFilter.getResultCode());

        // Delivers the filter screen's result to the host as if the host had started it for a
        // result; the main looper then runs the work this queues.
        shadowHost.receiveResult(filterIntent, Activity.RESULT_OK, shadowFilter.getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();

        TestBackend.waitFor("the named studio only", () -> rows(fragment) == 1);
    }
}
