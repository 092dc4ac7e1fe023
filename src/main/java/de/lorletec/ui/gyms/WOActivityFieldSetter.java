/*
 * Stores the injected Gson, PusherClient and ApiEndpoints instances into the matching fields of
 * WOActivity, one static setter per field, with no null checks.
 */
package de.lorletec.ui.gyms;

import com.google.gson.Gson;

import pusher.PusherClient;

import app.web.ApiEndpoints;

// Member injection for WOActivity.
public final class WOActivityFieldSetter {
  public static void setGson(WOActivity target, Gson value) {
    target.gson = value;
  }

  public static void setPusher(WOActivity target, PusherClient value) {
    target.pusher = value;
  }

  public static void setWebUtils(WOActivity target, ApiEndpoints value) {
    target.webUtils = value;
  }
}
