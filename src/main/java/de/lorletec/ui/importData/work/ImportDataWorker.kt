/*
 * Pulls workouts from a Health Connect store or from paged Runtastic responses, compares them with
 * the copies the backend already holds for that source, and sends the differences as creates,
 * updates and deletes. doWork reads the source type and injects the API, session and preferences,
 * then importDataAsync hands off to one importer. The importer loads the local records keyed by
 * external id, calls fetchActivities for the server copies, builds WorkItem diffs and passes them
 * to saveChanges. The fields type, period, progress, maxProgress, runtasticActivities and gson are
 * shared state, and period must be set before fetchActivities runs. Progress is pushed to the
 * notification and to WorkManager progress data, and isStopped is checked between steps.
 */
package de.lorletec.ui.importData.work

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.PendingIntentCompat
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ForegroundInfo
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.google.gson.Gson
import com.google.gson.JsonParseException
import de.gartenex.healthconnect.HealthConnect
import de.gartenex.healthconnect.HealthConnectPermissionException
import de.gartenex.healthconnect.HealthConnectSettings
import de.lorletec.R
import de.lorletec.api.ApiException
import de.lorletec.api.modelnoproguard.activity.WorkoutData
import de.lorletec.core.api.gson.DefaultGson
import de.lorletec.core.api.interfaces.ActivityApi
import de.lorletec.core.integrations.RuntasticIntegrationJob
import de.lorletec.core.model.useractivity.UserActivity
import de.lorletec.core.settings.AppSettings
import de.lorletec.ui.importData.ImportActivity
import content.ActivityAction
import response.ApiResponse
import app.contracts.SessionState
import app.util2.DateUtils
import app.di.AppInjector
import files.FileUtils
import app.forms.FormField
import health.ActivityRequest
import health.HcSession
import health.ImportSettings
import app.health.RuntasticSettings
import health.RuntasticActivity
import health.RuntasticActivityList
import health.RuntasticErrorResponse
import app.logging.Logger
import app.api.QueryUtils
import notifications.NotificationHelper
import app.payment.NameValuePair
import app.model.ImportSource
import workouts.WorkoutTypes
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.RequestBody
import retrofit2.Response
import java.io.IOException
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import java.util.Locale

/**
 * Imports data from health connect or runtastic
 * Uses coroutines to wait for the api calls.
 */
class ImportDataWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    /**
     * Set by AppInjector.inject in doWork; every importer and saveChanges read these three fields,
     * so they must be injected before importDataAsync runs.
     */
    lateinit var api: ActivityApi
    lateinit var settings: SessionState
    lateinit var prefs: AppSettings

    /**
     * Source code read from EXTRA_TYPE: 1 is Runtastic, 6 is a Health Connect import over the
     * configured period, 7 is a Health Connect import over three days.
     */
    private var type: Int = 0
    /**
     * Progress is shown as progress / maxProgress * 100, so the two must be reset together
     * whenever a new phase starts.
     */
    private var progress: Int = 0
    private var maxProgress: Int = 0
    /**
     * Window in days used by fetchActivities; -1 turns the date filter off.
     */
    private var period: Int = 0

    /**
     * Filled by loadRuntasticPage across pages; it stays null until the first page that has
     * entries.
     */
    private var runtasticActivities: MutableList<RuntasticActivity>? = null

    /**
     * Built lazily on first use and reused by every later step of the same run.
     */
    private var gson: Gson? = null

    /**
     * Runs the whole import on the IO dispatcher because the API calls below block. A type of 0
     * fails at once, before any injection or notification.
     */
    override suspend fun doWork(): Result {
        return withContext(Dispatchers.IO) {
            type = inputData.getInt("EXTRA_TYPE", 0)
            if (DEBUG) Log.d(TAG, "doWork: mType: ${WorkoutTypes.name(type)}")
            if (type == 0) {
                return@withContext Result.failure()
            }

            AppInjector.inject(this@ImportDataWorker, applicationContext)
            maxProgress = 0
            // With maxProgress at 0 the first notification has no percentage text and shows an
            // empty bar.
            progress = 0
            // update notification for the first time
            publishProgress()
            val data = importDataAsync(inputData)
            // Runs whatever the outcome, so the notification posted with id 300 is removed once
            // the work finishes.
            dismissForeground()
            if (DEBUG) Log.d(TAG, "doWork: END ")
            // A null result means nothing was imported, there was nothing to report, or the work
            // was stopped, and each of these ends as failure.
            return@withContext data?.let { Result.success(data) } ?: Result.failure()
        }

    }

    private suspend fun importDataAsync(input: Data): Data? {
        try {
            // Types 6 and 7 share importHc, which chooses the window and whether a result is
            // returned by testing type.
            return when (type) {
                // runtastic
                1 -> importRuntastic(input.getString("EXTRA_TOKEN"))
                // health connect
                6 -> importHc()
                7 -> importHc()
                else -> null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Any exception, including a missing-permission or ApiException, becomes output Data
            // with the type and message, so doWork reports success carrying EXTRA_MESSAGE rather
            // than failure.
            return Data.Builder()
                    .putInt("EXTRA_TYPE", type)
                    .putString("EXTRA_MESSAGE", e.localizedMessage)
                    .build()
        }
    }

    private suspend fun importHc(): Data? {
        // Below API 28 nothing is imported, and the null makes doWork return failure.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return null
        if (DEBUG) Log.d(TAG, "importHc: start")
        val hc = HealthConnect(applicationContext)
        val hcSettings = HealthConnectSettings(prefs.getPreferences())
        // Updates hcSettings from the permissions granted right now; if none is left enabled, the
        // exception thrown next reaches the catch in importDataAsync as a user-visible message.
        hc.refreshGrantedPermissions(hcSettings)
        if (!hcSettings.hasAnyEnabled()) {
            throw HealthConnectPermissionException(getText(R.string.health_connect_permissions_needed))
        }

        progress = 0
        // The 0–100 scale holds only for the two fixed steps below (5 and 10); saveChanges then
        // switches the range to 80 plus the number of items, so 20 items give a range of 100 that
        // starts at 80.
        maxProgress = 100
        period = if (type == 7) {
            // only the last few days
            3
        } else {
            prefs.getIntOrDefault("gfit_import_period", 30)
        }
        if (DEBUG) Log.d(TAG, "importHc: period: $period days")
        // The instant is local midnight, period days back; at 14:00 with period 3 it is midnight
        // three days earlier.
        val toDate = ZonedDateTime.now().minusDays(period.toLong()).truncatedTo(ChronoUnit.DAYS).toInstant()
        // The result is a map keyed by external exercise id, which buildChanges matches against
        // workout_import.id and shrinks as it goes.
        val list = hc.importExercises(hcSettings, toDate)
        if (DEBUG) Log.d(TAG, "importHc: importExercises ${list.size}")

        // An empty local result ends the run with nothing sent, so server entries are not deleted
        // in that case.
        if (stopIfRequested() || list.isEmpty()) return null
        addProgress(5)
        // The server filter uses the same period, but through Calendar, and is not rounded to
        // midnight.
        val listFromApi = fetchActivities("gfit")
        if (stopIfRequested()) return null
        addProgress(10)
        val changes = buildChanges(hcSettings, list, listFromApi)
        if (stopIfRequested()) return null

        // Type 7 passes returnResult false, so no EXTRA_RESULT is produced for the short three-day
        // sync.
        return if (type == 7) {
            saveChanges(changes, false, 80)
        } else {
            saveChanges(changes, true, 80)
        }
    }

    /**
     * Not suspending: the settings push, the page loads and fetchActivities all block the IO
     * thread. Period -1 makes fetchActivities fetch every imported Runtastic workout.
     */
    private fun importRuntastic(token: String?): Data? {
        val runtasticSettings = RuntasticSettings(prefs.getPreferences(), *FormField.getRuntasticsSettingNames())
        period = -1 // no date filter when fetching the activities
        // Failing to push settings or unsubscribe is swallowed so the import itself still runs.
        try {
            api.runtasticSetSettings(runtasticSettings)
            RuntasticIntegrationJob.unsubscribeIfNeeded(api)
        } catch (e: Throwable) {
            // ignored
        }
        loadRuntastic(token)
        val list = runtasticActivities
        if (list.isNullOrEmpty()) return null

        // Indexed by Runtastic id; if an id repeats, only the last entry is kept.
        val map = HashMap<String, RuntasticActivity>(list.size)
        for (rtA in list) {
            val id = rtA.id
            map[id] = rtA
        }

        val listFromApi = fetchActivities("runtastic")
        if (stopIfRequested()) return null

        val changes = ArrayList<WorkItem>()
        if (!listFromApi.isNullOrEmpty()) {
            val it = listFromApi.iterator()
            while (it.hasNext()) {
                val activity = it.next()
                val workoutImport = activity.workout_import ?: continue
                if (workoutImport.id.isNullOrEmpty()) {
                    continue
                }
                // Removing the match leaves only new activities in the map; it.remove below leaves
                // only unmatched server entries in listFromApi.
                val rtA = map.remove(workoutImport.id)
                if (rtA != null) {
                    val impF = ActivityRequest(rtA, runtasticSettings.duration, runtasticSettings.distance,
                            runtasticSettings.pace, runtasticSettings.calories)
                    // Both requests are built with the same enabled fields, so equals compares
                    // only what the user chose to sync. Steps, heartbeat and speed are never
                    // compared for this source.
                    val activityF = buildRequest(activity, true, runtasticSettings.pace, runtasticSettings.sport_type,
                            false, false, runtasticSettings.distance, false, runtasticSettings.calories,
                            runtasticSettings.duration)
                    // Only a difference produces an update, whose body holds occurred_at,
                    // workout_data and, if enabled, duration.
                    if (activityF != impF) {
                        if (gson == null) gson = DefaultGson.build()
                        // update
                        changes.add(WorkItem(1, activity.id, buildBody(gson!!, impF, runtasticSettings.duration)))
                    }
                    it.remove()
                }
            }
        }

        // what do you know - even delete more activities
        listFromApi?.let {
            // Whatever is left is deleted, including server entries that had no workout_import id,
            // because those were skipped and never removed.
            for (activity in it) {
                // delete
                changes.add(WorkItem(2, activity.id, null))
            }
        }

        // Remaining map entries had no server copy; only created records get the app's package
        // name.
        if (map.isNotEmpty()) {
            if (gson == null) gson = DefaultGson.build()
            val packageName = applicationContext.packageName
            for (rtA in map.values) {
                val impF = ActivityRequest(rtA, runtasticSettings.duration, runtasticSettings.distance,
                        runtasticSettings.pace, runtasticSettings.calories)
                impF.setPackageName(packageName)
                // create
                changes.add(WorkItem(0, null, QueryUtils.toJsonRequestBody(gson!!, impF)))
            }
        }
        // Runtastic saving starts from progress 0 and always asks for the newest created record.
        return saveChanges(changes, true, 0)
    }

    /**
     * A failure is thrown to the caller. A null return means nothing is updated or deleted, and every
     * local record is treated as new. A negative period means no date filter. Period 1 uses DateUtils.setYesterday
     * instead of subtracting one day.
     */
    private fun fetchActivities(source: String): MutableList<UserActivity>? {
        // For period 30 the filter is "$gte:" plus the formatted time 30 days before now; period
        // -1 sends no occurred_at filter.
        val occurredAt = if (period < 0) null else {
            val cal = Calendar.getInstance()
            if (period == 1) {
                DateUtils.setYesterday(cal)
            } else {
                cal.add(Calendar.DAY_OF_MONTH, -period)
            }
            String.format("\$gte:%s", DateUtils.format(cal.time))
        }
        // Only the import id, occurred_at, duration and workout_data are requested, which are
        // exactly the fields buildRequest and the matching loops read.
        val apiF = api.getImportedWorkouts(ActivityAction.WORKOUT.type(), null,
                source, true, null, null, null, occurredAt,
                "workout_import.id,occurred_at,duration,workout_data",
                settings.getUserId(),
                null, null, 1, 0, null)
        // Can be null, which callers treat like an empty list.
        return apiF.data
    }

    /**
     * Mutates both inputs: matched sessions leave the map and matched activities leave the list,
     * so afterwards the map holds creates and the list holds deletes. Deletes are built only when
     * the server list is non-empty.
     */
    private fun buildChanges(importSettings: ImportSettings, map: MutableMap<String, HcSession>,
            list: MutableList<UserActivity>?): MutableList<WorkItem> {
        val changes = ArrayList<WorkItem>()
        if (!list.isNullOrEmpty()) {
            val it = list.iterator()
            while (it.hasNext()) {
                val activity = it.next()
                val workoutImport = activity.workout_import ?: continue
                if (workoutImport.id.isNullOrEmpty()) {
                    continue
                }
                val ex = map.remove(workoutImport.id)
                if (ex != null) {
                    val apiF = ActivityRequest(ex, importSettings.sportType(), importSettings.steps(),
                            importSettings.heartRate(), importSettings.distance(),
                            importSettings.speed(),
                            importSettings.calories(), importSettings.duration())
                    // Pace is always compared for Health Connect, and durations are read in
                    // non-Runtastic units.
                    val activityF = buildRequest(activity, false, true, importSettings.sportType(),
                            importSettings.steps(), importSettings.heartRate(),
                            importSettings.distance(),
                            importSettings.speed(),
                            importSettings.calories(), importSettings.duration())
                    // Updates always include duration here, unlike the Runtastic path where a
                    // setting decides.
                    if (activityF != apiF) {
                        if (gson == null) gson = DefaultGson.build()
                        // update
                        changes.add(WorkItem(1, activity.id, buildBody(gson!!, apiF, true)))
                    }
                    it.remove()
                }
            }

            // what do you know - even delete more activities
            for (activity in list) {
                // delete
                changes.add(WorkItem(2, activity.id, null))
            }
        }

        if (map.isNotEmpty()) {
            if (gson == null) gson = DefaultGson.build()
            for (ex in map.values) {
                val impF = ActivityRequest(ex, importSettings.sportType(), importSettings.steps(),
                        importSettings.heartRate(), importSettings.distance(),
                        importSettings.speed(),
                        importSettings.calories(), importSettings.duration())
                val body = QueryUtils.toJsonRequestBody(gson!!, impF)
                // create
                changes.add(WorkItem(0, null, body))
            }
        }
        return changes
    }

    /**
     * Builds a partial JSON body with occurred_at, workout_data and, when withDuration is set,
     * duration, which are the fields the comparison can find changed.
     */
    private fun buildBody(json: Gson, request: ActivityRequest, withDuration: Boolean): RequestBody {
        val values = ArrayList<NameValuePair>()
        values.add(NameValuePair.of("occurred_at", request.occurred_at))
        if (withDuration) {
            values.add(NameValuePair.of("duration", request.duration))
        }
        values.add(NameValuePair.of("workout_data", request.workout_data))
        return QueryUtils.toJsonRequestBody(json, values)
    }

    private fun getText(resId: Int): String {
        return applicationContext.getString(resId)
    }

    /**
     * Copies a server record into an ActivityRequest shaped like the one built from the local
     * source, setting only enabled fields so disabled ones keep their defaults on both sides and
     * do not break equals.
     */
    private fun buildRequest(activity: UserActivity, isRuntastic: Boolean, pace: Boolean, sportType: Boolean,
        steps: Boolean, heartbeat: Boolean,
        distance: Boolean,
        speed: Boolean,
        calories: Boolean,
        duration: Boolean): ActivityRequest {
        val request = ActivityRequest()
        request.occurred_at = activity.occurredAt
        if (duration) {
            request.duration = activity.duration
        }
        request.workout_data = WorkoutData()
        if (sportType) request.workout_data.sport_type = activity.getSportType()
        if (distance) request.workout_data.distance = activity.getDistance()
        if (speed) request.workout_data.speed = activity.getSpeed()
        if (calories) request.workout_data.calories = activity.getCaloriesRaw()
        if (pace) {
            request.workout_data.pace = activity.getPaceRaw()
            // When the stored pace is 0 it is derived from duration and distance; 1800 seconds
            // over 5000 gives 30 / 5 = 6.0. The fallback needs duration and distance enabled and a
            // non-zero distance.
            if (request.workout_data.pace == 0f && duration && distance && request.workout_data.distance != 0f) {
                request.workout_data.pace = activity.getDurationSec(isRuntastic) / 60f / (request.workout_data.distance / 1000)
            }
        }
        if (steps) request.workout_data.steps = activity.getSteps()
        if (heartbeat) request.workout_data.heartbeat= activity.getHr()
        return request
    }

    /**
     * The do-while always loads page 1, then continues while the last page reports more and the
     * work has not been stopped.
     */
    private fun loadRuntastic(token: String?) {
        if (DEBUG) Log.d(TAG, "loadFromRuntastic: ")
        var page = 1
        do {
            val hasMore = loadRuntasticPage(page, "Bearer $token")
            ++page
        } while (hasMore && !stopIfRequested())
    }

    /**
     * @return true if there are more pages needed, otherwise false
     */
    private fun loadRuntasticPage(page: Int, token: String): Boolean {
        if (DEBUG) Log.d(TAG, "loadFromRuntasticPage: $page")
        val response: Response<RuntasticActivityList>
        try {
            // Synchronous Retrofit call for 50 activities per page; the URL comes from
            // preferences, with a built-in default.
            response = api.getRuntasticActivities(prefs.getPreferences().getString("RUNTASTIC_API_URL", "https://partnerapi.runtastic.com/v0/activities")!!, page, 50,
                    token).execute()
        } catch (e: IOException) {
            // Network failures become an ApiException with a fixed message, which ends the import
            // through importDataAsync.
            throw ApiException(ApiResponse<Void>(0, "Runtastic API error"))
        }
        if (response.isSuccessful) {
            if (DEBUG) Log.d(TAG, "loadFromRuntasticPage: SUCCESS $page")
            val runtasticActivityList = response.body()
            if (runtasticActivityList != null) {
                if (DEBUG) Log.d(TAG, "loadFromRuntasticPage: runtasticActivityList != null")
                val listActs = runtasticActivityList.data
                if (!listActs.isNullOrEmpty()) {
                    if (DEBUG) Log.d(TAG, "loadFromRuntasticPage: listActs:${listActs.size}")
                    if (runtasticActivities == null) {
                        runtasticActivities = ArrayList(listActs)
                    } else {
                        runtasticActivities?.addAll(listActs)
                    }
                    // More pages are needed while the running total is below overall_count; with
                    // 120 overall, pages 1 and 2 (50 and 100) return true and page 3 (120) returns
                    // false. An empty page also stops paging.
                    if ((runtasticActivities?.size ?: 0) < runtasticActivityList.meta.overall_count) {
                        return true
                    }
                }
            }
        } else {
            val e = response.errorBody()
            if (e != null) {
                if (gson == null) gson = DefaultGson.build()
                try {
                    // The error body is read as a Runtastic error and its description becomes the
                    // exception message. Unparseable JSON gives an empty message, and finally
                    // closes the body on both paths.
                    val runtasticError = gson?.fromJson(e.string(), RuntasticErrorResponse::class.java)
                    if (DEBUG) Log.d(TAG, "loadFromRuntasticPage: runtasticError: ${runtasticError?.error_description}")
                    throw ApiException(ApiResponse<Void>(0, runtasticError?.error_description))
                } catch (ex: JsonParseException) {
                    throw ApiException(ApiResponse<Void>(0, ""))
                } finally {
                    FileUtils.closeQuietly(e)
                }
            } else {
                if (DEBUG) Log.d(TAG, "loadFromRuntasticPage: FAIL ")
                throw ApiException(ApiResponse<Void>(0, ""))
            }
        }
        return false
    }

    /**
     * @return data to identify the latest item
     */
    private fun saveChanges(items: List<WorkItem>, returnResult: Boolean, initalProgress: Int): Data? {
        if (items.isNotEmpty()) {
            maxProgress = initalProgress + items.size
            progress = initalProgress
        } else {
            return null
        }

        var latest: UserActivity? = null
        for (item in items) {
            when (item.kind) {
                // create
                0 -> try {
                    val response = api.create(item.body, settings.getUserId(), ActivityAction.WORKOUT.type(), true, null)
                    val result = response.data
                    // ignore deleted items
                    if (returnResult && (result == null || !result.is_deleted)) {
                        if (latest == null) {
                            latest = result
                        } else if (result != null && result.occurredAt?.after(latest.occurredAt) == true) {
                            latest = result
                        }
                    }
                } catch (e: Exception) {
                    Logger.logException(e)
                }
                // update
                1 -> try {
                    api.updateVoid(item.id, item.body)
                } catch (e: Exception) {
                    Logger.logException(e)
                }
                // delete
                2 -> try {
                    api.delete(item.id)
                } catch (e: Exception) {
                    Logger.logException(e)
                }

            }
            // On stop, the newest record created so far is still returned when a result was asked
            // for.
            if (stopIfRequested()) {
                return if (returnResult && latest != null) buildResultData(latest) else null
            }
            // Publishes every fifth item; from 80 with 20 items that is at 85, 90, 95 and 100.
            if (++progress % 5 == 0) {
                if (DEBUG) Log.d(TAG, "saveChangesInApi: $progress $maxProgress")
                publishProgress()
            }
        }
        if (returnResult && latest != null) return buildResultData(latest)
        return null
    }

    /**
     * Produces a one-element array holding "id,millis", the record id joined to its occurredAt
     * epoch milliseconds.
     */
    private fun buildResultData(result: UserActivity): Data {
        return Data.Builder().
            putStringArray("EXTRA_RESULT", arrayOf(result._id + "," + result.occurredAt.time)).
            build()
    }

    private fun addProgress(p: Int) {
        progress += p
        publishProgress()
    }

    /**
     * isStopped is set by WorkManager after cancellation, including the notification's cancel
     * action; the notification is removed as soon as this is seen.
     */
    private fun stopIfRequested(): Boolean {
        if (isStopped) {
            dismissForeground()
            return true
        }
        return false
    }

    /**
     * Lets WorkManager run the worker in the foreground with notification id 300, the same id used
     * by notify and cancel.
     */
    override suspend fun getForegroundInfo(): ForegroundInfo {
        return foregroundInfo()
    }

    private fun foregroundInfo(): ForegroundInfo {
        return ForegroundInfo(300, buildNotification())
    }

    private fun buildNotification(): Notification {
        NotificationHelper.createProgressChannel(applicationContext)
        val title = if (type == 1) getText(R.string.runtastics_connect)
        else getText(R.string.health_connect) + " " + getText(R.string.beta)
        val cancel = getText(R.string.cancel)
        val progressDesc: String
        if (maxProgress == 0) {
            progressDesc = ""
        } else {
            // For progress 45 of 90 the text is "50%"; Locale.ROOT keeps the digits fixed across
            // locales.
            progressDesc = String.format(Locale.ROOT, "%d%%", (progress.toDouble() / maxProgress * 100).toInt())
        }

        val wm = WorkManager.getInstance(applicationContext)
        // Cancels this worker by its id, which leads stopIfRequested to return true at the next
        // check.
        val cancelPending = wm.createCancelPendingIntent(id)
        val intent = Intent(applicationContext, ImportActivity::class.java)
        intent.putExtra("EXTRA_DATA", if (type == 1) {
            ImportSource.runtastic
        } else {
            ImportSource.health_connect
        })
        // Opens the import screen for the current source; request code 0 with FLAG_UPDATE_CURRENT
        // makes later builds replace the extra in the existing PendingIntent.
        val contentPending = PendingIntentCompat.getActivity(applicationContext, 0, intent,
            PendingIntent.FLAG_UPDATE_CURRENT, false)
        val notificationBuilder = NotificationCompat.Builder(applicationContext, "CHANNEL_PROGRESS")
                .setContentTitle(title)
                .setContentText(progressDesc)
                .setTicker(title)
                .setOngoing(true)
                .setProgress(maxProgress, progress, false)
                .setContentIntent(contentPending)
                // cancels the work
                .addAction(R.drawable.ic_close_24, cancel, cancelPending)
                .setSilent(true)

        // Type 7 uses the sync icon and the other types use the download icon.
        if (type == 7) {
            notificationBuilder.setSmallIcon(android.R.drawable.ic_popup_sync)
        } else {
            notificationBuilder.setSmallIcon(android.R.drawable.stat_sys_download)
        }
        return notificationBuilder.build()
    }

    private fun dismissForeground() {
        // Only on API 34 and above, where updateNotification posts id 300 directly instead of
        // through setForegroundAsync.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            NotificationHelper.cancel(applicationContext, 300)
        }
    }

    private fun updateNotification() {
        if (DEBUG) Log.d(TAG, "updateNotification: ")
        // On API 34 and above the notification is posted directly; older versions update the
        // foreground notification through WorkManager.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            updateNotificationApi34()
            return
        }
        setForegroundAsync(foregroundInfo())
    }

    private fun updateNotificationApi34() {
        NotificationHelper.notify(applicationContext, 300, buildNotification())
    }

    /**
     * publish progress & update notification.
     */
    private fun publishProgress() {
        // Progress data goes to WorkInfo observers as a percentage; when maxProgress is 0, 0/0
        // gives NaN, which toInt turns into 0.
        updateNotification()
        if (DEBUG) Log.d(TAG, "setProgressAsync: ")
        val data = Data.Builder()
            .putInt("EXTRA_TYPE", type)
            .putInt("EXTRA_PROGRESS", (progress.toDouble() / maxProgress * 100).toInt())
            .putInt("EXTRA_MAX_PROGRESS", maxProgress)
            .build()
        setProgressAsync(data)
    }

    companion object {
        /**
         * A compile-time false, so every debug log branch is skipped.
         */
        private const val DEBUG = false
        private const val TAG = "DBG.ImportDataWorker"
    }
}
