package app.contracts;

import android.content.SharedPreferences;

import java.util.List;

/**
 * Key-based typed access over SharedPreferences, which getSharedPreferences also exposes directly.
 * Most getters take only a key, with no default, except getString.
 */
public interface PreferenceStore
{
    long getLong(String key);

    int getInt(String key);

    float getFloat(String key);

    String getSessionId();

    boolean contains(String key);

    String getToken();

    boolean getBoolean(String key);

    boolean putLong(String key, long interval);

    boolean setLongIfAbsent(String key, long interval);

    String getDeviceId();

    void clear();

    String getUserId();

    SharedPreferences getSharedPreferences();

    void putInt(String key, int value);

    void saveToken(String token);

    void putBoolean(String key, boolean value);

    void saveFlags(boolean clearDeviceInfo, boolean isLoginAction);

    /**
     * edit and commit(async, editor) let several changes go through one editor.
     */
    SharedPreferences.Editor edit();

    void commit(boolean async, SharedPreferences.Editor editor);

    boolean delete(String key);

    void removeKey(String key);

    /**
     * Accepts any number of keys, including none.
     */
    void removeAll(String...keys);

    void putString(String model);

    String getRawString(String key);

    String getString(String key, String defaultValue);

    void clearKey(String key);

    <E> void saveList(List<E> list);

    boolean hasData();

}
