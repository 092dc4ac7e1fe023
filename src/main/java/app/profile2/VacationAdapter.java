/*
 * Adapter for vacation participant profiles, working in one of two modes chosen at construction.
 * In selectable mode, rows show a status taken from each item's status field plus a check mark,
 * and tapping the check reports the profile to the listener. Otherwise, the status icon comes from
 * three id sets filled by splitByStatus and updated by markInvited and clearSelection.
 * splitByStatus must run before any of those calls and before a non-selectable bind, because the
 * sets stay null until then.
 */
package app.profile2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.di.AppInjector;
import app.contracts.ImageLoader;
import app.model.VacationStatus;
import recycler.FieldViewAdapter;
import app.util2.MapUtils;
import app.util2.StringUtils2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import de.lorletec.R;
import de.lorletec.core.model.vacation.VacationProfile;

import java.util.HashSet;
import java.util.List;

public class VacationAdapter extends FieldViewAdapter.BaseItemAdapter<VacationProfile, VacationAdapter.VacationViewHolder> {
    private Drawable acceptedIcon;
    private HashSet<String> acceptedIds;
    private Drawable checkIcon;
    private Drawable declinedIcon;
    private HashSet<String> declinedIds;
    private Drawable invitedIcon;
    private HashSet<String> invitedIds;
    /**
     * Package-private so that ImageLoaderBinder can assign it; it must be set before the first
     * bind.
     */
    ImageLoader imageLoader;
    private RequestManager glideRequests;
    private boolean hideOldProfiles;
    private boolean markCurrent;
    /**
     * Must be set before a check is tapped in selectable mode.
     */
    public VacationSelectionListener listener;
    public String currentProfileId;
    private boolean selectable;

    public interface VacationSelectionListener {
        void onProfileSelected(VacationProfile profile, int position);
    }

    public VacationAdapter(Context context, boolean selectable, boolean markCurrent, List<VacationProfile> items) {
        // In selectable mode, this constructor hides the check on profiles that are not new,
        // because it passes hideOldProfiles as true.
        this(context, selectable, markCurrent, true);
        splitByStatus(items);
    }

    public VacationAdapter(Context context, boolean selectable, boolean markCurrent, boolean hideOldProfiles) {
        super(0);
        AppInjector.inject(this, context);
        this.hideOldProfiles = hideOldProfiles;
        glideRequests = Glide.with(context);
        this.selectable = selectable;
        this.markCurrent = markCurrent;
        if (selectable) {
            layoutRes = R.layout.vacation_get_person_item;
        } else {
            layoutRes = R.layout.vacation_item;
        }
        // Icons are tinted once here and shared by every row.
        checkIcon = MapUtils.loadTinted(R.drawable.ic_checkbox_checked, R.color.accent, context);
        acceptedIcon = MapUtils.loadTinted(R.drawable.ic_yes, R.color.accent_green, context);
        invitedIcon = MapUtils.loadTinted(R.drawable.ic_time_green, R.color.accent_green, context);
        declinedIcon = MapUtils.loadTinted(R.drawable.ic_no, R.color.accent_red, context);
    }

    public void splitByStatus(List<VacationProfile> items) {
        // Each call replaces all three sets. Invited and not-invited profiles both go into the
        // invited set, and any other status goes into none.
        acceptedIds = new HashSet<>();
        invitedIds = new HashSet<>();
        declinedIds = new HashSet<>();
        for (VacationProfile item : items) {
            if (item.status == VacationStatus.accepted) {
                acceptedIds.add(item.profileId);
            } else if (item.status == VacationStatus.invited || item.status == VacationStatus.not_invited) {
                invitedIds.add(item.profileId);
            } else if (item.status == VacationStatus.declined) {
                declinedIds.add(item.profileId);
            }
        }
    }

    public void markInvited(String profileId, int position) {
        // Only the invited set changes; the item's own status field is left as it is.
        invitedIds.add(profileId);
        notifyItemChanged(position);
    }

    public void clearSelection(String profileId) {
        // Declined ids are kept, and only the first row with this id is refreshed.
        invitedIds.remove(profileId);
        acceptedIds.remove(profileId);
        if (!StringUtils2.isEmptyList(items)) {
            for (int index = 0; index < items.size(); ++index) {
                // Every item needs a non-null profileId, because equals is called on it.
                if (items.get(index).profileId.equals(profileId)) {
                    notifyItemChanged(index);
                    break;
                }
            }
        }
    }

