/*
 * Feeds RemoteMessages built in the test straight into an FCMService created by Robolectric and
 * reads the notifications that reach the shadow NotificationManager. push() builds a message with
 * title and message data keys, and shown() lists every notification posted so far. The tests check
 * the shown title, text and content intent, that a message is still shown after the push switch in
 * Notifications is turned off, and that a message without those keys shows nothing.
 */
package de.lorletec.core.notifications

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import push.Notifications

/** Push notifications: a push of the api is shown, also on a device registered for a checkout only. */
@RunWith(RobolectricTestRunner::class)
class FCMServiceTest {

    private lateinit var app: Application
    private lateinit var service: FCMService

    @Before
    fun setUp() {
        app = ApplicationProvider.getApplicationContext()
        // create() runs the service's onCreate, so onMessageReceived is called on a service that
        // has gone through its normal start.
        service = Robolectric.buildService(FCMService::class.java).create().get()
    }

    private fun push() = RemoteMessage.Builder("api@fcm.googleapis.com")
        .setMessageId("m-1")
        .addData("title", "Kurs abgesagt")
        .addData("message", "Yoga heute 18 Uhr fällt aus")
        .build()

    /**
     * The shadow keeps every notification posted, so single() below also fails if the one push was
     * posted twice.
     */
    private fun shown() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications

    @Test
    fun pushIsShownWithItsTitleAndText() {
        service.onMessageReceived(push())

        val n = shown().single()
        assertEquals("Kurs abgesagt", shadowOf(n).contentTitle.toString())
        assertEquals("Yoga heute 18 Uhr fällt aus", shadowOf(n).contentText.toString())
        // A content intent means tapping the notification leads somewhere, not only that the
        // notification is shown.
        assertTrue(n.contentIntent != null)
    }

    @Test
    fun aPushIsShownAfterACheckoutOnlyRegistration() {
        // the sign-in's own registration is one for a checkout: it switches the push switch off, a push is shown
        Notifications.setPushEnabled(app, false)
        assertFalse(Notifications.isPushEnabled(app))

        service.onMessageReceived(push())
        assertEquals(1, shown().size)
    }

    @Test
    fun emptyPushIsDropped() {
        // Only an unrelated key x, with no title and no message, so nothing may be posted.
        service.onMessageReceived(RemoteMessage.Builder("api@fcm.googleapis.com").addData("x", "1").build())
        assertTrue(shown().isEmpty())
    }
}
