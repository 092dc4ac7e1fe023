package events;

import android.content.Context;

import java.util.List;

import de.lorletec.api.event.BaseEventIdJobEvent;
import de.lorletec.core.model.useractivity.UserActivity;

/**
 * The comments (or answers) of an item; requestId tells which list was asked for.
 */
public class CommentsListEvent extends BaseEventIdJobEvent<List<UserActivity>> {

    public CommentsListEvent(String eventId) {
        super(eventId);
    }

    /** True when the request failed; the error is shown in owner (a Context). */
    public boolean shouldIgnore(Object owner) {
        return handleError(owner instanceof Context ? (Context) owner : null);
    }
}
