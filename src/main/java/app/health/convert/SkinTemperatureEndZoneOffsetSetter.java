/*
 * Converts a j$.time ZoneOffset to java.time and stores it as the end zone offset of a skin
 * temperature record builder.
 */
package app.health.convert;

import android.health.connect.datatypes.SkinTemperatureRecord;

import j$.time.TimeConversions;
import j$.time.ZoneOffset;

/** Converts from {@link j$.time} types to {@link SkinTemperatureRecord.Builder#setEndZoneOffset}. */
public final class SkinTemperatureEndZoneOffsetSetter {

  /**
   * Returns the builder the platform setter returns, so a caller can keep chaining.
   */
  public static SkinTemperatureRecord.Builder applyEndZoneOffset(
          SkinTemperatureRecord.Builder builder, ZoneOffset endZoneOffset) {
    return builder.setEndZoneOffset(TimeConversions.convert(endZoneOffset));
  }
}
