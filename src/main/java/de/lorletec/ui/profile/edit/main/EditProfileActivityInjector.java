/*
 * Static setters that copy an AuthDataStore and an ApiEndpoints into package-visible fields of an
 * EditProfileActivity, one field per call.
 */
package de.lorletec.ui.profile.edit.main;

import app.web.ApiEndpoints;

import de.lorletec.core.settings.AuthDataStore;

public final class EditProfileActivityInjector {

    public static void setSettings(EditProfileActivity target, AuthDataStore authDataStore) {
        target.authDataStore = authDataStore;
    }

    public static void setHelper(EditProfileActivity target, ApiEndpoints apiEndpoints) {
        target.webUtils = apiEndpoints;
    }

}
