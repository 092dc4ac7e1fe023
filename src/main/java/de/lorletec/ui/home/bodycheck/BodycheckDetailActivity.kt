/*
 * Lists a profile's bodycheck entries and lets the user delete them or apply adjustments suggested
 * from the newest one. Loading and deleting both go through BodycheckJob, with mode 0 to load and
 * mode 3 to delete, and every result returns through the EventBus subscriber onBodycheckJobEvent.
 * Realtime channel events for completion created or failed start a fresh load. After a load, the
 * newest entry's training and nutrition dates may open BodycheckAiAdjustDialog. The user's choice
 * comes back through the shared EventViewModel and runs AiTrainingNutritionAdjustJob, which ends
 * with a toast.
 */
package de.lorletec.ui.home.bodycheck

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultCaller
import androidx.activity.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import de.lorletec.R
import de.lorletec.common.lifecycle.EventViewModel
import de.lorletec.common.lifecycle.Observer
import de.lorletec.core.jobs.ai.AiTrainingNutritionAdjustJob
import de.lorletec.core.jobs.profile.BodycheckJob
import de.lorletec.databinding.ActivityBodycheckDetailBinding
import de.lorletec.ui.base.BaseBindingActivity2
import de.lorletec.ui.profile.ProfileHintDialogFragment
import de.lorletec.ui.profile.adapters.BodycheckListAdapter
import app.util2.DateUtils
import app.util2.ViewUtils
import navigation.ActivityLaunchers
import bodycheck.BodycheckListener
import recycler.FieldViewAdapter
import messages.MessageHelper
import app.model.BodycheckItem
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import prefs.PrefsDatabase
import pusher.PusherClient
import realtime.PusherChannelListener
import com.pusher.client.channel.PusherEvent
import app.util.showShortToast
import app.util.toContext
import java.util.Date
import javax.inject.Inject

/**
 * The activity serves as its own BodycheckListener for the adapter's callbacks and as the
 * PusherChannelListener for realtime events.
 */
class BodycheckDetailActivity : BaseBindingActivity2<ActivityBodycheckDetailBinding>(), BodycheckListener, PusherChannelListener {
    /**
     * The list is lateinit and only assigned in setupList, so no job result may reach showList
     * before onCreate has called setupList.
     */
    private lateinit var mList: FieldViewAdapter<BodycheckItem, FieldViewAdapter.BaseViewHolder>
    private var adapter: BodycheckListAdapter? = null
    /**
     * This flag is read from the intent in onCreate and sent only with the first load job, as
     * fromScan.
     */
    private var openFromScanQr = false
    /**
     * This EventViewModel is scoped to the activity, which makes it the same instance the dialog
     * gets from activityViewModels.
     */
    private val viewModel: EventViewModel<Pair<Boolean, Boolean>> by viewModels()

    @Inject
    lateinit var pusherClient: PusherClient

    @Inject
    lateinit var prefsDb: PrefsDatabase


    override fun getScreenName(): String = "fn | bodycheck"

    override fun createBinding(layoutInflater: LayoutInflater): ActivityBodycheckDetailBinding = ActivityBodycheckDetailBinding.inflate(layoutInflater)

    override fun setupOverlay() {
        if (session.hasOverlay()) {
            session.showOverlay(this, binding!!.overlayAnchor, false)
        }
    }

    public override fun onSubscribed(channelName: String, data: Any?) {

    }

    public override fun onError(message: String, e: Exception) {

    }

