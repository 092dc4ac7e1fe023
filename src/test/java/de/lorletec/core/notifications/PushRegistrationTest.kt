package de.lorletec.core.notifications

import android.app.NotificationManager
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import backend.TestBackend
import backend.TestBackend.Companion.waitFor
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.RemoteMessage
import de.lorletec.ui.MainActivity
import fcm.FcmTokenStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * After sign-in the main screen registers this install for pushes as a device of the member at the back end; with the
 * device's push token (FcmTokenStandIn) the registration subscribes it, and a push that arrives is shown.
 */
@RunWith(RobolectricTestRunner::class)
class PushRegistrationTest {

    @get:Rule
    val backend = TestBackend()

    /** The next test's device has no push token again. */
    @After
    fun noToken() = FirebaseApp.getApps(ApplicationProvider.getApplicationContext()).forEach { it.delete() }

    private fun devices() = com.google.gson.JsonParser.parseString(backend.send("GET", "api/devices?limit=0"))
        .asJsonObject["data"].asJsonArray.map { it.asJsonObject }

    @Test
    fun theRegisteredDeviceBelongsToTheSignedInMember() {
        assertTrue(backend.login())
        Robolectric.buildActivity(MainActivity::class.java).setup()

        // demo's user id (stubs/backend/seed.json)
        waitFor("device registered") { devices().any { it["owner"].asString == "u00000000000000000000001" } }
        // the sign-in registered one too, for demo's profile: no device of anyone else
        assertEquals(setOf("u00000000000000000000001", "p00000000000000000000001"), devices().map { it["owner"].asString }.toSet())
    }

    @Test
    fun withItsPushTokenTheDeviceIsSubscribedAndAPushIsShown() {
        val app = ApplicationProvider.getApplicationContext<Context>()
        FcmTokenStandIn.start(app)
        assertTrue(backend.login())
        Robolectric.buildActivity(MainActivity::class.java).setup()

        // the sign-in's registration hands the token to the back end (the member's device, platform subscription)
        waitFor("token subscribed") { devices().any { it["owner"].asString == "p00000000000000000000001" && it.has("token") } }
        assertTrue(devices().single { it.has("token") }["token"].asString.startsWith("fcm-"))

        Robolectric.buildService(FCMService::class.java).create().get().onMessageReceived(
            RemoteMessage.Builder("api@fcm.googleapis.com").setMessageId("m-2")
                .addData("title", "Kurs abgesagt").addData("message", "Yoga heute 18 Uhr fällt aus").build())
        val n = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications.single()
        assertEquals("Kurs abgesagt", shadowOf(n).contentTitle.toString())
        assertEquals("Yoga heute 18 Uhr fällt aus", shadowOf(n).contentText.toString())
    }
}
