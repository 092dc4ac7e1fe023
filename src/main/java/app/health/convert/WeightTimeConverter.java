package app.health.convert;

import android.health.connect.datatypes.WeightRecord;

import j$.time.Instant;
import j$.time.TimeConversions;

/** Converts from {@link WeightRecord#getTime()} to {@link j$.time} types. */
public final class WeightTimeConverter {

  /**
   * Bridges the record's single java.time instant into a j$.time Instant.
   */
  public static Instant toTime(WeightRecord weightRecord) {
    return TimeConversions.convert(weightRecord.getTime());
  }
}
