package pusher;

import com.pusher.client.Pusher;
import com.pusher.client.PusherOptions;
import com.pusher.client.channel.PresenceChannel;
import com.pusher.client.channel.PresenceChannelEventListener;
import com.pusher.client.channel.PrivateChannel;
import com.pusher.client.channel.PrivateChannelEventListener;
import com.pusher.client.channel.PusherEvent;
import com.pusher.client.channel.User;
import com.pusher.client.util.HttpChannelAuthorizer;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import app.di.AppInjector;
import app.eventbus.ActivityNavigator;
import app.util2.TextUtils2;
import de.lorletec.core.api.gson.DefaultGson;
import de.lorletec.core.settings.AppSettings;
import events.PusherChannelCallback;
import events.PusherEventType;
import realtime.PusherChannelListener;

/**
 * The app's realtime connection (Pusher): private channels authorized by the api with the user's
 * token. Events arriving on subscribed channels, and events the app raises itself, are posted on
 * the EventBus as PusherEvent.
 */
public class PusherClient {

    private static final String RUNTASTIC_NEW_ACTIVITY = "runtastic-new-activity";

    private final String appKey;
    private final String host;
    private final String authUrl;
    private int wsPort;
    private String authToken;
    private String memberId;
    private Pusher pusher;
    private final List<PusherChannelListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<String, List<Runnable>> pendingTriggers = new HashMap<>();

    /**
     * @param host    the websocket host; null uses the Pusher service of the key
     * @param authUrl the api endpoint that authorizes private channels
     */
    public PusherClient(String appKey, String host, String authUrl) {
        this.appKey = appKey;
        this.host = host;
        this.authUrl = authUrl;
    }

    /**
     * The client of the api at baseUrl: its host, channels authorized at <base>/api/pusher/auth. A plain http base url
     * (the local back end stand-in) has its Pusher stand-in unencrypted on the next port.
     */
    public static PusherClient forBaseUrl(String appKey, String baseUrl) {
        java.net.URI uri = java.net.URI.create(baseUrl);
        PusherClient client = new PusherClient(appKey, uri.getHost(),
                baseUrl + (baseUrl.endsWith("/") ? "" : "/") + "api/pusher/auth");
        if ("http".equals(uri.getScheme()) && uri.getPort() > 0) {
            client.wsPort = uri.getPort() + 1;
        }
        return client;
    }

    /** A new token reconnects with it on the next use; the signed-in member's channel is subscribed again at once. */
    public synchronized void setAuthToken(String authToken) {
        this.authToken = authToken;
        String member = memberId;
        disconnect();
        if (member != null && authToken != null) {
            subscribeMember(member);
        }
    }

    private synchronized Pusher pusher() {
        if (pusher == null) {
            HttpChannelAuthorizer authorizer = new HttpChannelAuthorizer(authUrl);
            if (authToken != null) {
                authorizer.setHeaders(Collections.singletonMap("x-access-token", authToken));
            }
            PusherOptions options = new PusherOptions().setChannelAuthorizer(authorizer);
            if (host != null) {
                options.setHost(host);
            }
            if (wsPort > 0) {
                options.setWsPort(wsPort).setUseTLS(false);
            }
            pusher = new Pusher(appKey, options);
            pusher.connect();
        }
        return pusher;
    }

    public synchronized void disconnect() {
        memberId = null;
        synchronized (pendingTriggers) {
            pendingTriggers.clear();
        }
        if (pusher != null) {
            pusher.disconnect();
            pusher = null;
        }
    }

    public PrivateChannel getPrivateChannel(String channelName) {
        return pusher().getPrivateChannel(channelName);
    }

    /** Subscribes to a private channel; its events of the given names go to the EventBus. */
    public PrivateChannel subscribePrivate(String channelName, String... eventNames) {
        PrivateChannel channel = pusher().getPrivateChannel(channelName);
        if (channel != null) {
            return channel;
        }
        return pusher().subscribePrivate(channelName, new PrivateChannelEventListener() {
            @Override
            public void onAuthenticationFailure(String message, Exception e) {
                for (PusherChannelListener l : listeners) l.onError(message, e);
            }

            @Override
            public void onSubscriptionSucceeded(String name) {
                sendPending(name);
                for (PusherChannelListener l : listeners) l.onSubscribed(name, null);
            }

            @Override
            public void onEvent(PusherEvent event) {
                dispatch(event);
            }
        }, eventNames);
    }

    /**
     * Subscribes the signed-in member's own channel (the one VideoCallSignaler names userChannel): the AI answers of
     * bodychecks and meals (client-user_completion_created / _failed) reach the listeners added here, and a newly
     * imported Runtastic workout (runtastic-new-activity) the training tab's import rows.
     */
    public synchronized PrivateChannel subscribeMember(String memberId) {
        this.memberId = memberId;
        return subscribePrivate("private-" + TextUtils2.toChannelId(memberId), "client-user_completion_created",
                "client-user_completion_failed", RUNTASTIC_NEW_ACTIVITY);
    }

