/*
 * Converts a j$.time ZoneOffset to java.time and sets it as the start zone offset of a power
 * record builder.
 */
package app.health.convert;

import android.health.connect.datatypes.PowerRecord;

import j$.time.TimeConversions;
import j$.time.ZoneOffset;

/** Converts from {@link j$.time} types to {@link PowerRecord.Builder#setStartZoneOffset}. */
public final class PowerStartZoneOffsetSetter {

  /**
   * Returns the builder that the platform setter returns, so calls can be chained.
   */
  public static PowerRecord.Builder applyStartZoneOffset(
          PowerRecord.Builder builder, ZoneOffset startZoneOffset) {
    return builder.setStartZoneOffset(TimeConversions.convert(startZoneOffset));
  }
}
