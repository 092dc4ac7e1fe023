package de.lorletec.ui.gyms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static backend.TestBackend.waitFor;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import java.util.List;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.TestBackend;
import de.lorletec.R;
import de.lorletec.core.model.gyms.Poi;

/**
 * The studio details against the back end stand-in: opened from the gym finder it shows the studio the api
 * answers; a signed-in member marks it as favourite and rates it.
 */
@RunWith(RobolectricTestRunner.class)
public class GymDetailsActivityTest {

    /**
     * Bare activity with the app theme set before super.onCreate, used only as the starting
     * context for the screen under test.
     */
    public static class Host extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }
    }

    @Rule public TestBackend backend = new TestBackend();

    /** The studio screen the way the gym finder opens it: its intent with the POI it knows. */
    private static GymDetailsActivity openStudio(String id, String title) throws InterruptedException {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        GymDetailsActivity.start(host, new Poi(title, id));
        // Robolectric records the start instead of launching it, so the recorded intent is read
        // back and the screen is built from it. The Poi holds only a title and an id, hence the
        // wait for the address, which only the api answer supplies.
        Intent next = shadowOf(host).getNextStartedActivity();
        GymDetailsActivity screen = Robolectric.buildActivity(GymDetailsActivity.class, next).setup().get();
        TextView address = screen.findViewById(R.id.gym_address);
        waitFor("studio loaded", () -> address.getText().toString().contains("Stuttgart"));
        return screen;
    }

    @Test
    public void theGymFinderOpensTheStudioWithItsDetailsFromTheApi() throws Exception {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        GymLocationsFragment finder = new GymLocationsFragment();
        Bundle args = new Bundle();
        args.putBoolean("EXTRA_OPEN_LIST", true);
        finder.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, finder).commitNow();
        waitFor("studios listed", () -> {
            RecyclerView list = finder.getView().findViewById(R.id.recycler_view);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == 2;
        });
        RecyclerView list = finder.getView().findViewById(R.id.recycler_view);
        // Measuring and laying out the list lets it create its view holders; without this,
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        Intent next = shadowOf(host).getNextStartedActivity();
        GymDetailsActivity screen = Robolectric.buildActivity(GymDetailsActivity.class, next).setup().get();
        // The wait on the call button stands for the details being loaded before the fields below
        // are read.
        waitFor("contact buttons shown", () -> screen.callButton.getVisibility() == View.VISIBLE);

        assertEquals("Studio Mitte", ((TextView) screen.findViewById(R.id.gym_title)).getText().toString());
        assertTrue(((TextView) screen.findViewById(R.id.gym_address)).getText().toString().contains("Hauptstr. 1"));
        assertEquals("Studio in the centre", ((TextView) screen.findViewById(R.id.gym_description)).getText().toString());
        assertEquals(View.VISIBLE, screen.websiteButton.getVisibility());
        assertEquals(View.GONE, screen.facebook.getVisibility());
        assertEquals("4.0", ((TextView) screen.findViewById(R.id.rating_average)).getText().toString());
    }

    @Test
    public void aSignedInMemberMarksTheStudioAsFavouriteAndRemovesIt() throws Exception {
        assertTrue(backend.login());
        GymDetailsActivity screen = openStudio("g00000000000000000000002", "Studio Nord");
        View favorite = screen.findViewById(R.id.favorite_icon);
        assertEquals(View.VISIBLE, favorite.getVisibility());

        favorite.performClick();
        waitFor("added", () -> screen.getString(R.string.poi_post_user_added).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(screen.sessionState().favorites().contains("g00000000000000000000002"));

        favorite.performClick();
        waitFor("removed", () -> screen.getString(R.string.poi_post_user_removed).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aGuestCanNeitherMarkNorRateTheStudio() throws Exception {
        GymDetailsActivity screen = openStudio("g00000000000000000000001", "Studio Mitte");
        // A guest's rating bar is an indicator, so touch cannot change it.
        assertTrue(((RatingBar) screen.findViewById(R.id.rating_bar)).isIndicator());

        screen.findViewById(R.id.favorite_icon).performClick();
        // Runs pending main-thread work so the toast posted by the click is there to read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(screen.getString(R.string.login_required), ShadowToast.getTextOfLatestToast());
        assertTrue(screen.sessionState().favorites().isEmpty());
    }

    @Test
    public void aRatingIsSentAndCountedIntoTheStudiosAverageAndShownOnReopening() throws Exception {
        assertTrue(backend.login());
        GymDetailsActivity screen = openStudio("g00000000000000000000001", "Studio Mitte");
        RatingBar bar = screen.findViewById(R.id.rating_bar);
        bar.setRating(5f);
        // setRating alone reports the change as not made by the user, so the listener is called
        // directly with fromUser true, as a touch would call it.
        bar.getOnRatingBarChangeListener().onRatingChanged(bar, 5f, true);
        assertTrue("locked while sending", bar.isIndicator());

        TextView average = screen.findViewById(R.id.rating_average);
        // Three reviews after one new rating means two stored ratings that average 4.0, so (2 ×
        // 4.0 + 5) / 3 = 13/3 ≈ 4.33, which is shown as 4.3.
        waitFor("rating counted", () -> "4.3".equals(average.getText().toString()));
        assertTrue("editable again", !bar.isIndicator());

        // reopened: the stored rating with the member's own
        GymDetailsActivity reopened = openStudio("g00000000000000000000001", "Studio Mitte");
        waitFor("rating loaded", () -> "3 reviews".equals(((TextView) reopened.findViewById(R.id.rating_reviews)).getText().toString()));
        assertEquals("4.3", ((TextView) reopened.findViewById(R.id.rating_average)).getText().toString());
        // The bar on the reopened screen shows the member's own 5 stars, not the average.
        assertEquals(5f, ((RatingBar) reopened.findViewById(R.id.rating_bar)).getRating(), 0f);
        // a studio nobody rated: no ratings counted
        GymDetailsActivity nord = openStudio("g00000000000000000000002", "Studio Nord");
        assertEquals("0 reviews", ((TextView) nord.findViewById(R.id.rating_reviews)).getText().toString());
        assertEquals("0.0", ((TextView) nord.findViewById(R.id.rating_average)).getText().toString());
    }

    @Test
    public void aRatedStudioRatedAgainThroughTheDialogShowsTheNewRatingWithTheCountUnchanged() throws Exception {
        assertTrue(backend.login());
        GymDetailsActivity screen = openStudio("g00000000000000000000002", "Studio Nord");
        TextView average = screen.findViewById(R.id.rating_average);
        TextView reviews = screen.findViewById(R.id.rating_reviews);
        rateThroughDialog(screen, 5f);
        // Waiting for the bar to become editable again keeps the second rating from being sent
        // while the first one still locks the bar.
        waitFor("rated", () -> "5.0".equals(average.getText().toString()) && !((RatingBar) screen.findViewById(R.id.rating_bar)).isIndicator());
        rateThroughDialog(screen, 4f);
        waitFor("rated again", () -> "4.0".equals(average.getText().toString()));
        // The count staying at 1 review shows that the second rating replaced the first instead of
        // adding to it.
        assertEquals("1 review", reviews.getText().toString());
        String rates = backend.get("api/activities?activity_type=rate&target=g00000000000000000000002");
        // Splitting with limit -1 keeps trailing empty parts, so the number of parts minus one is
        // the number of body_num fields; it must equal one stored rate activity for this studio.
        assertEquals(rates, 1, rates.split("\"body_num\"", -1).length - 1);
    }

    /** "Rate this studio", the stars, OK; the dialog's title fits a studio. */
    private static void rateThroughDialog(GymDetailsActivity screen, float stars) {
        screen.findViewById(R.id.comments_add_new).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The newest dialog is taken to be the rating dialog. Its title text is checked, the first
        // RatingBar in its view tree gets the stars, and the positive button sends them. Callers
        // must wait for the result themselves.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        List<View> views = TestBackend.Companion.views(dialog.getWindow().getDecorView());
        assertTrue(views.stream().anyMatch(v -> v instanceof TextView && "Your rating".equals(((TextView) v).getText().toString())));
        views.stream().filter(v -> v instanceof RatingBar).map(v -> (RatingBar) v).findFirst().get().setRating(stars);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }
}
