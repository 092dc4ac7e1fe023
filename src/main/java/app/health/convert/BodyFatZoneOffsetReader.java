/*
 * Reads a body fat record's zone offset, converting the platform ZoneOffset into a j$.time
 * ZoneOffset for callers.
 */
package app.health.convert;

import android.health.connect.datatypes.BodyFatRecord;

import j$.time.TimeConversions;
import j$.time.ZoneOffset;

public final class BodyFatZoneOffsetReader {
    public static ZoneOffset readZoneOffset(BodyFatRecord record) {
        return TimeConversions.convert(record.getZoneOffset());
    }
}
