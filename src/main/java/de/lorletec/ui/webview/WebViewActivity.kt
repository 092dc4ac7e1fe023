/*
 * Hosts one WebViewFragment2 that loads a URL taken from the saved state or the launch intent, and
 * sets up the toolbar, options menu and back handling from flags in those extras and in the nested
 * "EXTRA_ARGS" bundle. onCreate reads the extras once, fills mode, showHome, shopMenu, shopCart
 * and backToClose, and adds the fragment to the back stack; the menu and back methods later read
 * these same fields. Scan results from VisionManager come back through onActivityResult and are
 * passed to the fragment as a scanned code. When the application context is a ViewModelFactory,
 * payment events are handed to ActivityNavigator. The companion object builds launch intents, and
 * its start, launch and open overloads delegate to launchFromContext or launchForResult.
 */
package de.lorletec.ui.webview

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.notifications.ActionType
import app.brand.Analytics
import app.contracts.SelectionCallback
import app.eventbus.ActivityNavigator
import app.eventbus.BooleanFlags
import navigation.ActivityLaunchers
import app.payment.PaymentEvent
import app.payment.PaymentEventHolder
import app.util2.GlideTarget
import app.util2.MenuUtils
import app.util2.ViewUtils
import app.web.ApiEndpoints
import app.web.DeviceUuid
import com.bumptech.glide.Glide
import com.google.gson.Gson
import de.lorletec.R
import de.lorletec.common.lifecycle.Observer
import de.lorletec.common.lifecycle.ViewModelFactory
import de.lorletec.common.model.NavigationButton
import de.lorletec.core.image.VisionManager
import de.lorletec.databinding.ActivityWebviewBinding
import de.lorletec.ui.base.BaseActivity
import de.lorletec.ui.base.LoadingHost
import de.lorletec.ui.base.ProgressBarUtils
import javax.inject.Inject

/**
 * Activity to show web content
 */
open class WebViewActivity : BaseActivity<ActivityWebviewBinding>(), LoadingHost {

    /**
     * Gson, ApiEndpoints and the lazy DeviceUuid are handed to handleVisionResult; webUtils also
     * builds the shop cart and shop account URLs.
     */
    @Inject
    lateinit var gson: Gson
    @Inject
    lateinit var webUtils: ApiEndpoints
    @Inject
    lateinit var analytics: Analytics
    @Inject
    lateinit var deviceUuidFactory: dagger.Lazy<DeviceUuid>

    /**
     * Created the first time a scanner is opened and released in onDestroy; while it is null,
     * onActivityResult and onDestroy skip it.
     */
    private var visionManager: VisionManager? = null
    /**
     * Set in onCreate or handleAction before the fragment is created. The account menu item
     * overwrites it, and handleHomeItem passes it to reloadForRoot.
     */
    private lateinit var mUrl: String
    /**
     * Read from EXTRA_MODE in the nested args and stays 0 when that key is absent; the value 2
     * adds the scan menu item and re-shows it after a back-stack pop.
     */
    private var mode: Int = 0
    /**
     * Assigned only in onCreateOptionsMenu when the scan item is added.
     */
    private var eanMenuItem: MenuItem? = null
    /**
     * Each button becomes a menu item whose id is the hashCode of its event string, and
     * onOptionsItemSelected matches clicks back through the same hashCode.
     */
    private var navigationButtons: List<NavigationButton>? = null
    /**
     * Initialized only when the application context implements ViewModelFactory and the activity
     * is not finishing.
     */
    private lateinit var applicationMessages: PaymentEventHolder
    private var webFragment: WebViewFragment2? = null
    /**
     * Flags read from the nested EXTRA_ARGS bundle in onCreate: showHome adds the home item,
     * shopMenu replaces the whole menu with shop_menu, and shopCart routes the URL through
     * shopCartUrl.
     */
    private var showHome = false
    /**
     * Read from the top-level extras; when true, the toolbar up button skips the back-stack and
     * reload handling in handleHomeItem.
     */
    private var backToClose:Boolean = false
    private var shopMenu = false
    private var shopCart = false

    /**
     * Non-null only after setSupportActionBar was called; setTitle uses it to choose between the
     * toolbar title and the activity title.
     */
    private var toolbarActionBar: ActionBar? = null

