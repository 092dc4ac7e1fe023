/*
 * Stores a j$.time ZoneOffset on a body fat record builder after converting it to the java.time
 * type.
 */
package app.health.convert;

import android.health.connect.datatypes.BodyFatRecord;

import j$.time.TimeConversions;
import j$.time.ZoneOffset;

/** Converts from {@link j$.time} types to {@link BodyFatRecord.Builder#setZoneOffset}. */
public final class BodyFatZoneOffsetSetter {

  /**
   * Gives back the builder the platform setter returns, for chaining.
   */
  public static BodyFatRecord.Builder applyZoneOffset(
          BodyFatRecord.Builder builder, ZoneOffset zoneOffset) {
    return builder.setZoneOffset(TimeConversions.convert(zoneOffset));
  }
}
