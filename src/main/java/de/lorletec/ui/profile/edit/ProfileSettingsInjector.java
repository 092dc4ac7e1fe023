package de.lorletec.ui.profile.edit;

import app.request.RequestHandler;

public final class ProfileSettingsInjector {

    /**
     * Assigns the handler straight to the fragment's mCache field. Nothing else happens here.
     */
    public static void setSettings(ContactDataFragment fragment, RequestHandler cache) {
        fragment.mCache = cache;
    }
}
