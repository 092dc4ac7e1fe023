/*
 * Shows a URL in a WebView inside a dialog fragment. Launcher.show puts the URL and analytics
 * title in the arguments and the result callback on the instance. onViewCreated installs a
 * JavaScript bridge for close and login events and a DeepLinkWebViewClient, then loads the URL.
 * When a navigation starts with the deep-link prefix, the client passes the rest of the URL to the
 * callback, clears the callback and dismisses the dialog. Otherwise onDismiss reports null to the
 * caller. onDestroyView stops the WebView and closes any progress dialog.
 */
package de.lorletec.ui.webview

import android.content.DialogInterface
import android.app.ProgressDialog
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.FragmentManager
import app.brand.BrandThemeController
import app.contracts.ResultCallback
import pusher.PusherClient
import app.util.withArguments
import app.util2.JsBridge
import app.util.hide
import app.web.ApiEndpoints
import com.google.gson.Gson
import de.customtabs.DeepLinkActivity
import de.lorletec.R
import de.lorletec.core.api.gson.DefaultGson
import de.lorletec.core.jobs.auth.LoginJob
import de.lorletec.core.model.LoginResponse
import de.lorletec.databinding.FragmentBottomDialogWebviewBinding
import de.lorletec.ui.auth.fragment.AuthFragmentHelper
import de.lorletec.ui.base.BaseBindingFragment
import java.util.Locale
import javax.inject.Inject

class WebViewBottomDialogFragment : BaseBindingFragment<FragmentBottomDialogWebviewBinding>() {

    companion object Launcher {

        private val debug = false

        /**
         * Does nothing when url is null. The callback is held only in a field, not in the
         * arguments bundle.
         */
        fun show(analyticsTitle: String, url: String?, fragmentManager: FragmentManager, callback: ResultCallback<String>? = null) {
            if (url == null) {
                return
            }
            val dialog = WebViewBottomDialogFragment()
            dialog.withArguments("EXTRA_URL" to url, "EXTRA_ANALYTICS_TITLE" to analyticsTitle)
            dialog.resultCallback = callback
            dialog.show(fragmentManager, "WebViewBottomDialogFragment")
        }
    }

    @Inject
    lateinit var configuration: BrandThemeController
    @Inject
    lateinit var gson: dagger.Lazy<Gson>

    @Inject
    lateinit var pusherClient: dagger.Lazy<PusherClient>

    private var url: String? = null
    private var analyticsTitle: String? = null
    /**
     * Cleared after a deep-link result is delivered, so onDismiss then finds null and does not
     * report a second, null result.
     */
    private var resultCallback: ResultCallback<String>? = null

    private var progressDialog: ProgressDialog? = null

    /**
     * Does nothing when no dialog is showing. Resetting the field to null makes the next
     * showProgressDialog build a fresh dialog.
     */
    private fun dismissProgressDialog() {
        progressDialog?.dismiss()
        progressDialog = null
    }

    private fun loadUrl() {
        url?.let {
            if (debug) {
                Log.d("DBG", "WebViewActivity.loadUrl: $it")
            }
            val url: String
            if (it.lowercase(Locale.getDefault()).startsWith("http")) {
                url = it
            } else {
                url = "http://" + it
            }
            binding.webView.loadUrl(url)
        }
    }

    /**
     * Reuses one dialog instance. It is indeterminate and cannot be cancelled, so it stays visible
     * until the login job's end hook or onDestroyView dismisses it.
     */
    private fun showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = ProgressDialog(requireContext())
            progressDialog?.setTitle(R.string.app_name)
            progressDialog?.setMessage(getString(R.string.app_loading))
            progressDialog?.isIndeterminate = true
            progressDialog?.setCancelable(false)
        }
        progressDialog?.show()
    }

    /**
     * Reads the same keys that show writes.
     */
    override fun readArguments(args: Bundle) {
        url = args.getString("EXTRA_URL")
        analyticsTitle = args.getString("EXTRA_ANALYTICS_TITLE")
    }

    override fun getAnalyticsTitle() = analyticsTitle ?: ""

    /**
     * Called on every dismissal. A caller still gets null here unless the deep-link path has
     * already used the callback and cleared it.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        resultCallback?.onSuccess(null)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // urls starting with this prefix are handed back to the caller instead of being loaded
        val deepLinkUrl = DeepLinkActivity.getDeeplinkUrl()

        binding.webView.setBackgroundColor(Color.WHITE)

        // The progress view is tinted only when the brand theme is enabled.
        if (configuration.isThemeEnabled()) {
            configuration.tintViewsWithoutContext(binding.progressView)
        }

        // The bridge is exposed to page scripts under the name "ZFNMobile". Its onClose simply
        // dismisses this dialog.
        binding.webView.addJavascriptInterface(JsBridge(binding.webView, object : JsBridge.JsBridgeListener {

            override fun onClose() {
                dismiss()
            }

            // If the JSON does not parse to a LoginResponse, nothing happens. Otherwise a progress
            // dialog covers the LoginJob, its end hook removes the dialog, and the runWithCallback
            // block calls logoutToMain.
            override fun onLoginResult(data: String?) {
                val response = DefaultGson.fromJson(gson.get(), data, LoginResponse::class.java)
                if (response != null) {
                    showProgressDialog()
                    LoginJob(this@WebViewBottomDialogFragment)
                            .setLoginResponse(response)
                            .setOnEndUi {
                                dismissProgressDialog()
                            }
                            .runWithCallback {
                                AuthFragmentHelper.logoutToMain(requireActivity(), pusherClient.get())
                            }
                }
            }

        }), "ZFNMobile")
        // The client is handed over through ApiEndpoints.configureWebView before the first load
        // starts.
        ApiEndpoints.configureWebView(binding.webView, DeepLinkWebViewClient(deepLinkUrl, this))
        loadUrl()
    }

    override fun onDestroyView() {

        if (debug) {
            Log.d("DBG.WebViewBottomDialogF", "onDestroyView: ")
        }

        // Runs before the superclass teardown, while binding is still being read here.
        binding.webView.stopLoading()
        binding.webView.onPause()

        dismissProgressDialog()

        super.onDestroyView()
    }

    /**
     * Keeps the fragment so it can reach the fragment's binding and change its resultCallback.
     */
    class DeepLinkWebViewClient(private val deeplinkUrl: String, private val fragment: WebViewBottomDialogFragment) : WebViewClient() {
        /**
         * Hides the loading indicator once the page is first drawn.
         */
        override fun onPageCommitVisible(view: WebView?, url: String?) {
            if (debug) {
                Log.d("DBG.WebViewBottomDialogF", "onPageCommitVisible: $url")
            }
            fragment.binding.progressView.hide()
        }

        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            if (debug) {
                Log.d("DBG.WebViewBottomDialogF", "shouldOverrideUrlLoading: $url")
            }
            if (url.startsWith(deeplinkUrl)) {
                fragment.resultCallback?.let {
                    it.onSuccess(url.replace(deeplinkUrl, ""))
                    fragment.resultCallback = null
                }
                fragment.dismiss()
                return true
            }

            return false // <-- load url as usual
        }
    }

}
