/*
 * Converts a j$.time ZoneOffset to java.time and stores it as a blood pressure record builder's
 * zone offset.
 */
package app.health.convert;

import android.health.connect.datatypes.BloodPressureRecord;

import j$.time.TimeConversions;
import j$.time.ZoneOffset;

/** Converts from {@link j$.time} types to {@link BloodPressureRecord.Builder#setZoneOffset}. */
public final class BloodPressureZoneOffsetSetter {

  /**
   * Returns whatever builder the platform setter returns, which allows chained calls.
   */
  public static BloodPressureRecord.Builder applyZoneOffset(
          BloodPressureRecord.Builder builder, ZoneOffset zoneOffset) {
    return builder.setZoneOffset(TimeConversions.convert(zoneOffset));
  }
}
