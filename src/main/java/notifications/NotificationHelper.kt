/*
 * Sets up the progress notification channel and posts or cancels notifications by id; posting is
 * skipped while the user has notifications turned off for the app.
 */
package notifications

import android.app.Notification
import android.content.Context
import androidx.core.app.NotificationManagerCompat
import de.lorletec.R

object NotificationHelper {
    /** Channel of the progress notifications (imports). */
    @JvmStatic
    fun createProgressChannel(context: Context) {
        // Passing false gives the channel low importance; an existing channel with this id is left
        // unchanged.
        NotificationChannels.createChannel(context, "CHANNEL_PROGRESS", context.getString(R.string.channel_progress_name), false)
    }

    @JvmStatic
    @Suppress("MissingPermission")
    fun notify(context: Context, id: Int, notification: Notification) {
        val manager = NotificationManagerCompat.from(context)
        if (manager.areNotificationsEnabled()) {
            manager.notify(id, notification)
        }
    }

    @JvmStatic
    fun cancel(context: Context, id: Int) {
        // Cancelling needs no enabled check; it removes whatever notification is posted under that
        // id.
        NotificationManagerCompat.from(context).cancel(id)
    }
}
