/*
 * Declares loading by class token into a callback that accepts the type or a supertype, directly
 * or through a given Executor.
 */
package loader;

import java.util.concurrent.Executor;

public interface TypedLoader {

    <T> void load(Class<T> type, LoadResultCallback<? super T> callback);

    <T> void loadAsync(Class<T> type, Executor executor, LoadResultCallback<? super T> callback);
}
