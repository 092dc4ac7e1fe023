/*
 * Reads a bone mass record's zone offset, converting the platform ZoneOffset into a j$.time
 * ZoneOffset for callers.
 */
package app.health.convert;

import android.health.connect.datatypes.BoneMassRecord;

import j$.time.TimeConversions;
import j$.time.ZoneOffset;

public final class BoneMassZoneOffsetReader {
    public static ZoneOffset readZoneOffset(BoneMassRecord record) {
        return TimeConversions.convert(record.getZoneOffset());
    }
}
