package chatevents;

import android.content.Context;

import java.util.List;

import app.request.BaseRequest;
import de.lorletec.core.model.useractivity.UserActivity;

/** A page of a conversation's messages; pageInfo is the page number. */
public class MessagesLoadedEvent extends BaseRequest<List<UserActivity>> {
    public Integer pageInfo;

    public MessagesLoadedEvent(String eventId) {
        super(eventId);
    }

    /** The error text, null without an error. */
    public String getErrorMessage(Context ctx) {
        return hasError() ? getMessage(ctx) : null;
    }
}
