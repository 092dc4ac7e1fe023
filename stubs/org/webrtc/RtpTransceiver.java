// STAND-IN for WebRTC (org.webrtc; the real engine is native Android code that cannot load on the host JVM): see README.md "Stand-ins".
package org.webrtc;

/** One m-section of a connection: a sender and the receiver of the remote track of the same kind. */
public class RtpTransceiver {
    final String kind;
    private final RtpSender sender;
    private final RtpReceiver receiver;

    RtpTransceiver(String kind, RtpSender sender, RtpReceiver receiver) {
        this.kind = kind;
        this.sender = sender;
        this.receiver = receiver;
    }

    public RtpSender getSender() {
        return sender;
    }

    public RtpReceiver getReceiver() {
        return receiver;
    }
}
