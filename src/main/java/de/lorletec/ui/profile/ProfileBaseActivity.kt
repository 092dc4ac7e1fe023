package de.lorletec.ui.profile

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.Menu
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.viewbinding.ViewBinding
import app.contracts.SessionState
import app.streams.FeedMode
import de.lorletec.R
import de.lorletec.core.db.model.UserProfile
import de.lorletec.core.model.user.Profile
import de.lorletec.ui.base.BaseActivity
import de.lorletec.ui.home.model.StreamItem
import de.lorletec.ui.woym.WOYMDetailActivity
import de.lorletec.ui.woym.model.WOYM
import events.ProfileDataEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import pager.ProfilePagerControllerImpl
import permissions.RationaleListener
import profiles.BlockUserEvent
import app.request.SessionStore as SharedStorage
import app.contracts.FeatureFlags
import de.lorletec.core.model.gyms.Poi
import javax.inject.Inject

/**
 * Base of the profile screen: reads which profile to show from the intent (a loaded profile or its
 * id), keeps the shown profile and its data source, and hands the loaded profile
 * (ProfileDataEvent of this screen's tag) to onProfileLoaded. The own profile is shown in select
 * mode (edit, home gym, own settings).
 */
abstract class ProfileBaseActivity<B : ViewBinding> : BaseActivity<B>() {

    @Inject
    lateinit var sharedStorageProvider: SharedStorage

    /** The signed-in session, as the profile screen reads it. */
    val data: SessionData get() = SessionData(sessionProvider.get())

    /** The shown profile and what the screen derives from it. */
    val profileDataSource = ProfileDataSource()

    /** The shown profile. */
    lateinit var profile: UserProfile

    /** Id of the shown profile. */
    var targetId: String? = null

    /** Tag of this screen's jobs and events. */
    val targetId2: String get() = jobTag

    /** The signed-in user's profile id. */
    val currentProfileId: String? get() = sessionProvider.get().profileId

    /** The own profile is shown. */
    var isSelectMode = false

    var tabsView: ProfilePagerControllerImpl? = null
    var defaultMode: FeedMode? = null
    var pendingTab: FeedMode? = null
    var skipInitialLoad = false
    var initialLoadStarted = false
    var profileSelected = false
    var refreshing = false
    var progressBar: ProgressBar? = null

    /** Where an appointment is asked for (tracking source). */
    val activitySource: String get() = screenName

    val sharedStorageOrThrow: SharedStorage get() = sharedStorageProvider

    private var boundBinding: B? = null

    fun bind(binding: B) {
        boundBinding = binding
    }

    fun requireBinding(): B = boundBinding ?: binding ?: throw IllegalStateException("no binding")

    /** Reads the profile to show; false finishes the screen. */
    open fun parseIntent(): Boolean {
        val extra = intent.getParcelableExtra<Profile>("EXTRA_PROFILE")
        val id = extra?.id ?: intent.getStringExtra("EXTRA_PROFILE_ID")
        if (id.isNullOrEmpty()) return false
        targetId = id
        isSelectMode = isOwnProfile(id, currentProfileId)
        val shown = extra ?: Profile(id)
        profileDataSource.profile = shown
        profile = UserProfile(shown)
        return true
    }

    open fun getMenuRes(): Int = 0

    /** The screen's toolbar is its action bar (with up), which shows the profile menu (chat, edit, appointment). */
    override fun attachToolbar() {
        toolbarHelper().attach(this, findViewById(R.id.toolbar))
    }

    /** Sets up the screen's own views (after parseIntent). */
    open fun initViews() {}

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        if (getMenuRes() != 0) menuInflater.inflate(getMenuRes(), menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        applyCustomColors()
    }

    open fun applyCustomColors() {}

    abstract fun onProfileLoaded(event: ProfileDataEvent)

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onProfileDataEvent(event: ProfileDataEvent) {
        if (!event.isFor(targetId2)) return
        tabsView?.setLoading(false, profileDataSource.fromCache)
        refreshing = false
        if (event.handleError(this)) return
        profileDataSource.fromCache = false
        if (event.profile != null) profileDataSource.profile = event.profile
        onProfileLoaded(event)
    }

    /** Results the base handles itself (none so far); true stops further handling. */
    open fun handleResult(requestCode: Int, intent: Intent?): Boolean = false

    /** Opens a tapped entry of a profile page (an article or event in the magazine's details). */
    open fun openStreamItem(item: StreamItem, imageView: ImageView?, pendingTab: FeedMode?) {
        val news = item.mSource as? de.lorletec.api.modelnoproguard.news.News
        if (news != null) {
            de.lorletec.ui.magazine.MagazineDetailsActivity.start(this, news)
            return
        }
        WOYMDetailActivity.Builder(this).setItem(item).start()
    }

    /** Adds a post just written on the own profile to its stream. */
    open fun showWoym(woym: WOYM?) {
        if (woym != null) tabsView?.refreshContent()
    }

    /** True when the event is not about this screen (another tag). */
    fun isBlockHandled(event: BlockUserEvent?, tag: String): Boolean = event == null || !event.isFor(tag)

    fun showLoginRequired() {
        Toast.makeText(this, R.string.dialog_message_login_required, Toast.LENGTH_SHORT).show()
    }

    fun showPermissionRationale(listener: RationaleListener, message: String) {
        AlertDialog.Builder(this).setMessage(message)
            .setPositiveButton(android.R.string.ok) { _, _ -> listener.onConfirm() }
            .setNegativeButton(android.R.string.cancel) { _, _ -> listener.cancel() }
            .show()
    }

    fun showDefaultError() {
        Toast.makeText(this, R.string.error_default, Toast.LENGTH_SHORT).show()
    }

    fun openAppSettings() {
        startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null)))
    }

    /** Up in the toolbar: leaves the screen. */
    fun onHomePressed(): Boolean = handleNavigateUp()

    /** Frees what the pages hold (called when the screen goes). */
    open fun releaseData() {}

    override fun onDestroy() {
        releaseData()
        super.onDestroy()
    }

    /** The signed-in user and the project settings the profile screen reads. */
    inner class SessionData(private val session: SessionState) {
        fun currentUser(): CurrentUser = CurrentUser(session.userProfile as? UserProfile)

        fun profile(): UserProfile? = session.userProfile as? UserProfile

        fun settings(): FeatureFlags = session.settings()
    }

    inner class CurrentUser(private val user: UserProfile?) {
        /** The user's studio id. */
        fun poiId(): String? = user?.gymId

        fun poi(): Poi? = user?.gymId?.let { Poi(user.gymTitle, it) }

        /** The user has the studio check-in over Bluetooth beacons switched on. */
        fun isBeaconsEnabled(): Boolean = settings.isBluetoothEnabled
    }

    companion object {
        /** The profile shown is the signed-in user's own. */
        @JvmStatic
        fun isOwnProfile(profile: Any?, currentProfileId: String?): Boolean {
            val id = when (profile) {
                is String -> profile
                is UserProfile -> profile.id
                is Profile -> profile.id
                else -> null
            }
            return id != null && id == currentProfileId
        }

        /** A profile can be opened from this context (an app screen). */
        @JvmStatic
        fun canOpen(context: Context): Boolean = context is android.app.Activity && !context.isFinishing
    }
}
