package realtime;

import com.pusher.client.channel.PusherEvent;
import com.pusher.client.channel.SubscriptionEventListener;

/**
 * Receives what arrives on the app's realtime channels (PusherClient.addListener / subscribe).
 */
public interface PusherChannelListener extends SubscriptionEventListener {

    void onSubscribed(String channelName, Object data);

    void onError(String message, Exception e);

    @Override
    void onEvent(PusherEvent event);
}
