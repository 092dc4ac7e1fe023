/*
 * Static setters place an ActivityApi, a ProfileApi and a SessionState into the fields of an
 * ActivitySyncJob. These are the same three dependencies the job declares with @Inject.
 */
package de.lorletec.core.integrations;

import de.lorletec.core.api.interfaces.ActivityApi;
import de.lorletec.core.api.interfaces.ProfileApi;
import app.contracts.SessionState;

public final class ActivitySyncInjector {
    
    public static void setApi(final ActivitySyncJob obj, final ActivityApi api) {
        obj.api = api;
    }
    
    public static void setProfileApi(final ActivitySyncJob obj, final ProfileApi profileApi) {
        obj.profileApi = profileApi;
    }
    
    public static void setSettings(final ActivitySyncJob obj, final SessionState settings) {
        obj.settings = settings;
    }
}
