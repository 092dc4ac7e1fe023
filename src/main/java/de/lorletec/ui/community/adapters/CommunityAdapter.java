package de.lorletec.ui.community.adapters;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import de.lorletec.R;
import de.lorletec.common.views.recyclerView.RecyclerWrapper;
import de.lorletec.core.model.user.Profile;
import recycler.FieldViewAdapter;

/**
 * Members of the community: picture and name (the row layout is set by the list showing them).
 */
public class CommunityAdapter extends FieldViewAdapter.BaseItemAdapter<Profile, RecyclerWrapper.RecyclerViewHolder> {

    private final boolean showDetails;
    private final Context context;

    /**
     * @param showDetails whether a row shows more than picture and name (the country)
     */
    public CommunityAdapter(boolean showDetails, Context context) {
        super(R.layout.activity_gym_details_members_item);
        this.showDetails = showDetails;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(RecyclerWrapper.RecyclerViewHolder holder, int position) {
        Profile profile = getItem(position);
        ImageView avatar = holder.itemView.findViewById(R.id.member_avatar);
        TextView name = holder.itemView.findViewById(R.id.member_name);
        name.setText(showDetails && profile.getCountry() != null ? profile.getUsername() + ", " + profile.getCountry() : profile.getUsername());
        Glide.with(context).load(profile.getAvatar(0)).placeholder(R.drawable.avatar_placeholder).into(avatar);
        attachHolder(holder);
    }
}
