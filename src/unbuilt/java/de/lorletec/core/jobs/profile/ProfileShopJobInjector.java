/*
 * Static setters that assign a SaveProfileJob's profile service, session state and shop API by
 * writing its fields directly; each call only stores the reference it is given.
 */
package de.lorletec.core.jobs.profile;

import app.contracts.SessionState;
import de.lorletec.core.api.interfaces.ShopApi;
import de.lorletec.core.api.service.ProfileService;

public final class ProfileShopJobInjector {
    public static void setProfileService(SaveProfileJob instance, ProfileService profileService) {
        instance.profileService = profileService;
    }

    public static void setSettings(SaveProfileJob instance, SessionState sessionState) {
        instance.settings = sessionState;
    }

    public static void setShopApi(SaveProfileJob instance, ShopApi shopApi) {
        instance.shopApi = shopApi;
    }
}
