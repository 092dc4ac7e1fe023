package app.health.convert;

import android.health.connect.datatypes.WeightRecord;

import j$.time.TimeConversions;
import j$.time.ZoneOffset;

/** Converts from {@link WeightRecord#getZoneOffset()} to {@link j$.time} types. */
public final class WeightZoneOffsetConverter {

  /**
   * Bridges the record's single java.time offset into a j$.time ZoneOffset for callers.
   */
  public static ZoneOffset toZoneOffset(WeightRecord weightRecord) {
    return TimeConversions.convert(weightRecord.getZoneOffset());
  }
}
