package authevents;

import android.app.Activity;

import auth.AuthAccount;
import de.lorletec.api.event.BaseEventIdJobEvent;

/**
 * Result of a social (Facebook) sign-in job. A non-zero code keeps the account and token so the
 * sign-in can be retried with an e-mail address (4407) or by linking accounts (4102).
 */
public class FacebookAuthEvent extends BaseEventIdJobEvent<String> {

    public AuthAccount account;
    public String token;
    public String message;
    public boolean authenticated;

    public FacebookAuthEvent(boolean authenticated, AuthAccount account, String token, String eventId) {
        super(eventId);
        this.authenticated = authenticated;
        this.account = account;
        this.token = token;
    }

    public boolean isLoggedIn() {
        return authenticated && !hasError();
    }

    public void applyResult(Activity activity) {
        if (isLoggedIn()) activity.setResult(Activity.RESULT_OK);
    }
}
