/*
 * Chooses and drives a SpeechEngine for an activity, preferring LocalSpeechRecognizer and falling
 * back to MicSpeechRecorder when no local engine can be created. tryToCreateRecognizer builds the
 * engine lazily. onLocalNotAvailable and switchToServerAndListen move to the MicSpeechRecorder
 * path, the latter through a separate backupRecognizer that onLocalNotAvailable can later promote
 * to active. Starts run through an ActivityLifecycleHelper, and cancelRecognition cancels that
 * runner before cancelling both engines.
 */
package de.brisarex.speechRecorder

import android.util.Log
import androidx.activity.ComponentActivity
import lifecycle.ActivityLifecycleHelper

class SpeechToTextManager(
    val activity: ComponentActivity,
    val language: String,
    val callback: SpeechCallback,
) {
    companion object {
        private const val debugLogging = false
    }

    // Used for app
    private var activeRecognizer: SpeechEngine? = null

    // Used only during possible fallback
    private var backupRecognizer: SpeechEngine? = null

    private val mainThreadRunner = ActivityLifecycleHelper(activity)

    private fun tryToCreateRecognizer() {
        // An existing engine is kept; a new one is made only when none is set, trying the local
        // recognizer first.
        if (activeRecognizer != null) return

        if (debugLogging) Log.d("DBG.AppSpeechToText", "tryToCreateRecognizer")
        activeRecognizer = LocalSpeechRecognizer.create(activity, language, callback)

        if (activeRecognizer == null) {
            if (debugLogging) Log.d(
                "DBG.AppSpeechToText",
                "tryToCreateRecognizer: Local NOT available -> create Server recognizer"
            )

            if (activeRecognizer == null) {
                activeRecognizer = MicSpeechRecorder.create(activity, language, callback)
            }
        }
    }

    val isLocalRecognizer: Boolean
        get() {
            // Reading this property may create the recognizer as a side effect.
            tryToCreateRecognizer()
            return activeRecognizer is LocalSpeechRecognizer
        }

    val isAnyListening: Boolean
        get() = (activeRecognizer?.isActive() == true) ||
                (backupRecognizer?.isActive() == true)

    fun cancelRecognition() {
        mainThreadRunner.cancel()
        activeRecognizer?.cancel()
        backupRecognizer?.cancel()
    }

    fun onLocalNotAvailable() {
        // Already on MicSpeechRecorder: nothing changes. Otherwise a local engine is dropped, a
        // backup engine is promoted, and a new MicSpeechRecorder is created only if neither gave
        // an engine.
        when (activeRecognizer) {
            is MicSpeechRecorder -> if (debugLogging) Log.d(
                "DBG.AppSpeechToText",
                "setLocalNotAvailable: already server"
            )

            else -> {
                if (activeRecognizer is LocalSpeechRecognizer) {
                    if (debugLogging) Log.d("DBG.AppSpeechToText", "setLocalNotAvailable: clear local")
                    activeRecognizer = null
                }

                if (backupRecognizer != null) {
                    if (debugLogging) Log.d(
                        "DBG.AppSpeechToText",
                        "setLocalNotAvailable: has server -> set as main"
                    )

                    activeRecognizer = backupRecognizer
                    backupRecognizer = null
                }

                if (activeRecognizer == null) {
                    if (debugLogging) Log.d("DBG.AppSpeechToText", "setLocalNotAvailable: create server")
                    activeRecognizer = MicSpeechRecorder.create(activity, language, callback)
                }
            }
        }
    }

    fun startListening() {
        // Creation and start both run through mainThreadRunner, so cancelRecognition can cancel
        // that runner as well as the engines.
        mainThreadRunner.runOnMainThread {
            tryToCreateRecognizer()
            activeRecognizer?.start()
        }
    }

    /**
     * Only starts when a local engine already exists; it never creates one.
     */
    fun startListeningIfLocal() {
        if (activeRecognizer is LocalSpeechRecognizer) {
            startListening()
        }
    }

    /**
     * Restarts an active MicSpeechRecorder, restarts an existing backup, or creates a backup
     * MicSpeechRecorder and starts it; activeRecognizer stays as it is in the last two cases.
     */
    fun switchToServerAndListen() {
        if (activeRecognizer is MicSpeechRecorder) {
            startListening()
        } else if (backupRecognizer != null) {
            mainThreadRunner.runOnMainThread {
                backupRecognizer?.start()
            }
        } else {
            mainThreadRunner.runOnMainThread {
                backupRecognizer = MicSpeechRecorder.create(activity, language, callback)
                backupRecognizer?.start()
            }
        }
    }

    /**
     * Stops both engines and reports onIdle even when neither was listening.
     */
    fun stopRecognizers() {
        backupRecognizer?.stopListening()
        activeRecognizer?.stopListening()
        callback.onIdle()
    }
}
