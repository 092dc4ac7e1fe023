/*
 * Converts a j$.time ZoneOffset into the platform java.time type and sets it on the bone mass
 * builder, returning the builder that setZoneOffset returns.
 */
package app.health.convert;

import android.health.connect.datatypes.BoneMassRecord;

import j$.time.TimeConversions;
import j$.time.ZoneOffset;

// Bridge for BoneMassRecord.Builder.setZoneOffset.
public final class BoneMassOffsetSetter {
    public static BoneMassRecord.Builder setBoneMassZoneOffset(
            BoneMassRecord.Builder builder, ZoneOffset zoneOffset) {
        return builder.setZoneOffset(TimeConversions.convert(zoneOffset));
    }
}
