/*
 * Wraps the platform SpeechRecognizer as a SpeechEngine that forwards recognized text and session
 * changes to a SpeechCallback. The companion create builds an instance and keeps it only if
 * isAvailable manages to construct a platform recognizer, which initSpeechRecognizer picks and
 * wires to a RecognitionListener. start then launches a free-form recognition request in the
 * mapped language. Listener events flow through updateResults, which drops a second final result
 * arriving within 100 ms, and through onError, which separates transient codes from reportable
 * ones. cancel destroys the platform recognizer, after which start only reports failure until a
 * new engine is created.
 */
package de.brisarex.speechRecorder

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.RecognitionService
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.util.Log
import app.util.firstNotNull

/**
 * Speech engine based on the platform SpeechRecognizer
 * (a found recognition service, the on-device recognizer from Android 12, or the default one).
 */
class LocalSpeechRecognizer : SpeechEngine {
    private val context: Context
    private val language: String
    val callback: SpeechCallback

    /**
     * Null until initSpeechRecognizer succeeds and again after cancel; start refuses to run while
     * it is null.
     */
    private var speechRecognizer: SpeechRecognizer? = null
    /**
     * When true, createSpeechRecognizer takes the explicit service path, which needs serviceInfo
     * to have been filled by hasRecognitionService first.
     */
    private var useIntentService = false
    private var serviceInfo: ServiceInfo? = null

    /**
     * Millisecond time of the last final result seen; starting at 0 makes the first final pass the
     * duplicate check.
     */
    private var lastFinalTime: Long = 0L
    /**
     * Top match of the latest delivered result, partial or final.
     */
    private var lastResult = ""

    constructor(context: Context, language: String, callback: SpeechCallback) : super() {
        this.context = context
        this.language = language
        this.callback = callback
    }

    /**
     * Decide if the recognizer is useful
     */
    private fun isAvailable(): Boolean {
        // Fails fast when the device has no recognition service at all; otherwise an existing
        // recognizer counts as available and only the first call builds one.
        if (!SpeechRecognizer.isRecognitionAvailable(context)) {
            if (debugLogging) Log.d("DBG.SpeechToTextLocal", "isAvailable: NOT available")
            return false
        }

        if (speechRecognizer != null) {
            if (debugLogging) Log.d("DBG.SpeechToTextLocal", "isAvailable: speechRecognizer!= null (available)")
            return true
        }

        // initSpeechRecognizer leaves speechRecognizer null when it bails out or throws, so the
        // null test below is the verdict.
        initSpeechRecognizer()
        return speechRecognizer != null
    }

    /**
     * Only final results are checked, and the timestamp moves even for a discarded one: finals at
     * 1000, 1050 and 1120 ms give differences of 50 and 70, so the last two are both dropped,
     * while one at 1200 after 1000 (difference 200) passes.
     */
    private fun isDuplicateFinal(isFinal: Boolean): Boolean {
        if (!isFinal) return false

        val tdiff = System.currentTimeMillis() - lastFinalTime
        lastFinalTime = System.currentTimeMillis()

        // A negative difference, as when the clock moves back, falls outside 0..99 and is not
        // treated as a duplicate.
        return tdiff in 0..99 // Prevent from repetition
    }

