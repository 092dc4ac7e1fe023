/*
 * Converts a j$.time ZoneOffset into the platform java.time type and sets it as the mindfulness
 * session builder's start offset. It returns the builder that the setter returns, for chaining.
 */
package app.health.convert;

import android.health.connect.datatypes.MindfulnessSessionRecord;

import j$.time.TimeConversions;
import j$.time.ZoneOffset;

// Bridge for MindfulnessSessionRecord.Builder.setStartZoneOffset.
public final class MindfulnessStartOffsetSetter {
    public static MindfulnessSessionRecord.Builder setMindfulnessSessionStartZoneOffset(
            MindfulnessSessionRecord.Builder builder, ZoneOffset zoneOffset) {
        return builder.setStartZoneOffset(TimeConversions.convert(zoneOffset));
    }
}
