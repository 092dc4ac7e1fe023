/*
 * Passes an int query and the URL to BaseRequest, typed with a list of UserActivity.
 */
package app.request2;

import de.lorletec.core.model.useractivity.UserActivity;

import java.util.List;

import app.request.BaseRequest;

public class UserActivityListRequest extends BaseRequest<List<UserActivity>> {

    public UserActivityListRequest(int query, String url) {
        super(query, url);
    }
}
