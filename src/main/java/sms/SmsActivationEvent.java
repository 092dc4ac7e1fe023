package sms;

/**
 * Posted when the SMS activation page of a studio was opened.
 */
public class SmsActivationEvent {
    public final boolean started;

    public SmsActivationEvent(boolean started) {
        this.started = started;
    }
}
