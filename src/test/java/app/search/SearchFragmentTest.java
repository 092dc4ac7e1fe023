/*
 * Drives SearchFragment inside SingleFragmentActivityNew with Robolectric, against the data of the
 * TestBackend rule. setUp marks the user as logged in in "new_prefs" and saves a UserProfile whose
 * FitnessFacility shares its id, before any test builds an activity. Each test opens the screen
 * through MainActivity or openSearch, then polls with TestBackend.waitFor because the lists are
 * filled asynchronously. count reads the adapter size; rows lays the list out and reads the title
 * of each child view.
 */
package app.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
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
import de.lorletec.ui.MainActivity;
import de.lorletec.ui.base.SingleFragmentActivityNew;
import de.lorletec.ui.gyms.GymDetailsActivity;

/** Global search: opened from the main screen, it lists the studios of the back end and finds one by its name. */
@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest {

    private final Context context = ApplicationProvider.getApplicationContext();
    @Rule public TestBackend backend = new TestBackend();

    @Before
    public void setUp() throws Exception {
        // commit writes synchronously, so the flags are in place before any activity reads them.
        context.getSharedPreferences("new_prefs", Context.MODE_PRIVATE).edit()
                .putBoolean("AUTHENTICATED", true).putBoolean("LOGGEDIN", true).commit();
        UserProfile profile = new UserProfile();
        profile.id = "p00000000000000000000001";
        profile.fitnessFacility = new FitnessFacility();
        profile.fitnessFacility.id = profile.id;
        // The facility is saved before the profile that refers to it.
        profile.fitnessFacility.save();
        profile.save();
    }

    private static int count(RecyclerView list) {
        // A list without an adapter counts as 0, so the polls can start before the adapter is
        // attached.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void searchFindsAStudioAndOpensItsDetails() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The started Intent is only recorded by the shadow, not launched, so the test builds the
        // host activity from it itself.
        main.openFitnessPrograms(null);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(SingleFragmentActivityNew.class.getName(), opened.getComponent().getClassName());

        SingleFragmentActivityNew screen = Robolectric.buildActivity(SingleFragmentActivityNew.class, opened).setup().get();
        Fragment search = screen.getSupportFragmentManager().getFragments().get(0);
        assertTrue(search instanceof SearchFragment);
        RecyclerView gyms = search.requireView().findViewById(R.id.gyms_list);
        TestBackend.waitFor("the seeded studios are listed", () -> count(gyms) == 2);

        ((EditText) search.requireView().findViewById(R.id.search_input)).setText("Mitte");
        // Typing "Mitte" narrows the two studios to one; the wait covers the asynchronous
        // filtering.
        TestBackend.waitFor("the search keeps the one studio named so", () -> count(gyms) == 1);

        RecyclerView.ViewHolder row = gyms.findViewHolderForAdapterPosition(0);
        assertNotNull(row);
        row.itemView.performClick();
        // The click on the remaining row starts GymDetailsActivity from the search host.
        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals(GymDetailsActivity.class.getName(), details.getComponent().getClassName());
    }

    private static java.util.List<String> rows(RecyclerView list) {
        // Measures and lays out at 1080 by 2000 so the RecyclerView creates its child views;
        // without a layout getChildCount is 0. Only rows that fit that height are read.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        java.util.List<String> texts = new java.util.ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((android.widget.TextView) list.getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
        return texts;
    }

    /** The search screen in its host activity, as the main screen opens it. */
    private SingleFragmentActivityNew openSearch() {
        // Builds the same Intent that the main screen uses to host SearchFragment.
        Intent opened = SingleFragmentActivityNew.createIntent(context, null, SearchFragment.class);
        return Robolectric.buildActivity(SingleFragmentActivityNew.class, opened).setup().get();
    }

    @Test
    public void tagGroupsOpenFromTheTagsTabDownToATag() throws Exception {
        SingleFragmentActivityNew screen = openSearch();
        View root = screen.getSupportFragmentManager().getFragments().get(0).requireView();
        RecyclerView groups = root.findViewById(R.id.tag_groups_list);
        TestBackend.waitFor("the tags are loaded", () -> {
            // The click is repeated on every poll, because the tags arrive later and a click made
            // before then does not show the groups.
            root.findViewById(R.id.tags_tab).performClick();
            return groups.getVisibility() == View.VISIBLE;
        });
        // The group titles are listed in this order.
        assertEquals(java.util.Arrays.asList("Nutrition forms", "Nutrition types"), rows(groups));

        // Clicking the second group replaces the list with that group's tags, here only "vegan".
        groups.getChildAt(1).findViewById(R.id.title).performClick();
        assertEquals(java.util.Arrays.asList("vegan"), rows(groups));
        groups.getChildAt(0).findViewById(R.id.title).performClick();
        // Clicking the tag opens its feed; the Intent carries the tag's id under EXTRA_TAG_ID.
        Intent tagFeed = shadowOf(screen).getNextStartedActivity();
        assertEquals("tg00000000000000000000003", tagFeed.getStringExtra("EXTRA_TAG_ID"));
    }

    @Test
    public void aTagSearchListsThePostsOfTheTagOnlyWhileItIsSearched() throws Exception {
        SingleFragmentActivityNew screen = openSearch();
        View root = screen.getSupportFragmentManager().getFragments().get(0).requireView();
        EditText input = root.findViewById(R.id.search_input);
        View section = root.findViewById(R.id.tag_results_section);
        RecyclerView posts = root.findViewById(R.id.tag_results_list);
        input.setText("Studio");
        // "Studio" matches no tag, so the tag posts section stays hidden.
        assertEquals("no tag, no tag posts", View.GONE, section.getVisibility());

        // once the tags have arrived, a tag's name lists its posts
        TestBackend.waitFor("the tag's post is listed", () -> {
            // Text typed before the tags arrived finds nothing, so "legs" is set again on each
            // poll until the search matches the tag and lists its one post.
            if (count(posts) == 0) input.setText("legs");
            return count(posts) == 1 && section.getVisibility() == View.VISIBLE;
        });
        // A query that matches no tag hides the section again and empties its list.
        input.setText("zzqx nothing");
        assertEquals(View.GONE, section.getVisibility());
        assertEquals(0, count(posts));
    }

    @Test
    public void aTrainerFilterAppliedAfterTheScreenWasRecreatedReachesTheSearch() throws Exception {
        // The ActivityController is kept so the screen can be recreated later in the test.
        org.robolectric.android.controller.ActivityController<SingleFragmentActivityNew> screen = Robolectric.buildActivity(
                SingleFragmentActivityNew.class, SingleFragmentActivityNew.createIntent(context, null, SearchFragment.class)).setup();
        View first = screen.get().getSupportFragmentManager().getFragments().get(0).requireView();
        // the gyms of the opening load are shown before the screen is recreated (the answer goes to the screen that asked)
        TestBackend.waitFor("the gyms are shown", () -> first.findViewById(R.id.gyms_progress).getVisibility() == View.GONE);
        first.findViewById(R.id.filter_button).performClick();
        // Idling the main looper runs the pending fragment transaction, so the filter dialog
        // exists before recreate.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        SearchFragment search = (SearchFragment) screen.recreate().get().getSupportFragmentManager().getFragments().get(0);
        // After recreation the dialog is found in the new fragment's child fragment manager under
        // its tag.
        View dialog = search.getChildFragmentManager().findFragmentByTag("TrainTogetherFilterDialog").requireView();
        ((EditText) dialog.findViewById(R.id.etQuery)).setText("running");
        dialog.findViewById(R.id.btnSearch).performClick();
        // The search button writes the query into the recreated fragment's filterModel, not the
        // destroyed one.
        assertEquals("running", search.filterModel.sport);
    }

    @Test
    public void backLeavesAFullResultListBeforeTheScreen() throws Exception {
        SingleFragmentActivityNew screen = openSearch();
        View root = screen.getSupportFragmentManager().getFragments().get(0).requireView();
        RecyclerView gyms = root.findViewById(R.id.gyms_list);
        TestBackend.waitFor("the seeded studios are listed", () -> count(gyms) == 2);

        // The more button swaps the overview for the full results list.
        root.findViewById(R.id.gyms_more_button).performClick();
        RecyclerView results = root.findViewById(R.id.results_list);
        assertEquals(View.VISIBLE, results.getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.overview_container).getVisibility());
        assertEquals("the full list shows the studios", 2, count(results));

        // The first back press only closes the full list and brings the overview back.
        screen.onBackPressed();
        assertFalse("back only closes the full list", screen.isFinishing());
        assertEquals(View.GONE, results.getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.overview_container).getVisibility());

        // With the overview showing, back finishes the activity.
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }
}
