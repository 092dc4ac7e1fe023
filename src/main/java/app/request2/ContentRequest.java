/*
 * Request carrying a MediaType payload alongside its URL, with a Void type argument.
 */
package app.request2;

import media.MediaType;

import app.request.BaseRequest;

public class ContentRequest extends BaseRequest<Void> {

    public final MediaType payload;

    public ContentRequest(MediaType payload, String url) {
        super(url);
        this.payload = payload;
    }
}
