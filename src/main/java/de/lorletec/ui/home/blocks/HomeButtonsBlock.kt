/*
 * Builds the home screen's row of action buttons and keeps their visibility in step with session
 * settings. The constructor picks one of three fixed item lists from app flags. Each item is keyed
 * by a string resource id and carries a click lambda that opens a web view, an activity or a host
 * method. The list is wrapped in an ActionAdapter, and every refresh method later finds its item
 * through that same resource id in setCheckedItem. customButtonSettings is shared state:
 * refreshCustomButton fills it, and openCustomButtonWeb reads whatever the last refresh stored.
 */
package de.lorletec.ui.home.blocks

import app.stream.ActionAdapter
import app.stream.ActionItem
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.eventbus.BooleanFlags
import de.lorletec.AppFlags
import de.lorletec.R
import de.lorletec.core.api.RequestParams
import de.lorletec.core.db.model.CustomButton
import de.lorletec.core.settings.AppSettings
import de.lorletec.core.settings.AuthDataStore
import de.lorletec.ui.MainActivity
import de.lorletec.ui.gyms.WOActivity
import de.lorletec.ui.gyms.courses.CoursesScheduleActivity
import de.lorletec.ui.home.HomeFragment
import de.lorletec.ui.profile.SelectPoiActivity
import de.lorletec.ui.webview.WebViewActivity
import de.lorletec.ui.webview.WebViewNavigator
import de.lorletec.view.recyclerView.AutoWidthLayoutManager
import app.projectstate.FeatureChecks
import recycler.FieldViewAdapter
import app.contracts.SessionState
import app.web.ApiEndpoints

/**
 * fragment supplies labels and launches every screen; two click handlers also cast it to
 * HomeFragment.
 */
