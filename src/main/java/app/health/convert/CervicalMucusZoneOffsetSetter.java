/*
 * Applies a j$.time ZoneOffset to a cervical mucus record builder by converting it to the
 * java.time offset the setter needs.
 */
package app.health.convert;

import android.health.connect.datatypes.CervicalMucusRecord;

import j$.time.TimeConversions;
import j$.time.ZoneOffset;

/** Converts from {@link j$.time} types to {@link CervicalMucusRecord.Builder#setZoneOffset}. */
public final class CervicalMucusZoneOffsetSetter {

  /**
   * Returns the builder from the platform setter so further calls can be chained.
   */
  public static CervicalMucusRecord.Builder applyZoneOffset(
          CervicalMucusRecord.Builder builder, ZoneOffset zoneOffset) {
    return builder.setZoneOffset(TimeConversions.convert(zoneOffset));
  }
}
