/*
 * Static setter that gives a TrainTogetherActivity its SessionStore through the activity's
 * settings field.
 */
package de.lorletec.ui.profile;

import app.request.SessionStore;

public final class TrainTogetherActivityInjector {

    public static void setSettings(TrainTogetherActivity activity, SessionStore settings) {
        activity.settings = settings;
    }
}
