/*
 * Records microphone speech with MediaRecorder into a fresh m4a file and ends the track once the
 * input has stayed quiet for over a second, then sends the file for transcription. start() clears
 * the audio folder, configures and starts the recorder, and schedules a polling Runnable on a
 * "mic-thread" handler that reads the peak amplitude every 50 ms. When silence lasts long enough,
 * the poll calls stopListening() and then tryToTranscribe(), which reports an empty result or the
 * transcript through the callback, always followed by onIdle(). The recorder, lastSoundTime and
 * hasSound are shared between the caller's thread and the polling thread and are reset on each
 * start. cancel() stops recording, shuts down the polling thread and deletes the recorded files.
 */
package de.brisarex.speechRecorder

import android.annotation.SuppressLint
import android.content.Context
import android.media.MediaRecorder
import android.os.Handler
import android.os.HandlerThread
import android.util.Log
import app.util.toLifecycleOwner
import app.voice.VoiceTranscriptJob
import java.io.File
import files.FileUtils

/**
 * Using [MediaRecorder] directly. A new [VoiceTranscriptJob] will be created for every track
 */
@SuppressLint("MissingPermission")
class MicSpeechRecorder(
    private val context: Context,
    private val language: String,
    val callback: SpeechCallback
) : SpeechEngine() {

    private var recorder: MediaRecorder? = null
    private var handler: Handler? = null
    private var statusUpdate: Runnable? = null
    // last time we have not been silent
    private var lastSoundTime: Long = 0
    private var outputFile: File? = null

    // whether sound was detected in the current track
    private var hasSound: Boolean = false
    private var elapsedMillis = 0L

    /**
     * The polling Runnable returns at once when this is false, which ends the poll loop without
     * rescheduling.
     */
    override fun isActive(): Boolean = isListening() && recorder != null

    private fun checkAvailable() = true

    /**
     * Recording is stopped before the handler thread is quit. Nulling the handler makes the next
     * start build a new thread and Runnable.
     */
    override fun cancel() {
        if (DEBUG) Log.d(TAG, "release: ")
        stopListening()
        handler?.let {
            it.removeCallbacksAndMessages(null)
            it.looper.quitSafely()
            handler = null
        }
        FileUtils.clearDir(FileUtils.getDir(context, AUDIO_FILE_DIR))
        callback.onIdle()
    }

    override fun start() {
        if (DEBUG) Log.d(TAG, "startListening: ")
        startMediaRecorder()
    }

    /**
     * Synchronized so that only one caller at a time stops and releases the recorder, since both
     * the poll thread and other callers reach this method.
     */
    @Synchronized
    override fun stopListening() {
        if (DEBUG) Log.d(TAG, "stopListening: ")

        // stop() throws IllegalStateException if the recorder never started. The exception is
        // swallowed so that release still runs.
        try { recorder?.stop() } catch (e: IllegalStateException) { if (DEBUG) Log.e(TAG, "stopListening: error", e) }
        recorder?.release()
        recorder = null
        // elapsedMillis held the start timestamp and now becomes the duration: for example,
        // started at 10000 and stopped at 13500 gives 3500.
        elapsedMillis = System.currentTimeMillis() - elapsedMillis

        setListening(false)
    }

    /**
     * Only the first call creates the thread and the Runnable; later calls just reschedule.
     * removeCallbacks keeps at most one poll pending.
     */
    private fun scheduleStatusUpdate() {
        if (handler == null) {
            val handlerThread = HandlerThread("mic-thread").apply { start() }
            val looper = handlerThread.looper
            handler = Handler(looper)
            // determine if we need to stop listening
            statusUpdate = Runnable {
                if (!isActive()) return@Runnable
                try {
                    val now = System.currentTimeMillis()
                    // lastSoundTime is reset to 0 at start, so the first tick only starts the
                    // silence clock.
                    if (lastSoundTime == 0L) {
                        lastSoundTime = now
                        // wait a bit longer to get the first sound from mic
                        scheduleStatusUpdate()
                        return@Runnable
                    }
                    // maxAmplitude gives the peak since the previous read, so each tick judges
                    // roughly the last 50 ms.
                    val amp = recorder?.maxAmplitude ?: 0
                    // very low voice amplitude
                    val silence = amp < SILENCE_AMPLITUDE_THRESHOLD
                    if (!silence) {
                        lastSoundTime = now
                        hasSound = true
                    }
                    // Example: last sound at 5000 and now 6050 gives 1050 > 1000, so the track
                    // ends if this sample is also silent.
                    val isOver = now - lastSoundTime > MAX_AMP_THRESHOLD_MS
                    if (silence && isOver) {
                        stopListening()
                        tryToTranscribe()
                        return@Runnable
                    }
                } catch (e: IllegalStateException) {
                    if (DEBUG) Log.e(TAG, "scheduleStatusUpdate.postDelayed: error", e)
                }
                scheduleStatusUpdate()
            }
        }
        // statusUpdate is assigned in the same branch that creates the handler, so it is set
        // whenever the handler exists.
        handler?.removeCallbacks(statusUpdate!!)
        handler?.postDelayed(statusUpdate!!, SOUND_DETECTION_PAUSE)
    }

    private fun startMediaRecorder() {
        val dir = FileUtils.getDir(context, AUDIO_FILE_DIR)
        FileUtils.clearDir(dir)
        // outputFile is kept for tryToTranscribe, which reads the same path after recording stops.
        val file = FileUtils.createFile(dir, "voice", ".m4a").apply { outputFile = this }
        if (DEBUG) Log.d(TAG, "startMediaRecorder: file: $file")
        val mediaRecorder = MediaRecorder()
        recorder = mediaRecorder
        mediaRecorder.apply {
            setAudioSource(MediaRecorder.AudioSource.VOICE_RECOGNITION)
            setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            setAudioEncoder(MediaRecorder.AudioEncoder.AAC)

            setAudioChannels(1)
            setAudioSamplingRate(16 * 1000)
            setAudioEncodingBitRate(48 * 1000)

            // There is no duration limit, so only the silence poll or cancel ends the recording.
            setMaxDuration(-1)
            setOutputFile(outputFile?.absolutePath)
        }
        try {
            recorder?.prepare()
            recorder?.start()
            callback.onListening()
            setListening(true)
            hasSound = false
            elapsedMillis = System.currentTimeMillis()
            lastSoundTime = 0
        } catch (e: Exception) {
            if (DEBUG) Log.d(TAG, "startMediaRecorder: error: $e")
            mediaRecorder.release()
            recorder = null
            callback.onError("Error starting recorder")
            callback.onIdle()
        }
        scheduleStatusUpdate()
    }

    /**
     * No file, or a track without any loud sample, yields an empty final result without starting a
     * transcription job.
     */
    private fun tryToTranscribe() {
        val file = outputFile
        if (file == null || !file.exists()) {
            if (DEBUG) Log.d(TAG, "tryToTranscribe: file not found")
            callback.onResult("", true)
            callback.onIdle()
            return
        }
        if (!this.hasSound) {
            if (DEBUG) Log.d(TAG, "tryToTranscribe: NO DATA")
            callback.onResult("", true)
            callback.onIdle()
            return
        }
        if (DEBUG) Log.d(TAG, "transcribe: file: ${outputFile?.absolutePath} size: ${outputFile?.length()}")
        callback.onReset()
        VoiceTranscriptJob(context.toLifecycleOwner())
            .setAudio(outputFile!!, language)
            .setErrorUiCallback { _, message ->
                // only display error message and end the session - do not handle anything else
                callback.onError(message)
                callback.onIdle()
            }
            .runWithCallback {
                callback.onResult(it, true)
                callback.onIdle()
            }
    }

    companion object Factory {

        private val DEBUG = false
        private const val TAG = "DBG.SpeechToTextServer"
        private const val AUDIO_FILE_DIR = "audio"
        private const val SOUND_DETECTION_PAUSE = 50L
        private const val SILENCE_AMPLITUDE_THRESHOLD = 500
        private const val MAX_AMP_THRESHOLD_MS = 1000L

        /**
         * checkAvailable() always returns true, so this always returns the new recorder.
         */
        fun create(context: Context, language: String, callback: SpeechCallback): SpeechEngine? {
            val m = MicSpeechRecorder(context, language, callback)
            return if (m.checkAvailable()) m else {
                m.cancel()
                // cannot create Speech Recorder
                null
            }
        }
    }
}
