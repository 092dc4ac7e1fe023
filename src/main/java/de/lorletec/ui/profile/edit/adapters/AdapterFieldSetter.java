/*
 * Lets code outside IntegrationsAdapter assign its prefsDb field directly, replacing whatever
 * database it held.
 */
package de.lorletec.ui.profile.edit.adapters;

import prefs.PrefsDatabase;

public final class AdapterFieldSetter {

    public static void setHandler(IntegrationsAdapter integrationAdapter, PrefsDatabase prefsDb) {
        integrationAdapter.prefsDb = prefsDb;
    }
}
