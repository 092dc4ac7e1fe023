package rtc;

/** Kind of a signalled session description. */
public enum SdpType {
    offer, answer
}
