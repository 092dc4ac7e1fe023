package app.health.convert;

import android.health.connect.datatypes.PowerRecord;

import j$.time.TimeConversions;
import j$.time.ZoneOffset;

/** Converts from {@link PowerRecord#getEndZoneOffset()} to {@link j$.time} types. */
public final class PowerEndZoneOffsetConverter {

  /**
   * Bridges the record's java.time end offset into the j$.time type callers use.
   */
  public static ZoneOffset toEndZoneOffset(PowerRecord powerRecord) {
    return TimeConversions.convert(powerRecord.getEndZoneOffset());
  }
}
