/*
 * Fills the authService field of a RegisterWithFacebookJob: injectMembers takes an AuthService
 * from the stored provider and hands it to the static injectAuthService, which writes the field
 * directly.
 */
package de.lorletec.core.jobs.auth;

import dagger.MembersInjector;
import javax.inject.Provider;

import de.lorletec.core.api.service.AuthService;

public final class RegisterWithFacebookJob_MembersInjector implements MembersInjector<RegisterWithFacebookJob> {
  private final Provider<AuthService> authServiceProvider;

  public RegisterWithFacebookJob_MembersInjector(Provider<AuthService> authServiceProvider) {
    this.authServiceProvider = authServiceProvider;
  }

  @Override
  public void injectMembers(RegisterWithFacebookJob instance) {
    // The provider is queried on every injection, so whether jobs share one AuthService depends on
    // its scope.
    injectAuthService(instance, authServiceProvider.get());
  }

  /**
   * Dagger field injection. execute depends on authService being set first.
   */
  public static void injectAuthService(RegisterWithFacebookJob instance, AuthService authService) {
    instance.authService = authService;
  }
}
