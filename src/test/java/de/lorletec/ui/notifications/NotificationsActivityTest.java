/*
 * Opens NotificationsActivity with the intent createIntent builds for NotificationsFragment;
 * setClass then makes the intent's component NotificationsActivity, whatever createIntent put
 * there. The test waits for the list to fill, then checks two seeded rows, the first row's text,
 * and that the empty-state view is hidden.
 */
package de.lorletec.ui.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.TestBackend;
import de.lorletec.R;

/**
 * The notifications screen (the bell of the home toolbar) loads the signed-in member's notifications from the back end
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationsActivityTest {

    @Rule
    public TestBackend backend = new TestBackend();

    @Before
    public void setUp() {
        // Asserting the login result stops the test here if sign-in fails, instead of later with
        // an empty list.
        assertTrue(backend.login());
    }

    @Test
    public void showsTheUsersNotifications() throws Exception {
        ActivityController<NotificationsActivity> controller = Robolectric.buildActivity(NotificationsActivity.class,
                NotificationsActivity.createIntent(ApplicationProvider.getApplicationContext(), null, NotificationsFragment.class)
                        .setClass(ApplicationProvider.getApplicationContext(), NotificationsActivity.class)).setup();

        RecyclerView list = controller.get().findViewById(R.id.notifications_list);
        // The wait ends on any row, and the exact count of two is asserted afterwards.
        TestBackend.waitFor("notifications listed", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        assertEquals(2, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals("Anna liked your post", ((TextView) list.getChildAt(0).findViewById(android.R.id.text1)).getText().toString());
        // notifications_empty must be GONE once rows exist.
        assertEquals(View.GONE, controller.get().findViewById(R.id.notifications_empty).getVisibility());
    }
}
