/*
 * Reads a total-calories-burned record's end time and returns it as a j$.time Instant.
 */
package app.health.convert;

import android.health.connect.datatypes.TotalCaloriesBurnedRecord;

import j$.time.Instant;
import j$.time.TimeConversions;

/** Converts from {@link TotalCaloriesBurnedRecord#getEndTime()} to {@link j$.time} types. */
public final class TotalCaloriesEndTimeConverter {

  public static Instant toEndTime(TotalCaloriesBurnedRecord totalCaloriesBurnedRecord) {
    // TimeConversions maps the java.time Instant to its j$.time counterpart.
    return TimeConversions.convert(totalCaloriesBurnedRecord.getEndTime());
  }
}
