/*
 * Keeps the signed-in account data in two SharedPreferences files. The api base url lives in
 * "api_settings"; all other keys live in "new_prefs". Getters return null for unset keys. Bank
 * data is stored as Gson JSON under one key. Most writes use apply, which saves in the background;
 * the two private-data methods can commit synchronously instead. getCredentials, saveCredentials
 * and update share the LOGIN, PASSWORD and FACEBOOK_TOKEN keys, so a write through one is seen by
 * the others.
 */
package de.lorletec.core.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import app.model.BankAndPassportInfo;
import de.lorletec.core.BuildConfigLibraries;
import login.LoginCredentials;

/**
 * The credentials and tokens of the signed-in user, the api base url and the member's bank data,
 * kept in the app's "new_prefs" file (the same keys AppSettings reads).
 */
public class AuthDataStore {

    /**
     * Public key of the base url, stored only in apiPrefs.
     */
    public static final String BASE_URL = "BASE_URL";
    private static final String AUTH_TOKEN = "AUTH_TOKEN";
    private static final String AUTH_REFRESH_TOKEN = "AUTH_REFRESH_TOKEN";
    private static final String PROFILE_ID = "PROFILE_ID";
    private static final String API_DEVICE_ID = "API_DEVICE_ID";
    private static final String LOGIN = "LOGIN";
    private static final String PASSWORD = "PASSWORD";
    private static final String EMAIL = "EMAIL";
    private static final String FACEBOOK_TOKEN = "FACEBOOK_TOKEN";
    private static final String SPORTRICK_TOKEN = "SPORTRICK_TOKEN";
    private static final String BANK_DATA = "BANK_DATA";

    private final SharedPreferences prefs;
    private final SharedPreferences apiPrefs;
    /**
     * Used only for the bank data JSON.
     */
    private final Gson gson = new Gson();

    public AuthDataStore(Context context) {
        this.prefs = context.getSharedPreferences("new_prefs", Context.MODE_PRIVATE);
        // kept apart from new_prefs, which a logout clears
        this.apiPrefs = context.getSharedPreferences("api_settings", Context.MODE_PRIVATE);
    }

    /** The api server; the default is the build's placeholder, a setting can point it elsewhere. */
    public String getBaseUrl() {
        return apiPrefs.getString(BASE_URL, BuildConfigLibraries.BASE_URL);
    }

    public void setBaseUrl(String baseUrl) {
        apiPrefs.edit().putString(BASE_URL, baseUrl).apply();
    }

    public String getAuthToken() {
        return prefs.getString(AUTH_TOKEN, null);
    }

    public String getRefreshToken() {
        return prefs.getString(AUTH_REFRESH_TOKEN, null);
    }

    public String getProfileId() {
        return prefs.getString(PROFILE_ID, null);
    }

    public String getDeviceId() {
        return prefs.getString(API_DEVICE_ID, null);
    }

    /**
     * A null or empty token both count as not authorized.
     */
    public boolean isAuthorized() {
        String token = getAuthToken();
        return token != null && !token.isEmpty();
    }

    public String getUsername() {
        return prefs.getString(LOGIN, null);
    }

    /**
     * Same LOGIN key as getUsername.
     */
    public String getLogin() {
        return getUsername();
    }

    public String getPassword() {
        return prefs.getString(PASSWORD, null);
    }

    public String getEmail() {
        return prefs.getString(EMAIL, null);
    }

    public void saveUsername(String username) {
        prefs.edit().putString(LOGIN, username).apply();
    }

    public void saveEmail(String email) {
        prefs.edit().putString(EMAIL, email).apply();
    }

    /** The stored login, or null when neither a user name nor a Facebook token is stored. */
    public LoginCredentials getCredentials() {
        String login = getUsername();
        String facebook = prefs.getString(FACEBOOK_TOKEN, null);
        if (login == null && facebook == null) {
            return null;
        }
        // Either login or Facebook token may be null; with only a Facebook token stored, the
        // username and password come back null.
        return new LoginCredentials(login, getPassword(), facebook, getProfileId());
    }

    public void saveCredentials(LoginCredentials credentials) {
        SharedPreferences.Editor edit = prefs.edit();
        // Null removes the three login keys; the email and tokens stay.
        if (credentials == null) {
            edit.remove(LOGIN).remove(PASSWORD).remove(FACEBOOK_TOKEN);
        } else {
            // SharePreferences treats putString with null as remove, so a null field erases its
            // stored value.
            edit.putString(LOGIN, credentials.username)
                    .putString(PASSWORD, credentials.password)
                    .putString(FACEBOOK_TOKEN, credentials.facebookAccessToken);
        }
        edit.apply();
    }

    /**
     * Only non-null fields are written, so update can change values but never remove them.
     */
    public void update(UpdateData data) {
        SharedPreferences.Editor edit = prefs.edit();
        if (data.username != null) {
            edit.putString(LOGIN, data.username);
        }
        if (data.password != null) {
            edit.putString(PASSWORD, data.password);
        }
        if (data.email != null) {
            edit.putString(EMAIL, data.email);
        }
        edit.apply();
    }

    public void setSportrickToken(String token) {
        prefs.edit().putString(SPORTRICK_TOKEN, token).apply();
    }

    /**
     * Same key and effect as setSportrickToken.
     */
    public void setSportrickAuth(String token) {
        setSportrickToken(token);
    }

    /**
     * The Sportrick login is judged only by whether a token is stored.
     */
    public boolean isSportrickLoggedIn() {
        return prefs.getString(SPORTRICK_TOKEN, null) != null;
    }

    public BankAndPassportInfo getBankData() {
        String json = prefs.getString(BANK_DATA, null);
        // Null when nothing is stored; malformed JSON makes Gson throw.
        return json == null ? null : gson.fromJson(json, BankAndPassportInfo.class);
    }

    public BankAndPassportInfo bankData() {
        return getBankData();
    }

    public void savePrivateData(BankAndPassportInfo data, boolean commit) {
        SharedPreferences.Editor edit = prefs.edit().putString(BANK_DATA, gson.toJson(data));
        // commit writes before returning (its result is ignored); apply returns at once.
        if (commit) {
            edit.commit();
        } else {
            edit.apply();
        }
    }

    public void clearPrivateData(boolean commit) {
        SharedPreferences.Editor edit = prefs.edit().remove(BANK_DATA);
        if (commit) {
            edit.commit();
        } else {
            edit.apply();
        }
    }

    /** Forgets the login and the private data; the base url stays. */
    public void clear() {
        // All six removals go through one editor and are applied together.
        prefs.edit().remove(LOGIN).remove(PASSWORD).remove(EMAIL).remove(FACEBOOK_TOKEN)
                .remove(SPORTRICK_TOKEN).remove(BANK_DATA).apply();
    }

    /** Changed account data to store. */
    public static class UpdateData {
        /**
         * A null field leaves the stored value as it is.
         */
        public String username;
        public String password;
        public String email;
    }
}
