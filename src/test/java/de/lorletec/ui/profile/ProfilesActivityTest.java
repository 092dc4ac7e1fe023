/*
 * Drives the profiles list screen under Robolectric against a test back end. Each test starts the
 * screen the way the app does, through startForStrategy on a plain launcher activity, then takes
 * the Intent recorded by the launcher's shadow and builds the activity from it. Tests poll until
 * the RecyclerView's adapter holds rows, lay the list out so view holders exist, and then act on
 * the rows. JUnit builds a new test instance per method, so each test gets its own TestBackend and
 * logs in again in setUp.
 */
package de.lorletec.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import backend.TestBackend;
import de.lorletec.R;

/**
 * The followers list of a profile: the screen loads the first page and shows one row per profile; following one marks
 * its row; a removed training partner leaves the list (back end stand-in).
 */
@RunWith(RobolectricTestRunner.class)
public class ProfilesActivityTest {

    /**
     * Profile id whose followers are listed in the first two tests, and one of the two partners
     * paired with in the third; the ids are used only as opaque strings.
     */
    private static final String LENA = "p00000000000000000000011";
    /**
     * As a JUnit rule the back end is prepared and released around each test method; tests reach
     * it through this field and through its static waitFor.
     */
    @Rule
    public TestBackend backend = new TestBackend();

    @Before
    public void setUp() {
        // Asserting the login makes a failed sign-in fail here rather than showing up later as a
        // list that never fills.
        assertTrue(backend.login()); // Lena's followers on the server: anna and max (seeded)
    }

    @Test
    public void followersOfTheProfileAreListed() throws Exception {
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        ProfilesActivity.startForStrategy(launcher, LENA, ProfilesActivity.ProfilesStrategy.FOLLOWERS);
        // Under Robolectric, startForStrategy only records the Intent on the launcher's shadow, so
        // the screen is built from that recorded Intent and gets whatever startForStrategy put
        // into it.
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        ProfilesActivity activity = Robolectric.buildActivity(ProfilesActivity.class, intent).setup().get();

        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Loading is asynchronous, so the test polls until the adapter is attached and holds at
        // least two rows; the exact count is checked only after layout.
        TestBackend.waitFor("followers listed", () -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);
        // Robolectric does not lay views out by itself; without measuring and a 1080 by 1920
        // layout, findViewHolderForAdapterPosition returns null because no rows are bound.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getAdapter().getItemCount());
        TextView second = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.username);
        assertEquals("max", second.getText().toString());
        // the screen's own title; the empty message is gone with the rows
        assertEquals("Followers", activity.getSupportActionBar().getTitle().toString());
        assertEquals(null, activity.getSupportActionBar().getSubtitle());
    }

    @Test
    public void followingAProfileOfTheListMarksItsRow() throws Exception {

        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        ProfilesActivity.startForStrategy(launcher, LENA, ProfilesActivity.ProfilesStrategy.FOLLOWERS);
        ProfilesActivity activity = Robolectric.buildActivity(ProfilesActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();

        RecyclerView list = activity.findViewById(R.id.recycler_view);
        TestBackend.waitFor("profiles listed", () -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 1);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // Clicks the follow button of the first bound row; the request completes asynchronously,
        // hence the wait below.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.follow).performClick();

        ProfileActivitiesAdapter adapter = (ProfileActivitiesAdapter) list.getAdapter();
        // The row's model must come to list this id among its followers, showing the adapter item
        // itself was updated.
        TestBackend.waitFor("row marked as followed",
                () -> adapter.getItem(0).getSafeFollowers().contains("p00000000000000000000001"));
        // Reads the followed profile's activities straight from the back end; the assertion
        // message prints the whole response if it lacks the word.
        String follows = backend.get("api/activities?profile=" + adapter.getItem(0).getId());
        assertTrue(follows, follows.contains("followers"));
    }

    @Test
    public void aRemovedTrainingPartnerLeavesTheList() throws Exception {
        // the member trains together with Lena and Max (asked, then accepted)
        for (String partner : new String[]{LENA, "p00000000000000000000012"}) {
            // Both calls go straight to the back end before the screen opens, so the list loads
            // with two partners already paired.
            backend.send("POST", "api/profile/" + partner + "/train2gether", "");
            backend.send("PUT", "api/profile/" + partner + "/train2gether", "{\"status\":\"accept\"}");
        }

        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        ProfilesActivity.startForStrategy(launcher, "p00000000000000000000001", ProfilesActivity.ProfilesStrategy.TRAIN2GETHER);
        ProfilesActivity activity = Robolectric.buildActivity(ProfilesActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();

        RecyclerView list = activity.findViewById(R.id.recycler_view);
        TestBackend.waitFor("profiles listed", () -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 1);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // On the training-partners list, the first row's button asks for confirmation before
        // removing that partner.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.follow).performClick();
        // Running the main looper lets the click's posted work show the dialog before
        // getLatestDialog looks for it.
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertNotNull("no confirmation", dialog);
        ((androidx.appcompat.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling again runs the positive button's handler, so the removal is sent.
        shadowOf(Looper.getMainLooper()).idle();

        TestBackend.waitFor("profile removed", () -> list.getAdapter().getItemCount() == 1);
        assertEquals("max", ((ProfileActivitiesAdapter) list.getAdapter()).getItem(0).getUsername());

        // opened again, the list holds Max only
        ProfilesActivity.startForStrategy(launcher, "p00000000000000000000001", ProfilesActivity.ProfilesStrategy.TRAIN2GETHER);
        // A new instance built from a fresh Intent loads from the back end again, so this checks
        // the removal was stored on the server and not only in the first adapter.
        ProfilesActivity again = Robolectric.buildActivity(ProfilesActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();
        RecyclerView listAgain = again.findViewById(R.id.recycler_view);
        TestBackend.waitFor("partners listed", () -> listAgain.getAdapter() != null && listAgain.getAdapter().getItemCount() >= 1);
        assertEquals(1, listAgain.getAdapter().getItemCount());
        assertEquals("max", ((ProfileActivitiesAdapter) listAgain.getAdapter()).getItem(0).getUsername());
    }
}
