/*
 * Assigns the two injected fields of GymMapsFragment by direct assignment, one static setter per
 * field, with no checks.
 */
package de.lorletec.ui.gyms;

import de.lorletec.core.settings.AppSettings;

import app.contracts.SessionState;

// Member injection for GymMapsFragment.
public final class GymMapsFragmentFieldSetter {
  public static void setSettings(GymMapsFragment target, AppSettings value) {
    target.settings = value;
  }

  public static void setAppSession(GymMapsFragment target, SessionState value) {
    target.appSession = value;
  }
}
