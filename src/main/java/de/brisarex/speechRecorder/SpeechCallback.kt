/*
 * Receives recognized text and session state changes from speech engines.
 */
package de.brisarex.speechRecorder

interface SpeechCallback {
    fun onResult(result: String, isFinal: Boolean)
    fun onReset()
    fun onError(reason: String)
    fun onListening()
    fun onIdle()
    fun onStartFailed()
}
