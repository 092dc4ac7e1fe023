/*
 * Reads a mindfulness session record's end time, converting the platform Instant into the j$.time
 * Instant that callers use.
 */
package app.health.convert;

import android.health.connect.datatypes.MindfulnessSessionRecord;

import j$.time.Instant;
import j$.time.TimeConversions;

public final class MindfulnessSessionEndTimeReader {
    public static Instant readEndTime(MindfulnessSessionRecord record) {
        return TimeConversions.convert(record.getEndTime());
    }
}
