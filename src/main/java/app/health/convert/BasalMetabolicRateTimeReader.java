/*
 * Reads a basal metabolic rate record's time, converting the platform Instant into a j$.time
 * Instant for callers.
 */
package app.health.convert;

import android.health.connect.datatypes.BasalMetabolicRateRecord;

import j$.time.Instant;
import j$.time.TimeConversions;

public final class BasalMetabolicRateTimeReader {
    public static Instant readTime(BasalMetabolicRateRecord record) {
        return TimeConversions.convert(record.getTime());
    }
}
