package app.heartrate;

public interface HrSource {
    /**
     * BaseHrSource passes this value to HrChannel.markActive when it opens a session and to
     * markInactive when it releases one.
     */
    int getType();

    /** Whether this source is currently active. */
    boolean isEnabled();

    void onHrUpdate(float bpm);

    void enable();

    void release();

    /** The user switched this source on (a source without a channel session is just enabled). */
    default void enableByUser() {
        enable();
    }
}
