/*
 * Converts a j$.time ZoneOffset into the platform java.time type and sets it as the sleep session
 * builder's start offset, returning the builder that the setter returns.
 */
package app.health.convert;

import android.health.connect.datatypes.SleepSessionRecord;

import j$.time.TimeConversions;
import j$.time.ZoneOffset;

// Bridge for SleepSessionRecord.Builder.setStartZoneOffset.
public final class SleepStartOffsetSetter {
    public static SleepSessionRecord.Builder setSleepSessionStartZoneOffset(
            SleepSessionRecord.Builder builder, ZoneOffset zoneOffset) {
        return builder.setStartZoneOffset(TimeConversions.convert(zoneOffset));
    }
}
