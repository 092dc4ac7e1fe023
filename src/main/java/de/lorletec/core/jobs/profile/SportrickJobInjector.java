package de.lorletec.core.jobs.profile;

import app.contracts.SessionState;
import de.lorletec.core.api.interfaces.IntegrationsApi;
import de.lorletec.core.settings.AuthDataStore;

/**
 * Assigns dependencies straight into SportrickAuthJob fields. A null argument is stored as given.
 */
public final class SportrickJobInjector {
	public static void injectApi(final SportrickAuthJob target, final IntegrationsApi o) {
		target.api = o;
	}

	public static void injectAuthDataStore(final SportrickAuthJob target, final AuthDataStore o) {
		target.authDataStore = o;
	}

	public static void injectSettings(final SportrickAuthJob target, final SessionState o) {
		target.settings = o;
	}
}
