/*
 * Shows a row of avatar images: each String item is an image URL that Glide loads into that row's
 * ImageView.
 */
package components;

import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

import de.lorletec.R;
import recycler.FieldViewAdapter;

/**
 * A row of small round member pictures, given as image URLs.
 */
public class AvatarAdapter extends FieldViewAdapter.BaseItemAdapter<String, AvatarAdapter.ViewHolder> {

    private final Fragment fragment;

    public AvatarAdapter(Fragment fragment) {
        super(R.layout.item_avatar_small);
        this.fragment = fragment;
    }

    public class ViewHolder extends FieldViewAdapter.BaseItemViewHolder<String> {
        final ImageView image;

        public ViewHolder(View itemView) {
            super(itemView);
            // The item layout's root must itself be the ImageView, or this cast fails.
            image = (ImageView) itemView;
        }

        @Override
        public void bind(String url) {
            // Glide.with(fragment) ties the load to the fragment's lifecycle.
            Glide.with(fragment).load(url).into(image);
        }
    }
}
