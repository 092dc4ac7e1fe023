package app.health.convert;

import android.health.connect.datatypes.Metadata;

import j$.time.Instant;
import j$.time.TimeConversions;

import java.util.List;

// Packs metadata, the converted start and end times and a list into an argument array.
public final class MetadataRecordValuesConverter {
    public static Object[] toRecordValues(
            Metadata metadata, Instant startTime, Instant endTime, List values) {
        // The slot order is metadata, start, end, values. Both times become platform Instants, and
        // the list is passed through unchanged.
        return new Object[] {
            metadata,
            TimeConversions.convert(startTime),
            TimeConversions.convert(endTime),
            values
        };
    }
}
