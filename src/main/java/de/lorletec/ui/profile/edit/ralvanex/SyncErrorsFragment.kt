/*
 * Shows the errors from syncing with Ralvanex. After the view is created, it shows progress and
 * runs the sync-errors job. The callback hands the result to setSyncErrors, which rebuilds and
 * refreshes the list, and the end-UI callback hides progress.
 */
package de.lorletec.ui.profile.edit.ralvanex

import android.os.Bundle
import android.view.View
import de.lorletec.ui.profile.edit.ProfileEditBaseFragment
import de.lorletec.ui.profile.edit.adapters.RalvanexSyncErrorsAdapter
import ralvanex.jobs.RalvanexSyncErrorsJob

class SyncErrorsFragment : ProfileEditBaseFragment() {

    override fun getTitle() = "Sync with Ralvanex errors"

    override fun initAdapter() {
        dataSource = RalvanexSyncErrorsAdapter(activity, settings, profile, userSettings)
    }

    override fun onCreate(state: Bundle?) {
        // The flag is cleared before super.onCreate so the base class already sees it as false
        // during creation.
        menuEnabled = false
        super.onCreate(state)
    }

    override fun onViewCreated(view: View, state: Bundle?) {
        super.onViewCreated(view, state)
        setProgressVisible(true)

        // A null result reaches setSyncErrors, which then keeps the header-only list.
        RalvanexSyncErrorsJob(this)
                .setOnEndUi { setProgressVisible(false) }
                .runWithCallback {
                    (dataSource as RalvanexSyncErrorsAdapter).setSyncErrors(it)
                }
    }

    override fun setHasOptionsMenu(hasMenu: Boolean) {
        // The argument is ignored and false is always passed, which keeps this screen menu-free.
        super.setHasOptionsMenu(false)
    }
}
