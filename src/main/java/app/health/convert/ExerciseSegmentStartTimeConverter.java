/*
 * Returns the exercise segment's start time, converted from the platform java.time Instant into a
 * j$.time Instant.
 */
package app.health.convert;

import android.health.connect.datatypes.ExerciseSegment;

import j$.time.Instant;
import j$.time.TimeConversions;

// Bridge for ExerciseSegment.getStartTime.
public final class ExerciseSegmentStartTimeConverter {
    public static Instant getExerciseSegmentStartTime(ExerciseSegment segment) {
        return TimeConversions.convert(segment.getStartTime());
    }
}
