/*
 * Opens the VideoChat screen as the caller, alongside a second member built in the test from a
 * VideoCallSignaler and a WebRTC PeerConnectionClient. It checks that the two engines exchange
 * offer, answer and candidates through the back end's Pusher server and both reach CONNECTED.
 * openCall starts the screen, sets chatRepository to a PusherClient carrying the signed-in token
 * before setup runs, and reads the new conversation id from the presence channel the screen joins.
 * Reflection reads private fields of VideoChatImpl and PeerConnectionClient to check connection
 * states and initiator roles. A second test opens the screen with no camera registered, and
 * expects an error toast and no offer.
 */
package de.lorletec.ui.messages

import android.Manifest
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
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
import de.obnotro.apprtc.PeerConnectionClient
import de.obnotro.apprtc.PeerConnectionEvents
import de.obnotro.apprtc.PeerConnections
import de.obnotro.ui.VideoChatImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowToast
import org.webrtc.EglBase
import org.webrtc.PeerConnection.PeerConnectionState
import pusher.PusherClient
import rtc.PeerConnection
import rtc.SessionDescription

/**
 * The video call opened as the vacation block opens it (VideoChat.startWithProfiles): it starts a video-call
 * conversation with the participants on the back end stand-in and joins the call's presence channel. Another member
 * (ben: his signalling and call engine) joins; the screen's engine offers him the call, the offer, his answer and
 * both sides' ICE candidates go through the back end stand-in's Pusher stand-in, and both engines connect.
 */
@RunWith(RobolectricTestRunner::class)
class VideoChatTest {

    @get:Rule val backend = TestBackend()
    private lateinit var home: RegisterActivity
    /**
     * The second member's profile id, used as his signaler's user id and as the peer key in both
     * engines.
     */
    private val ben = "p00000000000000000000011"
    private val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Before
    fun setUp() {
        home = Robolectric.buildActivity(RegisterActivity::class.java).setup().get()
        backend.login()
        // Grants camera and audio permissions to the application before any screen is opened.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
    }

    /**
     * Every PusherClient that client() makes is kept here, both the screen's and Ben's, so
     * tearDown can disconnect each one.
     */
    private val clients = mutableListOf<PusherClient>()

    private fun client(token: String) =
        PusherClient.forBaseUrl("YOUR_PUSHER_KEY", backend.url()).apply { setAuthToken(token); clients += this }

    @After
    fun tearDown() {
        clients.forEach { it.disconnect() }
    }

