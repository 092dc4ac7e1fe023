/*
 * Converts a j$.time ZoneOffset to java.time and sets it as a steps record builder's end zone
 * offset.
 */
package app.health.convert;

import android.health.connect.datatypes.StepsRecord;

import j$.time.TimeConversions;
import j$.time.ZoneOffset;

/** Converts from {@link j$.time} types to {@link StepsRecord.Builder#setEndZoneOffset}. */
public final class StepsEndZoneOffsetSetter {

  /**
   * Returns the builder from the platform setter, allowing chained calls.
   */
  public static StepsRecord.Builder applyEndZoneOffset(
      StepsRecord.Builder builder, ZoneOffset endZoneOffset) {
    return builder.setEndZoneOffset(TimeConversions.convert(endZoneOffset));
  }
}
