package app.health.convert;

import android.health.connect.datatypes.HydrationRecord;

import j$.time.Instant;
import j$.time.TimeConversions;

/** Converts from {@link HydrationRecord#getEndTime()} to {@link j$.time} types. */
public final class HydrationEndTimeConverter {

  /**
   * Bridges the record's java.time end instant into a j$.time Instant for callers.
   */
  public static Instant toEndTime(HydrationRecord hydrationRecord) {
    return TimeConversions.convert(hydrationRecord.getEndTime());
  }
}
