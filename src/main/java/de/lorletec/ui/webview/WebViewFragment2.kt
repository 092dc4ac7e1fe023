/*
 * Shows a web page in a WebView, taking the start URL and behaviour flags from the fragment
 * arguments, and exposes a JavaScript bridge named ZFNMobile through which the page can ask the
 * app to log in, download files, sync data, open the camera or gallery, or switch screens.
 * onViewCreated reads the arguments first, then installs a WebViewClient that sends special URL
 * schemes to intents and records page-finished state, then a chrome client for file picking, then
 * gestures and the bridge, and only then loads the first URL. The flags set by the client
 * callbacks, such as pageMatches, rootLoaded and touchBlocked, are read by the gesture listener
 * and by the Navigable back methods. So the way back presses and root reloads behave depends on
 * which page finished last. Picker results come back through onActivityResult, which either hands
 * them to the sync helper or schedules a download worker.
 */
package de.lorletec.ui.webview

import dagger.Lazy
import android.annotation.SuppressLint
import android.app.Activity
import android.app.ProgressDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.MailTo
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.DocumentsContract
import android.util.Log
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import com.google.gson.Gson
import de.brisarex.work.DownloadDataWorker
import de.lorletec.R
import de.lorletec.api.utils.WorkScheduler
import de.lorletec.core.api.gson.DefaultGson
import de.lorletec.core.jobs.auth.LoginJob
import de.lorletec.core.model.LoginResponse
import de.lorletec.core.settings.AppSettings
import de.lorletec.databinding.FragmentWebviewBinding
import de.lorletec.ui.auth.fragment.AuthFragmentHelper
import fragment.BaseBindingFragment2
import de.lorletec.ui.base.LoadingHost
import de.lorletec.view.Navigable
import dialogs.ConfirmDialog
import downloads.DownloadType
import app.di.AppInjector
import app.contracts.RefreshCallback
import app.contracts.SessionState
import app.contracts.TrackingCallback
import app.contracts.WebBridge
import app.eventbus.ActivityNavigator
import org.json.JSONObject
import pusher.PusherClient
import sync.RuntasticSyncHelper
import app.util.showShortToast
import app.util2.JsBridge
import app.util2.UiUtils
import app.util2.ViewUtils
import app.web.ApiEndpoints
import java.util.Locale
import javax.inject.Inject

/**
 * Open so that subclasses can override showsCloseButton and isShopContext. As a Navigable it
 * answers the host's back presses. As a JsBridge listener it receives the page's calls, and the
 * ones that touch views hop to the main thread with runOnMainThread.
 */
