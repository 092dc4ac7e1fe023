package de.lorletec.core.jobs.profile;

import de.lorletec.core.api.interfaces.PoiApi;

/**
 * Assigns a PoiApi, not a ProfileService, to the job's profileService field.
 */
public final class GetProfessionalProfilesListJobBinder {
  public static void setProfileService(GetProfessionalProfilesListJob job, PoiApi profileService) {
    job.profileService = profileService;
  }
}
