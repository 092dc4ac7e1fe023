package app.notifications;

/** The data of an opened push notification. */
public class NotificationPayload {
    public NotificationType type;
}
