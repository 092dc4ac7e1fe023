// Stand-in for the Android support library's LruCache (com.android.support is not on Maven Central); the job queue's SQLite queue uses it.
package android.support.v4.util;

/**
 * The platform LruCache under the support library's name.
 */
public class LruCache<K, V> extends android.util.LruCache<K, V> {

    public LruCache(int maxSize) {
        super(maxSize);
    }
}
