/*
 * Holds fixed build-wide constants: application id, server base URL, default language, an API key,
 * and the custom-app flag copied from BooleanFlags.
 */
package de.lorletec.core;

import app.eventbus.BooleanFlags;

public class BuildConfigLibraries {
    public static final String APPLICATION_ID = "com.example.app";
    public static final String BASE_URL = "https://api.example";
    public static final String DEFAULT_LANGUAGE = "de";
    public static final String KONTAKT_IO_API_KEY = "YOUR_KONTAKT_IO_API_KEY";
    public static final boolean CUSTOM_APP = BooleanFlags.CUSTOM_APP;
}
