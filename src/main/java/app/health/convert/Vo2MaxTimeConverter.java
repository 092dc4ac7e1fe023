/*
 * Returns the VO2 max record's time, converted from the platform java.time Instant into a j$.time
 * Instant.
 */
package app.health.convert;

import android.health.connect.datatypes.Vo2MaxRecord;

import j$.time.Instant;
import j$.time.TimeConversions;

// Bridge for Vo2MaxRecord.getTime.
public final class Vo2MaxTimeConverter {
    public static Instant getVo2MaxTime(Vo2MaxRecord record) {
        return TimeConversions.convert(record.getTime());
    }
}
