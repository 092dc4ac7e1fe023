package app.health.convert;

import android.health.connect.datatypes.DistanceRecord;

import j$.time.Instant;
import j$.time.TimeConversions;

/** Converts from {@link DistanceRecord#getEndTime()} to {@link j$.time} types. */
public final class DistanceEndTimeConverter {

  /**
   * Bridges the record's java.time end instant into a j$.time Instant for callers.
   */
  public static Instant toEndTime(DistanceRecord distanceRecord) {
    return TimeConversions.convert(distanceRecord.getEndTime());
  }
}
