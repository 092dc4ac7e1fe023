package app.health.convert;

import android.health.connect.datatypes.Metadata;

import j$.time.Instant;
import j$.time.TimeConversions;

// Packs metadata, the converted start and end times and a double into an argument array.
public final class MetadataDoubleValuesConverter {
    public static Object[] toRecordValuesWithDouble(
            Metadata metadata, Instant startTime, Instant endTime, double value) {
        // The slot order is metadata, start, end, value. The double is boxed, so 2.5 becomes
        // Double 2.5.
        return new Object[] { metadata, TimeConversions.convert(startTime), TimeConversions.convert(endTime), value };
    }
}
