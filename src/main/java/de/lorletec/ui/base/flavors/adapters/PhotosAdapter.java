package de.lorletec.ui.base.flavors.adapters;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import de.lorletec.R;
import de.lorletec.model.common.Image;
import recycler.FieldViewAdapter;

/**
 * Photos in a grid; videos carry a play mark.
 */
public class PhotosAdapter extends FieldViewAdapter.BaseItemAdapter<Image, PhotosAdapter.PhotosViewHolder> {

    private final Activity activity;
    private boolean showVideoIcon;

    public PhotosAdapter(Activity activity) {
        super(R.layout.i_user_images);
        this.activity = activity;
    }

    /** Photos show as they are, videos with the play mark. */
    public void initDefaults() {
        showVideoIcon = true;
    }

    /** A tap on a photo goes to the item click listener (the studio's photos tab opens the post). */
    @Override
    public void bindViewHolder(PhotosViewHolder holder, int position, Image item) {
        super.bindViewHolder(holder, position, item);
        attachHolder(holder);
    }

    public class PhotosViewHolder extends FieldViewAdapter.BaseItemViewHolder<Image> {
        final ImageView image;
        final View videoIcon;

        public PhotosViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image_view);
            videoIcon = itemView.findViewById(R.id.video_icon);
        }

        @Override
        public void bind(Image item) {
            Glide.with(activity).load(item.previewUrl != null ? item.previewUrl : item.url).into(image);
            videoIcon.setVisibility(showVideoIcon && item.isVideo ? View.VISIBLE : View.GONE);
        }
    }
}
