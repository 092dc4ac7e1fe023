package app.health.convert;

import android.health.connect.datatypes.Metadata;

import j$.time.Instant;
import j$.time.TimeConversions;

// Packs metadata, the converted start and end times and an int into an argument array.
public final class MetadataIntValuesConverter {
    public static Object[] toRecordValuesWithInt(
            Metadata metadata, Instant startTime, Instant endTime, int value) {
        // The slot order is metadata, start, end, value. The int is boxed, so 42 becomes Integer
        // 42.
        return new Object[] { metadata, TimeConversions.convert(startTime), TimeConversions.convert(endTime), value };
    }
}
