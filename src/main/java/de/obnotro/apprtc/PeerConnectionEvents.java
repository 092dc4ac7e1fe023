package de.obnotro.apprtc;

import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;

/**
 * Peer-specific callbacks give the peer id as forPeer or peerId.
 */
public interface PeerConnectionEvents {

  /**
   * Callback fired once local SDP is created and set.
   */
  void onSessionDescriptionReady(String forPeer, SessionDescription localSDP, boolean isInitiator);

  /**
   * Callback fired once local Ice candidate is generated.
   */
  void onIceCandidate(String forPeer, IceCandidate candidate);

  /**
   * Callback fired once local ICE candidates are removed.
   */
  void onIceCandidatesRemoved(String forPeer, IceCandidate[] candidates);

  /**
   * Callback fired once connection is created.
   */
  void onPeerConnectionCreated(String forPeer, rtc.PeerConnection otherUser, rtc.SessionDescription createOffer);

  /**
   * Callback fired once connection error happened.
   */
  void onPeerConnectionError(String description, boolean disconnect, String peerId);

  /**
   * Called at most once per client, for the first camera failure.
   */
  void onCameraError(String errorMessage);
}
