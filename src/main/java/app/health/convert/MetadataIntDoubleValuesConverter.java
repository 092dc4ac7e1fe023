package app.health.convert;

import android.health.connect.datatypes.Metadata;

import j$.time.Instant;
import j$.time.TimeConversions;

// Packs metadata, the converted time, an int and a double into an argument array.
public final class MetadataIntDoubleValuesConverter {
    public static Object[] toRecordValuesWithIntDouble(
            Metadata metadata, Instant time, int small, double value) {
        // The slot order is metadata, time, int, double. With a single time, the array has four
        // slots, not five.
        return new Object[] { metadata, TimeConversions.convert(time), small, value };
    }
}
