/*
 * Sets the activity's pusherClient field from outside code.
 */
package de.lorletec.ui.playlists;

import pusher.PusherClient;

public final class PlaylistsDetailsActivityHelper {
  public static void setPlaylist(PlaylistsDetailsActivity instance, PusherClient value) {
    instance.pusherClient = value;
  }
}
