/*
 * Reads a hydration record's end zone offset and returns it as a j$.time ZoneOffset.
 */
package app.health.convert;

import android.health.connect.datatypes.HydrationRecord;

import j$.time.TimeConversions;
import j$.time.ZoneOffset;

/** Converts from {@link HydrationRecord#getEndZoneOffset()} to {@link j$.time} types. */
public final class HydrationEndZoneOffsetConverter {

  public static ZoneOffset toEndZoneOffset(HydrationRecord hydrationRecord) {
    // TimeConversions maps the java.time offset to the j$.time type.
    return TimeConversions.convert(hydrationRecord.getEndZoneOffset());
  }
}
