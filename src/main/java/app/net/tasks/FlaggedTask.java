/*
 * A request that produces no result value and carries a mutable public active flag.
 */
package app.net.tasks;

import app.request.BaseRequest;

public class FlaggedTask extends BaseRequest<Void> {

    public boolean active;

    public FlaggedTask(String tag) {
        super(tag);
    }
}
