// STAND-IN for WebRTC (org.webrtc; the real engine is native Android code that cannot load on the host JVM): see README.md "Stand-ins".
package org.webrtc;

import android.util.Log;

/** The engine's log, to android.util.Log from the given severity on. */
public class Logging {
    public enum Severity { LS_VERBOSE, LS_INFO, LS_WARNING, LS_ERROR, LS_NONE }

    private static volatile Severity level = Severity.LS_INFO;

    public static void enableLogToDebugOutput(Severity severity) {
        level = severity;
    }

    public static void e(String tag, String message, Throwable e) {
        if (level.ordinal() <= Severity.LS_ERROR.ordinal()) Log.e(tag, message, e);
    }
}
