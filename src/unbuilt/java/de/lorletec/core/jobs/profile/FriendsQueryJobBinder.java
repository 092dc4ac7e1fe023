/*
 * Static setter assigning FriendsQueryJob's ProfileApi field.
 */
package de.lorletec.core.jobs.profile;

import de.lorletec.core.api.interfaces.ProfileApi;

public final class FriendsQueryJobBinder {
  public static void setProfileService(FriendsQueryJob object, ProfileApi var) {
    object.profileService = var;
  }
}
