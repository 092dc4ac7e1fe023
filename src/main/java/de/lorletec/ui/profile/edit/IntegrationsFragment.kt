/*
 * Drives the profile-edit screen for third-party integrations: Milon, Polar, Runtastic, plus rows
 * handled via view-model dialog commands. Clicks from the adapter come in through onItemClick and
 * start connect or disconnect jobs. When a job ends, its callback refreshes the matching row in
 * dataSource. On view creation, a status job fills in the rows once. Runtastic authorization is a
 * loop: the integration job may return an auth URL, RuntasticSyncHelper handles it, and
 * onActivityResult reruns the job when the helper accepts the result. Saving runs the profile and
 * access-id patch jobs and first checks the workout id length.
 */
package de.lorletec.ui.profile.edit

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import de.lorletec.R
import de.lorletec.core.integrations.IntegrationsLoadStatusJob
import de.lorletec.core.integrations.MilonConnectJob
import de.lorletec.core.integrations.PolarConnectJob
import de.lorletec.core.integrations.RuntasticIntegrationJob
import de.lorletec.core.integrations.RuntasticIntegrationJob.RuntasticIntegrationLoader
import de.lorletec.core.integrations.RuntasticIntegrationJob.RuntasticIntegrationResult
import de.lorletec.core.jobs.BaseJob
import de.lorletec.core.jobs.profile.AccessIdJob
import de.lorletec.core.jobs.profile.ProfileJob
import de.lorletec.core.settings.AuthDataStore
import de.lorletec.ui.home.HomeCommand
import de.lorletec.ui.home.HomeCommandDispatcher
import de.lorletec.ui.profile.edit.adapters.IntegrationsAdapter
import de.lorletec.ui.profile.edit.main.ProfileEditViewModel
import dialogs.AlertDialogBuilder
import profileevents.UpdateAccessIdEvent
import app.forms.FormField
import app.forms.ListItem
import app.health.RuntasticSettings
import javax.inject.Inject
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import permissions.PermissionHelper
import prefs.PrefsDatabase
import sync.RuntasticSyncHelper
import app.util.showShortToast

class IntegrationsFragment: ProfileEditBaseFragment() {

    companion object {
        /**
         * Compile-time switch; while false, the debug log in the token picker never runs.
         */
        private const val DEBUG = false
    }

    @Inject lateinit var authDataStore: AuthDataStore
    @Inject lateinit var prefsDB: PrefsDatabase

    /**
     * Null until the first Runtastic auth URL arrives, then reused for later URLs and for result
     * handling in onActivityResult.
     */
    private var runtasticSyncHelper: RuntasticSyncHelper? = null

    private val profileEditViewModel: ProfileEditViewModel by activityViewModels()
    private val homeCommandDispatcher: HomeCommandDispatcher by activityViewModels()

    private fun fetchPolarStatus() {
        // Status is read in the background; only the polar row is redrawn afterwards, whatever the
        // outcome.
        PolarConnectJob(this)
                .withGetStatus()
                .runWithCallback { dataSource.refreshItemOfType(FormField.polar_integration) }
    }

    private fun showMilonTokenDialog() {
        val options = prefsDB.milonTokens
        // With zero or one stored token no picker is shown, so the current selection stays as it
        // is.
        if (options.size > 1) {
            AlertDialogBuilder(requireContext())
                    .setTitle(R.string.milon_select_account)
                    .setItems(options) { selected: CharSequence ->
                        if (DEBUG) Log.d("DBG.IntegrationsFragment", "selectMilonToken: $selected")
                        // The chosen token is stored before the row refresh so the refreshed row
                        // can read the new selection.
                        prefsDB.selectedMilonToken = selected.toString()
                        dataSource.refreshItemOfType(FormField.milon_integration)
                    }
                    .show()
        }
    }

