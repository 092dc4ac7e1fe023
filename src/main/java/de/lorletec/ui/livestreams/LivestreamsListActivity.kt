/*
 * Lists a course's livestreams by title and opens the tapped one in LivestreamDetailActivity with
 * autoplay on. onCreate attaches the activity to the bus manager and adds a LivestreamJobs job for
 * the course id from the intent. The result arrives on the main thread in onLivestreamsEvent,
 * which replaces both the stream list and the adapter. The stream list and the adapter rows share
 * their indices, so a tap position picks the matching stream.
 */
package de.lorletec.ui.livestreams

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import app.di.AppInjector
import de.lorletec.core.jobs.BusManager
import de.lorletec.core.jobs.livestreams.LivestreamJobs
import de.lorletec.core.jobs.tag
import de.lorletec.core.model.courses.Livestream
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The livestreams of a course; a tap opens one.
 */
class LivestreamsListActivity : AppCompatActivity() {
    private val busManager: BusManager = AppInjector.get(BusManager::class.java)
    private lateinit var list: ListView
    /**
     * Empty until the job answers; taps only reach rows that exist, so indexing by position stays
     * in range.
     */
    private var livestreams: List<Livestream> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        list = ListView(this)
        setContentView(list)
        list.setOnItemClickListener { _, _, position, _ -> LivestreamDetailActivity.open(this, livestreams[position], true) }
        busManager.attach(this, this)
        busManager.addJob(LivestreamJobs.builder(busManager.tag).courseId(intent.getStringExtra(EXTRA_COURSE_ID)).build())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLivestreamsEvent(event: LivestreamJobs.LivestreamsEvent) {
        // On an error the previous list stays as it is.
        if (busManager.hasError(event)) return
        // Only the regular streams are listed; null data clears the list.
        livestreams = event.data?.regular ?: emptyList()
        list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, livestreams.map { it.title })
    }

    companion object {
        private const val EXTRA_COURSE_ID = "EXTRA_COURSE_ID"

        @JvmStatic
        fun start(activity: Activity, courseId: String?) {
            activity.startActivity(Intent(activity, LivestreamsListActivity::class.java).putExtra(EXTRA_COURSE_ID, courseId))
        }
    }
}
