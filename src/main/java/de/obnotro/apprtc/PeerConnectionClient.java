/*
 * Runs a WebRTC session in which one local camera and microphone feed several peer connections,
 * each keyed by a peer id. Each public method only queues work on one static single-thread
 * executor, and the success callbacks of SDPObserver and the ICE candidate callbacks of PCObserver
 * hop onto that same thread, so most state changes run in call order. The constructor creates the
 * camera wrapper and queues initialize, which builds the factory, the defaults, the local tracks
 * and the PeerConnections holder; calls queued later run after it. createPeerConnection either
 * offers or applies remote SDP and answers, and SDPObserver then rewrites the created SDP, sets
 * it, reports it and drains ICE candidates. Failures go out through PeerConnectionEvents, and once
 * hasError is set most steps are skipped.
 */
package de.obnotro.apprtc;

import android.content.Context;
import android.util.Log;

import de.obnotro.apprtc.util.AppRTCUtils;
import rtc.SdpType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.webrtc.AudioSource;
import org.webrtc.AudioTrack;
import org.webrtc.CandidatePairChangeEvent;
import org.webrtc.DataChannel;
import org.webrtc.DefaultVideoDecoderFactory;
import org.webrtc.DefaultVideoEncoderFactory;
import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.Logging;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RtpReceiver;
import org.webrtc.RtpTransceiver;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;
import org.webrtc.SoftwareVideoDecoderFactory;
import org.webrtc.SoftwareVideoEncoderFactory;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.VideoDecoderFactory;
import org.webrtc.VideoEncoderFactory;
import org.webrtc.VideoSink;
import org.webrtc.VideoSource;
import org.webrtc.VideoTrack;
import org.webrtc.audio.AudioDeviceModule;
import org.webrtc.audio.JavaAudioDeviceModule;

public class PeerConnectionClient {
  private static final String TAG = "DBG.PeerConnClient";

  /**
   * Ids given to the single local audio and video track that every peer connection shares.
   */
  private static final String AUDIO_TRACK_ID = "ARDAMSa0";
  private static final String VIDEO_TRACK_ID = "ARDAMSv0";

  /**
   * Field-trial fragments that buildFieldTrials concatenates; each ends with '/' so they can be
   * appended one after another before PeerConnectionFactory.initialize receives them.
   */
  private static final String VIDEO_FLEXFEC_FIELDTRIAL =
      "WebRTC-FlexFEC-03-Advertised/Enabled/WebRTC-FlexFEC-03/Enabled/"; private static final String VIDEO_VP8_INTEL_HW_ENCODER_FIELDTRIAL = "WebRTC-IntelVP8/Enabled/";
  private static final String AUDIO_MINIMIZE_RESAMPLING_FIELDTRIAL =
      "WebRTC-Audio-MinimizeResamplingOnMobile/Enabled/";
  /**
   * Must equal the encoding names in SDP a=rtpmap lines for preferCodec's regex to match; the two
   * H264 profile names are only values for videoCodec and are mapped to plain H264 by
   * getPreferredVideoCodec.
   */
  private static final String VIDEO_CODEC_VP8 = "VP8";
  private static final String VIDEO_CODEC_VP9 = "VP9";
  private static final String VIDEO_CODEC_H264 = "H264";
  private static final String VIDEO_CODEC_H264_BASELINE = "H264 Baseline";
  private static final String VIDEO_CODEC_H264_HIGH = "H264 High";
  /**
   * The video start-bitrate parameter takes kbps while maxaveragebitrate takes bits per second,
   * which is why setBitrateInSdp scales only the audio value.
   */
  private static final String AUDIO_CODEC_OPUS = "opus"; private static final String VIDEO_CODEC_PARAM_START_BITRATE = "x-google-start-bitrate";
  private static final String AUDIO_CODEC_PARAM_BITRATE = "maxaveragebitrate";
  /**
   * Default capture format, set by configurePeerDefaults and passed to every startCapture call.
   */
  private static final int HD_VIDEO_WIDTH = 1280;
  private static final int HD_VIDEO_HEIGHT = 720;
  /**
   * Multiplier from kbps to bps, e.g. an audio bitrate of 32 becomes maxaveragebitrate=32000.
   */
  private static final int BPS_IN_KBPS = 1000;

  /**
   * Passed to Logging.enableLogToDebugOutput after the factory is built, so native WebRTC logging
   * is not written to debug output.
   */
  private static final Logging.Severity loggingSeverity = Logging.Severity.LS_NONE;

  private SurfaceTextureHelper surfaceTextureHelper;
  /**
   * Holds every per-peer connection and shares the local tracks with them; null until initialize
   * completes and again after releaseResources, and most executor methods return early while it is
   * null.
   */
  private PeerConnections peerConnections;
  private AudioSource audioSource;
  private VideoSource videoSource;
  /**
   * Starts false because createVideoTrack already starts capture; start and stop flip it so
   * neither capture call runs twice in a row.
   */
  private boolean videoCapturerStopped;
  /**
   * Set once by reportError and cleared only in createPeerConnectionFactory; while true, SDP, ICE
   * and peer creation steps are skipped.
   */
  private boolean hasError;
  /**
   * Local preview sink from the constructor; createVideoTrack attaches it to the local video
   * track.
   */
  private VideoSink localSink;
  private int videoWidth;
  private int videoHeight;
  private int videoFps;
  private MediaConstraints audioConstraints;
  private AudioTrack localAudioTrack;
  private CameraWrapper cameraWrapper;


