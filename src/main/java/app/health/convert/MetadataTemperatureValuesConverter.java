package app.health.convert;

import android.health.connect.datatypes.Metadata;
import android.health.connect.datatypes.units.Temperature;

import j$.time.Instant;
import j$.time.TimeConversions;

// Packs metadata, the converted time, an int and a temperature into an argument array.
public final class MetadataTemperatureValuesConverter {
    public static Object[] toRecordValuesWithTemperature(
            Metadata metadata, Instant time, int small, Temperature temperature) {
        // The slot order is metadata, time, int, temperature. The int is boxed to Integer, and the
        // temperature passes through unchanged.
        return new Object[] { metadata, TimeConversions.convert(time), small, temperature };
    }
}