    private fun checkMilonPermission(selectToken: Boolean) {
        // Without any stored Milon token the whole check is skipped, including the token picker.
        if (prefsDB.hasMilonToken()) {
            when (PermissionHelper.checkState(requireContext())) {
                // State 0 asks for permissions; after the request completes, the state is checked
                // again, and a toast is shown if it is still 0.
                0 -> {
                    AlertDialogBuilder(requireContext())
                            .setTitle(R.string.milon_permissions_required)
                            .setMessage(R.string.milon_permissions_required_info)
                            .setPositiveButton(R.string.milon_grant_permissions) {
                                PermissionHelper.requestPermission(requireActivity()) {
                                    if (PermissionHelper.checkState(requireContext()) == 0) {
                                        showShortToast(this, R.string.milon_permissions_required)
                                    }
                                    if (selectToken) showMilonTokenDialog()
                                }
                            }
                            .setNegativeButton(R.string.cancel)
                            .show()
                    // Returns early so the token picker is shown only from the permission
                    // callback, not twice.
                    return
                }

                -1 -> {
                    // State -1 only shows a toast and then falls through to the token picker like
                    // every other non-zero state.
                    showShortToast(this, R.string.milon_app_not_installed)
                }
            }
            // Reached for every state except 0; connectMilon passes false here, so after a connect
            // only the permission check runs.
            if (selectToken) showMilonTokenDialog()
        }
    }

    private fun disconnectPolar() {
        PolarConnectJob(this)
                .withDisconnect()
                .runWithCallback { dataSource.refreshItemOfType(FormField.polar_integration) }
    }

    private fun connectPolar() {
        PolarConnectJob(this)
                .withAuth()
                .runWithCallback { polar ->
                    if (polar.authUrl?.isNotEmpty() == true) {
                        profileEditViewModel.post(FormField.polar_integration, tag = polar.authUrl)
                    }
                }
    }

    private fun disconnectMilon() {
        MilonConnectJob(this)
                .withDisconnect()
                .setOnEndUi { dataSource.refreshItemOfType(FormField.milon_integration) }
                .run()
    }

    private fun connectMilon() {
        MilonConnectJob(this)
                .withConnect()
                .setOnEndUi {
                    dataSource.refreshItemOfType(FormField.milon_integration)
                    // Runs after the Milon connection so the permission prompt reflects the
                    // freshly connected account.
                    checkMilonPermission(false)
                }
                .run()
    }

    private fun openRuntasticSettings() {
        profileEditViewModel.post(FormField.app_settings_runtastics_settings)
    }

    private fun startRuntasticIntegration() {
        // First attempt uses default RuntasticSettings; if authorization is needed,
        // onRuntasticJobEvent receives an auth URL instead of settings.
        val params = RuntasticIntegrationJob.newParams(profileId)
                .setLoaderType(1)
                .setSettings(RuntasticSettings())
                .setForceRefresh(true)
                .build()
        executeWithProgress(params)
    }

    override fun getScreenTitle() = "Integrations"

    override fun addJobs(patchJobs: MutableList<BaseJob<*>>) {
        // Each factory may return null, for example when nothing changed, and only non-null jobs
        // are queued.
        ProfileJob.create(loggedInProfile, profile, profileId)?.let {
            patchJobs.add(it)
        }

        AccessIdJob.createForProfiles(loggedInProfile, profile, profileId)?.let {
            patchJobs.add(it)
        }
    }

    override fun initAdapter() {
        dataSource = IntegrationsAdapter(this, settings, profile, prefs,
                profileEditViewModel, authDataStore)

        // Observed with the fragment as lifecycle owner; each command updates the matching row,
        // and unknown commands are ignored.
        profileEditViewModel.dialogCommands.observe(this) {
            when (it.command) {
                FormField.studio_checkin -> {
                    dataSource.disableItem(FormField.studio_checkin)
                }
                FormField.egym_wellpass -> {
                    // A new TAN is written to the profile before the refresh so the wellpass row
                    // shows it.
                    profile.wellpass_tan = settings.account.generateTan()
                    dataSource.refreshItemOfType(FormField.egym_wellpass)
                }
                FormField.sportrick_profile -> {
                    // With replace the profile row is inserted after the login row; otherwise the
                    // login row is refreshed and the profile row removed.
                    if (it.replace) {
                        dataSource.insertAfterType(FormField.sportrick_login, FormField.sportrick_profile)
                    } else {
                        dataSource.refreshItemOfType(FormField.sportrick_login)
                        dataSource.removeItem(FormField.sportrick_profile)
                    }
                }
                FormField.app_settings_runtastics_settings -> {
                    dataSource.refreshItemOfType(FormField.app_settings_runtastics_enable)
                }
                FormField.app_settings_health_connect_enable -> {
                    dataSource.refreshItemOfType(FormField.app_settings_health_connect_enable)
                }
                else -> {}
            }
        }

        homeCommandDispatcher.observe(this) {
            when (it?.command) {
                // Re-reads Polar status, which in turn refreshes the polar row.
                HomeCommand.polar360Auth -> {
                    fetchPolarStatus()
                }
                else -> {}
            }
        }
    }

