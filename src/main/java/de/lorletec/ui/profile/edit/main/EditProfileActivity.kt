/*
 * Drives the profile-editing screen: a main list of profile entries, with sub-pages swapped into
 * the content area or opened as web views and other activities. Two paths lead into this routing:
 * FormField commands observed from ProfileEditViewModel, and item clicks on the main list keyed by
 * string resource id. The inherited initialPage value decides whether the screen opens straight on
 * a sub-page from pageTargets, and whether back or up finishes the activity instead of returning
 * to the list. Imports, studio check-in and the login toggle in setSportrickEnabled write to prefs
 * or stores and post their outcome back to the view model. Callers launch the screen through the
 * companion start.
 */
package de.lorletec.ui.profile.edit.main

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.webkit.CookieManager
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultCaller
import androidx.activity.viewModels
import recycler.FieldViewAdapter
import tracking.ProfileTracker
import app.eventbus.BooleanFlags
import app.forms.FormField
import app.model.ImportSource
import navigation.ActivityLaunchers
import app.location.LocationHelper
import app.logging.Logger
import app.projectstate.FeatureChecks
import app.util.createFragment
import app.util.showShortToast
import app.util2.BundleUtils
import app.util2.UiUtils
import app.web.ApiEndpoints
import app.web.ShareHelper
import de.gartenex.healthconnect.HealthConnect
import de.lorletec.R
import de.lorletec.api.utils.WorkScheduler
import de.lorletec.beacons.BeaconManager
import de.lorletec.core.db.model.CustomButton
import de.lorletec.core.db.model.UserProfile
import de.lorletec.core.settings.AuthDataStore
import de.lorletec.ui.base.SimpleTextActivity
import de.lorletec.ui.dialog.EgymWellpassDialog
import de.lorletec.ui.home.HomeCommand
import de.lorletec.ui.importData.ImportActivity
import de.lorletec.ui.profile.ExportPersonalDataActivity
import de.lorletec.ui.profile.ProfileNavigator
import de.lorletec.ui.profile.edit.BaseEditProfileActivity
import de.lorletec.ui.profile.edit.BankDataEditFragment
import de.lorletec.ui.profile.edit.BlockedUsersFragment
import de.lorletec.ui.profile.edit.ChangeEmailFragment
import de.lorletec.ui.profile.edit.ChangePasswordFragment
import de.lorletec.ui.profile.edit.CommunitySettingsFragment
import de.lorletec.ui.profile.edit.ContactDataFragment
import de.lorletec.ui.profile.edit.IntegrationsFragment
import de.lorletec.ui.profile.edit.PrivacySettingsEditFragment
import de.lorletec.ui.profile.edit.ProfessionalSettingsFragment
import de.lorletec.ui.profile.edit.ProfileEditBaseFragment
import de.lorletec.ui.profile.edit.ProfilePrivacyFragment
import de.lorletec.ui.profile.edit.ProfileSettingsFragment
import de.lorletec.ui.profile.edit.ShopSettingsFragment
import de.lorletec.ui.profile.edit.TrainingFragment
import de.lorletec.ui.profile.edit.ralvanex.AccountBalanceFragment
import de.lorletec.ui.profile.edit.ralvanex.PendingChangesFragment
import de.lorletec.ui.profile.edit.ralvanex.SyncErrorsFragment
import de.lorletec.ui.profile.edit.ralvanex.SyncFragment
import de.lorletec.ui.profile.edit.membership.MembershipCancellationFragment
import de.lorletec.ui.profile.edit.membership.MembershipFragment
import de.lorletec.ui.profile.edit.membership.MembershipSuspensionsFragment
import de.lorletec.ui.profile.edit.membership.addons.MembershipAddonsFragment
import de.lorletec.ui.profile.edit.training.BeforeAfterPhotosFragment
import de.lorletec.ui.profile.edit.training.BodyCompositionFragment
import de.lorletec.ui.profile.edit.training.BodyDataFragment
import de.lorletec.ui.profile.edit.training.EssentialsFragment
import de.lorletec.ui.profile.edit.training.MuscleDistributionFragment
import de.lorletec.ui.profile.edit.training.NutritionStyleFragment
import de.lorletec.ui.profile.edit.training.TrainingDetailsFragment
import de.lorletec.ui.profile.edit.training.WeightHistoryFragment
import de.lorletec.ui.webview.WebViewActivity
import de.lorletec.ui.webview.WebViewDialogFragment
import de.lorletec.ui.webview.WebViewFragment2
import javax.inject.Inject
import settings.SportrickSettingsFragment

