/*
 * Static helpers that each assign one package-private dependency field of a SportrickAuthJob, the
 * fields its execute reads.
 */
package de.lorletec.core.jobs.profile;

import app.contracts.SessionState;
import de.lorletec.core.api.interfaces.IntegrationsApi;
import de.lorletec.core.settings.AuthDataStore;

public final class SportrickJobInjector {
	public static void injectApi(final SportrickAuthJob target, final IntegrationsApi api) {
		target.api = api;
	}

	public static void injectAuthDataStore(final SportrickAuthJob target, final AuthDataStore authDataStore) {
		target.authDataStore = authDataStore;
	}

	public static void injectSettings(final SportrickAuthJob target, final SessionState settings) {
		target.settings = settings;
	}
}
