/*
 * Shows a URL in a WebView inside a dialog fragment, configured through argument Bundle keys
 * written either by WebViewDialogBuilder or by the companion show. onCreate copies those keys into
 * fields, and onStart sizes and positions the window. onViewCreated wires the optional JavaScript
 * bridge and the WebViewClient, then loads the URL. A navigation to the deeplink URL closes the
 * dialog and hands the rest of that URL to resultCallback. Every dismissal dispatches
 * resultCommand to the activity-scoped HomeCommandDispatcher.
 */
package de.lorletec.ui.webview

import android.app.ProgressDialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.RelativeLayout
import androidx.annotation.CheckResult
import androidx.core.os.BundleCompat
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import com.google.gson.Gson
import app.contracts.ResultCallback
import de.customtabs.DeepLinkActivity
import de.lorletec.R
import de.lorletec.core.api.gson.DefaultGson
import de.lorletec.core.jobs.auth.LoginJob
import de.lorletec.core.model.LoginResponse
import de.lorletec.databinding.FragmentDialogWebviewBinding
import de.lorletec.ui.auth.fragment.AuthFragmentHelper
import de.lorletec.ui.base.BaseBindingDialog
import de.lorletec.ui.home.HomeCommand
import de.lorletec.ui.home.HomeCommandDispatcher
import app.util.getScreenWidth
import app.util.withArguments
import java.util.Locale
import javax.inject.Inject
import pusher.PusherClient
import app.util2.BundleUtils
import app.util2.JsBridge
import app.util2.MapUtils
import app.util.gone
import app.util.updateSize
import app.web.ApiEndpoints

class WebViewDialogFragment : BaseBindingDialog<FragmentDialogWebviewBinding>() {
    @Inject
    lateinit var gson: dagger.Lazy<Gson>
    @Inject
    lateinit var pusherClient: dagger.Lazy<PusherClient>
    private var url: String? = null
    private var analyticsTitle: String? = null
    /**
     * Zero or negative values go to the window unchanged as layout constants (WRAP_CONTENT is -2).
     * Positive values are a percentage of screen width, applied in onStart.
     */
    private var wrapWidth = 0
    private var trackZfn = true
    private var darkBg = true
    private var bottomGravity = false
    /**
     * Set only by the companion show, directly on the instance and not through the arguments.
     */
    private var resultCallback: ResultCallback<String>? = null
    private var resultCommand: HomeCommand? = null
    private val viewModel: HomeCommandDispatcher by activityViewModels()
    private var progressDialog: ProgressDialog? = null

    /**
     * Builds the argument Bundle. Unlike the companion show, it can attach a resultCommand and a
     * title resource, but it cannot set dark background, bottom gravity or a result callback.
     */
    internal class WebViewDialogBuilder(
        private val url: String
    ) {
        private var title: String? = null
        private var titleRes: Int? = null
        /**
         * Null means the key is left out, so onCreate falls back to true.
         */
        private var trackZfn: Boolean? = null
        private var wrapWidth: Int = ViewGroup.LayoutParams.WRAP_CONTENT
        private var resultCommand: HomeCommand? = null


        @CheckResult
        fun setTitleRes(titleRes: Int): WebViewDialogBuilder {
            this.titleRes = titleRes
            return this
        }

        @CheckResult
        fun setTitle(title: String): WebViewDialogBuilder {
            this.title = title
            return this
        }

        /**
         * A percentage of screen width, used in onStart only when it is greater than zero.
         */
        @CheckResult
        fun setWrapWidth(wrapWidthPercentage: Int): WebViewDialogBuilder {
            this.wrapWidth = wrapWidthPercentage
            return this
        }

        @CheckResult
        fun setResultCommand(resultCommand: HomeCommand): WebViewDialogBuilder {
            this.resultCommand = resultCommand
            return this
        }

        @CheckResult
        fun setTrackZfn(trackZfn: Boolean): WebViewDialogBuilder {
            this.trackZfn = trackZfn
            return this
        }

        fun show(fm: FragmentManager) {
            val args = BundleUtils.Builder()
                .putString("EXTRA_URL", url)
                .putInt("EXTRA_WRAP_WIDTH", wrapWidth)

            title?.also { args.putString("EXTRA_ANALYTICS_TITLE", it) }
            // If both a title and a title resource are set, onCreate prefers the resource.
            titleRes?.also { args.putInt("EXTRA_ANALYTICS_TITLE_RES", it) }
            trackZfn?.also { args.putBoolean("EXTRA_TRACK_ZFN", it) }
            // onCreate reads this back with getSerializable and a safe cast to HomeCommand.
            resultCommand?.also { args.put("EXTRA_RESULT_COMMAND", it) }

            val dialog = WebViewDialogFragment()
            dialog.arguments = args.build()
            dialog.show(fm, "WebViewDialogFragment")
        }
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) {
        binding = FragmentDialogWebviewBinding.inflate(inflater, container, false)
        binding!!.imageView.setOnClickListener { onCloseClicked(it) }
    }

