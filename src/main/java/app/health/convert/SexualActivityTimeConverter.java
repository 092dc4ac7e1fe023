package app.health.convert;

import android.health.connect.datatypes.SexualActivityRecord;

import j$.time.Instant;
import j$.time.TimeConversions;

/** Converts from {@link SexualActivityRecord#getTime()} to {@link j$.time} types. */
public final class SexualActivityTimeConverter {

  /**
   * Bridges the record's single java.time instant into a j$.time Instant; this record has no start
   * and end pair.
   */
  public static Instant toTime(SexualActivityRecord sexualActivityRecord) {
    return TimeConversions.convert(sexualActivityRecord.getTime());
  }
}
