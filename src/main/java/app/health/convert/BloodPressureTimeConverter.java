package app.health.convert;

import android.health.connect.datatypes.BloodPressureRecord;

import j$.time.Instant;
import j$.time.TimeConversions;

/** Converts from {@link BloodPressureRecord#getTime()} to {@link j$.time} types. */
public final class BloodPressureTimeConverter {

  /**
   * Bridges the record's single java.time instant into the j$.time Instant type that callers use.
   */
  public static Instant toTime(BloodPressureRecord bloodPressureRecord) {
    return TimeConversions.convert(bloodPressureRecord.getTime());
  }
}
