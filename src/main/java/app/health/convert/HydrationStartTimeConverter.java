package app.health.convert;

import android.health.connect.datatypes.HydrationRecord;

import j$.time.Instant;
import j$.time.TimeConversions;

/** Converts from {@link HydrationRecord#getStartTime()} to {@link j$.time} types. */
public final class HydrationStartTimeConverter {

  /**
   * Bridges the record's java.time start instant into the j$.time Instant type that callers use.
   */
  public static Instant toStartTime(HydrationRecord hydrationRecord) {
    return TimeConversions.convert(hydrationRecord.getStartTime());
  }
}
