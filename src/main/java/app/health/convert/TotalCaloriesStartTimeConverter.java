/*
 * Reads a total-calories-burned record's start time and returns it as a j$.time Instant.
 */
package app.health.convert;

import android.health.connect.datatypes.TotalCaloriesBurnedRecord;

import j$.time.Instant;
import j$.time.TimeConversions;

/** Converts from {@link TotalCaloriesBurnedRecord#getStartTime()} to {@link j$.time} types. */
public final class TotalCaloriesStartTimeConverter {

  public static Instant toStartTime(TotalCaloriesBurnedRecord totalCaloriesBurnedRecord) {
    // TimeConversions maps the record's java.time Instant to the j$.time type.
    return TimeConversions.convert(totalCaloriesBurnedRecord.getStartTime());
  }
}
