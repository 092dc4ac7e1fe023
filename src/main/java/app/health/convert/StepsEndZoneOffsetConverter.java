package app.health.convert;

import android.health.connect.datatypes.StepsRecord;

import j$.time.TimeConversions;
import j$.time.ZoneOffset;

/** Converts from {@link StepsRecord#getEndZoneOffset()} to {@link j$.time} types. */
public final class StepsEndZoneOffsetConverter {

  /**
   * Bridges the record's java.time end offset into the j$.time type callers use.
   */
  public static ZoneOffset toEndZoneOffset(StepsRecord stepsRecord) {
    return TimeConversions.convert(stepsRecord.getEndZoneOffset());
  }
}
