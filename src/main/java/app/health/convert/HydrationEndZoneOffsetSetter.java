/*
 * Converts a j$.time ZoneOffset to java.time and sets it as the end zone offset of a hydration
 * record builder.
 */
package app.health.convert;

import android.health.connect.datatypes.HydrationRecord;

import j$.time.TimeConversions;
import j$.time.ZoneOffset;

/** Converts from {@link j$.time} types to {@link HydrationRecord.Builder#setEndZoneOffset}. */
public final class HydrationEndZoneOffsetSetter {

  /**
   * Returns the builder the platform setter returns, so calls can be chained.
   */
  public static HydrationRecord.Builder applyEndZoneOffset(
          HydrationRecord.Builder builder, ZoneOffset endZoneOffset) {
    return builder.setEndZoneOffset(TimeConversions.convert(endZoneOffset));
  }
}
