/*
 * URL-only request typed with a HashSet of strings.
 */
package app.request2;

import java.util.HashSet;

import app.request.BaseRequest;

public class StringSetRequest extends BaseRequest<HashSet<String>> {

    public StringSetRequest(String url) {
        super(url);
    }
}
