/*
 * Static setter assigning ProfileSearchJob's PusherClient target field.
 */
package de.lorletec.core.jobs.profile;

import pusher.PusherClient;

public final class ProfileSearchJobBinder {
  public static void setTarget(ProfileSearchJob object, PusherClient var) {
    object.target = var;
  }
}
