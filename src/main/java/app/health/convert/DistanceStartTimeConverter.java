package app.health.convert;

import android.health.connect.datatypes.DistanceRecord;

import j$.time.Instant;
import j$.time.TimeConversions;

/** Converts from {@link DistanceRecord#getStartTime()} to {@link j$.time} types. */
public final class DistanceStartTimeConverter {

  /**
   * Bridges the record's java.time start instant into a j$.time Instant for callers.
   */
  public static Instant toStartTime(DistanceRecord distanceRecord) {
    return TimeConversions.convert(distanceRecord.getStartTime());
  }
}
