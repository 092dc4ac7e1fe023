/*
 * URL-only request typed with a single UserActivity.
 */
package app.request2;

import de.lorletec.core.model.useractivity.UserActivity;

import app.request.BaseRequest;

public class UserActivityDetailRequest extends BaseRequest<UserActivity> {

    public UserActivityDetailRequest(String url) {
        super(url);
    }
}
