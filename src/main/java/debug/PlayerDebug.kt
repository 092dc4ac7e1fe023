package debug

import android.net.Uri

/** Short texts for the player's debug logs. */
object PlayerDebug {
    /** The last path segment of the url, enough to tell videos apart in a log. */
    @JvmStatic
    fun formatUrl(url: String?): String = url?.substringBefore('?')?.substringAfterLast('/') ?: "null"

    @JvmStatic
    fun formatUri(uri: Uri?): String = formatUrl(uri?.toString())

    @JvmStatic
    fun stateName(state: Int): String = when (state) {
        1 -> "IDLE"
        2 -> "BUFFERING"
        3 -> "READY"
        4 -> "ENDED"
        else -> "UNKNOWN $state"
    }
}
