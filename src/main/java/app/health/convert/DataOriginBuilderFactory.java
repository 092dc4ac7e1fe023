/*
 * Creates a new DataOrigin.Builder on every call, so callers never share builder state.
 */
package app.health.convert;

import android.health.connect.datatypes.DataOrigin;

// Bridge for DataOrigin.Builder creation.
public final class DataOriginBuilderFactory {
    public static DataOrigin.Builder newDataOriginBuilder() {
        return new DataOrigin.Builder();
    }
}
