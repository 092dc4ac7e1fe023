/*
 * URL-only request with a Void type argument and nothing else added.
 */
package app.request2;

import app.request.BaseRequest;

public class DeleteRequest extends BaseRequest<Void> {

    public DeleteRequest(String url) {
        super(url);
    }

}
