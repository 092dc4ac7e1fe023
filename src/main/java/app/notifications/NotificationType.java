package app.notifications;

/** Kinds of push notifications the app reacts to when one is opened. */
public enum NotificationType {
    /** A beacon workout at the gym. */
    kontaktio_workout,
    /** A beacon shop offer at the gym. */
    kontaktio_shop
}
