/*
 * Carries WebRTC-style call signalling (offers, answers, ICE candidates and media status) between
 * conversation members over a Pusher presence channel. It also relays incoming chat messages,
 * conversation-leave events and TV manage requests from private channels to a CallListener.
 * initialize (or attach) must run first: it derives the channel names and fills the connections
 * and profiles maps that every other method reads. subscribe (or start) then registers the
 * presence callback and one shared channel listener, and release undoes that registration.
 * answerCall, callPeer and receiveIceCandidate send only to peers whose connection is marked
 * active, and presence join and leave events switch that flag.
 */
package de.lorletec.ui.messages;

import app.logging.Logger;

import android.os.Handler;
import android.os.HandlerThread;

import com.google.gson.JsonSyntaxException;
import com.google.gson.Gson;

import videocall.CallListener;

import de.lorletec.core.api.gson.DefaultGson;
import de.lorletec.core.model.ActivityType;
import de.lorletec.core.model.conversation.Conversation;
import de.lorletec.core.model.user.Profile;
import de.lorletec.core.model.useractivity.UserActivity;

import dto.ConversationUserLeaveEvent;
import dto.IceServerDto;

import events.PusherChannelCallback;
import events.PusherEventType;

import rtc.CallStatus;
import rtc.ChatMessage;
import rtc.IceCandidate;
import rtc.PeerConnection;
import rtc.SdpType;
import rtc.SessionDescription;

import com.pusher.client.channel.PrivateChannel;
import realtime.PusherChannelListener;
import com.pusher.client.channel.PusherEvent;
import com.pusher.client.channel.User;

import pusher.PusherClient;

import java.util.Collections;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.util2.IceServerFactory;
import app.util2.StringUtils2;
import app.util2.TextUtils2;

public class VideoCallSignaler {

    /**
     * Bound to handlerThread's looper, so runnables posted by receiveIceCandidate run on that
     * background thread rather than on the caller's thread.
     */
    private Handler handler;
    /**
     * Started in the constructor and quit only by release(true); after that, runnables posted to
     * handler no longer run.
     */
    private final HandlerThread handlerThread;

    /**
     * Both names are set by initialize from the conversation id; null until then.
     */
    private String presenceChannel;
    private String privateChannel;

    /**
     * The user's own private channel, used both to publish TV manage requests and to receive leave
     * and TV_MANAGE events.
     */
    private String userChannel;
    private String ownerId;

    private PusherClient pusher;
    private String userId;
    private Gson gson;

    private int avatarSize;
    private String conversationId;
    private CallListener listener;
    private PusherChannelListener pusherListener;
    private PrivateChannel conversationChannel;
    private PrivateChannel tvChannel;
    /**
     * True when the conversation's private channel already existed and was only bound; release
     * relies on this to choose between unbinding and unsubscribing.
     */
    private boolean subscribed;

    /**
     * Keyed by peer user id; initialize and onMembers never add the own user id, and each entry's
     * active flag decides whether signalling is sent to that peer.
     */
    private Map<String, PeerConnection> connections;
    /**
     * Holds every member's profile, including the own user's, so incoming messages and leave
     * events can carry a username and avatar.
     */
    private Map<String, Profile> profiles;

