/*
 * Reads a menstruation period record's end time, converting the platform Instant into the j$.time
 * Instant that callers use.
 */
package app.health.convert;

import android.health.connect.datatypes.MenstruationPeriodRecord;

import j$.time.Instant;
import j$.time.TimeConversions;

public final class MenstruationPeriodEndTimeReader {
    public static Instant readEndTime(MenstruationPeriodRecord record) {
        return TimeConversions.convert(record.getEndTime());
    }
}