    public boolean containsProfile(String profileId) {
        if (StringUtils2.isEmptyList(items)) {
            return false;
        }
        for (VacationProfile profile : items) {
            if (profile.profileId.equals(profileId)) return true;
        }
        return false;
    }

    public VacationProfile findProfile(String profileId) {
        if (StringUtils2.isEmptyList(items)) {
            return null;
        }
        // Returns the first profile with this id, or null when none matches.
        for (VacationProfile profile : items) {
            if (profile.profileId.equals(profileId)) return profile;
        }
        return null;
    }

    public void cancelInvite(String profileId) {
        if (!StringUtils2.isEmptyList(items)) {
            for (int index = 0; index < items.size(); ++index) {
                VacationProfile profile = items.get(index);
                if (profile.profileId.equals(profileId)) {
                    // Only an invited status falls back to not_invited. The id sets stay as they
                    // are, and no row refresh is sent.
                    if (profile.status == VacationStatus.invited) {
                        profile.status = VacationStatus.not_invited;
                    }
                    return;
                }
            }
        }
    }

    @Override
    public VacationViewHolder createViewHolder(View item, int viewType) {
        return new VacationViewHolder(item);
    }

    public class VacationViewHolder extends FieldViewAdapter.BaseItemViewHolder<VacationProfile> {
        ImageView avatarView;
        ImageView checkView;
        TextView nameView;
        ImageView statusView;

        public VacationViewHolder(View view) {
            super(view);
            avatarView = (ImageView) view.findViewById(R.id.avatar);
            statusView = (ImageView) view.findViewById(R.id.status);
            checkView = (ImageView) view.findViewById(R.id.check);
            nameView = (TextView) view.findViewById(R.id.title);
            // Layouts without a check view get no click handler.
            if (checkView != null) {
                checkView.setOnClickListener(clicked -> onCheckClick(clicked));
            }
            registerViewHolder(VacationViewHolder.this);
        }

        private void onCheckClick(View view) {
            notifySelected();
        }

        private void notifySelected() {
            if (selectable) {
                // Taps on a row that no longer has a position, meaning a position below 0, are
                // dropped.
                int position = getAdapterPosition();
                if (position >= 0 && !StringUtils2.isEmptyList(items)) {
                    VacationProfile item = items.get(position);
                    listener.onProfileSelected(item, position);
                }
            }
        }

        @Override
        public void bind(VacationProfile item) {
            imageLoader.loadImage(glideRequests, item.avatarUrl, avatarView);
            nameView.setText(item.username);
            if (selectable) {
                // Selectable rows read the item's status: accepted and declined show icons, while
                // invited and any other status hide the status view.
                switch (item.status) {
                    case invited:
                        statusView.setVisibility(View.GONE);
                        break;
                    case accepted:
                        statusView.setVisibility(View.VISIBLE);
                        statusView.setImageDrawable(acceptedIcon);
                        break;
                    case declined:
                        statusView.setVisibility(View.VISIBLE);
                        statusView.setImageDrawable(declinedIcon);
                        break;
                    default:
                        statusView.setVisibility(View.GONE);
                        break;
                }
                // Check visibility follows a priority order. First, an old profile with
                // hideOldProfiles set has it hidden. Next, markCurrent shows it on every row.
                // Otherwise, only the row matching currentProfileId shows it.
                if (hideOldProfiles && !item.newUser) {
                    checkView.setVisibility(View.GONE);
                    return;
                }
                if (markCurrent) {
                    checkView.setVisibility(View.VISIBLE);
                    checkView.setImageDrawable(checkIcon);
                    return;
                } else if (item.profileId.equals(currentProfileId)) {
                    checkView.setVisibility(View.VISIBLE);
                    checkView.setImageDrawable(checkIcon);
                    return;
                } else {
                    checkView.setVisibility(View.GONE);
                    return;
                }
            }
            // Non-selectable rows read the id sets in order: accepted first, then invited, then
            // declined. Example: an id in both the accepted and invited sets shows the accepted
            // icon.
            if (acceptedIds.contains(item.profileId)) {
                statusView.setVisibility(View.VISIBLE);
                statusView.setImageDrawable(acceptedIcon);
            } else if (invitedIds.contains(item.profileId)) {
                statusView.setVisibility(View.VISIBLE);
                statusView.setImageDrawable(invitedIcon);
            } else if (declinedIds.contains(item.profileId)) {
                statusView.setVisibility(View.VISIBLE);
                statusView.setImageDrawable(declinedIcon);
            } else {
                statusView.setVisibility(View.GONE);
            }
        }
    }
}
