/*
 * Applies a j$.time ZoneOffset to a menstruation flow record builder after converting it to the
 * java.time offset that the setter accepts.
 */
package app.health.convert;

import android.health.connect.datatypes.MenstruationFlowRecord;

import j$.time.TimeConversions;
import j$.time.ZoneOffset;

/**
 * Converts from {@link j$.time} types to {@link MenstruationFlowRecord.Builder#setZoneOffset}.
 */
public final class MenstruationFlowZoneOffsetSetter {

  /**
   * Returns the builder the platform setter returns, so a caller can keep chaining.
   */
  public static MenstruationFlowRecord.Builder applyZoneOffset(
          MenstruationFlowRecord.Builder builder, ZoneOffset zoneOffset) {
    return builder.setZoneOffset(TimeConversions.convert(zoneOffset));
  }
}