    /**
     * Finishes with RESULT_OK and EXTRA_FORCE_HOME set to true, replacing any result that onCreate
     * set from EXTRA_ARGS. Both MENU_ID_OPEN_HOME and R.id.menu_home lead here.
     */
    private fun finishWithHome() {
        val intent = Intent()
        intent.putExtra("EXTRA_FORCE_HOME", true)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }


    override fun inflateBinding(layoutInflater: LayoutInflater) = ActivityWebviewBinding.inflate(layoutInflater)

    /**
     * Creates the VisionManager on first use and reuses it afterwards, so a later result in
     * onActivityResult reaches the same instance. Both scan menu ids call this.
     */
    fun initVisionManagerOne() {
        if (visionManager == null) {
            visionManager = VisionManager(this)
        }
        visionManager?.apply { openScannerModeOne() }
    }

    /**
     * Uses plain startActivity, so nothing from the gallery comes back through onActivityResult.
     */
    fun openGallery() {
        startActivity(Intent(Intent.ACTION_VIEW, MediaStore.Images.Media.EXTERNAL_CONTENT_URI))
    }

    /**
     * Same lazy creation as initVisionManagerOne, but calls openScannerModeThree on the shared
     * instance.
     */
    fun openCamera() {
        if (visionManager == null) {
            visionManager = VisionManager(this)
        }
        visionManager?.apply { openScannerModeThree() }
    }

    override fun usesToolbar(): Boolean = true

    /**
     * The helper attaches the toolbar only when it is enabled; onCreate may separately make the
     * same toolbar the support action bar.
     */
    override fun attachToolbar() {
        if (toolbarHelper().isToolbarEnabled)
            toolbarHelper().attach(this, binding.toolbar)
    }

    override fun getProgressBar(): ProgressBar = ProgressBarUtils.progressBarOf(this)

    override fun setProgressVisible(visible: Boolean) = super<BaseActivity>.setProgressVisible(visible)

    /**
     * Toggles the binding's own progress view, which is separate from the bar returned by
     * getProgressBar.
     */
    override fun setLoading(b: Boolean) {
        ViewUtils.setVisible(binding.progress, b)
    }

