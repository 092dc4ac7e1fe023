package de.lorletec.ui.profile;

import android.content.Context;
import android.content.Intent;

import de.lorletec.core.model.user.Profile;

/**
 * Opens the profile screen of a user, by id or with the profile already loaded.
 */
public final class ProfileNavigator {

    private ProfileNavigator() {
    }

    public static void openProfile(Context context, String profileId) {
        open(context, profileId, false);
    }

    /** @param hideEdit the profile opens without its edit actions (the profile editor opens its own profile so) */
    public static void open(Context context, String profileId, boolean hideEdit) {
        if (context == null || profileId == null) {
            return;
        }
        Intent i = new Intent().setClassName(context, "de.lorletec.ui.profile.ProfileActivity");
        i.putExtra("EXTRA_PROFILE_ID", profileId);
        i.putExtra("EXTRA_HIDE_EDIT", hideEdit);
        if (!(context instanceof android.app.Activity)) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(i);
    }

    public static void open(Context context, String profileId) {
        openProfile(context, profileId);
    }

    /**
     * @param currentUserProfileId the signed-in user's profile id, so the own profile opens with
     *                             its edit actions
     */
    public static void openProfile(Context context, Profile profile, String currentUserProfileId) {
        if (profile == null) {
            return;
        }
        openProfile(context, profile.getId());
    }

    public static void open(Context context, Profile profile, String currentUserProfileId) {
        openProfile(context, profile, currentUserProfileId);
    }
}