class EditProfileActivity : BaseEditProfileActivity() {
    private val viewModel: ProfileEditViewModel by viewModels<ProfileEditViewModel>()
    /**
     * Created in onCreate and released in onDestroy; it stays null until onCreate runs, so the
     * safe calls in setStudioCheckin and onDestroy tolerate that gap.
     */
    private var locationHelper: LocationHelper? = null

    /**
     * Derives the header name from the session profile. Both names null or empty returns the
     * username. With first "A" and last "B" it returns "A\nB", on two lines. With only first "A"
     * it returns "A", and with only last "B" it returns "B".
     */
    private val displayName: CharSequence?
        get() {
            val firstName = session.profile.firstName
            val lastName = session.profile.lastName

            return if ((firstName.isNullOrEmpty() && lastName.isNullOrEmpty())) {
                session.profile.username
            } else if (!firstName.isNullOrEmpty()) {
                if (!lastName.isNullOrEmpty()) firstName + "\n" + lastName else firstName
            } else lastName
        }

    @Inject
    lateinit var authDataStore: AuthDataStore

    @Inject
    lateinit var webUtils: ApiEndpoints

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        locationHelper = LocationHelper(this)
        // Each emitted item carries the FormField in command, a boolean in replace and an optional
        // string in tag. Which of these a branch reads depends on the field, and fields with no
        // branch fall through to the empty else.
        viewModel.commands.observe(this) {
            val cmd = it.command

            when (cmd) {
                FormField.training_workout -> showFragmentWithType(EssentialsFragment(), cmd)
                FormField.training_training -> showFragmentWithType(TrainingDetailsFragment(), cmd)
                FormField.training_body_data -> showFragmentWithType(BodyDataFragment(), cmd)
                FormField.training_body_composition -> showFragmentWithType(
                    BodyCompositionFragment(),
                    cmd
                )

                FormField.training_nutrition -> showFragmentWithType(NutritionStyleFragment(), cmd)
                FormField.training_weight -> showFragmentWithType(WeightHistoryFragment(), cmd)
                FormField.health_muscle_distribution -> showFragmentByResId(
                    MuscleDistributionFragment(),
                    R.string.intent_health
                )

                FormField.training_before_after -> showFragmentWithType(BeforeAfterPhotosFragment(), cmd)

                FormField.is_professional -> showFragmentByResId(ProfessionalSettingsFragment(), R.string.intent_professional)
                FormField.account_email -> showFragmentByResId(ChangeEmailFragment(), R.string.intent_change_email)
                FormField.account_password -> showFragmentByResId(ChangePasswordFragment(), R.string.intent_change_password)

                FormField.contact_data -> showFragmentWithType(ContactDataFragment(), cmd)
                FormField.membership_addons -> showFragmentWithType(MembershipAddonsFragment(), cmd)
                FormField.bank_data -> showFragmentWithType(BankDataEditFragment(), cmd)
                FormField.account_balance_header -> showFragmentWithType(AccountBalanceFragment(), cmd)
                FormField.membership_payment_history -> openWebView()
                FormField.membership_suspend -> showFragmentWithType(MembershipSuspensionsFragment(), cmd)
                FormField.membership_cancel -> showFragmentWithType(MembershipCancellationFragment(), cmd)
                FormField.app_settings_runtastics_settings -> startImport(ImportSource.runtastic)
                FormField.app_settings_health_connect_enable -> startImport(ImportSource.health_connect)
                FormField.studio_checkin -> setStudioCheckin(it.replace)
                FormField.sportrick_login -> setSportrickEnabled(it.replace)
                // checkNotNull throws IllegalStateException when the command carries no tag,
                // because the tag is the URL the auth dialog loads.
                FormField.polar_integration -> startPolarAuth(checkNotNull(it.tag))
                FormField.sportrick_profile -> {
                    openSportrickProfile()
                }

                FormField.username -> updateUsername()
                FormField.esolution -> {
                    val url: String = webUtils.esolutionUrl()
                    val args = ApiEndpoints.createWebArgs()
                    showFragmentByResId(WebViewFragment2.newInstance(url, args), R.string.intent_esolution)
                }

                FormField.egym_wellpass -> {
                    EgymWellpassDialog.show(this)
                }

                // These five shop fields share one branch. The inner when picks the URL, and its
                // else serves only shop_bonus, since the other four are matched first. The title
                // comes from the field's own titleRes.
                FormField.shop_my_orders,
                FormField.shop_addresses,
                FormField.shop_cards,
                FormField.shop_wish_list,
                FormField.shop_bonus
                -> {
                    val url = when (cmd) {
                        FormField.shop_my_orders -> webUtils.fetchOrdersUrl()
                        FormField.shop_addresses -> webUtils.fetchAddressesUrl()
                        FormField.shop_cards -> webUtils.fetchCardsUrl()
                        FormField.shop_wish_list -> webUtils.fetchWishlistUrl()
                        else -> webUtils.fetchBonusUrl()
                    }
                    WebViewActivity.launchFromContext(this, getString(cmd.titleRes), url)
                }

                FormField.account_blocked -> showFragmentByResId(BlockedUsersFragment(), R.string.intent_blocked_users)
                FormField.privacy_activity_log -> showFirstSection()
                FormField.privacy_policy -> openPrivacyPolicy()
                FormField.privacy_info_about_personal_data -> showSecondSection()
                FormField.privacy_export_personal_data -> ExportPersonalDataActivity.start(this)
                FormField.ai_privacy_dashboard -> showFragmentWithType(ProfilePrivacyFragment(), cmd)

                // The tag is the title text, and a null tag leaves the title unchanged (see
                // setTitleText).
                FormField.header -> setTitleText(it.tag)
                // Here replace works as a loading switch: true hides the loading indicator and
                // false shows it.
                FormField.header_mini -> if (it.replace) hideLoading() else showLoading()
                else -> {}
            }
        }
        // Fills the name once at start; onBackStackEmpty refills it when the user returns to the
        // main list.
        updateUsername()

