/*
 * Converts a j$.time ZoneOffset to java.time and sets it as the start zone offset of a speed
 * record builder.
 */
package app.health.convert;

import android.health.connect.datatypes.SpeedRecord;

import j$.time.TimeConversions;
import j$.time.ZoneOffset;

/** Converts from {@link j$.time} types to {@link SpeedRecord.Builder#setStartZoneOffset}. */
public final class SpeedStartZoneOffsetSetter {

  /**
   * Returns the builder from the platform setter so calls can be chained.
   */
  public static SpeedRecord.Builder applyStartZoneOffset(
          SpeedRecord.Builder builder, ZoneOffset startZoneOffset) {
    return builder.setStartZoneOffset(TimeConversions.convert(startZoneOffset));
  }
}
