package realtime;

import com.pusher.client.channel.PusherEvent;

/**
 * Receives what arrives on the app's realtime channels (PusherClient.addListener / subscribe).
 */
public interface PusherChannelListener {

    void onSubscribed(String channelName, Object data);

    void onError(String message, Exception e);

    void onEvent(PusherEvent event);
}
