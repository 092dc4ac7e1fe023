package app.profile2;

import android.content.Context;
import android.view.ViewGroup;

import app.contracts.PlanSettings;
import de.lorletec.R;
import de.lorletec.core.db.model.UserProfile;
import de.lorletec.core.model.user.Profile;
import de.lorletec.ui.profile.edit.adapters.ProfileSectionAdapter;
import recycler.FieldViewAdapter;

/**
 * The rows of a profile page (ProfileFeed): one feed row per entry.
 */
public class ProfileHolder extends ProfileFeedAdapter {
    private final ProfileSectionAdapter.ItemListener itemListener;
    private final PlanSettings tileSettings;

    public ProfileHolder(Context context, UserProfile currentUser, Profile profile, boolean ownProfile,
                         ProfileSectionAdapter.ItemListener itemListener, PlanSettings tileSettings) {
        super(context, R.layout.item_profile_feed_row, false, currentUser, profile);
        this.itemListener = itemListener;
        this.tileSettings = tileSettings;
        this.avatarVisible = !ownProfile;
    }

    @Override
    public FieldViewAdapter.BaseItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FeedItemViewHolder(parent, R.layout.item_profile_feed_row);
    }
}
