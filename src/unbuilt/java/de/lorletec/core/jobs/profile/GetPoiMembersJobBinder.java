/*
 * Static setter assigning GetPoiMembersJob's ProfileService field.
 */
package de.lorletec.core.jobs.profile;

import de.lorletec.core.api.service.ProfileService;

public final class GetPoiMembersJobBinder {
  public static void setProfileService(GetPoiMembersJob object, ProfileService var) {
    object.profileService = var;
  }
}
