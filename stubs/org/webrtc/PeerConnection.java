// STAND-IN for WebRTC (org.webrtc; the real engine is native Android code that cannot load on the host JVM): see README.md "Stand-ins".
package org.webrtc;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

/**
 * One connection to a peer. It negotiates as the real engine does: offers list the added tracks' m-sections with their
 * codecs, answers accept the remote offer's m-sections with the codecs in common, descriptions move the signalling
 * state (a description that does not fit the state or does not parse fails), a set local description gathers a host
 * candidate on a loopback UDP socket, and remote candidates of the remote description's ICE user fragment are checked
 * with requests over UDP: the connection is CONNECTED when the peer answers, FAILED when it does not within
 * CHECK_TIMEOUT_MS. Observers are called on the factory's signalling thread. No media is carried.
 */
public class PeerConnection {

    public enum TcpCandidatePolicy { ENABLED, DISABLED }

    public enum BundlePolicy { BALANCED, MAXBUNDLE, MAXCOMPAT }

    public enum RtcpMuxPolicy { NEGOTIATE, REQUIRE }

    public enum ContinualGatheringPolicy { GATHER_ONCE, GATHER_CONTINUALLY }

    public enum KeyType { RSA, ECDSA }

    public enum SdpSemantics { PLAN_B, UNIFIED_PLAN }

    public enum IceConnectionState { NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED }

    public enum PeerConnectionState { NEW, CONNECTING, CONNECTED, DISCONNECTED, FAILED, CLOSED }

    public enum IceGatheringState { NEW, GATHERING, COMPLETE }

    public enum SignalingState { STABLE, HAVE_LOCAL_OFFER, HAVE_LOCAL_PRANSWER, HAVE_REMOTE_OFFER, HAVE_REMOTE_PRANSWER, CLOSED }

    /** A STUN or TURN server. */
    public static class IceServer {
        public final List<String> urls;
        public final String username;
        public final String password;

        private IceServer(List<String> urls, String username, String password) {
            this.urls = urls;
            this.username = username;
            this.password = password;
        }

        public static Builder builder(String uri) {
            return new Builder(Collections.singletonList(uri));
        }

        public static Builder builder(List<String> urls) {
            return new Builder(urls);
        }

        /** Builds an ICE server entry. */
        public static class Builder {
            private final List<String> urls;
            private String username = "";
            private String password = "";

            private Builder(List<String> urls) {
                if (urls == null || urls.isEmpty()) {
                    throw new IllegalArgumentException("urls == null || urls.isEmpty(): " + urls);
                }
                this.urls = urls;
            }

            public Builder setUsername(String username) {
                this.username = username;
                return this;
            }

            public Builder setPassword(String password) {
                this.password = password;
                return this;
            }

            public IceServer createIceServer() {
                return new IceServer(urls, username, password);
            }
        }
    }

    /** Settings of a connection. Relay servers are kept; this stand-in gathers host candidates only. */
    public static class RTCConfiguration {
        public List<IceServer> iceServers;
        public TcpCandidatePolicy tcpCandidatePolicy = TcpCandidatePolicy.ENABLED;
        public BundlePolicy bundlePolicy = BundlePolicy.BALANCED;
        public RtcpMuxPolicy rtcpMuxPolicy = RtcpMuxPolicy.REQUIRE;
        public ContinualGatheringPolicy continualGatheringPolicy = ContinualGatheringPolicy.GATHER_ONCE;
        public KeyType keyType = KeyType.ECDSA;
        public Boolean enableDtlsSrtp;
        public SdpSemantics sdpSemantics = SdpSemantics.UNIFIED_PLAN;

        public RTCConfiguration(List<IceServer> iceServers) {
            this.iceServers = iceServers;
        }
    }

    /** Negotiation, ICE and stream events of a connection. */
    public interface Observer {
        void onSignalingChange(SignalingState newState);

        void onIceConnectionChange(IceConnectionState newState);

        default void onStandardizedIceConnectionChange(IceConnectionState newState) {
        }

        default void onConnectionChange(PeerConnectionState newState) {
        }

