/*
 * Static setters that write BaseMainActivity's five protected service fields from outside the
 * class, reaching them through the shared package; each call replaces the field's current value
 * with the given one, null included.
 */
package app.garteno;

import app.brand.Analytics;
import app.popup.AdPopupManager;
import app.request.RequestHandler;
import app.web.ApiEndpoints;

import pusher.PusherClient;

public final class MainActivityInjector {

    public static void setPushManager(BaseMainActivity activity, AdPopupManager pushManager) {
        activity.pushManager = pushManager;
    }

    public static void setAnalytics(BaseMainActivity activity, RequestHandler analytics) {
        activity.analytics = analytics;
    }

    public static void setDataService(BaseMainActivity activity, Analytics dataService) {
        activity.dataService = dataService;
    }

    public static void setNavigator(BaseMainActivity activity, PusherClient navigator) {
        activity.navigator = navigator;
    }

    public static void setSideMenu(BaseMainActivity activity, ApiEndpoints sideMenu) {
        activity.sideMenu = sideMenu;
    }
}