  /**
   * Filled with fixed values in the constructor and read by factory creation, field trials and SDP
   * rewriting.
   */
  private final PeerConnectionParameters peerConnectionParameters = new PeerConnectionParameters();
  private final PeerConnectionEvents events;
  private boolean videoEnabled;
  private boolean audioEnabled;
  /**
   * Turned into rtcConfig by configurePeerDefaults; that one configuration is passed to every
   * addPeer call.
   */
  private ArrayList<PeerConnection.IceServer> iceServers;
  private PeerConnection.RTCConfiguration rtcConfig;
  private String preferredVideoCodec;

  private final EglBase eglBase;
  private final Context appContext;
  private PeerConnectionFactory peerConnectionFactory;
  private VideoTrack localVideoTrack;
  /**
   * Refers to the same track object as localVideoTrack; isVideoTrackEnabled reads this one, so
   * setVideoEnabled also changes whether SDP gets the codec preference.
   */
  private VideoTrack capturedVideoTrack;
  private AudioTrack audioTrack;

  /**
   * Runs releaseResources on the executor so that it happens after every call queued before
   * dispose.
   */
  private void disposeOnExecutor() {

    releaseResources();
  }

  /**
   * Each peer gets its own SDPObserver and PCObserver bound to its id. Without remote SDP this
   * side offers; otherwise the remote offer is rewritten and set first, since an answer can only
   * be created after the remote description is in place. onPeerConnectionCreated fires once
   * creation is requested, before the SDP exists; the SDP itself arrives later through
   * SDPObserver. Any exception becomes a non-disconnecting error for that peer.
   */
  private void createPeerConnectionOnExecutor(
          String myPeerId, SessionDescription otherSessionDescription, rtc.PeerConnection otherUser, rtc.SessionDescription createOffer) {
    try {
      // Before initialize finishes, after a camera error, or after dispose, nothing is created and
      // no creation event is sent.
      if (peerConnectionFactory == null || hasError || peerConnections == null) {
        Log.e(TAG, "Peerconnection factory is not created");
        return;
      }

      peerConnections.addPeer(myPeerId, peerConnectionFactory, rtcConfig, new SDPObserver(myPeerId), new PCObserver(myPeerId));

      if (otherSessionDescription == null) {
        peerConnections.createOffer(myPeerId);
      } else {
        applyPreferredSdp(myPeerId, otherSessionDescription);
        peerConnections.createAnswer(myPeerId);
      }
      events.onPeerConnectionCreated(myPeerId, otherUser, createOffer);
    } catch (Exception e) {
      Log.e(TAG, "createPeerConnection", e);
      events.onPeerConnectionError("Failed to create peer connection: " + e.getMessage(), false, myPeerId);
    }
  }
  
  /**
   * Order matters: the global initialize must come before building the factory,
   * configurePeerDefaults must set the capture format before createVideoTrack starts capture, and
   * createAudioTrack needs the audio constraints. If camera setup throws, reportError sets
   * hasError and peerConnections stays null, so later executor calls return early.
   */
  private void initialize(Context appContext, String fieldTrials) {

    // Initialize field trials.
    PeerConnectionFactory.initialize(
        PeerConnectionFactory.InitializationOptions.builder(appContext)
            .setFieldTrials(fieldTrials)
            .setEnableInternalTracer(true)
            .createInitializationOptions());

    peerConnectionFactory = createPeerConnectionFactory();

    configurePeerDefaults();

    // Catches Throwable so any failure while opening the camera is reported through onCameraError
    // instead of escaping the executor task.
    try {
      capturedVideoTrack = createVideoTrack(cameraWrapper);
    } catch (Throwable t) {
      reportError("Failed to open camera (2)");
      return;
    }
    audioTrack = createAudioTrack();

    // Both local tracks go to the holder so each peer added later sends the same audio and video.
    peerConnections = new PeerConnections(capturedVideoTrack, audioTrack, true);
  }

  /**
   * Delegates to the holder; an exception is reported as a non-disconnecting error for that peer
   * id.
   */
  private void removePeerOnExecutor(String peer) {
    try {
      if (hasError || peerConnections == null) {
        Log.e(TAG, "Peerconnection factory is not created");
        return;
      }

      peerConnections.removePeer(peer);
    } catch (Exception e) {
      Log.e(TAG, "removePeer", e);
      events.onPeerConnectionError("Failed to remove peer connection: " + e.getMessage(), false, peer);
    }
  }

  /**
   * Candidates are dropped without any event when the holder is missing or an error was recorded.
   */
  private void addIceCandidatesOnExecutor(String peerId, IceCandidate[] candidates) {
    if (peerConnections == null || hasError) {
      return;
    }

    peerConnections.addIceCandidates(peerId, candidates);
  }

  /**
   * The flag is stored even when no track exists; localAudioTrack stays null when initialize
   * stopped at the camera failure.
   */
  private void setAudioEnabledOnExecutor(final boolean enable) {
    audioEnabled = enable;
    // Can be null
    if (localAudioTrack != null) {
      localAudioTrack.setEnabled(enable);
    }
  }

  /**
   * Changes one peer's audio through the holder, separate from the local track toggle in
   * setAudioEnabledOnExecutor.
   */
  private void setPeerAudioEnabledOnExecutor(final String otherParty, final boolean enable) {
    if (peerConnections == null) return;

    peerConnections.setAudioEnabled(otherParty, enable);
  }

