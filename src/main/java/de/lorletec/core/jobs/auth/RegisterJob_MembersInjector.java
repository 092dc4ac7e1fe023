/*
 * Static helper that assigns the AuthService dependency to the field of a RegisterJob instance.
 */
package de.lorletec.core.jobs.auth;


import de.lorletec.core.api.service.AuthService;

public final class RegisterJob_MembersInjector {
  public static void injectAuthService(RegisterJob instance, AuthService authService) {
    instance.authService = authService;
  }
}
