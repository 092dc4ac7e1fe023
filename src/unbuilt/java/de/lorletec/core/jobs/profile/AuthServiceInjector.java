/*
 * Static injection method taking a ProfileFallbackJob and an AuthService; calling it throws a
 * NullPointerException.
 */
package de.lorletec.core.jobs.profile;

import de.lorletec.core.api.service.AuthService;

public final class AuthServiceInjector {
    public static void injectAuthService(ProfileFallbackJob target, AuthService authService) {
        throw null;
    }
}
