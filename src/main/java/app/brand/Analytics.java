package app.brand;

import java.util.Locale;

import de.lorletec.core.BuildConfigLibraries;
import de.lorletec.core.settings.AppSettings;

/**
 * Language and country of the user as the api calls and the content use them: the device language
 * (the default language when the device has none) and the country of the signed-in profile.
 */
public class Analytics {

    private static final String LS_COUNTRY = "LS_COUNTRY";
    private String country;
    /** The id of this app (news of other apps are left out of its lists). */
    public final String appId = de.lorletec.BuildConfig.APPLICATION_ID;

    public String getLanguageCode() {
        String language = Locale.getDefault().getLanguage();
        return language == null || language.isEmpty() ? BuildConfigLibraries.DEFAULT_LANGUAGE : language;
    }

    public String getCode() {
        return getLanguageCode();
    }

    public String code() {
        return getLanguageCode();
    }

    public Analytics get() {
        return this;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(AppSettings prefs, String country) {
        this.country = country;
        prefs.saveString(LS_COUNTRY, country);
    }

    /** Called after a login with the profile's country (null without a profile). */
    public void onLogin(AppSettings prefs, String countryCode) {
        this.country = countryCode != null ? countryCode : prefs.getStringOrNull(LS_COUNTRY);
    }

    public void reset() {
        country = null;
    }

    /** Names the countries in the language of the device (by their code, where the code is known). */
    public static void trackCountries(java.util.List<de.lorletec.core.db.model.Country> countries,
                                      android.content.res.Resources resources, android.content.Context context) {
        if (countries == null) return;
        Locale locale = resources.getConfiguration().getLocales().get(0);
        for (de.lorletec.core.db.model.Country c : countries) {
            if (c.code == null || c.code.isEmpty()) continue;
            String name = new Locale("", c.code).getDisplayCountry(locale);
            if (!name.isEmpty() && !name.equalsIgnoreCase(c.code)) {
                c.name = name;
            }
        }
    }
}
