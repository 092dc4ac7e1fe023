/*
 * Reads one pedaling cadence sample's timestamp and converts it to a j$.time Instant. It works on
 * a single sample, not the whole record.
 */
package app.health.convert;

import android.health.connect.datatypes.CyclingPedalingCadenceRecord;

import j$.time.Instant;
import j$.time.TimeConversions;

// Bridge for CyclingPedalingCadenceRecord.CyclingPedalingCadenceRecordSample.getTime.
public final class CyclingCadenceSampleTimeConverter {
    public static Instant getCyclingPedalingCadenceSampleTime(
            CyclingPedalingCadenceRecord.CyclingPedalingCadenceRecordSample sample) {
        return TimeConversions.convert(sample.getTime());
    }
}
