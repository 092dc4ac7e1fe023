/*
 * The composer screen for a post. onCreate takes the wrapped post from the intent or builds a new
 * one from EXTRA_TYPE. post() either hands a share straight back to the caller or queues an
 * ActivityJob tagged with a random request id. onPosted, received from the EventBus while the
 * screen is between onStart and onStop, picks out the answer with that id. It then re-enables the
 * button on error, or broadcasts a new post and finishes with the result. The request id is kept
 * across recreation so a pending post cannot be sent twice.
 */
package de.lorletec.ui.woym

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.di.AppInjector
import app.request2.UserActivityRequest
import com.birbit.android.jobqueue.JobManager
import content.ActivityAction
import content.ContentType
import de.lorletec.R
import de.lorletec.core.jobs.JobParamsFactory
import de.lorletec.core.jobs.activity.ActivityJob
import de.lorletec.core.jobs.profile.stream.CreateStatusEvent
import de.lorletec.ui.woym.model.WOYM
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import parcel.ParcelableWrapper
import java.util.UUID

/**
 * Writes a post ("What's on your mind?"): a new status (a meal or a workout from the own profile's
 * pages), the edit of an existing post, or the text that goes with sharing an entry into the timeline.
 * A new post is also sent to every stream as a sticky [CreateStatusEvent]; the result carries the
 * post (EXTRA_WOYM).
 */
class WOYMActivity : AppCompatActivity() {

