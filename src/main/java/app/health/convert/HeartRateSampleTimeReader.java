/*
 * Reads a heart rate sample's time, converting the platform Instant into a j$.time Instant for
 * callers.
 */
package app.health.convert;

import android.health.connect.datatypes.HeartRateRecord;

import j$.time.Instant;
import j$.time.TimeConversions;

public final class HeartRateSampleTimeReader {
    public static Instant readTime(HeartRateRecord.HeartRateSample sample) {
        return TimeConversions.convert(sample.getTime());
    }
}
