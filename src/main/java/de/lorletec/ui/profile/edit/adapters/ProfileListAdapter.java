/*
 * Shows a list of user profiles, each row with a username and an avatar. The avatar URL comes from
 * the profile's media, its id and the loader's image size, and is loaded through a Glide
 * RequestManager tied to the constructing context. Injection in the constructor fills settings and
 * imageLoader, which the view holder constructor and onBindItem then read. removeItem deletes the
 * first row with a matching id and notifies the removal.
 */
package de.lorletec.ui.profile.edit.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.brand.BrandThemeController;
import app.di.AppInjector;
import app.contracts.ImageLoader;
import recycler.FieldViewAdapter;
import app.util2.MapUtils;
import app.web.ImageUrlHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import de.lorletec.R;
import de.lorletec.core.model.user.Profile;

public class ProfileListAdapter extends FieldViewAdapter.BaseItemAdapter<Profile, ProfileListAdapter.ProfileViewHolder> {

    /**
     * Obtained from Glide.with(context), so image requests follow that context's lifecycle.
     */
    private RequestManager requestManager;

    BrandThemeController settings;
    ImageLoader imageLoader;

    public ProfileListAdapter(Context context) {
        super(R.layout.row_user);
        requestManager = Glide.with(context);
        // Must run before any holder is created, because ProfileViewHolder reads settings in its
        // constructor.
        AppInjector.inject(this, context);
    }

    @Override
    public ProfileViewHolder createViewHolder(View inflate, int viewType) {
        return new ProfileViewHolder(inflate);
    }

    @Override
    public void onBindItem(ProfileViewHolder holder, int position, Profile item) {
        holder.usernameView.setText(item.getUsername());
        String url = ImageUrlHelper.getMediaUrl(item.getMedia(), item.getId(), imageLoader.imageSize);

        imageLoader.load(requestManager, url, holder.avatarView);
    }

    @Override
    public long getItemId(int pos) {
        return items.get(pos).getId().hashCode();
    }

    /**
     * Stops at the first match; an unknown id leaves the list unchanged.
     */
    public void removeItem(String id) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getId().equals(id)) {
                items.remove(i);
                notifyItemRemoved(i);
                return;
            }
        }
    }

    public class ProfileViewHolder extends FieldViewAdapter.BaseViewHolder {
        TextView nameView;
        ImageView avatarView;
        TextView usernameView;

        public ProfileViewHolder(View itemView) {
            super(itemView);

            nameView = itemView.findViewById(R.id.list_item);
            usernameView = itemView.findViewById(R.id.username);
            avatarView = itemView.findViewById(R.id.avatar);
            // The name view is tinted with the secondary color only while the brand theme is
            // enabled.
            if (settings.isThemeEnabled()) {
                MapUtils.applyColor(settings.secondaryColor, nameView);
            }

            nameView.setOnClickListener(clickListenerFor(ProfileViewHolder.this));
        }
    }
}
