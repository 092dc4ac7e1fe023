package de.lorletec.core.jobs.profile;

import com.google.gson.Gson;
import app.contracts.SessionState;
import de.lorletec.core.api.interfaces.HealthApi;
import de.lorletec.core.api.service.ProfileService;

/**
 * Assigns dependencies straight into BodyMeasurementJob fields, one per method. A null argument is
 * stored as given.
 */
public final class HealthProfileJobInjector {
	public static void injectApi(final BodyMeasurementJob target, final ProfileService o) {
		target.api = o;
	}

	public static void injectGson(final BodyMeasurementJob target, final Gson o) {
		target.gson = o;
	}

	public static void injectHealthApi(final BodyMeasurementJob target, final HealthApi o) {
		target.healthApi = o;
	}

	public static void injectSettings(final BodyMeasurementJob target, final SessionState o) {
		target.settings = o;
	}
}