class HomeButtonsBlock(private val fragment: Fragment, homButtonsRV: RecyclerView, private val settings: SessionState,
                       private val webUtils: ApiEndpoints, private val prefs: AppSettings, private val authDataStore: AuthDataStore) {
    /**
     * Assigned once in init before refreshAllButtons runs; every later call reaches it through the
     * null-safe operator.
     */
    private val adapter: ActionAdapter?
    private var buttonsRecycler: FieldViewAdapter<ActionItem, ActionAdapter.ActionViewHolder>
    /**
     * cached reference to a potential custom button
     */
    private var customButtonSettings: CustomButton? = null

    /**
     * Order matters here: the list must be complete before the adapter is built, and
     * refreshAllButtons must come after the assignment. Called earlier, adapter would still be
     * null and each refresh call would silently do nothing.
     */
    init {
        // Items are handed to ActionAdapter in the order they are added below.
        val list = ArrayList<ActionItem>()

        // AI_LOOK_APP wins over isSlimApp. Check-in depends on SHOW_CHECKINS in the first and last
        // branches, but the slim branch always adds it. The trainer item opens the workout
        // overview here and the main activity's training screen in the slim branch.
        if (BooleanFlags.AI_LOOK_APP) {
            if (BooleanFlags.SHOW_CHECKINS) {
                list.add(ActionItem(R.string.checkin, getLabel(R.string.checkin), R.drawable.ic_action_navigation_check) { openHomeScreen() })
            }
            list.add(ActionItem(R.string.gym, getLabel(R.string.gym), R.drawable.ic_action_maps_location_city, true, true) { openHomeMenu() })
            // The label starts empty; refreshCustomButton later supplies the label read from the
            // binding.
            list.add(ActionItem(R.string.custom_button, "", R.drawable.ic_action_custom) { openCustomButtonWeb() })
            list.add(ActionItem(R.string.plan, getLabel(R.string.plan), R.drawable.ic_action_action_today) { openSchedule() })
            list.add(ActionItem(R.string.group, getLabel(R.string.group), R.drawable.ic_action_social_group) { openAppointment() })
            list.add(ActionItem(R.string.trainer, getLabel(R.string.trainer), R.drawable.ic_action_workout) { openWorkoutOverview() })
            list.add(ActionItem(R.string.profile, getLabel(R.string.profile), R.drawable.ic_action_social_person) { openWebLink() })
            // R.string.ralvanex is the key shared by openBooking, refreshAccessButton and both
            // badge setters.
            list.add(ActionItem(R.string.ralvanex, getLabel(R.string.ralvanex), R.drawable.ic_action_social_group) { openBooking() })
            list.add(ActionItem(R.string.coach, getLabel(R.string.coach), R.drawable.ic_action_coach) { openWebSection() })
            list.add(ActionItem(R.string.exercises, getLabel(R.string.exercises), R.drawable.ic_action_social_cake) { openExercises() })
        } else if (AppFlags.isSlimApp) {
            list.add(ActionItem(R.string.gym, getLabel(R.string.gym), R.drawable.ic_action_maps_location_city, true, true) { openHomeMenu() })
            list.add(ActionItem(R.string.custom_button, "", R.drawable.ic_action_custom) { openCustomButtonWeb() })
            list.add(ActionItem(R.string.checkin, getLabel(R.string.checkin), R.drawable.ic_action_navigation_check) { openHomeScreen() })
            list.add(ActionItem(R.string.trainer, getLabel(R.string.trainer), R.drawable.ic_action_av_play_circle_filled) { openMainMenu() })
            list.add(ActionItem(R.string.plan, getLabel(R.string.plan), R.drawable.ic_action_action_today) { openSchedule() })
            list.add(ActionItem(R.string.ralvanex, getLabel(R.string.ralvanex), R.drawable.ic_action_social_group) { openBooking() })
        } else {
            list.add(ActionItem(R.string.gym, getLabel(R.string.gym), R.drawable.ic_action_maps_location_city, true, true) { openHomeMenu() })
            list.add(ActionItem(R.string.custom_button, "", R.drawable.ic_action_custom) { openCustomButtonWeb() })

            if (BooleanFlags.SHOW_CHECKINS) {
                list.add(ActionItem(R.string.checkin, getLabel(R.string.checkin), R.drawable.ic_action_navigation_check) { openHomeScreen() })
            }
            list.add(ActionItem(R.string.plan, getLabel(R.string.plan), R.drawable.ic_action_action_today) { openSchedule() })
            list.add(ActionItem(R.string.group, getLabel(R.string.group), R.drawable.ic_action_social_group) { openAppointment() })
            list.add(ActionItem(R.string.ralvanex, getLabel(R.string.ralvanex), R.drawable.ic_action_social_group) { openBooking() })
            list.add(ActionItem(R.string.profile, getLabel(R.string.profile), R.drawable.ic_action_social_person) { openWebLink() })
            list.add(ActionItem(R.string.shop, getLabel(R.string.shop), R.drawable.ic_action_action_shopping_cart) { openShopLink() })
            list.add(ActionItem(R.string.payments, getLabel(R.string.payments), R.drawable.ic_action_action_payment, true, true) { openPaymentsLink() })
        }

        adapter = ActionAdapter(fragment.requireContext(), settings.configuration(), list)
        refreshAllButtons()

        // A list of 4 items gets AutoWidthLayoutManager with nested scrolling turned off. A list
        // of 5 or more keeps FieldViewAdapter's default layout.
        if (adapter.itemCount <= 4) {
            buttonsRecycler = FieldViewAdapter(homButtonsRV, adapter, false, false,
                AutoWidthLayoutManager(fragment.requireContext())
            )
            buttonsRecycler.isNestedScrolling = false
        } else {
            buttonsRecycler = FieldViewAdapter(homButtonsRV, adapter, false, false)
        }
    }

    /**
     * Shows the plan button for members; custom apps title it with the project's display name
     */
    private fun refreshPlanButton(animated: Boolean) {
        // Stays null for users without a membership, who also get the button hidden.
        var planTitle: String? = null
        val shouldAnimate = settings.projectSettings().hasMembership()
        if (shouldAnimate) {
            if (BooleanFlags.CUSTOM_APP) {
                // isNullOrEmpty covers both a null settings object and an empty title. Either way
                // the title falls back to the plan label.
                planTitle = if (!settings.configuration().getSettings()?.title.isNullOrEmpty()) {
                    settings.configuration().getSettings()?.title
                } else {
                    getLabel(R.string.plan)
                }
            } else {
                planTitle = getLabel(R.string.plan)
            }
        }
        adapter?.setCheckedItem(R.string.plan, shouldAnimate, 0, 0, planTitle, animated)
    }

    /**
     * Fragment.getString resolves through requireContext, so it throws if the fragment is not
     * attached.
     */
    private fun getLabel(resId: Int): String {
        return fragment.getString(resId)
    }

    /**
     * The `as` cast throws ClassCastException unless the fragment is a HomeFragment. The same
     * holds for openHomeMenu.
     */
    private fun refreshHomeFragment() {
        (fragment as HomeFragment).reloadAll()
    }

    private fun openAppointment() {
        // Both paths reload the home fragment when the web view returns. The e-solution path opens
        // the root URL titled "group"; otherwise the project's favorite URL opens, titled
        // "calendar_group".
        if (settings.isEsolutionAvailable && settings.projectConfig().enableEsolutionAppt()) {
            WebViewActivity.launchForResult(fragment, getLabel(R.string.group), webUtils.fetchRootUrl()) { this.refreshHomeFragment() }
        } else {
            WebViewActivity.launchForResult(fragment, getLabel(R.string.calendar_group), webUtils.fetchFavoriteUrl(settings.session().projectId())) { this.refreshHomeFragment() }
        }
    }

    private fun openCustomButtonWeb() {
        // Uses the values cached by the most recent refreshCustomButton, not a fresh read of
        // prefs.
        WebViewActivity.start(fragment, customButtonSettings?.label(), customButtonSettings?.url())
    }

    private fun openWebLink() {
        WebViewActivity.start(fragment, getLabel(R.string.profile), webUtils.fetchTagUrl(settings.session().projectId()))
    }

    private fun openExercises() {
        // Only the project field of the built params is used.
        val params = RequestParams.exercises(settings, prefs)
        WebViewActivity.start(fragment, getLabel(R.string.exercises), webUtils.fetchOrderUrl(params.project))
    }

    private fun openSchedule() {
        if (settings.hasPoiSelection()) {
            // let the user select a poi, then refresh the plan button
            SelectPoiActivity.launchForResult(fragment, R.string.google_api_place_types_gym) { _, _ ->
                refreshPlanButton(true)
            }
        } else {
            // Without POI selection the schedule opens directly and the plan button is not
            // refreshed.
            CoursesScheduleActivity.start(fragment)
        }
    }

    private fun openHomeMenu() {
        (fragment as HomeFragment).openMembershipOrProfile()
    }

    private fun openShopLink() {
        // Shop and payments go through WebViewNavigator.openUrl rather than starting
        // WebViewActivity directly.
        WebViewNavigator.openUrl(fragment, getLabel(R.string.shop), webUtils.fetchShopUrl())
    }

    private fun openPaymentsLink() {
        WebViewNavigator.openUrl(fragment, getLabel(R.string.payments), webUtils.fetchOrdersUrl())
    }

    /**
     * as? yields null when the host activity is missing or not a MainActivity, and then nothing
     * opens.
     */
    private fun openHomeScreen() {
        (fragment.activity as? MainActivity)?.openStudioUtilization()
    }

    private fun openBooking() {
        // Checks run in priority order: e-solution booking first, then the Sportrick check, then
        // the user URL. The second and third choices share the "online_booking" label.
        if (settings.isEsolutionAvailable && settings.projectConfig().enableEsolutionBooking()) {
            WebViewActivity.start(fragment, getLabel(R.string.booking), webUtils.fetchRootUrl())
        } else if (FeatureChecks.isSportrickEnabled(prefs, settings, authDataStore)) {
            WebViewActivity.start(fragment, getLabel(R.string.online_booking), webUtils.fetchCacheUrl())
        } else {
            WebViewActivity.start(fragment, getLabel(R.string.online_booking), webUtils.fetchUserUrl())
        }
    }

    private fun openMainMenu() {
        val context = fragment.activity
        // Does nothing when the fragment is detached or hosted by another activity.
        if (context is MainActivity) {
            context.openTrainingAi()
        }
    }

    private fun openWebSection() {
        WebViewActivity.start(fragment, getLabel(R.string.coach), webUtils.fetchReportUrl(settings.session().projectId()))
    }

    private fun openWorkoutOverview() {
        WOActivity.launchForResult(fragment)
    }

    fun refreshMembershipButton(animated: Boolean) {
        // Example: membership management enabled in single mode gives a visible gym button with
        // type 1. With both options off, the button is hidden with type -1.
        val fromRalvanex = settings.projectConfig().enableMembershipManagement() ||
                settings.projectConfig().enableRalvanex()
        // 1 means single mode, 0 means multi mode, and -1 means neither membership management nor
        // Ralvanex is enabled.
        val transitionType = if (fromRalvanex) (if (settings.projectSettings().isSingleMode) 1 else 0) else -1
        adapter?.setCheckedItem(R.string.gym, fromRalvanex, transitionType, 0, null, animated)
    }

    fun refreshShopButtons(enabled: Boolean, animated: Boolean) {
        // Only the payments button uses this type: 1 when the shop is enabled and the user has
        // open shop payments, 0 when enabled without them, -1 when disabled. The shop button
        // always passes 0.
        val transitionType = if (enabled) (if (settings.getUserProfile().hasShopOpenPayments()) 1 else 0) else -1
        adapter?.setCheckedItem(R.string.shop, enabled, 0, 0, null, animated)
        adapter?.setCheckedItem(R.string.payments, enabled, transitionType, 0, null, animated)
    }

    fun setBadgeCount(badgeCount: Int) {
        // The count goes in the fourth argument with -1 in the third, and setBadgeLimit reverses
        // that placement. Both pass null as the visibility argument and always animate.
        adapter?.setCheckedItem(R.string.ralvanex, null, -1, badgeCount, null, true)
    }

    fun setBadgeLimit(badgeLimit: Int) {
        adapter?.setCheckedItem(R.string.ralvanex, null, badgeLimit, -1, null, true)
    }

    /**
     * refresh button visibility
     */
    fun refreshAllButtons(animated: Boolean = false) {
        // Check-in has no refresh method in either branch, so its visibility is fixed by the list
        // built in init.
        if (AppFlags.isSlimApp) {
            refreshMembershipButton(animated)
            refreshCustomButton(animated)
            refreshTrainerButton(animated)
            refreshPlanButton(animated)
            refreshAccessButton(animated)
        } else {
            refreshMembershipButton(animated)
            refreshCustomButton(animated)
            refreshPlanButton(animated)
            refreshAccessButton(animated)
            refreshGroupButton(animated)
            refreshProfileButton(animated)
            refreshCoachButton(animated)
            refreshExercisesButton(animated)
            // Shop and payments share one enabled flag taken from the session.
            refreshShopButtons(settings.isShopEnabled, animated)
        }
    }

    /**
     * If custom button settings are changed in prefs, then refresh visibility
     */
    fun refreshCustomButton(animated: Boolean) {
        // The binding is re-read from prefs on every call and cached for the click handler.
        customButtonSettings = settings.configuration().createBinding(prefs) as CustomButton
        // Shown only when a binding exists and is enabled. Its label replaces the empty one given
        // in init.
        adapter?.setCheckedItem(R.string.custom_button, customButtonSettings != null && customButtonSettings!!.isEnabled, 0, 0, customButtonSettings?.label(), animated)
    }

    /**
     * refresh button visibility
     */
    fun refreshProfileButton(animated: Boolean) {
        adapter?.setCheckedItem(R.string.profile, settings.isWebLinkEnabled, 0, 0, null, animated)
    }

    /**
     * refresh button visibility
     */
    private fun refreshTrainerButton(animated: Boolean) {
        // Passes -1 for both numeric arguments and re-supplies the play icon that the slim list
        // assigns to this item.
        adapter?.setCheckedItem(R.string.trainer, settings.isWorkoutEnabled, -1, -1, null, animated, R.drawable.ic_action_av_play_circle_filled)
    }

    /**
     * refresh button visibility
     */
    private fun refreshCoachButton(animated: Boolean) {
        adapter?.setCheckedItem(R.string.coach, settings.isCoachEnabled, 0, 0, null, animated)
    }

    /**
     * refresh button visibility
     */
    fun refreshGroupButton(animated: Boolean) {
        adapter?.setCheckedItem(R.string.group, settings.isGroupEnabled, 0, 0, null, animated)
    }

    private fun refreshAccessButton(animated: Boolean) {
        val enabled = FeatureChecks.isBookingEnabled(settings, prefs, authDataStore)
        // Sets visibility of the ralvanex button with -1 in both numeric slots. The badge setters
        // later write the count and limit on this same item.
        adapter?.setCheckedItem(R.string.ralvanex, enabled, -1, -1, null, animated)
    }


    /**
     * refresh button visibility
     */
    private fun refreshExercisesButton(animated: Boolean) {
        // Hidden whenever the session reports exercises as disabled; otherwise shown.
        adapter?.setCheckedItem(R.string.exercises, settings.isExercisesEnabled, 0, 0, null, animated)
    }
}
