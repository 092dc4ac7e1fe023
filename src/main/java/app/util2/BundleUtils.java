/*
 * Builds argument bundles from loosely typed values. A single put method picks the typed Bundle
 * setter from each value's runtime class. The static create variants and Builder all go through
 * it, so a value is stored under the same type whichever entry point is used. Builder collects its
 * puts into one bundle, which build returns.
 */
package app.util2;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

/** Small builders for argument bundles. */
public final class BundleUtils {

    private BundleUtils() {
    }

    @SuppressWarnings("unchecked")
    static void put(Bundle b, String key, Object value) {
        // A null value is stored as a null string, so the key is still present.
        if (value == null) {
            b.putString(key, null);
        } else if (value instanceof String) {
            b.putString(key, (String) value);
        } else if (value instanceof Boolean) {
            b.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            b.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            b.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            b.putFloat(key, (Float) value);
        } else if (value instanceof Double) {
            b.putDouble(key, (Double) value);
        } else if (value instanceof Parcelable) {
            b.putParcelable(key, (Parcelable) value);
        } else if (value instanceof String[]) {
            b.putStringArray(key, (String[]) value);
        } else if (value instanceof ArrayList) {
            // An ArrayList reaches this branch before the Serializable check, so it is stored with
            // putStringArrayList.
            b.putStringArrayList(key, (ArrayList<String>) value);
        } else if (value instanceof Serializable) {
            b.putSerializable(key, (Serializable) value);
        } else {
            // A value of none of the listed types is stored as its toString text.
            b.putString(key, value.toString());
        }
    }

    public static Bundle create(String key, Object value) {
        Bundle b = new Bundle();
        put(b, key, value);
        return b;
    }

    public static Bundle toBundle(String key, Object value) {
        return create(key, value);
    }

    public static Bundle createBundle(String key, Object value) {
        return create(key, value);
    }

    public static Bundle of(String key, Object value) {
        return create(key, value);
    }

    public static Bundle createResultBundle(String key, boolean result) {
        return create(key, result);
    }

    /** Chained puts. */
    public static class Builder {
        /**
         * Each builder owns one bundle, and build returns that same instance, so puts made after
         * build still change it.
         */
        private final Bundle bundle = new Bundle();

        public Builder put(String key, Object value) {
            BundleUtils.put(bundle, key, value);
            return this;
        }

        public Builder putString(String key, String value) {
            return put(key, value);
        }

        public Builder putInt(String key, int value) {
            return put(key, value);
        }

        public Builder putBoolean(String key, boolean value) {
            return put(key, value);
        }

        public Builder putParcelable(String key, android.os.Parcelable value) {
            // This bypasses the shared put, so a null value is stored as a null Parcelable, not a
            // null string.
            bundle.putParcelable(key, value);
            return this;
        }

        /** A count; missing counts are 0. */
        public Builder putCount(String key, Integer count) {
            // A null count is stored as 0; e.g. putCount("n", null) reads back 0.
            bundle.putInt(key, count == null ? 0 : count);
            return this;
        }

        public Bundle build() {
            return bundle;
        }
    }
}
