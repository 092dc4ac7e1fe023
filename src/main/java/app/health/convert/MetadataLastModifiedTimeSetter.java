/*
 * Converts a j$.time Instant to java.time and records it as the last-modified time on a metadata
 * builder.
 */
package app.health.convert;

import android.health.connect.datatypes.Metadata;

import j$.time.Instant;
import j$.time.TimeConversions;

/** Converts from {@link j$.time} types to {@link Metadata.Builder#setLastModifiedTime}. */
public final class MetadataLastModifiedTimeSetter {

  /**
   * Returns the builder from the platform setter, allowing chained calls.
   */
  public static Metadata.Builder applyLastModifiedTime(
          Metadata.Builder builder, Instant lastModifiedTime) {
    return builder.setLastModifiedTime(TimeConversions.convert(lastModifiedTime));
  }
}
