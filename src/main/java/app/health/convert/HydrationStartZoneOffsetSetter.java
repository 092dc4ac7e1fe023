/*
 * Converts a j$.time ZoneOffset to java.time and sets it as the start zone offset of a hydration
 * record builder.
 */
package app.health.convert;

import android.health.connect.datatypes.HydrationRecord;

import j$.time.TimeConversions;
import j$.time.ZoneOffset;

/** Converts from {@link j$.time} types to {@link HydrationRecord.Builder#setStartZoneOffset}. */
public final class HydrationStartZoneOffsetSetter {

  /**
   * Returns the builder from the platform setter, which allows chained calls.
   */
  public static HydrationRecord.Builder applyStartZoneOffset(
          HydrationRecord.Builder builder, ZoneOffset startZoneOffset) {
    return builder.setStartZoneOffset(TimeConversions.convert(startZoneOffset));
  }
}
