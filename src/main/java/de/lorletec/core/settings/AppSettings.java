/*
 * Stores the app's login state, auth tokens, refresh timestamps, feature flags and JSON-encoded
 * lists in one private SharedPreferences file named "new_prefs". Every write goes through apply().
 * saveAuthState and saveLoginData can join a caller's Editor, so several writes land in a single
 * apply; putBarmerState adds to an Editor and never applies it. Freshness checks such as
 * claimIfExpired, isOlderThan, isExpired and isWithinTenMinutes compare a stored epoch-millisecond
 * value with the current time, and a missing key reads as 0. On login, saveLoginState passes its
 * Editor into saveLoginData, which applies it. On logout, resetPreferences clears the file and
 * writes back a short list of values that survive. JSON values are read and written with the Gson
 * from the two-argument constructor.
 */
package de.lorletec.core.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import de.lorletec.AppFlags;
import de.lorletec.api.modelnoproguard.base.BaseIdTitleModel;
import de.lorletec.core.api.gson.DefaultGson;
import de.lorletec.core.model.LoginResponse;
import de.lorletec.core.model.user.BaseUser;
import de.lorletec.core.model.user.Profile;

import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;

import app.ads.AdItem;
import biometry.BiometryData;
import app.brand.Analytics;
import app.contracts.PreferenceStore;
import app.contracts.SlotControl;
import app.forms.FormField;
import app.health.RuntasticSettings;
import project.Project;
import app.projectstate.FeatureChecks;
import tracking.ProfileTracker;
import app.util2.StringUtils2;

/**
 * Saves and retrieves preferences/settings
 */

public class AppSettings implements PreferenceStore, SlotControl {

    /**
     * Keys used in the preferences file. The public ones are also read or written directly by
     * other classes, so renaming any key makes values already saved under it unreachable.
     */
    private static final String LOGOUT_STARTED = "LOGOUT_STARTED";
    private static final String FACEBOOK_CONNECT_ENABLED = "FACEBOOK_CONNECT_ENABLED";
    private static final String LOGGED_WITH_FACEBOOK = "LOGGED_WITH_FACEBOOK";
    private static final String LAST_AUTH_TIME = "LAST_AUTH_TIME";
    /**
     * Set when the user asks (explicitly) to log out
     */
    private static final String MANUAL_LOGOFF = "MANUAL_LOGOFF";
    private static final String AUTHENTICATED = "AUTHENTICATED";
    private static final String IMPORT_WORK_ID = "IMPORT_WORK_ID";
    private static final String IMPORT_STEPS = "IMPORT_STEPS";

    private static final String FLEX_POI_COUNT = "FLEX_POI_COUNT";
    private static final String FORCE_SELECT_POI_AT_LOGIN = "FORCE_SELECT_POI_AT_LOGIN";
    /**
     * AdList JSON
     */
    private static final String AD_LIST = "AD_LIST";
    private static final String ROUTINE_TYPES = "ROUTINE_TYPES";
    public static final String NOTIFICATIONS_COUNT = "NOTIFICATIONS_COUNT";

    public static final String LAST_GET_BARMER_DATA_TIME = "LAST_GET_BARMER_DATA_TIME";
    public static final String ENABLE_BARMER = "ENABLE_BARMER";
    public static final String MEMBERSHIP_LOADED = "MEMBERSHIP_LOADED";
    public static final String OPENFEES_LOADED = "OPENFEES_LOADED";
    private static final String LAST_GET_PRJ_DATA_TIME = "LAST_GET_PRJ_DATA_TIME";
    public static final String TOPICS_SUBSCRIPTION_TIME = "TOPICS_SUBSCRIPTION_TIME";
    public static final String LAST_GET_SERVICES_TIME = "LAST_GET_SERVICES_TIME";
    /**
     * Set when the user logs in successfully
     */
    private static final String LOGGEDIN = "LOGGEDIN";
    public static final String PENDING_REFRESH_FAV = "PENDING_REFRESH_FAV";

    private static final String INTRO_SHOWN = "INTRO_SHOWN";
    private static final String COOKIES_ENABLED = "COOKIES_ENABLED";
    private static final String COOKIES_ENABLED_SEND = "COOKIES_ENABLED_SEND";

