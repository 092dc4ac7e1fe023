/*
 * Shows a list of profiles, each row with a username, an avatar and a follow button, and keeps the
 * button in step with the current user's follow state. Each ViewHolder finds its views once. Its
 * bind call sets the name, loads the avatar at the size given to the constructor through the
 * injected image loader, and redraws the button. A tap on the button looks up the row's profile
 * and hands it to the listener given to the constructor; the adapter itself changes no follow
 * state on a tap. The owner reports results back through removeByOnboarding and updateFollowers,
 * which edit the shared item list in place and notify only the touched row. Under the TRAIN2GETHER
 * strategy the button gets the ic_x icon once and is left alone on bind.
 */
package de.lorletec.ui.profile;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Keep;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import de.lorletec.R;
import de.lorletec.core.model.user.Profile;
import de.lorletec.core.settings.AppSettings;

import recycler.FieldViewAdapter;
import app.contracts.ImageLoader;
import app.di.AppInjector;
import app.util2.StringUtils2;

import java.util.List;

import javax.inject.Inject;

public class ProfileActivitiesAdapter extends FieldViewAdapter.BaseItemAdapter<Profile, ProfileActivitiesAdapter.ViewHolder> {
    /**
     * Read from settings once in the constructor and compared against each profile's id and
     * followers list to pick the button state.
     */
    private final String currentUserId;
    private ProfilesActivity.ProfilesStrategy strategy;
    private final ProfileActivitiesAdapter.OnProfileClickListener clickListener;

    private RequestManager glide;
    private int avatarSize;

    @Inject AppSettings settings;
    @Inject ImageLoader imageLoader;

    public interface OnProfileClickListener {
        void onProfileClick(Profile profile);
    }

    public class ViewHolder extends FieldViewAdapter.BaseItemViewHolder<Profile> {

        private final TextView usernameView;
        private final ImageView avatarView;
        private final ImageView followButton;

        @Keep
        public ViewHolder(View itemView) {
            super(itemView);
            usernameView = itemView.findViewById(R.id.username);
            avatarView = itemView.findViewById(R.id.avatar);
            followButton = itemView.findViewById(R.id.follow);
            registerHolder(this);

            // The follow view is optional in the layout, so the tap listener is attached only when
            // it exists.
            if (followButton != null) {
                followButton.setOnClickListener(v -> onFollowClick(v));
            }

            if (ProfilesActivity.ProfilesStrategy.TRAIN2GETHER.equals(strategy)) {
                followButton.setImageResource(R.drawable.ic_x);
            }
        }

        private void onFollowClick(View view) {
            if (clickListener == null) {
                return;
            }
            // The profile is looked up at tap time rather than captured here, because a
            // RecyclerView holder is reused for different rows; a null result means no profile is
            // tied to this holder right now.
            Profile profile = getItem(this);
            if (profile == null) {
                return;
            }
            clickListener.onProfileClick(profile);
        }

        @Override
        public void bind(Profile item, int position) {
            usernameView.setText(item.getUsername());
            imageLoader.load(glide, item.getAvatar(avatarSize), avatarView);
            updateFollowButton(item);
        }

        public void updateFollowButton(Profile profile) {
            // Returns before any visibility or icon change, so the icon set in the constructor
            // stays.
            if (ProfilesActivity.ProfilesStrategy.TRAIN2GETHER.equals(strategy)) {
                return;
            }
            if (followButton == null) {
                return;
            }
            // The current user's own row shows no button.
            if (profile.getId().equals(currentUserId)) {
                followButton.setVisibility(View.GONE);
                return;
            }
            followButton.setVisibility(View.VISIBLE);
            // Example: with currentUserId "a" and followers ["a","b"] the check icon shows; with
            // ["b"] the follow icon shows.
            boolean isFollowing = profile.getSafeFollowers().contains(currentUserId);
            followButton.setImageResource(isFollowing ? R.drawable.ic_check : R.drawable.icon_profile_follow);
        }
    }


    public ProfileActivitiesAdapter(Activity activity, OnProfileClickListener onProfileClickListener, List<Profile> items,
                                    ProfilesActivity.ProfilesStrategy strategy, int avatarSize) {
        super(R.layout.item_profile_2);
        AppInjector.inject(this, activity);
        this.avatarSize = avatarSize;
        this.strategy = strategy;
        this.clickListener = onProfileClickListener;
        // The list is held by reference, not copied, so removeByOnboarding and updateFollowers
        // edit the same list the caller passed in.
        this.items = items;
        currentUserId = settings.getProfileId();
        glide = Glide.with(activity);
    }

    /**
     * Removes only the first row whose profile_onboarding matches, then notifies just that
     * position; a null or empty id removes nothing.
     */
    public void removeByOnboarding(String onboardingId) {
        if (StringUtils2.isEmpty(onboardingId)) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            Profile p = items.get(i);
            if (onboardingId.equals(p.profile_onboarding)) {
                items.remove(i);
                notifyItemRemoved(i);
                break;
            }
        }
    }

    /**
     * Adds or removes the current user in the followers of the first profile with the given id.
     * The row is notified only when the list actually changed, so a repeated result does nothing.
     * Example: follow=true on a profile whose followers already hold the user leaves the list and
     * the row as they are.
     */
    public void updateFollowers(String profileId, boolean follow) {
        for (int i = 0; i < items.size(); i++) {
            Profile p = items.get(i);
            if (p.getId().equals(profileId)) {
                List<String> followers = p.getSafeFollowers();
                if (follow) {
                    if (!followers.contains(currentUserId)) {
                        followers.add(currentUserId);
                        notifyItemChanged(i);
                    }
                } else {
                    if (followers.contains(currentUserId)) {
                        followers.remove(currentUserId);
                        notifyItemChanged(i);
                    }
                }
                break;
            }
        }
    }
}
