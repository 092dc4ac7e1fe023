package links

import android.content.Context
import android.content.Intent
import android.net.Uri

/** Opens a profile's website and social links in the browser or the app that handles them. */
class LinkOpener {
    companion object {
        @JvmStatic
        fun openSocialLink(context: Context, link: String?) {
            openWebsite(context, link)
        }

        @JvmStatic
        fun openWebsite(context: Context, url: String?) {
            if (url.isNullOrEmpty()) return
            val uri = Uri.parse(if (url.contains("://")) url else "https://$url")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            if (intent.resolveActivity(context.packageManager) != null) context.startActivity(intent)
        }
    }
}