    private static final String PROFILE_ID = "PROFILE_ID";
    private static final String USER_ID = "USER_ID";
    private static final String AUTH_TOKEN = "AUTH_TOKEN";
    private static final String AUTH_REFRESH_TOKEN = "AUTH_REFRESH_TOKEN";
    private static final String USER_NAME = "USER_NAME";
    private static final String LS_COUNTRY = "LS_COUNTRY";
    private static final String COUNTRY_PROJECT = "COUNTRY_PROJECT";
    private static final String IS_COUNTRY_ALLOWED = "IS_COUNTRY_ALLOWED";
    private static final String VERSION = "VERSION";
    private static final String BIOMETRY_ENC = "BIOMETRY_ENC";
    private static final String API_DEVICE_ID = "API_DEVICE_ID";
    private static final String BLUETOOTH_ENABLED = "BLUETOOTH_ENABLED";
    public static final String FLEX_MAIN_GYM = "FLEX_MAIN_GYM";
    private static final String EGYM_LOGGED = "EGYM_LOGGED";
    private static final String RALVANEX_YOUR_YEAR = "ralvanex_your_year";
    private static final String UPDATE_IS_USER_NOTIFIED_KEY = "update_isUserNotified";
    private static final String UPDATE_DATE_KEY = "update_date";

    /**
     * These are 10 × 60 × 1000 and 15 × 60 × 1000 milliseconds. They are compared with differences
     * of DateTime millis.
     */
    private static final long TEN_MINUTES_MILLIS = 600000L;
    private static final long FIFTEEN_MINUTES_MILLIS = 900000L;

    /**
     * The single backing store. Every getter and setter here reads or writes this object.
     */
    private final SharedPreferences prefs;

    /**
     * This is set only by the two-argument constructor. Biometry, the ad list, the routine types
     * and the lists stored through saveRoutineTypes are encoded and decoded with it.
     */
    private Gson gson;

    public AppSettings(Context pref, Gson gson) {
        // Delegates to the one-argument constructor first, so prefs and appContext exist before
        // gson is assigned.
        this(pref);
        this.gson = gson;
    }

    public AppSettings(Context c) {
        // Every instance reads and writes the same "new_prefs" file, so a value saved through one
        // instance is seen by all others.
        this.prefs = c.getSharedPreferences("new_prefs", Context.MODE_PRIVATE);
        // Keeps the application context, not c itself. Only isOnline uses it.
        this.appContext = c.getApplicationContext();
    }

    private Context appContext;

