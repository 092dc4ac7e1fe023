/*
 * Builds and wires a custom action bar for the home screens. The constructor installs the toolbar
 * as the activity's support action bar, and only if that yields an ActionBar does it inflate the
 * custom layout into binding and run the setup steps for the messages button, notification badge,
 * home button, avatar and lockers. Without an ActionBar, binding stays null and the public update
 * methods change no views, because their view access goes through null-safe calls. Taps either
 * start other screens directly or go to the optional ToolbarCallbacks listener. The public methods
 * can be called again later to refresh the bar from SessionState and AppSettings.
 */
package de.lorletec.ui.home

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.bumptech.glide.Glide
import de.lorletec.AppFlags as AppConfig
import app.contracts.SessionState
import de.lorletec.AppFlags
import de.lorletec.common.appupdate.AppUpdateUtils
import de.lorletec.core.settings.AppSettings
import de.lorletec.databinding.HomeToolbarNewBinding
import de.lorletec.ui.base.SingleFragmentActivityNew
import de.lorletec.ui.messages.MessagesActivity
import de.lorletec.ui.notifications.NotificationsActivity
import de.lorletec.ui.profile.edit.main.EditProfileActivity
import de.brivilix.ui.TtLockDialogFragment
import app.search.SearchFragment
import app.util.runOnUiIfAlive
import app.util2.MapUtils
import app.util2.UiUtils
import app.util2.ViewUtils

/**
 * showBackButton controls the messages button through setRightButtonVisible, not a back arrow. A
 * non-null listener takes over the home button and also receives the profile-edit results.
 */
