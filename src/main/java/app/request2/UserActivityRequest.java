package app.request2;

import de.lorletec.core.model.useractivity.UserActivity;

import content.ActivityAction;

import app.request.BaseRequest;

/**
 * Typed with UserActivity. body and text are public and stay null until assigned.
 */
public class UserActivityRequest extends BaseRequest<UserActivity> {

    public ActivityAction body;
    public String text;
    /** The activity the action was on. */
    public String targetId;

    /** The action (like, share, rate ...) under the name the detail screens read. */
    public ActivityAction getAction() {
        return body;
    }

    public UserActivityRequest(String url) {
        super(url);
    }

    public UserActivityRequest(ActivityAction body, String url) {
        super(url);
        this.body = body;
    }

}
