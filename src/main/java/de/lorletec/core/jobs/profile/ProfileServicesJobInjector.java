/*
 * Static setters that assign a PaymentInfoJob's auth service, Gson, profile service, session state
 * and shop API directly to its fields. Each setter only stores the reference it is given, null
 * included.
 */
package de.lorletec.core.jobs.profile;

import app.contracts.SessionState;
import com.google.gson.Gson;
import de.lorletec.core.api.interfaces.ShopApi;
import de.lorletec.core.api.service.AuthService;
import de.lorletec.core.api.service.ProfileService;

public final class ProfileServicesJobInjector {
    public static void setAuthService(PaymentInfoJob instance, AuthService authService) {
        instance.authService = authService;
    }

    public static void setGson(PaymentInfoJob instance, Gson gson) {
        instance.gson = gson;
    }

    public static void setProfileService(PaymentInfoJob instance, ProfileService profileService) {
        instance.profileService = profileService;
    }

    public static void setSettings(PaymentInfoJob instance, SessionState sessionState) {
        instance.settings = sessionState;
    }

    public static void setShopApi(PaymentInfoJob instance, ShopApi shopApi) {
        instance.shopApi = shopApi;
    }
}