  /**
   * Sets video and audio for one peer within a single executor task, so no other queued work runs
   * between the two changes.
   */
  private void setPeerMediaEnabledOnExecutor(final String otherParty, final boolean enableVideo, final boolean enableAudio) {
    if (peerConnections == null) return;

    peerConnections.setVideoEnabled(otherParty, enableVideo);
    peerConnections.setAudioEnabled(otherParty, enableAudio);
  }

  /**
   * The remote SDP is rewritten and set whatever its type, but only an offer leads to creating an
   * answer; for an answer, SDPObserver.handleSetSuccess then drains candidates on the initiator
   * side.
   */
  private void handleRemoteDescriptionOnExecutor(String myPeerId, SessionDescription sdp, SdpType eventType) {
    if (peerConnections == null || hasError) {
      return;
    }

    applyPreferredSdp(myPeerId, sdp);

    if (eventType == SdpType.offer) {
      peerConnections.createAnswer(myPeerId);
    }
  }

  /**
   * Mirrors setAudioEnabledOnExecutor for the local video track.
   */
  private void setVideoEnabledOnExecutor(boolean enable) {
    videoEnabled = enable;
    // Can be null
    if (localVideoTrack != null) {
      localVideoTrack.setEnabled(enable);
    }
  }

  private void setPeerVideoEnabledOnExecutor(String participantID, final boolean enable) {
    if (peerConnections == null) return;

    peerConnections.setVideoEnabled(participantID, enable);
  }

  /**
   * Rechecks the guard on the executor, since the public wrapper checked it on the caller's
   * thread; capture restarts with the format from configurePeerDefaults.
   */
  private void startVideoCaptureOnExecutor() {
    if (cameraWrapper != null && videoCapturerStopped) {
      videoCapturerStopped = false;
      cameraWrapper.startCapture(videoWidth, videoHeight, videoFps);
    }
  }

  /**
   * The flag is set even when stopping was interrupted, so a later start calls startCapture again.
   */
  private void stopVideoCaptureOnExecutor() {
    if (cameraWrapper != null && !videoCapturerStopped) {
      try {
        cameraWrapper.stopCapture();
      } catch (InterruptedException e) {
        // Ignore?
      }
      videoCapturerStopped = true;
    }
  }

  /**
   * The first three tokens of an m-line are kept as the header. For example, "m=video 9
   * UDP/TLS/RTP/SAVPF 96 97 98" with preferred ["98"] becomes "m=video 9 UDP/TLS/RTP/SAVPF 98 96
   * 97". Returns null when no payload type follows the header.
   */
  private static String reorderMediaPayloads(List<String> preferredPayloadOrder, String media) {
    List<String> origPayloads = Arrays.asList(media.split(" "));
    if (origPayloads.size() <= 3) {
      Log.e(TAG, "Wrong SDP media description format: " + media);
      return null;
    }
    List<String> header = origPayloads.subList(0, 3);
    List<String> unpreferredPayloads = new ArrayList<String>(origPayloads.subList(3, origPayloads.size()));
    // removeAll drops every occurrence of a preferred type, so none is listed twice after the
    // preferred ones are put in front.
    unpreferredPayloads.removeAll(preferredPayloadOrder);
    List<String> newPayloads = new ArrayList<>();
    newPayloads.addAll(header); newPayloads.addAll(preferredPayloadOrder); newPayloads.addAll(unpreferredPayloads);
    String newMedia = join(newPayloads, " ", false);
    return newMedia;
  }

  /**
   * Only the first m=audio or m=video line is rewritten, while payload types are gathered from
   * every matching rtpmap line in the whole SDP. For example, with "a=rtpmap:96 VP8/90000" and
   * "a=rtpmap:98 VP9/90000", codec VP9 moves 98 to the front. The input comes back unchanged when
   * there is no m-line, no match or a too-short m-line; otherwise lines are rejoined with CRLF,
   * including a trailing one.
   */
  public static String preferCodec(String sdp, String codec, boolean isAudio) {
    final String[] lines = sdp.split("\r\n");
    final int mLineIndex = findMediaLineIndex(isAudio, lines);
    if (mLineIndex == -1) {
      return sdp;
    }
    // A list with all the payload types with name |codec|. The payload types are
    // integers in the range 96-127, but they are stored as strings here.
    final List<String> codecPayloadTypes = new ArrayList<>();
    // a=rtpmap:<payload type> <encoding name>/<clock rate>
    // [/<encoding parameters>]
    Pattern pattern = Pattern
            .compile("^a=rtpmap:(\\d+) " + codec + "(/\\d+)+[\r]?$");

    for (String line : lines) {
      Matcher matcher = pattern.matcher(line);
      if (matcher.matches()) {
        codecPayloadTypes.add(matcher.group(1));
      }
    }
    if (codecPayloadTypes.isEmpty()) {
      return sdp;
    }
    // Reorder the codecs in order of preference.
    String newMLine = reorderMediaPayloads(codecPayloadTypes, lines[mLineIndex]);
    if (newMLine == null) {
      return sdp;
    }

    lines[mLineIndex] = newMLine;
    return join(Arrays.asList(lines), "\r\n", true /* delimiterAtEnd */);
  }

