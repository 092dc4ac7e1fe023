/*
 * Reads a distance record's start zone offset and returns it as a j$.time ZoneOffset.
 */
package app.health.convert;

import android.health.connect.datatypes.DistanceRecord;

import j$.time.TimeConversions;
import j$.time.ZoneOffset;

/** Converts from {@link DistanceRecord#getStartZoneOffset()} to {@link j$.time} types. */
public final class DistanceStartZoneOffsetConverter {

  public static ZoneOffset toStartZoneOffset(DistanceRecord distanceRecord) {
    // TimeConversions maps the java.time offset to the j$.time type.
    return TimeConversions.convert(distanceRecord.getStartZoneOffset());
  }
}