    private fun onCloseClicked(it: View?) {
        dismiss()
    }

    /**
     * Falls back to an empty string when neither title key was supplied.
     */
    override fun getAnalyticsTitle(): String = analyticsTitle ?: ""

    fun dismissProgress() {
        progressDialog?.dismiss()
        progressDialog = null
    }

    /**
     * Reuses the existing dialog, so repeated calls during one login show a single spinner. It
     * cannot be cancelled, so it stays until dismissProgress runs.
     */
    protected fun showProgress() {
        if (progressDialog == null) {
            progressDialog = ProgressDialog(requireContext()).apply {
                setTitle(R.string.user_login)
                setMessage(getString(R.string.please_wait))
                isIndeterminate = true
                setCancelable(false)
            }
        }
        progressDialog?.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(false)

        val b = arguments
        // Without arguments there is no URL to show, so the dialog closes itself at once.
        if (b == null) {
            dismiss()
            return
        }

        url = b.getString("EXTRA_URL")
        if (b.containsKey("EXTRA_ANALYTICS_TITLE_RES")) {
            analyticsTitle = getString(b.getInt("EXTRA_ANALYTICS_TITLE_RES"))
        } else {
            analyticsTitle = b.getString("EXTRA_ANALYTICS_TITLE")
        }

        wrapWidth = b.getInt("EXTRA_WRAP_WIDTH", ViewGroup.LayoutParams.WRAP_CONTENT)
        trackZfn = b.getBoolean("EXTRA_TRACK_ZFN", true)
        // The builder never writes these two keys, so dialogs it creates always get false for
        // both.
        darkBg = b.getBoolean("EXTRA_DARK_BG", false)
        bottomGravity = b.getBoolean("EXTRA_BOTTOM_GRAVITY", false)
        resultCommand = b.getSerializable("EXTRA_RESULT_COMMAND") as? HomeCommand
    }

    override fun onDestroyView() {
        if (DEBUG) Log.d("DBG.WebViewDialogF", "onDestroyView: ")
        // Stop and pause the WebView before its view is torn down, and close any login spinner so
        // it does not outlive the dialog.
        binding!!.webView.stopLoading()
        binding!!.webView.onPause()
        dismissProgress()
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // resultCommand is dispatched on every dismissal, whatever the cause: the close icon, the
        // bridge's onClose or a deeplink.
        resultCommand?.also {
            viewModel.dispatch(it)
        }
        super.onDismiss(dialog)
        // After a deeplink result, resultCallback is already null. So this null success fires only
        // when the dialog closes without one.
        resultCallback?.onSuccess(null)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.also {
            it.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                if (wrapWidth > 0) (resources.getScreenWidth() * wrapWidth / 100f).toInt() else wrapWidth
            )
        }

