/*
 * Answers feature questions from a session state and stored settings as static checks with no
 * fields of their own. Booking combines the e-solution, general booking and Sportrick checks.
 * Membership onboarding lets the Ralvanex flag take precedence over membership management.
 */
package app.projectstate;

import android.os.Build;

import app.contracts.PreferenceStore;
import app.contracts.SessionState;
import app.eventbus.BooleanFlags;

import de.lorletec.core.settings.AppSettings;
import de.lorletec.core.settings.AuthDataStore;

public class FeatureChecks {
    public static boolean isBookingEnabled(SessionState state, AppSettings appSettings, AuthDataStore authDataStore) {
        // true if e-solution booking, general booking or Sportrick is enabled
        return state.isEsolutionEnabled() && state.getProject().enableEsolutionBooking()
                || state.getProject().isBookingAllowed()
                || isSportrickEnabled(appSettings, state, authDataStore);
    }

    /**
     * Build.VERSION_CODES.P is API level 28 (Android 9).
     */
    public static boolean isApi28OrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }

    public static boolean isMembershipOnboardingNeeded(SessionState state) {
        // Ralvanex projects base this only on isMembershipActive.
        if (state.getProject().enableRalvanex()) {
            return !state.isMembershipActive();
        }
        // Reached only when Ralvanex is off. The user needs onboarding only if there is no active
        // membership and onboarding is still pending. With neither flag set, the method returns
        // false.
        if (state.getProject().enableMembershipManagement()) {
            return !state.getUserProfile().hasActiveMembership() && state.getUserProfile().isOnboardingPending();
        }
        return false;
    }

    /**
     * All four conditions must hold: the global support flag, the project flag, the stored
     * SPORTRICK_ENABLED key as tested by contains, and an authorized auth store.
     */
    public static boolean isSportrickEnabled(PreferenceStore prefStore, SessionState state, AuthDataStore authDataStore) {
        return BooleanFlags.sportrickSupported
                && state.getProject().enableSportrick()
                && prefStore.contains("SPORTRICK_ENABLED")
                && authDataStore.isAuthorized();
    }
}
