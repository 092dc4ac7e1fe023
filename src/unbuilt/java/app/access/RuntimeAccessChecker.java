/*
 * Grants access outright unless a runtime check applies, and in that case defers to the fallback
 * checker. Readiness comes only from the enabled checker. All four settings are fixed at
 * construction.
 */
package app.access;

import android.os.Build;

public class RuntimeAccessChecker implements AccessChecker {
    private final FallbackChecker fallbackChecker;
    private final EnabledChecker enabledChecker;
    private final int sdkVersion;
    private final boolean ignoreRuntime;

    RuntimeAccessChecker(FallbackChecker fallbackChecker,
                         EnabledChecker enabledChecker,
                         int sdkVersion,
                         boolean ignoreRuntime) {
        this.fallbackChecker = fallbackChecker;
        this.enabledChecker = enabledChecker;
        this.sdkVersion = sdkVersion;
        this.ignoreRuntime = ignoreRuntime;
    }

    private boolean needsRuntimeCheck() {
        // Example: with ignoreRuntime false and sdkVersion 21, this is false, so hasAccess returns
        // true without asking the fallback. At 23 (M) or above, the fallback decides.
        return !ignoreRuntime && sdkVersion >= Build.VERSION_CODES.M;
    }

    @Override
    public boolean hasAccess() {
        return !needsRuntimeCheck() || fallbackChecker.hasAccess();
    }

    @Override
    public boolean isReady() {
        return enabledChecker.isEnabled();
    }
}
