package app.heartrate;

public interface HrSource {
    /**
     * BaseHrSource passes this value to HrChannel.markInactive when it opens a session and to
     * markActive when it releases one.
     */
    int getType();

    /** Whether this source is currently active. */
    boolean isEnabled();

    void onHrUpdate(float bpm);

    void enable();

    void release();
}
