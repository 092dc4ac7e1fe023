// STAND-IN for the Pusher service (the app's realtime server can't be had here); see README.md "Realtime".
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * STAND-IN for the Pusher service: a WebSocket server (Java-WebSocket's WebSocketServer) on 127.0.0.1 speaking the
 * Pusher protocol (version 7) as far as the app's pusher-java-client uses it: pusher:connection_established with a
 * socket id, pusher:subscribe -> pusher_internal:subscription_succeeded (presence channels: the members, and
 * member_added/member_removed to the others), pusher:unsubscribe, pusher:ping -> pusher:pong, client-* events relayed
 * to the channel's other subscribers (with user_id on presence channels), and {@link #publish} for server events.
 * Channel auth is not checked here: the back end stand-in's api/pusher/auth signs in the member (its channel_data
 * names the user).
 */
public class PusherServer {

    /** channel -> (connection -> presence member {user_id, user_info} or an empty object). */
    private final Map<String, Map<WebSocket, JsonObject>> channels = new LinkedHashMap<>();
    private final AtomicInteger sockets = new AtomicInteger();
    private final int port;
    private final CountDownLatch started = new CountDownLatch(1);
    private volatile boolean bound;
    private WebSocketServer server;

    public PusherServer(int port) {
        this.port = port;
    }

