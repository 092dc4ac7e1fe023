package de.lorletec.ui.messages;

import com.pusher.client.channel.PusherEvent;
import com.pusher.client.channel.User;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;

import events.PusherChannelCallback;
import pusher.PusherClient;

/**
 * The realtime server's presence channels in memory (it has no stand-in): a member joining is
 * announced to the others, client events go to everybody else on the channel, as Pusher does.
 */
class PresenceRelay extends PusherClient {
    static final Map<String, Map<String, PresenceRelay>> channels = new LinkedHashMap<>();

    static void reset() {
        channels.clear();
    }

    final String userId;
    final Map<String, PusherChannelCallback> callbacks = new LinkedHashMap<>();

    PresenceRelay(String userId) {
        super("key", null, null);
        this.userId = userId;
    }

    User user() {
        return new User(userId, "{\"username\":\"" + userId + "-name\"}");
    }

    @Override
    public com.pusher.client.channel.PresenceChannel subscribePresence(String channel, PusherChannelCallback cb) {
        Map<String, PresenceRelay> members = channels.computeIfAbsent(channel, k -> new LinkedHashMap<>());
        HashSet<User> present = new HashSet<>();
        for (PresenceRelay r : members.values()) {
            present.add(r.user());
            r.callbacks.get(channel).onMemberAdded(user());
        }
        members.put(userId, this);
        callbacks.put(channel, cb);
        cb.onMembers(present);
        return null;
    }

    @Override
    public void trigger(String channel, String event, String data) {
        for (PresenceRelay r : channels.get(channel).values()) {
            if (r != this) {
                PusherClient.dispatchCallEvent(new PusherEvent(event, channel, userId, data), r.callbacks.get(channel));
            }
        }
    }

    @Override
    public void unsubscribe(String channel) {
        Map<String, PresenceRelay> members = channels.get(channel);
        if (members != null && members.remove(userId) != null) {
            for (PresenceRelay r : members.values()) {
                r.callbacks.get(channel).onMemberRemoved(user());
            }
        }
    }

    @Override
    public com.pusher.client.channel.PrivateChannel getPrivateChannel(String channel) {
        return null;
    }

    @Override
    public com.pusher.client.channel.PrivateChannel subscribePrivate(String channel, realtime.PusherChannelListener l, String... events) {
        return null;
    }
}
