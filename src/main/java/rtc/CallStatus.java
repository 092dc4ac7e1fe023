package rtc;

/** Camera/microphone state of a call member. */
public class CallStatus {
    public String from;
    public Boolean video;
    public Boolean audio;

    public CallStatus(String from, Boolean video, Boolean audio) {
        this.from = from;
        this.video = video;
        this.audio = audio;
    }
}
