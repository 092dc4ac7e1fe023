/*
 * Runs two VideoCallSignaler instances, one per member, each on its own PusherClient pointed at
 * the test back end, and records what each one receives through a Recorder. Before each test both
 * members are built over the same conversation, anna first. Setup waits until each has loaded its
 * members and anna has seen ben join, so every test starts with both present. The tests then send
 * offers, answers, ICE candidates, a channel message, a leave and a heart-rate event, and poll the
 * recorders with waitFor. Both clients are disconnected after each test.
 */
package de.lorletec.ui.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.pusher.client.channel.PusherEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import backend.TestBackend;
import de.lorletec.core.model.conversation.Conversation;
import de.lorletec.core.model.user.Profile;
import playlist.PlaylistRequest;
import pusher.PusherClient;
import realtime.PusherChannelListener;
import rtc.CallStatus;
import rtc.ChatMessage;
import rtc.IceCandidate;
import rtc.PeerConnection;
import rtc.SessionDescription;
import videocall.CallListener;

/**
 * A video call's signalling between two members: each side's VideoCallSignaler on its own
 * PusherClient, signed in at the back end stand-in and connected to its Pusher stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoCallSignalerTest {

    /**
     * CallListener that only records. Its fields are volatile and its lists synchronized so that
     * values written by whichever thread delivers a callback are seen by the thread polling in
     * waitFor. calls keeps event names in arrival order. VideoChatTest extends this class, so it
     * stays package-visible and non-final.
     */
    static class Recorder implements CallListener {
        final List<String> calls = Collections.synchronizedList(new ArrayList<>());
        volatile SessionDescription offer, answer;
        volatile PeerConnection offerFrom, answerFrom, joined;
        volatile IceCandidate candidate;
        volatile String candidateFrom, left;

        public void onOfferReceived(PeerConnection from, SessionDescription o) { offerFrom = from; offer = o; calls.add("offer"); }
        public void onAnswerReceived(PeerConnection from, SessionDescription a) { answerFrom = from; answer = a; calls.add("answer"); }
        public void onIceCandidateReceived(String from, IceCandidate c) { candidateFrom = from; candidate = c; calls.add("ice"); }
        public void onStatusReceived(CallStatus status) { calls.add("status"); }
        public void onMembersLoaded() { calls.add("members"); }
        public void onMemberJoined(PeerConnection member) { joined = member; calls.add("joined"); }
        public void onMemberLeft(String memberId) { left = memberId; calls.add("left"); }
        /**
         * Chat messages are kept apart from call events; onUserLeftConversation and onTvManage
         * record nothing.
         */
        final List<ChatMessage> messages = Collections.synchronizedList(new ArrayList<>());
        public void onMessageReceived(ChatMessage message) { messages.add(message); }
        public void onUserLeftConversation(ChatMessage message) { }
        public void onTvManage(String action, String id) { }
    }

    private final Recorder anna = new Recorder(), ben = new Recorder();
    private VideoCallSignaler annaSide, benSide;
    @Rule public TestBackend backend = new TestBackend();
    private PusherClient annaClient, benClient;

    /**
     * Each client carries the token the back end issues when it signs in the given profile id, so
     * its requests are made as that member.
     */
    private PusherClient client(String profileId) {
        PusherClient c = PusherClient.forBaseUrl("YOUR_PUSHER_KEY", backend.url());
        c.setAuthToken(backend.server.signIn(profileId));
        return c;
    }

    /**
     * username is the id plus "-name", for example "ben-name" for "ben"; the message test expects
     * this name to be copied onto incoming messages from the members list.
     */
    private static Profile profile(String id) {
        Profile p = new Profile(id);
        p.username = id + "-name";
        return p;
    }

    @Before
    public void bothJoinTheCall() {
        Conversation call = new Conversation("conv1");
        call.owner = "anna";
        call.references = new Conversation.References();
        call.references.members = new ArrayList<>(Arrays.asList(profile("anna"), profile("ben")));

        // anna subscribes and is waited for before ben is created, so ben's arrival reaches anna
        // as a member join rather than as part of her initial member list.
        annaSide = new VideoCallSignaler(annaClient = client("anna"), new Gson(), "anna", 0);
        annaSide.initialize(call, anna);
        annaSide.subscribe();
        TestBackend.waitFor("anna in the call", () -> anna.calls.contains("members"));
        benSide = new VideoCallSignaler(benClient = client("ben"), new Gson(), "ben", 0);
        benSide.initialize(call, ben);
        benSide.subscribe();
        // Both conditions are needed: ben has loaded his members, and anna's onMemberJoined has
        // run; without the second, a test could send before anna knows ben.
        TestBackend.waitFor("ben in the call", () -> ben.calls.contains("members") && anna.joined != null);
    }

    @After
    public void hangUp() {
        annaClient.disconnect();
        benClient.disconnect();
    }

    @Test
    public void offerAnswerAndCandidatesReachTheOtherSide() {
        // anna.joined was set during setup by onMemberJoined.
        assertEquals("ben", anna.joined.id);
        assertTrue(ben.calls.contains("members"));

        // anna offers to ben; ben's recorder must show anna as sender, with the SDP text and its
        // offer type unchanged.
        annaSide.callPeer("ben", "v=0 offer", true, true);
        TestBackend.waitFor("offer", () -> ben.offer != null);
        assertEquals("anna", ben.offerFrom.id);
        assertEquals("v=0 offer", ben.offer.sdp);
        assertEquals(rtc.SdpType.offer, ben.offer.type);

        // One of the answer's flags is false, and it must arrive at anna as audio equal to
        // Boolean.FALSE instead of being dropped or turned into null.
        benSide.answerCall("anna", "v=0 answer", true, false);
        TestBackend.waitFor("answer", () -> anna.answer != null);
        assertEquals("ben", anna.answerFrom.id);
        assertEquals("v=0 answer", anna.answer.sdp);
        assertEquals(Boolean.FALSE, anna.answer.audio);

        IceCandidate c = new IceCandidate("0", 0, "candidate:1 1 udp 2122260223 10.0.0.2 50000 typ host");
        c.from = "anna";
        // Candidates go out as a list; ben must see anna as sender with the same candidate line,
        // and anna must not get her own candidate back.
        annaSide.sendIceCandidates("ben", new ArrayList<>(Arrays.asList(c)));
        TestBackend.waitFor("candidate", () -> ben.candidate != null);
        assertEquals("anna", ben.candidateFrom);
        assertEquals(c.sdp, ben.candidate.sdp);
        assertTrue(anna.candidate == null);
    }

    @Test
    public void aMessageOnTheConversationChannelReachesTheOtherMember() {
        // Waits for a private channel that holds both members, which is the conversation channel
        // both signalers joined; the next line takes the first private channel, so only one is
        // expected to exist.
        TestBackend.waitFor("conversation channel", () -> backend.server.pusher().channels().stream()
                .anyMatch(ch -> ch.startsWith("private-") && backend.server.pusher().members(ch).size() == 2));
        String channel = backend.server.pusher().channels().stream().filter(ch -> ch.startsWith("private-")).findFirst().get();
        // The server publishes a message_incoming event whose owner is ben; anna's side fills in
        // the username from its members list, and ben's side drops the message because he is its
        // owner.
        backend.server.pusher().publish(channel, "message_incoming", "{\"_id\":\"m1\",\"type\":\"message\",\"body\":\"hi\",\"owner\":\"ben\"}");

        TestBackend.waitFor("message", () -> !anna.messages.isEmpty());
        assertEquals("ben-name", anna.messages.get(0).username);
        assertEquals("hi", anna.messages.get(0).body);
        assertTrue(ben.messages.isEmpty()); // not our own messages
    }

    @Test
    public void aMemberWhoLeftGetsNoMoreOffers() {
        // release(true) makes ben leave, which reaches anna as onMemberLeft with ben's id.
        benSide.release(true);
        TestBackend.waitFor("ben left", () -> anna.left != null);
        assertEquals("ben", anna.left);

        annaSide.callPeer("ben", "v=0 offer", true, true);
        // After the leave, an offer from anna to ben must not reach ben's recorder.
        assertNull(ben.offer);
    }

    @Test
    public void aHeartRateSentBeforeItsChannelIsSubscribedReachesTheListener() {
        List<String> received = Collections.synchronizedList(new ArrayList<>());
        // ben listens on anna's playlist channel for the event named by the third argument;
        // waiting for onSubscribed first makes the receiver ready, so only the sender's side is
        // being tested, because anna's client has not subscribed to that channel when it sends.
        benClient.subscribePrivate("private-playlist-anna", new PusherChannelListener() {
            public void onSubscribed(String channelName, Object data) { received.add("subscribed"); }
            public void onError(String message, Exception e) { }
            public void onEvent(PusherEvent event) { received.add(event.getData()); }
        }, "client-hr");
        TestBackend.waitFor("ben on the playlist channel", () -> received.contains("subscribed"));

        // onHrUpdate(120f) must arrive as the JSON payload {"bpm":120.0}, with the float written
        // with its decimal part.
        new PlaylistRequest("anna", annaClient).onHrUpdate(120f);
        TestBackend.waitFor("heart rate", () -> received.contains("{\"bpm\":120.0}"));
    }
}
