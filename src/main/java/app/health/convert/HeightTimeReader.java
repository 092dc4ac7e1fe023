/*
 * Reads a height record's time, converting the platform Instant into a j$.time Instant for
 * callers.
 */
package app.health.convert;

import android.health.connect.datatypes.HeightRecord;

import j$.time.Instant;
import j$.time.TimeConversions;

public final class HeightTimeReader {
    public static Instant readTime(HeightRecord record) {
        return TimeConversions.convert(record.getTime());
    }
}