  /**
   * Peer connections are closed first, since they use the sources and factory disposed afterwards;
   * capture stops before the camera wrapper and video source go away, and the internal tracer
   * enabled in initialize is shut down last.
   */
  private void releaseResources() {
    if (peerConnections != null) {
      peerConnections.closeAll();
      peerConnections = null;
    }
    if (audioSource != null) {
      audioSource.dispose();
      audioSource = null;
    }
    if (cameraWrapper != null) {
      try {
        cameraWrapper.stopCapture();
      } catch (InterruptedException e) {
        throw new RuntimeException(e);
      }
      videoCapturerStopped = true;
      cameraWrapper.dispose();
      cameraWrapper = null;
    }
    if (videoSource != null) {
      videoSource.dispose();
      videoSource = null;
    }
    if (surfaceTextureHelper != null) {
      surfaceTextureHelper.dispose();
      surfaceTextureHelper = null;
    }
    localSink = null;
    if (peerConnectionFactory != null) {
      peerConnectionFactory.dispose();
      peerConnectionFactory = null;
    }
    PeerConnectionFactory.stopInternalTracingCapture();
    PeerConnectionFactory.shutdownInternalTracer();
  }

  /**
   * Applied to remote SDP before it is set: the video codec is preferred only while the local
   * video track is enabled, and opus gets maxaveragebitrate only for a positive audioStartBitrate,
   * which the constructor sets to 0, so that step is skipped. The SDP type is kept.
   */
  private void applyPreferredSdp(String myPeerId, SessionDescription sdp) {
    if (peerConnections == null || hasError) {
      return;
    }

    String sdpDescription = sdp.description;
    if (isVideoTrackEnabled()) {
      sdpDescription = preferCodec(sdpDescription, getPreferredVideoCodec(peerConnectionParameters), false);
    }

    final int audioStartBitrate = peerConnectionParameters.audioStartBitrate;
    if (audioStartBitrate > 0) {
      sdpDescription = setBitrateInSdp(AUDIO_CODEC_OPUS, /* isVideoCodec= */ false , sdpDescription, audioStartBitrate);
    }

    SessionDescription updatedSdp = new SessionDescription(sdp.type, sdpDescription);
    peerConnections.setRemoteDescription(myPeerId, updatedSdp);
  }

  /**
   * Needs the factory and the constraints from configurePeerDefaults, and starts in the state held
   * by audioEnabled.
   */
  private AudioTrack createAudioTrack() {
    audioSource = peerConnectionFactory.createAudioSource(audioConstraints);
    localAudioTrack = peerConnectionFactory.createAudioTrack(AUDIO_TRACK_ID, audioSource);
    localAudioTrack.setEnabled(audioEnabled);
    return localAudioTrack;
  }

  /**
   * Uses only the first rtpmap line naming the codec. If an fmtp line for that payload type
   * already exists, "; param=value" is appended to it; otherwise a new fmtp line is inserted right
   * after the rtpmap line while rebuilding. E.g. "a=fmtp:111 minptime=10" with audio bitrate 32
   * becomes "a=fmtp:111 minptime=10; maxaveragebitrate=32000"; video payload 96 without fmtp at
   * 800 gets "a=fmtp:96 x-google-start-bitrate=800".
   */
  private static String setBitrateInSdp(
      String codecRtpMap, boolean isVideoCodec, String sdp, int bitrate) {
    final String[] lines = sdp.split("\r\n");
    int rtpmapLineIndex = -1;

    // a=rtpmap:<payload type> <encoding name>/<clock rate>
    // [/<encoding parameters>]
    Pattern codecPattern = Pattern
            .compile("^a=rtpmap:(\\d+) " + codecRtpMap + "(/\\d+)+[\r]?$");
    String payloadType = null;
    for (int i = 0; i < lines.length; ++i) {
      Matcher codecMatcher = codecPattern.matcher(lines[i]);
      if (codecMatcher.matches()) {
        payloadType = codecMatcher.group(1);
        rtpmapLineIndex = i;
        break; //immer nur den ersten treffer
      }
    }
    if (payloadType == null) {
      Log.w(TAG, "No rtpmap for " + codecRtpMap + " codec");
      return sdp;
    }

    // Check if a=fmtp already exist in SDP.
    // a=fmtp:<payload> <param>=<value>
    boolean fmtpLineExists = false;
    // The first parameter must have a numeric value for the line to match; an fmtp line whose
    // first value is not numeric counts as absent.
    Pattern fmtpPattern = Pattern.compile("^a=fmtp:" + payloadType + " \\w+=\\d+.*[\r]?$");
    for (int i = 0; i < lines.length; i++) {
      Matcher fmtpMatcher = fmtpPattern.matcher(lines[i]);
      if (fmtpMatcher.matches()) {
        fmtpLineExists = true;
        String bitrateParameter = isVideoCodec ? VIDEO_CODEC_PARAM_START_BITRATE : AUDIO_CODEC_PARAM_BITRATE;
        if (!isVideoCodec) { bitrate *= BPS_IN_KBPS; } //"maxaveragebitrate" in bit/s not in kbit/s
        // Append new bitrate parameter.
        lines[i] += "; " + bitrateParameter + "=" + bitrate;
        break;
      }
    }

    // Rebuild the sdp string
    StringBuilder builder = new StringBuilder();
    // Every rebuilt line, the last one included, ends with CRLF.
    for (int i = 0; i < lines.length; ++i) {
      builder.append(lines[i]).append("\r\n");
      if (!fmtpLineExists && (i == rtpmapLineIndex)) {
        String fmtpLine = "a=fmtp:" + payloadType + " " + ( isVideoCodec ? VIDEO_CODEC_PARAM_START_BITRATE + "=" + bitrate : AUDIO_CODEC_PARAM_BITRATE + "=" + bitrate * BPS_IN_KBPS );
        builder.append(fmtpLine).append("\r\n");
      }
    }
    return builder.toString();
  }

