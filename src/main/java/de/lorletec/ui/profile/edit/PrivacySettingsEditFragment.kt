/*
 * Edits privacy settings. On save, the analytics toggle is compared with the stored cookie setting
 * to build a privacy patch job, and the Facebook connect toggle is written straight to
 * userSettings instead of through a job. Tapping the delete-account item asks for confirmation and
 * runs UserJob. Its outcome arrives as a DeleteUserEvent on the main thread, which leads to a
 * toast and a logout. Before a save, a profile with a gym studio but no gym-data consent gets an
 * extra dialog.
 */
package de.lorletec.ui.profile.edit

import android.content.DialogInterface
import android.view.View
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import app.events.DeleteUserEvent
import app.forms.FormField
import app.forms.ListItem
import de.lorletec.R
import de.lorletec.core.api.service.AuthService
import de.lorletec.core.jobs.BaseJob
import de.lorletec.core.jobs.profile.ProfileJob
import de.lorletec.core.jobs.user.UserJob
import de.lorletec.ui.dialog.ConfirmationDialogFragment
import app.profile2.PrivacySettingsAdapter
import de.lorletec.ui.profile.edit.adapters.PrivacyAdapter
import de.lorletec.ui.profile.edit.main.ProfileEditViewModel
import javax.inject.Inject
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PrivacySettingsEditFragment : ProfileEditBaseFragment() {

    @Inject
    lateinit var authService: AuthService

    private val viewModel: ProfileEditViewModel by activityViewModels()

    override fun addJobs(patchJobs: MutableList<BaseJob<*>>) {
        // The cast requires the PrivacyAdapter created in initAdapter to be a
        // PrivacySettingsAdapter.
        val cookies = (dataSource as PrivacySettingsAdapter).googleAnalyticsEnabled
        val cCookies = userSettings.areCookiesEnabled()
        val dJob = ProfileJob.privacySettings(loggedInProfile, profile, cookies, cCookies, owner)
        if (dJob != null) {
            // The cookie update is flagged only on a change. For example, toggle true and stored
            // false gives updateCookies = true and newCookies = true, while equal values leave
            // both untouched.
            if (cookies != cCookies) {
                dJob.updateCookies = true
                dJob.newCookies = cookies
            }
            patchJobs.add(dJob)
        }

        val newFacebookGdprEnabled = (dataSource as PrivacySettingsAdapter).facebookGdprEnabled
        // This value is saved locally with apply() as soon as addJobs runs, not as part of the
        // queued jobs.
        if (newFacebookGdprEnabled != userSettings.isFacebookConnectEnabled) {
            userSettings.edit().putBoolean("FACEBOOK_CONNECT_ENABLED",
                newFacebookGdprEnabled).apply()
        }
    }

    override fun initAdapter() {
        dataSource = PrivacyAdapter(activity, viewModel, app.imageLoader(), profile, userSettings, false)
    }

    override fun getScreenTitle(): String {
        return "Privacy Policy settings"
    }

    /**
     * Only the delete_account item reacts to clicks.
     */
    override fun onItemClick(item: ListItem<Any>, position: Int, v: View, vh: RecyclerView.ViewHolder) {
        when(item.field) {
            FormField.delete_account -> showDeleteAccountDialog()
            else -> {
                // do nothing
            }
        }
    }

    private fun showDeleteAccountDialog() {
        ConfirmationDialogFragment.show(context,
            0, R.string.delete_account_msg) {
            execute(UserJob(owner))
        }
    }

    override fun showConfirmDialog(listener: DialogInterface.OnClickListener) {
        val hasGymData : Boolean = !profile.fitnessFacility.studioId.isNullOrEmpty()

        // Writing "true !=" treats a null item value the same as false. So a studio ID plus a
        // gym-data switch that is not true opens the consent dialog.
        if (hasGymData && true != dataSource.getItemValue(ListItem<Any>(FormField.privacy_gym_data))) {
            ConfirmationDialogFragment.showDialog(context, "",
                getString(R.string.gym_consent_note),
                getString(R.string.confirm),
                getString(R.string.discard),
                null,
                DialogInterface.OnClickListener { _, btn ->
                    when(btn) {
                        // Discard turns the gym-data item back on, and Confirm clears the
                        // facility's POI. Either button is then passed on to listener with a null
                        // dialog, so the save flow continues.
                        DialogInterface.BUTTON_NEGATIVE -> dataSource.setItemEnabled(FormField.privacy_gym_data, true)
                        DialogInterface.BUTTON_POSITIVE -> profile.fitnessFacility.clearPoi()
                        else -> {
                            // do nothing
                        }
                    }
                    listener.onClick(null,btn)
                })
        } else {
            super.showConfirmDialog(listener)
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeleteUserEvent(event: DeleteUserEvent) {
        // If handle returns true, this fragment does nothing more. Otherwise the deletion is
        // treated as successful.
        if (event.handle(this, owner)) {
            return
        }
        Toast.makeText(context, R.string.delete_account_success, Toast.LENGTH_LONG).show()
        // remove user from the app
        authService.logout(requireContext(), false, false, true, true, true)
    }
}
