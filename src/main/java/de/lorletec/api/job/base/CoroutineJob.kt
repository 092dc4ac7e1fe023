package de.lorletec.api.job.base

import android.app.Activity
import android.content.Context
import android.util.Log
import androidx.annotation.CallSuper
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.contracts.ApiErrorHandler
import app.contracts.PreferenceStore
import de.lorletec.api.ApiException
import app.di.AppInjector
import images.ImageSize
import java.net.HttpURLConnection.HTTP_INTERNAL_ERROR
import javax.inject.Inject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import response.ApiResponse
import de.lorletec.R
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

abstract class CoroutineJob<RESULT>(val lifecycleOwner: LifecycleOwner) {

    @Inject
    lateinit var prefs: PreferenceStore

    @Inject
    lateinit var auth: ApiErrorHandler

    protected var delayed = false
        private set
    protected var startPage: Int = 0
        private set
    protected var imageSize: ImageSize? = null
        private set
    private var job: Job? = null

    private var errorUiCallback: ((Throwable, String) -> Unit)? = null
    private var errorCallback: ((Throwable, String) -> Unit)? = null
    protected var onEndUi: (() -> Unit)? = null
        private set
    private var errors: MutableList<Throwable>? = null
    protected var loaderType = 1
        private set
    protected var deliverResults: Boolean = true
        private set


    init {
        // Injection runs in init so prefs and auth are set before any run method reads them.
        AppInjector.inject(this, lifecycleOwner)
    }


    /**
     * here you use suspending functions for network and http calls
     * to call on Main (in a callback) use runOnUi
     * to call on Main and to use the result of the network than use runOnUiWith
     */
    abstract suspend fun execute(scope: CoroutineScope): RESULT?


    private fun onJobEndUi(function: (() -> Unit)?) {
        if (function == null && onEndUi == null) return

        // do not call it if the job was cancelled
        if (isJobCancelled("runUi")) return

        // lifecycleScope runs on the main thread and is dropped once the owner is destroyed. The
        // checks are repeated because the job or the owner may change between posting and running.
        lifecycleOwner.lifecycleScope.launch {
            // do not call it if the job was cancelled
            if (!isJobCancelled("runUi.Main") &&
                // do not call it if the fragment is gone
                !isContextGone()
            ) {
                // onEndUi always runs before the result callback, as setOnEndUi promises.
                onEndUi?.invoke()
                function?.invoke()
            }
        }
    }

    private suspend fun tryToDelay(): Boolean {
        if (!delayed) return true
        if (debugLog) Log.d(TAG, "tryToDelay: start")
        // This delay is cancellable, so cancel() during the wait ends the coroutine here.
        delay(3000)
        if (debugLog) Log.d(TAG, "tryToDelay: end")

        // A user who logged out during the wait cancels the job, so every later isJobCancelled
        // check returns true.
        if (!prefs.isLoggedIn) {
            cancel()
            return false
        }

        return !isJobCancelled("tryToDelay") && !isContextGone()
    }


    @JvmName("prefsStore")
    protected fun getPrefs(): PreferenceStore = prefs

    protected fun isDelayed(): Boolean = delayed

    fun setDelayed(delayed: Boolean): CoroutineJob<RESULT> = withDelay(delayed)

    /**
     * set the delay - which takes 3000ms, then checks if the user is logged in
     * and after that if the job was cancelled or the owner (fragment) is gone
     * only if all conditions are met, the call is executed
     */
    fun withDelay(delayed: Boolean = true): CoroutineJob<RESULT> {
        this.delayed = delayed
        return this
    }


    /**
     * return the exception handler
     */
    private fun createExceptionHandler(): CoroutineContext {

        return ExceptionHandler()
    }

    @CallSuper
    protected open fun onJobError(showedUi: Boolean, t: Throwable, message: String) {
    }


    /////////////////////// util and getter / setter
    fun setErrorCallback(function: ((Throwable, String?) -> Unit)): CoroutineJob<RESULT> {
        errorCallback = function
        return this
    }

    protected fun isJobCancelled(tag: String): Boolean {
        // A null job counts as cancelled, so nothing is posted to the UI unless a run method has
        // stored its job. The tag is not used.
        return job?.isCancelled ?: true
    }


    protected fun getStringSafe(@StringRes resId: Int): String {
        if (isContextGone()) {
            // When the owner is gone, a fixed text is returned instead of touching it.
            return UNKNOWN_CONTEXT_ERROR
        }

        return when (val ctx = lifecycleOwner) {
            is Activity -> ctx.getString(resId)
            is Fragment -> ctx.getString(resId)
            is Context -> ctx.getString(resId)
            else -> error(UNKNOWN_CONTEXT_ERROR2)
        }
    }

