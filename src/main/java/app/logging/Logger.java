/*
 * Thin static wrappers around android.util.Log that write every message under one fixed tag. All
 * error, logError and logException variants end in Log.e. d formats its text with String.format
 * before logging.
 */
package app.logging;

import android.util.Log;

/**
 * Logs errors and debug output of the app under one tag.
 */
public final class Logger {

    private static final String TAG = "DBG.App";

    private Logger() {
    }

    public static void d(Throwable t, String format, Object... args) {
        Log.d(TAG, String.format(format, args), t);
    }

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }

    public static void error(Throwable t) {
        // getMessage can be null, and String.valueOf turns that into the text "null" so Log.e
        // still gets a message.
        Log.e(TAG, String.valueOf(t.getMessage()), t);
    }

    public static void error(Throwable t, String message) {
        Log.e(TAG, message, t);
    }

    public static void warn(Throwable t, String message) {
        Log.w(TAG, message, t);
    }

    public static void logError(Throwable t) {
        error(t);
    }

    public static void logError(Throwable t, String message) {
        error(t, message);
    }

    public static void logException(Throwable t) {
        error(t);
    }
}
