package de.lorletec.core.integrations;

import de.lorletec.core.api.interfaces.IntegrationsApi;
import prefs.PrefsDatabase;

/**
 * Sets the package-private api and prefsDb fields of PolarConnectJob directly.
 */
public final class JobIntegrationsInjector {
    
    public static void setIntegrationsApi(PolarConnectJob obj, final IntegrationsApi integrationsApi) {
        obj.api = integrationsApi;
    }
    
    public static void setPrefsDatabase(PolarConnectJob obj, final PrefsDatabase prefsDb) {
        obj.prefsDb = prefsDb;
    }
}