    /**
     * Registers camera "1", facing front, with the shadow CameraManager; only the connecting test
     * calls this, so the other test runs with no camera at all.
     */
    private fun addFrontCamera() {
        val camera = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(camera).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_FRONT)
        shadowOf(app.getSystemService(CameraManager::class.java)).addCamera("1", camera)
    }

    /** Ben's side of the call: his signalling answers offers through his own engine. */
    private inner class Ben(conversation: Conversation) : VideoCallSignalerTest.Recorder(), PeerConnectionEvents {
        /**
         * An inner class, so its client comes from client() and is disconnected in tearDown; it
         * signs in with the second member's id.
         */
        val signaler = VideoCallSignaler(client(backend.server.signIn(ben)), Gson(), ben, 0)
        /**
         * This object is the engine's events listener, so the engine's local SDP and candidates
         * come back through onSessionDescriptionReady and onIceCandidate below.
         */
        val engine = PeerConnectionClient(app, EglBase.create(), de.obnotro.apprtc.ProxyVideoSink(), arrayListOf(), this, true, true)

        init {
            signaler.initialize(conversation, this)
            signaler.subscribe()
        }

        /**
         * Records the offer, then hands it to the engine to build a peer connection for the sender
         * with the remote offer; the local answer is expected back through
         * onSessionDescriptionReady.
         */
        override fun onOfferReceived(from: PeerConnection?, o: SessionDescription) {
            super.onOfferReceived(from, o)
            engine.createPeerConnection(o.from, org.webrtc.SessionDescription(org.webrtc.SessionDescription.Type.OFFER, o.sdp), from, o)
        }

        override fun onIceCandidateReceived(from: String, c: rtc.IceCandidate) {
            super.onIceCandidateReceived(from, c)
            // Converts the signalling candidate to a WebRTC candidate and adds it to the
            // connection keyed by the sender's id.
            engine.addIceCandidate(from, org.webrtc.IceCandidate(c.sdpMid, c.sdpMLineIndex, c.sdp))
        }

        /**
         * Every local description is sent as an answer, because this side only ever creates
         * connections from received offers.
         */
        override fun onSessionDescriptionReady(forPeer: String, localSDP: org.webrtc.SessionDescription, isInitiator: Boolean) =
            signaler.answerCall(forPeer, localSDP.description, true, true)

        /**
         * Local candidates from the engine go to the peer through the signaler, rebuilt as
         * signalling candidates.
         */
        override fun onIceCandidate(forPeer: String, candidate: org.webrtc.IceCandidate) =
            signaler.receiveIceCandidate(forPeer, rtc.IceCandidate(candidate.sdpMid, candidate.sdpMLineIndex, candidate.sdp))

        override fun onIceCandidatesRemoved(forPeer: String, candidates: Array<org.webrtc.IceCandidate>) {}
        override fun onPeerConnectionCreated(forPeer: String, otherUser: PeerConnection?, createOffer: SessionDescription?) {}
        override fun onPeerConnectionError(description: String, disconnect: Boolean, peerId: String?) {}
        override fun onCameraError(errorMessage: String) {}
    }

    /**
     * Reads the screen's private peerClient field by reflection; if the field is renamed, this
     * throws NoSuchFieldException.
     */
    private fun engineOf(call: VideoChat) =
        VideoChatImpl::class.java.getDeclaredField("peerClient").apply { isAccessible = true }.get(call) as PeerConnectionClient

    /**
     * peerConnections may still be null, and the peer may have no connection yet; either case
     * yields a null state, which the CONNECTED checks treat as not yet connected.
     */
    private fun connectionState(engine: PeerConnectionClient, peer: String): PeerConnectionState? {
        val peers = PeerConnectionClient::class.java.getDeclaredField("peerConnections").apply { isAccessible = true }.get(engine)
        return (peers as PeerConnections?)?.getPeerConnection(peer)?.connectionState()
    }

    /** Opens the call screen as the vacation block does; answers it and the call's conversation once joined. */
    private fun openCall(me: String): Pair<VideoChat, Conversation> {
        // The participants are the signed-in member and the second member; "Lake trip" later
        // appears as the screen's first line.
        VideoChat.startWithProfiles(home, "Lake trip", null, arrayListOf(me, ben)) // as the vacation block: owner + participant ids
        val controller = Robolectric.buildActivity(VideoChat::class.java, shadowOf(home).nextStartedActivity)
        // chatRepository is set after the controller exists but before setup(), so the screen's
        // lifecycle already runs on this client, which client() also records for disconnect.
        controller.get().chatRepository = client(AppInjector.get(AuthDataStore::class.java).authToken)
        val call = controller.setup().get()

        val pusher = backend.server.pusher()
        // The screen has joined once some presence channel lists the signed-in member among its
        // members.
        waitFor("joined the call channel") { pusher.channels().any { pusher.members(it).contains(me) && it.startsWith("presence-") } }
        // The conversation id is the presence channel name minus its prefix; first{} takes the
        // first presence channel, so exactly one is expected.
        val id = pusher.channels().first { it.startsWith("presence-") }.removePrefix("presence-")
        assertTrue(AppInjector.get(ConversationApi::class.java).getConversation(id).data.is_video_call)
        // A Conversation built locally, with this owner and both profiles, is what Ben's signaler
        // is initialized with.
        return call to Conversation(id).apply { owner = me; setProfiles(listOf(Profile(me), Profile(ben))) }
    }

    @Test
    fun callWithAnotherMemberConnectsThroughPusher() {
        addFrontCamera()
        val me = AppInjector.get(SessionState::class.java).userId
        val (call, conversation) = openCall(me)

        val other = Ben(conversation)
        // The offer must come from the screen's engine as real SDP that contains a video section.
        waitFor("the screen offered ben the call") { other.offer != null }
        assertTrue(other.offer.sdp.startsWith("v=0") && other.offer.sdp.contains("m=video"))
        // Each engine must report CONNECTED for the other side's id; the null from connectionState
        // keeps the wait going.
        waitFor("both engines connected") {
            connectionState(engineOf(call), ben) == PeerConnectionState.CONNECTED &&
                connectionState(other.engine, me) == PeerConnectionState.CONNECTED
        }
        // The screen is the initiator toward the second member, and his engine must not be the
        // initiator toward the screen's member.
        assertTrue(engineOf(call).isPeerInitiator(ben))
        // the TURN credentials the back end hands out for the call
        assertEquals("demo-turn", VideoChatImpl::class.java.getDeclaredField("turnUser").apply { isAccessible = true }.get(call))
        assertFalse(other.engine.isPeerInitiator(me))

        // The screen's content root is a LinearLayout: child 0 is the title, and child 1 is a
        // status line that reads "1 in call" while the peer is connected.
        val screen = call.window.decorView.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as LinearLayout
        assertEquals("Lake trip", (screen.getChildAt(0) as TextView).text.toString())
        assertEquals("1 in call", (screen.getChildAt(1) as TextView).text.toString())

        // ben hangs up: he leaves the call's channel, the screen drops his connection
        other.signaler.release(true)
        // Once the peer's connection is gone, the status line goes back to "calling".
        waitFor("ben's connection closed") { !engineOf(call).hasPeerConnection(ben) }
        assertEquals("calling", (screen.getChildAt(1) as TextView).text.toString())
    }

    @Test
    fun withoutCameraTheCallReportsItAndOffersNothing() {
        val me = AppInjector.get(SessionState::class.java).userId
        val (_, conversation) = openCall(me)

        val other = Ben(conversation)
        waitFor("ben in the call") { other.calls.contains("members") }
        // With no camera registered, the screen reports this toast text.
        waitFor("camera error shown") { ShadowToast.getTextOfLatestToast() == "Failed to open camera (1)" }
        // Gives a late offer half a second to arrive before asserting that none came.
        Thread.sleep(500)
        assertNull(other.offer)
    }
}
