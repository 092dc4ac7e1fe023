/*
 * Reads a body temperature record's zone offset, converting the platform ZoneOffset into the
 * j$.time ZoneOffset that callers work with.
 */
package app.health.convert;

import android.health.connect.datatypes.BodyTemperatureRecord;

import j$.time.TimeConversions;
import j$.time.ZoneOffset;

public final class BodyTemperatureZoneOffsetReader {
    public static ZoneOffset readZoneOffset(BodyTemperatureRecord record) {
        return TimeConversions.convert(record.getZoneOffset());
    }
}
