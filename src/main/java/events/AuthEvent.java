package events;

import android.app.Activity;
import android.content.Context;

import app.brand.Analytics;
import app.contracts.SessionState;
import app.di.AppInjector;
import de.lorletec.api.event.BaseEventIdJobEvent;
import de.lorletec.core.model.LoginResponse;
import de.lorletec.core.settings.AppSettings;
import de.lorletec.ui.auth.AuthMode;

/**
 * Result of an auth job (login, registration, account linking), posted on the event bus for the
 * screen whose event id it carries.
 */
public class AuthEvent extends BaseEventIdJobEvent<String> {

    public AuthMode mode;
    /** The user is signed in after the job. */
    public boolean authenticated;
    /** The registered e-mail address is already confirmed. */
    public boolean confirmed;
    /** A screen has dealt with the event; later listeners leave it. */
    public boolean isHandled;
    /** User the event is about (background re-login). */
    public String userId;
    /** Server error code of a failed job (0 when none). */
    public int errorCode;
    /** Server answer of the job, when it has one. */
    public LoginResponse response;

    public AuthEvent(boolean authenticated, AuthMode mode, String eventId) {
        super(eventId);
        this.requestId = eventId;
        this.authenticated = authenticated;
        this.mode = mode;
    }

    @Override
    public void setError(Throwable t) {
        super.setError(t);
        errorCode = code;
    }

    public boolean isLoggedIn() {
        return authenticated && !hasError();
    }

    public boolean isConfirmed() {
        return confirmed;
    }

    public boolean isSuccessFor(String id) {
        return isFor(id) && isLoggedIn();
    }

    /** True for a success (the first value of the screens' AuthErrorMessage). */
    public boolean errorType() {
        return !hasError();
    }

    /** The error text for the user, or null on success. */
    public String errorMessage(Context context) {
        return hasError() && context != null ? getMessage(context) : null;
    }

    /**
     * A successful sign-in is kept and handed back to whoever started the sign-in screen: the session holds the
     * signed-in profile; a confirmed registration's answer (which AuthService.register does not store) also gives
     * the stored token, user and profile id. An unconfirmed registration signs nobody in.
     */
    public void applyResult(Activity activity) {
        if (!isLoggedIn()) return;
        if (response != null && response.profile != null && (mode != AuthMode.Register || confirmed)) {
            if (mode == AuthMode.Register) {
                AppInjector.get(AppSettings.class).saveLoginData(response, response.profile, null, null,
                        AppInjector.get(Analytics.class), null, false);
            }
            AppInjector.get(SessionState.class).setUserProfile(response.user, response.profile);
        }
        activity.setResult(Activity.RESULT_OK);
    }
}