        // show version information
        binding?.versionText?.text = getString(R.string.version) + " 2.25.24.0"
    }

    override fun onDestroy() {
        super.onDestroy()
        locationHelper?.release()
    }

    /**
     * Relies on profileAdapter being the EditProfileMainListAdapter installed in onViewsBound; any
     * other adapter type makes the cast throw ClassCastException. The custom button supplies both
     * the page URL and its title.
     */
    private fun openMenuItemPage() {
        val pm: EditProfileMainListAdapter = profileAdapter as EditProfileMainListAdapter
        val b: CustomButton = pm.customButtonSettings
        showFragment(WebViewFragment2.newInstance(b.url()), b.label())
    }

    /**
     * openImprint, openPrivacyPolicy2 and openContact share one pattern. A non-empty URL from
     * appInfo opens in SimpleTextActivity and returns early. A null or empty URL falls back to a
     * fixed address passed through ApiEndpoints.format and shown in a WebViewFragment2 sub-page.
     */
    private fun openImprint() {
        val url = appInfo.getImprintUrl(this)
        if (!url.isNullOrEmpty()) {
            SimpleTextActivity.start(this, getString(R.string.imprint_subject), url, false)
            return
        }
        val u = ApiEndpoints.format("https://www.studio-one.example/ueber-uns/impressum")
        showFragmentByResId(WebViewFragment2.newInstance(u), R.string.imprint_subject)
    }

    @SuppressLint("StringFormatInvalid")
    private fun shareApp() {
        val i = Intent(Intent.ACTION_SEND)
        i.type = "text/plain"
        val appName = UiUtils.getStringById(resources, R.string.app_name)
        val subject = getString(R.string.share_app_subject, appName)
        i.putExtra(Intent.EXTRA_SUBJECT, subject)
        val url = ShareHelper.createShareUrl(this, prefs)
        // The configured share text is used only when the CUSTOM_APP flag is set and the text has
        // at least one character; in every other case text is null and the generic message below
        // is sent.
        val text = if (BooleanFlags.CUSTOM_APP) appInfo.shareText.takeIf { it?.length ?: 0 > 0 } else null
        if (!text.isNullOrEmpty()) {
            i.putExtra(Intent.EXTRA_TEXT, appInfo.shareText)
        } else {
            // The generic message is built from the app name and the share URL returned by
            // ShareHelper.
            i.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_app_text, appName, url))
        }
        // The tracking call sits before the chooser launch, so the share is tracked even when no
        // app can handle it and ActivityNotFoundException is caught and logged.
        try {
            ProfileTracker.track("Share", getString(R.string.analytics_cta_share))
            startActivity(Intent.createChooser(i, getString(R.string.app_share_title)))
        } catch (ex: ActivityNotFoundException) {
            // there are no apps for sharing
            Logger.logError(ex)
        }
    }

    private fun openPrivacyPolicy2() {
        val url = appInfo.getPrivacyUrl()
        if (!url.isNullOrEmpty()) {
            SimpleTextActivity.start(this, getString(R.string.privacy_policy), url, false)
            return
        }
        val u = ApiEndpoints.format("https://www.studio-one.example/datenschutz")
        showFragmentByResId(WebViewFragment2.newInstance(u), R.string.privacy_policy)
    }

    private fun openProfile() {
        ProfileNavigator.open(this, session.userId, true)
    }

    private fun openContact() {
        val url = appInfo.getContactUrl(this)
        if (!url.isNullOrEmpty()) {
            SimpleTextActivity.start(this, getString(R.string.settings_contact_us), url, false)
            return
        }
        val u = ApiEndpoints.format("https://www.club-two.example/{lang}/kontakt/mobileApp")
        showFragmentByResId(WebViewFragment2.newInstance(u), R.string.settings_contact_us)
    }

    private fun openMembership() {
        showFragmentByResId(MembershipFragment(), R.string.intent_membership)
    }

    private fun openWebView() {
        WebViewActivity.launchFromContext(this, getString(R.string.header_payment_history), webUtils.fetchProjectHomeUrl())
    }

    private fun openSubscriptionPage() {
        showFragmentByResId(ProfileSettingsFragment(), R.string.intent_manage_profile_subscription)
    }

    /**
     * Picks the booking page in priority order. First comes the esolution URL, when the user is
     * logged in and the config enables that booking. Next comes the cache URL, when FeatureChecks
     * reports the Sportrick feature enabled. Otherwise it falls back to the user URL.
     */
    private fun openBooking() {
        if (session.isLoggedIn && session.config.enableEsolutionBooking()) {
            val subject = getString(R.string.profile_booking_subject)
            WebViewActivity.launchFromContext(this, subject, webUtils.esolutionUrl())
        } else if (FeatureChecks.isSportrickEnabled(prefs, session, authDataStore)) {
            val subject = getString(R.string.profile_book_fitness_unit)
            WebViewActivity.launchFromContext(this, subject, webUtils.fetchCacheUrl())
        } else {
            val subject = getString(R.string.profile_book_fitness_unit)
            WebViewActivity.launchFromContext(this, subject, webUtils.fetchUserUrl())
        }
    }

    private fun startPolarAuth(url: String) {
        // Removes every WebView cookie and flushes the store before the auth page loads, so the
        // dialog starts with no session cookies from earlier web views.
        CookieManager.getInstance().apply {
            removeAllCookies(null)
            flush()
        }
        // The dialog reports completion as the HomeCommand.polar360Auth result command, not
        // through a return value.
        WebViewDialogFragment.WebViewDialogBuilder(url)
            .setTitle("Polar 360 Auth Fragment")
            .setResultCommand(HomeCommand.polar360Auth)
            .setWrapWidth(85)
            .show(supportFragmentManager)
    }

    private fun setTitleText(text: String?) {
        if (text != null) {
            pageController?.title = text
        }
    }

    /**
     * Does nothing when the view binding is not yet available; onViewsBound calls it first, before
     * the list is set up.
     */
    private fun bindClickListeners() {
        val b = binding ?: return
        b.profileButton.setOnClickListener { openProfile() }
        // share
        b.shareButton.setOnClickListener { shareApp() }

        b.contactButton.setOnClickListener { openContact() }

        b.privacyButton.setOnClickListener { openPrivacyPolicy2() }
        b.imprintButton.setOnClickListener { openImprint() }
        b.reloadButton.setOnClickListener { reload(true, true) }

    }

    /**
     * Order matters here: profileAdapter must be set before the FieldViewAdapter is built, because
     * that constructor dereferences profileAdapter with !!.
     */
    override fun onViewsBound() {
        bindClickListeners()
        binding!!.profileList.setHasFixedSize(true)
        setProfileAdapter(EditProfileMainListAdapter(this, session.profile as UserProfile))
        setItemAdapter(FieldViewAdapter(binding?.profileList!!, profileAdapter!!, false))
        binding!!.profileList.addItemDecoration(ProfileEditBaseFragment.SpacingItemDecoration(binding!!.profileList.context))
        // Clicks are dispatched on the item's string resource id; ids with no branch are ignored.
        itemAdapter?.setOnItemClickListener { item, _, _, _ ->
            when (item) {
                R.string.community_settings -> showFragmentByResId(CommunitySettingsFragment(), item)
                R.string.profile_booking -> openBooking()
                R.string.intent_membership -> openMembership()
                R.string.intent_training -> showFragmentByResId(TrainingFragment(), item)
                R.string.intent_pending_changes -> showFragmentByResId(PendingChangesFragment(), item)
                R.string.intent_manage_profile_subscription -> openSubscriptionPage()
                R.string.info_details -> openMenuItemPage()
                R.string.profile_subscription -> showFragmentByResId(ShopSettingsFragment(), item)
                R.string.profile_professional -> showFragmentByResId(ProfessionalSettingsFragment(), item)
                R.string.intent_sync -> showFragmentByResId(SyncFragment(), item)
                R.string.intent_sync_errors -> showFragmentByResId(SyncErrorsFragment(), item)
                R.string.intent_integrations -> showFragmentByResId(IntegrationsFragment(), item)
                R.string.privacy -> showFragmentByResId(PrivacySettingsEditFragment(), item)
            }
        }
    }

    /**
     * Page 3 never shows a sub-page of its own (onLateInit only runs an import for it), so back
     * simply finishes. For the other keys, back finishes the activity when the fragment in
     * R.id.content is an instance of the page's fragment class. For example, page 1 with
     * MembershipFragment showing closes the activity instead of revealing the main list. Returning
     * false leaves back handling to the caller.
     */
    override fun isBackHandled(): Boolean {
        if (initialPage == 3) {
            finish()
            return true
        }
        pageTargets[initialPage]?.let {
            val f = supportFragmentManager.findFragmentById(R.id.content)
            if (it.fragmentClass.isInstance(f)) {
                finish()
                return true
            }
        }
        return false
    }

    /**
     * Up navigation applies the same finish rules as back before deferring to the base class.
     */
    override fun handleNavigateUp(): Boolean {
        if (isBackHandled()) {
            return true
        }
        return super.handleNavigateUp()
    }

    /**
     * Refreshes the header name whenever the last sub-page is popped, so it shows the current
     * profile values.
     */
    override fun onBackStackEmpty() {
        updateUsername()
    }

    /**
     * Page 0 keeps the main list, and page 3 goes straight to the health-connect import. Any other
     * key found in pageTargets creates that fragment by class and shows it focused on focusOn at
     * the tab's position. A key missing from the map, such as 7, does nothing.
     */
    override fun onLateInit() {
        if (initialPage != 0) {
            if (initialPage == 3) {
                startImport(ImportSource.health_connect)
                return
            }

            val config = pageTargets[initialPage]
            config?.let {
                val fragment = createFragment(this, it.fragmentClass)
                showFragmentWithFocus(fragment, focusOn, it.position)
            }
        }
    }

    /**
     * Reads the output data of the work tagged ImportDataWorkerTag. A missing result leaves type
     * null and returns false, a missing EXTRA_TYPE reads as 0 and also returns false, and only the
     * values 1 and 6 count as pending.
     */
    private fun hasPendingImport(): Boolean {
        val data = WorkScheduler.getOutputDataByTag(this, "ImportDataWorkerTag")
        val type = data?.getInt("EXTRA_TYPE", 0)

        if (type == 1 || type == 6) {
            return true
        }
        return false
    }

    private fun startImport(type: ImportSource) {
        // A pending import blocks a new one; the user only sees a short toast.
        if (hasPendingImport()) {
            showShortToast(this, R.string.profile_import_pending)
            return
        }

        // When the import activity returns and the screen was opened on page 3, the activity
        // finishes. It served only to launch the import.
        ImportActivity.start(this, type) { result ->
            if (initialPage == 3) {
                finish()
            } else {
                // On the other pages the result posts the matching FormField dialog back to the
                // view model. The health-connect path does this only on Android P or later, and
                // only after the permission request completes.
                if (type == ImportSource.runtastic) {
                    viewModel.postDialog(FormField.app_settings_runtastics_settings)
                } else if (type == ImportSource.health_connect && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    val healthConnect = HealthConnect(this)
                    healthConnect.requestPermissions(prefs.prefs) {
                        viewModel.postDialog(FormField.app_settings_health_connect_enable)
                        // The import restarts for health connect only when the import activity
                        // returned result code 274 and HealthConnect reports itself available;
                        // otherwise the flow stops after the dialog is posted.
                        if (result.resultCode == 274 && healthConnect.isAvailable()) {
                            startImport(ImportSource.health_connect)
                        }
                    }
                }
            }
        }

    }

    /**
     * Enabling waits for the location helper's status callback before anything is persisted, while
     * disabling takes effect at once.
     */
    private fun setStudioCheckin(enabled: Boolean) {
        if (enabled) {
            locationHelper?.setStatusListener {
                // 0 means all requirements are met, the other codes are error states
                when (it) {
                    // Only status 0 turns check-in on, both in prefs and on the BeaconManager
                    // instance.
                    0 -> {
                        prefs.setStudioCheckinEnabled(true)
                        BeaconManager.getInstance(this).isEnabled = true
                    }

                    // Each failure group (7 and 6, 11 and 10, 3 and 2) shows its own toast, turns
                    // check-in off again and posts studio_checkin back to the view model. Status
                    // codes not listed here change nothing.
                    7, 6 -> {
                        Toast.makeText(this, "Location Permissions not granted", Toast.LENGTH_LONG)
                            .show()
                        disableStudioCheckin()
                        viewModel.post(FormField.studio_checkin)
                    }

                    11, 10 -> {
                        Toast.makeText(this, "Location service not enabled", Toast.LENGTH_LONG)
                            .show()
                        disableStudioCheckin()
                        viewModel.post(FormField.studio_checkin)
                    }

                    3, 2 -> {
                        Toast.makeText(this, "Bluetooth Permissions not granted", Toast.LENGTH_LONG)
                            .show()
                        disableStudioCheckin()
                        viewModel.post(FormField.studio_checkin)
                    }
                }
            }
        } else {
            disableStudioCheckin()
        }
    }

    /**
     * Clears the stored flag and stops the beacon scanning through the static BeaconManager.stop.
     */
    private fun disableStudioCheckin() {
        prefs.setStudioCheckinEnabled(false)
        BeaconManager.stop()
    }

    /**
     * Enabling shows the settings fragment and acts only in its completion callback. The
     * SPORTRICK_ENABLED pref is written only after a successful login, and the login result is
     * always posted with sportrick_profile. Disabling removes the pref and clears the stored auth.
     */
    private fun setSportrickEnabled(enabled: Boolean) {
        if (enabled) {
            SportrickSettingsFragment.show(supportFragmentManager) {
                val isLoggedIn = authDataStore.isSportrickLoggedIn
                if (isLoggedIn) {
                    prefs.putBoolean("SPORTRICK_ENABLED", true)
                }
                viewModel.post(FormField.sportrick_profile, isLoggedIn)
            }
        } else {
            prefs.remove("SPORTRICK_ENABLED")
            authDataStore.setSportrickAuth(null)
        }
    }

    private fun openSportrickProfile() {
        // The bundle sets EXTRA_PROGRESS to true for the web view fragment that shows the profile
        // page.
        val args = BundleUtils.createBundle("EXTRA_PROGRESS", true)
        val url: String = webUtils.sportrickProfileUrl()
        showFragmentByResId(WebViewFragment2.newInstance(url, args), R.string.sportrick_dailies)
    }

    /**
     * Skipped silently while the binding is null, since the username view lives in the binding.
     */
    private fun updateUsername() {
        val usernameView = binding?.usernameText
            ?: return
        usernameView.text = displayName
    }

    companion object {
        /**
         * Maps page keys to the fragment class, position and title shown on start. It is a
         * HashMap, so the order of the puts below (6 before 5) has no effect. Key 3 maps to
         * IntegrationsFragment, but onLateInit and isBackHandled handle page 3 before they ever
         * look it up.
         */
        private val pageTargets = hashMapOf<Int, ProfileEditTab>()

        init {
            pageTargets[1] = ProfileEditTab(1, MembershipFragment::class.java, R.string.intent_membership)
            pageTargets[2] = ProfileEditTab(2, IntegrationsFragment::class.java, R.string.intent_integrations)
            pageTargets[3] = ProfileEditTab(3, IntegrationsFragment::class.java, R.string.intent_integrations)
            pageTargets[4] = ProfileEditTab(4, NutritionStyleFragment::class.java, R.string.profile_nutrition_style)
            pageTargets[6] = ProfileEditTab(6, PrivacySettingsEditFragment::class.java, R.string.privacy)
            pageTargets[5] = ProfileEditTab(5, SyncFragment::class.java, R.string.intent_sync)
        }

        /**
         * Starts the activity for a result with request code 220. The page goes under EXTRA_PAGE,
         * and the optional focusOn field goes under EXTRA_FOCUS_ON, even when it is null. The
         * callback, when given, receives the ActivityResult.
         */
        fun start(
            activity: ActivityResultCaller,
            page: Int,
            focusOn: FormField? = null,
            callback: ActivityResultCallback<ActivityResult>? = null
        ) {
            val intent = ActivityLaunchers.intentFor(activity, EditProfileActivity::class.java)
            intent.putExtra("EXTRA_PAGE", page)
            intent.putExtra("EXTRA_FOCUS_ON", focusOn)
            ActivityLaunchers.launchForResult(activity, intent, 220, callback)
        }
    }
}