        void onIceConnectionReceivingChange(boolean receiving);

        void onIceGatheringChange(IceGatheringState newState);

        void onIceCandidate(IceCandidate candidate);

        void onIceCandidatesRemoved(IceCandidate[] candidates);

        default void onSelectedCandidatePairChanged(CandidatePairChangeEvent event) {
        }

        void onAddStream(MediaStream stream);

        void onRemoveStream(MediaStream stream);

        void onDataChannel(DataChannel dataChannel);

        void onRenegotiationNeeded();

        default void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams) {
        }

        default void onTrack(RtpTransceiver transceiver) {
        }
    }

    static final long CHECK_TIMEOUT_MS = 5000;
    private static final long CHECK_INTERVAL_MS = 100;
    private static final SecureRandom RANDOM = new SecureRandom();
    /** Codecs this engine offers, with their payload types and clock rates, in order of preference. */
    private static final String[][] AUDIO_CODECS = {{"111", "opus/48000/2"}};
    private static final String[][] VIDEO_CODECS = {{"96", "VP8/90000"}, {"98", "VP9/90000"}, {"102", "H264/90000"}};

    private final Executor signalingThread;
    private final RTCConfiguration config;
    private final Observer observer;
    private final List<RtpTransceiver> transceivers = new CopyOnWriteArrayList<>();
    private final String iceUfrag = randomString(4);
    private final String icePwd = randomString(24);
    /**
     * The fingerprint is 32 random bytes, not the SHA-256 digest of a DTLS certificate as in the
     * real engine. No DTLS handshake ever takes place, so the value only fills the a=fingerprint
     * line.
     */
    private final String fingerprint = fingerprint();
    private final long sessionId = Math.abs(RANDOM.nextLong());
    private final List<SocketAddress> remoteAddresses = new CopyOnWriteArrayList<>();

    private volatile SessionDescription localDescription;
    private volatile SessionDescription remoteDescription;
    private volatile String remoteUfrag;
    private volatile SignalingState signalingState = SignalingState.STABLE;
    private volatile IceConnectionState iceConnectionState = IceConnectionState.NEW;
    private volatile PeerConnectionState connectionState = PeerConnectionState.NEW;
    private volatile DatagramSocket socket;

    PeerConnection(Executor signalingThread, RTCConfiguration config, Observer observer) {
        this.signalingThread = signalingThread;
        this.config = config;
        this.observer = observer;
    }

    public SessionDescription getLocalDescription() {
        return localDescription;
    }

    public SessionDescription getRemoteDescription() {
        return remoteDescription;
    }

    public PeerConnectionState connectionState() {
        return connectionState;
    }

    /** Sends the track in a new m-section; its receiver holds the remote track of the same kind. */
    public RtpSender addTrack(MediaStreamTrack track, List<String> streamIds) {
        if (signalingState == SignalingState.CLOSED) {
            throw new IllegalStateException("PeerConnection is closed.");
        }
        String kind = track.kind();
        String remoteId = kind + "-remote-" + transceivers.size();
        MediaStreamTrack remote = MediaStreamTrack.VIDEO_TRACK_KIND.equals(kind) ? new VideoTrack(remoteId) : new AudioTrack(remoteId);
        RtpTransceiver transceiver = new RtpTransceiver(kind, new RtpSender(track), new RtpReceiver(remote));
        transceivers.add(transceiver);
        return transceiver.getSender();
    }

    public List<RtpTransceiver> getTransceivers() {
        return new ArrayList<>(transceivers);
    }

    /**
     * The constraints argument is ignored here, and in createAnswer too. The real engine applies
     * the constraints it is given to the offer or answer it builds.
     */
    public void createOffer(SdpObserver sdpObserver, MediaConstraints constraints) {
        signalingThread.execute(() -> {
            if (signalingState == SignalingState.CLOSED) {
                sdpObserver.onCreateFailure("CreateOffer called when PeerConnection is closed.");
                return;
            }
            List<String> sections = new ArrayList<>();
            for (RtpTransceiver t : transceivers) {
                sections.add(mediaSection(t.kind, sections.size() + "", codecs(t.kind), "sendrecv", "actpass"));
            }
            sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER, sdp(sections)));
        });
    }

    public void createAnswer(SdpObserver sdpObserver, MediaConstraints constraints) {
        signalingThread.execute(() -> {
            if (signalingState != SignalingState.HAVE_REMOTE_OFFER) {
                sdpObserver.onCreateFailure("PeerConnection cannot create an answer in a state other than "
                        + "have-remote-offer or have-local-pranswer.");
                return;
            }
            List<String> sections = new ArrayList<>();
            for (String[] remote : sections(remoteDescription.description)) {
                String kind = remote[0].substring(2, remote[0].indexOf(' '));
                List<String[]> common = new ArrayList<>();
                for (String[] codec : codecs(kind)) {
                    String payload = payloadOf(remote, codec[1]);
                    if (payload != null) common.add(new String[]{payload, codec[1]});
                }
                String direction = common.isEmpty() ? "inactive" : hasSender(kind) ? "sendrecv" : "recvonly";
                sections.add(mediaSection(kind, attribute(remote, "a=mid:"), common, direction, "active"));
            }
            sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.ANSWER, sdp(sections)));
        });
    }

    public void setLocalDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        signalingThread.execute(() -> {
            String error = apply(sdp, true);
            if (error != null) {
                sdpObserver.onSetFailure("Failed to set local " + sdp.type.canonicalForm() + " sdp: " + error);
                return;
            }
            localDescription = sdp;
            sdpObserver.onSetSuccess();
            if (socket == null) gather();
            startChecks();
        });
    }

    public void setRemoteDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        signalingThread.execute(() -> {
            String error = apply(sdp, false);
            if (error != null) {
                sdpObserver.onSetFailure("Failed to set remote " + sdp.type.canonicalForm() + " sdp: " + error);
                return;
            }
            remoteDescription = sdp;
            remoteUfrag = attribute(sdp.description.split("\r\n"), "a=ice-ufrag:");
            sdpObserver.onSetSuccess();
            startChecks();
        });
    }

    /**
     * Takes a remote host candidate: false without a remote description, for a candidate that does not parse, or for
     * one of another ICE user fragment than the remote description's.
     */
    public boolean addIceCandidate(IceCandidate candidate) {
        if (remoteDescription == null || signalingState == SignalingState.CLOSED) {
            return false;
        }
        String[] f = candidate.sdp.split(" ");
        int ufrag = Arrays.asList(f).indexOf("ufrag");
        if (f.length < 8 || !"udp".equalsIgnoreCase(f[2]) || (ufrag > 0 && ufrag + 1 < f.length && !f[ufrag + 1].equals(remoteUfrag))) {
            return false;
        }
        try {
            remoteAddresses.add(new InetSocketAddress(InetAddress.getByName(f[4]), Integer.parseInt(f[5])));
        } catch (IOException | NumberFormatException e) {
            return false;
        }
        signalingThread.execute(this::startChecks);
        return true;
    }

    /** Ends the connection at once; as in the real engine, no observer is called for it. */
    public void close() {
        signalingState = SignalingState.CLOSED;
        iceConnectionState = IceConnectionState.CLOSED;
        connectionState = PeerConnectionState.CLOSED;
        DatagramSocket s = socket;
        if (s != null) s.close();
    }

    public void dispose() {
        close();
        transceivers.clear();
    }

    // Negotiation.

    /** Moves the signalling state for the description, or answers why it can't. */
    private String apply(SessionDescription sdp, boolean local) {
        SignalingState state = signalingState;
        // Only the first line and the presence of an m= line are checked. The real engine parses
        // the whole description, so malformed SDP that passes this check would be rejected there.
        if (sdp == null || sdp.description == null || !sdp.description.startsWith("v=0") || !sdp.description.contains("\r\nm=")) {
            return "SessionDescription is invalid: failed to parse.";
        }
        SignalingState next = null;
        if (sdp.type == SessionDescription.Type.OFFER) {
            if (state == SignalingState.STABLE || state == (local ? SignalingState.HAVE_LOCAL_OFFER : SignalingState.HAVE_REMOTE_OFFER)) {
                next = local ? SignalingState.HAVE_LOCAL_OFFER : SignalingState.HAVE_REMOTE_OFFER;
            }
        } else if (sdp.type == SessionDescription.Type.ANSWER) {
            if (state == (local ? SignalingState.HAVE_REMOTE_OFFER : SignalingState.HAVE_LOCAL_OFFER)) {
                next = SignalingState.STABLE;
            }
        }
        if (next == null) {
            return "Called in wrong state: " + state.name().toLowerCase(Locale.US).replace('_', '-');
        }
        if (next != state) {
            signalingState = next;
            observer.onSignalingChange(next);
        }
        return null;
    }

    private boolean hasSender(String kind) {
        for (RtpTransceiver t : transceivers) {
            if (t.kind.equals(kind) && t.getSender().track() != null) return true;
        }
        return false;
    }

    private static List<String[]> codecs(String kind) {
        return Arrays.asList(MediaStreamTrack.VIDEO_TRACK_KIND.equals(kind) ? VIDEO_CODECS : AUDIO_CODECS);
    }

    private String sdp(List<String> sections) {
        StringBuilder b = new StringBuilder("v=0\r\no=- ").append(sessionId).append(" 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n");
        b.append("a=group:BUNDLE");
        for (int i = 0; i < sections.size(); i++) b.append(' ').append(i);
        b.append("\r\n");
        for (String s : sections) b.append(s);
        return b.toString();
    }

    private String mediaSection(String kind, String mid, List<String[]> codecs, String direction, String setup) {
        StringBuilder b = new StringBuilder("m=").append(kind).append(codecs.isEmpty() ? " 0" : " 9").append(" UDP/TLS/RTP/SAVPF");
        for (String[] c : codecs) b.append(' ').append(c[0]);
        b.append("\r\nc=IN IP4 0.0.0.0\r\na=ice-ufrag:").append(iceUfrag).append("\r\na=ice-pwd:").append(icePwd)
                .append("\r\na=fingerprint:sha-256 ").append(fingerprint).append("\r\na=setup:").append(setup)
                .append("\r\na=mid:").append(mid).append("\r\na=").append(direction).append("\r\na=rtcp-mux\r\n");
        for (String[] c : codecs) b.append("a=rtpmap:").append(c[0]).append(' ').append(c[1]).append("\r\n");
        return b.toString();
    }

    /** The m-sections of an SDP, each as its lines. */
    private static List<String[]> sections(String sdp) {
        List<String[]> sections = new ArrayList<>();
        List<String> current = null;
        for (String line : sdp.split("\r\n")) {
            if (line.startsWith("m=")) {
                if (current != null) sections.add(current.toArray(new String[0]));
                current = new ArrayList<>();
            }
            if (current != null) current.add(line);
        }
        if (current != null) sections.add(current.toArray(new String[0]));
        return sections;
    }

    private static String attribute(String[] lines, String prefix) {
        for (String line : lines) {
            if (line.startsWith(prefix)) return line.substring(prefix.length());
        }
        return null;
    }

    /** The remote payload type mapped to the codec (name and clock rate), if the m-section lists it. */
    private static String payloadOf(String[] section, String codec) {
        List<String> listed = Arrays.asList(section[0].split(" "));
        for (String line : section) {
            if (line.startsWith("a=rtpmap:")) {
                String[] map = line.substring(9).split(" ", 2);
                if (map.length == 2 && listed.indexOf(map[0]) >= 3 && map[1].equalsIgnoreCase(codec)) return map[0];
            }
        }
        return null;
    }

    // ICE.

    /** Opens the host candidate's socket and reports it for the first m-section (bundled). */
    private void gather() {
        try {
            // A single loopback host candidate is gathered, whatever the configured ICE servers.
            // The real engine gathers on the device's network interfaces, and from STUN and TURN
            // servers as well.
            socket = new DatagramSocket(0, InetAddress.getLoopbackAddress());
        } catch (IOException e) {
            Logging.e("PeerConnection", "No host candidate", e);
            return;
        }
        setGathering(IceGatheringState.GATHERING);
        String[] first = sections(localDescription.description).get(0);
        observer.onIceCandidate(new IceCandidate(attribute(first, "a=mid:"), 0, "candidate:1 1 udp 2122260223 "
                + socket.getLocalAddress().getHostAddress() + " " + socket.getLocalPort()
                + " typ host generation 0 ufrag " + iceUfrag + " network-id 1"));
        if (config.continualGatheringPolicy != ContinualGatheringPolicy.GATHER_CONTINUALLY) {
            setGathering(IceGatheringState.COMPLETE);
        }
        DatagramSocket s = socket;
        Thread network = new Thread(() -> network(s), "network_thread");
        network.setDaemon(true);
        network.start();
    }

    /** Checking starts once both descriptions are set and a remote candidate is known. */
    private void startChecks() {
        if (iceConnectionState == IceConnectionState.NEW && socket != null && localDescription != null
                && remoteDescription != null && !remoteAddresses.isEmpty()) {
            setIce(IceConnectionState.CHECKING, PeerConnectionState.CONNECTING);
        }
    }

    /** Answers the peer's checks and sends our own while checking; on the connection's network thread. */
    private void network(DatagramSocket s) {
        byte[] buffer = new byte[256];
        long deadline = 0;
        while (!s.isClosed()) {
            try {
                if (iceConnectionState == IceConnectionState.CHECKING) {
                    long now = System.currentTimeMillis();
                    if (deadline == 0) deadline = now + CHECK_TIMEOUT_MS;
                    if (now > deadline) {
                        signalingThread.execute(() -> {
                            if (iceConnectionState == IceConnectionState.CHECKING) setIce(IceConnectionState.FAILED, PeerConnectionState.FAILED);
                        });
                    } else {
                        byte[] check = ("BINDING " + remoteUfrag + ":" + iceUfrag).getBytes(StandardCharsets.UTF_8);
                        for (SocketAddress to : remoteAddresses) s.send(new DatagramPacket(check, check.length, to));
                    }
                }
                s.setSoTimeout((int) CHECK_INTERVAL_MS);
                DatagramPacket p = new DatagramPacket(buffer, buffer.length);
                s.receive(p);
                String[] message = new String(p.getData(), 0, p.getLength(), StandardCharsets.UTF_8).split(" ", 2);
                String[] users = message.length == 2 ? message[1].split(":", 2) : new String[0];
                if (users.length != 2) continue;
                if ("BINDING".equals(message[0]) && iceUfrag.equals(users[0])) {
                    byte[] reply = ("SUCCESS " + message[1]).getBytes(StandardCharsets.UTF_8);
                    s.send(new DatagramPacket(reply, reply.length, p.getSocketAddress()));
                } else if ("SUCCESS".equals(message[0]) && iceUfrag.equals(users[1]) && users[0].equals(remoteUfrag)) {
                    signalingThread.execute(() -> {
                        if (iceConnectionState == IceConnectionState.CHECKING) setIce(IceConnectionState.CONNECTED, PeerConnectionState.CONNECTED);
                    });
                }
            } catch (SocketTimeoutException e) {
                // next round of checks
            } catch (IOException | RuntimeException e) {
                return; // closed, or the signalling thread was stopped
            }
        }
    }

    private void setGathering(IceGatheringState state) {
        observer.onIceGatheringChange(state);
    }

    private void setIce(IceConnectionState ice, PeerConnectionState connection) {
        iceConnectionState = ice;
        observer.onIceConnectionChange(ice);
        observer.onStandardizedIceConnectionChange(ice);
        connectionState = connection;
        observer.onConnectionChange(connection);
    }

    private static String randomString(int length) {
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < length; i++) b.append(chars.charAt(RANDOM.nextInt(chars.length())));
        return b.toString();
    }

    private static String fingerprint() {
        byte[] digest = new byte[32];
        RANDOM.nextBytes(digest);
        StringBuilder b = new StringBuilder();
        for (byte d : digest) b.append(b.length() == 0 ? "" : ":").append(String.format(Locale.US, "%02X", d));
        return b.toString();
    }
}
