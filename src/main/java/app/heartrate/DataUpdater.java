package app.heartrate;

/**
 * Receives the live training data of the BLE service (FitnessServiceManager.subscribe).
 */
public interface DataUpdater {

    /**
     * Values accumulated since the training started.
     *
     * @param duration  milliseconds since the start
     * @param count     heart rate samples
     * @param value     average heart rate
     * @param lastValue latest heart rate
     */
    default void onDataUpdated(long duration, float speed, int count, float value, float distance, float pace, int steps, float lastValue) {
    }

    /**
     * One reading of a connected fitness machine.
     *
     * @param value        power in watt
     * @param rotationRate resistance level
     */
    default void onMeasurement(long timestamp, float value, int heartRate, float cadence, float speed, float distance, int calories, float rotationRate) {
    }

    /** The fitness machine or sensor connection was lost. */
    default void onBeaconsDisconnected() {
    }
}
