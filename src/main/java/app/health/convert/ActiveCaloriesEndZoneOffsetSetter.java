/*
 * Bridges a j$.time ZoneOffset to the java.time ZoneOffset that an active-calories-burned record
 * builder takes as its end zone offset.
 */
package app.health.convert;

import android.health.connect.datatypes.ActiveCaloriesBurnedRecord;

import j$.time.TimeConversions;
import j$.time.ZoneOffset;

/**
 * Converts from {@link j$.time} types to {@link ActiveCaloriesBurnedRecord.Builder#setEndZoneOffset}.
 */
public final class ActiveCaloriesEndZoneOffsetSetter {

  /**
   * Hands back the builder that the platform setter returns, so calls can be chained.
   */
  public static ActiveCaloriesBurnedRecord.Builder applyEndZoneOffset(
          ActiveCaloriesBurnedRecord.Builder builder, ZoneOffset endZoneOffset) {
    return builder.setEndZoneOffset(TimeConversions.convert(endZoneOffset));
  }
}