    private lateinit var woym: WOYM
    private lateinit var text: EditText
    private var requestId: String? = null
    private var targetId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_woym)
        // With no wrapped post in the intent (the create path), a fresh one is made whose type
        // comes from EXTRA_TYPE, default 0, which post() maps to STATUS.
        woym = ParcelableWrapper.unwrap<WOYM>(intent.getParcelableExtra(EXTRA_WOYM)) ?: WOYM().also {
            it.type = intent.getIntExtra("EXTRA_TYPE", 0)
        }
        targetId = intent.getStringExtra("EXTRA_TARGET_ID")
        // The checks run in order, so a share that also exists gets the share title, and an
        // existing post of type 1 gets the edit title.
        setTitle(when {
            woym.shareMode -> R.string.stream_share
            woym.exists -> R.string.woym_edit
            woym.type == 1 -> R.string.profile_add_meal
            woym.type == 2 -> R.string.profile_add_workout
            else -> R.string.stream_what_on_your_mind
        })
        text = findViewById(R.id.woym_text)
        // A share starts with an empty field: the typed text becomes the share's own comment, not
        // the shared entry's text.
        if (!woym.shareMode) text.setText(woym.textSpanned ?: woym.text)
        findViewById<Button>(R.id.woym_post).setOnClickListener { post() }
        // After recreation a stored id means a job is still waiting for its answer, so the button
        // stays disabled until onPosted matches it.
        requestId = savedInstanceState?.getString("STATE_REQUEST_ID")
        findViewById<Button>(R.id.woym_post).isEnabled = requestId == null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("STATE_REQUEST_ID", requestId)
    }

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    private fun post() {
        val value = text.text.toString().trim()
        woym.text = value
        woym.textSpanned = value
        // A share queues no job and skips the empty-text check: even empty text returns RESULT_OK
        // with EXTRA_SHARED, and the caller does the sharing.
        if (woym.shareMode) {
            setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_SHARED, true).putExtra(EXTRA_WOYM, ParcelableWrapper.wrap(woym)))
            finish()
            return
        }
        if (value.isEmpty()) {
            text.error = getString(R.string.required)
            return
        }
        // Each attempt gets a new key, and onPosted ignores events whose requestId differs, so
        // answers to other screens' requests are not taken.
        val key = UUID.randomUUID().toString()
        requestId = key
        val job = if (woym.exists) {
            // An edit patches the existing activity (activityId) with the new text instead of
            // creating one.
            JobParamsFactory.create(ActivityJob::class.java, key).id(woym.activityId).patch(true).comment(value).build()
        } else {
            // A target id makes the post one on that activity (content type ACTIVITY). Without a
            // target, both content type and id are null. Any type other than 0, 1 or 2, for
            // example 4, becomes GLOBAL_STATUS.
            ActivityJob.builder(key).contentType(if (targetId == null) null else ContentType.ACTIVITY).id(targetId)
                .action(when (woym.type) {
                    0 -> ActivityAction.STATUS
                    1 -> ActivityAction.MEAL // from the own profile's nutrition page
                    2 -> ActivityAction.WORKOUT // from its workout page
                    else -> ActivityAction.GLOBAL_STATUS
                }).comment(value).build()
        }
        AppInjector.get(JobManager::class.java).addJobInBackground(job)
        // The button stays off until onPosted hears back, so a double tap sends only one job.
        findViewById<Button>(R.id.woym_post).isEnabled = false
    }

    /**
     * Runs on the main thread because it touches views and finishes the activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPosted(event: UserActivityRequest) {
        if (event.requestId == null || event.requestId != requestId) return
        // handleError returning true means the request failed. Clearing the id and enabling the
        // button let the user try again.
        if (event.handleError(this)) {
            requestId = null
            findViewById<Button>(R.id.woym_post).isEnabled = true
            return
        }
        if (!woym.exists) {
            // Only new posts are broadcast, and sticky, so streams that register later still get
            // the created activity.
            EventBus.getDefault().postSticky(CreateStatusEvent(null).also { it.setResult(event.data) })
        }
        Toast.makeText(this, R.string.woym_posted, Toast.LENGTH_SHORT).show()
        setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_WOYM, ParcelableWrapper.wrap(woym))
            .putExtra(EXTRA_ACTIVITY, ParcelableWrapper.wrap(event.data)))
        finish()
    }

    companion object {
        const val EXTRA_WOYM = "EXTRA_WOYM"
        const val EXTRA_ACTIVITY = "EXTRA_ACTIVITY"
        const val EXTRA_SHARED = "EXTRA_SHARED"
        const val REQUEST_WOYM = 243

        /**
         * Opens the composer for an existing or prepared post; a null post still yields a new one
         * in onCreate.
         */
        @JvmStatic
        fun intent(context: Context, woym: WOYM?): Intent =
            Intent(context, WOYMActivity::class.java).putExtra(EXTRA_WOYM, ParcelableWrapper.wrap(woym))

        /** Writes a new post of a type (0 status, 1 nutrition, 2 workout) for a stream, on a target if given. */
        @JvmStatic
        fun openWoymCreate(activity: Activity, type: Int, streamType: Int, targetId: String?) {
            // REQUEST_WOYM lets the caller pick this screen's result out in onActivityResult.
            activity.startActivityForResult(Intent(activity, WOYMActivity::class.java).putExtra("EXTRA_TYPE", type)
                .putExtra("EXTRA_STREAM_TYPE", streamType).putExtra("EXTRA_TARGET_ID", targetId), REQUEST_WOYM)
        }

        @JvmStatic
        fun openWoymEditor(activity: Activity, woym: WOYM?) {
            activity.startActivityForResult(intent(activity, woym), REQUEST_WOYM)
        }

        @JvmStatic
        fun edit(activity: Activity, woym: WOYM?) = openWoymEditor(activity, woym)

        @JvmStatic
        fun launch(activity: Activity, woym: WOYM?) = openWoymEditor(activity, woym)

        /** From an activity or a fragment. */
        @JvmStatic
        fun start(owner: Any, type: Int, streamType: Int, targetId: String?) {
            // An empty target id is passed as null, so the post has no target. Other owner types
            // open nothing.
            when (owner) {
                is Activity -> openWoymCreate(owner, type, streamType, targetId.takeUnless { it.isNullOrEmpty() })
                is Fragment -> openWoymCreate(owner.requireActivity(), type, streamType, targetId.takeUnless { it.isNullOrEmpty() })
            }
        }
    }
}
