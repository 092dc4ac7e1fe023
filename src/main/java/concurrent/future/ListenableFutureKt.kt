package concurrent.future

import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.MoreExecutors
import com.google.common.util.concurrent.Uninterruptibles
import java.util.concurrent.ExecutionException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Awaits the completion of this future in a coroutine context.
 *
 * If the future is already done, returns the result immediately via [Uninterruptibles.getUninterruptibly].
 * Otherwise, suspends until the future completes.
 *
 * The suspension is cancellable: if the coroutine is cancelled before the future
 * completes, the future is also cancelled.
 */
suspend fun <T> ListenableFuture<T>.awaitFuture(): T {
    try {
        // A future that is already done returns at once without suspending. Its failure is
        // rethrown as the underlying cause, not the ExecutionException.
        if (isDone) {
            return Uninterruptibles.getUninterruptibly(this)
        }
    } catch (e: ExecutionException) {
        throw e.unwrapExecution()
    }
    return suspendCancellableCoroutine { continuation ->
        addListener(
            FutureContinuationRunnable(this, continuation),
            MoreExecutors.directExecutor()
        )
        // Cancelling the coroutine cancels the future without interrupting a running task.
        continuation.invokeOnCancellation {
            cancel(false)
        }
    }
}

/**
 * Expects a non-null cause; the !! throws if there is none.
 */
internal fun ExecutionException.unwrapExecution(): Throwable =
    cause!!
