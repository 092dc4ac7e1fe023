/*
 * Reads a height record's zone offset, converting the platform ZoneOffset into a j$.time
 * ZoneOffset for callers.
 */
package app.health.convert;

import android.health.connect.datatypes.HeightRecord;

import j$.time.TimeConversions;
import j$.time.ZoneOffset;

public final class HeightZoneOffsetReader {
    public static ZoneOffset readZoneOffset(HeightRecord record) {
        return TimeConversions.convert(record.getZoneOffset());
    }
}
