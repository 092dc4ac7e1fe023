/*
 * Gives an existing ArtistSongsJob its ProfileService: injectMembers asks the Provider stored at
 * construction for a value, and the static helper assigns it to the job's profileService field,
 * which therefore cannot be private.
 */
package de.lorletec.core.jobs.profile;

import dagger.MembersInjector;

import javax.inject.Provider;

import de.lorletec.core.api.service.ProfileService;

public final class ArtistSongsJob_MembersInjector implements MembersInjector<ArtistSongsJob> {
  private final Provider<ProfileService> profileServiceProvider;

  public ArtistSongsJob_MembersInjector(Provider<ProfileService> profileServiceProvider) {
    this.profileServiceProvider = profileServiceProvider;
  }

  @Override
  public void injectMembers(ArtistSongsJob instance) {
    injectProfileService(instance, profileServiceProvider.get());
  }

  public static void injectProfileService(ArtistSongsJob instance, ProfileService profileService) {
    instance.profileService = profileService;
  }
}
