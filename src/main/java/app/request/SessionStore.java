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
}
