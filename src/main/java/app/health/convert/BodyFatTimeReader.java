/*
 * Reads a body fat record's time, converting the platform Instant into a j$.time Instant for
 * callers.
 */
package app.health.convert;

import android.health.connect.datatypes.BodyFatRecord;

import j$.time.Instant;
import j$.time.TimeConversions;

public final class BodyFatTimeReader {
    public static Instant readTime(BodyFatRecord record) {
        return TimeConversions.convert(record.getTime());
    }
}
