/*
 * Static setters assign an IntegrationsApi and a PrefsDatabase to the api and prefsDb fields of a
 * MilonConnectJob, so the job can receive its dependencies from outside.
 */
package de.lorletec.core.integrations;

import de.lorletec.core.api.interfaces.IntegrationsApi;
import prefs.PrefsDatabase;

public final class BaseIntegrationsInjector {

    public static void setIntegrationsApi(MilonConnectJob job, final IntegrationsApi integrationsApi) {
        job.api = integrationsApi;
    }

    public static void setPrefsDatabase(MilonConnectJob job, final PrefsDatabase prefsDb) {
        job.prefsDb = prefsDb;
    }
}
