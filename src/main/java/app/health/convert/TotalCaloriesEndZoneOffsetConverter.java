/*
 * Reads a total-calories-burned record's end zone offset and returns it as a j$.time ZoneOffset.
 */
package app.health.convert;

import android.health.connect.datatypes.TotalCaloriesBurnedRecord;

import j$.time.TimeConversions;
import j$.time.ZoneOffset;

/** Converts from {@link TotalCaloriesBurnedRecord#getEndZoneOffset()} to {@link j$.time} types. */
public final class TotalCaloriesEndZoneOffsetConverter {

  public static ZoneOffset toEndZoneOffset(TotalCaloriesBurnedRecord totalCaloriesBurnedRecord) {
    // TimeConversions turns the record's java.time offset into the j$.time type.
    return TimeConversions.convert(totalCaloriesBurnedRecord.getEndZoneOffset());
  }
}
