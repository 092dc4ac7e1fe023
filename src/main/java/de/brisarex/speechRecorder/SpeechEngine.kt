/*
 * Base for speech engines: subclasses implement start, cancel and stopListening and share the
 * listening flag through setListening.
 */
package de.brisarex.speechRecorder

abstract class SpeechEngine {
    private var listening = false

    abstract fun start()
    abstract fun cancel()
    abstract fun stopListening()

    fun isListening(): Boolean {
        return listening
    }

    open fun isActive(): Boolean {
        return listening
    }

    fun setListening(listening: Boolean) {
        this.listening = listening
    }
}
