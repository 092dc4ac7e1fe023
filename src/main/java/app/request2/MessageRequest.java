/*
 * Request that adds a message text and a count to its URL.
 */
package app.request2;

import app.request.BaseRequest;

public class MessageRequest extends BaseRequest<Void> {

    public String message;
    public int count;

    public MessageRequest(String url) {
        super(url);
    }

}
