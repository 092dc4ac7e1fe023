/*
 * Assigns a SessionState to the package-private settings field of a ProfileSectionAdapter.
 */
package de.lorletec.ui.profile.edit.adapters;

import app.contracts.SessionState;

public final class HistoryAdapterInjector {
   public static void setSettings(ProfileSectionAdapter adapter, SessionState value) {
      adapter.settings = value;
   }
}