    /** True while the device has a network connection. */
    @Override
    public boolean isOnline() {
        // A null context, a missing service or no active network each lead to false.
        android.net.ConnectivityManager cm = appContext == null ? null
                : (android.net.ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    @Override
    public SharedPreferences.Editor edit() {
        // Returns a fresh Editor on each call. Nothing is stored until the caller calls apply or
        // commit on it.
        return prefs.edit();
    }

    @Override
    public String getString(String key, String def) {
        return prefs.getString(key, def);
    }

    @Override
    public String getStringOrNull(String key) {
        return prefs.getString(key, null);
    }

    public String getStringOrEmpty(String key) {
        return prefs.getString(key, "");
    }

    public void saveString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    @Override
    public boolean contains(String key) {
        return prefs.contains(key);
    }

    /** The studio kept on this device as the favorite when the app is used without an account. */
    public static class SavedPoi {
        private final AppSettings settings;

        /**
         * Holds only the settings object. Each getter reads the current stored value on every call
         * and returns null when no favorite is saved.
         */
        SavedPoi(AppSettings settings) {
            this.settings = settings;
        }

        public String poiId() {
            return settings.getStringOrNull("SAVED_POI_ID");
        }

        public String poiTitle() {
            return settings.getStringOrNull("SAVED_POI_TITLE");
        }

        public String poiImageUrl() {
            return settings.getStringOrNull("SAVED_POI_IMAGE");
        }
    }

    public SavedPoi savedPoi() {
        // Builds a new view on each call. It caches nothing, so a later saveFavoritePoi shows up
        // in views created earlier.
        return new SavedPoi(this);
    }

    /** Keeps poi (its id, title and picture in the given size) as the device's favorite; null removes it. */
    public void saveFavoritePoi(de.lorletec.core.model.gyms.Poi poi, images.ImageSize size) {
        // The three keys are changed in one editor, so id, title and image are applied or removed
        // together.
        SharedPreferences.Editor e = prefs.edit();
        if (poi == null) {
            e.remove("SAVED_POI_ID").remove("SAVED_POI_TITLE").remove("SAVED_POI_IMAGE");
        } else {
            e.putString("SAVED_POI_ID", poi.getId()).putString("SAVED_POI_TITLE", poi.getTitle())
                    .putString("SAVED_POI_IMAGE", app.web.ImageUrlHelper.getThumbUrl(poi.getMedia(), size));
        }
        e.apply();
    }

    public int getIntOrDefault(String key, int def) {
        return prefs.getInt(key, def);
    }

    @Override
    public void removeKeys(String... keys) {
        // All keys are removed in one editor and one apply. Keys that are not present are ignored.
        SharedPreferences.Editor edit = prefs.edit();
        for (String s : keys) {
            edit.remove(s);
        }
        edit.apply();
    }


    @Override
    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    @Override
    public void clearSubscription(String topic) {
        // The key is built as "SUBSCRIPTION_" + topic, the same as in addSubscription and
        // hasSubscription.
        removeKeys("SUBSCRIPTION_"+topic);
    }

    @Override
    public String getApiDeviceId() {
        return prefs.getString(API_DEVICE_ID, null);
    }

    /**
     * Collects its writes in one editor, which saveLoginData applies at its end. A user who is not
     * flexMain gets MEMBERSHIP_LOADED, OPENFEES_LOADED and LAST_GET_PRJ_DATA_TIME set to now, so
     * isOlderThan on those keys stays false for the next interval, and the forced POI selection is
     * removed. A flexMain user gets FORCE_SELECT_POI_AT_LOGIN, which makes shouldForceSelectPoi
     * return true. IS_COUNTRY_ALLOWED is false when prj is null.
     */
    public void saveLoginState(LoginResponse lr, Profile profile, boolean flexMain, String mainPoiId, Project prj, Analytics analytics, RuntasticSettings prjSettings, boolean runtasticsEnabled) {
        SharedPreferences.Editor edit = prefs.edit();
        if(!flexMain) {
            long now = DateTime.now().getMillis();
            edit
                    .putLong(MEMBERSHIP_LOADED, now)
                    .putLong(OPENFEES_LOADED, now)
                    .putLong(LAST_GET_PRJ_DATA_TIME, now)
                    .remove(FORCE_SELECT_POI_AT_LOGIN);
        } else {
            edit.putBoolean(FORCE_SELECT_POI_AT_LOGIN, true);
        }
        edit.putBoolean(IS_COUNTRY_ALLOWED, prj != null && prj.isCountryAllowed());

        saveLoginData(lr, profile, mainPoiId, edit, analytics, prjSettings, runtasticsEnabled);
    }

    public int getImportSteps() {
        // Reads the stored int, with a default of 0.
        return getFloatOrZero(IMPORT_STEPS);
    }

    @Override
    public void saveAuthState(boolean logged_with_facebook, SharedPreferences.Editor edit) {
        // With a null editor this method creates one and applies it itself. With a caller's editor
        // the writes wait until the caller applies.
        boolean autoCommit = (edit == null);
        if (autoCommit) {
            edit = prefs.edit();
        }
        // save the time when we got this auth token
        edit.putLong(LAST_AUTH_TIME, DateTime.now().getMillis())
            .putBoolean(LOGGED_WITH_FACEBOOK, logged_with_facebook)
            .putBoolean(AUTHENTICATED, true)
                // mark user as logged in
            .putBoolean(LOGGEDIN, true);
        if (autoCommit) {
            edit.apply();
        }
    }

    @Override
    public boolean claimIfExpired(String key, long interval) {
        long time = DateTime.now().getMillis();
        long lts = prefs.getLong(key, 0);
        if ((time - lts) > interval) {
            prefs.edit().putLong(key, time).apply();
            return true;
        }
        return false;
    }

    @Override
    public long getLongValue(String key) {
        return prefs.getLong(key, 0);
    }

    @Override
    public float getFloat(String key) {
        return prefs.getFloat(key, 0);
    }

    @Override
    public int getFloatOrZero(String key) {
        // Reads the key as an int through getIntOrDefault, with a default of 0.
        return getIntOrDefault(key, 0);
    }

    @Override
    public void putBoolean(String key, boolean b) {
        prefs.edit().putBoolean(key, b).apply();
    }

    /** A flag stored under the key (for example a purchased product). */
    public boolean isFlagSet(String key) {
        return getBooleanValue(key);
    }

    /** Whether posts may be shared (on unless the setting "sharing_enabled" turns it off). */
    public boolean isSharingEnabled() {
        // The default is true, so sharing stays on until the key is stored as false.
        return prefs.getBoolean("sharing_enabled", true);
    }

    @Override
    public boolean getBooleanValue(String key) {
        return prefs.getBoolean(key, false);
    }

    @Override
    public void saveTimestampNow(String key) {
        prefs.edit().putLong(key, DateTime.now().getMillis()).apply();
    }

    @Override
    public String getProfileId() {
        // Always returns a non-null string ("" when no profile id is saved), so callers can use it
        // without a null check.
        String profileId = prefs.getString(PROFILE_ID, "");
        if (profileId == null) {
            return "";
        }
        return profileId;
    }

    @Override
    public boolean isExpired(String key, final long duration) {
        // Computes ts + duration < now. Example: stored 1,000, duration 500 and now 2,000 give
        // 1,500 < 2,000, so it is expired. A missing key reads 0, so it counts as expired.
        final long ts = getLongValue(key);
        return ts + duration < System.currentTimeMillis();
    }

    /**
     * @return true if a timestamp is stored under the key and it is less than ten minutes old
     */
    @Override
    public boolean isWithinTenMinutes(String key) {
        long lts = prefs.getLong(key, 0);
        // A stored 0, or no value at all, means "never recorded" and counts as not recent.
        if (lts == 0) {
            return false;
        }
        return DateTime.now().getMillis() - lts < TEN_MINUTES_MILLIS;
    }

    public boolean isServicesStale() {
        // LAST_GET_SERVICES_TIME is written by saveLastGetServicesTime.
        return isOlderThan(LAST_GET_SERVICES_TIME, FIFTEEN_MINUTES_MILLIS);
    }

    public boolean isStaleAfterTenMinutes(String key) {
        return isOlderThan(key, TEN_MINUTES_MILLIS);
    }

    public boolean isOlderThan(String key, long millis) {
        // A missing key reads 0, so the method returns true until the key is first saved. Exactly
        // millis elapsed is not yet older, because the comparison is strict.
        long lts = prefs.getLong(key, 0);
        long time = DateTime.now().getMillis();
        return (time - lts) > millis;
    }

    @Override
    public SharedPreferences getPreferences() {
        return this.prefs;
    }

    public void saveNotificationsCount(int unusedCount) {
        prefs.edit().putInt(NOTIFICATIONS_COUNT, unusedCount).apply();
    }

    public void saveLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public void saveLoginData(LoginResponse lr, Profile profile, String mainPoiId, SharedPreferences.Editor edit, Analytics analytics, RuntasticSettings prjSettings, boolean runtasticsEnabled) {
        // lr must be non-null. The user name comes from lr.user, falls back to the profile, and
        // ends as "" when both are null.
        BaseUser user = lr.user;
        String name = user != null ? user.getUsername() : (profile != null) ? profile.getUsername() : "";

        // A caller's editor is used when given, and this method applies it, which commits whatever
        // saveLoginState added.
        if (edit == null) {
            edit = prefs.edit();
        }

        edit.putString(PROFILE_ID, lr.getProfileId())
            .putString(USER_ID, lr.getUserId())
            .putString(USER_NAME, name)
            .putString(AUTH_TOKEN, lr.token)
            .putString(AUTH_REFRESH_TOKEN, lr.refreshToken);
        // COUNTRY_PROJECT and LS_COUNTRY are written only when their source exists. Otherwise the
        // earlier stored value stays.
        if (mainPoiId != null) {
            edit.putString(COUNTRY_PROJECT, mainPoiId);
        }
        // The five flags are written only when prjSettings is given. They are stored under the
        // FormField constant names, which other code reads with getBooleanValue.
        if (prjSettings != null)
            edit.putBoolean(FormField.app_settings_runtastics_enable.name(), runtasticsEnabled)
                    .putBoolean(FormField.settings_runtastics_duration.name(), prjSettings.duration)
                    .putBoolean(FormField.settings_runtastics_distance.name(), prjSettings.distance)
                    .putBoolean(FormField.settings_runtastics_pace.name(), prjSettings.pace)
                    .putBoolean(FormField.settings_runtastics_calories.name(), prjSettings.calories);


        final String countryCode = (profile == null) ? null : profile.getCountry();

        if (profile != null) {
            edit.putString(LS_COUNTRY, countryCode);
        }

        // The values are applied before ProfileTracker and analytics run, so this object already
        // reports the new profile when analytics.onLogin reads it. analytics must be non-null.
        edit.apply();
        ProfileTracker.init(lr.getProfileId());

        if (profile == null) {
            analytics.onLogin(this, null);
        } else {
            analytics.onLogin(this, countryCode);
        }
    }

    public void clearBiometry() {
        removeKeys(BIOMETRY_ENC);
    }

    public long getVersion() {
        // Returns -1 when no version is stored.
        return prefs.getLong(VERSION, -1);
    }

    @Override
    public String getCountryProject() {
        return prefs.getString(COUNTRY_PROJECT, "");
    }

    public String getUserId() {
        return prefs.getString(USER_ID, "");
    }

    /** An account was registered on this device (its user name is stored). (login screen) */
    public boolean isRegistrationCodeEnabled() {
        return prefs.getBoolean("REGISTRATION_CODE_ENABLED", false);
    }

    /**
     * True once saveLoginData has stored a non-empty user name. resetPreferences removes it again.
     */
    public boolean hasRegistered() {
        return !getUserName().isEmpty();
    }

    /** The login screen is shown even to a signed-in user (flag "FORCE_LOGIN_SCREEN"). (login screen) */
    public boolean forceLoginScreen() {
        return prefs.getBoolean("FORCE_LOGIN_SCREEN", false);
    }

    public String getUserName() {
        return prefs.getString(USER_NAME, "");
    }

    public boolean isLoggedIn() {
        // Checks only that the key exists, so any stored value counts. saveAuthState and
        // setLoggedIn set it, and resetPreferences drops it.
        return prefs.contains(LOGGEDIN);
    }

    public boolean isIntroShown() {
        return prefs.getBoolean(INTRO_SHOWN, false);
    }

    public void setIntroShown() {
        prefs.edit().putBoolean(INTRO_SHOWN, true).apply();
    }

    public BiometryData getBiometryData() {
        String string = prefs.getString(BIOMETRY_ENC, null);
        // Returns null both when nothing is stored and when the stored JSON cannot be parsed.
        if (string == null) {
            return null;
        }
        try {
            return gson.fromJson(string, BiometryData.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void saveBiometry(BiometryData bio) {
        // A null argument removes the stored data instead of writing JSON for null.
        if (bio == null) {
            clearBiometry();
        } else {
            prefs.edit().putString(BIOMETRY_ENC, gson.toJson(bio)).apply();
        }
    }

    public Set<String> getStringSet(String key) {
        // Returns null, not an empty set, when the key is absent.
        return prefs.getStringSet(key, null);
    }

    public String getImportWorkId() {
        return prefs.getString(IMPORT_WORK_ID, null);
    }

    public boolean hasCookiesSetting() {
        // Tells "never chosen" apart from "chosen false". resetPreferences uses this to write
        // COOKIES_ENABLED back only when a choice existed.
        return prefs.contains(COOKIES_ENABLED);
    }

    public boolean areCookiesEnabled() {
        return prefs.getBoolean(COOKIES_ENABLED, false);
    }

    public boolean areCookiesEnabledSend() {
        return prefs.getBoolean(COOKIES_ENABLED_SEND, false);
    }

    /** Key of the user's Ralvanex studio customer id (RalvanexStudioRequest stores it). */
    public static final String RALVANEX_CUSTOMER_ID = "ralvanex_customer_id";

    public String ralvanexCustomerId() {
        return getStringOrNull(RALVANEX_CUSTOMER_ID);
    }

    public String getRalvanexYear() {
        return getStringOrNull(RALVANEX_YOUR_YEAR);
    }

    public List<AdItem> getAdList() {
        // The "[]" default turns a missing list into an empty list rather than a parse of null.
        String adListJson = prefs.getString(AD_LIST, "[]");
        return gson.fromJson(adListJson, new TypeToken<List<AdItem>>(){}.getType());
    }

    @Override
    public String getAuthToken() {
        return prefs.getString(AUTH_TOKEN, null);
    }

    public int getNotificationsCount() {
        return prefs.getInt(NOTIFICATIONS_COUNT, 0);
    }

    @Deprecated
    public Set<String> getFlexMainGym() {
        return getStringSet(FLEX_MAIN_GYM);
    }

    public HashMap<String, String> getRoutineTypesMap() {
        // Returns null when nothing is stored or the decoded list is empty. Each entry maps _id to
        // title. If two entries share an id, the later title wins; for example
        // [{a,"Yoga"},{a,"Run"}] gives {a="Run"}.
        String apiRespJson = getStringOrNull(ROUTINE_TYPES);
        if (StringUtils2.isEmpty(apiRespJson)) {
            return null;
        }
        List<BaseIdTitleModel> routines = DefaultGson.fromJson(gson, apiRespJson, new TypeToken<List<BaseIdTitleModel>>() {
        }.getType());
        if (StringUtils2.isEmptyList(routines)) {
            return null;
        }
        HashMap<String, String> ret = new HashMap<>();
        for(BaseIdTitleModel routine : routines) {
            ret.put(routine._id, routine.title);
        }
        return ret;
    }

    /**
     * Checks a flag in the prefs to see if the user is flexMain or not
     *
     * @return true if prefs contain FORCE_SELECT_POI_AT_LOGIN
     */
    public boolean shouldForceSelectPoi() {
        // The app-wide switch overrides the stored flag. Only the key's presence is checked, not
        // its value.
        if (AppFlags.isPoiSelectionDisabled()) {
            return false;
        }
        return prefs.contains(FORCE_SELECT_POI_AT_LOGIN);
    }

    public boolean hasSingleFlexPoi() {
        // True only for a count of exactly 1. A missing key reads 0.
        return prefs.getInt(FLEX_POI_COUNT, 0) == 1;
    }

    public boolean isBluetoothEnabled() {
        return prefs.getBoolean(BLUETOOTH_ENABLED, false);
    }

    public boolean isTopicsSubscriptionActive() {
        // True only when the stored long equals 1. A missing key reads 0 and gives false.
        return prefs.getLong(TOPICS_SUBSCRIPTION_TIME, 0) == 1;
    }

    public boolean isFacebookConnectEnabled() {
        // The default is true, so this is on until the key is stored as false.
        return prefs.getBoolean(FACEBOOK_CONNECT_ENABLED, true);
    }

    public boolean isLoggedWithFacebook() {
        return prefs.getBoolean(LOGGED_WITH_FACEBOOK, false);
    }

    public long getLastAuthTime() {
        return prefs.getLong(LAST_AUTH_TIME, 0);
    }

    @Override
    public boolean isAuthenticated() {
        // Only the key's presence is checked, so a stored false also counts as authenticated.
        return prefs.contains(AUTHENTICATED);
    }

    public boolean consumeManualLogoff() {
        // Reads and then removes the key, so it returns true once after resetPreferences(true, …)
        // and false afterwards.
        boolean b = prefs.getBoolean(MANUAL_LOGOFF, false);
        removeKeys(MANUAL_LOGOFF);
        return b;
    }

    public boolean isLogoutStarted() {
        // Presence only. The flag is not among the values resetPreferences keeps, so a reset
        // clears it.
        return prefs.contains(LOGOUT_STARTED);
    }

    public void setLogoutStarted() {
        prefs.edit().putBoolean(LOGOUT_STARTED, true).apply();
    }

    /**
     * Clears all preferences, keeping the ones that survive a logout
     */
    @Override
    public void resetPreferences(boolean manualLogoff, boolean tryKeepBio) {
        // gather prefs that should not be reset
        boolean hasCookies = hasCookiesSetting();
        // Every value that survives is read before clear(), because clear() wipes the whole file.
        // clear() in the same editor runs before the puts, so the values written back are kept.
        // Auth tokens, user and profile ids, LOGGEDIN, AUTHENTICATED, LOGOUT_STARTED and all other
        // keys are dropped.
        boolean cookiesEnabled = areCookiesEnabled();
        boolean cookiesEnabledSend = areCookiesEnabledSend();
        boolean shownIntro = isIntroShown();
        boolean enableBarmer = isBarmerEnabled();
        long barmerLast = prefs.getLong(LAST_GET_BARMER_DATA_TIME, 0);
        int flexCount = getIntOrDefault(FLEX_POI_COUNT, 0);

        // keep the encrypted biometry if requested
        String encryptedBiometry = tryKeepBio ? prefs.getString(BIOMETRY_ENC, null) : null;

        // When no version is stored, this fixed default is written back in its place.
        long version = prefs.getLong(VERSION, 342252400L);

        // clear the whole prefs
        SharedPreferences.Editor edit = prefs.edit().clear()
                .putBoolean(COOKIES_ENABLED_SEND, cookiesEnabledSend)
                .putBoolean(INTRO_SHOWN, shownIntro)
                .putBoolean(ENABLE_BARMER, enableBarmer)
                .putInt(FLEX_POI_COUNT, flexCount)
                .putLong(VERSION, version)
                .putLong(LAST_GET_BARMER_DATA_TIME, barmerLast);

        // restore cookies
        if (hasCookies) {
            edit.putBoolean(COOKIES_ENABLED, cookiesEnabled);
        }
        // restore biometry
        if (tryKeepBio && encryptedBiometry != null) {
            edit.putString(BIOMETRY_ENC, encryptedBiometry);
        }

        if (manualLogoff) {
            edit.putBoolean(MANUAL_LOGOFF, true);
        }
        edit.apply();
    }


    @Override
    public int getUpdateNotifiedState() {
        // Returns -1 when no state has been saved.
        return prefs.getInt(UPDATE_IS_USER_NOTIFIED_KEY, -1);
    }

    /**
     * Checks if the stored state matches and was saved within the last 7 days
     *
     * @return true when the state matches and is within 7 days
     */
    @Override
    public boolean isUpdateNotificationDue(int state) {
        // Returns false when the stored state differs from state.
        int oldstate = prefs.getInt(UPDATE_IS_USER_NOTIFIED_KEY, -1);
        if (oldstate != state) {
            return false;
        }

        final long time = prefs.getLong(UPDATE_DATE_KEY, 0);
        // When no date is stored, the date is set to now and the check returns true, which starts
        // a 7-day window.
        if (time == 0) {
            prefs.edit().putLong(UPDATE_DATE_KEY, DateTime.now().getMillis()).apply();
            return true;
        }
        // Example: a date stored 3 days ago gives about 259,200,000 ms elapsed, which is less than
        // 604,800,000 ms, so it returns true. After 8 days it returns false.
        final long elapsed = DateTime.now().getMillis() - time;
        return elapsed < TimeUnit.DAYS.toMillis(7);
    }

    @Override
    public void saveUpdateNotified(int state) {
        // The state and its date are written in one editor, which restarts the 7-day window in
        // isUpdateNotificationDue.
        prefs.edit()
                .putInt(UPDATE_IS_USER_NOTIFIED_KEY, state)
                .putLong(UPDATE_DATE_KEY, DateTime.now().getMillis())
                .apply();
    }

    @Override
    public void clearUpdateState() {
        removeKeys(UPDATE_IS_USER_NOTIFIED_KEY, UPDATE_DATE_KEY);
    }

    public void clearTopicsSubscriptionTime() {
        removeKeys(AppSettings.TOPICS_SUBSCRIPTION_TIME);
    }

    @Override
    public void clearForceSelectPoiAtLogin() {
        removeKeys(FORCE_SELECT_POI_AT_LOGIN);
    }

    public void clearPendingRefreshFav() {
        removeKeys(AppSettings.PENDING_REFRESH_FAV);
    }

    public void setPendingRefreshFav() {
        prefs.edit().putBoolean(PENDING_REFRESH_FAV, true).apply();
    }

    public void setLoggedIn() {
        prefs.edit().putBoolean(LOGGEDIN, true).apply();
    }

    public void saveAdList(List<AdItem> settingsAndInfoAd) {
        // The list is stored as JSON under AD_LIST, and getAdList decodes it.
        saveString(AD_LIST, gson.toJson(settingsAndInfoAd));
    }

    public void saveLastAuthTime() {
        saveTimestampNow(LAST_AUTH_TIME);
    }

    public boolean hasSubscription(String topic) {
        return prefs.contains("SUBSCRIPTION_" + topic);
    }

    public void saveLastGetServicesTime() {
        saveTimestampNow(AppSettings.LAST_GET_SERVICES_TIME);
    }

    public boolean isEgymLogged() {
        return prefs.contains(EGYM_LOGGED);
    }

    @Override
    public void saveRalvanexYear(String ralvanexYear) {
        saveString(RALVANEX_YOUR_YEAR, ralvanexYear);
    }



    @Override
    public void addSubscription(String topic) {
        // hasSubscription checks only that this key exists, so the stored true is never read back.
        prefs.edit().putBoolean("SUBSCRIPTION_" + topic, true).apply();
    }

    public boolean isBarmerEnabled() {
        return prefs.getBoolean(ENABLE_BARMER, false);
    }

    @Override
    public void saveRoutineTypes(List routines) {
        // A null or empty list removes the key, so getRoutineTypesMap then returns null.
        if(StringUtils2.isEmptyList(routines)) {
            removeKeys(ROUTINE_TYPES);
        } else {
            saveString(ROUTINE_TYPES, gson.toJson(routines));
        }
    }

    public boolean hasBiometry() {
        return prefs.contains(BIOMETRY_ENC);
    }

    public void saveImportWorkId(String value) {
        prefs.edit().putString(IMPORT_WORK_ID, value).apply();
    }

    public SharedPreferences.Editor putBarmerState(SharedPreferences.Editor editor, Project p) {
        // p must be non-null. The editor is returned without apply, even when it was created here,
        // so the caller must apply it.
        if (editor == null) {
            editor = edit();
        }

            editor.putLong(AppSettings.LAST_GET_BARMER_DATA_TIME, DateTime.now().getMillis())
                .putBoolean(AppSettings.ENABLE_BARMER, p.isBarmerEnabled());


        return editor;
    }

    public void clearImportWorkId() {
        removeKeys(IMPORT_WORK_ID);
    }

    public void setEgymLogged() {
        prefs.edit().putBoolean(EGYM_LOGGED, true).apply();
    }

    public void setForceSelectPoiAtLogin() {
        prefs.edit().putBoolean(FORCE_SELECT_POI_AT_LOGIN, true).apply();
    }

    public void setBluetoothEnabled(boolean b) {
        prefs.edit().putBoolean(BLUETOOTH_ENABLED, b).apply();
    }

    /** The check-in at the studio runs over the Bluetooth beacons. */
    public void setStudioCheckinEnabled(boolean b) {
        // Writes the same BLUETOOTH_ENABLED key that setBluetoothEnabled and isBluetoothEnabled
        // use.
        setBluetoothEnabled(b);
    }

    /** The preferences file itself (for libraries that keep their state in it). */
    public SharedPreferences getPrefs() {
        return prefs;
    }

    public void setCookiesEnabled(boolean b) {
        prefs.edit().putBoolean(COOKIES_ENABLED, b).apply();
    }

    public void setCookiesEnabledSend(boolean b) {
        prefs.edit().putBoolean(COOKIES_ENABLED_SEND, b).apply();
    }

    public boolean isHealthConnectEnabled() {
        // Both conditions are required: the API level check from FeatureChecks and the stored flag
        // under the FormField name.
        return FeatureChecks.isApi28OrLater() && getBooleanValue(FormField.app_settings_health_connect_enable.name());
    }
}
