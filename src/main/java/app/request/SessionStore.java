package app.request;

import java.util.HashMap;

/**
 * A plain HashMap with no synchronization, and null keys are allowed.
 */
public class SessionStore {
	private final HashMap<String, Object> values = new HashMap<>();

	public Object get(String key) {
		return values.get(key);
	}

	public void put(String key, Object value) {
		values.put(key, value);
	}

	// Also drops the companion "<key>_job" entry.
	public void remove(String key) {
		values.remove(key);
		values.remove(key + "_job");
	}

	/**
	 * Unlike remove, this leaves the companion "<key>_job" entry in place.
	 */
	public Object removeAndGet(String key) {
		return values.remove(key);
	}

	public void putLong(String key, long value) {
		values.put(key, value);
	}

	/** True when no time is stored under key or more than millis passed since it. */
	public boolean hasTimePassed(String key, long millis) {
		Object time = values.get(key);
		return !(time instanceof Long) || System.currentTimeMillis() - (Long) time > millis;
	}

	/** The studio beacon scan runs. */
	public boolean areBeaconsRunning() {
		return app.di.AppInjector.provides(android.content.Context.class)
				&& de.lorletec.beacons.BeaconManager.getInstance(app.di.AppInjector.get(android.content.Context.class)).isEnabled();
	}

	/** Saves the user's beacon (Bluetooth check-in) switch. */
	public void setBeaconsEnabled(boolean enabled) {
		app.di.AppInjector.get(de.lorletec.core.settings.AppSettings.class).setBluetoothEnabled(enabled);
	}
}
