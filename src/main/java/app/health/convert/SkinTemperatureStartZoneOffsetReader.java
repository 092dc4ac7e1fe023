/*
 * Reads a skin temperature record's start zone offset, converting the platform ZoneOffset into the
 * j$.time ZoneOffset that callers use.
 */
package app.health.convert;

import android.health.connect.datatypes.SkinTemperatureRecord;

import j$.time.TimeConversions;
import j$.time.ZoneOffset;

public final class SkinTemperatureStartZoneOffsetReader {
    public static ZoneOffset readStartZoneOffset(SkinTemperatureRecord record) {
        return TimeConversions.convert(record.getStartZoneOffset());
    }
}
