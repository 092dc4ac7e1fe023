/*
 * Shows an HTML asset in a WebView. The asset path comes from the "asset" argument, the file is
 * read whole as text, and that text is passed to ApiEndpoints.loadHtml once the view exists.
 */
package de.lorletec.ui.webview

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.Fragment
import app.web.ApiEndpoints
import de.lorletec.R
import java.io.IOException
import java.nio.charset.StandardCharsets

class WebViewFragment : Fragment() {
    private lateinit var webView: WebView

    // reads the given asset file as UTF-8 text, empty on failure
    private fun template(path: String): String {
        try {
            val ims = activity?.assets?.open(path)

            // available() is taken as the full length, so the file is read in one call. A null
            // stream gives a zero-length buffer and so an empty string.
            val buffer = ByteArray(ims?.available() ?: 0)
            ims?.read(buffer)
            ims?.close()
            return String(buffer, StandardCharsets.UTF_8)

        } catch (e: IOException) {
            e.printStackTrace()
        }

        return ""
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflater.inflate(R.layout.fragment_web, container, false)

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        webView = view.findViewById(R.id.webview)
        val url = arguments?.getString("asset")
        // A missing argument loads an empty string rather than failing.
        ApiEndpoints.loadHtml(
                webView,
                if(url == null) "" else template(url),
            false,
            -1)
    }
}
