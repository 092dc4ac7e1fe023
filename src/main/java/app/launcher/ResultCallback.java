package app.launcher;

import android.content.Intent;

/** Result of a screen started for a result: its data and result code. */
public interface ResultCallback {
    void onResult(Intent data, int resultCode);
}
