/*
 * Robolectric tests of the full-screen gallery page. openPhoto posts a photo status and three
 * likes at the test back end, then follows the app's own path from a profile to its photo grid and
 * into GalleryActivity. It returns once the first page has its social data. The tests click the
 * like, rate, comment and owner buttons and check both the UI and what the back end stored.
 * openPhoto sets photoId, which the helpers and checks use, so it must run first in each test.
 */
package de.lorletec.ui.image;

import static backend.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;

import androidx.activity.ComponentActivity;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.fragment.GalleryImageFragment;
import backend.TestBackend;
import de.lorletec.R;
import de.lorletec.ui.profile.ProfileActivity;
import de.lorletec.ui.woym.WOYMDetailActivity;

/**
 * The gallery image page against the back end stand-in: a photo of a member's photo list opens full screen, its
 * page loads the post's social data, and the bar likes, unlikes and rates it, opens its comments and its owner.
 */
@RunWith(RobolectricTestRunner.class)
public class GalleryImagePageTest {

    /**
     * Profile id used as owner and as profile of the posted status, and later as the profile the
     * owner button is expected to open.
     */
    private static final String LENA = "p00000000000000000000011";

    @Rule public TestBackend backend = new TestBackend();

    private String photoId;

    /** Lena's photo post, her photo list opened from her profile and the photo tapped there. */
    private GalleryActivity openPhoto() throws InterruptedException {
        assertTrue(backend.login());
        // The send returns the created activity as JSON; its data._id becomes photoId, the target
        // of the likes, ratings and comments below.
        String posted = backend.send("POST", "api/activities", "{\"activity_type\":\"status\",\"owner\":\"" + LENA
                + "\",\"profile\":\"" + LENA + "\",\"body_str\":\"Sunrise run\","
                + "\"media\":{\"photo\":{\"imageUrl\":\"https://cdn.example/sunrise.jpg\"}}}");
        photoId = com.google.gson.JsonParser.parseString(posted).getAsJsonObject().getAsJsonObject("data").get("_id").getAsString();
        // Three different owners give the page its starting "Like (3)"; none of them is the owner
        // queried by likesOfDemo, which lets the member add a fourth like.
        for (String member : new String[]{LENA, "p00000000000000000000002", "p00000000000000000000012"}) { // its three likes
            backend.send("POST", "api/activities", "{\"activity_type\":\"like\",\"target_type\":\"activity\",\"target\":\"" + photoId
                    + "\",\"owner\":\"" + member + "\"}");
        }

        ComponentActivity launcher = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        ProfileActivity.start(launcher, LENA, true);
        // Each hop builds the next activity from the intent the previous one recorded, since
        // Robolectric does not launch started activities by itself.
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        // onPhotosClick is called directly rather than through a tap on the profile.
        profile.onPhotosClick();
        PhotosActivity photos = Robolectric.buildActivity(PhotosActivity.class, shadowOf(profile).getNextStartedActivity()).setup().get();
        RecyclerView grid = findGrid(photos);
        // Exactly one photo is expected in the grid: the status just posted.
        waitFor("photo listed", () -> grid.getAdapter().getItemCount() == 1);
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        // Clicking the laid-out first cell only records the gallery intent, which is read next.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();

        Intent next = shadowOf(photos).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), next.getComponent().getClassName());
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, next).setup().visible().get();
        // page() is checked for null first, because the page fragment may not exist yet on early
        // polls.
        waitFor("social data loaded", () -> page(gallery) != null && page(gallery).getImage().socialDataLoaded);
        return gallery;
    }

    private static RecyclerView findGrid(PhotosActivity photos) {
        // Takes the first child of the content view as the grid, so this relies on the photos
        // screen placing its grid at the top level.
        return (RecyclerView) ((android.view.ViewGroup) photos.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static GalleryImageFragment page(GalleryActivity gallery) {
        // Looks up the first page by the fragment tag "f0"; returns null until that page has been
        // added.
        return (GalleryImageFragment) gallery.getSupportFragmentManager().findFragmentByTag("f0");
    }

    private int likesOfDemo() {
        // Counts the likes of one fixed owner on photoId; 0 or 1 is expected.
        String likes = backend.get("api/activities?activity_type=like&target=" + photoId + "&owner=p00000000000000000000001");
        return com.google.gson.JsonParser.parseString(likes).getAsJsonObject().getAsJsonArray("data").size();
    }

    @Test
    public void aTappedPhotoOpensItsPageWhereTheMemberLikesAndUnlikesIt() throws Exception {
        GalleryActivity gallery = openPhoto();
        Button like = gallery.findViewById(R.id.gallery_like);
        assertEquals("Like (3)", like.getText().toString());
        // The page fragment runs embedded in the pager, so it has no dialog of its own.
        assertNull("a page is no dialog", page(gallery).getDialog());

        like.performClick();
        // isEnabled is part of the wait, so the count and the back end are checked only once the
        // button accepts clicks again.
        waitFor("liked", () -> like.isActivated() && like.isEnabled());
        assertEquals("Like (4)", like.getText().toString());
        assertEquals(1, likesOfDemo());

        // A second click on the activated button removes the like, returning the label to 3 and
        // the stored likes to zero.
        like.performClick();
        waitFor("unliked", () -> !like.isActivated() && like.isEnabled());
        assertEquals("Like (3)", like.getText().toString());
        assertEquals(0, likesOfDemo());
    }

    @Test
    public void aPhotoIsRatedOnceThenTheRatingIsRefused() throws Exception {
        GalleryActivity gallery = openPhoto();
        gallery.findViewById(R.id.gallery_rate).performClick();
        // The rating dialog is awaited by its fragment tag before the latest AlertDialog is read.
        waitFor("rating asked", () -> gallery.getSupportFragmentManager().findFragmentByTag("RatingDialog") != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Four stars set on the dialog's RatingBar are expected to show up as body_num 4 in the
        // stored rate activity.
        findStars(dialog).setRating(4f);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("rated", () -> page(gallery).getImage().isRated);
        String rates = backend.get("api/activities?activity_type=rate&target=" + photoId);
        assertTrue(rates, rates.contains("\"body_num\":4"));

        // Once the image is rated, a second rate click is expected to show the already-rated toast
        // instead of the dialog.
        gallery.findViewById(R.id.gallery_rate).performClick();
        waitFor("refused", () -> gallery.getString(R.string.in_profile_ovee_already_rated_photo).equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Breadth-first walk of the dialog's view tree from its decor view; returns the first
     * RatingBar found and fails the test if there is none.
     */
    private static android.widget.RatingBar findStars(AlertDialog dialog) {
        java.util.ArrayDeque<android.view.View> views = new java.util.ArrayDeque<>();
        views.add(dialog.getWindow().getDecorView());
        while (!views.isEmpty()) {
            android.view.View v = views.poll();
            if (v instanceof android.widget.RatingBar) return (android.widget.RatingBar) v;
            if (v instanceof android.view.ViewGroup) {
                for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) views.add(((android.view.ViewGroup) v).getChildAt(i));
            }
        }
        throw new AssertionError("no stars");
    }

    @Test
    public void thePageOpensThePhotosCommentsAndItsOwner() throws Exception {
        GalleryActivity gallery = openPhoto();
        gallery.findViewById(R.id.gallery_comment).performClick();
        // The comment button starts WOYMDetailActivity right away, carrying photoId as its target
        // extra.
        Intent comments = shadowOf(gallery).getNextStartedActivity();
        assertEquals(WOYMDetailActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals(photoId, comments.getStringExtra("EXTRA_TARGET_ID"));

        gallery.findViewById(R.id.gallery_owner).performClick();
        // Polled with peek, which leaves the intent queued for the read below; the owner's profile
        // is awaited because it may start later than the click.
        waitFor("owner opened", () -> {
            Intent next = shadowOf(gallery).peekNextStartedActivity();
            return next != null && ProfileActivity.class.getName().equals(next.getComponent().getClassName());
        });
        // The started profile carries a parcelable Profile whose id must match the photo's owner.
        assertEquals(LENA, ((de.lorletec.core.model.user.Profile) shadowOf(gallery).getNextStartedActivity()
                .getParcelableExtra("EXTRA_PROFILE"))._id);
        // The gallery stays open after the owner's profile is started.
        assertFalse(gallery.isFinishing());
    }
}
