/*
 * Shows the account balance. After the view is created, it shows progress and runs the load job.
 * The balance callback hands the data to AccountInfoAdapter and refreshes the list, and the end-UI
 * callback hides progress.
 */
package de.lorletec.ui.profile.edit.ralvanex

import android.os.Bundle
import android.view.View
import de.lorletec.ui.profile.edit.ProfileEditBaseFragment
import de.lorletec.ui.profile.edit.adapters.AccountInfoAdapter
import ralvanex.jobs.RalvanexLoadJob

class AccountBalanceFragment : ProfileEditBaseFragment() {

    override fun getTitle() = "Account balance"

    override fun initAdapter() {
        // The adapter gets only the account settings, not the profile or user settings.
        dataSource = AccountInfoAdapter(activity, settings.getAccountSettings())
    }

    override fun onCreate(state: Bundle?) {
        super.onCreate(state)
        // remove menu
        setHasOptionsMenu(false)
    }

    override fun onViewCreated(view: View, state: Bundle?) {
        super.onViewCreated(view, state)
        setProgressVisible(true)

        // The cast in the callback assumes that initAdapter installed an AccountInfoAdapter.
        RalvanexLoadJob(this)
                .setBalanceCallback {
                    (dataSource as AccountInfoAdapter).setAccountInfo(it)
                    dataSource?.notifyDataSetChanged()
                }
                .setOnEndUi { setProgressVisible(false) }
                .run()
    }
}
