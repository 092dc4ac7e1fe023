/*
 * Returns the blood glucose record's time, converted from the platform java.time Instant into a
 * j$.time Instant.
 */
package app.health.convert;

import android.health.connect.datatypes.BloodGlucoseRecord;

import j$.time.Instant;
import j$.time.TimeConversions;

// Bridge for BloodGlucoseRecord.getTime.
public final class BloodGlucoseTimeConverter {
    public static Instant getBloodGlucoseTime(BloodGlucoseRecord record) {
        return TimeConversions.convert(record.getTime());
    }
}
