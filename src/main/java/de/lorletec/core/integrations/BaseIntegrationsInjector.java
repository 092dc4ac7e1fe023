package de.lorletec.core.integrations;

import de.lorletec.core.api.interfaces.IntegrationsApi;
import prefs.PrefsDatabase;

/**
 * Sets the package-private api and prefsDb fields of MilonConnectJob directly.
 */
public final class BaseIntegrationsInjector {

    public static void setIntegrationsApi(MilonConnectJob obj, final IntegrationsApi integrationsApi) {
        obj.api = integrationsApi;
    }

    public static void setPrefsDatabase(MilonConnectJob obj, final PrefsDatabase prefsDb) {
        obj.prefsDb = prefsDb;
    }
}
