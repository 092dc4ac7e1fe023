/*
 * An activity base that builds a simple screen in code (title, call state, chat list) and links
 * the call signalling to a PeerConnectionClient. initCall has to run first: it sets the current
 * user, the ICE server and the EGL context, then creates the engine. Each signalling and engine
 * callback posts its work to uiHandler, so members, the views and peerClient are changed on that
 * handler's thread. Subclasses send the offers, answers and candidates, and supply the titles, the
 * TURN url and the local camera and microphone state.
 */
package de.obnotro.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import app.util2.ChatPresenterFactory;
import de.obnotro.apprtc.PeerConnectionClient;
import de.obnotro.apprtc.PeerConnectionEvents;
import de.obnotro.apprtc.ProxyVideoSink;
import org.webrtc.EglBase;
import rtc.CallStatus;
import rtc.ChatMessage;
import rtc.IceCandidate;
import rtc.PeerConnection;
import rtc.SdpType;
import rtc.SessionDescription;
import tracking.CallConfig;
import videocall.CallListener;

/**
 * The video call screen base: title, call state, the members in the call and the chat lines
 * beside it. It receives the call's signalling (CallListener) and announces its own camera and
 * microphone state. The media engine (PeerConnectionClient) gets one connection per member: a
 * member who joins is offered a call, an offer from a member is answered; offers, answers and
 * candidates go between the engine and the signalling.
 */
public abstract class VideoChatImpl extends AppCompatActivity implements CallListener, PeerConnectionEvents {

    /**
     * Unique per instance: the subclass's simple name plus a random UUID.
     */
    protected final String eventTag = getClass().getSimpleName() + "-" + UUID.randomUUID();
    protected String chatTitle;
    protected String currentUserId;
    protected Handler uiHandler;

    protected String turnUser;
    protected String turnCredential;
    protected ChatPresenterFactory presenterFactory;
    protected boolean callActive;

    /**
     * Keyed by member id in join order. It is changed only inside posted runnables, and showState
     * reads its size.
     */
    protected final Map<String, PeerConnection> members = new LinkedHashMap<>();
    protected PeerConnectionClient peerClient;
    private EglBase eglBase;

    private TextView titleView;
    private TextView stateView;
    private ArrayAdapter<String> lines;

    /** Runs the screen's updates on the UI thread. */
    public static class CallHandler extends Handler {
        /**
         * Work posted here runs on the thread of the given looper.
         */
        public CallHandler(VideoChatImpl screen, Looper looper) {
            super(looper);
        }
    }

    protected abstract String getTurnServerUrl();

    protected abstract int getTitleResource();

    protected abstract void sendPendingMessage(String message);

    protected abstract void refreshChat();

    protected abstract void loadMembersPage(int page);

    protected abstract String getConversationTitle();

    protected abstract void markConversationRead();

    public abstract void updateCallStatus(String conversationId, String userId, Boolean camera, Boolean audio);

    public abstract void updateCallParticipant(String conversationId, String userId, Boolean camera, Boolean audio);

    protected abstract void updateMediaState(String userId, Boolean camera, Boolean audio);

    public abstract void addCandidate(String userId, IceCandidate candidate);

    public abstract void addCandidates(String userId, ArrayList<IceCandidate> candidates);

    /** Sends our offer to the member. */
    public abstract void callPeer(String userId, String sdp, Boolean video, Boolean audio);

    /** Sends our answer to the member. */
    public abstract void answerCall(String userId, String sdp, Boolean video, Boolean audio);

    protected abstract void connectToPeer(String peerId);

    protected abstract void sendChatText(String text);

    public abstract boolean isCameraEnabled();

    public abstract boolean isAudioEnabled();

    public abstract String getCallMode();

    public abstract CallConfig getCallConfig();

    public abstract void onCallEvent(String event, String targetId);

    public abstract String getDefaultTitle();

