/*
 * Reads a nutrition record's end zone offset, converting the platform ZoneOffset into the j$.time
 * ZoneOffset that callers use.
 */
package app.health.convert;

import android.health.connect.datatypes.NutritionRecord;

import j$.time.TimeConversions;
import j$.time.ZoneOffset;

public final class NutritionEndZoneOffsetReader {
    public static ZoneOffset readEndZoneOffset(NutritionRecord record) {
        return TimeConversions.convert(record.getEndZoneOffset());
    }
}
