/*
 * Runs one of three Runtastic operations, chosen by the params' mode: fetch an authorization URL
 * (0), push settings to the server (1), or pull settings from the server (2). Callers build a
 * RuntasticIntegrationParams through newParams and its chained setters, and createJob turns it
 * into the job, whose execute reads those params back. Modes 1 and 2 store the settings in
 * AppSettings and then subscribe or unsubscribe, depending on whether the settings are disabled.
 * The subscription helpers check the status first and catch every Throwable instead of failing the
 * job.
 */
package de.lorletec.core.integrations;

import de.customtabs.DeepLinkActivity;
import de.lorletec.api.ApiException;
import de.lorletec.core.api.interfaces.ActivityApi;
import de.lorletec.core.jobs.ApiJob;
import de.lorletec.core.jobs.BaseJob;
import app.forms.FormField;
import app.health.RuntasticSettings;
import health.RuntasticAuthResponse;
import app.request.BaseRequest;
import app.util2.StringUtils2;
import de.lorletec.core.settings.AppSettings;

import javax.inject.Inject;

public class RuntasticIntegrationJob extends BaseJob<RuntasticIntegrationJob.RuntasticIntegrationResult> {

    /**
     * Carries either an authUrl the user must open (from mode 0, or from mode 1 after error 5016)
     * or the settings that were applied (modes 1 and 2). The two constructors set one or the
     * other.
     */
    public static class RuntasticIntegrationResult {
        public String authUrl;
        public RuntasticSettings runtasticSettings;

        public RuntasticIntegrationResult() {
        }

        public RuntasticIntegrationResult(RuntasticSettings runtasticSettings) {
            this.runtasticSettings = runtasticSettings;
        }
    }

    /**
     * Serves as both the params and the job factory. mode selects the branch in execute, and
     * skipAuth stops error 5016 from producing a new authorization URL. When runtasticSettings is
     * null in mode 1, it is filled from stored preferences.
     */
    public static class RuntasticIntegrationParams extends ApiJob<RuntasticIntegrationJob> {

        public int mode;
        public boolean skipAuth;
        public RuntasticSettings runtasticSettings;

        public RuntasticIntegrationParams(String eventId) {
            super(eventId);
        }

        @Override
        public RuntasticIntegrationJob createJob() {
            return new RuntasticIntegrationJob(this);
        }

        public RuntasticIntegrationParams setSkipAuth(boolean skipAuth) {
            this.skipAuth = skipAuth;
            return this;
        }

        public RuntasticIntegrationParams setMode(int mode) {
            this.mode = mode;
            return this;
        }

        // the names the integrations screen builds the params with: the loader type is the mode,
        // a forced refresh does not ask for a new authorization

        public RuntasticIntegrationParams setLoaderType(int mode) {
            return setMode(mode);
        }

        public RuntasticIntegrationParams setSettings(RuntasticSettings settings) {
            return setRuntasticSettings(settings);
        }

        public RuntasticIntegrationParams setForceRefresh(boolean force) {
            return setSkipAuth(force);
        }

        public RuntasticIntegrationParams setRuntasticSettings(RuntasticSettings settings) {
            this.runtasticSettings = settings;
            return this;
        }
    }

    public static RuntasticIntegrationParams newParams(String eventId) {
        return new RuntasticIntegrationParams(eventId);
    }

    @Inject
    ActivityApi api;

    @Inject
    AppSettings prefs;

    /**
     * Subscribes only when isSubscribed reports false. Because isSubscribed also returns false on
     * any failure, a failed status call still leads to a subscribe attempt, and the failure of
     * that attempt is ignored.
     */
    public static void subscribeIfNeeded(ActivityApi api) {
        if (!isSubscribed(api)) {
            try {
                api.runtasticSubscribe();
            } catch (Throwable ignore) {
            }
        }
    }

    /**
     * Unsubscribes when the status check reports subscribed; failures are swallowed like in
     * subscribeIfNeeded.
     */
    public static void unsubscribeIfNeeded(ActivityApi api) {
        if (isSubscribed(api)) {
            try {
                api.runtasticUnsubscribe();
            } catch (Throwable ignore) {
            }
        }
    }

    /**
     * Reads the status flag from the server response. Any Throwable, including the
     * NullPointerException from a null data, maps to false, so callers cannot tell "not
     * subscribed" from "status unknown".
     */
    public static boolean isSubscribed(ActivityApi api) {
        try {
            return api.runtasticGetSubscribeStatus().data.status;
        } catch (Throwable th) {
            return false;
        }
    }

