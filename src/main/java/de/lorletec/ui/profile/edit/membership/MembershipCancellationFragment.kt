/*
 * Lists a membership's cancellation periods and lets the user cancel either in a web view or by
 * confirming one period. Once the view exists, loadCancellations runs GetMembershipJob. The job's
 * UI callback reloads the adapter's profile from the session and re-attaches the context. A
 * confirmed cancel sends a request tagged with requestId. The EventBus handler accepts only
 * results matching requestId and instanceRequestId, ends the request, and on success puts the
 * returned data into the adapter.
 */
package de.lorletec.ui.profile.edit.membership

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import de.lorletec.R
import de.lorletec.core.db.model.UserProfile
import de.lorletec.core.jobs.profile.GetMembershipJob
import de.lorletec.core.jobs.profile.MembershipRequests
import de.lorletec.ui.profile.edit.ProfileEditBaseFragment
import de.lorletec.ui.profile.edit.membership.adapters.MembershipCancellationsAdapter
import de.lorletec.ui.webview.WebViewActivity
import dialogs.AlertDialogBuilder
import app.forms.FormField
import app.forms.ListItem
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.web.ApiEndpoints
import java.util.UUID

class MembershipCancellationFragment : ProfileEditBaseFragment() {

    /**
     * Must be set before a membership_cancel click, which builds the web view URL from it.
     */
    lateinit var webUtils: ApiEndpoints
    /**
     * A new random UUID for each fragment instance, passed together with requestId when matching
     * incoming results.
     */
    private var instanceRequestId: String = UUID.randomUUID().toString()

    override fun initAdapter() {
        dataSource = MembershipCancellationsAdapter(this, session.customization(), userSettings, profile)
    }

    override fun getTitle(): String {
        return "Membership Cancellation"
    }

    override fun onItemClick(item: ListItem<Any?>, i: Int, v: View, vh: RecyclerView.ViewHolder) {
        when (item.type) {
            // Returning from the web view reloads the list with the default show value of true.
            FormField.membership_cancel -> WebViewActivity.openForResult(
                this, getString(R.string.membership_edit_cancel),
                webUtils.fetchDetailUrl(session.projectId)
            ) { loadCancellations() }
            // Only clicks on a TextView confirm; other views in the row are ignored.
            FormField.membership_cancel_period_item -> if (v is TextView) {
                confirmCancel(item)
            }
            else -> {}
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(false)
    }

    /**
     * Membership is canceled by one of its cancellation periods
     */
    private fun confirmCancel(item: ListItem<Any?>) {
        AlertDialogBuilder(this)
            .setMessage(R.string.membership_edit_cancel_confirm_text)
            .setPositiveButton(R.string.membership_edit_cancel_confirm) {
                // The period's value is cast to String and sent as the id of the cancel request.
                executeWithProgress(MembershipRequests.cancel(requestId).setMode(1).setId(item.value as String).build())
            }.setNegativeButton(R.string.cancel)
            .show()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMembershipRequestCancelEvent(event: MembershipRequests.MembershipResult) {
        if (event.isForRequest(activity, requestId, instanceRequestId)) {
            // The request is finished before the error check, so a failed result also ends it.
            finishRequest()
            if (event.hasError(activity)) return
            (dataSource as MembershipCancellationsAdapter).setCancellations(event.data)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The first load passes false to setDelayed, while reloads after the web view pass true.
        loadCancellations(false)
    }

    /**
     * Load the cancellations / cancellation periods
     */
    private fun loadCancellations(show: Boolean = true) {
        // setOnEndUi hides the progress indicator again when the job ends.
        setProgressVisible(true)
        GetMembershipJob(this)
            .setMembershipUiCallback {
                // The adapter takes the session's current profile, cast to UserProfile, before it
                // rebuilds its rows.
                dataSource.userProfile = session.currentProfile() as UserProfile
                dataSource.onAttachContext(requireContext())
                dataSource.notifyDataSetChanged()
            }
            .setOnEndUi { setProgressVisible(false) }
            .setDelayed(show)
            .run()
    }
}
