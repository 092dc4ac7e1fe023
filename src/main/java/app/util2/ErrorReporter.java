package app.util2;

import android.util.Log;

/** Logs errors that are caught and not shown to the user. */
public final class ErrorReporter {

    private static final String TAG = "ErrorReporter";

    private ErrorReporter() {
    }

    public static void report(Throwable e) {
        Log.w(TAG, "caught", e);
    }
}