  /**
   * Sets 1280x720 at 30 fps, asks WebRTC's audio processing to turn off echo cancellation, gain
   * control, high-pass filtering and noise suppression, and builds the shared rtcConfig. That
   * config disables TCP candidates, bundles all media on one transport, requires RTCP
   * multiplexing, keeps gathering candidates, uses ECDSA certificates with DTLS-SRTP, and uses
   * Unified Plan SDP; it must be ready before addPeer.
   */
  private void configurePeerDefaults() {
    // Capture format.
    videoWidth = HD_VIDEO_WIDTH;
    videoHeight = HD_VIDEO_HEIGHT;
    videoFps = 30;

    // Create audio constraints.
    audioConstraints = new MediaConstraints();
    audioConstraints.mandatory.add(
        new MediaConstraints.KeyValuePair("googEchoCancellation", "false"));
    audioConstraints.mandatory.add(
            new MediaConstraints.KeyValuePair("googAutoGainControl", "false"));
    audioConstraints.mandatory.add(
            new MediaConstraints.KeyValuePair("googHighpassFilter", "false"));
    audioConstraints.mandatory.add(
            new MediaConstraints.KeyValuePair("googNoiseSuppression", "false"));

    rtcConfig = new PeerConnection.RTCConfiguration(iceServers);
    rtcConfig.tcpCandidatePolicy = PeerConnection.TcpCandidatePolicy.DISABLED;
    rtcConfig.bundlePolicy = PeerConnection.BundlePolicy.MAXBUNDLE;
    rtcConfig.rtcpMuxPolicy = PeerConnection.RtcpMuxPolicy.REQUIRE;
    rtcConfig.continualGatheringPolicy = PeerConnection.ContinualGatheringPolicy.GATHER_CONTINUALLY;
    // Use ECDSA encryption.
    rtcConfig.keyType = PeerConnection.KeyType.ECDSA;
    rtcConfig.enableDtlsSrtp = true;
    rtcConfig.sdpSemantics = PeerConnection.SdpSemantics.UNIFIED_PLAN;
  }

  /**
   * Clears hasError before building. With hardware acceleration the encoder and decoder factories
   * share the EGL context; the encoder's second argument enables the Intel VP8 encoder, and H264
   * High profile is enabled only when videoCodec is "H264 High", which the constructor's VP8
   * setting rules out.
   */
  private PeerConnectionFactory createPeerConnectionFactory() {
    hasError = false;

    AudioDeviceModule adm = createAudioDeviceModule();
    VideoEncoderFactory encoderFactory;
    VideoDecoderFactory decoderFactory;

    if (peerConnectionParameters.videoCodecHwAcceleration) {
      final boolean enableH264HighProfile =
              VIDEO_CODEC_H264_HIGH.equals(peerConnectionParameters.videoCodec);
      encoderFactory = new DefaultVideoEncoderFactory(
              eglBase.getEglBaseContext(), true, enableH264HighProfile);
      decoderFactory = new DefaultVideoDecoderFactory(eglBase.getEglBaseContext());
    } else {
      encoderFactory = new SoftwareVideoEncoderFactory();
      decoderFactory = new SoftwareVideoDecoderFactory();
    }
    PeerConnectionFactory tmp_peerConnectionFactory =
            PeerConnectionFactory.builder()
                    .setOptions(new PeerConnectionFactory.Options())
                    .setAudioDeviceModule(adm)
                    .setVideoEncoderFactory(encoderFactory)
                    .setVideoDecoderFactory(decoderFactory)
                    .createPeerConnectionFactory();
    // Releases this method's reference to the audio device module once the builder has taken it.
    adm.release();

    Logging.enableLogToDebugOutput(loggingSeverity);

    return tmp_peerConnectionFactory;
  }

  /**
   * Capture starts before the track exists, which is why videoCapturerStopped stays false
   * afterwards. The wrapper delivers frames to the source through its capturer observer, and the
   * preview sink is attached to the new track. Anything thrown here is reported by initialize as a
   * camera failure.
   */
  private VideoTrack createVideoTrack(CameraWrapper cWrapper) {
    surfaceTextureHelper = SurfaceTextureHelper.create("webrtc-video", eglBase.getEglBaseContext());
    videoSource = peerConnectionFactory.createVideoSource(cWrapper.isScreencast());

    cWrapper.initialize(surfaceTextureHelper, appContext, videoSource.getCapturerObserver());

    cWrapper.startCapture(videoWidth, videoHeight, videoFps);

    localVideoTrack = peerConnectionFactory.createVideoTrack(VIDEO_TRACK_ID, videoSource);
    localVideoTrack.setEnabled(videoEnabled);
    localVideoTrack.addSink(localSink);
    return localVideoTrack;
  }

  /**
   * The trailing space in the prefix keeps the match to the media type itself; returns the first
   * matching line, or -1 when there is none.
   */
  private static int findMediaLineIndex(boolean isAudio, String[] lines) {
    final String mediaDescription = isAudio ? "m=audio " : "m=video ";
    for (int i = 0; i < lines.length; ++i) {
      if (lines[i].startsWith(mediaDescription)) {
        return i;
      }
    }
    return -1;
  }

  /**
   * Resumes only while the local video track is enabled and no error has been recorded.
   */
  private void resumeCameraOnExecutor() {
    if (cameraWrapper != null && isVideoTrackEnabled() && !hasError) {
      cameraWrapper.resume();
    }
  }