open class WebViewFragment2 : BaseBindingFragment2<FragmentWebviewBinding>(),
    Navigable,
    JsBridge.JsBridgeListener {
    /**
     * Supplies the friends URL used by onEanScanned and the report URL used when the page opens
     * the virtual coach.
     */
    @Inject
    lateinit var webUtils: ApiEndpoints

    @Inject
    lateinit var gson: Gson

    /**
     * Read through get() only when the virtual-coach page is opened, to get the user id for the
     * report URL.
     */
    @Inject
    lateinit var settings: Lazy<SessionState>

    @Inject
    lateinit var settingsProvider: Lazy<AppSettings>

    /**
     * Handed to logoutToMain once a bridge-triggered login finishes.
     */
    @Inject
    lateinit var pusherClient: Lazy<PusherClient>

    /**
     * Set in setupGestureDetector; the WebView touch listener feeds every event into it.
     */
    private lateinit var gestureDetector: GestureDetector

    /**
     * The URL that loadCurrentUrl loads. readArguments sets it, and onEanScanned and reloadForRoot
     * replace it. If the arguments were missing, it is never set.
     */
    protected lateinit var mUrl: String
    /**
     * Built on the first file-chooser request and then reused for later ones.
     */
    private lateinit var mFileChooser: FileChooserLauncher
    /**
     * Null when the activity does not implement LoadingHost or is finishing, so callers can use a
     * safe call.
     */
    private val progressHost: LoadingHost?
        get() = if ((activity !is LoadingHost) || (activity?.isFinishing == true)) null else activity as LoadingHost
    /**
     * Null unless the host is a WebViewActivity that is not finishing; the camera and gallery
     * requests depend on it.
     */
    private val webViewActivity: WebViewActivity?
        get() = if ((activity !is WebViewActivity) || (activity?.isFinishing == true)) null else activity as WebViewActivity

    // START: JS Bridge
    private val zfnLiveDataMutable = MutableLiveData<WebBridge>()
    /**
     * Lets observers pick up the bridge once setupJavascriptBridge creates it. It stays empty when
     * KEY_NO_JS_INTERFACE is set.
     */
    val zfnLiveData: LiveData<WebBridge>
        get() = zfnLiveDataMutable
    /**
     * Stays null when noJsInterface is set. Every sendEvent goes through a safe call, so in that
     * case events are silently dropped.
     */
    private var zfnMobile: JsBridge? = null
    // END: JS Bridge
    private var currentUrl: String? = null
    /**
     * Delivered to the page by the next onPageFinished and cleared there.
     */
    private var ean: String? = null // EAN which should be processed
    /**
     * Works together with cantGoBackDomain: both must be non-empty and both must appear in a
     * finished URL for pageMatches to become true.
     */
    private var cantGoBackUrl: String? = null
    private var cantGoBackDomain: String? = null
    /**
     * Saved by onDownloadRequested and read once the folder picker returns to onActivityResult.
     */
    private var downloadLink: String? = null
    /**
     * Created by the first onSyncRequested, reused after that, and released in onDestroyView.
     */
    private var fileChooserHelper: RuntasticSyncHelper? = null
    /**
     * Set after an EAN has been delivered. In shop-menu mode, the next page finish clears it again
     * and sets touchBlocked.
     */
    private var pageLoaded = false
    /**
     * Decides whether setLoadingIndicator drives the activity's loading view directly or goes
     * through LoadingHost.showLoading.
     */
    private var showProgress = false
    /**
     * Its negation is what the WebView touch listener returns.
     */
    private var touchBlocked = false
    private var shopMenu = false
    /**
     * When true, onReceivedSslError calls proceed() instead of the default handling.
     */
    private var ignoreSsl = false
    private var noJsInterface = false // if true -> JS interface is not constructed
    private var progressDialog: ProgressDialog? = null
    /**
     * When true, handleBackPress never moves back through the web history.
     */
    private var ignoreBack = false
    private var backBlocked = false
    /**
     * Worked out again on every page finish from cantGoBackUrl and cantGoBackDomain.
     */
    private var pageMatches = false
    private var backCallback: OnBackPressedCallback? = null
    private var showPageTitle: Boolean = false
    /**
     * Cleared by every URL override and set by consumeNavigationFlag.
     */
    private var navigationGuard = false
    /**
     * Set by a gesture only after the root page has loaded, and consumed by reloadForRoot.
     */
    private var pendingRestore = false
    /**
     * Becomes true only when a finished URL is exactly equal to currentUrl, so a redirect or a
     * trailing-slash difference leaves it false.
     */
    private var rootLoaded = false

    // **********************************************************************
    //                         region LIFECYCLE
    // **********************************************************************

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // readArguments returns true after popping the fragment. Returning here keeps the WebView
        // setup and the first load from running with mUrl still unset.
        if (readArguments(arguments)) return

        binding.webView.setBackgroundColor(Color.WHITE)
        // The client passed here handles page progress, SSL errors and URL routing for this
        // fragment.
        ApiEndpoints.configureWebView(
            binding.webView,
            object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    if (DEBUG) Log.d("DBG.WebViewFragment", "onPageFinished: $url")
                    // Callbacks can still arrive while the fragment is hidden, and in that case
                    // nothing is updated.
                    if (!isVisible || url == null || view == null) return
                    if (url == this@WebViewFragment2.currentUrl) {
                        rootLoaded = true
                    }
                    pageMatches = !cantGoBackUrl.isNullOrEmpty() &&
                            !cantGoBackDomain.isNullOrEmpty() &&
                            url.contains(cantGoBackUrl.orEmpty()) &&
                            url.contains(cantGoBackDomain.orEmpty())
                    if (showPageTitle) {
                        view.getTitle()?.takeIf { it.isNotEmpty() }?.let {
                            val hostActivity = activity
                            // The return inside this inline let leaves onPageFinished itself, so a
                            // finishing activity also skips the EAN delivery and the indicator
                            // update below.
                            if (hostActivity == null || hostActivity.isFinishing) return
                            hostActivity.title = view.getTitle()
                        }
                    }
                    // A stored EAN is sent to the page once the page has loaded. For example,
                    // "4006381333931" produces the payload {"ean":4006381333931}. The early return
                    // keeps the loading indicator on.
                    if (ean != null && ean!!.isNotEmpty()) {
                        zfnMobile?.sendEvent(
                            "ean-found", java.lang.String.format(
                                "{\"ean\":%s}", ean
                            )
                        )
                        ean = null
                        pageLoaded = true
                        setLoadingIndicator(true)
                        return
                    } else if (shopMenu && pageLoaded) {
                        pageLoaded = false
                        touchBlocked = true
                    }
                    // Pages whose URL starts with a listed portal prefix keep the loading
                    // indicator showing.
                    if (!isWhitelistedUrl(url)) {
                        setLoadingIndicator(false)
                    }
                }

                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    if (DEBUG) Log.d("DBG.WebViewFragment", "onPageStarted: $url")
                    setLoadingIndicator(true)
                }

                override fun onReceivedSslError(
                    view: WebView?, handler: SslErrorHandler?, error: SslError?
                ) {
                    // When ignoreSsl is set, the page continues loading despite the certificate
                    // error. Otherwise the superclass handles the error.
                    if (ignoreSsl) {
                        handler?.proceed()
                    } else {
                        super.onReceivedSslError(view, handler, error)
                    }
                }

                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                    if (DEBUG) Log.d(
                        "DBG.WebViewFragment", "shouldOverrideUrlLoading: $url"
                    )
                    // Returning true while hidden means the WebView loads nothing for this
                    // navigation.
                    if (!isVisible) return true
                    // A new navigation resets the guard, so the next consumeNavigationFlag returns
                    // false.
                    navigationGuard = false
                    if (url == null) {
                        // A null URL is left to the WebView's own handling.
                        return false
                    }
                    //Handling "market://" URLs, to open app on Play Store
                    if (url.startsWith("market://")) {
                        // The intent is started from the WebView's context. When no store app can
                        // handle it, the failure is only logged and the link is still treated as
                        // handled.
                        val applicationContext = view?.context
                        try {
                            applicationContext?.startActivity(
                                Intent(
                                    Intent.ACTION_VIEW, Uri.parse(url)
                                )
                            )
                        } catch (exception: ActivityNotFoundException) {
                            if (DEBUG) Log.d("DBG.WebViewFragment", "no activity for: $url")
                        }
                        return true
                    } else if (url.startsWith("mailto:")) {
                        // The address, subject, body and cc are parsed out of the mailto link and
                        // put into an email intent shown through a chooser. The page is reloaded
                        // afterwards.
                        val mt = MailTo.parse(url)
                        val emailIntent =
                            ApiEndpoints.createEmailIntent(mt.to, mt.subject, mt.body, mt.cc)
                        try {
                            startActivity(
                                Intent.createChooser(
                                    emailIntent, resources.getString(R.string.send_email)
                                )
                            )
                        } catch (exception: ActivityNotFoundException) {
                            showShortToast(this@WebViewFragment2, R.string.error_share)
                        }
                        view?.reload()
                        return true
                    } else if (url.contains("exampleapp://hide-health-check-screen")) {
                        // The bare scheme finishes the whole activity. Any URL that only contains
                        // it, for example with a query, goes back in the web history instead, and
                        // the result of handleBackPress is ignored.
                        if (url == "exampleapp://hide-health-check-screen") {
                            requireActivity().finish()
                        } else {
                            // try to go back
                            handleBackPress()
                        }
                        return true
                    } else if (url.startsWith("zoomus://")) {
                        val zoomIntent = Intent(
                            Intent.ACTION_VIEW, Uri.parse(url)
                        )
                        // The scheme opens in an external app when one resolves it. Otherwise the
                        // URL is handed to the WebView. The activity!! throws if the fragment is
                        // detached.
                        if (zoomIntent.resolveActivity(activity!!.packageManager) != null) {
                            startActivity(zoomIntent)
                            return true
                        } else {
                            view?.loadUrl(url)
                        }
                    } else {
                        // Every other URL is loaded into the same view by hand, and the final true
                        // stops the WebView from loading it a second time.
                        view?.loadUrl(url)
                    }
                    return true
                }
            })

        binding.webView.webChromeClient = object : WebChromeClient() {
            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: FileChooserParams?
            ): Boolean {
                if (!this@WebViewFragment2::mFileChooser.isInitialized) {
                    mFileChooser = FileChooserLauncher(this@WebViewFragment2)
                }
                // Returning true tells the WebView that the launcher will deliver the picked files
                // through filePathCallback.
                mFileChooser.launchFilePicker(filePathCallback)
                return true
            }
        }

        // The bridge is added before loadStartUrl, so the ZFNMobile interface is present on the
        // first page.
        setupGestureDetector()
        setupJavascriptBridge()
        loadStartUrl()
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) {
        binding = FragmentWebviewBinding.inflate(inflater, container, false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The sync helper gets first look at every result. A non-empty string it returns is loaded
        // as a URL.
        fileChooserHelper?.onResult(requestCode, resultCode, data, "open")?.takeIf { it.isNotEmpty() }
            ?.let { loadUrl(it) }
        // Request code 1003 matches the folder picker started in onDownloadRequested. The chosen
        // tree URI becomes the save location for downloadLink. APPEND_OR_REPLACE makes it queue
        // behind a download already running under the same unique name.
        if (requestCode == 1003 && resultCode == Activity.RESULT_OK && data?.data != null) {
            showShortToast(this, R.string.download_started)
            WorkScheduler.enqueueUnique(
                context,
                DownloadDataWorker::class.java,
                Data.Builder()
                    .putInt("EXTRA_APP_ICON", R.drawable.ic_notification_icon)
                    .putInt("EXTRA_TYPE", DownloadType.download_invoice.type)
                    .putString("EXTRA_URL", downloadLink)
                    .putString("EXTRA_SAVE_URI", data.dataString)
                    .build(), "DBG.DownloadDataWorker", ExistingWorkPolicy.APPEND_OR_REPLACE
            )
        }
    }

    override fun onDestroyView() {
        if (DEBUG) Log.d("DBG.WebViewFragment", "stopLoading: ")
        // Loading is stopped and the WebView paused before the binding goes away, so no callbacks
        // act on a dead view.
        binding.webView.stopLoading()
        binding.webView.onPause()
        // Hides the activity loading view that setLoadingIndicator may have shown.
        if (showProgress) {
            setLoadingIndicator(false)
        }

        // Releases the sync helper and the back callback so neither outlives the view.
        fileChooserHelper?.release()
        fileChooserHelper = null
        backCallback?.remove()
        backCallback = null
        dismissProgressDialog()
        super.onDestroyView()
    }

    // **********************************************************************
    //                        endregion LIFECYCLE
    // **********************************************************************

    /** Whether the screen shows a close button; shop pages do. */
    protected open fun showsCloseButton() = false

    /** Whether the page is a shop page. */
    protected open fun isShopContext() = false

    // **********************************************************************
    //                         region HELPER
    // **********************************************************************

    /**
     * Access Javascript bridge
     */
    fun sendZfnEvent(event: String?) {
        // Sends the event with an empty payload and does nothing when the bridge is absent.
        zfnMobile?.sendEvent(event, "")
    }

    /**
     * Returns true if the flag was already consumed since the last URL override,
     * otherwise marks it as consumed and returns false.
     */
    fun consumeNavigationFlag(): Boolean {
        // For example, the first call after a URL override returns false and every later call
        // returns true, until shouldOverrideUrlLoading runs again.
        if (navigationGuard) return true
        navigationGuard = true
        return false
    }

    protected fun showProgressDialog() {
        // A single dialog is reused. It cannot be cancelled, so it has to be closed with
        // dismissProgressDialog.
        if (progressDialog == null) {
            progressDialog = ProgressDialog(requireContext()).apply {
                setTitle(R.string.please_wait)
                setMessage(getString(R.string.api_loading_message))
                isIndeterminate = true
                setCancelable(false)
            }
        }
        progressDialog?.show()
    }

    fun dismissProgressDialog() {
        // Dropping the reference makes the next showProgressDialog build a fresh dialog.
        progressDialog?.run {
            dismiss()
            progressDialog = null
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupGestureDetector() {
        // A double tap, a long press and a single tap each mark a root reload as pending. None of
        // them consumes the event.
        gestureDetector = GestureDetector(
            context, object : GestureDetector.SimpleOnGestureListener() {
                override fun onDoubleTap(event: MotionEvent): Boolean {
                    markReloadPending()
                    return false
                }

                override fun onLongPress(event: MotionEvent) {
                    markReloadPending()
                }

                override fun onSingleTapUp(event: MotionEvent): Boolean {
                    markReloadPending()
                    return false
                }
            }
        )


        fun handleTouch(v: View, m: MotionEvent): Boolean {
            // Every event reaches the detector, whatever the value of touchBlocked.
            gestureDetector.onTouchEvent(m)
            return !touchBlocked
        }

        // Android treats the listener's return value as whether it consumed the event, and here
        // that value is the negation of touchBlocked.
        binding.webView.setOnTouchListener { v, m ->
            handleTouch(v, m)
        }
    }

    /**
     * Returns true when the arguments or their TAG_URL are missing; the fragment is then popped
     * from the back stack.
     */
    private fun readArguments(bundle: Bundle?): Boolean {
        if (bundle == null) {
            parentFragmentManager.popBackStack()
            return true
        }
        val startUrl = bundle.getString("TAG_URL")
        currentUrl = startUrl
        if (startUrl == null) {
            parentFragmentManager.popBackStack()
            return true
        }
        if (!startUrl.lowercase(Locale.getDefault()).startsWith("http")) {
            currentUrl = "http://$startUrl"
        }
        mUrl = currentUrl!!
        ignoreSsl = bundle.getBoolean("KEY_IGNORE_SSL", false)
        ignoreBack = bundle.getBoolean("KEY_IGNORE_BACK", false)
        noJsInterface = bundle.getBoolean("KEY_NO_JS_INTERFACE", false)
        showPageTitle = bundle.getBoolean("KEY_SHOW_PAGETITLE", false)
        cantGoBackUrl = bundle.getString("EXTRA_CANT_GOBACK_URL")
        cantGoBackDomain = bundle.getString("EXTRA_CANT_GOBACK_DOMAIN")
        showProgress = bundle.getBoolean("EXTRA_PROGRESS", false)
        shopMenu = bundle.getBoolean("KEY_SHOP_MENU", false)
        ean = bundle.getString("KEY_EAN", null)
        // The callback is registered only once, and it is tied to viewLifecycleOwner so that it is
        // dropped together with the view.
        if (bundle.getBoolean("NEW_BACKPRESS", false) && backCallback == null) {
            backCallback = object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (DEBUG) Log.d("DBG.WebViewFragment", "handleOnBackPressed: ")
                    // When the web history cannot take the press, the callback disables itself and
                    // dispatches the press again so the activity handles it. Nothing shown here
                    // enables it again.
                    if (!handleBackPress()) {
                        backCallback?.isEnabled = false
                        requireActivity().onBackPressed()
                    }
                }
            }
            requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backCallback!!)
        }
        return false
    }
    // **********************************************************************
    //                        endregion HELPER
    // **********************************************************************

    // **********************************************************************
    //                  region Navigable implementation
    // **********************************************************************

    override fun handleBackPress(): Boolean {
        // Goes back only when none of ignoreBack, pageMatches or backBlocked is set and the
        // WebView actually has history.
        return if (!ignoreBack && !pageMatches && !backBlocked && binding.webView.canGoBack()) {
            binding.webView.goBack()
            true
        } else false
    }

    override fun setWebBackEnabled(value: Boolean) {
        // Lets the host block or allow web history navigation for handleBackPress.
        backBlocked = !value
    }

    override fun interceptsBack(): Boolean = false

    // **********************************************************************
    //              endregion Navigable implementation
    // **********************************************************************


    fun onEanScanned(ean: String?) {
        // When already on the friends page, the EAN is sent right away. Otherwise the EAN is
        // stored and the friends page is loaded, and onPageFinished sends it later.
        val friendsScreenUrl = webUtils.fetchFriendsUrl()
        if (this.mUrl == friendsScreenUrl) {
            zfnMobile?.sendEvent(
                "ean-found", java.lang.String.format(
                    "{\"ean\":%s}", ean
                )
            )
            return
        }
        this.ean = ean
        // Throws if fetchFriendsUrl returned null.
        this.mUrl = friendsScreenUrl!!
        loadStartUrl()
    }

    fun reloadForRoot(rootUrl: String): Boolean {
        // Reloads the given root only when a gesture marked a reload after the root had loaded.
        // Both flags are reset first, and the return value says whether a reload happened.
        if (pendingRestore) {
            rootLoaded = false
            pendingRestore = false
            currentUrl = rootUrl
            mUrl = rootUrl
            loadCurrentUrl()
            return true
        }
        return false
    }

    private fun markReloadPending() {
        if (rootLoaded) {
            pendingRestore = true
        }
    }


    private fun loadStartUrl() {
        // Applies the same http prefix rule as readArguments, because onEanScanned may set mUrl
        // without one.
        if (!mUrl.lowercase(Locale.getDefault()).startsWith("http")) {
            mUrl = "http://$mUrl"
        }
        loadCurrentUrl()
    }

    fun loadCurrentUrl() {
        loadUrl(mUrl)
    }

    fun loadUrl(url: String) {
        if (DEBUG) Log.d("DBG.WebViewFragment", "loadUrl: $url")
        // For example, touchBlocked becomes true when shopMenu is off. It becomes false only in
        // shop-menu mode with an EAN waiting.
        pageLoaded = false
        touchBlocked = !shopMenu || ean.isNullOrEmpty()
        setLoadingIndicator(true)
        binding.webView.loadUrl(url)
    }

    private fun isWhitelistedUrl(url: String?): Boolean {
        val whitelistUrls = listOf(
            "https://www.portal-one.example",
            "https://portal-two.example",
            "https://www.portal-one.example"
        )

        // A plain prefix match against the listed origins. The url!! relies on onPageFinished
        // having already rejected null.
        return whitelistUrls.any { whitelistUrl ->
            url!!.startsWith(whitelistUrl)
        }
    }
    private fun showConfirmDialog() {
        // The answer is reported through FaceIdCallback, which turns it into a check-face-id event
        // for the page.
        ConfirmDialog(requireContext()).show(
                this,
                getString(R.string.api_confirmation_title),
                getString(R.string.auth_auto_login_off),
                getString(R.string.not_now),
                getString(R.string.do_it_now),
                FaceIdCallback(this)
            )
    }

    private fun handleWorkoutUrl(url: String?): Boolean {
        // Returns false when the activity does not implement TrackingCallback, which lets the
        // camera request go ahead.
        return ((activity as? TrackingCallback)?.track(zfnMobile, url) ?: false)
    }


    private fun setLoadingIndicator(loading: Boolean) {
        // The local progress bar is only ever hidden here, never shown.
        if (!loading) {
            ViewUtils.hide(binding.progressBar)
        }
        if (showProgress) {
            (activity as? LoadingHost)?.let {
                if (loading) {
                    it.loadingView().visibility = View.VISIBLE
                } else {
                    it.loadingView().visibility = View.GONE
                }
            }
        } else {
            progressHost?.showLoading(loading)
        }
    }

    // **********************************************************************
    //          region JS helper functions
    // **********************************************************************
    private fun setupJavascriptBridge() {
        if (noJsInterface) return
        zfnMobile = JsBridge(binding.webView, this).also {
            // Hosts that implement the beacon callbacks are wired into the bridge.
            if (activity is JsBridge.BeaconsJsCallbacks) {
                it.setBeaconsJsCallbacks(activity as JsBridge.BeaconsJsCallbacks)
            }
            AppInjector.attach(it, this)
            // Page scripts reach the bridge under the name ZFNMobile.
            binding.webView.addJavascriptInterface(it, "ZFNMobile")
            zfnLiveDataMutable.value = it
        }
    }

    override fun onHideProgress(message: String?) {
        // Methods of a JavaScript interface run off the main thread, so view work is posted to it.
        runOnMainThread { setLoadingIndicator(false) }
    }

    /** Logs in with the response passed by the web page. */
    override fun onLogin(data: String) {
        // A payload that does not parse finishes the activity with result 102. A parsed one runs
        // LoginJob behind the progress dialog and afterwards logs out to the main screen.
        val response = DefaultGson.fromJson(
                gson,
                data,
                LoginResponse::class.java
            )

        if (response == null) {
            finishWithResult(102)
        } else {
            showProgressDialog()
            LoginJob(this)
                .setLoginResponse(response)
                .setOnEndUi { dismissProgressDialog() }
                .runWithCallback {
                    AuthFragmentHelper.logoutToMain(requireActivity(), pusherClient.get())
                }
        }
    }

    private fun finishWithResult(result: Int) {
        // Skipped when the activity is missing or already finishing.
        activity?.takeIf { !it.isFinishing }?.let {
            it.setResult(result)
            it.finish()
        }
    }

    override fun onFaceIdCheckRequested() {
        runOnMainThread { showConfirmDialog() }
    }

    override fun onSyncRequested(data: String) {
        // Reuses the helper if it exists, so its pending picker result still reaches
        // onActivityResult.
        val dataTreeHelper = fileChooserHelper ?:
        RuntasticSyncHelper(activity, this).also { fileChooserHelper = it }
        dataTreeHelper.handle(data, gson)
    }

    override fun onDownloadRequested(link: String) {
        this.downloadLink = link
        // Asks the user to pick a folder. From Android O on, the picker starts in the public
        // Downloads directory.
        val intent =
            Intent(Intent.ACTION_OPEN_DOCUMENT_TREE).putExtra("android.provider.extra.SHOW_ADVANCED", true)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.putExtra(
                DocumentsContract.EXTRA_INITIAL_URI, Uri.fromFile(
                    Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS
                    )
                )
            )
        }
        startActivityForResult(intent, 1003)
    }

    override fun onActivityFlag(enabled: Boolean) {
        runOnMainThread { UiUtils.applyActivityFlag(enabled, activity) }
    }

    override fun onCameraRequested(data: String?) {
        // The tracking callback gets first claim. The camera opens only if it declines.
        if (!handleWorkoutUrl(data)) {
            webViewActivity?.openCamera()
        }
    }

    override fun onGalleryRequested() {
        webViewActivity?.openGallery()
    }

    override fun onOpenPage(page: String) {
        // For "my-workout", a WebViewActivity opens the workout overview and any other host gets
        // result 100. Either way the activity finishes. Other page names do nothing except
        // "virtual-coach".
        if ("my-workout" == page) {
            val activity = activity
            if (activity != null && !activity.isFinishing) {
                if (activity is WebViewActivity) {
                    ActivityNavigator.openWorkoutOverview(activity)
                } else {
                    activity.setResult(100)
                }
                activity.finish()
            }
        } else if ("virtual-coach" == page) {
            if (activity?.isFinishing != true) {
                activity?.let {
                    // Launches a new web screen for the user's report and then finishes the
                    // current one.
                    WebViewActivity.launchForResult(
                        it,
                        getString(R.string.virtual_coach),
                        webUtils.fetchReportUrl(settings.get().userId())
                    )
                    it.finish()
                }
            }
        }
    }

    // **********************************************************************
    //           endregion JS helper functions
    // **********************************************************************


    class FaceIdCallback(private val fragment: WebViewFragment2) : RefreshCallback {
        override fun onRefreshed(message: String?) {
            // An empty or null message falls back to the network error text. JSONObject.quote
            // escapes the message, so it is a valid JSON string.
            val msg: String = if (message.isNullOrEmpty()) {
                fragment.getString(R.string.network_error)
            } else {
                message
            }
            fragment.zfnMobile?.sendEvent(
                "check-face-id",
                "{\"type\":\"express-checkout\",\"status\":\"error\",\"message\":${JSONObject.quote(msg)}}"
            )
        }

        override fun onSuccess() {
            // Reports a successful check to the page with a fixed success payload.
            fragment.zfnMobile?.sendEvent(
                "check-face-id",
                "{\"type\":\"express-checkout\",\"status\":\"success\"}"
            )
        }
    }

    companion object Factory {
        /**
         * Because this constant is false, every debug log call is skipped.
         */
        private const val DEBUG = false

        fun newInstance(url: String): WebViewFragment2 {
            return newInstance(url, null)
        }

        fun newInstance(url: String, bundle: Bundle?): WebViewFragment2 {
            val fragment = WebViewFragment2()
            val args = createArgs(url)
            // The extra bundle is merged after TAG_URL, so a TAG_URL inside it overrides url.
            if (bundle != null) args.putAll(bundle)
            fragment.arguments = args
            return fragment
        }

        private fun createArgs(url: String): Bundle {
            val bundle = Bundle()
            bundle.putString("TAG_URL", url)
            return bundle
        }
    }
}
