/*
 * URL-only request typed with a single UserActivity.
 */
package app.request2;

import de.lorletec.core.model.useractivity.UserActivity;

import app.request.BaseRequest;

public class UserActivityUpdateRequest extends BaseRequest<UserActivity> {

    public UserActivityUpdateRequest(String url) {
        super(url);
    }
}
