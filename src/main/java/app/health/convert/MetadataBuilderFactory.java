/*
 * Returns a new Metadata.Builder on each call, so callers never share one builder.
 */
package app.health.convert;

import android.health.connect.datatypes.Metadata;

// Bridge for Metadata.Builder creation.
public final class MetadataBuilderFactory {
    public static Metadata.Builder newMetadataBuilder() {
        return new Metadata.Builder();
    }
}
