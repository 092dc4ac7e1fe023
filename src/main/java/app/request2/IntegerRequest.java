/*
 * URL-only request whose BaseRequest type argument is Integer.
 */
package app.request2;

import app.request.BaseRequest;

public class IntegerRequest extends BaseRequest<Integer> {

    public IntegerRequest(String url) {
        super(url);
    }
}
