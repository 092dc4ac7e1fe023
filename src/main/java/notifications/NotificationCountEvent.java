package notifications;

import app.request.BaseRequest;

/** The number of unread notifications (in data), for the screen that asked or for all. */
public class NotificationCountEvent extends BaseRequest<Integer> {

    /** The screen the count was loaded for; null for every screen. */
    public Object target;

    public NotificationCountEvent(String eventId, Object target, Integer count) {
        super(eventId);
        this.target = target;
        setResult(count);
    }

    /** True when the count belongs to another screen than owner. */
    public boolean isFor(Object owner) {
        return target != null && target != owner;
    }
}