    /**
     * if we want to display a UI on error
     */
    fun setErrorUiCallback(function: ((Throwable, String) -> Unit)): CoroutineJob<RESULT> {
        errorUiCallback = function

        return this
    }

    /**
     * sets a callback on any end of the coroutine even for exception
     * called before SUCCESS and also before ERROR callbacks (e.g. errorUiCallback)
     */
    fun setOnEndUi(function: (() -> Unit)): CoroutineJob<RESULT> {
        onEndUi = function
        return this
    }


    /**
     * returns the context of the lifecycle owner
     */
    protected val context: Context
        get() = when (val ctx = lifecycleOwner) {
            is Activity -> ctx
            is Fragment -> ctx.requireContext()
            is Context -> ctx
            else -> error(UNKNOWN_CONTEXT_ERROR2)
        }


    protected fun isContextGone(): Boolean {
        return when (val owner = lifecycleOwner) {
            is Fragment -> !owner.isAdded
            is Activity -> owner.isFinishing
            else -> false
        }
    }


    /**
     * sets the loader type that is passed to the paged ui callback
     */
    fun setLoaderType(loaderType: Int): CoroutineJob<RESULT> {
        this.loaderType = loaderType
        return this
    }


    fun setImageSize(imageSize: ImageSize): CoroutineJob<RESULT> {
        this.imageSize = imageSize;
        return this
    }


    ////////////////////////// run jobs

    /**
     * a simple job without a result
     */
    fun run(): CoroutineJob<RESULT> {

        // Each run starts its own scope on Dispatchers.IO that is not tied to the owner's
        // lifecycle. Only cancel() stops it, and each run replaces job, so cancel() reaches only
        // the latest launch.
        job = CoroutineScope(Dispatchers.IO).launch(createExceptionHandler(), CoroutineStart.LAZY) {

            if (!tryToDelay()) return@launch

            execute(this)

            // With deliverResults false, even onEndUi is skipped.
            if (!deliverResults) return@launch

            onJobEndUi(null)
        }
        job?.start()

        return this
    }

    /**
     * simple job but without a result but a ui callback afterwards
     */
    protected fun runNet(function: () -> Unit, callback: () -> Unit) {
        job = CoroutineScope(Dispatchers.IO).launch(createExceptionHandler(), CoroutineStart.LAZY) {
            // Unlike run(), this skips tryToDelay and ignores deliverResults.
            function()
            runOnUi(callback)
        }
        job?.start()
    }

    protected fun <T> runNet(function: () -> T, callback: (T) -> Unit) {
        job = CoroutineScope(Dispatchers.IO).launch(createExceptionHandler(), CoroutineStart.LAZY) {
            val result = function()
            runOnUiWith(callback, result)
        }
        job?.start()
    }


    protected fun CoroutineScope.launchAsync(vararg jobs: (() -> Unit)) {
        jobs.forEach { launch { it() } };
    }

    @JvmName("launchAsyncIn")
    protected fun launchAsync(scope: CoroutineScope, vararg jobs: (() -> Unit)) = scope.launchAsync(*jobs)


    fun run(uiCallback: ((RESULT?) -> Unit)?): CoroutineJob<RESULT> {

        job = CoroutineScope(Dispatchers.IO).launch(createExceptionHandler(), CoroutineStart.LAZY) {

            if (!tryToDelay()) return@launch

            val result = execute(this)

            if (!deliverResults) return@launch

            if (uiCallback != null) {
                onJobEndUi {
                    uiCallback(result)
                }
            }
        }
        job?.start()

        return this
    }


    /**
     * [run] with a callback that takes the result as the job declares it.
     */
    @Suppress("UNCHECKED_CAST")
    fun runWithCallback(uiCallback: (RESULT) -> Unit): CoroutineJob<RESULT> = run { uiCallback(it as RESULT) }


    fun setStartPage(startPage: Int): CoroutineJob<RESULT> {
        this.startPage = startPage
        return this
    }

    /**
     * run the coroutine (loads paging data and calls back the UI)
     */
    fun runPaged(uiCallback: ((RESULT?, Int) -> Unit)?): CoroutineJob<RESULT> {
        job = CoroutineScope(Dispatchers.IO).launch(createExceptionHandler(), CoroutineStart.LAZY) {

            if (!tryToDelay()) return@launch

            val result = execute(this)

            if (!deliverResults) return@launch

            if (uiCallback != null) {
                onJobEndUi {
                    uiCallback(result, loaderType)
                }
            }
        }
        job?.start()

        return this
    }

