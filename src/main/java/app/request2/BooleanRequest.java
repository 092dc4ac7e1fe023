/*
 * URL-only request whose BaseRequest type argument is Boolean.
 */
package app.request2;

import app.request.BaseRequest;

public class BooleanRequest extends BaseRequest<Boolean> {

    public BooleanRequest(String url) {
        super(url);
    }
}
