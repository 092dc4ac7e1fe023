package de.brisarex.speechRecorder

import android.Manifest
import android.app.Application
import android.content.Intent
import android.media.MediaRecorder
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.forms.FormField
import backend.TestBackend
import de.lorletec.R
import de.lorletec.ui.profile.edit.ProfilePrivacyFragment
import de.lorletec.ui.profile.edit.main.EditProfileActivity
import de.lorletec.ui.profile.edit.main.ProfileEditViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaRecorder
import java.io.File
import java.time.Duration

/**
 * Speech to text in the AI chat of the privacy dashboard: the mic records a message (the device's microphone is the
 * shadow below), the track goes to the back end stand-in's transcription and its text lands in the chat input.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SpeechToTextTest.Microphone::class])
class SpeechToTextTest {

    /**
     * The microphone: hears what the test says into it ([speak]: a level and words, kept in a file, as the shadow and
     * the test do not share statics); a sound it was asked for leaves the file "heard"; a stopped track holds the words.
     */
    @Implements(MediaRecorder::class)
    class Microphone : ShadowMediaRecorder() {
        private fun heard() = File(RuntimeEnvironment.getApplication().filesDir, "microphone").takeIf { it.exists() }?.readLines()

        @Implementation
        fun getMaxAmplitude(): Int {
            val level = heard()?.get(0)?.toInt() ?: 0
            if (level > 0) File(RuntimeEnvironment.getApplication().filesDir, "heard").writeText("$level")
            return level
        }

        @Implementation
        override fun stop() {
            super.stop()
            File(outputPath).writeText(heard()?.get(1) ?: "")
        }
    }

    /** Says words at a level into the microphone (written aside and moved, so the mic never reads half a file). */
    private fun speak(level: Int, words: String) {
        File(app.filesDir, "microphone.new").apply { writeText("$level\n$words") }.renameTo(File(app.filesDir, "microphone"))
    }

    @get:Rule val backend = TestBackend()
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        assertTrue(backend.login())
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
    }

    /** Waits while the clock runs on (the mic polls on its own thread). */
    private fun waitFor(what: String, check: () -> Boolean) {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (check()) return
            Thread.sleep(10)
        }
        throw AssertionError("not reached: $what")
    }

    /** Edit profile -> AI privacy dashboard -> AI profiling -> the conversation's summary: its AI chat. */
    private fun openAiChat(): View {
        val intent = Intent(app, EditProfileActivity::class.java).putExtra("EXTRA_PAGE", 0)
        val activity = Robolectric.buildActivity(EditProfileActivity::class.java, intent).setup().get()
        ViewModelProvider(activity)[ProfileEditViewModel::class.java].post(FormField.ai_privacy_dashboard)
        shadowOf(Looper.getMainLooper()).idle()
        val privacy = activity.supportFragmentManager.findFragmentById(R.id.content) as ProfilePrivacyFragment
        val list = privacy.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        fun row(position: Int): View {
            list.measure(0, 0)
            list.layout(0, 0, 1000, 3000)
            return list.getChildAt(position).findViewById(R.id.row)
        }
        row(0).performClick() // AI profiling
        TestBackend.waitFor("summaries listed") { list.adapter?.itemCount == 1 }
        row(0).performClick()
        val chat = privacy.requireView().findViewById<View>(R.id.chat_container)
        TestBackend.waitFor("chat shown") { chat.findViewById<View>(R.id.inputField) != null }
        return chat.findViewById(R.id.inputField)
    }

    @Test
    fun recordedMessageBecomesTextInTheChatInput() {
        val input = openAiChat()
        speak(3000, "Two eggs and toast for breakfast")
        input.findViewById<View>(R.id.mic).performClick()
        waitFor("the mic heard the words") { File(app.filesDir, "heard").exists() }
        speak(0, "Two eggs and toast for breakfast") // silence for a second ends the track
        waitFor("transcript in the input") { input.findViewById<EditText>(R.id.message).text.isNotEmpty() }
        assertEquals("Two eggs and toast for breakfast", input.findViewById<EditText>(R.id.message).text.toString())
        // the track is deleted once it was sent
        assertEquals(0, File(app.filesDir, "audio").list()!!.size)
    }

    @Test
    fun trackWithoutSoundIsNotSent() {
        val input = openAiChat()
        input.findViewById<View>(R.id.mic).performClick()
        waitFor("recording") { isRecording(input) }
        waitFor("silent track ended") { !isRecording(input) }
        assertEquals("", input.findViewById<EditText>(R.id.message).text.toString())
        // the silent track was kept, not handed to the transcription (which deletes it)
        assertEquals(1, File(app.filesDir, "audio").list()!!.size)
    }

    @Test
    fun transcribedTrackEndsWithIdle() {
        val host = Robolectric.buildActivity(androidx.activity.ComponentActivity::class.java).setup().get()
        val calls = java.util.concurrent.CopyOnWriteArrayList<String>()
        val recorder = MicSpeechRecorder(host, "en", object : SpeechCallback {
            override fun onResult(result: String, isFinal: Boolean) { calls.add("result $result $isFinal") }
            override fun onReset() { calls.add("reset") }
            override fun onError(reason: String) { calls.add("error $reason") }
            override fun onListening() { calls.add("listening") }
            override fun onIdle() { calls.add("idle") }
            override fun onStartFailed() { calls.add("start failed") }
        })
        speak(3000, "Hello")
        recorder.start()
        waitFor("the mic heard the words") { File(app.filesDir, "heard").exists() }
        speak(0, "Hello") // silence ends the track
        waitFor("transcript") { calls.any { it.startsWith("result") } }
        waitFor("idle after the transcript") { calls.last() == "idle" }
        assertEquals(listOf("listening", "reset", "result Hello true", "idle"), calls)
    }

    private fun isRecording(input: View) = input.findViewById<android.widget.ImageView>(R.id.mic).colorFilter != null
}
