/*
 * Keeps one Peer record per peer id in a concurrent map. addPeer closes any old record, creates
 * the connection, adds the shared local tracks and connects the remote video receivers to the
 * peer's own sink. createOffer and createAnswer record the role before asking the connection.
 * Remote candidates collect in a per-peer list until drainCandidates replaces it with null, and
 * after that they go straight to the connection. removePeer detaches the sink and disposes the
 * connection.
 */
package de.obnotro.apprtc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.webrtc.AudioTrack;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStreamTrack;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RtpTransceiver;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;
import org.webrtc.VideoSink;
import org.webrtc.VideoTrack;

/**
 * The connections of a call, one per peer id, all sending the same local tracks. Remote ICE
 * candidates of a peer are queued until drainCandidates, after its descriptions are set. Each peer's
 * remote video goes to its own ProxyVideoSink. Used on the client's executor; the lookups may also
 * be read from other threads.
 */
public class PeerConnections {
  /**
   * Every local track is added under this one stream id, so the remote side sees them as a single
   * stream.
   */
  private static final List<String> STREAM_IDS = Collections.singletonList("ARDAMS");

  private final VideoTrack localVideoTrack;
  private final AudioTrack localAudioTrack;
  private final boolean videoCallEnabled;
  /**
   * A concurrent map, so hasPeer and the other lookups can be read while the map changes.
   */
  private final Map<String, Peer> peers = new ConcurrentHashMap<>();

  private static class Peer {
    PeerConnection connection;
    SdpObserver sdpObserver;
    boolean initiator;
    /**
     * A non-null list means the peer is still queueing; drainCandidates sets it to null for good.
     */
    List<IceCandidate> queuedRemoteCandidates = new ArrayList<>();
    final ProxyVideoSink remoteSink = new ProxyVideoSink();
    VideoTrack remoteVideoTrack;
    AudioTrack remoteAudioTrack;
  }

  public PeerConnections(VideoTrack localVideoTrack, AudioTrack localAudioTrack, boolean videoCallEnabled) {
    this.localVideoTrack = localVideoTrack;
    this.localAudioTrack = localAudioTrack;
    this.videoCallEnabled = videoCallEnabled;
  }

  /** A connection that already exists for the peer is closed and replaced. */
  public void addPeer(String peerId, PeerConnectionFactory factory, PeerConnection.RTCConfiguration rtcConfig,
                      SdpObserver sdpObserver, PeerConnection.Observer observer) {
    // The old connection for this id is disposed and its sink cleared before the new record takes
    // its place.
    removePeer(peerId);
    Peer peer = new Peer();
    peer.connection = factory.createPeerConnection(rtcConfig, observer);
    // The record is never put in the map on failure, so a failed peer leaves no entry behind.
    if (peer.connection == null) {
      throw new IllegalStateException("No peer connection for " + peerId);
    }
    peer.sdpObserver = sdpObserver;
    peer.connection.addTrack(localAudioTrack, STREAM_IDS);
    if (videoCallEnabled) {
      peer.connection.addTrack(localVideoTrack, STREAM_IDS);
    }
    // Each receiver carrying video gets this peer's sink. If several do, the field keeps the last
    // one, and the same holds for audio.
    for (RtpTransceiver transceiver : peer.connection.getTransceivers()) {
      MediaStreamTrack track = transceiver.getReceiver().track();
      if (track instanceof VideoTrack) {
        peer.remoteVideoTrack = (VideoTrack) track;
        peer.remoteVideoTrack.addSink(peer.remoteSink);
      } else if (track instanceof AudioTrack) {
        peer.remoteAudioTrack = (AudioTrack) track;
      }
    }
    peers.put(peerId, peer);
  }

  public boolean hasPeer(String peerId) {
    return peers.containsKey(peerId);
  }

  public PeerConnection getPeerConnection(String peerId) {
    Peer peer = peers.get(peerId);
    return peer == null ? null : peer.connection;
  }

  /** Null for an unknown peer. */
  public Boolean isInitiator(String peerId) {
    Peer peer = peers.get(peerId);
    return peer == null ? null : peer.initiator;
  }

  public void createOffer(String peerId) {
    Peer peer = peers.get(peerId);
    if (peer == null) return;
    // The role is stored before the offer is requested, so isInitiator already reads true when the
    // observer is called back.
    peer.initiator = true;
    peer.connection.createOffer(peer.sdpObserver, new MediaConstraints());
  }

  public void createAnswer(String peerId) {
    Peer peer = peers.get(peerId);
    if (peer == null) return;
    peer.initiator = false;
    peer.connection.createAnswer(peer.sdpObserver, new MediaConstraints());
  }

  public SessionDescription getLocalDescription(String peerId) {
    Peer peer = peers.get(peerId);
    return peer == null ? null : peer.connection.getLocalDescription();
  }

  public void setLocalDescription(String peerId, SdpObserver observer, SessionDescription sdp) {
    Peer peer = peers.get(peerId);
    if (peer == null) return;
    peer.connection.setLocalDescription(observer, sdp);
  }

  public void setRemoteDescription(String peerId, SessionDescription sdp) {
    Peer peer = peers.get(peerId);
    if (peer == null) return;
    peer.connection.setRemoteDescription(peer.sdpObserver, sdp);
  }

  public void addIceCandidate(String peerId, IceCandidate candidate) {
    Peer peer = peers.get(peerId);
    if (peer == null) return;
    // Before the drain, candidates are only stored; afterwards they go straight to the connection.
    if (peer.queuedRemoteCandidates != null) {
      peer.queuedRemoteCandidates.add(candidate);
    } else {
      peer.connection.addIceCandidate(candidate);
    }
  }

  public void addIceCandidates(String peerId, IceCandidate[] candidates) {
    for (IceCandidate candidate : candidates) {
      addIceCandidate(peerId, candidate);
    }
  }

  /** Hands the queued remote candidates to the connection; later ones go to it directly. */
  public void drainCandidates(String peerId) {
    Peer peer = peers.get(peerId);
    if (peer == null || peer.queuedRemoteCandidates == null) return;
    List<IceCandidate> queued = peer.queuedRemoteCandidates;
    // The queue is cleared before the loop, so candidates arriving from now on skip it. A second
    // drain call returns early.
    peer.queuedRemoteCandidates = null;
    for (IceCandidate candidate : queued) {
      peer.connection.addIceCandidate(candidate);
    }
  }

  /** Plays or mutes the peer's video. */
  public void setVideoEnabled(String peerId, boolean enable) {
    Peer peer = peers.get(peerId);
    if (peer != null && peer.remoteVideoTrack != null) {
      peer.remoteVideoTrack.setEnabled(enable);
    }
  }

  /** Plays or mutes the peer's audio. */
  public void setAudioEnabled(String peerId, boolean enable) {
    Peer peer = peers.get(peerId);
    if (peer != null && peer.remoteAudioTrack != null) {
      peer.remoteAudioTrack.setEnabled(enable);
    }
  }

  public VideoSink getRemoteSink(String peerId) {
    Peer peer = peers.get(peerId);
    return peer == null ? null : peer.remoteSink;
  }

  public void removePeer(String peerId) {
    Peer peer = peers.remove(peerId);
    if (peer != null) {
      // The target is cleared first, so frames that still arrive during disposal are dropped.
      peer.remoteSink.setTarget(null);
      peer.connection.dispose();
    }
  }

  public void closeAll() {
    // This works on a copy of the ids, because removePeer changes the map while the loop runs.
    for (String peerId : new ArrayList<>(peers.keySet())) {
      removePeer(peerId);
    }
  }
}
