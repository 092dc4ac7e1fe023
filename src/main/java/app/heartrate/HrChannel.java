package app.heartrate;

/**
 * Channel shared by heart rate sources that open their sessions explicitly.
 */
public interface HrChannel {

    void endSession(String tag);

    void startSession(String tag);

    /**
     * Returns whether the session opened. params may be null.
     */
    boolean tryOpen(String streamTag, LivestreamListener listener, String... params);

    boolean tryAttach(String streamTag, LivestreamListener listener);

    void markActive(int type);

    void markInactive(int type);

    void sendData(String tag, String hrTag, String hrSerialNo);

}
