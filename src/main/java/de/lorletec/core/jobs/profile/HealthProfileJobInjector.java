/*
 * Static helpers that each store one dependency (profile service, Gson, health API, session state)
 * into the matching package-private field of a BodyMeasurementJob.
 */
package de.lorletec.core.jobs.profile;

import com.google.gson.Gson;
import app.contracts.SessionState;
import de.lorletec.core.api.interfaces.HealthApi;
import de.lorletec.core.api.service.ProfileService;

public final class HealthProfileJobInjector {
	public static void injectApi(final BodyMeasurementJob target, final ProfileService api) {
		target.api = api;
	}

	public static void injectGson(final BodyMeasurementJob target, final Gson gson) {
		target.gson = gson;
	}

	public static void injectHealthApi(final BodyMeasurementJob target, final HealthApi healthApi) {
		target.healthApi = healthApi;
	}

	public static void injectSettings(final BodyMeasurementJob target, final SessionState settings) {
		target.settings = settings;
	}
}
