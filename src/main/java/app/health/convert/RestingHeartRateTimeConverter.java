/*
 * Reads a resting heart rate record's time and returns it as a j$.time Instant.
 */
package app.health.convert;

import android.health.connect.datatypes.RestingHeartRateRecord;

import j$.time.Instant;
import j$.time.TimeConversions;

/** Converts from {@link RestingHeartRateRecord#getTime()} to {@link j$.time} types. */
public final class RestingHeartRateTimeConverter {

  public static Instant toTime(RestingHeartRateRecord restingHeartRateRecord) {
    // TimeConversions maps the java.time Instant to the j$.time type.
    return TimeConversions.convert(restingHeartRateRecord.getTime());
  }
}
