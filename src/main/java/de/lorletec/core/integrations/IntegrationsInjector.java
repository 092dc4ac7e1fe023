package de.lorletec.core.integrations;

import de.lorletec.core.api.interfaces.IntegrationsApi;
import app.contracts.SessionState;
import prefs.PrefsDatabase;

/**
 * Sets the package-private injected fields of IntegrationsLoadStatusJob directly from the same
 * package.
 */
public final class IntegrationsInjector {

    public static void setIntegrationsApi(IntegrationsLoadStatusJob obj, final IntegrationsApi integrationsApi) {
        obj.api = integrationsApi;
    }

    public static void setPrefsDatabase(IntegrationsLoadStatusJob obj, final PrefsDatabase prefsDb) {
        obj.prefsDb = prefsDb;
    }

    public static void setSettings(IntegrationsLoadStatusJob obj, final SessionState settings) {
        obj.settings = settings;
    }
}
