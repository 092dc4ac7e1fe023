/*
 * Sets the zone offset of an oxygen saturation record builder from a j$.time ZoneOffset,
 * converting it to the java.time type the setter takes.
 */
package app.health.convert;

import android.health.connect.datatypes.OxygenSaturationRecord;

import j$.time.TimeConversions;
import j$.time.ZoneOffset;

/**
 * Converts from {@link j$.time} types to {@link OxygenSaturationRecord.Builder#setZoneOffset}.
 */
public final class OxygenSaturationZoneOffsetSetter {

  /**
   * Returns the builder from the platform setter so further calls can be chained.
   */
  public static OxygenSaturationRecord.Builder applyZoneOffset(
          OxygenSaturationRecord.Builder builder, ZoneOffset zoneOffset) {
    return builder.setZoneOffset(TimeConversions.convert(zoneOffset));
  }
}
