package de.lorletec.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import backend.TestBackend;
import de.lorletec.R;
import de.lorletec.ui.MainActivity;

/**
 * The home dashboard: a member signed in at the back end stand-in opens MainActivity on the home tab (HomeFragment) with
 * its blocks.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Rule
    public TestBackend backend = new TestBackend();

    private static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    @Test
    public void signedInMainActivityOpensOnTheHomeDashboard() throws Exception {
        assertTrue(backend.login());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        HomeFragment home = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) home = (HomeFragment) f;
        }
        assertNotNull("the home tab shows HomeFragment", home);
        assertTrue(home.isResumed());
        View root = home.getView();
        assertNotNull(root);
        assertEquals(View.VISIBLE, root.getVisibility());
        // the dashboard's blocks are built on its views
        assertNotNull("score/studio header block", field(home, "mBlockTopBlack"));
        assertNotNull("shop block", field(home, "shopBlock"));
        assertNotNull("news block", field(home, "newsBlock"));
        assertNotNull(root.findViewById(R.id.scoreFrame));
    }
}