    /** Binds the port (Java-WebSocket's server threads, made daemons); false if the port is taken. */
    public boolean startAndWait() {
        // WebSocketServer's worker and selector threads inherit daemon status from the thread that creates/starts them
        Thread starter = new Thread(() -> {
            server = new Transport();
            server.setReuseAddr(true);
            server.setConnectionLostTimeout(0); // the client pings (pusher:ping); no non-daemon timer thread
            server.start();
        }, "pusher-stand-in");
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
            return started.await(10, TimeUnit.SECONDS) && bound;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        }
    }

    public void shutdown() {
        try {
            server.stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Sends a server event to every subscriber of the channel. */
    public synchronized void publish(String channel, String event, String data) {
        Map<WebSocket, JsonObject> subscribers = channels.get(channel);
        if (subscribers != null) {
            for (WebSocket s : subscribers.keySet()) send(s, event, channel, data);
        }
    }

    /** The user ids present on a channel (presence channels), or the number of subscribers as empty ids. */
    public synchronized java.util.List<String> members(String channel) {
        java.util.List<String> ids = new java.util.ArrayList<>();
        Map<WebSocket, JsonObject> subscribers = channels.get(channel);
        if (subscribers != null) {
            for (JsonObject m : subscribers.values()) ids.add(m.has("user_id") ? m.get("user_id").getAsString() : "");
        }
        return ids;
    }

    public synchronized java.util.Set<String> channels() {
        return new java.util.LinkedHashSet<>(channels.keySet());
    }

    private void onOpen(WebSocket conn) {
        JsonObject data = new JsonObject();
        data.addProperty("socket_id", sockets.incrementAndGet() + "." + System.identityHashCode(conn));
        data.addProperty("activity_timeout", 120);
        send(conn, "pusher:connection_established", null, data.toString());
    }

    private synchronized void onClose(WebSocket conn) {
        for (String channel : new java.util.ArrayList<>(channels.keySet())) leave(conn, channel);
    }

    private synchronized void onMessage(WebSocket conn, String message) {
        JsonObject m = JsonParser.parseString(message).getAsJsonObject();
        String event = m.get("event").getAsString();
        JsonObject data = data(m.get("data"));
        if (event.equals("pusher:ping")) {
            send(conn, "pusher:pong", null, "{}");
        } else if (event.equals("pusher:subscribe")) {
            subscribe(conn, data.get("channel").getAsString(), data.has("channel_data") ? data(data.get("channel_data")) : null);
        } else if (event.equals("pusher:unsubscribe")) {
            leave(conn, data.get("channel").getAsString());
        } else if (event.startsWith("client-") && m.has("channel")) {
            String channel = m.get("channel").getAsString();
            Map<WebSocket, JsonObject> subscribers = channels.get(channel);
            if (subscribers == null || !subscribers.containsKey(conn)) return;
            JsonObject out = new JsonObject();
            out.addProperty("event", event);
            out.addProperty("channel", channel);
            JsonElement d = m.get("data");
            out.addProperty("data", d == null ? "{}" : d.isJsonPrimitive() ? d.getAsString() : d.toString());
            if (subscribers.get(conn).has("user_id")) out.add("user_id", subscribers.get(conn).get("user_id"));
            for (WebSocket s : subscribers.keySet()) {
                if (s != conn) s.send(out.toString());
            }
        }
    }

    private void subscribe(WebSocket conn, String channel, JsonObject member) {
        Map<WebSocket, JsonObject> subscribers = channels.computeIfAbsent(channel, k -> new LinkedHashMap<>());
        boolean presence = channel.startsWith("presence-");
        subscribers.put(conn, presence && member != null ? member : new JsonObject());
        if (!presence) {
            send(conn, "pusher_internal:subscription_succeeded", channel, "{}");
            return;
        }
        JsonArray ids = new JsonArray();
        JsonObject hash = new JsonObject();
        for (JsonObject m : subscribers.values()) {
            if (!m.has("user_id") || hash.has(m.get("user_id").getAsString())) continue;
            ids.add(m.get("user_id"));
            hash.add(m.get("user_id").getAsString(), m.has("user_info") ? m.get("user_info") : new JsonObject());
        }
        JsonObject p = new JsonObject();
        p.add("ids", ids);
        p.add("hash", hash);
        p.addProperty("count", ids.size());
        JsonObject d = new JsonObject();
        d.add("presence", p);
        send(conn, "pusher_internal:subscription_succeeded", channel, d.toString());
        for (WebSocket s : subscribers.keySet()) {
            if (s != conn) send(s, "pusher_internal:member_added", channel, subscribers.get(conn).toString());
        }
    }

    private void leave(WebSocket conn, String channel) {
        Map<WebSocket, JsonObject> subscribers = channels.get(channel);
        JsonObject member = subscribers == null ? null : subscribers.remove(conn);
        if (member == null) return;
        if (member.has("user_id")) {
            JsonObject gone = new JsonObject();
            gone.add("user_id", member.get("user_id"));
            for (WebSocket s : subscribers.keySet()) send(s, "pusher_internal:member_removed", channel, gone.toString());
        }
        if (subscribers.isEmpty()) channels.remove(channel);
    }

    /** Pusher's data is either an object or a string holding JSON. */
    private static JsonObject data(JsonElement e) {
        if (e == null || e.isJsonNull()) return new JsonObject();
        if (e.isJsonPrimitive()) return JsonParser.parseString(e.getAsString()).getAsJsonObject();
        return e.getAsJsonObject();
    }

    private static void send(WebSocket conn, String event, String channel, String data) {
        JsonObject out = new JsonObject();
        out.addProperty("event", event);
        if (channel != null) out.addProperty("channel", channel);
        out.addProperty("data", data);
        conn.send(out.toString());
    }

    /** The transport: Java-WebSocket's server, handing connections and text messages to the protocol above. */
    private final class Transport extends WebSocketServer {
        Transport() {
            super(new InetSocketAddress("127.0.0.1", port));
        }

        @Override
        public void onStart() {
            bound = true;
            started.countDown();
        }

        @Override
        public void onOpen(WebSocket conn, ClientHandshake handshake) {
            PusherServer.this.onOpen(conn);
        }

        @Override
        public void onClose(WebSocket conn, int code, String reason, boolean remote) {
            PusherServer.this.onClose(conn);
        }

        @Override
        public void onMessage(WebSocket conn, String message) {
            PusherServer.this.onMessage(conn, message);
        }

        @Override
        public void onError(WebSocket conn, Exception ex) {
            if (conn == null) started.countDown(); // the port could not be bound (or the server failed)
        }
    }
}
