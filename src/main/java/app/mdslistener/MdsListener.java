package app.mdslistener;

/**
 * Receives the values an MDS sensor reports; a listener overrides the ones it asked for.
 */
public abstract class MdsListener {

    public void onHeartRate(float hr) {
    }

    public void onBattery(int battery) {
    }
}