  /**
   * With the constructor's values (FlexFEC off, resampling minimization on) the result is the
   * Intel VP8 trial followed by the audio resampling trial.
   */
  private static String buildFieldTrials(PeerConnectionParameters pParams) {
    StringBuilder field_trials_str_bld = new StringBuilder();
    if (pParams.videoFlexfecEnabled) {
      field_trials_str_bld.append(VIDEO_FLEXFEC_FIELDTRIAL);
    }
    field_trials_str_bld.append(VIDEO_VP8_INTEL_HW_ENCODER_FIELDTRIAL);
    if (pParams.minimizeAudioResampling) {
      field_trials_str_bld.append(AUDIO_MINIMIZE_RESAMPLING_FIELDTRIAL);
    }
    return field_trials_str_bld.toString();
  }

  /**
   * Only the first error reaches onCameraError; later ones are dropped until
   * createPeerConnectionFactory clears the flag.
   */
  private void reportError(final String errorMessage) {
    if (!hasError) {
      hasError = true;
      events.onCameraError(errorMessage);
    }
  }

  /**
   * One per peer: given to addPeer and passed again to setLocalDescription, so both creation and
   * setting report back here. Success callbacks hop onto the executor; failure callbacks report
   * directly on the thread WebRTC calls them from.
   */
  public class SDPObserver implements SdpObserver {

    private String peerId;
    public SDPObserver(String peerId){
      this.peerId=peerId;
    }

    @Override
    public void onCreateSuccess(final SessionDescription origSdp) {
      executor.execute(()->handleCreateSuccess(origSdp));
    }

    /**
     * A peer that already has a local description treats a second creation as an error. The codec
     * preference uses preferredVideoCodec, fixed in the constructor, and applies only while local
     * video is enabled.
     */
    private void handleCreateSuccess(final SessionDescription origSdp) {
      if (peerConnections == null || hasError) {
        return;
      }

      if (peerConnections.getLocalDescription(peerId) != null) {
        events.onPeerConnectionError("Multiple SDP create.", false, peerId);
        return;
      }
      String sdpDescription = origSdp.description;
      if (isVideoTrackEnabled()) {
        sdpDescription = preferCodec(sdpDescription, preferredVideoCodec, false);
      }
      final SessionDescription sdp = new SessionDescription(origSdp.type, sdpDescription);
      peerConnections.setLocalDescription(peerId, this, sdp);
    }

    @Override
    public void onSetSuccess() {
      executor.execute(()->handleSetSuccess());
    }

    /**
     * Runs after any description was set and works out which one from the role and the current
     * descriptions. For the initiator, a missing remote description means the local offer was just
     * set and is sent; otherwise the answer was set and candidates are drained. For the answerer,
     * nothing happens while only the remote offer is set; after the local answer is set, it is
     * sent and candidates are drained. A null role means the holder no longer knows the peer.
     */
    private void handleSetSuccess() {
      if (peerConnections == null || hasError) { return; }
      final PeerConnection connection = peerConnections.getPeerConnection(peerId);
      if (connection == null) { return; }

      Boolean isInitiator = peerConnections.isInitiator(peerId);
      if (isInitiator == null) { return; }

      if (isInitiator) {
        if (connection.getRemoteDescription() == null) {
          // We've just set our local SDP so time to send it.
          SessionDescription localSdp = peerConnections.getLocalDescription(peerId);
          if (localSdp == null) { return; }
          events.onSessionDescriptionReady(peerId, localSdp, true);
        } else {
          // We've just set remote description, so drain remote and send local ICE candidates.
          peerConnections.drainCandidates(peerId);
        }
      } else {
        if (connection.getLocalDescription() != null) {
          // We've just set our local SDP so time to send it, drain remote and send local ICE candidates.
          SessionDescription localSdp = peerConnections.getLocalDescription(peerId);
          if (localSdp == null) { return; }
          events.onSessionDescriptionReady(peerId, localSdp, false);
          peerConnections.drainCandidates(peerId);
        }
      }
    }

    /**
     * Failures carry no disconnect request and are reported on WebRTC's thread, not the executor.
     */
    @Override
    public void onCreateFailure(final String error) {
      events.onPeerConnectionError("Create SDP error: " + error, false, peerId);
    }

    @Override
    public void onSetFailure(final String error) {
      events.onPeerConnectionError("Set SDP error: " + error, false, peerId);
    }

  }

  /**
   * Each of the six record and playback error callbacks forwards its message as a
   * non-disconnecting error with a null peer id, since audio device errors belong to no single
   * peer. Hardware echo cancellation and noise suppression are turned off, matching the software
   * constraints.
   */
  AudioDeviceModule createAudioDeviceModule() {
    // Set audio record error callbacks.
    JavaAudioDeviceModule.AudioRecordErrorCallback audioRecordErrorCallback =
            new JavaAudioDeviceModule.AudioRecordErrorCallback() {
              @Override
              public void onWebRtcAudioRecordInitError(String errorMessage) {
                events.onPeerConnectionError(errorMessage, false, null);
              }

              @Override
              public void onWebRtcAudioRecordStartError(
                      JavaAudioDeviceModule.AudioRecordStartErrorCode errorCode, String errorMessage) {
                events.onPeerConnectionError(errorMessage, false, null);
              }

              @Override
              public void onWebRtcAudioRecordError(String errorMessage) {
                events.onPeerConnectionError(errorMessage, false, null);
              }
            };

    JavaAudioDeviceModule.AudioTrackErrorCallback audioTrackErrorCallback =
            new JavaAudioDeviceModule.AudioTrackErrorCallback() {
              @Override
              public void onWebRtcAudioTrackInitError(String errorMessage) {
                events.onPeerConnectionError(errorMessage, false, null);
              }

              @Override
              public void onWebRtcAudioTrackStartError(
                      JavaAudioDeviceModule.AudioTrackStartErrorCode errorCode, String errorMessage) {
                events.onPeerConnectionError(errorMessage, false, null);
              }

              @Override
              public void onWebRtcAudioTrackError(String errorMessage) {
                events.onPeerConnectionError(errorMessage, false, null);
              }
            };

    return JavaAudioDeviceModule.builder(appContext)
              .setUseHardwareAcousticEchoCanceler(false)
              .setUseHardwareNoiseSuppressor(false)
              .setAudioRecordErrorCallback(audioRecordErrorCallback)
              .setAudioTrackErrorCallback(audioTrackErrorCallback)
              .createAudioDeviceModule();
  }