    /**
     * Puts the four metric flags under their FormField names and stores the enable flag as the
     * negation of isDisabled. All five values go on one editor, and a single apply call at the end
     * writes them.
     */
    private void saveSettings(RuntasticSettings settings) {
        prefs.edit().putBoolean(FormField.settings_runtastics_duration.name(), settings.duration)
                .putBoolean(FormField.settings_runtastics_distance.name(), settings.distance)
                .putBoolean(FormField.settings_runtastics_pace.name(), settings.pace)
                .putBoolean(FormField.settings_runtastics_calories.name(), settings.calories)
                .putBoolean(FormField.app_settings_runtastics_enable.name(), !settings.isDisabled()).apply();
    }

    @Override
    protected BaseRequest<RuntasticIntegrationResult> createLoader() {
        // The loader is built with the same eventId the params were created with.
        return new RuntasticIntegrationLoader(eventId);
    }

    @Override
    protected RuntasticIntegrationResult execute() {
        RuntasticIntegrationParams p = (RuntasticIntegrationParams) jobParams;
        // Each mode must return or break; a mode other than 0, 1 or 2 falls through to return
        // null.
        switch (p.mode) {
            case 0:
                // request the authorization URL
                RuntasticAuthResponse authResponse = api.runtasticGetAuth(DeepLinkActivity.getRedirectUrl()).data;
                // A null response or an empty url breaks out of the switch, so the job returns
                // null rather than a result without a URL.
                if (authResponse != null && !StringUtils2.isEmpty(authResponse.url)) {
                    RuntasticIntegrationResult res = new RuntasticIntegrationResult();
                    res.authUrl = authResponse.url;
                    return res;
                }
                break;
            case 1:
                // send the settings to the server
                try {
                    // When the caller passed no settings, they are rebuilt from stored preferences
                    // using the Runtastic field names. The rebuilt object is stored back into the
                    // params, so the catch block and the save step below use the same object.
                    if (p.runtasticSettings == null) {
                        p.runtasticSettings = new RuntasticSettings(prefs.getPreferences(), FormField.getRuntasticsSettingNames());
                    }
                    api.runtasticSetSettings(p.runtasticSettings);
                    // A cancellation after the push returns null before anything is saved or the
                    // subscription changes.
                    if (isCancelled()) return null;
                } catch (ApiException e) {
                    e.printStackTrace();
                    // An ApiException other than 5016 goes to the caller as the job's error, and
                    // nothing is saved. Error 5016 returns a new authorization URL instead of
                    // saving, unless skipAuth is set or the settings are disabled.
                    if (e.error.code != 5016) throw e;
                    if (e.error.code == 5016 && !p.skipAuth && !p.runtasticSettings.isDisabled()) {
                        RuntasticAuthResponse r = api.runtasticGetAuth(DeepLinkActivity.getRedirectUrl()).data;
                        // A null auth response yields null, so the caller gets neither a URL nor
                        // saved settings.
                        if (r == null) return null;
                        RuntasticIntegrationResult res = new RuntasticIntegrationResult();
                        res.authUrl = r.url;
                        return res;
                    }
                }
                // Reached after a successful push and after an error 5016 not returned above.
                saveSettings(p.runtasticSettings);
                // Disabled settings go through the instance unsubscribe, which also checks for
                // cancellation, rather than through the static unsubscribeIfNeeded.
                if (p.runtasticSettings.isDisabled()) {
                    unsubscribe(api);
                } else {
                    subscribeIfNeeded(api);
                }
                return new RuntasticIntegrationResult(p.runtasticSettings);
            case 2:
                // load the settings from the server
                RuntasticSettings settings = api.runtasticGetSettings().data;
                // Mode 2 treats the server copy as authoritative: it overwrites the local
                // preferences and aligns the subscription with it. Null data returns null, and
                // nothing is saved.
                if (settings == null) return null;
                saveSettings(settings);
                if (settings.isDisabled()) {
                    unsubscribe(api);
                } else {
                    subscribeIfNeeded(api);
                }
                return new RuntasticIntegrationResult(settings);
        }
        return null;
    }

    /**
     * Queries the status first, then returns without unsubscribing if the job was cancelled during
     * that query or if there is no subscription. A failed unsubscribe is printed, not rethrown.
     */
    public void unsubscribe(ActivityApi api) {
        boolean subscribed = isSubscribed(api);
        if (isCancelled()) return;
        if (!subscribed) return;
        try {
            api.runtasticUnsubscribe();
        } catch (Throwable ignore) {
            ignore.printStackTrace();
        }
    }

    /**
     * Private, so only code inside this class, here createJob, can construct the job.
     */
    private RuntasticIntegrationJob(RuntasticIntegrationParams jobParams) {
        super(jobParams);
    }

    /**
     * Adds nothing to BaseRequest beyond passing on the eventId.
     */
    public static class RuntasticIntegrationLoader extends BaseRequest<RuntasticIntegrationResult> {

        public RuntasticIntegrationLoader(String eventId) {
            super(eventId);
        }
    }
}
