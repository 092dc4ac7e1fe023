/*
 * Turns incoming push messages into system notifications that open the app, and re-registers the
 * device for pushes when the push token changes. AppInjector fills settings in onCreate.
 * onNewToken needs those settings, and without them it does nothing. onMessageReceived does not
 * read settings. It reads the title and body from the message, derives one id from the message,
 * and uses that id both as the notification id and as the PendingIntent request code.
 */
package de.lorletec.core.notifications

import android.app.PendingIntent
import androidx.core.app.NotificationCompat
import app.di.AppInjector
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import de.lorletec.R
import de.lorletec.core.settings.AppSettings
import notifications.NotificationChannels
import notifications.NotificationHelper

/**
 * Receives the push notifications of the api: shows them and re-subscribes the device when the
 * push token changes.
 */
class FCMService : FirebaseMessagingService() {
    /**
     * Set by AppInjector in onCreate; while it is null, onNewToken returns without doing anything.
     */
    var settings: AppSettings? = null

    override fun onCreate() {
        super.onCreate()
        AppInjector.inject(this, this)
    }

    /** A new token needs a new platform subscription of the device. */
    override fun onNewToken(token: String) {
        val prefs = settings ?: return
        // Always clears the stored subscription time, but queues registration only for a logged-in
        // user; false means the job may switch push subscriptions on.
        prefs.clearTopicsSubscriptionTime()
        if (prefs.isLoggedIn) {
            RegisterDeviceForPNsJob.register(this, false)
        }
    }

    override fun onMessageReceived(message: RemoteMessage) {
        val data = message.data
        // The notification payload comes first, then the data keys; the body tries "message"
        // before "body".
        val title = message.notification?.title ?: data["title"]
        val body = message.notification?.body ?: data["message"] ?: data["body"]
        if (title.isNullOrEmpty() && body.isNullOrEmpty()) return
        // With no message id, a title "Hi" and body "there" give "Hithere".hashCode(); a null part
        // turns into the text "null".
        val id = (message.messageId ?: "$title$body").hashCode()
        // Opens the app with the push data; the main screen routes it from there.
        val intent = packageManager.getLaunchIntentForPackage(packageName)?.apply {
            data.forEach { (k, v) -> putExtra(k, v) }
            putExtra("EXTRA_ID", id)
        }
        // With no launch intent, pending stays null and tapping the notification opens nothing.
        val pending = intent?.let {
            PendingIntent.getActivity(this, id, it, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        }
        // The channel is created before notify, because Android 8 and later drop notifications
        // posted to a missing channel.
        NotificationChannels.createChannel(this, CHANNEL, getString(R.string.channel_push_name), true)
        val notification = NotificationCompat.Builder(this, CHANNEL)
            .setSmallIcon(android.R.drawable.stat_notify_chat)
            .setContentTitle(title)
            .setContentText(body)
            .setStyle(NotificationCompat.BigTextStyle().bigText(body))
            .setAutoCancel(true)
            .setContentIntent(pending)
            .build()
        NotificationHelper.notify(this, id, notification)
    }

    companion object {
        const val CHANNEL = "CHANNEL_PN"
    }
}
