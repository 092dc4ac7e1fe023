/*
 * Fills the authService field of a LoginWithFacebookJob: injectMembers takes an AuthService from
 * the stored provider and passes it to the static injectAuthService, which assigns the field
 * directly.
 */
package de.lorletec.core.jobs.auth;

import dagger.MembersInjector;

import javax.inject.Provider;

import de.lorletec.core.api.service.AuthService;

public final class LoginWithFacebookJob_MembersInjector implements MembersInjector<LoginWithFacebookJob> {
  private final Provider<AuthService> authServiceProvider;

  public LoginWithFacebookJob_MembersInjector(Provider<AuthService> authServiceProvider) {
    this.authServiceProvider = authServiceProvider;
  }

  @Override
  public void injectMembers(LoginWithFacebookJob instance) {
    // Each call asks the provider again, so whether jobs share one AuthService depends on how the
    // provider is scoped.
    injectAuthService(instance, authServiceProvider.get());
  }

  /**
   * Dagger field injection. execute depends on authService being set first.
   */
  public static void injectAuthService(LoginWithFacebookJob instance, AuthService authService) {
    instance.authService = authService;
  }
}
