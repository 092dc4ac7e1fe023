/*
 * Converts a j$.time ZoneOffset into the platform java.time type and sets it on the intermenstrual
 * bleeding builder. It returns the builder that setZoneOffset returns, so calls can be chained.
 */
package app.health.convert;

import android.health.connect.datatypes.IntermenstrualBleedingRecord;

import j$.time.TimeConversions;
import j$.time.ZoneOffset;

// Bridge for IntermenstrualBleedingRecord.Builder.setZoneOffset.
public final class IntermenstrualBleedingOffsetSetter {
    public static IntermenstrualBleedingRecord.Builder setIntermenstrualBleedingZoneOffset(
            IntermenstrualBleedingRecord.Builder builder, ZoneOffset zoneOffset) {
        return builder.setZoneOffset(TimeConversions.convert(zoneOffset));
    }
}
