/*
 * Shows Image items as a grid of cards and loads each preview through one Glide RequestManager.
 * That manager uses a camera-outline drawable both while loading and on error, and has animation
 * turned off. Lists given to setItems or addItems first go through removeDuplicates, which edits
 * the list in place against the public seenIds set before the base adapter gets it. Each view
 * holder finds its preview, card and video-icon views once. Clicks on the card go to the base
 * adapter's click listener for that holder, so bindItem only loads the image and sets the icon's
 * visibility.
 */
package gallery;

import recycler.FieldViewAdapter;

import com.bumptech.glide.request.RequestOptions;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import app.util2.StringUtils2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import de.lorletec.R;
import de.lorletec.model.common.Image;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class ImageGridAdapter extends FieldViewAdapter.BaseItemAdapter<Image, ImageGridAdapter.ImageViewHolder> {

    private final RequestManager requestManager;
    /**
     * Ids of images already accepted by the adapter. removeDuplicates reads and fills this set,
     * but it only acts once a caller has put at least one id in it.
     */
    public HashSet<String> seenIds;

    public ImageGridAdapter(Activity activity) {
        this(activity, null);
    }

    public ImageGridAdapter(Activity activity, List<Image> items) {
        this(activity, items, R.layout.i_user_images);
    }

    public ImageGridAdapter(Activity activity, List<Image> items, int layoutId) {
        super(layoutId);
        // The one-argument constructor chains null down to here, so that adapter starts with a
        // null items list.
        this.items = items;
        RequestOptions imageOptions = new RequestOptions()
                .dontAnimate()
                .placeholder(R.drawable.ic_camera_outline_50dp)
                .error(R.drawable.ic_camera_outline_50dp);
        // These options become the defaults for every load made through this manager, including
        // the one in bindItem.
        requestManager = Glide.with(activity).applyDefaultRequestOptions(imageOptions);
    }

    /**
     * Walks the list with an iterator so that entries can be removed during the walk. If seenIds
     * or the list is an empty collection, nothing is recorded and the list is left unchanged.
     * Example: seenIds {a}, images [a, b, b] gives [b]: the first a is removed, b is added to the
     * set, and the second b is then removed.
     */
    private void removeDuplicates(List<Image> images) {
        if (StringUtils2.isEmptyCollection(seenIds) || StringUtils2.isEmptyCollection(images)) return;
        Iterator<Image> iterator = images.iterator();
        while (iterator.hasNext()) {
            Image img = iterator.next();
            // An image with an empty id is always kept, and that empty id is added to the set as
            // well.
            if (StringUtils2.isEmpty(img.id) || !seenIds.contains(img.id)) {
                seenIds.add(img.id);
                continue;
            }
            iterator.remove();
        }
    }

    @Override
    public void setItems(List<Image> items) {
        // Runs before the base class sees the list, so the caller's own list object loses its
        // duplicate entries too.
        removeDuplicates(items);
        super.setItems(items);
    }

    @Override
    public void addItems(List<Image> items, boolean sort) {
        removeDuplicates(items);
        super.addItems(items, sort);
    }

    @Override
    public ImageViewHolder createViewHolder(View v, int viewType) {
        return new ImageViewHolder(v);
    }

    @Override
    public void bindItem(ImageViewHolder holder, int position, final Image item) {
        // Glide ties each load to the target ImageView, so a recycled holder gets the new preview,
        // or the placeholder until it arrives.
        requestManager.load(item.previewUrl).into(holder.previewView);
        // show video icon if needed
        if (holder.videoIcon != null) {
            if (item.isVideo) {
                holder.videoIcon.setVisibility(View.VISIBLE);
            } else {
                holder.videoIcon.setVisibility(View.GONE);
            }
        }
    }

    public class ImageViewHolder extends FieldViewAdapter.BaseViewHolder {

        private ImageView previewView;
        private CardView cardView;
        private ImageView videoIcon;

        public ImageViewHolder(View v) {
            super(v);
            previewView = v.findViewById(R.id.image_view);
            cardView = v.findViewById(R.id.image_card_view);
            videoIcon = v.findViewById(R.id.video_icon);
            // The listener is created for this holder, so the base adapter can tell which item was
            // clicked.
            cardView.setOnClickListener(ImageGridAdapter.this.clickListenerFor(this));
        }
    }
}
