package app.health.convert;

import android.health.connect.datatypes.Metadata;

import j$.time.Instant;
import j$.time.TimeConversions;

/** Converts from {@link Metadata#getLastModifiedTime()} to {@link j$.time} types. */
public final class MetadataLastModifiedTimeConverter {

  /**
   * Bridges the metadata's java.time instant into a j$.time Instant for callers.
   */
  public static Instant toLastModifiedTime(Metadata metadata) {
    return TimeConversions.convert(metadata.getLastModifiedTime());
  }
}
