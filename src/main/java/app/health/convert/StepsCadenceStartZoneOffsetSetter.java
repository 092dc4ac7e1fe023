/*
 * Converts a j$.time ZoneOffset to the java.time type and sets it as the start zone offset of a
 * steps cadence record builder.
 */
package app.health.convert;

import android.health.connect.datatypes.StepsCadenceRecord;

import j$.time.TimeConversions;
import j$.time.ZoneOffset;

/**
 * Converts from {@link j$.time} types to {@link StepsCadenceRecord.Builder#setStartZoneOffset}.
 */
public final class StepsCadenceStartZoneOffsetSetter {

  /**
   * Returns the builder that the platform setter returns, so calls can be chained.
   */
  public static StepsCadenceRecord.Builder applyStartZoneOffset(
          StepsCadenceRecord.Builder builder, ZoneOffset startZoneOffset) {
    return builder.setStartZoneOffset(TimeConversions.convert(startZoneOffset));
  }
}
