/*
 * Reads a nutrition record's start zone offset and returns it as a j$.time ZoneOffset.
 */
package app.health.convert;

import android.health.connect.datatypes.NutritionRecord;

import j$.time.TimeConversions;
import j$.time.ZoneOffset;

/** Converts from {@link NutritionRecord#getStartZoneOffset()} to {@link j$.time} types. */
public final class NutritionStartZoneOffsetConverter {

  public static ZoneOffset toStartZoneOffset(NutritionRecord nutritionRecord) {
    // TimeConversions maps the record's java.time offset to the j$.time type.
    return TimeConversions.convert(nutritionRecord.getStartZoneOffset());
  }
}
