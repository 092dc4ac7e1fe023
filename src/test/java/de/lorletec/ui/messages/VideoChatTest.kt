package de.lorletec.ui.messages

import android.Manifest
import android.widget.LinearLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.contracts.SessionState
import app.di.AppInjector
import backend.TestBackend
import backend.TestBackend.Companion.waitFor
import com.google.gson.Gson
import de.lorletec.core.api.interfaces.ConversationApi
import de.lorletec.core.model.conversation.Conversation
import de.lorletec.core.model.user.Profile
import de.lorletec.core.settings.AuthDataStore
import de.lorletec.ui.auth.RegisterActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pusher.PusherClient

/**
 * The video call opened as the vacation block opens it (VideoChat.startWithProfiles): it starts a video-call
 * conversation with the participants on the back end stand-in and joins the call's presence channel; the signalling
 * of another member reaches the screen and back through the back end stand-in's Pusher stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class VideoChatTest {

    @get:Rule val backend = TestBackend()
    private lateinit var home: RegisterActivity
    private val ben = "p00000000000000000000011"

    @Before
    fun setUp() {
        home = Robolectric.buildActivity(RegisterActivity::class.java).setup().get()
        backend.login()
        shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>())
            .grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
    }

    private val clients = mutableListOf<PusherClient>()

    private fun client(token: String) =
        PusherClient.forBaseUrl("YOUR_PUSHER_KEY", backend.url()).apply { setAuthToken(token); clients += this }

    @After
    fun tearDown() {
        clients.forEach { it.disconnect() }
    }

    @Test
    fun callStartsAVideoConversationAndExchangesSignalling() {
        val me = AppInjector.get(SessionState::class.java).userId
        VideoChat.startWithProfiles(home, "Lake trip", null, arrayListOf(me, ben)) // as the vacation block: owner + participant ids
        val controller = Robolectric.buildActivity(VideoChat::class.java, shadowOf(home).nextStartedActivity)
        controller.get().chatRepository = client(AppInjector.get(AuthDataStore::class.java).authToken)
        val call = controller.setup().get()

        val pusher = backend.server.pusher()
        waitFor("joined the call channel") { pusher.channels().any { pusher.members(it).contains(me) && it.startsWith("presence-") } }
        val channel = pusher.channels().first { it.startsWith("presence-") }
        val id = channel.removePrefix("presence-")
        val stored = AppInjector.get(ConversationApi::class.java).getConversation(id).data
        assertTrue(stored.is_video_call)

        // the other member joins with the conversation's members and sends an offer
        val conversation = Conversation(id).apply { owner = me; setProfiles(listOf(Profile(me), Profile(ben))) }
        val other = VideoCallSignalerTest.Recorder()
        val benSide = VideoCallSignaler(client(backend.server.signIn(ben)), Gson(), ben, 0)
        benSide.initialize(conversation, other)
        benSide.subscribe()
        waitFor("ben in the call") { other.calls.contains("members") }
        benSide.callPeer(me, "v=0 offer", true, true)

        waitFor("offer reached the screen") { call.getRemoteDescription(ben)?.sdp == "v=0 offer" }
        waitFor("the screen announced its camera/microphone") { other.calls.contains("status") }
        val screen = call.window.decorView.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as LinearLayout
        assertEquals("Lake trip", (screen.getChildAt(0) as TextView).text.toString())
        assertEquals("1 in call", (screen.getChildAt(1) as TextView).text.toString())
    }
}
