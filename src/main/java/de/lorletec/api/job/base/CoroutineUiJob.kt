/*
 * Turns job errors into short toasts shown on the lifecycle owner's context.
 */
package de.lorletec.api.job.base

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import app.util.showShortToast
import app.util.toContext

/**
 * Shows every job error to the user as a toast.
 */
abstract class CoroutineUiJob<RESULT>(lifecycleOwner: LifecycleOwner) : CoroutineJob<RESULT>(lifecycleOwner) {
    /**
     * With showError the toast appears at once; otherwise the work moves onto the lifecycle scope,
     * stops if the context is gone, and runs onEndUi before the toast.
     */
    override fun onJobError(showError: Boolean, t: Throwable, message: String) {
        if (showError) {
            showMessage(message)
            return
        }

        lifecycleOwner.lifecycleScope.launch {
            if (isContextGone()) return@launch
            onEndUi?.invoke()
            showMessage(message)
        }
    }

    private fun showMessage(s: String) {
        showShortToast(lifecycleOwner.toContext(), s)
    }
}
