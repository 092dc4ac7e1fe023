package push;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;

/**
 * The push switch of this install: a registration for a checkout only switches the automatic
 * token refresh off, a normal registration on. Pushes that arrive are shown either way: the
 * sign-in's own registration is one for a checkout, and once it has subscribed the device the main
 * screen makes no other.
 */
public final class Notifications {

    static final String PREFS = "push_settings";
    static final String KEY_ENABLED = "PUSH_ENABLED";

    private Notifications() {
    }

    public static void setPushEnabled(Context context, boolean enabled) {
        prefs(context).edit().putBoolean(KEY_ENABLED, enabled).apply();
        // The token is fetched automatically only while push is on.
        if (!FirebaseApp.getApps(context).isEmpty()) {
            try {
                FirebaseMessaging.getInstance().setAutoInitEnabled(enabled);
            } catch (RuntimeException e) {
                Log.w("Notifications", "push auto-init not changed", e);
            }
        }
    }

    /** Push is on unless a registration switched it off. */
    public static boolean isPushEnabled(Context context) {
        return prefs(context).getBoolean(KEY_ENABLED, true);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
