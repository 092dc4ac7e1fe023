/*
 * Static setters that write an EventProvider or a SessionStore straight into fields of a
 * WOYMDetailActivity; each call replaces the previous value.
 */
package suggest;

import app.request.SessionStore;

import app.web.EventProvider;

import de.lorletec.ui.woym.WOYMDetailActivity;

public final class WoymDetailInjector {

    public static void injectSearch(WOYMDetailActivity activity, EventProvider provider) {
        activity.eventProvider = provider;
    }

    public static void injectFilter(WOYMDetailActivity activity, SessionStore store) {
        activity.sessionStore = store;
    }

}