    /**
     * Every result is offered to the VisionManager if one exists. A selected code reaches the
     * fragment only when it is non-empty and more is false: onSelected("123", false) calls
     * onEanScanned("123"), while onSelected("123", true) or an empty code is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        visionManager?.apply {
            handleVisionResult(requestCode, resultCode, data, gson, sessionState(), deviceUuidFactory, webUtils, appSettings(), jobManagerProvider().get(), bus, object : SelectionCallback {
                override fun onSelected(code: String, more: Boolean) {
                    if(!more && code.isNotEmpty())
                        webFragment?.onEanScanned(code)
                }

                // Clearing a selection needs no action on this screen.
                override fun onCleared() {
                }
            })
        }
    }

    /**
     * The fragment gets the first chance to consume back. Otherwise a back stack deeper than one
     * entry is popped, or the activity finishes. The first fragment is itself a back-stack entry,
     * so a count of 1 means only the initial page remains, and popping it would leave the
     * container empty.
     */
    override fun onBackPressed() {
        val webFragment = supportFragmentManager.findFragmentById(R.id.fragmentContainer) as WebViewFragment2?
        if(webFragment != null) {
            if (!webFragment.handleBack()) {
                if (supportFragmentManager.backStackEntryCount > 1) {
                    supportFragmentManager.popBackStack()
                    // mode 2 is the EAN scan mode
                    if(mode == 2)
                        // Relies on onCreateOptionsMenu having created the scan item, which
                        // happens only when BooleanFlags.ENABLE_EAN_CODE is on and mode is 2.
                        eanMenuItem!!.isVisible = true
                } else {
                    finish()
                }
            }
        } else {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the flag is in place when the base class's onCreate runs;
        // webUtils is used later in this method.
        shouldInject = true
        super.onCreate(savedInstanceState)

        // A saved state takes precedence, so every key below is looked up there instead of in the
        // intent whenever one exists.
        val extras = savedInstanceState ?: intent?.extras

        if (extras != null) {
            // A target id combined with the open_waiting_list action takes over the whole setup
            // and returns early; any other action falls through to the normal URL path.
            if(extras.containsKey(KEY_TARGET_ID)) {
                val id = extras.getString(KEY_TARGET_ID)
                val action = BundleCompat.getParcelable(extras, "EXTRA_ACTION", ActionType::class.java)
                if(handleAction(action, id)) {
                    return
                }
            }

            // KEY_HEADER matters only when the nested args do not request a page title: it then
            // decides between a titled toolbar and no toolbar at all.
            val showTitleIfNoHeaderKey = extras.getBoolean(KEY_HEADER, false)
            backToClose = extras.getBoolean(KEY_BACK_TO_CLOSE, false)

            val extraArgs = extras.getBundle("EXTRA_ARGS")

            var showActionbar = false
            var useSmallText = false
            if(extraArgs != null) {
                shopMenu = extraArgs.getBoolean(KEY_SHOP_MENU, false)
                shopCart = extraArgs.getBoolean(KEY_SHOP_CART, false)
                showHome = extraArgs.getBoolean("EXTRA_SHOW_HOME", false)
                showActionbar = extraArgs.getBoolean(KEY_SHOW_PAGETITLE, false)
                if(showActionbar) {
                    useSmallText = extraArgs.getBoolean(KEY_PAGETITLE_SMALL_TEXT, false)
                }
                // Returns the caller's own args as the result. A later finishWithHome replaces
                // this result.
                val intent = Intent()
                intent.putExtra("EXTRA_ARGS", extraArgs)
                setResult(Activity.RESULT_OK, intent)
            }

            if(showActionbar) {
                setSupportActionBar(binding.toolbar)
                toolbarActionBar = supportActionBar
                if (toolbarActionBar != null) {
                    toolbarActionBar?.apply { setDisplayHomeAsUpEnabled(true) }
                    val pageTitle = extras.getString(KEY_TITLE)
                    if (pageTitle != null && pageTitle.isNotEmpty()) {
                        toolbarActionBar?.apply { setTitle(pageTitle) }
                    }
                }
                if(useSmallText) {
                    // Removes the gap between the up arrow and the title so the smaller title
                    // starts next to the arrow.
                    binding.toolbar.contentInsetStartWithNavigation = 0
                    binding.toolbar.setTitleTextAppearance(this, R.style.ToolbarSmallText)
                }
            } else {
                if(showTitleIfNoHeaderKey) {
                    val t = extras.getString(KEY_TITLE)
                    setActionBarTitle(t)
                } else {
                    // With no toolbar, the content stops fitting system windows and gets the
                    // colorOnSurface background.
                    binding.toolbar.visibility = View.GONE
                    binding.content.fitsSystemWindows = false
                    binding.content.setBackgroundColor(ContextCompat.getColor(this, R.color.colorOnSurface))
                }
            }

            // In shop cart mode, key_url is passed through shopCartUrl, and the
            // EXTRA_CANT_GOBACK_* values are added to extraArgs. They are added before newInstance
            // below, so the fragment receives them.
            if(shopCart) {
                mUrl = webUtils.shopCartUrl(extras.getString("key_url", ""))
                if(extraArgs != null) {
                    extraArgs.putString("EXTRA_CANT_GOBACK_URL", "/order/success")
                    extraArgs.putString("EXTRA_CANT_GOBACK_DOMAIN", "https://www.gym-shop.example")
                }
            } else {
                mUrl = extras.getString("key_url", "")
            }
            // key_url defaults to empty, and an empty URL finishes the activity without adding a
            // fragment.
            if (mUrl.isNotEmpty()) {
                if(extraArgs != null && extraArgs.containsKey("EXTRA_MODE")) {
                    mode = extraArgs.getInt("EXTRA_MODE")
                }
                // The fragment is both added and pushed on the back stack, which is why the back
                // handling treats a count of 1 as the root page.
                webFragment = WebViewFragment2.newInstance(mUrl, extraArgs)
                supportFragmentManager.beginTransaction().apply {
                    add(R.id.fragmentContainer, webFragment!!)
                    addToBackStack(null)
                    commit()
                }
            } else {
                finish()
            }
        } else {
            finish()
        }

        // isFinishing is true after any finish() above, so the observer is registered only for a
        // screen that shows content; the handleAction early return skips this block entirely.
        if (!isFinishing) {
            var messagesViewModelFactory = applicationContext
            if (messagesViewModelFactory is ViewModelFactory) {
                applicationMessages = messagesViewModelFactory.create(PaymentEventHolder::class.java)
                applicationMessages.observe(
                    this,
                    object : Observer<PaymentEvent> {
                        override fun onChanged(value: PaymentEvent): Boolean {
                            // Each payment event goes to ActivityNavigator.handleLink with this
                            // activity as context; the method always returns true.
                            ActivityNavigator.handleLink(this@WebViewActivity, value)
                            return true
                        }
                    }
                )
            }
        }
    }

    /**
     * Handles only ActionType.open_waiting_list: it titles the toolbar with the waiting-list
     * string, builds the URL from the id through shopCartUrl, and adds a fragment without extra
     * args, so mode stays 0 and no EXTRA_ARGS result is set. Any other action, or null, returns
     * false so onCreate continues.
     */
    private fun handleAction(action: ActionType?, id: String?): Boolean {
        if(ActionType.open_waiting_list == action) {
            setActionBarTitle(getString(R.string.gym_gym_waitinglist))
            mUrl = webUtils.shopCartUrl(id)
            webFragment = WebViewFragment2.newInstance(mUrl)
            supportFragmentManager.beginTransaction().apply {
                add(R.id.fragmentContainer, webFragment!!)
                addToBackStack(null)
                commit()
            }
            return true
        }
        return false

    }

    /**
     * A null title hides the toolbar. Any other title, even an empty one, makes the toolbar the
     * support action bar with an up button and keeps it in toolbarActionBar for setTitle.
     */
    private fun setActionBarTitle(pageTitle: String?) {
        if(pageTitle == null) {
            binding.toolbar.visibility = View.GONE
            return
        }

        setSupportActionBar(binding.toolbar)
        toolbarActionBar = supportActionBar
        if (toolbarActionBar != null) {
            toolbarActionBar?.apply { setDisplayHomeAsUpEnabled(true) }
            toolbarActionBar?.apply { setTitle(pageTitle) }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // shop_menu replaces everything else: navigation buttons and the scan and home items are
        // never added in this case.
        if(shopMenu) {
            menuInflater.inflate(R.menu.shop_menu, menu)
            return super.onCreateOptionsMenu(menu)
        }

        if (navigationButtons?.isNotEmpty() == true) {
            // menu.clear drops earlier items. Each item's order is its index, and its id is its
            // event's hashCode, so buttons with equal events share an id.
            menu.clear()
            val ln = navigationButtons!!.size
            for (i in 0 until ln) {
                val nb = navigationButtons!![i]
                val menuItem = menu.add(Menu.NONE, nb.event.hashCode(), i, nb.event)
                menuItem.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS)
                if(!nb.icon.isNullOrEmpty()) {
                    // The icon loads asynchronously, and MenuIconTarget sets it on the item when
                    // Glide delivers it.
                    Glide.with(this).load("https://cdn.example" + nb.icon).listener(MenuIconTarget(menuItem)).submit()
                } else {
                    menuItem.setIcon(R.drawable.svg_call)
                }
            }
        }

        // Item orders: with n > 0 buttons, scan gets n+1 and home n+2; with none, scan gets 0 and
        // home 1; without the scan item, home stays 0. For example, 3 buttons take orders 0 to 2,
        // scan takes 4 and home takes 5.
        var homeOrder = 0
        if (BooleanFlags.ENABLE_EAN_CODE && mode == 2) {
            //we add the ean-scanner icon
            val starting = if (navigationButtons?.isNotEmpty() == true) navigationButtons!!.size + 1 else 0
            homeOrder = starting + 1
            eanMenuItem = menu.add(Menu.NONE, MENU_ID_OPEN_CAMERA, starting, R.string.scan)
            eanMenuItem?.setIcon(R.drawable.svg_camera)
            eanMenuItem?.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }

        if (showHome) {
            val iwa = menu.add(Menu.NONE, MENU_ID_OPEN_HOME, homeOrder, R.string.client_home)
            iwa.setIcon(R.drawable.svg_home)
            iwa.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the scanner with the event bus it was given in onActivityResult.
        visionManager?.apply { release(bus) }
    }

    /**
     * Goes to the toolbar action bar when onCreate or setActionBarTitle installed one; otherwise
     * it falls back to the activity title.
     */
    override fun setTitle(title: CharSequence) {
        if (toolbarActionBar != null) {
            toolbarActionBar?.apply { setTitle(title) }
        } else {
            super.setTitle(title)
        }
    }

    /**
     * Every branch except android.R.id.home also falls through to the super call and returns its
     * value.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemId = item.itemId

        when(itemId) {
            MENU_ID_OPEN_CAMERA -> initVisionManagerOne()
            MENU_ID_OPEN_HOME -> finishWithHome()
            android.R.id.home -> {
                return handleHomeItem(item)
            }
            R.id.menu_home -> finishWithHome()
            R.id.menu_scan -> initVisionManagerOne()
            R.id.menu_account -> {
                // Overwrites mUrl, so a later up press at the root reloads the account page
                // through reloadForRoot.
                mUrl = webUtils.countryDependShopAccountUrl()
                webFragment?.loadUrl(mUrl)
            }
            else -> {
                //look if one of our navigation-buttons has been clicked
                if (navigationButtons?.isNotEmpty() == true) {
                    // The click id is compared with each button's event hashCode, and matches are
                    // sent to the fragment currently in the container. Every button whose hash
                    // matches sends its event.
                    val w = supportFragmentManager.findFragmentById(R.id.fragmentContainer) as WebViewFragment2?
                    if (w != null) {
                        navigationButtons!!.forEach { x: NavigationButton ->
                            if (x.event.hashCode() == itemId) {
                                w.sendZfnEvent(x.event)
                            }
                        }
                    }
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * With backToClose, the up press goes straight to the default handling. Otherwise it pops a
     * deeper back stack and re-shows the scan item in mode 2, or asks the root fragment to
     * reloadForRoot(mUrl). True means the press was consumed here.
     */
    private fun handleHomeItem(item: MenuItem): Boolean {
        if (backToClose) {
            return super.onOptionsItemSelected(item)
        }
        if (supportFragmentManager.backStackEntryCount > 1) {
            supportFragmentManager.popBackStack()
            if (mode == 2)
                eanMenuItem!!.isVisible = true
            return true
        }
        val webFragment = supportFragmentManager.findFragmentById(R.id.fragmentContainer) as WebViewFragment2?
        if (webFragment != null) {
            if (webFragment.reloadForRoot(mUrl)) {
                return true
            } else {
                return super.onOptionsItemSelected(item)
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // Tints every item each time the menu is prepared, including items added after the first
        // creation.
        MenuUtils.tintMenu(menu, R.color.colorHomePrimary, this)
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Sets the loaded drawable on the menu item, or svg_call when the drawable is null, matching
     * buttons that have no icon.
     */
    class MenuIconTarget internal constructor(private val item: MenuItem) : GlideTarget<Drawable>() {
        override fun onResourceReady(drawable: Drawable?, o: Any?): Boolean {
            if (drawable != null) {
                item.setIcon(drawable)
            } else {
                item.setIcon(R.drawable.svg_call)
            }
            return false
        }
    }

    companion object {

        /**
         * Ids of the scan and home items added in onCreateOptionsMenu.
         */
        const val MENU_ID_OPEN_CAMERA = 1
        const val MENU_ID_OPEN_HOME = 2
        /**
         * Top-level intent keys. KEY_SHOW_PAGETITLE, KEY_PAGETITLE_SMALL_TEXT, KEY_SHOP_MENU and
         * KEY_SHOP_CART are read from the nested EXTRA_ARGS bundle instead.
         */
        const val KEY_BACK_TO_CLOSE = "KEY_BACK_TO_CLOSE"
        const val KEY_HEADER = "KEY_HEADER"
        const val KEY_SHOW_PAGETITLE = "KEY_SHOW_PAGETITLE"
        const val KEY_PAGETITLE_SMALL_TEXT = "KEY_PAGETITLE_SMALL_TEXT"
        const val KEY_TITLE = "KEY_TITLE"
        const val KEY_SHOP_MENU = "KEY_SHOP_MENU"
        const val KEY_SHOP_CART = "KEY_SHOP_CART"
        /**
         * Read together with the EXTRA_ACTION parcelable in onCreate.
         */
        const val KEY_TARGET_ID = "EXTRA_TARGET_ID"

        /**
         * key_url carries the id rather than a URL; onCreate turns it into the cart URL through
         * shopCartUrl because KEY_SHOP_CART is set in EXTRA_ARGS.
         */
        @JvmStatic
        fun startWithId(activity: FragmentActivity, id: String) {
            val title = activity.getString(R.string.shop_cart)
            val intent = android.content.Intent(activity, WebViewActivity::class.java)
                    .putExtra(KEY_HEADER, true)
                    .putExtra(KEY_TITLE, title)
                    .putExtra("key_url", id)
                    .putExtra("analytics_screen", title)
            val extras = Bundle()
            extras.apply { putBoolean(KEY_SHOP_CART, true) }
            intent.putExtra("EXTRA_ARGS", extras)
            activity.startActivity(intent)
        }

        /**
         * start the [WebViewActivity] with [title] and [url] so the result is called with [ActivityResultCallback]
         * @param caller the [ActivityResultCaller]. For example: an [Activity]
         * @param title the title to show in the header
         * @param url the url to load
         * @param callback to return the result.
         */
        @JvmStatic
        fun launchForResult(caller: ActivityResultCaller?, title: String?, url: String?, callback: ActivityResultCallback<ActivityResult>? = null): ActivityResultLauncher<Intent> {
            // KEY_BACK_TO_CLOSE makes the up button close the screen directly, and the result
            // reaches callback through the launcher that ActivityLaunchers registers.
            val i = ActivityLaunchers.newIntent(caller, WebViewActivity::class.java)
                    .putExtra("key_url", url)
                    .putExtra(KEY_HEADER, true)
                    .putExtra(KEY_TITLE, title)
                    .putExtra("analytics_screen", title)
                    .putExtra(KEY_BACK_TO_CLOSE, true)
            return ActivityLaunchers.register(caller, i, 237, callback)
        }

        @JvmStatic
        fun launchFromContext(context: Context, title: String?, url: String?, extras: Bundle? = null) {
            if (context is AppCompatActivity) {
                val intent = android.content.Intent(context, WebViewActivity::class.java)
                intent.putExtra("key_url", url)
                intent.putExtra(WebViewActivity.KEY_HEADER, true)
                intent.putExtra(WebViewActivity.KEY_TITLE, title)
                intent.putExtra("analytics_screen", title)
                if (extras != null) {
                    intent.putExtra("EXTRA_ARGS", extras)
                }
                context.startActivityForResult(intent, 237)
            } else {
                val intent = android.content.Intent(context, WebViewActivity::class.java)
                intent.putExtra("key_url", url)
                intent.putExtra(WebViewActivity.KEY_HEADER, true)
                intent.putExtra(WebViewActivity.KEY_TITLE, title)
                intent.putExtra("analytics_screen", title)
                if (extras != null) {
                    intent.putExtra("EXTRA_ARGS", extras)
                }
                context.startActivity(intent)
            }
        }
        /** The intent that opens [url] with [title] in the header, in this screen or a subclass of it. */
        @JvmStatic
        fun intent(context: Context, screen: Class<out WebViewActivity>, title: String?, url: String?): Intent =
            Intent(context, screen).putExtra("key_url", url).putExtra(KEY_HEADER, true).putExtra(KEY_TITLE, title)
                .putExtra("analytics_screen", title)

        // The names the callers use for the two launchers above: with a result callback
        // (launchForResult) and without one (launchFromContext).
        @JvmStatic
        @JvmOverloads
        fun start(context: Context, title: String?, url: String?, extras: Bundle? = null) = launchFromContext(context, title, url, extras)

        /**
         * requireContext throws IllegalStateException when the fragment is not attached.
         */
        @JvmStatic
        @JvmOverloads
        fun start(fragment: Fragment, title: String?, url: String?, extras: Bundle? = null) = launchFromContext(fragment.requireContext(), title, url, extras)

        @JvmStatic
        @JvmOverloads
        fun launch(context: Context, title: String?, url: String?, extras: Bundle? = null) = launchFromContext(context, title, url, extras)

        @JvmStatic
        @JvmOverloads
        fun launch(fragment: Fragment, title: String?, url: String?, extras: Bundle? = null) = launchFromContext(fragment.requireContext(), title, url, extras)

        @JvmStatic
        fun open(context: Context, title: String?, url: String?) = launchFromContext(context, title, url)

        @JvmStatic
        fun open(fragment: Fragment, title: String?, url: String?) = launchFromContext(fragment.requireContext(), title, url)

        /**
         * Unlike the other open overloads, this one returns the registered launcher.
         */
        @JvmStatic
        fun open(caller: ActivityResultCaller, title: String?, url: String?, callback: ActivityResultCallback<ActivityResult>) = launchForResult(caller, title, url, callback)

        @JvmStatic
        fun openForResult(caller: ActivityResultCaller, title: String?, url: String?, callback: ActivityResultCallback<ActivityResult>?) = launchForResult(caller, title, url, callback)

        @JvmStatic
        fun startForResult(caller: ActivityResultCaller?, title: String?, url: String?, callback: ActivityResultCallback<ActivityResult>?) = launchForResult(caller, title, url, callback)
    }
}