    /**
     * Both the created and the failed completion event start the same full reload in mode 0; all
     * other events are ignored.
     */
    public override fun onEvent(event: PusherEvent) {
        if (DEBUG) {
            Log.d(TAG, "rec: '" + event.channelName + "' ev:'" + event.eventName + "' d: " + event.data)
        }
        if ("client-user_completion_created" == event.eventName) {
            launchJob(BodycheckJob.createJobParams(profileId).mode(0).build())
            return
        }
        if ("client-user_completion_failed" == event.eventName) {
            launchJob(BodycheckJob.createJobParams(profileId).mode(0).build())
            return
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBodycheckJobEvent(event: BodycheckJob.BodycheckCallback) {
        // On error only the loading indicator is hidden, and the list keeps its current items.
        if (event.hasError(this, profileId)) {
            ViewUtils.hide(binding!!.loadingView)
            return
        }
        @Suppress("UNCHECKED_CAST")
        val results = event.deliverResults as List<BodycheckItem?>?
        // mode 3 is the delete job
        if (event.mode == 3) {
            updateFirstItem(results)
            return
        }
        showList(results)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Subscribing depends on being logged in, and onDestroy checks the same condition before
        // unsubscribing.
        if (auth!!.isLoggedIn()) {
            pusherClient.subscribe(this)
        }

        MessageHelper.showInfoMessage(this, session, R.string.bodycheck_hint)
        openFromScanQr = intent.getBooleanExtra("EXTRA_OPEN_FROM_SCAN_QR", false)

        binding!!.refreshButton.setOnClickListener({ view -> onRefreshClick(view) })
        // setupList must run before loadList, because the job's results are written into mList.
        setupList()
        // start the job to load the bodychecks
        loadList()
    }

    override fun onDestroy() {
        if (auth!!.isLoggedIn()) {
            pusherClient.unsubscribe(this)
        }
        super.onDestroy()
    }

    private fun setupList() {
        adapter = BodycheckListAdapter(this, auth, prefsDb, this)
        adapter!!.setHasStableIds(true)
        mList = FieldViewAdapter<BodycheckItem, FieldViewAdapter.BaseViewHolder>(binding!!.bodycheckList, adapter, false, true)
        // Tapping a row shows that entry's created date in the header field.
        mList.setOnItemClickListener(FieldViewAdapter.OnItemClickListener({ item, position, view, vh -> bindCreatedDate(item, position, view, vh) }))
        binding!!.bodycheckList.setHasFixedSize(true)
    }

    private fun bindCreatedDate(item: BodycheckItem, position: Int, view: View?, vh: RecyclerView.ViewHolder?) {
        binding!!.createdDate.setText(DateUtils.formatDate(item.created))
    }


    private fun loadList() {
        launchJob(BodycheckJob.createJobParams(profileId).fromScan(openFromScanQr).mode(0).build())
    }

    private fun updateFirstItem(list: List<BodycheckItem?>?) {
        // The delete job's results are expected to hold the removed item first, and only that
        // element is taken out of the adapter; a null or empty result, or a null first item,
        // leaves the list unchanged.
        if (!list.isNullOrEmpty() && adapter != null && list[0] != null) {
            showShortToast(R.string.removed)
            adapter?.removeItem(list[0]!!)
        }
    }

    private fun ignoreClick(di: DialogInterface, i: Int) {
        // nop
    }

    private fun deleteItem(item: BodycheckItem, di: DialogInterface, i: Int) {
        // The item's id goes with mode 3, and the result comes back through onBodycheckJobEvent to
        // updateFirstItem.
        launchJob(BodycheckJob.createJobParams(profileId).mode(3)
                .itemId(item._id).build())
    }

    override fun showInfo(title: String, message: String, btnText: String) {
        ProfileHintDialogFragment.newInstance(title, message, btnText, supportFragmentManager)
    }

    override fun onItemSelected(item: BodycheckItem) {
        // The user must confirm before deleting; cancel does nothing, and delete launches the mode
        // 3 job.
        MaterialAlertDialogBuilder(this, R.style.AlertDialog_Alert)
                .setTitle(getString(R.string.delete_bodycheck_short))
                .setNegativeButton(getString(R.string.cancel), { di, i -> ignoreClick(di, i) })
                .setPositiveButton(getString(R.string.delete), { di, i -> deleteItem(item, di, i) })
                .show()
    }

    private fun showList(data: List<BodycheckItem?>?) {
        // The refresh button only appears once a list has been delivered.
        ViewUtils.show(binding!!.refreshButton)
        ViewUtils.hide(binding!!.loadingView)
        mList.setItems(data)
        // Only the first entry decides whether the adjust dialog opens.
        if (!data.isNullOrEmpty()) {
            val latest = data[0]
            if (latest != null) {
                showAiDialog(latest.trainingDate, latest.nutritionDate)
            }
        }
    }

    private fun onRefreshClick(view: View) {
        startRefreshing()
    }

    private fun startRefreshing() {
        // Refresh only puts the adapter into its loading state; no job is launched here.
        if (adapter != null) {
            adapter!!.refreshLoading(true)
        }
    }


    private fun showAiDialog(trainingDate: Date?, nutritionDate: Date?) {
        // A date whose epoch time is 0 counts as missing, just like null. For example, a null
        // training date with a nutrition time of 0 opens no dialog; a nonzero nutrition time opens
        // it with only the nutrition row visible.
        if ((trainingDate != null && trainingDate.time != 0L) || (nutritionDate != null && nutritionDate.time != 0L)) {
            // The observer is registered before the dialog is shown, so the Pair posted on submit
            // is received here.
            viewModel.observe(this, object : Observer<Pair<Boolean, Boolean>> {
                override fun onChanged(value: Pair<Boolean, Boolean>): Boolean {
                    if (value == null) {
                        return true
                    }
                    if (value.first || value.second) {
                        AiTrainingNutritionAdjustJob(this@BodycheckDetailActivity).configure(value.first, value.second).runWithCallback { _ ->
                            if (value.first && value.second) {
                                this@BodycheckDetailActivity.showShortToast(R.string.changes_took_effect_training_nutrition)
                            } else if (value.first) {
                                this@BodycheckDetailActivity.showShortToast(R.string.changes_took_effect_training)
                            } else {
                                this@BodycheckDetailActivity.showShortToast(R.string.changes_took_effect)
                            }
                        }
                    }
                    return true
                }
            })
            BodycheckAiAdjustDialog.show(supportFragmentManager, trainingDate, nutritionDate)
        }
    }

    companion object {
        private const val TAG = "DBG.BodycheckDetailActivity"
        private const val DEBUG = false

        @JvmStatic
        fun start(activity: ActivityResultCaller, openFromScanQr: Boolean = false, callback: ActivityResultCallback<ActivityResult>) {
            val intent = Intent(activity.toContext(), BodycheckDetailActivity::class.java)
            intent.putExtra("EXTRA_OPEN_FROM_SCAN_QR", openFromScanQr)
            ActivityLaunchers.launch(activity, intent, 267, callback)
        }

        /** The name the navigator uses. */
        @JvmStatic
        fun startFromScan(activity: ActivityResultCaller, openFromScanQr: Boolean, callback: ActivityResultCallback<ActivityResult>) =
            start(activity, openFromScanQr, callback)
    }
}
