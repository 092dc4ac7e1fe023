package app.gallery

import android.content.Intent
import android.net.Uri

/** The pictures a picker hands back in its result intent. */
object PickerResults {

    @JvmStatic
    fun fromIntent(data: Intent?): List<Uri> {
        data ?: return emptyList()
        val clip = data.clipData
        if (clip != null) {
            return (0 until clip.itemCount).mapNotNull { clip.getItemAt(it).uri }
        }
        return listOfNotNull(data.data)
    }
}
