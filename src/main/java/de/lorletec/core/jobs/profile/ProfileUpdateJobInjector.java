package de.lorletec.core.jobs.profile;

import app.contracts.SessionState;
import de.lorletec.core.api.service.PoiService;
import de.lorletec.core.api.service.ProfileService;
import de.lorletec.core.settings.SettingsManager;

/**
 * Assigns dependencies straight into ProfileUpdateJob fields, one per method. A null argument is
 * stored as given, and execute dereferences settings, settingsManager and prefsDb without checks.
 */
public final class ProfileUpdateJobInjector {
	public static void injectPoiService(final ProfileUpdateJob target, final PoiService o) {
		target.poiService = o;
	}

	public static void injectPrefsDb(final ProfileUpdateJob target, final prefs.PrefsDatabase o) {
		target.prefsDb = o;
	}

	public static void injectProfileService(final ProfileUpdateJob target, final ProfileService o) {
		target.profileService = o;
	}

	public static void injectSettings(final ProfileUpdateJob target, final SessionState o) {
		target.settings = o;
	}

	public static void injectSettingsManager(final ProfileUpdateJob target, final SettingsManager o) {
		target.settingsManager = o;
	}
}
