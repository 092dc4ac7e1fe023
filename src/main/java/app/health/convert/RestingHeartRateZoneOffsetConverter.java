/*
 * Reads a resting heart rate record's zone offset and returns it as a j$.time ZoneOffset.
 */
package app.health.convert;

import android.health.connect.datatypes.RestingHeartRateRecord;

import j$.time.TimeConversions;
import j$.time.ZoneOffset;

/** Converts from {@link RestingHeartRateRecord#getZoneOffset()} to {@link j$.time} types. */
public final class RestingHeartRateZoneOffsetConverter {

  public static ZoneOffset toZoneOffset(RestingHeartRateRecord restingHeartRateRecord) {
    // TimeConversions turns the record's java.time offset into its j$.time counterpart.
    return TimeConversions.convert(restingHeartRateRecord.getZoneOffset());
  }
}
