package app.health.convert;

import android.health.connect.datatypes.BodyWaterMassRecord;

import j$.time.Instant;
import j$.time.TimeConversions;

/** Converts from {@link BodyWaterMassRecord#getTime()} to {@link j$.time} types. */
public final class BodyWaterMassTimeConverter {

  /**
   * Bridges the record's single java.time instant into the j$.time Instant type that callers use.
   */
  public static Instant toTime(BodyWaterMassRecord bodyWaterMassRecord) {
    return TimeConversions.convert(bodyWaterMassRecord.getTime());
  }
}
