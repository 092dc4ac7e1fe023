package navigation;

import android.content.Intent;

/**
 * Result of a screen started for a result: its data and result code.
 */
public interface LaunchCallback {
    void onResult(Intent data, int resultCode);
}
