package lifecycle

import android.app.Activity
import android.os.Handler
import android.os.Looper

/**
 * Runs work on the main thread for an activity; work still waiting is dropped once the activity
 * finishes or the helper is cancelled.
 */
class ActivityLifecycleHelper(private val activity: Activity) {
    private val handler = Handler(Looper.getMainLooper())

    fun runOnMainThread(block: () -> Unit) {
        handler.post {
            if (!activity.isFinishing && !activity.isDestroyed) block()
        }
    }

    fun cancel() {
        handler.removeCallbacksAndMessages(null)
    }

    /** Same as [cancel], for when the activity goes away. */
    fun release() = cancel()
}
