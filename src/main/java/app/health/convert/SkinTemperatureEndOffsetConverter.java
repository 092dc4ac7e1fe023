/*
 * Returns the skin temperature record's end zone offset, converted from the platform java.time
 * value into a j$.time ZoneOffset.
 */
package app.health.convert;

import android.health.connect.datatypes.SkinTemperatureRecord;

import j$.time.TimeConversions;
import j$.time.ZoneOffset;

public final class SkinTemperatureEndOffsetConverter {
    public static ZoneOffset getSkinTemperatureEndZoneOffset(SkinTemperatureRecord skinTemperatureRecord) {
        return TimeConversions.convert(skinTemperatureRecord.getEndZoneOffset());
    }
}
