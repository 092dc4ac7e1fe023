package notifications

import android.content.Context

/** Push notifications that opened a reply screen. */
object ReplyNotifier {
    /** Removes the notification once its reply screen is open. */
    @JvmStatic
    fun clear(context: Context, id: Int) {
        NotificationHelper.cancel(context, id)
    }
}
