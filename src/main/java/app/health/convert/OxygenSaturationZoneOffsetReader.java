/*
 * Reads an oxygen saturation record's zone offset, converting the platform ZoneOffset into the
 * j$.time ZoneOffset that callers use.
 */
package app.health.convert;

import android.health.connect.datatypes.OxygenSaturationRecord;

import j$.time.TimeConversions;
import j$.time.ZoneOffset;

public final class OxygenSaturationZoneOffsetReader {
    public static ZoneOffset readZoneOffset(OxygenSaturationRecord record) {
        return TimeConversions.convert(record.getZoneOffset());
    }
}
