/*
 * Shows the membership part of profile editing as a list and handles taps on its rows.
 * GetMembershipJob loads the data. Its callbacks copy the current user into the adapter and then
 * redraw the whole list or single rows. A progress indicator stays visible from the start of each
 * load until the job's end callback. Tapped rows either open a web page or payment dialog, which
 * forces a reload when it returns, or are posted to the activity-scoped view model for the host to
 * handle.
 */
package de.lorletec.ui.profile.edit.membership

import adapters.MembershipAdapter
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import de.lorletec.core.db.model.UserProfile
import de.lorletec.core.jobs.profile.GetMembershipJob
import de.lorletec.ui.profile.edit.ProfileEditBaseFragment
import de.lorletec.ui.profile.edit.main.ProfileEditViewModel
import de.lorletec.ui.profile.multimember.MultimemberActivity
import de.lorletec.ui.webview.WebViewActivity
import app.forms.FormField
import app.forms.ListItem
import de.lorletec.ui.dialog.DialogHelper
import app.web.ApiEndpoints

class MembershipFragment : ProfileEditBaseFragment() {
    /**
     * Must be assigned before any row tap or membership flow runs, because reading an unassigned
     * lateinit property throws.
     */
    lateinit var webUtils: ApiEndpoints
    /**
     * Scoped to the host activity, so commands posted here reach the activity and any sibling
     * fragment sharing the same view model.
     */
    private val viewModel by activityViewModels<ProfileEditViewModel>()

    /**
     * Web-only users get the settings page in a web view; other users get a dialog that depends on
     * premium status. Every branch reloads membership with a forced network fetch once it returns.
     */
    private fun openMembershipFlow() {
        if (settings.currentUser().isWebOnly) {
            WebViewActivity.launchForResult(this, getString(2131953256), webUtils.fetchSettingsUrl()) {
                loadMembership(true)
            }
            return
        }
        if (settings.isPremium()) {
            DialogHelper.showDialog(this, requireContext(), webUtils, settings, prefs, null) {
                loadMembership(true)
            }
        } else {
            DialogHelper.show(this, requireContext(), webUtils, settings, prefs, null) {
                loadMembership(true)
            }
        }
    }

    private fun refreshMultimemberCount() {
        // Throws ClassCastException if the current user is not a UserProfile; the same cast
        // appears in each load callback.
        dataSource.profile = settings.currentUser() as UserProfile
        dataSource.refreshItemOfType(FormField.membership_multimember_count)
    }

    /**
     * The job reports membership, multi-member and open-fees data through separate callbacks. Only
     * the membership callback redraws the whole list; the other two redraw a single row.
     */
    private fun loadMembership(forceNetworkReload: Boolean) {
        setProgressVisible(true)
        GetMembershipJob(this)
                .setMembershipUiCallback {
                    dataSource.profile = settings.currentUser() as UserProfile
                    dataSource.onDetachView()
                    dataSource.notifyDataSetChanged()
                }
                .setMultimemberUiCallback {
                    // update multi-member count
                    refreshMultimemberCount()
                }
                .setOpenFeesUiCallback {
                    dataSource.profile = settings.currentUser() as UserProfile
                    dataSource.refreshItemOfType(FormField.membership_open_fees)
                }
                .setOnEndUi {
                    // Runs when the job ends, so the indicator shown at the start of the load is
                    // hidden again.
                    setProgressVisible(false)
                }
                .setDelayed(forceNetworkReload)
                .run()
    }

    override fun getTitleText(): String = "Membership"

    override fun onCreate(savedState: Bundle?) {
        super.onCreate(savedState)
        setHasOptionsMenu(false)
    }

    override fun initAdapter() {
        dataSource = MembershipAdapter(this, settings.imageLoader(), prefs, profile)
        // The fragment is the lifecycle owner, so commands only arrive while it is active. Every
        // command except member_id is ignored.
        viewModel.dialogCommands.observe(this) {
            if (it.command == FormField.member_id) {
                dataSource.profile.load()
                dataSource.refreshItemOfType(FormField.member_id)
            }
        }
    }

    override fun onViewCreated(view: View, savedState: Bundle?) {
        super.onViewCreated(view, savedState)
        // The first load passes false; only returns from web views or dialogs pass true.
        loadMembership(false)
    }

    override fun onItemClick(item: ListItem<Any>, position: Int, v: View, vh: RecyclerView.ViewHolder) {
        when (item.formField) {
            FormField.membership_open_fees -> {
                // Users with web membership settle open fees in the web view, just like web-only
                // users in openMembershipFlow.
                if (settings.hasWebMembership()) {
                    WebViewActivity.launchForResult(this, getString(2131953256), webUtils.fetchSettingsUrl()) {
                        loadMembership(true)
                    }
                } else {
                    openMembershipFlow()
                }
            }
            FormField.membership_renew -> {
                openMembershipFlow()
            }
            FormField.membership_payment_history -> {
                WebViewActivity.launch(
                    this,
                    getString(2131953256),
                    webUtils.fetchProjectHomeUrl()
                )
            }
            FormField.membership_manage_members -> {
                MultimemberActivity.launchForResult(this) {
                    // update multi-member count
                    refreshMultimemberCount()
                }
            }
            // These rows are not handled here; the field is posted so whoever observes the shared
            // view model can react.
            FormField.bank_data -> {
                viewModel.post(FormField.bank_data)
            }
            FormField.membership_addons -> {
                viewModel.post(FormField.membership_addons)
            }
            FormField.contact_data -> {
                viewModel.post(FormField.contact_data)
            }
            FormField.membership_cancel -> {
                viewModel.post(FormField.membership_cancel)
            }
            FormField.membership_suspend -> {
                viewModel.post(FormField.membership_suspend)
            }
            FormField.account_balance_header -> {
                viewModel.post(FormField.account_balance_header)
            }
            else -> return
        }
    }

    companion object
}