    /**
     * Defaults to the subclass's default title.
     */
    public String getScreenName() {
        return getDefaultTitle();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(this);
        stateView = new TextView(this);
        ListView list = new ListView(this);
        lines = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(lines);
        root.addView(titleView);
        root.addView(stateView);
        // Height 0 with weight 1 lets the chat list take all the height the two text lines leave.
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        // This resource title shows until initCall replaces it.
        titleView.setText(getTitleResource());
    }

    /** Starts the call of the conversation: title, owner and the current member. */
    protected void initCall(String title, String ownerId, String userId, String username, String displayName) {
        this.currentUserId = userId;
        String conversationTitle = getConversationTitle();
        // Preference order: the conversation title, then chatTitle, then the argument.
        titleView.setText(conversationTitle != null ? conversationTitle : chatTitle != null ? chatTitle : title);
        showState();
        ArrayList<org.webrtc.PeerConnection.IceServer> iceServers = new ArrayList<>();
        // A single ICE server built from the subclass's url. setTurnCredentials has to run before
        // initCall for the user and password to reach it.
        iceServers.add(org.webrtc.PeerConnection.IceServer.builder(getTurnServerUrl())
                .setUsername(turnUser).setPassword(turnCredential).createIceServer());
        eglBase = EglBase.create();
        // Camera and audio state are read once, when the engine is created.
        peerClient = new PeerConnectionClient(getApplicationContext(), eglBase, new ProxyVideoSink(), iceServers,
                this, isCameraEnabled(), isAudioEnabled());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // initCall may never have run. eglBase is set together with peerClient, so this one check
        // covers both.
        if (peerClient != null) {
            peerClient.dispose();
            eglBase.release();
        }
    }

    protected void setTurnCredentials(String user, String credential) {
        this.turnUser = user;
        this.turnCredential = credential;
    }

    protected void setPresenterFactory(ChatPresenterFactory factory) {
        this.presenterFactory = factory;
    }

    protected void onCallStateChanged(boolean connected) {
        callActive = connected;
        showState();
    }

    protected void addPendingMessage(ChatMessage message) {
        addMessage(message);
    }

    protected void addMessage(ChatMessage message) {
        lines.add(line(message));
    }

    protected void setMessages(ArrayList<ChatMessage> list, Integer page) {
        // A null page or page 1 replaces the list; later pages append. For example, page 2 adds
        // its messages under the ones already shown.
        if (page == null || page <= 1) {
            lines.clear();
        }
        if (list != null) {
            for (ChatMessage m : list) {
                if (m != null) addMessage(m);
            }
        }
    }

    private static String line(ChatMessage m) {
        // For example, a username of "user" and a body of "hi" give "user: hi"; a missing username
        // gives just "hi".
        return (m.username != null ? m.username + ": " : "") + (m.body != null ? m.body : "");
    }

    void showState() {
        // For example, 3 members while active show "3 in call".
        stateView.setText(callActive ? members.size() + " in call" : "calling");
    }

    private void post(Runnable r) {
        // Every callback below runs through this, so uiHandler has to be set before the first one
        // arrives.
        uiHandler.post(r);
    }

    // Signalling (may arrive on the realtime thread).

    @Override
    public void onMembersLoaded() {
        post(() -> {
            // Announces this user's own camera and microphone state once the members are known.
            updateMediaState(currentUserId, isCameraEnabled(), isAudioEnabled());
        });
    }

    @Override
    public void onMemberJoined(PeerConnection member) {
        post(() -> {
            if (member != null) {
                members.put(member.id, member);
                // No remote description is passed, unlike onOfferReceived, which passes the
                // received offer.
                peerClient.createPeerConnection(member.id, null, member, null);
            }
            // The first member to join switches the state line to active.
            if (!callActive) onCallStateChanged(true);
            updateMediaState(currentUserId, isCameraEnabled(), isAudioEnabled());
        });
    }

    @Override
    public void onMemberLeft(String memberId) {
        post(() -> {
            members.remove(memberId);
            peerClient.removePeer(memberId);
            // The state goes back to inactive only when the last member leaves.
            if (members.isEmpty() && callActive) onCallStateChanged(false);
        });
    }

