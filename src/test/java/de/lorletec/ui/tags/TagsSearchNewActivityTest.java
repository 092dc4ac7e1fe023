/*
 * Opens the tag feed the way a list screen would and checks what it shows. The static start
 * records its intent on a plain host activity, and that intent is then built into the real screen.
 * The test waits until the tagged post from the back end reaches the stream adapter. It then
 * checks the title, which views are visible, that an untagged post is left out, and how the post
 * row and its detail screen are drawn.
 */
package de.lorletec.ui.tags;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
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

import backend.TestBackend;
import de.lorletec.R;
import de.lorletec.core.db.model.FitnessFacility;
import de.lorletec.core.db.model.UserProfile;
import de.lorletec.ui.home.model.StreamItem;
import de.lorletec.ui.woym.WOYMDetailActivity;
import feed.StreamAdapter;

/** The tag feed: a tag opened from a list shows the posts of the back end that carry the tag. */
@RunWith(RobolectricTestRunner.class)
public class TagsSearchNewActivityTest {

    private final Context context = ApplicationProvider.getApplicationContext();
    @Rule public TestBackend backend = new TestBackend();

    @Before
    public void setUp() throws Exception {
        // commit() writes the sign-in flags synchronously, so they are already stored when the
        // screen is built below.
        context.getSharedPreferences("new_prefs", Context.MODE_PRIVATE).edit()
                .putBoolean("AUTHENTICATED", true).putBoolean("LOGGEDIN", true).commit();
        UserProfile profile = new UserProfile();
        profile.id = "p00000000000000000000001";
        profile.fitnessFacility = new FitnessFacility();
        // The facility takes the profile's id and is saved before the profile that holds it.
        profile.fitnessFacility.id = profile.id;
        profile.fitnessFacility.save();
        profile.save();
    }

    @Test
    public void tagFeedShowsThePostsOfTheTag() throws Exception {
        // a tag tapped in a list (search, community tab) opens its feed from the screen showing the list
        android.app.Activity list = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // Robolectric does not launch the started activity; it only records the intent, which
        // getNextStartedActivity hands over to build the screen.
        TagsSearchNewActivity.start(list, -1, "legs", "tg00000000000000000000001");
        Intent opened = shadowOf(list).getNextStartedActivity();
        TagsSearchNewActivity screen = Robolectric.buildActivity(TagsSearchNewActivity.class, opened).setup().get();

        assertEquals("#legs", screen.getSupportActionBar().getTitle().toString());
        assertEquals("the tag list is hidden for a single tag", View.GONE, screen.findViewById(R.id.tags_list).getVisibility());
        RecyclerView posts = screen.findViewById(R.id.tags_stream);
        // Before loading, the adapter can be null or of another type, so the type check comes
        // first. Null items are skipped while looking for the tagged post's id.
        TestBackend.waitFor("the tagged post is shown", () -> {
            if (!(posts.getAdapter() instanceof StreamAdapter)) return false;
            StreamAdapter adapter = (StreamAdapter) posts.getAdapter();
            for (int i = 0; i < adapter.getItemCount(); i++) {
                StreamItem item = adapter.getItem(i);
                if (item != null && "a00000000000000000000002".equals(item.id)) return true;
            }
            return false;
        });
        // Runs pending main-thread work so the visibility changes that follow the load are applied
        // before they are asserted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("the posts are shown", View.VISIBLE, posts.getVisibility());
        assertEquals("no empty text over them", View.INVISIBLE, screen.findViewById(R.id.tags_empty).getVisibility());
        // Scans every adapter item, not just the laid-out rows, so an untagged post anywhere in
        // the feed fails the test.
        StreamAdapter adapter = (StreamAdapter) posts.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            StreamItem item = adapter.getItem(i);
            assertFalse("a post without the tag is not shown", item != null && "a00000000000000000000001".equals(item.id));
        }

        // the tagged post is drawn as a post (Comment, Share, Save), not as a comment (Answer), and so is its detail
        View row = postRow(posts, "Leg day");
        assertEquals("Comment", ((TextView) row.findViewById(R.id.stream_comment)).getText().toString());
        assertNotNull("a post can be shared", row.findViewById(R.id.stream_share));
        row.performClick();
        // The tap starts the detail screen for a result; its recorded intent is built into the
        // detail activity.
        Intent detailIntent = shadowOf(screen).getNextStartedActivityForResult().intent;
        WOYMDetailActivity detail = Robolectric.buildActivity(WOYMDetailActivity.class, detailIntent).setup().get();
        RecyclerView detailList = detail.findViewById(R.id.recycler_view);
        // The detail screen loads its post asynchronously, so this polls postRow, which lays the
        // list out again on each call.
        TestBackend.waitFor("the post in its detail", () -> postRow(detailList, "Leg day") != null);
        View detailRow = postRow(detailList, "Leg day");
        assertEquals("Comment", ((TextView) detailRow.findViewById(R.id.stream_comment)).getText().toString());
        assertNotNull("the detail's post can be shared", detailRow.findViewById(R.id.stream_share));
    }

    /** The shown row whose text is the text. */
    private static View postRow(RecyclerView list, String text) {
        shadowOf(Looper.getMainLooper()).idle();
        // Under Robolectric a RecyclerView has no child views until it is measured and laid out.
        // The tall 4000-pixel height lets several rows be bound at once.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.stream_text);
            // contentEquals compares the shown CharSequence, which may be spanned text, by its
            // characters.
            if (t != null && text.contentEquals(t.getText())) return list.getChildAt(i);
        }
        // Null when no laid-out row carries the text, which is what the detail wait keeps polling
        // on.
        return null;
    }
}
