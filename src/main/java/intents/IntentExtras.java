package intents;

import android.content.Intent;
import android.os.Parcelable;

import parcel.ParcelableWrapper;

/**
 * Reads the model objects the screens put into intents wrapped (see ParcelableWrapper).
 */
public final class IntentExtras {

    private IntentExtras() {
    }

    /** The object under key, or null when the intent has none. */
    public static Object getParcelable(Intent intent, String key) {
        if (intent == null) {
            return null;
        }
        Parcelable p = intent.getParcelableExtra(key);
        return p == null ? null : ParcelableWrapper.unwrap(p);
    }
}
