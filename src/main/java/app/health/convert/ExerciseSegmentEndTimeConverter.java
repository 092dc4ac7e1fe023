/*
 * Returns the exercise segment's end time, converted from the platform java.time Instant into a
 * j$.time Instant.
 */
package app.health.convert;

import android.health.connect.datatypes.ExerciseSegment;

import j$.time.Instant;
import j$.time.TimeConversions;

// Bridge for ExerciseSegment.getEndTime.
public final class ExerciseSegmentEndTimeConverter {
    public static Instant getExerciseSegmentEndTime(ExerciseSegment segment) {
        return TimeConversions.convert(segment.getEndTime());
    }
}
