/*
 * Sets a PrivacySettingsEditFragment's authService field to the given AuthService, storing the
 * reference as passed without checks.
 */
package de.lorletec.ui.profile.edit;

import de.lorletec.core.api.service.AuthService;

public final class AuthServiceInjector {

    public static void injectAuthService(final PrivacySettingsEditFragment target, final AuthService service) {
        target.authService = service;
    }
}