class HomeToolbarController(
    toolbar: Toolbar, private val activity: AppCompatActivity, layoutInflater: LayoutInflater,
    private val showBackButton: Boolean, private val settings: SessionState,
    private val prefs: AppSettings, private val listener: ToolbarCallbacks? = null
) {

    /**
     * Null until init finds a support action bar, and all view access goes through it.
     */
    private var binding: HomeToolbarNewBinding? = null

    init {
        activity.setSupportActionBar(toolbar)

        // Zeroes the absolute insets, then sets 8 dp start and end insets converted to pixels for
        // the device density, and removes the extra gaps next to navigation and action items.
        toolbar.setContentInsetsAbsolute(0, 0)
        val p = UiUtils.dpToPx(activity, 8)
        toolbar.setContentInsetsRelative(p, p)
        toolbar.setContentInsetEndWithActions(0)
        toolbar.setContentInsetStartWithNavigation(0)

        val ab = activity.supportActionBar
        if (ab != null) {
            // The custom view set below is only displayed with custom display enabled, and the
            // default title is hidden so it does not compete with it.
            ab.setDisplayShowTitleEnabled(false)
            ab.setDisplayShowCustomEnabled(true)

            binding = HomeToolbarNewBinding.inflate(layoutInflater)
            AppFlags.isPrimaryFlavor()
            ViewUtils.show(binding?.titleContainer)
            // AI_LOOK_APP is checked before the secondary flavor. When neither holds, the home
            // button keeps the visibility from its layout.
            if (AppConfig.AI_LOOK_APP) {
                ViewUtils.show(binding?.homeButton)
            } else if (AppFlags.isSecondaryFlavor()) {
                ViewUtils.hide(binding?.homeButton)
            }

            // MATCH_PARENT for width and height, so the custom view fills the bar.
            ab.setCustomView(binding?.root, ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))

            // These steps all read binding, which is why they run only inside this branch.
            setRightButtonVisible(showBackButton)
            setupBadges()
            setupHomeButton()
            loadAvatar()
            setupLockers()
        }
    }

    /**
     * Drops the view argument so that a plain lambda from addCustomView can serve as the click
     * handler.
     */
    private fun onCustomClick(onClickListener: () -> Unit, v: View) {
        onClickListener.invoke()
    }

    private fun onMessagesClick(v: View) {
        SingleFragmentActivityNew.startFragment(activity, MessagesActivity::class.java)
    }

    private fun onProfileEditClick(v: View) {
        // Uses request code 0. The result callback refreshes the avatar once the edit screen
        // returns.
        EditProfileActivity.start(activity, 0) { onProfileEdited(it) }
    }

    /**
     * Forwards the result code and data to the listener first, then reloads the current user's
     * avatar URL whatever the result code, so a changed picture shows.
     */
    private fun onProfileEdited(result: ActivityResult) {
        listener?.onActivityResult(result.resultCode, result.data)
        Glide.with(activity)
            .load(settings.currentUser().avatarUrl())
            .into(binding?.avatarImage!!)
    }

    /**
     * The button is disabled while the dialog opens and re-enabled about 1000 ms later, so rapid
     * repeated taps in that window are ignored.
     */
    private fun onLockersClick(v: View?) {
        binding?.lockersButton?.let { ViewUtils.disable(it) }
        TtLockDialogFragment.Companion.showDialog(activity.supportFragmentManager)
        binding?.lockersButton?.postDelayed({ runLockersHint() }, 1000)
    }

    /**
     * The delayed re-enable runs through runOnUiIfAlive with the activity as its target.
     */
    private fun runLockersHint() {
        runOnUiIfAlive<Activity>(
            activity
        ) { this.hideLockersIcon() }
    }

    /**
     * Re-enables the lockers button. It does not hide it.
     */
    private fun hideLockersIcon() {
        binding?.lockersButton?.let { ViewUtils.enable(it) }
    }

    private fun setupBadges() {
        binding?.notificationsContainer?.setOnClickListener(View.OnClickListener { v: View -> this.onNotificationsClick(v) })
        binding?.notificationsContainer?.let { ViewUtils.applyClickEffect(it) }
        // Badge colours are overridden only when the theme has custom colours. Otherwise the
        // layout's colours stay.
        if (settings.theme().hasCustomColors()) {
            MapUtils.applyTextColor(settings.theme().badgeTextColor(), binding?.notificationsBadge)
            MapUtils.applyBackgroundColor(settings.theme().badgeBackgroundColor(), binding?.notificationsBadge)
        }
        // Seeds the badge from the stored notifications count.
        updateUnreadCount(prefs.getNotificationsCount())
    }

    private fun onNotificationsClick(v: View) {
        NotificationsActivity.start(activity)
    }

    private fun setupHomeButton() {
        binding?.homeButton?.let { ViewUtils.applyClickEffect(it) }
        binding?.homeButton?.setOnClickListener { v: View -> this.onHomeButtonClick(v) }
    }

    /**
     * A listener, when present, replaces the default action of opening SearchFragment.
     */
    private fun onHomeButtonClick(v: View?) {
        if (listener != null) {
            listener.onHomeClick()
            return
        }

        SingleFragmentActivityNew.startFragment(activity, SearchFragment::class.java)
    }

    fun setupLockers() {
        // A listener is attached only when lockers are enabled. A later call with lockers disabled
        // hides the button but leaves any earlier listener in place.
        val show = settings.enableLockers()
        ViewUtils.setVisible(binding?.lockersButton, show)
        binding?.lockersButton?.let {
            if (show) {
                it.setOnClickListener { v: View -> this.onLockersClick(v) }
            }
        }
    }

    /**
     * Acts only for the secondary flavor.
     */
    fun updateMembershipBadge() {
        if (AppFlags.isSecondaryFlavor()) {
            val show = settings.features().enableMembershipManagement()
                    || settings.features().enableRalvanex()
            // state is -1 when neither feature is on, 0 when a feature is on but there is no
            // membership, and 1 with a membership. Only 1 shows the badge. For example, membership
            // management on and hasMembership() true gives 1 and a visible badge.
            val state = if (show) if (settings.currentUser().hasMembership()) 1 else 0 else -1
            binding?.membershipBadge?.let { ViewUtils.setVisible(it, state > 0) }
        }
    }

    /**
     * Example: a count of 3 with a pending update shows "4". A count of 0 with no pending update
     * hides the badge, and so does any total below 1.
     */
    fun updateUnreadCount(count: Int) {
        // a pending app update counts as one more notification
        var total = count
        if (AppUpdateUtils.hasPendingUpdate(
                prefs,
                342252400
            )
        ) total++
        if (total > 0) {
            binding?.notificationsBadge?.text = total.toString()
            binding?.notificationsBadge?.let { ViewUtils.show(it) }
        } else {
            binding?.notificationsBadge?.let { ViewUtils.hide(it) }
        }
    }

    /**
     * Besides loading the avatar, this wires the profile tap to EditProfileActivity and refreshes
     * the membership badge.
     */
    private fun loadAvatar() {
        binding?.profileContainer?.let { ViewUtils.applyClickEffect(it) }
        binding?.profileContainer?.setOnClickListener { v: View -> this.onProfileEditClick(v) }
        val req = Glide.with(activity).load(settings.currentUser().avatarUrl())
        req.into(binding?.avatarImage!!)
        updateMembershipBadge()
    }

    /**
     * Inflates the layout using binding.root only for its layout params, then inserts the view at
     * index 0, ahead of the root's existing children. If binding is null, the view is inflated
     * without a parent and not added, but it is still returned.
     */
    fun addCustomView(id: Int, visibility: Boolean, onClickListener: () -> Unit): View {
        val inflater = LayoutInflater.from(activity)
        val view = inflater.inflate(id, binding?.root, false)
        binding?.root?.addView(view, 0)
        view.setOnClickListener { v: View -> this.onCustomClick(onClickListener, v) }
        ViewUtils.setVisible(view, visibility)
        return view
    }

    /** [addCustomView] under the name the course schedule uses. */
    fun addMenuView(id: Int, visibility: Boolean, onClickListener: () -> Unit): View = addCustomView(id, visibility, onClickListener)

    /**
     * true adds the click effect and listener without changing visibility. false only hides the
     * button.
     */
    fun setRightButtonVisible(visible: Boolean) {
        if (!visible) {
            binding?.messagesButton?.let { ViewUtils.hide(it) }
        } else {
            binding?.messagesButton?.let { ViewUtils.applyClickEffect(it) }
            binding?.messagesButton?.setOnClickListener(View.OnClickListener { v: View -> this.onMessagesClick(v) })
        }
    }

    /**
     * onHomeClick has an empty default. Because any non-null listener takes over the home button,
     * keeping the default makes the home tap do nothing.
     */
    interface ToolbarCallbacks {
        fun onActivityResult(resultCode: Int, data: Intent?)

        fun onHomeClick() {}
    }
}
