/*
 * Reads a blood pressure record's zone offset and returns it as a j$.time ZoneOffset.
 */
package app.health.convert;

import android.health.connect.datatypes.BloodPressureRecord;

import j$.time.TimeConversions;
import j$.time.ZoneOffset;

/** Converts from {@link BloodPressureRecord#getZoneOffset()} to {@link j$.time} types. */
public final class BloodPressureZoneOffsetConverter {

  public static ZoneOffset toZoneOffset(BloodPressureRecord bloodPressureRecord) {
    // TimeConversions maps the record's java.time offset to its j$.time counterpart.
    return TimeConversions.convert(bloodPressureRecord.getZoneOffset());
  }
}
