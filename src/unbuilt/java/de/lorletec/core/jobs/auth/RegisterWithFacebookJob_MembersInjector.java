package de.lorletec.core.jobs.auth;

import dagger.MembersInjector;

import de.lorletec.core.api.service.AuthService;

public final class RegisterWithFacebookJob_MembersInjector implements MembersInjector<RegisterWithFacebookJob> {
  /**
   * Dagger field injection. execute depends on authService being set first.
   */
  public static void injectAuthService(RegisterWithFacebookJob instance, AuthService authService) {
    instance.authService = authService;
  }
}
