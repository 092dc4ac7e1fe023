/*
 * Reads a body temperature record's time, converting the platform Instant into a j$.time Instant
 * for callers.
 */
package app.health.convert;

import android.health.connect.datatypes.BodyTemperatureRecord;

import j$.time.Instant;
import j$.time.TimeConversions;

public final class BodyTemperatureTimeReader {
    public static Instant readTime(BodyTemperatureRecord record) {
        return TimeConversions.convert(record.getTime());
    }
}
