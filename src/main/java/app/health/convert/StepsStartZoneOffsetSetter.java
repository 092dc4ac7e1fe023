/*
 * Converts a j$.time ZoneOffset to java.time and sets it as a steps record builder's start zone
 * offset.
 */
package app.health.convert;

import android.health.connect.datatypes.StepsRecord;

import j$.time.TimeConversions;
import j$.time.ZoneOffset;

/** Converts from {@link j$.time} types to {@link StepsRecord.Builder#setStartZoneOffset}. */
public final class StepsStartZoneOffsetSetter {

  /**
   * Returns the builder that the platform setter returns, so calls can be chained.
   */
  public static StepsRecord.Builder applyStartZoneOffset(
          StepsRecord.Builder builder, ZoneOffset startZoneOffset) {
    return builder.setStartZoneOffset(TimeConversions.convert(startZoneOffset));
  }
}
