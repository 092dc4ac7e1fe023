/*
 * Copies injected values into RegisterSelectFragment's package-visible fields, whose names differ
 * from the setter names. The two Provider values are stored as providers and are not resolved
 * here.
 */
package de.lorletec.ui.auth.fragment;

import app.brand.Analytics;
import app.contracts.SessionState;
import app.web.ApiEndpoints;

import com.google.gson.Gson;

import de.lorletec.core.jobs.BusManager;
import de.lorletec.core.settings.AppSettings;

/**
 * Field injector for RegisterSelectFragment.
 */
public final class RegisterFragmentInjector {

    /**
     * busManager receives the job-queue value.
     */
    public static void setJobQueue(RegisterSelectFragment f, BusManager value) {
        f.busManager = value;
    }

    public static void setGson(RegisterSelectFragment f, Gson value) {
        f.gson = value;
    }

    public static void setProfileProvider(RegisterSelectFragment f, javax.inject.Provider<Analytics> value) {
        f.crashReporter = value;
    }

    public static void setSettings(RegisterSelectFragment f, AppSettings value) {
        f.prefs = value;
    }

    /**
     * setSession fills the field named settings, while setSettings fills prefs.
     */
    public static void setSession(RegisterSelectFragment f, SessionState value) {
        f.settings = value;
    }

    public static void setUrlProvider(RegisterSelectFragment f, javax.inject.Provider<ApiEndpoints> value) {
        f.webUtils = value;
    }
}
