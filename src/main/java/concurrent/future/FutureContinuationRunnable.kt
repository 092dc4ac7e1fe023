package concurrent.future

import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.Uninterruptibles
import java.util.concurrent.ExecutionException
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Runnable bridge that executes when a ListenableFuture completes.
 *
 * Resumes the [continuation] with the future's result or failure, and cancels
 * the [continuation] if the future was cancelled.
 */
internal class FutureContinuationRunnable<T>(
    private val future: ListenableFuture<T>,
    private val continuation: CancellableContinuation<in T>
) : Runnable {

    override fun run() {
        // A cancelled future cancels the waiting coroutine instead of resuming it with a result.
        if (future.isCancelled) {
            continuation.cancel()
        } else {
            try {
                continuation.resume(
                    Uninterruptibles.getUninterruptibly(future)
                )
            } catch (e: ExecutionException) {
                // The coroutine resumes with the original failure, not the ExecutionException
                // wrapper.
                continuation.resumeWithException(e.unwrapExecution())
            }
        }
    }
}
