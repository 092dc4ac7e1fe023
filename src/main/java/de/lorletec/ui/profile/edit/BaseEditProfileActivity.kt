/*
 * Base activity for profile editing that stacks edit pages as fragments in R.id.content, naming
 * each back-stack entry with its page title. Back and up go first to a Navigable page, then to the
 * back stack, then to canLeaveScreen, which weighs pendingRequests, pendingBackPress and
 * canNavigateBack. The avatar picker dialog and the avatar upload share avatarTag, so the EventBus
 * handlers act only on events carrying that tag. onStart reloads the profile through ProfileApi
 * off the main thread and then calls refreshContent. onCreate reads the intent extras before
 * onViewsBound and registers the back-stack listener before onLateInit.
 */
package de.lorletec.ui.profile.edit

import recycler.FieldViewAdapter
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.widget.ProgressBar
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.core.content.IntentCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import com.bumptech.glide.Glide
import de.lorletec.R
import de.lorletec.core.db.model.UserProfile
import de.lorletec.core.service.ImageUploadService
import de.lorletec.core.service.ImageUploadService2
import de.lorletec.databinding.ActivityEditProfileBinding
import de.lorletec.model.common.Image
import de.lorletec.ui.base.BaseActivity
import de.lorletec.ui.base.BaseBindingActivity2
import de.lorletec.ui.base.BaseImageUploadDialogFragment
import de.lorletec.ui.base.LoadingHost
import de.lorletec.ui.base.ProgressBarUtils
import de.lorletec.ui.base.SimpleTextActivity
import de.lorletec.ui.webview.WebViewActivity
import de.lorletec.view.Navigable
import events.DeleteAvatarRequest
import events.UploadAvatarEvent
import app.forms.FormField
import com.bumptech.glide.request.RequestOptions
import messages.MessageHelper
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import androidx.appcompat.content.res.AppCompatResources
import app.contracts.FlagProvider
import tracking.ProfileTracker
import posts.PostType
import app.util2.BundleUtils
import app.util2.UiUtils
import app.util2.ViewUtils
import app.web.ApiEndpoints
import web.AvatarLoader

/**
 * Base screen for editing the user profile.
 */
abstract class BaseEditProfileActivity : BaseBindingActivity2<ActivityEditProfileBinding>(), LoadingHost, FlagProvider {

