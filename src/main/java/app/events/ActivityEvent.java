package app.events;

import pusher.PusherClient;

/**
 * A named realtime event of the user's activity, sent over the app's Pusher connection.
 */
public class ActivityEvent {

    public final String name;
    public final PusherClient pusherClient;

    public ActivityEvent(String name, PusherClient pusherClient) {
        this.name = name;
        this.pusherClient = pusherClient;
    }
}
