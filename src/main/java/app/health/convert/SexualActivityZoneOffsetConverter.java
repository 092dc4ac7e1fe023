/*
 * Reads a sexual activity record's zone offset and returns it as a j$.time ZoneOffset.
 */
package app.health.convert;

import android.health.connect.datatypes.SexualActivityRecord;

import j$.time.TimeConversions;
import j$.time.ZoneOffset;

/** Converts from {@link SexualActivityRecord#getZoneOffset()} to {@link j$.time} types. */
public final class SexualActivityZoneOffsetConverter {

  public static ZoneOffset toZoneOffset(SexualActivityRecord sexualActivityRecord) {
    // TimeConversions maps the java.time offset to the j$.time type.
    return TimeConversions.convert(sexualActivityRecord.getZoneOffset());
  }
}