    /**
     * KEY_PAGE is written by start and read by readIntentExtras into initialPage, which defaults
     * to 0 when the extra is absent.
     */
    companion object {

        /**
         * Constant/Bundle key for the page number
         */
        const val KEY_PAGE = "EXTRA_PAGE"

        /**
         * Opens the edit profile screen on the given page.
         */
        @JvmStatic
        fun start(activity: Activity, page: Int) {
            // The target activity is given by class name. SINGLE_TOP with CLEAR_TOP reuses an
            // instance already in the task and clears the activities above it, instead of stacking
            // a second editor.
            with(UiUtils.createComponentIntent(activity, "de.lorletec.ui.profile.edit.main.EditProfileActivity")) {
                addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)

                putExtra(KEY_PAGE, page)

                // Request code 220 is the code the caller's onActivityResult receives when this
                // screen returns.
                activity.startActivityForResult(this, 220)
            }
        }


    }

    override fun getScreenName(): String = "Edit Profile"

    fun showFragmentByResId(fragment: Fragment?, @StringRes titleResId: Int) {
        showFragment(fragment, getString(titleResId))
    }

    fun showFragment(fragment: Fragment?, title: String?) {
        // The title is both the fragment tag and the back-stack entry name, and
        // handleBackStackChanged shows that name as the page heading. A null fragment throws here
        // because of the !! operator.
        supportFragmentManager.beginTransaction().replace(R.id.content, fragment!!, title).addToBackStack(title).commit()
    }

    /**
     * Shows a fragment with provided [type] setup.
     */
    protected fun showFragmentWithType(fragment: Fragment, type: FormField) {
        // The page title comes from the field's titleRes, so callers pass no separate title.
        fragment.arguments = Bundle().apply { putSerializable("EXTRA_TYPE", type) }
        showFragment(fragment, getString(type.titleRes))
    }

    /**
     * Shows a fragment with provided [focus] setup.
     */
    protected fun showFragmentWithFocus(fragment: Fragment, focus: FormField?, @StringRes titleResId: Int) {
        // This uses the same "EXTRA_FOCUS_ON" key that readIntentExtras reads from the activity's
        // intent.
        fragment.arguments = BundleUtils.toBundle("EXTRA_FOCUS_ON", focus)
        showFragment(fragment, getString(titleResId))
    }

    /**
     * The avatar image and its edit icon both open the same picker. The progress bar must be
     * assigned here, because showLoading and hideLoading do nothing while progress is null.
     */
    override fun createBinding(layoutInflater: LayoutInflater): ActivityEditProfileBinding? {
        binding = ActivityEditProfileBinding.inflate(layoutInflater)
        binding?.avatar?.setOnClickListener { showAvatarPicker() }
        binding?.avatarEdit?.setOnClickListener { showAvatarPicker() }
        progress = binding?.progressBar
        return binding
    }

    // the editor's own state: progress bar, pending saves, the avatar upload tag
    protected var progress: ProgressBar? = null
    /**
     * Set to true in onCreate, right after super.onCreate.
     */
    protected var initialized = false
    /**
     * Any value above zero makes canLeaveScreen refuse to leave and show the autosave toast.
     */
    protected var pendingRequests = 0
    /**
     * Serves as the picker dialog's fragment tag and as the upload tag, and it is the tag that
     * both event handlers filter on.
     */
    protected val avatarTag = "EDIT_PROFILE_AVATAR"

    /**
     * Injected API used by reload to fetch the signed-in user's profile.
     */
    @javax.inject.Inject
    lateinit var profileApi: de.lorletec.core.api.interfaces.ProfileApi

    /** The brand style (upload dialog colours, imprint/privacy/contact texts). */
    protected val uploadConfig: app.contracts.ItemStyle
        get() = configuration
    /**
     * Returns the same configuration object as uploadConfig.
     */
    protected val appInfo: app.contracts.ItemStyle
        get() = configuration

    /** True when the result carried an error (which is then shown). */
    protected fun handleDelete(e: app.request.BaseRequest<*>?): Boolean = e == null || e.handleError(this)

    /** Closes the avatar picker. */
    protected fun hideDialogs() {
        (supportFragmentManager.findFragmentByTag(avatarTag) as? androidx.fragment.app.DialogFragment)?.dismissAllowingStateLoss()
    }

    /** Shows the name and avatar of the user again. */
    protected open fun refreshContent() {
        refreshAvatarView()
    }

    /** For a signed-in user the profile is fetched again when [refresh] is set. */
    protected open fun updateLoginState(loggedIn: Boolean, refresh: Boolean) {
        // A reload happens only when both flags are set, and it shows no progress and tells no
        // listeners.
        if (loggedIn && refresh) reload(false, false)
    }

    /** Fetches the user's profile and takes it into the session ([notify]: tell the listeners). */
    protected fun reload(showProgress: Boolean, notify: Boolean) {
        // The progress bar appears only on request, and the finally block below hides it on
        // success and on failure alike.
        if (showProgress) showLoading()
        // Launched in lifecycleScope, so the fetch is cancelled when the activity is destroyed.
        lifecycleScope.launch {
            try {
                // The network call runs on the IO dispatcher, and the code after withContext runs
                // back on the main thread.
                val profile = kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
                    profileApi.getProfile(session.myProfileId(), null, null, null, null).data
                }
                // A null profile leaves the session unchanged, but refreshContent still runs.
                if (profile != null) session.updateFromProfile(profile, true, notify)
                refreshContent()
            } catch (e: Exception) {
                // Any exception from the fetch or the session update is shown through handleError,
                // and the coroutine does not rethrow it.
                handleError(e.message, true)
            } finally {
                if (showProgress) hideLoading()
            }
        }
    }

    /**
     * Set by subclasses via setProfileAdapter. When the back stack empties, it is rebound to the
     * current profile.
     */
    protected var profileAdapter: ProfileMenuAdapter? = null
        private set

    /**
     * Read from the intent's "EXTRA_FOCUS_ON" extra, and null when absent.
     */
    protected var focusOn: FormField? = null
        private set

    protected var itemAdapter: FieldViewAdapter<Int, ProfileMenuAdapter.ItemViewHolder>? = null
        private set

    /**
     * The page number from KEY_PAGE, 0 when the extra is missing.
     */
    protected var initialPage: Int = 0
        private set

    /**
     * Shows status messages and section titles of this screen.
     */
    protected var pageController: MessageHelper? = null
        /**
         * Created in onCreate, then used to show the top back-stack entry's name or the autosave
         * text.
         */
        private set

    // set when leaving the screen was requested via back or up
    private var pendingBackPress = false

    /**
     * Returning true makes tryPopBackStack report back as consumed without popping, and makes
     * onBackPressed skip super.
     */
    protected open fun isBackHandled(): Boolean = false

    /**
     * Null until createBinding has run.
     */
    override fun getProgressBar(): ProgressBar? = progress

    protected open fun onViewsBound() {
    }

    protected open fun readIntentExtras() {
        initialPage = intent.getIntExtra(KEY_PAGE, 0)
        // IntentCompat reads the extra with an explicit class, so a missing extra yields null.
        focusOn = IntentCompat.getSerializableExtra(intent, "EXTRA_FOCUS_ON", FormField::class.java)
    }

    /**
     * The keyboard is hidden first. At most one entry is popped, and the method returns true even
     * when the stack is already empty.
     */
    override fun handleNavigateUp(): Boolean {
        UiUtils.hideKeyboard(this)
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
        }
        // say that we are handling the navigate up ourselves
        return true
    }

    /** A page's save went through: its edit is finished, so the page closes as with up. */
    override fun onProfileUpdated() {
        // Pops the current page exactly as pressing up would, which returns to the previous page
        // or the menu.
        handleNavigateUp()
    }

    /**
     * When false, tryPopBackStack refuses to pop and canLeaveScreen refuses to leave.
     */
    protected open val canNavigateBack get() = true

    /**
     * Runs before the profile adapter is rebound in handleBackStackChanged.
     */
    protected open fun onBackStackEmpty() {
    }

    /**
     * Delegates to ProgressBarUtils, whereas showLoading and hideLoading toggle the progress field
     * directly.
     */
    override fun setProgressVisible(visible: Boolean) {
        ProgressBarUtils.setProgressVisible(this, visible)
    }

    protected open fun onLateInit() {
    }

    /**
     * Called when the avatar has changed; subclasses may refresh their views.
     */
    protected open fun refreshAvatarView() {
    }

    /**
     * A Navigable page gets the first chance to consume back. If it declines, super handles back
     * without consulting canLeaveScreen.
     */
    override fun onBackPressed() {
        val f = supportFragmentManager.findFragmentById(R.id.content)
        if (f is Navigable) {
            if (!f.onBackPressed()) {
                super.onBackPressed()
            }
        } else {
            // The flag routes canLeaveScreen into its canNavigateBack branch. If pendingRequests
            // is above zero, the flag stays set until a later call reaches that branch.
            pendingBackPress = true
            // If canLeaveScreen returns false, the press is dropped and the user stays on the
            // screen.
            if (canLeaveScreen()) {
                if (isBackHandled()) {
                    // the subclass handled back
                } else {
                    super.onBackPressed()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Needs the configuration, so it is created after super.onCreate.
        pageController = MessageHelper(this, uploadConfig)

        initialized = true
        // Read before onViewsBound and onLateInit so that subclasses see initialPage and focusOn.
        readIntentExtras()

        // loadAvatar dereferences binding with !!, so binding must exist by this point.
        loadAvatar()

        onViewsBound()
        // Registered before onLateInit, so fragment transactions made there already update the
        // page message.
        registerBackStackListener()
        onLateInit()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeleteProfileAvatarEvent(e: DeleteAvatarRequest?) {
        // Events tagged for other screens are ignored.
        if (BaseActivity.isEventForOtherTag(e, avatarTag)) return
        // handleDelete returns false only for a non-null event without an error. Only then is the
        // default avatar shown, and a null event counts as an error.
        if (!handleDelete(e)) {
            showDefaultAvatar()
        }
        // The picker closes whether or not the delete succeeded.
        hideDialogs()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops ImageUploadService for this context when the activity is destroyed.
        ImageUploadService.stop(this)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the home (up) button gets special handling; every other item goes straight to
        // super.
        if (item.itemId == android.R.id.home) {
            // child-Fragments may implement Navigable & handle the "go up" click
            val f = supportFragmentManager.findFragmentById(R.id.content)
            // The order is: the Navigable page first, then popping the back stack, then the leave
            // check.
            if (f is Navigable && f.onBackPressed()) {
                return true
            } else if (tryPopBackStack()) {
                return true
            } else {
                pendingBackPress = true
                // Returning false keeps the user here. Otherwise super handles home.
                if (!canLeaveScreen()) return false
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()

        val s = appSettings()
        if (s.isLoggedIn) {
            // Runs on every start while signed in, so returning to the screen refreshes the
            // profile.
            updateLoginState(true, true)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUploadProfileAvatarEvent(e: UploadAvatarEvent) {
        // Uploads started under another tag are ignored.
        if (BaseActivity.isEventForOtherTag(e, avatarTag)) return
        // The avatar view is refreshed only when the event has no error and carries a result. The
        // dialog is dismissed in every case.
        if (!handleDelete(e)) {
            // if there is a result -> refresh avatar
            if (e.result != null) {
                refreshAvatarView()
            }
        }
        hideDialogs()
    }

    protected fun setProfileAdapter(setProfileAdapter: ProfileMenuAdapter?) {
        this.profileAdapter = setProfileAdapter
    }

    protected fun setItemAdapter(setItemAdapter: FieldViewAdapter<Int, ProfileMenuAdapter.ItemViewHolder>?) {
        this.itemAdapter = setItemAdapter
    }

    fun showFirstSection() {
        val title = getString(R.string.custom_field_section)
        // Uses add rather than replace, so the previous page stays underneath. The fragment is
        // created by class name through the fragment factory.
        supportFragmentManager.beginTransaction().add(R.id.content, supportFragmentManager.fragmentFactory.instantiate(classLoader, "de.lorletec.ui.profile.edit.ActivityLogFragment"), title).addToBackStack(title).commit()
    }

    fun showSecondSection() {
        val title = getString(R.string.privacy)
        // Adds the privacy page on top of the current page, with the privacy title as its tag and
        // back-stack name.
        supportFragmentManager.beginTransaction().add(R.id.content, PrivacyInfoFragment(), title).addToBackStack(title).commit()
    }

    override fun showLoading() {
        // Does nothing while no progress bar is bound.
        progress?.let { ViewUtils.show(it) }
    }

    /**
     * Opens the privacy policy, as text if one is configured, otherwise as a website.
     */
    fun openPrivacyPolicy() {
        // A non-empty text from the configuration wins, and the website is never opened in that
        // case.
        val textString = uploadConfig.appendCustomFlag(this)
        if (!textString.isNullOrEmpty()) {
            SimpleTextActivity.startWithText(this, getString(R.string.privacy_policy), textString, false)
            return
        }
        // orEmpty turns a null result into an empty string, and then nothing opens.
        val flagged = ApiEndpoints.appendCustomFlag("https://www.studio-operator.example/datenschutz").orEmpty()
        if (flagged.isNotEmpty()) {
            val extra = Bundle().apply { putString("TAG_URL", flagged) }
            WebViewActivity.launch(this, getString(R.string.privacy_policy), flagged, extra)
        }
    }

    /**
     * Worked example: with pendingRequests 0, one back-stack entry and canNavigateBack false, the
     * middle branch clears pendingBackPress and returns false. With pendingRequests 1, the toast
     * shows first and the flag is not cleared.
     */
    protected open fun canLeaveScreen(): Boolean = when {
        pendingRequests > 0 -> {
            Toast.makeText(this, R.string.text_autosave_before_back, Toast.LENGTH_LONG).show()
            false
        }
        pendingBackPress || supportFragmentManager.backStackEntryCount > 0 -> {
            pendingBackPress = false
            canNavigateBack
        }
        else -> {
            true
        }
    }

    override fun hideLoading() {
        progress?.let { ViewUtils.hide(it) }
    }

    /**
     * Loads the current user's avatar into the header image.
     */
    private fun loadAvatar() {
        // Subclass views are refreshed before the image request starts.
        refreshAvatarView()

        // The request is tied to this activity's lifecycle and shows nav_bg until the current
        // profile's avatar URL has loaded.
        Glide.with(this).applyDefaultRequestOptions(RequestOptions().placeholder(AppCompatResources.getDrawable(this, R.drawable.nav_bg))).load(sessionProvider.get().currentProfile().avatarUrl()).into(binding!!.avatar)
    }

    /**
     * Shows the placeholder image in place of the avatar.
     */
    private fun showDefaultAvatar() {
        // Replaces the image directly, without a Glide request.
        binding?.avatar?.setImageResource(R.drawable.nav_bg)
        refreshAvatarView()
    }

    /**
     * Shows the avatar picker and uploads the chosen image.
     */
    private fun showAvatarPicker() {
        // The dialog is registered under avatarTag so that hideDialogs can find and dismiss it.
        BaseImageUploadDialogFragment.newInstance(supportFragmentManager, avatarTag)
                .type(PostType.NO_ACTION_NO_TITLES)
                .configuration(uploadConfig)
                .listener(object : BaseImageUploadDialogFragment.Listener {
                    override fun onImageSelected(image: Image): Boolean {
                        // track user action
                        ProfileTracker.track(this@BaseEditProfileActivity, "Change avatar")
                        // show the chosen image right away
                        AvatarLoader.load(this@BaseEditProfileActivity, binding?.avatar, image)
                        // The chosen image shows right away, before the upload finishes, and
                        // refreshContent then updates the surrounding views.
                        refreshContent()
                        // start upload
                        ImageUploadService2.builder(avatarTag)
                                .id(sessionProvider.get().currentProfile().id())
                                .type(PostType.AVATAR)
                                .image(image)
                                .start(this@BaseEditProfileActivity)
                        // Returning true reports the selection as handled to the dialog.
                        return true
                    }
                }).show()
    }

    private fun tryPopBackStack(): Boolean {
        UiUtils.hideKeyboard(this)
        if (supportFragmentManager.backStackEntryCount > 0) {
            // A false return sends onOptionsItemSelected on to the canLeaveScreen check.
            if (!canNavigateBack) return false
            if (isBackHandled()) return true
            supportFragmentManager.popBackStack()
            return true
        }
        return false
    }

    private fun handleBackStackChanged() {
        val fm = supportFragmentManager
        if (fm.backStackEntryCount == 0) {
            onBackStackEmpty()
            if (profileAdapter != null) {
                // Throws a ClassCastException if the session's current profile is not a
                // UserProfile.
                profileAdapter!!.setProfile(sessionProvider.get().currentProfile() as UserProfile)
                profileAdapter!!.attachContext(this)
                profileAdapter!!.notifyDataSetChanged()
                // On the menu level, the message reverts to the autosave hint.
                pageController?.showMessage(R.string.text_autosave)
            }
        } else {
            // The top entry's name is the title given by showFragment or the section methods, so
            // the message follows the visible page.
            val name = fm.getBackStackEntryAt(fm.backStackEntryCount - 1).name
            pageController?.showMessage(name)
        }
    }

    private fun registerBackStackListener() {
        // Registered once from onCreate, so every commit and pop triggers handleBackStackChanged.
        supportFragmentManager.addOnBackStackChangedListener { handleBackStackChanged() }
    }


}