  /**
   * Implementation detail: observe ICE & stream changes and react accordingly.
   */
  class PCObserver implements PeerConnection.Observer {
    private String peerId;

    public PCObserver(String peerId) {
      this.peerId = peerId;
    }

    /**
     * Candidate events hop onto the executor and are forwarded only while the holder still knows
     * this peer, so candidates arriving after removal are dropped.
     */
    @Override
    public void onIceCandidate(final IceCandidate candidate) {
      executor.execute(() -> handleIceCandidate(candidate));
    }

    @Override
    public void onIceCandidatesRemoved(final IceCandidate[] candidates) {
      executor.execute(() -> handleIceCandidatesRemoved(candidates));
    }

    @Override
    public void onAddStream(final MediaStream stream) { }

    @Override
    public void onRemoveStream(final MediaStream stream) { }

    @Override
    public void onIceConnectionChange(final PeerConnection.IceConnectionState newState) {
    }

    @Override
    public void onIceConnectionReceivingChange(boolean receiving) {
    }

    @Override
    public void onIceGatheringChange(PeerConnection.IceGatheringState newState) {
    }

    @Override
    public void onSignalingChange(PeerConnection.SignalingState newState) {
    }

    @Override
    public void onSelectedCandidatePairChanged(CandidatePairChangeEvent event) {
    }

    @Override
    public void onDataChannel(final DataChannel dc) {
    }

    @Override
    public void onRenegotiationNeeded() {
    }

    @Override
    public void onAddTrack(final RtpReceiver receiver, final MediaStream[] mediaStreams) {
    }

    private void handleIceCandidate(final IceCandidate candidate) {
      if (peerConnections != null && peerConnections.hasPeer(peerId)) {
        events.onIceCandidate(peerId, candidate);
      }
    }

    private void handleIceCandidatesRemoved(final IceCandidate[] candidates) {
      if (peerConnections != null && peerConnections.hasPeer(peerId)) {
        events.onIceCandidatesRemoved(peerId, candidates);
      }
    }

    /**
     * Runs on WebRTC's thread. DISCONNECTED and FAILED are reported without a disconnect request,
     * CLOSED with one; NEW, CONNECTING and CONNECTED send nothing.
     */
    @Override
    public void onConnectionChange(final PeerConnection.PeerConnectionState newState) {
      switch (newState) {
        case CONNECTED:
          break;
        case DISCONNECTED:
        case FAILED:
          events.onPeerConnectionError("DTLS connection: " + newState, false, peerId);
          break;
        case CLOSED:
          events.onPeerConnectionError("DTLS connection: " + newState, true, peerId);
          break;
        case NEW:
        case CONNECTING:
          break;
      }
    }

    @Override
    public void onTrack(RtpTransceiver transceiver) {
      PeerConnection.Observer.super.onTrack(transceiver);
    }

    @Override
    public void onStandardizedIceConnectionChange(PeerConnection.IceConnectionState newState) {
      PeerConnection.Observer.super.onStandardizedIceConnectionChange(newState);
    }

  }

  /**
   * Static, so every instance of this class in the process shares this one worker thread and all
   * their queued work runs in a single order.
   */
  private static final ExecutorService executor = Executors.newSingleThreadExecutor();

  /**
   * Parameters are fixed here: VP8, hardware acceleration, no FlexFEC, no audio start bitrate,
   * minimized resampling. If no camera wrapper can be made, the error is reported and initialize
   * is never queued, so peerConnections stays null and later calls do nothing or return null or
   * false. Otherwise it returns before setup has run.
   */
  public PeerConnectionClient(Context context, EglBase eglBase, ProxyVideoSink localRender,
                              ArrayList<PeerConnection.IceServer> initIceServers,
                              PeerConnectionEvents events, boolean initVideoEnabled, boolean initAudioEnabled) {
    peerConnectionParameters.videoCodec = VIDEO_CODEC_VP8;
    peerConnectionParameters.videoCodecHwAcceleration = true;
    peerConnectionParameters.videoFlexfecEnabled = false;
    peerConnectionParameters.audioStartBitrate = 0;
    peerConnectionParameters.minimizeAudioResampling = true;
    this.eglBase = eglBase;

    this.appContext = context;
    this.events = events;
    localSink=localRender;
    this.iceServers=initIceServers;
    this.videoEnabled=initVideoEnabled;
    this.audioEnabled=initAudioEnabled;
    // With the fixed parameters above this is "VP8".
    this.preferredVideoCodec=getPreferredVideoCodec(peerConnectionParameters);
    
    this.cameraWrapper = AppRTCUtils.createCameraWrapper(context);
    if(cameraWrapper == null) {
      reportError("Failed to open camera (1)");
      return;
    }

    final String field_trials = buildFieldTrials(peerConnectionParameters);

    executor.execute(() -> initialize(appContext, field_trials));
  }

