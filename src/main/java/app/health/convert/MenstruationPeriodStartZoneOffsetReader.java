/*
 * Reads a menstruation period record's start zone offset, converting the platform ZoneOffset into
 * the j$.time ZoneOffset that callers use.
 */
package app.health.convert;

import android.health.connect.datatypes.MenstruationPeriodRecord;

import j$.time.TimeConversions;
import j$.time.ZoneOffset;

public final class MenstruationPeriodStartZoneOffsetReader {
    public static ZoneOffset readStartZoneOffset(MenstruationPeriodRecord record) {
        return TimeConversions.convert(record.getStartZoneOffset());
    }
}
