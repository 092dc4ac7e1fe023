/*
 * Shows each Profile as a small avatar: the layout's root view is itself the ImageView, and bind
 * loads getAvatar(0) through Glide, with a placeholder shown until it arrives.
 */
package app.stream;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import de.lorletec.R;
import de.lorletec.core.model.user.Profile;
import recycler.FieldViewAdapter;

/**
 * The pictures of profiles (members, attendees) in a row or grid.
 */
public class ProfileAdapter extends FieldViewAdapter.BaseItemAdapter<Profile, ProfileAdapter.ProfileViewHolder> {

    private final Context context;

    public ProfileAdapter(Context context) {
        super(R.layout.item_avatar_small);
        this.context = context;
    }

    public class ProfileViewHolder extends FieldViewAdapter.BaseItemViewHolder<Profile> {
        final ImageView avatar;

        public ProfileViewHolder(View itemView) {
            super(itemView);
            // This cast needs the root of item_avatar_small to be an ImageView; any other root
            // throws ClassCastException when the holder is created.
            avatar = (ImageView) itemView;
        }

        @Override
        public void bind(Profile profile) {
            // The username as content description lets screen readers name the picture.
            avatar.setContentDescription(profile.getUsername());
            Glide.with(context).load(profile.getAvatar(0)).placeholder(R.drawable.avatar_placeholder).into(avatar);
        }
    }
}
