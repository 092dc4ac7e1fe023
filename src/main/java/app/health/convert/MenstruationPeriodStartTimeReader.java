/*
 * Reads a menstruation period record's start time, converting the platform Instant into the
 * j$.time Instant that callers use.
 */
package app.health.convert;

import android.health.connect.datatypes.MenstruationPeriodRecord;

import j$.time.Instant;
import j$.time.TimeConversions;

public final class MenstruationPeriodStartTimeReader {
    public static Instant readStartTime(MenstruationPeriodRecord record) {
        return TimeConversions.convert(record.getStartTime());
    }
}