    override fun onItemClick(item: ListItem<Any>?, position: Int, view: View?, holder: RecyclerView.ViewHolder?) {
        when (item?.type) {
            FormField.milon_integration -> {
                // A null view means the sign of position selects the action: negative disconnects,
                // anything else connects.
                if (view == null) {
                    if (position < 0) disconnectMilon() else connectMilon()
                } else {
                    // A click with a view only runs the permission check and, for more than one
                    // token, the token picker.
                    checkMilonPermission(true)
                }
            }
            FormField.polar_integration -> {
                if (view == null) {
                    if (position < 0) disconnectPolar() else connectPolar()
                }
            }
            FormField.app_settings_runtastics_enable -> {
                if (view == null) {
                    // Here a negative position starts the integration job, while any other value
                    // opens the settings screen.
                    if (position < 0) startRuntasticIntegration() else openRuntasticSettings()
                } else {
                    openRuntasticSettings()
                }
            }
            else -> {
                /*does nothing*/
            }
        }
    }

    override fun shouldConfirmSave(): Boolean {
        if (!super.shouldConfirmSave()) return false

        val code = profile.fitnessFacility.workoutId
        // The workout id must be null, empty, or exactly 6 characters; for example "12345" shows a
        // toast and blocks saving, while "" passes.
        if (code?.isNotEmpty() == true && code.length != 6) {
            showShortToast(this, R.string.invalid_input)
            return false
        }

        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Progress is hidden for any activity result, even one that no helper handles.
        showProgress(false)
        runtasticSyncHelper?.let {
            // Only when the helper accepts the result is the integration rerun, this time with
            // explicit settings, so the new authorization is applied.
            if (it.handleResult(requestCode, resultCode, data)) {
                val params = RuntasticIntegrationJob.newParams(profileId)
                        .setLoaderType(1)
                        .setSettings(RuntasticSettings(true, true, true, true))
                        .setForceRefresh(true)
                        .build()
                executeWithProgress(params)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRuntasticJobEvent(event: RuntasticIntegrationLoader) {
        // Errors are handled and reported by the event itself; the request is then left unfinished
        // here.
        if (event.handleErrors(context, profileId)) {
            return
        }

        finishRequest()

        val result = event.data as RuntasticIntegrationResult?
        val redirectUrl = result?.authUrl
        // An auth URL takes priority: sync starts, and the settings in this result are not
        // applied.
        if (!redirectUrl.isNullOrEmpty()) {
            if (runtasticSyncHelper == null) {
                runtasticSyncHelper = RuntasticSyncHelper(null, this)
            }
            runtasticSyncHelper?.startSync(redirectUrl)
            return
        }

        result?.runtasticSettings?.let {
            // The row is refreshed only for enabled settings; a disabled or missing result leaves
            // it unchanged.
            if (it.isEnabled()) {
                dataSource.refreshItemOfType(FormField.app_settings_runtastics_enable)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateAccessIdEvent(event: UpdateAccessIdEvent) {
        // Events from other requests are dropped, so only this profile's access-id update is
        // handled.
        if (isNotForRequest(event, profileId)) return
        handleResponse(event)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs once per view creation; each callback redraws only its own row when that status
        // arrives.
        IntegrationsLoadStatusJob(this)
                .setAccessIdCallback { dataSource.refreshItemOfType(FormField.training_workout_id) }
                .setMilonCallback { dataSource.refreshItemOfType(FormField.milon_integration) }
                .setRuntasticCallback { dataSource.refreshItemOfType(FormField.app_settings_runtastics_enable) }
                .setPolarCallback { dataSource.refreshItemOfType(FormField.polar_integration) }
                .run()
    }
}
