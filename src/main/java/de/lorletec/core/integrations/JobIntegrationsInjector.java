/*
 * Static setters place an IntegrationsApi and a PrefsDatabase into the api and prefsDb fields of a
 * PolarConnectJob, overwriting whatever the job held before.
 */
package de.lorletec.core.integrations;

import de.lorletec.core.api.interfaces.IntegrationsApi;
import prefs.PrefsDatabase;

public final class JobIntegrationsInjector {
    
    public static void setIntegrationsApi(PolarConnectJob job, final IntegrationsApi integrationsApi) {
        job.api = integrationsApi;
    }
    
    public static void setPrefsDatabase(PolarConnectJob job, final PrefsDatabase prefsDb) {
        job.prefsDb = prefsDb;
    }
}