    private fun createSpeechRecognizer(): SpeechRecognizer {
        val ret: SpeechRecognizer

        // Order of preference: the explicitly found service, then the on-device recognizer on
        // Android 12 (API S) and later when the device reports one, then the system default.
        if (useIntentService) {
            if (debugLogging) Log.d("DBG.SpeechToTextLocal", "createSpeechRecognizer with ServiceInfo")
            // The !! throws if hasRecognitionService has not stored a service;
            // initSpeechRecognizer runs that check before calling here.
            val serviceName = ComponentName(serviceInfo!!.packageName, serviceInfo!!.name)
            ret = SpeechRecognizer.createSpeechRecognizer(context, serviceName)
        } else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) && SpeechRecognizer.isOnDeviceRecognitionAvailable(context)) {
            if (debugLogging) Log.d("DBG.SpeechToTextLocal", "createSpeechRecognizer OnDevice")
            ret = SpeechRecognizer.createOnDeviceSpeechRecognizer(context)
        } else {
            if (debugLogging) Log.d("DBG.SpeechToTextLocal", "createSpeechRecognizer Default")
            ret = SpeechRecognizer.createSpeechRecognizer(context)
        }

        return ret
    }

    private fun getLanguageTag(): String {
        // Maps the two-letter code to a tag with a fixed region, e.g. "pt" gives "pt-PT"; any code
        // not listed, such as "en" or "ja", gives "en-US".
        return when (language) {
            "de" -> "de-DE"
            "es" -> "es-ES"
            "fr" -> "fr-FR"
            "zh" -> "zh-CN"
            "ru" -> "ru-RU"
            "pt" -> "pt-PT"
            "it" -> "it-IT"
            "nl" -> "nl-NL"
            "pl" -> "pl-PL"
            "tr" -> "tr-TR"
            else -> "en-US"
        }
    }

    private fun initSpeechRecognizer() {
        // On the explicit service path a failed lookup leaves speechRecognizer null, so
        // isAvailable reports false.
        if (useIntentService && !hasRecognitionService()) {
            if (debugLogging) Log.d("DBG.SpeechToTextLocal", "initSpeechRecognizer: !isIntentServicesAvailable")
            return
        }

        try {
            speechRecognizer = createSpeechRecognizer()
            if (speechRecognizer == null) return

            // The listener stays attached for the recognizer's lifetime, so every session begun by
            // start reports through these callbacks.
            speechRecognizer!!.setRecognitionListener(object : RecognitionListener {
                override fun onReadyForSpeech(params: Bundle?) {
                    if (debugLogging) Log.d("DBG.SpeechToTextLocal", "onReadyForSpeech: $params")
                }

                override fun onBeginningOfSpeech() {
                    if (debugLogging) Log.d("DBG.SpeechToTextLocal", "onBeginningOfSpeech: ")
                }

                override fun onRmsChanged(rmsdB: Float) {}
                override fun onBufferReceived(buffer: ByteArray?) {
                    if (debugLogging) Log.d("DBG.SpeechToTextLocal", "onBufferReceived: $buffer")
                }

                override fun onEndOfSpeech() {
                    if (debugLogging) Log.d("DBG.SpeechToTextLocal", "onEndOfSpeech: ")
                    // The session is marked over and the callback told idle here, yet a result can
                    // still come later through onResults, since updateResults does not check the
                    // flag.
                    setListening(false)
                    callback.onIdle()
                }

                override fun onError(error: Int) {
                    if (debugLogging) Log.d("DBG.SpeechToTextLocal", "onError: ${describeError(error)}")
                    setListening(false)
                    // Transient codes send an empty reason, so the callback learns of the failure
                    // without a message; other codes carry describeError text, and onIdle follows
                    // in both cases.
                    if (isTransientErrorCode(error)) {
                        callback.onError("")
                    } else {
                        callback.onError(describeError(error))
                    }
                    callback.onIdle()
                }

                override fun onPartialResults(bundle: Bundle) {
                    updateResults(bundle, isFinal = false)
                }

                override fun onEvent(eventType: Int, params: Bundle?) {
                    if (debugLogging) Log.d("DBG.SpeechToTextLocal", "onEvent: ${eventType} $params")
                    // Not implemented
                }

                override fun onResults(bundle: Bundle) {
                    if (debugLogging) Log.d("DBG.SpeechToTextLocal", "onResults:")
                    updateResults(bundle, isFinal = true)
                }
            })
        } catch (e: Exception) {
            // Any failure while creating or wiring the recognizer goes through cancel, which nulls
            // speechRecognizer and also sends onIdle to the callback.
            if (debugLogging) Log.e("DBG.SpeechToTextLocal", "initSpeechRecognizer error: ", e)
            cancel()
            return
        }
    }

    /**
     * Codes treated as ordinary outcomes of a session (no speech, nothing matched, busy,
     * rate-limited) rather than faults worth a message.
     */
    private fun isTransientErrorCode(errorCode: Int): Boolean {
        return when (errorCode) {
            SpeechRecognizer.ERROR_SPEECH_TIMEOUT,// 6
            SpeechRecognizer.ERROR_NO_MATCH, // 7
            SpeechRecognizer.ERROR_RECOGNIZER_BUSY, // 8
            SpeechRecognizer.ERROR_TOO_MANY_REQUESTS -> true // 10

            else -> false
        }
    }

    @SuppressLint("QueryPermissionsNeeded")
    private fun hasRecognitionService(): Boolean {
        // Asks the package manager for the services that implement the RecognitionService
        // interface.
        val intent = Intent(RecognitionService.SERVICE_INTERFACE)
        val services =
            context.packageManager.queryIntentServices(intent, 0)

        if (services.isEmpty()) {
            if (debugLogging) Log.d("DBG.SpeechToTextLocal", "isIntentServicesAvailable. SERVICE_INTERFACE: Empty")
            return false
        }

        if (debugLogging) {
            for (serviceInfo in services) {
                Log.d(
                    "DBG.SpeechToTextLocal",
                    "isIntentServicesAvailable. SERVICE_INTERFACE: ${serviceInfo.serviceInfo?.packageName} ${serviceInfo.serviceInfo?.name}"
                )
            }
        }

        // Takes an entry through firstNotNull and stores its serviceInfo in the field, a side
        // effect that createSpeechRecognizer relies on.
        val resolveInfo = services.firstNotNull()
        this.serviceInfo = resolveInfo?.serviceInfo
        if (serviceInfo == null) {
            if (debugLogging) Log.d("DBG.SpeechToTextLocal", "isIntentServicesAvailable. ServiceInfo not found")
            return false
        }

        if (debugLogging) Log.d(
            "DBG.SpeechToTextLocal",
            "isIntentServicesAvailable. ServiceInfo found: ${serviceInfo!!.packageName} ${serviceInfo!!.name}"
        )

        return true
    }

    /**
     * Only four codes get their own text; any other, e.g. ERROR_NETWORK, becomes "Unknown error"
     * followed by the number.
     */
    private fun describeError(error: Int): String {
        return when (error) {
            SpeechRecognizer.ERROR_AUDIO -> "Audio recording error ($error)"
            SpeechRecognizer.ERROR_CLIENT -> "Client side error ($error)"
            SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS -> "Insufficient permissions ($error)"
            SpeechRecognizer.ERROR_NO_MATCH -> "Not recognized anything ($error)"
            else -> "Unknown error $error"
        }
    }

    /**
     * Partial and final results both pass here: the first entry of RESULTS_RECOGNITION becomes
     * lastResult and goes to the callback with the isFinal flag. A null bundle or empty list is
     * only logged, so the callback hears nothing for it.
     */
    private fun updateResults(results: Bundle?, isFinal: Boolean) {
        if (isDuplicateFinal(isFinal)) {
            if (debugLogging) Log.e(
                "DBG.SpeechToTextLocal",
                "updateResults: Discarding duplicate final (isFinal: $isFinal)"
            )
            return
        }

        val matches = results?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
        if (matches != null && matches.isNotEmpty()) {
            lastResult = matches[0]
            callback.onResult(lastResult, isFinal)
        } else {
            if (debugLogging) Log.e("DBG.SpeechToTextLocal", "updateResults: Results empty")
        }
    }

    /**
     * Destroys and drops the platform recognizer, so this engine cannot start again; it also sends
     * onIdle, even when create discards an engine that never became available.
     */
    override fun cancel() {
        speechRecognizer?.destroy()
        speechRecognizer = null
        setListening(false)
        callback.onIdle()
    }

    override fun start() {
        // Without a recognizer (never built or already cancelled) the start is reported as an
        // empty-reason error followed by onIdle.
        if (speechRecognizer == null) {
            callback.onError("")
            if (debugLogging) Log.e("DBG.SpeechToTextLocal", "startListening: speechRecognizer == null")
            callback.onIdle()
            return
        }

        // Ends a session still flagged as listening before the new request is issued.
        stopListening()

        try {
            // Free-form language model with the mapped language tag; the calling package extra
            // names this app to the recognition service.
            val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
                putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
                putExtra(RecognizerIntent.EXTRA_LANGUAGE, getLanguageTag())
                putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, context.packageName)
            }

            speechRecognizer?.startListening(intent)
            if (debugLogging) Log.d("DBG.SpeechToTextLocal", "startListening->startListening")
            // The flag is set only after startListening returns without throwing; onEndOfSpeech,
            // onError or stopListening clear it.
            setListening(true)
            callback.onListening()
        } catch (e: Exception) {
            // On failure the callback sees onIdle from cancel, then onStartFailed, then onIdle
            // again, and the engine is left without a recognizer.
            if (debugLogging) Log.e("DBG.SpeechToTextLocal", "startListening->startListening() error: ", e)
            cancel()
            callback.onStartFailed()
            callback.onIdle()
            return
        }
    }

    override fun stopListening() {
        // Does nothing unless the flag is set; the listener remains attached, so a result produced
        // after stopping still reaches updateResults.
        if (isListening()) {
            speechRecognizer?.stopListening()
            setListening(false)
        }
    }

    companion object {
        /**
         * Compile-time false, so every debug log call in this class is skipped.
         */
        private const val debugLogging = false

        /**
         * Returns null when no platform recognizer can be built; the discarded engine's cancel
         * still sends onIdle to the given callback.
         */
        fun create(context: Context, language: String, callback: SpeechCallback): SpeechEngine? {
            val engine = LocalSpeechRecognizer(context, language, callback)
            return if (engine.isAvailable()) {
                engine
            } else {
                engine.cancel()
                null
            }
        }

    }
}
