/*
 * Lists pending profile changes and lets a tap on a row send a deletion request for that change.
 * loadChanges runs the pending-changes job, which fills MembershipSuspendAdapter. retryChange
 * schedules deletion by the item's value and, on success, removes the row with that id. Both jobs
 * show progress while they run and show any error message as a long toast.
 */
package de.lorletec.ui.profile.edit.ralvanex

import android.os.Bundle
import android.widget.Toast
import de.lorletec.ui.profile.edit.ProfileEditBaseFragment
import de.lorletec.ui.profile.edit.adapters.MembershipSuspendAdapter
import app.forms.ListItem
import ralvanex.jobs.RalvanexPendingChangesJob

class PendingChangesFragment : ProfileEditBaseFragment() {

    override fun getTitle() = "Profile pending changes"

    override fun initAdapter() {
        dataSource = MembershipSuspendAdapter(activity, settings, profile, userSettings)
    }

    override fun refreshList() {
        super.refreshList()
        // The listener is attached after every base refresh. Only the tapped item is passed on;
        // position, view and holder are ignored.
        dataSource.setItemClickListener { item, _, _, _ -> retryChange(item) }
    }

    override fun onCreate(state: Bundle?) {
        // The flag is cleared before super.onCreate so it is already false while the base class
        // runs its creation steps.
        menuEnabled = false
        super.onCreate(state)
    }

    override fun loadChanges() {
        setProgressVisible(true)

        RalvanexPendingChangesJob(this)
                .setChangesCallback { (dataSource as MembershipSuspendAdapter).setSuspendPeriods(it) }
                .setOnEndUi { setProgressVisible(false) }
                .setErrorUiCallback { _, message ->
                    Toast.makeText(context, message, Toast.LENGTH_LONG).show()
                }
                .run()
    }

    /**
     * item.value must be a String id; any other value type makes the casts below throw.
     */
    private fun retryChange(item: ListItem<*>) {
        setProgressVisible(true)

        RalvanexPendingChangesJob(this)
                .scheduleDeletion(item.value as String) {
                    (dataSource as MembershipSuspendAdapter).removeItemById(item.value as String)
                }
                .setOnEndUi { setProgressVisible(false) }
                .setErrorUiCallback { _, message ->
                    Toast.makeText(context, message, Toast.LENGTH_LONG).show()
                }
                .run()
    }

    override fun setHasOptionsMenu(hasMenu: Boolean) {
        // The argument is ignored and false is always passed up, so no caller can turn the menu
        // back on.
        super.setHasOptionsMenu(false)
    }
}
