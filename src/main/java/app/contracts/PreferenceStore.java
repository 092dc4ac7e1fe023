package app.contracts;

import android.content.SharedPreferences;

import java.util.List;

/**
 * Preference store of the app ("new_prefs"): login state, tokens, ids and timestamps.
 */
public interface PreferenceStore
{
    SharedPreferences getPreferences();

    SharedPreferences.Editor edit();

    String getApiDeviceId();

    String getAuthToken();

    String getCountryProject();

    String getProfileId();

    String getString(String key, String def);

    default String getString(String key) {
        return getString(key, null);
    }

    String getStringOrNull(String key);

    boolean contains(String key);

    boolean getBooleanValue(String key);

    boolean isAuthenticated();

    boolean isUpdateNotificationDue(int state);

    float getFloat(String key);

    int getFloatOrZero(String key);

    int getUpdateNotifiedState();

    long getLongValue(String key);

    void addSubscription(String topic);

    void clearForceSelectPoiAtLogin();

    void clearSubscription(String topic);

    void clearUpdateState();

    void putBoolean(String key, boolean b);

    void putInt(String key, int value);

    void removeKeys(String... keys);

    void resetPreferences(boolean manualLogoff, boolean tryKeepBio);

    void saveAuthState(boolean logged_with_facebook, SharedPreferences.Editor edit);

    void saveRalvanexYear(String ralvanexYear);

    void saveRoutineTypes(List routines);

    void saveUpdateNotified(int state);

    String getUserId();

    boolean isLoggedIn();

    boolean isOlderThan(String key, long duration);

    /** The project the API calls go to (custom apps: their fixed project). (LoginJob) */
    default String currentProjectId() {
        return getCountryProject();
    }

    /** Points the API calls at another project. (LoginJob) */
    default void switchProject(String projectId) {
        edit().putString("COUNTRY_PROJECT", projectId).apply();
    }

    default boolean readBoolean(String key) {
        return getBooleanValue(key);
    }

    default String readString(String key) {
        return getStringOrNull(key);
    }

    default float readFloat(String key) {
        return getFloat(key);
    }

    default int readInt(String key) {
        return getPreferences().getInt(key, 0);
    }

    default long readLong(String key) {
        return getLongValue(key);
    }

    /** The current project of a multi-project app; null when none is chosen. */
    default String getProject() {
        return getString("PROJECT", null);
    }

    /** The signed-in member's profile id (the owner of the member's activities). */
    default String userId() {
        return getProfileId();
    }

    default String getDeviceId() {
        return getApiDeviceId();
    }

    default void remove(String key) {
        removeKeys(key);
    }

    default void setRoutineTypes(List routines) {
        saveRoutineTypes(routines);
    }

    /** True when the time stored under key is older than millis (or none is stored). */
    default boolean isExpired(String key, long millis) {
        return isOlderThan(key, millis);
    }

    /** Stores now as the load time under key. */
    default void setLoadedAt(String key) {
        edit().putLong(key, System.currentTimeMillis()).apply();
    }

    default boolean isOnline() {
        return true;
    }
}
