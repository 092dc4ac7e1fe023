package de.lorletec.core.jobs.auth;

import dagger.MembersInjector;

import de.lorletec.core.api.service.AuthService;

public final class LoginWithFacebookJob_MembersInjector implements MembersInjector<LoginWithFacebookJob> {
  /**
   * Dagger field injection. execute depends on authService being set first.
   */
  public static void injectAuthService(LoginWithFacebookJob instance, AuthService authService) {
    instance.authService = authService;
  }
}
