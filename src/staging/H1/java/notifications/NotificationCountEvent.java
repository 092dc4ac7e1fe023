package notifications;

import app.request.BaseRequest;

/**
 * The number of the user's unread notifications.
 */
public class NotificationCountEvent extends BaseRequest<Integer> {
    public NotificationCountEvent(String eventId) {
        super(eventId);
    }
}
