/*
 * Binds image urls to round avatar rows, loading each with Glide tied to the fragment so the loads
 * follow its lifecycle.
 */
package factory;

import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

import de.lorletec.R;
import recycler.FieldViewAdapter;

/**
 * A row of round avatars (image urls), loaded for the given fragment.
 */
public class FragmentAdapterFactory extends FieldViewAdapter.BaseItemAdapter<String, FieldViewAdapter.BaseViewHolder> {

    private final Fragment fragment;

    public FragmentAdapterFactory(Fragment fragment) {
        super(R.layout.item_vacation_avatar);
        this.fragment = fragment;
    }

    @Override
    public void bindViewHolder(FieldViewAdapter.BaseViewHolder holder, int position, String url) {
        ImageView avatar = holder.itemView.findViewById(R.id.avatar);
        // A missing url, or a fragment no longer added, gets the placeholder instead of a Glide
        // load; setting it here also clears a recycled row's old image.
        if (url == null || !fragment.isAdded()) {
            avatar.setImageResource(R.drawable.avatar_placeholder);
            return;
        }
        Glide.with(fragment).load(url).circleCrop().placeholder(R.drawable.avatar_placeholder).into(avatar);
    }
}
