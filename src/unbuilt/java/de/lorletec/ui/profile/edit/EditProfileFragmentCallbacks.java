/*
 * Listens for FragmentManager back-stack changes and forwards each one to
 * BaseEditProfileActivity.notifyBackStackChanged, passing the activity given at construction.
 */
package de.lorletec.ui.profile.edit;

import androidx.fragment.app.FragmentManager;

public final class EditProfileFragmentCallbacks implements FragmentManager.OnBackStackChangedListener {

    public final BaseEditProfileActivity fragment;

    public EditProfileFragmentCallbacks(BaseEditProfileActivity fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onBackStackChanged() {
        BaseEditProfileActivity.notifyBackStackChanged(fragment);
    }
}
