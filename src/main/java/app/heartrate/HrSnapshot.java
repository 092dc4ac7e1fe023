/*
 * Read-only summary of heart rate samples, with count, average, range and time.
 */
package app.heartrate;

public interface HrSnapshot {
    boolean isEmpty();

    int getSampleCount();

    float getAverage();

    float getMinValue();

    float getMaxValue();

    int getBpm();

    Object getPayload();

    long getTimestamp();
}
