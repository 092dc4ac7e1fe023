/*
 * Opens the messages fragment inside SingleFragmentActivityNew, using an intent built from the
 * application context, waits until its list has rows, and checks the single seeded conversation's
 * row. The list is measured and laid out by hand because a RecyclerView creates no row views
 * without a layout pass.
 */
package de.lorletec.ui.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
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
import de.lorletec.ui.base.SingleFragmentActivityNew;

/**
 * The messages screen (the messages button of the home toolbar) lists the signed-in member's conversations (back end
 * stand-in).
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesActivityTest {

    @Rule
    public TestBackend backend = new TestBackend();

    @Before
    public void setUp() {
        // The result of login is asserted, so a failed sign-in stops the test here instead of
        // surfacing later as an empty list.
        assertTrue(backend.login());
    }

    @Test
    public void listsTheUsersConversations() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        ActivityController<SingleFragmentActivityNew> controller = Robolectric.buildActivity(SingleFragmentActivityNew.class,
                SingleFragmentActivityNew.createIntent(context, null, MessagesActivity.class)).setup();

        RecyclerView list = controller.get().findViewById(R.id.messages_list);
        // The wait ends on any row at all; the exact count of one is asserted next, so an extra
        // conversation fails the test rather than passing the wait.
        TestBackend.waitFor("conversations listed", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        assertEquals(1, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // Row 0 uses the two standard text views: text1 holds the conversation title and text2 a
        // message text from the seeded data.
        assertEquals("Running group", ((TextView) list.getChildAt(0).findViewById(android.R.id.text1)).getText().toString());
        assertEquals("See you at 7", ((TextView) list.getChildAt(0).findViewById(android.R.id.text2)).getText().toString());
    }
}
