/*
 * Connects a WebView's file-input request to the system document picker, limited to images, and
 * hands the picked URIs back to the WebView. launchFilePicker stores the WebView's callback,
 * answers any earlier pending callback with null, and launches ACTION_OPEN_DOCUMENT through
 * launchForResult. handleActivityResult turns the returned intent into a URI array and clears the
 * stored callback, so each callback is answered once.
 */
package de.lorletec.ui.webview

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.ValueCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCaller
import launchers.launchForResult

class FileChooserLauncher(private val activityResultCaller: ActivityResultCaller) {
    /**
     * The pending WebView callback. It is held between launch and result and reset to null once
     * answered, so the WebView is never called back twice for one request.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null

    private fun handleActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val intent = result.data
            if (intent != null && filePathCallback != null) {
                var results: Array<Uri>? = null
                try {
                    // A single pick comes back as the intent's data string. Several picks come
                    // back as clipData instead, giving one URI per item.
                    if (null != intent.dataString) {
                        results = arrayOf(Uri.parse(intent.dataString))
                    } else if (null != intent.clipData) {
                        val data = intent.clipData
                        val count = data!!.itemCount
                        results = Array(count) { i ->
                            data!!.getItemAt(i).uri
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // If parsing threw, or neither data source was present, results is still null and
                // the WebView receives null, meaning no files.
                filePathCallback?.onReceiveValue(results)
                filePathCallback = null
            }
        } else {
            // A cancelled or failed pick also answers with null, so the WebView's file input is
            // released.
            filePathCallback?.onReceiveValue(null)
            filePathCallback = null
        }
    }

    fun launchFilePicker(callback: ValueCallback<Array<Uri>>?) {
        // Answer any still-pending callback with null before replacing it, so an earlier request
        // is not left waiting forever.
        filePathCallback?.onReceiveValue(null)
        filePathCallback = callback

        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
            .addCategory(Intent.CATEGORY_OPENABLE)
            .setType("image/*")
            .putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/*"))

        activityResultCaller.launchForResult(intent, 0x107) {
            handleActivityResult(it)
        }
    }
}
