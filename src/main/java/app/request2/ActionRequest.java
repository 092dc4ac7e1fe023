package app.request2;

import content.ActivityAction;

import app.request.BaseRequest;

/**
 * Void-typed request. body stays null when the url-only constructor is used.
 */
public class ActionRequest extends BaseRequest<Void> {

    public ActivityAction body;
    /** What the job acted on (the undo of a like carries the unlike job's event). */
    public Object params;

    /** The action (like, share, rate ...) under the name the detail screens read. */
    public ActivityAction getAction() {
        return body;
    }

    public ActionRequest(ActivityAction body, String url) {
        super(url);
        this.body = body;
    }

    public ActionRequest(String url) {
        super(url);
    }
}
