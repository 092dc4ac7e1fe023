package de.lorletec.core.jobs.profile;

import dagger.MembersInjector;

import de.lorletec.core.api.service.ProfileService;

public final class ArtistSongsJob_MembersInjector implements MembersInjector<ArtistSongsJob> {
  public static void injectProfileService(ArtistSongsJob instance, ProfileService profileService) {
    instance.profileService = profileService;
  }
}
