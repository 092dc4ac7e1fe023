package de.lorletec.ui.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import de.lorletec.core.model.conversation.Conversation;
import de.lorletec.core.model.user.Profile;
import rtc.CallStatus;
import rtc.ChatMessage;
import rtc.IceCandidate;
import rtc.PeerConnection;
import rtc.SessionDescription;
import videocall.CallListener;

/**
 * A video call's signalling between two members: each side's VideoCallSignaler on its own
 * PusherClient; the presence channel is relayed in memory (the realtime server has no stand-in).
 */
@RunWith(RobolectricTestRunner.class)
public class VideoCallSignalerTest {

    static class Recorder implements CallListener {
        final List<String> calls = new ArrayList<>();
        SessionDescription offer, answer;
        PeerConnection offerFrom, answerFrom, joined;
        IceCandidate candidate;
        String candidateFrom, left;

        public void onOfferReceived(PeerConnection from, SessionDescription o) { offerFrom = from; offer = o; calls.add("offer"); }
        public void onAnswerReceived(PeerConnection from, SessionDescription a) { answerFrom = from; answer = a; calls.add("answer"); }
        public void onIceCandidateReceived(String from, IceCandidate c) { candidateFrom = from; candidate = c; calls.add("ice"); }
        public void onStatusReceived(CallStatus status) { calls.add("status"); }
        public void onMembersLoaded() { calls.add("members"); }
        public void onMemberJoined(PeerConnection member) { joined = member; calls.add("joined"); }
        public void onMemberLeft(String memberId) { left = memberId; calls.add("left"); }
        public void onMessageReceived(ChatMessage message) { }
        public void onUserLeftConversation(ChatMessage message) { }
        public void onTvManage(String action, String id) { }
    }

    private final Recorder anna = new Recorder(), ben = new Recorder();
    private VideoCallSignaler annaSide, benSide;

    private static Profile profile(String id) {
        Profile p = new Profile(id);
        p.username = id + "-name";
        return p;
    }

    @Before
    public void bothJoinTheCall() {
        PresenceRelay.reset();
        Conversation call = new Conversation("conv1");
        call.owner = "anna";
        call.references = new Conversation.References();
        call.references.members = new ArrayList<>(Arrays.asList(profile("anna"), profile("ben")));

        annaSide = new VideoCallSignaler(new PresenceRelay("anna"), new Gson(), "anna", 0);
        annaSide.initialize(call, anna);
        annaSide.subscribe();
        benSide = new VideoCallSignaler(new PresenceRelay("ben"), new Gson(), "ben", 0);
        benSide.initialize(call, ben);
        benSide.subscribe();
    }

    @Test
    public void offerAnswerAndCandidatesReachTheOtherSide() {
        assertEquals("ben", anna.joined.id);
        assertTrue(ben.calls.contains("members"));

        annaSide.callPeer("ben", "v=0 offer", true, true);
        assertEquals("anna", ben.offerFrom.id);
        assertEquals("v=0 offer", ben.offer.sdp);
        assertEquals(rtc.SdpType.offer, ben.offer.type);

        benSide.answerCall("anna", "v=0 answer", true, false);
        assertEquals("ben", anna.answerFrom.id);
        assertEquals("v=0 answer", anna.answer.sdp);
        assertEquals(Boolean.FALSE, anna.answer.audio);

        IceCandidate c = new IceCandidate("0", 0, "candidate:1 1 udp 2122260223 10.0.0.2 50000 typ host");
        c.from = "anna";
        annaSide.sendIceCandidates("ben", new ArrayList<>(Arrays.asList(c)));
        assertEquals("anna", ben.candidateFrom);
        assertEquals(c.sdp, ben.candidate.sdp);
        assertTrue(anna.candidate == null);
    }

    @Test
    public void aMemberWhoLeftGetsNoMoreOffers() {
        benSide.release(true);
        assertEquals("ben", anna.left);

        annaSide.callPeer("ben", "v=0 offer", true, true);
        assertNull(ben.offer);
    }
}
