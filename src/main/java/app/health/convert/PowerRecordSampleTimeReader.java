/*
 * Reads a power record sample's time, converting the platform Instant into a j$.time Instant for
 * callers.
 */
package app.health.convert;

import android.health.connect.datatypes.PowerRecord;

import j$.time.Instant;
import j$.time.TimeConversions;

public final class PowerRecordSampleTimeReader {
    public static Instant readTime(PowerRecord.PowerRecordSample sample) {
        return TimeConversions.convert(sample.getTime());
    }
}
