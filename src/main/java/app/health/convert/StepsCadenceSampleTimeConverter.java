/*
 * Reads one steps cadence sample's timestamp and converts it from the platform java.time Instant
 * into a j$.time Instant, one sample per call.
 */
package app.health.convert;

import android.health.connect.datatypes.StepsCadenceRecord;

import j$.time.Instant;
import j$.time.TimeConversions;

// Bridge for StepsCadenceRecord.StepsCadenceRecordSample.getTime.
public final class StepsCadenceSampleTimeConverter {
    public static Instant getStepsCadenceSampleTime(StepsCadenceRecord.StepsCadenceRecordSample sample) {
        return TimeConversions.convert(sample.getTime());
    }
}
