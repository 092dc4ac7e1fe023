/*
 * Moves images returned from GalleryActivity back into lists shown by RecyclerView adapters, and
 * builds the intent that opens that gallery. GalleryIntentBuilder gathers images and options, and
 * start() writes them as extras and launches the gallery with request code 204. When the result
 * returns, the caller hands it to applyActivityResult, applyImageResult or applyMediaResult. Each
 * of these checks that resultCode equals the caller's parentCode, unwraps the returned images
 * through extractImages, and passes them to a matching update method. Each update method pairs
 * items with returned images by id, copies changed image data through ImageUrlHelper, and notifies
 * the adapter only for rows that changed.
 */
package de.lorletec.ui.image;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import de.lorletec.core.model.media.Media;
import de.lorletec.core.model.useractivity.UserActivity;
import de.lorletec.model.common.Image;
import de.lorletec.utils.ImageCompat;

import java.util.ArrayList;
import java.util.List;

import parcel.ParcelableWrapper;

import app.util2.StringUtils2;

import app.web.ImageUrlHelper;

import recycler.FieldViewAdapter;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultCaller;

import navigation.ActivityLaunchers;

import tracking.TrackingScreen;

/**
 * Holds some helpers to retrieve data from the onActivityResult method
 * and apply it to a RecyclerView.Adapter
 */
public class GalleryResults {

    /**
     * Returns the images only for request code 204 (the code start() launches with), a result
     * other than RESULT_CANCELED, and non-null data; the EXTRA_IMAGES extra is unwrapped and cast
     * to an ArrayList of Image, and every other case yields null.
     */
    private static ArrayList<Image> extractImages(int requestCode, int resultCode, Intent data) {
        if (requestCode == 204 && resultCode != Activity.RESULT_CANCELED && data != null) {
            return (ArrayList<Image>) ParcelableWrapper.unwrap(data.getParcelableExtra("EXTRA_IMAGES"));
        }

        return null;
    }

    /**
     * Applies the data from onActivityResult to mAdapter if requestCode and resultCode are valid
     */
    public static void applyActivityResult(int requestCode, int resultCode, Intent data,
                                         FieldViewAdapter.BaseItemAdapter mAdapter, int parentCode) {
        // resultCode must equal parentCode exactly: with parentCode RESULT_OK (-1), a canceled
        // result (0) returns here. Since extractImages also rejects RESULT_CANCELED, a parentCode
        // of RESULT_CANCELED never applies anything.
        if (mAdapter == null || resultCode != parentCode) {
            return;
        }

        // get all items that are displayed atm
        List<UserActivity> activities = mAdapter.getItems();
        ArrayList<Image> images = extractImages(requestCode, resultCode, data);

        // Nothing is applied when either side is null or empty, so the nested loop below always
        // has items on both lists.
        if (images == null || images.isEmpty() || activities == null || activities.isEmpty()) {
            return;
        }

        updateActivityImages(mAdapter, activities, images);
    }

    /**
     * For each returned image, scans the activities in order and stops at the first one whose id
     * equals the image id, so a duplicate id later in the list is never updated; an image with a
     * null id matches nothing. The cost is images times activities.
     */
    private static void updateActivityImages(RecyclerView.Adapter adapter, @NonNull List<UserActivity> activities, @NonNull ArrayList<Image> images) {
        for (Image i : images) {
            // let's find the activity with the matching id
            for (int pos = 0; pos<activities.size(); pos++) {

                UserActivity a = activities.get(pos);
                String id = a.getId();
                if (i.id != null && i.id.equals(id)) {
                    // notifyItemChanged runs only when isChanged reports a difference, so
                    // unchanged rows are not rebound; with a null adapter the data is still
                    // copied.
                    if (ImageUrlHelper.isChanged(a, i)) {
                        ImageUrlHelper.copyFrom(a, i);
                        if (null != adapter) {
                            adapter.notifyItemChanged(pos);
                        }
                    }
                    break;
                }
            }
        }
    }

    /**
     * Same flow as applyActivityResult, but for a plain list of Image items; here a null adapter
     * or a null or empty images list stops the call before the intent is read.
     */
    public static void applyImageResult(int requestCode, int resultCode, Intent data, RecyclerView.Adapter adapter, List<Image> images, int parentCode) {
        if (resultCode != parentCode || adapter == null || StringUtils2.isNullOrEmpty(images)) {
            return;
        }

        ArrayList<Image> ret = extractImages(requestCode, resultCode, data);
        if (ret == null || ret.isEmpty()) {
            return;
        }

        updateImages(adapter, images, ret);
    }

