/*
 * Reads a basal metabolic rate record's zone offset, converting the platform ZoneOffset into a
 * j$.time ZoneOffset for callers.
 */
package app.health.convert;

import android.health.connect.datatypes.BasalMetabolicRateRecord;

import j$.time.TimeConversions;
import j$.time.ZoneOffset;

public final class BasalMetabolicRateZoneOffsetReader {
    public static ZoneOffset readZoneOffset(BasalMetabolicRateRecord record) {
        return TimeConversions.convert(record.getZoneOffset());
    }
}
