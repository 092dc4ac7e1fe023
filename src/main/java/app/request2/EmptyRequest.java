/*
 * Request without a URL; the protected constructor limits creation to subclasses and this package.
 */
package app.request2;

import app.request.BaseRequest;

public class EmptyRequest extends BaseRequest<Void> {

    protected EmptyRequest() {
        super(null);
    }

}
