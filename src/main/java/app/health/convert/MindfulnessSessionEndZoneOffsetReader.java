/*
 * Reads a mindfulness session record's end zone offset, converting the platform ZoneOffset into
 * the j$.time ZoneOffset that callers use.
 */
package app.health.convert;

import android.health.connect.datatypes.MindfulnessSessionRecord;

import j$.time.TimeConversions;
import j$.time.ZoneOffset;

public final class MindfulnessSessionEndZoneOffsetReader {
    public static ZoneOffset readEndZoneOffset(MindfulnessSessionRecord record) {
        return TimeConversions.convert(record.getEndZoneOffset());
    }
}
