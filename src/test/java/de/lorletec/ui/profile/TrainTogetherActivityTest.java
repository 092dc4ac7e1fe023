/*
 * Robolectric tests for the screen that browses training partners. Each test builds a
 * FieldViewAdapter of search results, wraps it in a PagedList and passes it to
 * TrainTogetherActivity.createSearchLauncher from a bare host activity. The intent that call
 * starts is read from the host's shadow and used to build TrainTogetherActivity itself. setUp
 * signs in first, so the session store and the back end requests belong to a signed-in member.
 */
package de.lorletec.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import app.di.AppInjector;
import app.request.PagedList;
import app.request.SessionStore;
import backend.TestBackend;
import de.lorletec.R;
import de.lorletec.core.jobs.profile.SearchProfilesJob;
import de.lorletec.core.model.user.Profile;
import de.lorletec.ui.search.SearchResultModel;
import images.ImageSize;
import recycler.FieldViewAdapter;

/**
 * Browsing training partners: the screen shows the picked profile of the search list, asks for the
 * train-together status of each profile shown, and steps to the next one; asking a partner stores the request (back end
 * stand-in).
 */
@RunWith(RobolectricTestRunner.class)
public class TrainTogetherActivityTest {

    @Rule
    public TestBackend backend = new TestBackend();

    @Before
    public void setUp() {
        // login reports whether sign-in worked; asserting it here makes a failed sign-in stop each
        // test at once rather than surface later as a confusing lookup failure.
        assertTrue(backend.login());
    }

    @Test
    public void partnersAreBrowsedAndTheirStatusIsAsked() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The item adapter's rows are blank views with nothing bound; only the launched screen's
        // views are asserted, so this list just carries the result models.
        FieldViewAdapter<SearchResultModel, RecyclerView.ViewHolder> results =
                new FieldViewAdapter<>(new RecyclerView(host), new FieldViewAdapter.BaseItemAdapter<SearchResultModel, RecyclerView.ViewHolder>(0) {
                    @Override
                    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                        return new RecyclerView.ViewHolder(new View(parent.getContext())) { };
                    }

                    @Override
                    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                    }
                }, false);
        // The two results come in order: the first has a favourite sport and the second none, so
        // stepping forward covers both the tag text and the hidden tag view.
        results.setItems(Arrays.asList(result("p00000000000000000000011", "Anna", "running"), result("p00000000000000000000012", "Bernd", null)));

        SessionStore store = AppInjector.get(SessionStore.class);
        // createSearchLauncher starts the screen through the host instead of returning it, so the
        // started intent is taken from the host's shadow below; the last lambda ignores its
        // argument.
        TrainTogetherActivity.createSearchLauncher(host, new ImageSize(120), store, "p00000000000000000000001",
                new PagedList<>(results, SearchProfilesJob.newParams("search"), 0), r -> { });
        Intent intent = shadowOf(host).getNextStartedActivity();
        TrainTogetherActivity activity = Robolectric.buildActivity(TrainTogetherActivity.class, intent).setup().get();

        assertEquals("Anna", ((TextView) activity.findViewById(R.id.name_text)).getText().toString());
        // The tag view shows the sport with a leading hash sign.
        assertEquals("#running", ((TextView) activity.findViewById(R.id.sports_tags)).getText().toString());

        // The next click's work is posted, so the main looper is idled before the second profile's
        // name is read.
        activity.findViewById(R.id.next_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Bernd", ((TextView) activity.findViewById(R.id.name_text)).getText().toString());
        // For a result without train-together data the tags view is hidden with GONE, not just
        // left empty.
        assertEquals(View.GONE, activity.findViewById(R.id.sports_tags).getVisibility());
    }

    @Test
    public void askingAPartnerSendsTheTrainTogetherRequest() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FieldViewAdapter<SearchResultModel, RecyclerView.ViewHolder> results =
                new FieldViewAdapter<>(new RecyclerView(host), new FieldViewAdapter.BaseItemAdapter<SearchResultModel, RecyclerView.ViewHolder>(0) {
                    @Override
                    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                        return new RecyclerView.ViewHolder(new View(parent.getContext())) { };
                    }

                    @Override
                    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                    }
                }, false);
        results.setItems(Arrays.asList(result("p00000000000000000000011", "Anna", null)));
        TrainTogetherActivity.createSearchLauncher(host, new ImageSize(120), AppInjector.get(SessionStore.class), "p00000000000000000000001",
                new PagedList<>(results, SearchProfilesJob.newParams("search"), 0), r -> { });
        TrainTogetherActivity activity = Robolectric.buildActivity(TrainTogetherActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // The button is pressed only after it reports enabled.
        TestBackend.waitFor("block button enabled", () -> activity.findViewById(R.id.block_button).isEnabled());

        activity.findViewById(R.id.block_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getLatestDialog gives the most recent dialog Robolectric saw; the assertNotNull message
        // names what is missing when the click opened none.
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertNotNull("no confirmation", dialog);
        ((androidx.appcompat.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The request is read back from the back end's pending list for the asked profile; the
        // wait ends once that list names the signed-in member's username.
        TestBackend.waitFor("request stored", () -> backend.send("GET", "api/train2gether?status=pending&profile=p00000000000000000000011", "")
                .contains("\"username\":\"lena\""));
    }

    /**
     * Builds a search result from a bare Profile with only an id and a username; a null sport
     * leaves train2gether null, which is the case where the tags view is hidden.
     */
    private static SearchResultModel result(String id, String name, String sport) {
        Profile p = new Profile();
        p._id = id;
        p.username = name;
        if (sport != null) {
            p.train2gether = new Profile.Train2gether();
            p.train2gether.favorite_sports = Arrays.asList(sport);
        }
        return new SearchResultModel(p);
    }
}
