/*
 * Static setters that store each collaborator straight into a BodycheckJob's fields, one setter
 * per dependency. Each setter only assigns the given reference and checks nothing.
 */
package de.lorletec.core.jobs.profile;

import javax.inject.Provider;
import app.contracts.SessionState;
import com.google.gson.Gson;
import de.lorletec.core.api.interfaces.ActivityApi;
import de.lorletec.core.api.interfaces.HealthApi;
import de.lorletec.core.api.service.AuthService;

public final class BodycheckJobInjector {
    public static void setActivityApi(BodycheckJob instance, ActivityApi activityApi) {
        instance.activityApi = activityApi;
    }

    public static void setHealthApi(BodycheckJob instance, HealthApi healthApi) {
        instance.api = healthApi;
    }

    public static void setAuthService(BodycheckJob instance, AuthService authService) {
        instance.authService = authService;
    }

    /**
     * Stores the Provider itself rather than a Gson, so the job gets its instance by calling get()
     * when it needs one.
     */
    public static void setGson(BodycheckJob bodycheckJob, Provider<Gson> provider) {
        bodycheckJob.gson = provider;
    }

    public static void setSettings(BodycheckJob instance, SessionState sessionState) {
        instance.settings = sessionState;
    }
}
