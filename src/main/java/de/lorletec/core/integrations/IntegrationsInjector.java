/*
 * Static setters write an IntegrationsApi, a PrefsDatabase and a SessionState into the matching
 * fields of an IntegrationsLoadStatusJob. Each setter replaces one field's current value and
 * touches no other field, so the setters can be called in any order.
 */
package de.lorletec.core.integrations;

import de.lorletec.core.api.interfaces.IntegrationsApi;
import app.contracts.SessionState;
import prefs.PrefsDatabase;

public final class IntegrationsInjector {

    public static void setIntegrationsApi(IntegrationsLoadStatusJob job, final IntegrationsApi integrationsApi) {
        job.api = integrationsApi;
    }

    public static void setPrefsDatabase(IntegrationsLoadStatusJob job, final PrefsDatabase prefsDb) {
        job.prefsDb = prefsDb;
    }

    public static void setSettings(IntegrationsLoadStatusJob job, final SessionState settings) {
        job.settings = settings;
    }
}