    /**
     * The outer loop walks items by position, so pos is the adapter position to notify; the first
     * result with the same non-null id wins. Example: items [A, B] and results [B'] with changed
     * data copy B' into B and call notifyItemChanged(1).
     */
    private static void updateImages(RecyclerView.Adapter adapter, @NonNull List<Image> items, @NonNull ArrayList<Image> results) {
        for (int pos = 0; pos< items.size(); pos++) {
            Image i = items.get(pos);
            for (Image r : results) {
                if (i.id != null && i.id.equals(r.id)) {
                    if (ImageUrlHelper.isImageChanged(i, r)) {
                        ImageUrlHelper.copyImageFrom(i, r);
                        if (null != adapter) {
                            adapter.notifyItemChanged(pos);
                        }
                    }
                    break;
                }
            }
        }
    }

    /**
     * Unlike applyImageResult there is no adapter check here; updateMediaImages still updates the
     * media list with a null adapter and skips only the notification.
     */
    public static void applyMediaResult(int requestCode, int resultCode, Intent data, RecyclerView.Adapter adapter, ArrayList<Media> images, int parentCode) {

        if (resultCode != parentCode || StringUtils2.isNullOrEmpty(images)) {
            return;
        }

        ArrayList<Image> ret = extractImages(requestCode, resultCode, data);

        if (ret == null || ret.isEmpty()) {
            return;
        }

        updateMediaImages(adapter, images, ret);

    }

    /**
     * Media with a null or empty media id are skipped, and a returned image with a null id cannot
     * match because m.equals(null) is false.
     */
    private static void updateMediaImages(RecyclerView.Adapter adapter, @NonNull List<Media> items, @NonNull ArrayList<Image> results) {
        for (int pos = 0; pos< items.size(); pos++) {
            Media media = items.get(pos);
            String m = media.getMediaId();
            if (StringUtils2.isEmpty(m)) {
                continue;
            }

            for (Image i : results) {
                if (m.equals(i.id)) {
                    if (ImageUrlHelper.isChanged(media, i)) {
                        ImageUrlHelper.copyFrom(media, i);
                        if (null != adapter) {
                            adapter.notifyItemChanged(pos);
                        }
                    }
                    break;
                }
            }
        }
    }

    /**
     * Collects what the gallery shows and then launches it; every setter returns this for
     * chaining, and the options reach the intent only when start() runs.
     */
    public static class GalleryIntentBuilder {

        private Activity activity;
        private Fragment fragment;
        private ActivityResultCallback<ActivityResult> callback;
        private int parentCode;

        private Intent intent;
        /**
         * Holds whatever withActivity, withImage, withUrl, withImages or withMedia set last, since
         * each one replaces it; it may stay null and is wrapped as it is in start().
         */
        private ArrayList<Image> images;

        /**
         * Defaults: the first image is selected and social options are FULL unless set.
         */
        private int position = 0;
        private int type;
        private GalleryActivity.SocialOptions socialOptions = GalleryActivity.SocialOptions.FULL;
        private String avatarUrl = null;
        private String username = null;
        private String parentId = null;
        private boolean showAd = false;
        private TrackingScreen adScreen;

        private View anchorView = null;
        private boolean singleImage = false;


        /**
         * Only this constructor sets callback; start() then launches through ActivityLaunchers
         * when the activity is an ActivityResultCaller.
         */
        public GalleryIntentBuilder(Activity activity, int parentCode, ActivityResultCallback<ActivityResult> callback) {
            this.activity = activity;
            this.parentCode = parentCode;
            this.callback = callback;
            intent = new Intent(GalleryIntentBuilder.this.activity, GalleryActivity.class);
        }

        public GalleryIntentBuilder(Activity activity, int parentCode) {
            this.activity = activity;
            this.parentCode = parentCode;
            intent = new Intent(GalleryIntentBuilder.this.activity, GalleryActivity.class);
        }

        public GalleryIntentBuilder(Activity activity) {
            // With Activity.RESULT_OK by default, applyActivityResult and its siblings take only
            // OK results.
            this.parentCode = Activity.RESULT_OK;
            this.activity = activity;
            intent = new Intent(GalleryIntentBuilder.this.activity, GalleryActivity.class);
        }

        /**
         * Builds the intent from the fragment's activity and leaves activity null, so start() must
         * take the fragment branch.
         */
        public GalleryIntentBuilder(Fragment fragment, int parentCode) {
            this.fragment = fragment;
            this.parentCode = parentCode;
            intent = new Intent(GalleryIntentBuilder.this.fragment.getActivity(), GalleryActivity.class);
        }