        if (bottomGravity) {
            dialog?.window?.also {
                it.setGravity(Gravity.BOTTOM)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val deeplinkUrl = DeepLinkActivity.getDeeplinkUrl()

        binding!!.webView.setBackgroundColor(Color.WHITE)

        if (darkBg) {
            (binding!!.webView.layoutParams as RelativeLayout.LayoutParams).removeRule(RelativeLayout.BELOW)
            MapUtils.setTintColor(binding!!.imageView, Color.WHITE)
        }

        if (wrapWidth > 0) {
            // Once the window has a percentage size, the WebView is stretched to fill its height.
            binding!!.webView.updateSize(height = ViewGroup.LayoutParams.MATCH_PARENT)
        }

        if (trackZfn) {
            // Exposed to page scripts under the name "ZFNMobile". Through it the page can pass a
            // login response or ask the dialog to close.
            binding!!.webView.addJavascriptInterface(JsBridge(binding!!.webView, object : JsBridge.JsBridgeListener {
                override fun onLoginResponse(data: String) {
                    // If the JSON does not parse into a LoginResponse, nothing happens. Otherwise
                    // the spinner shows until LoginJob ends, and its callback passes the activity
                    // and the pusher client to AuthFragmentHelper.logoutToMain.
                    DefaultGson.fromJson(gson.get(), data, LoginResponse::class.java)?.also {
                        showProgress()
                        LoginJob(this@WebViewDialogFragment)
                                .setLoginResponse(it)
                                .setOnEndUi { dismissProgress() }
                                .runWithCallback {
                                    AuthFragmentHelper.logoutToMain(requireActivity(), pusherClient.get())
                                }
                    }
                }

                override fun onClose() {
                    dismiss()
                }
            }), "ZFNMobile")
        }

        ApiEndpoints.configureWebView(binding!!.webView, object: WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                if (DEBUG) Log.d("DBG.WebViewDialogF", "onPageFinished: $url")
                // Runs on every finished page, so the progress bar hides after the first load
                // completes.
                binding!!.progressBar.gone()
            }

            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {

                if (DEBUG) Log.d("DBG.WebViewDialogF", "shouldOverrideUrlLoading: $url")

                // The page hands its result back by navigating to the deeplink URL
                if (url.contains(deeplinkUrl)) {
                    resultCallback?.also {
                        val code: String = url.replace(deeplinkUrl, "")
                        it.onSuccess(code)
                        resultCallback = null
                    }
                    // Returning true stops the WebView from loading the deeplink itself. The
                    // following dismiss reaches onDismiss with resultCallback already cleared.
                    dismiss()
                    return true
                }

                // Returning false lets the WebView load every other URL itself.
                return false
            }
        })

        loadUrl()
    }

    override fun getTheme(): Int {
        // The theme follows bottomGravity, the same flag that sets Gravity.BOTTOM in onStart.
        if (bottomGravity) {
            return 2132017773
        }

        return 2132017772
    }

    private fun loadUrl() {
        val url = url
        if (url != null) {
            if (DEBUG) Log.d("DBG", "WebViewActivity.loadUrl: $url")

            val lower = url.lowercase(Locale.getDefault())
            if (!lower.contains("http")) {
                binding!!.webView.loadUrl("http://$url")
            } else {
                binding!!.webView.loadUrl(url)
            }
        }
    }

    companion object {
        private val DEBUG = false

        @JvmStatic
        fun show(
                analyticsTitle: String,
                url: String?,
                fragmentManager: FragmentManager,
                bottomGravity: Boolean = false,
                darkBg: Boolean = false,
                trackZfn: Boolean = true,
                callback: ResultCallback<String>? = null
        ) {

            // With a null URL, no dialog is shown and the callback is never invoked.
            if (url == null) return

            val b = WebViewDialogFragment()
            withArguments(
                b,
                "EXTRA_URL" to url,
                "EXTRA_ANALYTICS_TITLE" to analyticsTitle,
                "EXTRA_BOTTOM_GRAVITY" to bottomGravity,
                "EXTRA_DARK_BG" to darkBg,
                "EXTRA_TRACK_ZFN" to trackZfn
            )
            // Assigned after withArguments because the callback is not stored in the Bundle.
            b.resultCallback = callback

            b.show(fragmentManager, "WebViewDialogFragment")
        }
    }
}
