/*
 * Callbacks of call signalling: offers and answers come with the sending peer connection, ICE
 * candidates come with the sender's id as text, and further callbacks cover status, member list
 * changes, chat messages and a TV control action with its id.
 */
package videocall;

import rtc.CallStatus;
import rtc.ChatMessage;
import rtc.IceCandidate;
import rtc.PeerConnection;
import rtc.SessionDescription;

/** Receives the signalling of a video call (VideoCallSignaler). */
public interface CallListener {
    void onOfferReceived(PeerConnection from, SessionDescription offer);

    void onAnswerReceived(PeerConnection from, SessionDescription answer);

    void onIceCandidateReceived(String from, IceCandidate candidate);

    void onStatusReceived(CallStatus status);

    void onMembersLoaded();

    void onMemberJoined(PeerConnection member);

    void onMemberLeft(String memberId);

    void onMessageReceived(ChatMessage message);

    void onUserLeftConversation(ChatMessage message);

    void onTvManage(String action, String id);
}
