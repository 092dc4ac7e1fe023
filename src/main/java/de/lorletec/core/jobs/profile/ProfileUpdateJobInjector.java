/*
 * Static helpers that each assign one package-private dependency field of a ProfileUpdateJob.
 * execute dereferences these fields without null checks, so each one a path uses must be assigned
 * before the job runs.
 */
package de.lorletec.core.jobs.profile;

import app.contracts.SessionState;
import de.lorletec.core.api.service.PoiService;
import de.lorletec.core.api.service.ProfileService;
import de.lorletec.core.settings.SettingsManager;

public final class ProfileUpdateJobInjector {
	public static void injectPoiService(final ProfileUpdateJob target, final PoiService poiService) {
		target.poiService = poiService;
	}

	public static void injectPrefsDb(final ProfileUpdateJob target, final prefs.PrefsDatabase prefsDb) {
		target.prefsDb = prefsDb;
	}

	public static void injectProfileService(final ProfileUpdateJob target, final ProfileService profileService) {
		target.profileService = profileService;
	}

	public static void injectSettings(final ProfileUpdateJob target, final SessionState settings) {
		target.settings = settings;
	}

	public static void injectSettingsManager(final ProfileUpdateJob target, final SettingsManager settingsManager) {
		target.settingsManager = settingsManager;
	}
}