    fun runNotUi(callback: (RESULT?) -> Unit) {
        job = CoroutineScope(Dispatchers.IO).launch(createExceptionHandler(), CoroutineStart.LAZY) {

            if (!tryToDelay()) return@launch

            val result = execute(this)

            // The callback runs on the IO thread, not on Main.
            if (!deliverResults || isJobCancelled("runNotUi") || isContextGone()) return@launch

            callback(result)
        }
        job?.start()
    }


    //////////////////////////// util
    private inner class ExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

        override fun handleException(context: CoroutineContext, t: Throwable) {
            // ApiException text comes from toErrorMessage; otherwise localizedMessage is used. A
            // null from either falls back to "Unknown error".
            val errorMessage = if (t is ApiException) {
                toErrorMessage(t)
            }
            else {
                t.localizedMessage
            } ?: "Unknown error"
            // This runs on the thread that failed, before any UI work, even if the owner is gone.
            errorCallback?.invoke(t, errorMessage)

            if (errorUiCallback != null) {
                lifecycleOwner.lifecycleScope.launch {
                    if (debugLog) Log.e(TAG, "showErrorUi: ${t.message} $errorMessage", t)
                    if (isContextGone()) {
                        return@launch
                    }
                    // On failure, onEndUi is called here instead of through onJobEndUi. If the
                    // context is gone, neither the UI callbacks nor onJobError run.
                    onEndUi?.invoke()
                    errorUiCallback?.invoke(t, errorMessage)
                    onJobError(true, t, errorMessage)
                }
            }
            else {
                // Without an error UI callback, onJobError runs on the failing thread with
                // showedUi false.
                onJobError(false, t, errorMessage)
                if (onEndUi != null) {
                    lifecycleOwner.lifecycleScope.launch {
                        if (!isContextGone()) onEndUi?.invoke()
                    }
                }
            }
        }
    }

    /**
     * posts the function to the UI after the job (together with the onEndUi callback)
     */
    protected fun runOnUi(function: (() -> Unit)?) {
        function ?: return

        onJobEndUi {
            function()
        }
    }

    protected fun <T> runOnUiWith(function: ((T) -> Unit)?, result: T) {
        function ?: return

        onJobEndUi {
            function(result)
        }
    }


    protected fun <T> safeCall(function: () -> ApiResponse<T>): T? {
        var data: T? = null

        try {
            // A failing call is recorded in errors and returns null, and execute carries on.
            data = function().data
        }
        catch (t: Throwable) {
            if (errors == null) {
                errors = mutableListOf()
            }
            errors?.add(t)
        }

        return data
    }

    /**
     * Any Throwable gives false and is not recorded.
     */
    protected fun <T> isSuccessful(function: () -> ApiResponse<T>): Boolean {
        return try {
            function()
            true
        }
        catch (t: Throwable) {
            false
        }
    }

    protected open fun toErrorMessage(t: ApiException): String? {
        // 500 to 599 map to the generic server error and skip handleApiException. For example, 503
        // shows server_error, while 401 first goes to handleApiException.
        return when (t.error.httpCode) {
            in (HTTP_INTERNAL_ERROR until 600) -> getStringSafe(R.string.server_error)
            else -> {
                // check if we might want to log the user out
                val error = t.error
                auth.handleApiException(error.code, error.httpCode)
                val resId = t.error.messageResId
                // A messageResId of 0 means no resource, so the exception's own message is used.
                if (resId == 0) t.localizedMessage else getStringSafe(resId)
            }
        }
    }

    /**
     * by default we deliver the results if the method returns
     * with this method you can set it to false
     */
    protected fun setDeliverResults(deliverResults: Boolean) {
        this.deliverResults = deliverResults
    }

    protected suspend fun awaitBlocking(vararg jobs: Deferred<Unit>?) {
        // Jobs are awaited in order and null entries are skipped. The first failure is rethrown
        // and stops the rest of the waits.
        jobs.forEach { it?.await() }
    }

    fun cancel() {
        job?.cancel()
    }


    companion object {
        private const val TAG = "DBG.CoroutineJob"
        private const val UNKNOWN_CONTEXT_ERROR = "Unknown context error"
        private const val UNKNOWN_CONTEXT_ERROR2 = "Unknown context error 2"
        // use this to log
        private const val debugLog = false
    }
}
