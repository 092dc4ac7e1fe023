/*
 * Static helper that assigns the AuthService dependency to the field of a LinkAccountsJob
 * instance.
 */
package de.lorletec.core.jobs.auth;


import de.lorletec.core.api.service.AuthService;

public final class LinkAccountsJob_MembersInjector {
  public static void injectAuthService(LinkAccountsJob instance, AuthService authService) {
    instance.authService = authService;
  }
}