  /**
   * Maps videoCodec to an SDP encoding name: "H264 High", "H264 Baseline" and "H264" give "H264",
   * "VP9" gives "VP9", and any other string gives "VP8". A null name throws NullPointerException
   * at the switch.
   */
  public static String getPreferredVideoCodec(PeerConnectionParameters pParams) {
    String preferredVideoCodecFromParams = pParams.videoCodec;
    switch(preferredVideoCodecFromParams) {
      case VIDEO_CODEC_H264_HIGH:
      case VIDEO_CODEC_H264_BASELINE:
      case VIDEO_CODEC_H264:
        return VIDEO_CODEC_H264;
      case VIDEO_CODEC_VP9:
        return VIDEO_CODEC_VP9;
      case VIDEO_CODEC_VP8:
      default:
        return VIDEO_CODEC_VP8;
    }
  }

  /**
   * False before initialize finishes or when the camera failed; otherwise it follows
   * setVideoEnabled, because both fields hold the same track.
   */
  private boolean isVideoTrackEnabled() {
    return capturedVideoTrack != null && capturedVideoTrack.enabled();
  }

  /**
   * An empty input gives ""; ["a","b"] with "," and delimiterAtEnd true gives "a,b,", which
   * preferCodec uses to keep the SDP ending in CRLF.
   */
  private static String join(Iterable<? extends CharSequence> elements, String delimiter,
                             boolean delimiterAtEnd) {
    Iterator<? extends CharSequence> it = elements.iterator();
    if (!it.hasNext()) {
      return "";
    }
    StringBuilder builder = new StringBuilder(it.next());
    while (it.hasNext()) {
      builder.append(delimiter).append(it.next());
    }
    if (delimiterAtEnd) {
      builder.append(delimiter);
    }
    return builder.toString();
  }

  private void addIceCandidateOnExecutor(final String peerId, final IceCandidate candidate) {
    if (peerConnections == null || hasError) {
      return;
    }

    peerConnections.addIceCandidate(peerId, candidate);
  }

  /**
   * Each public mutator only queues work and returns at once; the work runs after initialize and
   * in the order the calls were made.
   */
  public void removePeer(final String peer) {
    executor.execute(() -> removePeerOnExecutor(peer));
  }

  public void addIceCandidates(final String peerId, final IceCandidate[] candidates) {
    executor.execute(() -> addIceCandidatesOnExecutor(peerId, candidates));
  }

  public void setPeerAudioEnabled(final String otherParty, final boolean enable) {
    executor.execute(()->setPeerAudioEnabledOnExecutor(otherParty, enable));
  }

  public void setAudioEnabled(final boolean enable) {
    executor.execute(()->setAudioEnabledOnExecutor(enable));
  }

  public void addIceCandidate(final String peerId, final IceCandidate candidate) {
    executor.execute(() -> addIceCandidateOnExecutor(peerId, candidate));
  }

  public void setPeerMediaEnabled(final String otherParty, final boolean enableVideo, final boolean enableAudio) {
    executor.execute(()->setPeerMediaEnabledOnExecutor(otherParty, enableVideo, enableAudio));
  }

  /**
   * Calls queued after this one find peerConnections null and return early.
   */
  public void dispose() {
    executor.execute(() -> disposeOnExecutor());
  }

  public void handleRemoteDescription(final String peerId, final SessionDescription desc, final SdpType eventType) {
    executor.execute(() -> handleRemoteDescriptionOnExecutor(peerId, desc, eventType));
  }

  public void setPeerVideoEnabled(final String otherParty, final boolean enable) {
    executor.execute(()->setPeerVideoEnabledOnExecutor(otherParty, enable));
  }

  public void setVideoEnabled(final boolean enable) {
    executor.execute(()->setVideoEnabledOnExecutor(enable));
  }

  /**
   * A null remoteSdpIfAsked makes this side the offerer.
   */
  public void createPeerConnection(final String myPeerId, final SessionDescription remoteSdpIfAsked, rtc.PeerConnection otherUser, rtc.SessionDescription createOfferSignal) {
    executor.execute(() -> createPeerConnectionOnExecutor(myPeerId, remoteSdpIfAsked, otherUser, createOfferSignal));
  }

  /**
   * This first check reads fields the executor writes, so the executor method checks again before
   * starting.
   */
  public void startVideoCapture() {
    if (cameraWrapper != null && videoCapturerStopped) {
      executor.execute(() -> startVideoCaptureOnExecutor());
    }
  }

  public void stopVideoCapture() {
    if (cameraWrapper != null && !videoCapturerStopped) {
      executor.execute(() -> stopVideoCaptureOnExecutor());
    }
  }

  public void resumeCamera() {
    executor.execute(()->resumeCameraOnExecutor());
  }

  /**
   * Reads state directly on the caller's thread; null before initialize completes, after an error
   * or after dispose.
   */
  public VideoSink getRemoteSink(String myPeerId) {
    return (peerConnections == null || hasError) ? null : peerConnections.getRemoteSink(myPeerId);
  }

  public boolean hasPeerConnection(String myPeerId) {
    return peerConnections == null || hasError ? false : peerConnections.hasPeer(myPeerId);
  }

  /**
   * Also false for a peer the holder does not know, since a null role counts as not initiating.
   */
  public boolean isPeerInitiator(String myPeerId) {
    if (peerConnections == null || hasError) {
      return false;
    }
    Boolean isInitiator = peerConnections.isInitiator(myPeerId);
    return isInitiator != null && isInitiator;
  }

}