    /**
     * The "pusher-rtc" thread starts here, but the maps and channel names stay null until
     * initialize runs.
     */
    public VideoCallSignaler(PusherClient pusher, Gson gson, String userId, int avatarSize) {
        this.pusher = pusher;
        this.userId = userId;
        this.gson = gson;
        this.avatarSize = avatarSize;
        handlerThread = new HandlerThread("pusher-rtc");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    /**
     * Runs on the handler thread, so active is checked again because the peer may have left
     * between posting and running.
     */
    private void sendIceCandidate(final PeerConnection connection, final IceCandidate candidate) {
        if (connection != null && connection.active) {
            candidate.setTo(connection.id);
            pushIceCandidate(candidate);
        }
    }

    /**
     * Reuses an existing connection without parsing again; otherwise it parses the member's
     * presence info as IceServerDto for username and avatar, and returns null without touching the
     * map when that JSON is invalid.
     */
    private PeerConnection getOrCreateConnection(String userId, User member) {
        PeerConnection connection = connections.get(userId);
        if (connection == null) {
            try {
                IceServerDto ice = gson.fromJson(member.getInfo(), IceServerDto.class);
                connection = new PeerConnection(userId, ice.username, ice.getAvatar(), ice.getAvatarSource());
                // The avatar URL is built from source, avatar and id only when the constructor
                // left it null.
                if (connection.avatarUrl == null) {
                    connection.avatarUrl = IceServerFactory.create(connection.avatarSource, connection.avatar, connection.id, 0, 0, 0);
                }
                connections.put(userId, connection);
            } catch (JsonSyntaxException e) {
                Logger.d(e, "Invalid Ice: %s", member.getInfo());
                return null;
            }
        }
        // Set for both new and reused entries, so a member who left and rejoined gets its old
        // connection back as active.
        connection.active = true;
        return connection;
    }

    /**
     * Each push goes to the whole presence channel; receivers drop messages whose to field is not
     * their own id.
     */
    private void pushAnswer(String to, SessionDescription description) {
        pusher.trigger(presenceChannel, PusherEventType.VIDEO_CALL_ANSWER.getEventName(), gson.toJson(description.setTo(to)));
    }

    private void pushIceCandidate(IceCandidate candidate) {
        pusher.trigger(presenceChannel, PusherEventType.VIDEO_CALL_ICE_CANDIDAT.getEventName(), gson.toJson(candidate));
    }

    private void pushOffer(String to, SessionDescription description) {
        pusher.trigger(presenceChannel, PusherEventType.VIDEO_CALL_SDP.getEventName(), gson.toJson(description.setTo(to)));
    }

    /**
     * A status carries no recipient, so every member of the presence channel receives it.
     */
    private void pushStatus(CallStatus status) {
        pusher.trigger(presenceChannel, PusherEventType.VIDEO_CALL_STATUS.getEventName(), gson.toJson(status));
    }

    /**
     * Uses userChannel, so initialize must have run; the request is a "connect_conv" action with
     * the given id.
     */
    public void sendConnectRequest(String from) {
        TvManageRequest req = new TvManageRequest("connect_conv", from);
        pusher.publish(userChannel, PusherEventType.TV_MANAGE.getEventName(), gson.toJson(req), false);
    }

    /**
     * Replaces both maps on every call, so connections from an earlier conversation are dropped.
     * If TextUtils2.toChannelId returns X, the channels become presence-X and private-X.
     */
    public void initialize(Conversation c, CallListener l) {
        listener = l;
        String pusherConversationId = TextUtils2.toChannelId(c.getId());
        this.presenceChannel = "presence-" + pusherConversationId;
        this.privateChannel = "private-" + pusherConversationId;
        // Channel an dem der User TV- und Conversation-Statusaenderungen mitbekommt
        this.userChannel = "private-" + TextUtils2.toChannelId(userId);
        this.ownerId = c.getOwner();
        this.conversationId = c.getId();

        List<Profile> profs = c.getMemberProfiles();
        int size = profs.size();
        // Synchronized wrappers make single get and put calls from callback threads and caller
        // threads safe to interleave.
        connections = Collections.synchronizedMap(new HashMap<String, PeerConnection>(size));
        profiles = Collections.synchronizedMap(new HashMap<String, Profile>(size));
        for (Profile p : profs) {
            String id = p.getId();
            profiles.put(id, p);
            // The own user gets a profile entry but no connection, so nothing is ever signalled to
            // oneself.
            if (!id.equals(userId)) {
                connections.put(id, new PeerConnection(id, p.getUsername(), p.getAvatar(0)));
            }
        }
    }

    /**
     * If the sender has no profile, username and avatar stay null; the listener must be non-null
     * here.
     */
    public void notifyNewMessage(String id, String message, String from) {
        ChatMessage msg = new ChatMessage();
        msg.id = id;
        msg.body = message;
        Profile p = profiles.get(from);
        if (p != null) {
            msg.username = p.getUsername();
            msg.avatar = p.getAvatar(avatarSize);
        }
        listener.onMessageReceived(msg);
    }

    /**
     * The answer is dropped silently when the peer is unknown or inactive.
     */
    public void answerCall(String to, String sdp, Boolean video, Boolean audio) {
        PeerConnection connection = connections.get(to);
        if (connection != null && connection.active) {
            final SessionDescription sessionDescription = new SessionDescription(userId, SdpType.answer, sdp, video, audio);
            pushAnswer(to, sessionDescription);
        }
    }

    /**
     * Stamps the candidate with the own id as sender and queues it on the handler thread, which
     * addresses it to the peer and pushes it.
     */
    public void receiveIceCandidate(String from, final IceCandidate candidate) {
        final PeerConnection connection = connections.get(from);
        if (connection != null && connection.active) {
            candidate.from = userId;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    sendIceCandidate(connection, candidate);
                }
            });
        }
    }

    /**
     * The parameter userId names the peer and shadows the field, so this.userId is used as the
     * sender.
     */
    public void callPeer(String userId, String sdp, Boolean video, Boolean audio) {
        SessionDescription sessionDescription = new SessionDescription(this.userId, SdpType.offer, sdp, video, audio);
        PeerConnection connection = connections.get(userId);
        if (connection != null && connection.active) {
            pushOffer(userId, sessionDescription);
        }
    }

    /**
     * Sends on the caller's thread without checking the connection's active flag; nothing is sent
     * when StringUtils2.isNullOrEmpty reports the list null or empty.
     */
    public void sendIceCandidates(final String userId, ArrayList<IceCandidate> iceCandidates) {
        if (!StringUtils2.isNullOrEmpty(iceCandidates)) {
            for (IceCandidate candidate : iceCandidates) {
                pusher.trigger(presenceChannel, PusherEventType.VIDEO_CALL_ICE_CANDIDAT.getEventName(), gson.toJson(candidate.setTo(userId)));
            }
        }
    }

    /**
     * The given id is the status's sender; receivers accept it only when that id is a key in their
     * connections map.
     */
    public void sendStatus(String from, Boolean video, Boolean audio) {
        CallStatus status = new CallStatus(from, video, audio);
        pushStatus(status);
    }

    /**
     * Requires initialize first, because the channel names and maps come from it.
     */
    public void subscribe() {
        pusher.subscribePresence(presenceChannel, new PusherChannelCallback() {
            // An answer is passed on only when it has an sdp, is addressed to the own id and comes
            // from a known connection.
            @Override
            public void onAnswer(String data) {
                if (listener != null) {
                    try {
                        SessionDescription offer = gson.fromJson(data, SessionDescription.class);
                        // nur wenn es an uns gerichtet ist
                        if (offer != null && offer.sdp != null && userId.equals(offer.to)) {
                            PeerConnection connection = connections.get(offer.from);
                            if (connection != null) {
                                listener.onAnswerReceived(connection, offer);
                            }
                        }
                    } catch (JsonSyntaxException e) {
                        Logger.d(e, "Invalid Answer: %s", data);
                    }
                }
            }

            @Override
            public void onIceCandidate(String data) {
                if (listener != null) {
                    try {
                        IceCandidate ice = gson.fromJson(data, IceCandidate.class);
                        // nur wenn es an uns gerichtet ist
                        if (ice != null && userId.equals(ice.to)) {
                            listener.onIceCandidateReceived(ice.from, ice);
                        }
                    } catch (JsonSyntaxException e) {
                        Logger.d(e, "Invalid Ice: %s", data);
                    }
                }
            }

            // Unlike answers, the sender is not checked, so a sender missing from connections
            // reaches the listener as a null connection.
            @Override
            public void onOffer(String data) {
                if (listener != null) {
                    try {
                        SessionDescription offer = gson.fromJson(data, SessionDescription.class);
                        // nur wenn es an uns gerichtet ist
                        if (offer != null && offer.sdp != null && userId.equals(offer.to)) {
                            listener.onOfferReceived(connections.get(offer.from), offer);
                        }
                    } catch (JsonSyntaxException e) {
                        Logger.d(e, "Invalid Offer: %s", data);
                    }
                }
            }

            // Creates or reactivates a connection for every member already present except oneself,
            // then reports the load once.
            @Override
            public void onMembers(Set<User> members) {
                // alle die schon in dem channel sind
                for (User pm : members) {
                    String id = pm.getId();
                    if (!userId.equals(id)) {
                        getOrCreateConnection(id, pm);
                    }
                }

                if (listener != null) {
                    listener.onMembersLoaded();
                }
            }

            // The connection stays in the map but becomes inactive, so later sends to that peer
            // are dropped until the member rejoins.
            @Override
            public void onMemberRemoved(User member) {
                // closing die connection
                String id = member.getId();
                PeerConnection connection = connections.get(id);
                if (connection != null) {
                    connection.active = false;
                }

                if (listener != null) {
                    listener.onMemberLeft(id);
                }
            }

            // The own id is not skipped here, and when the member info is invalid JSON the
            // listener receives null.
            @Override
            public void onMemberAdded(User member) {
                // neuer member
                String id = member.getId();
                PeerConnection connection = getOrCreateConnection(id, member);

                if (listener != null) {
                    listener.onMemberJoined(connection);
                }
            }

            // Accepts a status only from a sender that is a key in connections; the own id never
            // is unless onMemberAdded added it.
            @Override
            public void onStatus(String data) {
                if (listener != null) {
                    try {
                        CallStatus status = gson.fromJson(data, CallStatus.class);
                        if (status != null && connections.containsKey(status.from)) {
                            listener.onStatusReceived(status);
                        }
                    } catch (JsonSyntaxException e) {
                        Logger.d(e, "Invalid Status: %s", data);
                    }
                }
            }
        });

        // conversation subscriben fuer neue messages
        this.pusherListener = new PusherChannelListener() {
            // One listener serves three event types on two channels and tells them apart by event
            // name.
            @Override
            public void onSubscribed(String subscriptionName, Object data) {
            }

            @Override
            public void onError(String errorMessage, Exception exception) {

            }

            @Override
            public void onEvent(PusherEvent event) {
                if (listener != null) {
                    String json = event.getData();
                    String name = event.getEventName();
                    try {
                        if (PusherEventType.MESSAGE_INCOMING.getEventName().equals(name)) {
                            // For example, a MESSAGE activity owned by the own user, one without
                            // an owner, and one whose settings mark a system message are all
                            // skipped.
                            final UserActivity ua = gson.fromJson(json, UserActivity.class);

                            // keine Systemnachrichten und nicht unsere eigenen Nachrichten
                            if (ua != null && !StringUtils2.isEmpty(ua.getOwnerId())
                                    && !ua.getOwnerId().equals(userId)
                                    && ActivityType.MESSAGE.equals(ua.getActivityType())
                                    && (ua.getSettings() == null || !ua.getSettings().isSystemMessage())) {
                                notifyNewMessage(ua.getId(), ua.getBody(), ua.getOwnerId());
                            }
                        } else if (PusherEventType.CONVERSATION_USER_LEAVE.getEventName().equals(name)) {
                            // Leave events come over the user channel for any conversation, so
                            // only those whose id matches the current conversation are passed on.
                            ConversationUserLeaveEvent e = gson.fromJson(json, ConversationUserLeaveEvent.class);

                            // nur fuer die aktuelle conversation
                            if (e != null && !StringUtils2.isEmpty(e.conversation_id) && e.conversation_id.equals(conversationId)) {

                                ChatMessage msg = new ChatMessage();
                                msg.id = e.profile_id;
                                Profile p = profiles.get(e.profile_id);
                                if (p != null) {
                                    msg.username = p.getUsername();
                                    msg.avatar = p.getAvatar(avatarSize);
                                }

                                listener.onUserLeftConversation(msg);
                            }
                        } else if (PusherEventType.TV_MANAGE.getEventName().equals(name)) {
                            // Parsed through DefaultGson.fromJson; any JsonSyntaxException from
                            // the three branches ends in the shared catch below.
                            TvManageRequest request = DefaultGson.fromJson(gson, json, TvManageRequest.class);
                            if (request != null) {
                                listener.onTvManage(request.action, request.id);
                            }
                        }
                    } catch (JsonSyntaxException e) {
                        Logger.d(e, "Content received from pusher: %s", json);
                    }
                }
            }
        };

        // Pusher channel kann schon existieren
        conversationChannel = pusher.getPrivateChannel(privateChannel);
        // When the private channel already exists it is only bound, and release later only unbinds
        // it.
        if (conversationChannel != null) {
            subscribed = true;
            conversationChannel.bind(PusherEventType.MESSAGE_INCOMING.getEventName(), pusherListener);
        } else {
            subscribed = false;
            pusher.subscribePrivate(privateChannel, pusherListener, PusherEventType.MESSAGE_INCOMING.getEventName());
        }

        // The user channel is only bound when it is already subscribed; otherwise leave and
        // TV_MANAGE events never reach this listener.
        tvChannel = pusher.getPrivateChannel(userChannel);
        if (tvChannel != null) {
            tvChannel.bind(PusherEventType.CONVERSATION_USER_LEAVE.getEventName(), pusherListener);
            tvChannel.bind(PusherEventType.TV_MANAGE.getEventName(), pusherListener);
        }
    }

    /**
     * The presence channel is always left; with full set, the listener is cleared and the handler
     * thread quits, so queued ICE sends stop for good.
     */
    public void release(boolean full) {
        pusher.unsubscribe(presenceChannel);
        if (pusherListener != null) {
            if (subscribed) {
                if (conversationChannel != null) {
                    try {
                        // Throwables from unbinding are swallowed so that the rest of the release
                        // still runs.
                        conversationChannel.unbind(PusherEventType.MESSAGE_INCOMING.getEventName(), pusherListener);
                    } catch (Throwable e) {
                        // ignore
                    }
                }
            } else {
                // wir machen dann den unsubscribe an der conversation
                pusher.unsubscribe(privateChannel);
            }
            if (tvChannel != null) {
                try {
                    tvChannel.unbind(PusherEventType.CONVERSATION_USER_LEAVE.getEventName(), pusherListener);
                    tvChannel.unbind(PusherEventType.TV_MANAGE.getEventName(), pusherListener);
                } catch (Throwable e) {
                    // ignore
                }
            }
            // Clearing it makes a second release skip unbinding, while the presence unsubscribe
            // still repeats.
            pusherListener = null;
        }
        if (full) {
            // nach unsubscribe auch den listener auf null
            listener = null;
            handlerThread.quit();
        }
    }

    // The names the call screen (VideoChat) uses.

    public void attach(Conversation c, CallListener l) {
        // Runs initialize with the same arguments, so all of initialize's rules apply.
        initialize(c, l);
    }

    public void start() {
        // Same as subscribe; attach must come first.
        subscribe();
    }

    /** Joins the conversation's channels again. */
    public void refresh(String conversationId) {
        // Only the current conversation is refreshed; release(false) keeps the listener and maps,
        // so connections survive and subscribe rejoins the channels.
        if (conversationId != null && conversationId.equals(this.conversationId)) {
            release(false);
            subscribe();
        }
    }

    public void updateCallStatus(String conversationId, String userId, Boolean camera, Boolean audio) {
        // A null conversation id counts as a match; for example, "abc" is ignored while
        // conversation "xyz" is loaded.
        if (conversationId == null || conversationId.equals(this.conversationId)) {
            sendStatus(userId, camera, audio);
        }
    }

    public void updateCallParticipant(String conversationId, String userId, Boolean camera, Boolean audio) {
        // Delegates to updateCallStatus, so the same conversation check applies.
        updateCallStatus(conversationId, userId, camera, audio);
    }

    public void updateMediaState(String userId, Boolean camera, Boolean audio) {
        // Sends the status without any conversation check.
        sendStatus(userId, camera, audio);
    }

    public void addCandidate(String userId, IceCandidate candidate) {
        // Goes through receiveIceCandidate, so it is sent only to an active peer and on the
        // handler thread.
        receiveIceCandidate(userId, candidate);
    }

    public void addCandidates(String userId, ArrayList<IceCandidate> candidates) {
        // Goes through sendIceCandidates, so it is sent at once, on the caller's thread, with no
        // active check.
        sendIceCandidates(userId, candidates);
    }

    /** A call that ended leaves the channels (the listener stays). */
    public void setCallActive(boolean active) {
        // Passing true does nothing; passing false leaves the channels but keeps the listener and
        // thread, so start can rejoin.
        if (!active) {
            release(false);
        }
    }
}
