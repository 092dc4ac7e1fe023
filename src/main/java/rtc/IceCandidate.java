package rtc;

/** An ICE candidate sent over the call's presence channel, addressed by member id. */
public class IceCandidate {
    public String from;
    public String to;
    public String sdpMid;
    public int sdpMLineIndex;
    public String sdp;

    public IceCandidate(String sdpMid, int sdpMLineIndex, String sdp) {
        this.sdpMid = sdpMid;
        this.sdpMLineIndex = sdpMLineIndex;
        this.sdp = sdp;
    }

    public IceCandidate setTo(String to) {
        this.to = to;
        return this;
    }
}
