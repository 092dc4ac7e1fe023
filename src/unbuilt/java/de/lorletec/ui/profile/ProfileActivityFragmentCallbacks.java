package de.lorletec.ui.profile;

import androidx.fragment.app.FragmentManager;

/**
 * A call back for when the back stack changes on the profile activity.
 */
public final class ProfileActivityFragmentCallbacks implements FragmentManager.OnBackStackChangedListener {
    public final ProfileActivity profileActivity;

    public ProfileActivityFragmentCallbacks(final ProfileActivity profileActivity) {
        this.profileActivity = profileActivity;
    }

    @Override
    public final void onBackStackChanged() {
        // Forwards every back stack change to the static handler, passing the activity this
        // callback holds.
        ProfileActivity.onBackStackChanged(this.profileActivity);
    }
}
