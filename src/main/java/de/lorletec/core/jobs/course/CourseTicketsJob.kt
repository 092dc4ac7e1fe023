/*
 * Fetches two counts for the current shop project, tickets and ten-card entries, and hands each to
 * its own callback through runOnUiWith. execute derives the project from the session via
 * RequestParams.shop and passes one loader per count to scope.launchAsync. Both callbacks are
 * lateinit, so onTicketsCount and onCoursesCount must be called before execute, or reading them
 * throws UninitializedPropertyAccessException.
 */
package de.lorletec.core.jobs.course

import android.util.Log
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineScope
import de.lorletec.api.job.base.CoroutineJob
import de.lorletec.core.api.RequestParams
import de.lorletec.core.api.interfaces.CourseApi
import javax.inject.Inject
import app.contracts.SessionState
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import org.joda.time.DateTime
import org.joda.time.Period

class CourseTicketsJob(lifecycleOwner: LifecycleOwner) : CoroutineJob<Unit>(lifecycleOwner) {

    @Inject lateinit var api: CourseApi
    @Inject lateinit var settings: SessionState

    private lateinit var loadTicketsUiCallback: Function1<Int, Unit>
    private lateinit var loadTencardUiCallback: Function1<Int, Unit>

    /**
     * Registers the callback that receives the result of loadTencardCount.
     */
    fun onCoursesCount(uiCallback: Function1<Int, Unit>): CourseTicketsJob = this.also {
        this.loadTencardUiCallback = uiCallback
    }

    fun onTicketsCount(uiCallback: Function1<Int, Unit>): CourseTicketsJob = this.also {
        this.loadTicketsUiCallback = uiCallback
    }

    private fun loadTencardCount(project: String) {
        if (debug) Log.d(TAG, "loadTencardCount: start")
        var size = 0
        try {
            val r = api.getUserTencardCount(project)
            // A null payload or any exception gives 0, so the callback still runs with a number.
            size = r.data ?: 0
        } catch (e: Exception) {
            size = 0
        }

        if (debug) Log.d(TAG, "loadTencardCount: end")
        runOnUiWith(loadTencardUiCallback, size)
    }

    private fun loadTicketCount(project: String) {
        if (debug) Log.d(TAG, "loadTicketCount: start")
        // UTC and a fixed English locale keep the filter strings independent of the device's zone
        // and language.
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }
        val today = format.format(DateTime.now().toDate())
        // Matches values on or after today, or unset; the same filter is passed for two
        // parameters.
        val variable = String.format("\$gte:%s,\$null", today)
        // checkInFrom limits the count to check-ins from one year ago onward.
        val s = format.format(DateTime.now().minus(Period.years(1)).toDate())
        val checkInFrom = String.format("\$gte:%s", s)
        var size = 0
        try {
            val r = api.getUserTicketsCount(project, checkInFrom, variable, variable)
            size = r.data ?: 0
        } catch (e: Exception) {
            size = 0
        }

        if (debug) Log.d(TAG, "loadTicketCount: end")
        runOnUiWith(loadTicketsUiCallback, size)
    }

    override suspend fun execute(scope: CoroutineScope) {
        if (debug) Log.d(TAG, "executeNet: start")
        val requestParams = RequestParams.shop(settings)
        scope.launchAsync(
            { loadTicketCount(requestParams.project) },
            { loadTencardCount(requestParams.project) }
        )
    }

    companion object {
        private const val TAG = "DBG.GeTicketsCountJob"
        private val debug = false
    }
}
