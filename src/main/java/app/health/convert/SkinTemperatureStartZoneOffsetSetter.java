/*
 * Converts a j$.time ZoneOffset to java.time and stores it as the start zone offset of a skin
 * temperature record builder.
 */
package app.health.convert;

import android.health.connect.datatypes.SkinTemperatureRecord;

import j$.time.TimeConversions;
import j$.time.ZoneOffset;

/** Converts from {@link j$.time} types to {@link SkinTemperatureRecord.Builder#setStartZoneOffset}. */
public final class SkinTemperatureStartZoneOffsetSetter {

  /**
   * Returns the builder that the platform setter returns, which lets a caller keep chaining.
   */
  public static SkinTemperatureRecord.Builder applyStartZoneOffset(
          SkinTemperatureRecord.Builder builder, ZoneOffset startZoneOffset) {
    return builder.setStartZoneOffset(TimeConversions.convert(startZoneOffset));
  }
}
