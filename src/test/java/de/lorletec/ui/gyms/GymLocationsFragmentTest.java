/*
 * Adds the gym finder to a bare host with EXTRA_OPEN_LIST set and waits in waitForRows until the
 * TestBackend studios fill its list. It then taps the first row and checks that the recorded
 * intent targets GymDetailsActivity with that studio's Poi.
 */
package de.lorletec.ui.gyms;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import backend.TestBackend;
import de.lorletec.R;
import de.lorletec.core.model.gyms.Poi;

/**
 * The gym finder: a search loads the studios of the back end stand-in into the list, and a tap opens the studio.
 */
@RunWith(RobolectricTestRunner.class)
public class GymLocationsFragmentTest {

    /**
     * Bare host with the app theme set before super.onCreate; GymSearchFilterTest reuses it.
     */
    public static class Host extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }
    }

    @Rule
    public TestBackend backend = new TestBackend();

    /**
     * Polls until the adapter holds exactly the given number of rows, then measures the list and
     * lays it out on a 1080 × 1920 area so the visible rows get view holders that can be clicked.
     */
    private static RecyclerView waitForRows(GymLocationsFragment f, int rows) throws InterruptedException {
        TestBackend.waitFor("list shows " + rows + " rows", () -> {
            RecyclerView list = f.getView().findViewById(R.id.recycler_view);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == rows;
        });
        RecyclerView list = f.getView().findViewById(R.id.recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void searchShowsStudiosAndATapOpensTheStudio() throws Exception {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        GymLocationsFragment fragment = new GymLocationsFragment();
        Bundle args = new Bundle();
        args.putBoolean("EXTRA_OPEN_LIST", true);
        fragment.setArguments(args);
        // commitNow attaches the fragment at once, so its view exists when the polling starts.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        RecyclerView list = waitForRows(fragment, 2);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        // The row click starts the details screen through the host, and Robolectric only records
        // that intent.
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(GymDetailsActivity.class.getName(), next.getComponent().getClassName());
        Poi poi = next.getParcelableExtra(GymDetailsActivity.EXTRA_POI);
        assertEquals("g00000000000000000000001", poi.getId()); // Studio Mitte, first by title
    }
}
