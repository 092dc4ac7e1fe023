/*
 * Fetches a body water mass record's zone offset and returns it as a j$.time ZoneOffset.
 */
package app.health.convert;

import android.health.connect.datatypes.BodyWaterMassRecord;

import j$.time.TimeConversions;
import j$.time.ZoneOffset;

/** Converts from {@link BodyWaterMassRecord#getZoneOffset()} to {@link j$.time} types. */
public final class BodyWaterMassZoneOffsetConverter {

  public static ZoneOffset toZoneOffset(BodyWaterMassRecord bodyWaterMassRecord) {
    // TimeConversions turns the record's java.time offset into the j$.time type.
    return TimeConversions.convert(bodyWaterMassRecord.getZoneOffset());
  }
}
