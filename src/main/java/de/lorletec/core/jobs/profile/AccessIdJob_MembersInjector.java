/*
 * Assigns the injected ProfileService straight into the profileService field of an AccessIdJob
 * instance.
 */
package de.lorletec.core.jobs.profile;


import de.lorletec.core.api.service.ProfileService;

public final class AccessIdJob_MembersInjector {
  public static void injectProfileService(AccessIdJob instance, ProfileService profileService) {
    instance.profileService = profileService;
  }
}
