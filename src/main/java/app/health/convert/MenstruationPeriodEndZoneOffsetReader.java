/*
 * Reads a menstruation period record's end zone offset, converting the platform ZoneOffset into
 * the j$.time ZoneOffset that callers use.
 */
package app.health.convert;

import android.health.connect.datatypes.MenstruationPeriodRecord;

import j$.time.TimeConversions;
import j$.time.ZoneOffset;

public final class MenstruationPeriodEndZoneOffsetReader {
    public static ZoneOffset readEndZoneOffset(MenstruationPeriodRecord record) {
        return TimeConversions.convert(record.getEndZoneOffset());
    }
}
