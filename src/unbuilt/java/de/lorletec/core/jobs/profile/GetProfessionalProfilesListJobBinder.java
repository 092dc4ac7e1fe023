package de.lorletec.core.jobs.profile;

import de.lorletec.core.api.interfaces.ProfileApi;

/**
 * Assigns a ProfileApi, not a ProfileService, to the job's profileService field.
 */
public final class GetProfessionalProfilesListJobBinder {
  public static void setProfileService(GetProfessionalProfilesListJob object, ProfileApi var) {
    object.profileService = var;
  }
}