    @Override
    public void onOfferReceived(PeerConnection from, SessionDescription offer) {
        post(() -> {
            if (from != null) members.put(from.id, from);
            // Converts the signalling offer into the engine's description type.
            org.webrtc.SessionDescription sdp = new org.webrtc.SessionDescription(org.webrtc.SessionDescription.Type.OFFER, offer.sdp);
            // A known peer gets the offer applied to its existing connection; otherwise a
            // connection is created together with the offer.
            if (peerClient.hasPeerConnection(offer.from)) {
                peerClient.handleRemoteDescription(offer.from, sdp, SdpType.offer);
            } else {
                peerClient.createPeerConnection(offer.from, sdp, from, offer);
            }
            if (!callActive) onCallStateChanged(true);
        });
    }

    @Override
    public void onAnswerReceived(PeerConnection from, SessionDescription answer) {
        post(() -> {
            // The answer is applied to the connection of answer.from; the from argument is not
            // used here.
            peerClient.handleRemoteDescription(answer.from,
                    new org.webrtc.SessionDescription(org.webrtc.SessionDescription.Type.ANSWER, answer.sdp), SdpType.answer);
            if (!callActive) onCallStateChanged(true);
        });
    }

    @Override
    public void onIceCandidateReceived(String from, IceCandidate candidate) {
        // Copies the signalling candidate's fields into the engine's candidate type.
        post(() -> peerClient.addIceCandidate(from,
                new org.webrtc.IceCandidate(candidate.sdpMid, candidate.sdpMLineIndex, candidate.sdp)));
    }

    @Override
    public void onStatusReceived(CallStatus status) {
        post(this::showState);
    }

    @Override
    public void onMessageReceived(ChatMessage message) {
        post(() -> addMessage(message));
    }

    @Override
    public void onUserLeftConversation(ChatMessage message) {
        // onMemberLeft posts again, so the removal runs one handler turn after this one.
        post(() -> onMemberLeft(message.id));
    }

    @Override
    public void onTvManage(String action, String id) {
        post(() -> onCallEvent(action, id));
    }

    // The media engine (called on its own thread).

    @Override
    public void onSessionDescriptionReady(String forPeer, org.webrtc.SessionDescription localSDP, boolean isInitiator) {
        post(() -> {
            // The role reported by the engine decides whether the description goes out as an offer
            // or as an answer.
            if (isInitiator) {
                callPeer(forPeer, localSDP.description, isCameraEnabled(), isAudioEnabled());
            } else {
                answerCall(forPeer, localSDP.description, isCameraEnabled(), isAudioEnabled());
            }
        });
    }

    @Override
    public void onIceCandidate(String forPeer, org.webrtc.IceCandidate candidate) {
        // Converts the engine candidate back to the signalling type before the subclass sends it.
        post(() -> addCandidate(forPeer, new IceCandidate(candidate.sdpMid, candidate.sdpMLineIndex, candidate.sdp)));
    }

    @Override
    public void onIceCandidatesRemoved(String forPeer, org.webrtc.IceCandidate[] candidates) {
    }

    @Override
    public void onPeerConnectionCreated(String forPeer, PeerConnection otherUser, SessionDescription createOffer) {
        post(() -> {
            // Stored under forPeer, the engine's id, rather than otherUser.id.
            if (otherUser != null) members.put(forPeer, otherUser);
            showState();
        });
    }

    @Override
    public void onPeerConnectionError(String description, boolean disconnect, String peerId) {
        Log.w("VideoChat", peerId + ": " + description);
        // Not posted here, because onMemberLeft posts its own work. A member is removed only when
        // the error asks to disconnect and names a peer.
        if (disconnect && peerId != null) {
            onMemberLeft(peerId);
        }
    }

    @Override
    public void onCameraError(String errorMessage) {
        // The toast is shown from the handler thread, since camera errors can come from the
        // engine's thread.
        post(() -> Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show());
    }
}
