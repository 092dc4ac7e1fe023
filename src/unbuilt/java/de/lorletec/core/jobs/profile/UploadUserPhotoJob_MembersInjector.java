/*
 * Fills the profileService field of an UploadUserPhotoJob. injectMembers asks the provider for a
 * service on each call and assigns it. The static injectProfileService assigns a given service
 * directly, without the provider.
 */
package de.lorletec.core.jobs.profile;

import dagger.MembersInjector;

import de.lorletec.core.api.service.ProfileService;

import javax.inject.Provider;

public final class UploadUserPhotoJob_MembersInjector implements MembersInjector<UploadUserPhotoJob> {
  private final Provider<ProfileService> profileServiceProvider;

  public UploadUserPhotoJob_MembersInjector(Provider<ProfileService> profileServiceProvider) {
    this.profileServiceProvider = profileServiceProvider;
  }

  @Override
  public void injectMembers(UploadUserPhotoJob instance) {
    injectProfileService(instance, profileServiceProvider.get());
  }

  public static void injectProfileService(UploadUserPhotoJob instance, ProfileService profileService) {
    instance.profileService = profileService;
  }
}