    /** Subscribes to a private channel; the listener gets its events of the given names. */
    public PrivateChannel subscribePrivate(String channelName, final PusherChannelListener listener, String... eventNames) {
        return pusher().subscribePrivate(channelName, new PrivateChannelEventListener() {
            @Override
            public void onAuthenticationFailure(String message, Exception e) {
                listener.onError(message, e);
            }

            @Override
            public void onSubscriptionSucceeded(String name) {
                sendPending(name);
                listener.onSubscribed(name, null);
            }

            @Override
            public void onEvent(PusherEvent event) {
                listener.onEvent(event);
            }
        }, eventNames);
    }

    /**
     * Joins a video call's presence channel: its members and the call's signalling events
     * (offer, answer, ICE candidate, status) go to the callback.
     */
    public PresenceChannel subscribePresence(String channelName, final PusherChannelCallback callback) {
        return pusher().subscribePresence(channelName, new PresenceChannelEventListener() {
            @Override
            public void onUsersInformationReceived(String name, Set<User> users) {
                callback.onMembers(users);
            }

            @Override
            public void userSubscribed(String name, User user) {
                callback.onMemberAdded(user);
            }

            @Override
            public void userUnsubscribed(String name, User user) {
                callback.onMemberRemoved(user);
            }

            @Override
            public void onAuthenticationFailure(String message, Exception e) {
                for (PusherChannelListener l : listeners) l.onError(message, e);
            }

            @Override
            public void onSubscriptionSucceeded(String name) {
            }

            @Override
            public void onEvent(PusherEvent event) {
                dispatchCallEvent(event, callback);
            }
        }, PusherEventType.VIDEO_CALL_SDP.getEventName(), PusherEventType.VIDEO_CALL_ANSWER.getEventName(),
                PusherEventType.VIDEO_CALL_ICE_CANDIDAT.getEventName(), PusherEventType.VIDEO_CALL_STATUS.getEventName());
    }

    /** Hands a video call's signalling event (offer, answer, ICE candidate, status) to the callback. */
    public static void dispatchCallEvent(PusherEvent event, PusherChannelCallback callback) {
        String name = event.getEventName();
        if (PusherEventType.VIDEO_CALL_SDP.getEventName().equals(name)) {
            callback.onOffer(event.getData());
        } else if (PusherEventType.VIDEO_CALL_ANSWER.getEventName().equals(name)) {
            callback.onAnswer(event.getData());
        } else if (PusherEventType.VIDEO_CALL_ICE_CANDIDAT.getEventName().equals(name)) {
            callback.onIceCandidate(event.getData());
        } else if (PusherEventType.VIDEO_CALL_STATUS.getEventName().equals(name)) {
            callback.onStatus(event.getData());
        }
    }

    /** Sends a client event on a subscribed presence or private channel. */
    public void trigger(String channelName, String eventName, String data) {
        if (channelName.startsWith("presence-")) {
            PresenceChannel channel = pusher().getPresenceChannel(channelName);
            if (channel != null && channel.isSubscribed()) {
                channel.trigger(eventName, data);
            }
        } else {
            trigger(channelName, eventName, data, null);
        }
    }

    /** Sends a client event on a private channel (subscribing to it first). */
    public void publish(String channelName, String eventName, String data, boolean unused) {
        trigger(channelName, eventName, data, null);
    }

    public void unsubscribe(String channelName) {
        synchronized (pendingTriggers) {
            pendingTriggers.remove(channelName);
        }
        pusher().unsubscribe(channelName);
    }

    /** Sends a client event on a private channel (subscribing to it first). */
    public void trigger(String channelName, String eventName, String data, String tag) {
        PrivateChannel channel = subscribePrivate(channelName);
        synchronized (pendingTriggers) {
            if (!channel.isSubscribed()) {
                List<Runnable> pending = pendingTriggers.get(channelName);
                if (pending == null) {
                    pending = new ArrayList<>();
                    pendingTriggers.put(channelName, pending);
                }
                pending.add(() -> channel.trigger(eventName, data));
                return;
            }
        }
        channel.trigger(eventName, data);
    }

    private void sendPending(String channelName) {
        List<Runnable> pending;
        synchronized (pendingTriggers) {
            pending = pendingTriggers.remove(channelName);
        }
        if (pending != null) {
            for (Runnable r : pending) r.run();
        }
    }

    /** Raises an event in the app as if the server had sent it. */
    public void sendEvent(String eventName) {
        dispatch(new PusherEvent(eventName, null, null, (String) null));
    }

    /** Hands an event to the EventBus and to the listeners added here. */
    private void dispatch(PusherEvent event) {
        if (RUNTASTIC_NEW_ACTIVITY.equals(event.getEventName())) {
            ActivityNavigator.publishActivityFromJson(AppInjector.get(AppSettings.class), DefaultGson.build(), event.getData());
        }
        EventBus.getDefault().post(event);
        for (PusherChannelListener l : listeners) l.onEvent(event);
    }

    /** The listener gets the events of the subscribed channels until it is removed. */
    public void addListener(PusherChannelListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeListener(PusherChannelListener listener) {
        listeners.remove(listener);
    }

    public void subscribe(PusherChannelListener listener) {
        addListener(listener);
    }

    public void unsubscribe(PusherChannelListener listener) {
        removeListener(listener);
    }
}
