/*
 * Lists the user's membership suspensions and lets the user cancel one through a confirmation
 * dialog. GetMembershipJob fills the adapter on creation. Confirming a cancel sends a
 * MembershipRequests call with a progress indicator. The result comes back as an EventBus event on
 * the main thread and is accepted only if it matches this fragment's request ids; it then updates
 * the adapter's suspensions.
 */
package de.lorletec.ui.profile.edit.membership

import adapters.MembershipSuspensionsAdapter
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import de.lorletec.core.db.model.UserProfile
import de.lorletec.core.jobs.profile.GetMembershipJob
import de.lorletec.core.jobs.profile.MembershipRequests
import de.lorletec.ui.profile.edit.ProfileEditBaseFragment
import dialogs.AlertDialogBuilder
import app.forms.FormField
import app.forms.ListItem
import models.MembershipSuspension
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.web.ApiEndpoints
import java.util.UUID

class MembershipSuspensionsFragment : ProfileEditBaseFragment() {
    lateinit var webUtils: ApiEndpoints

    /**
     * A new random id for each fragment instance, passed to matchesRequest so that results are
     * tied to this instance.
     */
    private var instanceRequestId = UUID.randomUUID().toString()

    override fun getTitleText(): String = "Membership Suspensions"

    override fun onCreate(savedState: Bundle?) {
        super.onCreate(savedState)
        setHasOptionsMenu(false)
    }

    override fun initAdapter() {
        dataSource = MembershipSuspensionsAdapter(this, webUtils, settings.imageLoader(), prefs, profile)
    }

    override fun onViewCreated(view: View, savedState: Bundle?) {
        super.onViewCreated(view, savedState)
        loadSuspensions(false)
    }

    override fun onItemClick(item: ListItem<Any>, position: Int, v: View, vh: RecyclerView.ViewHolder) {
        when (item.formField) {
            FormField.membership_suspend_period_item -> {
                // The dialog opens only when the tapped view is a TextView; taps on other views of
                // the row do nothing.
                if (v is TextView) {
                    showCancelDialog(item)
                }
            }
            else -> return
        }
    }

    private fun loadSuspensions(forceNetworkReload: Boolean) {
        setProgressVisible(true)
        GetMembershipJob(this)
            .setMembershipUiCallback {
                dataSource.profile = settings.currentUser() as UserProfile
                dataSource.onAttachContext(requireContext())
                dataSource.notifyDataSetChanged()
            }
            .setOnEndUi {
                setProgressVisible(false)
            }
            .setDelayed(forceNetworkReload)
            .run()
    }

    /**
     * Casts the row payload to MembershipSuspension when the positive button is pressed, and sends
     * its membership_request with loader type 0.
     */
    private fun showCancelDialog(item: ListItem<Any>) {
        AlertDialogBuilder(this)
            .setTitle(2131953803)
            .setPositiveButton(2131954108) {
                executeWithProgress(
                    MembershipRequests.withRequestId(requestId)
                        .setLoaderType(0)
                        .withMembershipRequest((item.payload as MembershipSuspension).membership_request)
                        .build()
                )
            }
            .setNegativeButton(2131953111)
            .show()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMembershipRequestCancelEvent(event: MembershipRequests.MembershipResult) {
        // Events for other requests or other instances return early, leaving this fragment's
        // progress and list untouched.
        if (!event.matchesRequest(activity, requestId, instanceRequestId)) {
            return
        }
        // Ends the pending request before the list update, so this runs even when the event
        // reports finished.
        finishRequest()
        if (!event.isFinished(activity)) {
            (dataSource as MembershipSuspensionsAdapter).updateSuspensions(event.suspensions)
        }
    }
}
