package app.health.convert;

import android.health.connect.datatypes.BoneMassRecord;

import j$.time.Instant;
import j$.time.TimeConversions;

/** Converts from {@link BoneMassRecord#getTime()} to {@link j$.time} types. */
public final class BoneMassTimeConverter {

  /**
   * Bridges the record's single java.time instant into a j$.time Instant for callers.
   */
  public static Instant toTime(BoneMassRecord boneMassRecord) {
    return TimeConversions.convert(boneMassRecord.getTime());
  }
}
