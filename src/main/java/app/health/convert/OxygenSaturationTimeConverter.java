/*
 * Reads an oxygen saturation record's time and returns it as a j$.time Instant.
 */
package app.health.convert;

import android.health.connect.datatypes.OxygenSaturationRecord;

import j$.time.Instant;
import j$.time.TimeConversions;

/** Converts from {@link OxygenSaturationRecord#getTime()} to {@link j$.time} types. */
public final class OxygenSaturationTimeConverter {

  public static Instant toTime(OxygenSaturationRecord oxygenSaturationRecord) {
    // TimeConversions turns the java.time Instant into the j$.time type.
    return TimeConversions.convert(oxygenSaturationRecord.getTime());
  }
}
