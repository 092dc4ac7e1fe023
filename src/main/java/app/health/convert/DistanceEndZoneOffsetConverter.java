package app.health.convert;

import android.health.connect.datatypes.DistanceRecord;

import j$.time.TimeConversions;
import j$.time.ZoneOffset;

/** Converts from {@link DistanceRecord#getEndZoneOffset()} to {@link j$.time} types. */
public final class DistanceEndZoneOffsetConverter {

  /**
   * Bridges the record's java.time end offset into the j$.time ZoneOffset type that callers use.
   */
  public static ZoneOffset toEndZoneOffset(DistanceRecord distanceRecord) {
    return TimeConversions.convert(distanceRecord.getEndZoneOffset());
  }
}