        public GalleryIntentBuilder withType(int type) {
            this.type = type;
            return this;
        }

        public GalleryIntentBuilder withActivity(UserActivity activity) {
            this.images = ImageCompat.fromActivity(activity);
            return this;
        }

        /**
         * A null image keeps the previously set images instead of clearing them.
         */
        public GalleryIntentBuilder withImage(Image image) {
            if (image == null) {
                return this;
            }

            this.images= new ArrayList<>(1);
            images.add(image);
            return this;
        }

        public GalleryIntentBuilder withUrl(String url) {
            return withImage(Image.fromUrl(url));
        }

        public GalleryIntentBuilder withImages(List<Image> images) {
            // An ArrayList argument is kept as the same instance, so later changes by the caller
            // show up in what start() sends; any other list is copied, and null stays null.
            this.images = images == null || images instanceof ArrayList ? (ArrayList<Image>) images : new ArrayList<>(images);
            return this;
        }

        public GalleryIntentBuilder withMedia(List<Media> media) {
            this.images = ImageCompat.fromMediaList(media);
            return this;
        }

        public GalleryIntentBuilder withAvatarUrl(String url) {
            this.avatarUrl = url;
            return this;
        }

        public GalleryIntentBuilder withUsername(String username) {
            this.username = username;
            return this;
        }


        public GalleryIntentBuilder withParentId(String parentId) {
            this.parentId = parentId;
            return this;
        }

        /**
         * Selects the image at this position when the gallery is opened
         */
        public GalleryIntentBuilder withPosition(int position) {
            this.position = position;
            return this;
        }

        /**
         * Show ads
         */
        public GalleryIntentBuilder withAds(boolean showAd, TrackingScreen adScreen) {
            this.showAd = showAd;
            this.adScreen = adScreen;
            return this;
        }

        /**
         * Set social options
         */
        public GalleryIntentBuilder withSocialOptions(GalleryActivity.SocialOptions socialOptions) {
            this.socialOptions = socialOptions;
            return this;
        }

        /** The same options under the gallery's other name for them (GalleryActivity.Mode). */
        public GalleryIntentBuilder withSocialOptions(GalleryActivity.Mode mode) {
            // Maps by constant name; Enum.valueOf throws IllegalArgumentException when
            // SocialOptions has no constant with the mode's name.
            return withSocialOptions(GalleryActivity.SocialOptions.valueOf(mode.name()));
        }

        /**
         * Writes every option as an extra on each call, then takes one launch path in this order:
         * fragment, then callback with an ActivityResultCaller activity, then the plain activity.
         * In each path a shared-element scene transition, keyed by the anchor view's transition
         * name, is used only when anchorView is set and singleImage is true; otherwise a normal
         * launch with request code 204 happens.
         */
        public void start() {
            intent.putExtra("EXTRA_IMAGES", ParcelableWrapper.wrap(images));
            intent.putExtra("current_position", position);
            intent.putExtra("social_options_state", socialOptions);
            intent.putExtra("EXTRA_TYPE", type);
            intent.putExtra("avatar_url", avatarUrl);
            intent.putExtra("username", username);
            intent.putExtra("parent_id", parentId);
            intent.putExtra("SHOW_AD", showAd);
            intent.putExtra("EXTRA_AD_SCREEN", adScreen);
            intent.putExtra("EXTRA_PARENT_CODE", parentCode);
            intent.putExtra("EXTRA_SINGLE_IMAGE", singleImage);

            if (fragment != null) {
                if (anchorView == null || !singleImage) {
                    fragment.startActivityForResult(intent, 204);
                } else {
                    ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(fragment.getActivity(), anchorView, ViewCompat.getTransitionName(anchorView));
                    ActivityCompat.startActivityForResult(fragment.getActivity(), intent, 204, options.toBundle());

                }
                // Returning here keeps the activity branches below from running for a fragment
                // launch.
                return;
            }

            if (callback != null && activity instanceof ActivityResultCaller) {
                if (anchorView == null || !singleImage) {
                    ActivityLaunchers.launch((ActivityResultCaller) activity, intent, 204, callback);
                } else {
                    ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, anchorView, ViewCompat.getTransitionName(anchorView));
                    ActivityCompat.startActivityForResult(activity, intent, 204, options.toBundle());
                }
                return;
            }

            if (anchorView == null || !singleImage) {
                activity.startActivityForResult(intent, 204);
            } else {
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, anchorView, ViewCompat.getTransitionName(anchorView));
                ActivityCompat.startActivityForResult(activity, intent, 204, options.toBundle());
            }
        }

    }
}
