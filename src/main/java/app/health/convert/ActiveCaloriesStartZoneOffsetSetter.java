/*
 * Sets the start zone offset of an active-calories-burned record builder from a j$.time ZoneOffset
 * by converting it to the platform java.time type first.
 */
package app.health.convert;

import android.health.connect.datatypes.ActiveCaloriesBurnedRecord;

import j$.time.TimeConversions;
import j$.time.ZoneOffset;

/**
 * Converts from {@link j$.time} types to {@link ActiveCaloriesBurnedRecord.Builder#setStartZoneOffset}.
 */
public final class ActiveCaloriesStartZoneOffsetSetter {

  /**
   * Returns the builder that the platform setter returns, so a caller can keep chaining.
   */
  public static ActiveCaloriesBurnedRecord.Builder applyStartZoneOffset(
          ActiveCaloriesBurnedRecord.Builder builder, ZoneOffset startZoneOffset) {
    return builder.setStartZoneOffset(TimeConversions.convert(startZoneOffset));
  }
}
