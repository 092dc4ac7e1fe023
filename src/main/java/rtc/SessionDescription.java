package rtc;

/** An SDP offer or answer sent over the call's presence channel, addressed by member id. */
public class SessionDescription {
    public String from;
    public String to;
    public SdpType type;
    public String sdp;
    public Boolean video;
    public Boolean audio;

    public SessionDescription(String from, SdpType type, String sdp, Boolean video, Boolean audio) {
        this.from = from;
        this.type = type;
        this.sdp = sdp;
        this.video = video;
        this.audio = audio;
    }

    public SessionDescription setTo(String to) {
        this.to = to;
        return this;
    }
}
