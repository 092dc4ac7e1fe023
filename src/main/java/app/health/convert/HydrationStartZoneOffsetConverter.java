/*
 * Reads a hydration record's start zone offset and returns it as a j$.time ZoneOffset.
 */
package app.health.convert;

import android.health.connect.datatypes.HydrationRecord;

import j$.time.TimeConversions;
import j$.time.ZoneOffset;

/** Converts from {@link HydrationRecord#getStartZoneOffset()} to {@link j$.time} types. */
public final class HydrationStartZoneOffsetConverter {

  public static ZoneOffset toStartZoneOffset(HydrationRecord hydrationRecord) {
    // TimeConversions turns the java.time offset into its j$.time counterpart.
    return TimeConversions.convert(hydrationRecord.getStartZoneOffset());
  }
}
