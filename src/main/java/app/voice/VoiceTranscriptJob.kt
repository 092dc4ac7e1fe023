/*
 * Uploads an audio file to the transcription call of AiApi as a multipart form and returns the
 * recognized text. setAudio must run before the job executes, and api must be assigned before a
 * file is sent. Every failure is swallowed and turned into an empty string, so callers cannot tell
 * an error from silence. The file is deleted after each attempt.
 */
package app.voice

import android.util.Log

import androidx.lifecycle.LifecycleOwner

import de.lorletec.api.job.base.CoroutineUiJob

import java.io.File

import kotlinx.coroutines.CoroutineScope

import aiapi.AiApi
import app.converters.JsonConverterFactory

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.OkHttpClient

import aimodel.TranscriptResult

/**
 * Task to execute speech-to-text transcript.
 */
class VoiceTranscriptJob(lifecycleOwner: LifecycleOwner) : CoroutineUiJob<String>(lifecycleOwner) {
    companion object {
        /**
         * When true, the result and any error are logged; as false, those branches never run.
         */
        private const val DEBUG: Boolean = false
    }

    lateinit var converter: JsonConverterFactory

    lateinit var client: OkHttpClient

    /**
     * Get API adapter.
     */
    lateinit var api: AiApi

    /**
     * Associated audio file.
     */
    private var audioFile: File? = null

    /**
     * Associated audio file language code.
     */
    private var language: String? = null

    /**
     * Set audio file and language code.
     *
     * @param file A file
     * @param language A language code
     */
    fun setAudio(file: File, language: String): VoiceTranscriptJob {
        this.audioFile = file
        this.language = language
        return this
    }

    suspend override fun execute(scope: CoroutineScope): String {
        val file = audioFile
        var data: TranscriptResult? = null
        if (file != null) {
            // The form holds a single part named "file", carrying the file's name and sent with
            // the audio/x-m4a media type.
            val body = MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("file", file.name, RequestBody.create(MediaType.parse("audio/x-m4a"), file))
                    .build()
            try {
                data = api.transcribe(body).data
                if (DEBUG) {
                    Log.d("DBG.AiVoiceJob", "executeNet: res: $data")
                }
            } catch (ex: Exception) {
                if (DEBUG) {
                    Log.e("DBG.AiVoiceJob", "executeNet: ERROR", ex)
                }
            }

            // The file is deleted after the attempt, whether it succeeded or failed, so the same
            // job cannot retry it.
            file.delete()
        }
        // Returns an empty string when no file was set, when the call threw, or when the result or
        // its text is null.
        return data?.text ?: ""
    }
}
