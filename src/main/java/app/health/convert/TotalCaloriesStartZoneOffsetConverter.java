/*
 * Reads a total-calories-burned record's start zone offset and returns it as a j$.time ZoneOffset.
 */
package app.health.convert;

import android.health.connect.datatypes.TotalCaloriesBurnedRecord;

import j$.time.TimeConversions;
import j$.time.ZoneOffset;

/** Converts from {@link TotalCaloriesBurnedRecord#getStartZoneOffset()} to {@link j$.time} types. */
public final class TotalCaloriesStartZoneOffsetConverter {

  public static ZoneOffset toStartZoneOffset(TotalCaloriesBurnedRecord totalCaloriesBurnedRecord) {
    // TimeConversions turns the record's java.time offset into its j$.time counterpart.
    return TimeConversions.convert(totalCaloriesBurnedRecord.getStartZoneOffset());
  }
}
