package de.lorletec.ui.importData

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.Button
import androidx.test.core.app.ApplicationProvider
import app.di.AppInjector
import app.model.ImportSource
import de.customtabs.DeepLinkActivity
import backend.TestBackend
import de.lorletec.R
import de.lorletec.core.settings.AppSettings
import importdata.ImportAuthFragment
import importdata.ImportProgressFragment
import importdata.ImportSelectDataFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The import wizard: select data -> authorise (Runtastic sign-in page / Health Connect permissions) ->
 * progress, hosted by ImportActivity (the app's server: the back end stand-in).
 */
@RunWith(RobolectricTestRunner::class)
class ImportActivityTest {

    @get:Rule
    val backend = TestBackend()

    @Before
    fun setUp() {
        assertTrue(backend.login())
    }

    private fun launch(source: ImportSource) = Robolectric.buildActivity(ImportActivity::class.java,
        Intent(ApplicationProvider.getApplicationContext(), ImportActivity::class.java).putExtra("EXTRA_DATA", source)).setup()

    private fun ImportActivity.current() = supportFragmentManager.findFragmentById(R.id.content_holder_fl)

    private fun waitFor(what: String, cond: () -> Boolean) = TestBackend.waitFor(what, cond)

    private fun switchRow(activity: ImportActivity, position: Int) {
        val list = activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view)
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        list.findViewHolderForAdapterPosition(position)!!.itemView
            .findViewById<androidx.appcompat.widget.SwitchCompat>(R.id.import_data_switch).performClick()
    }

    /** The member's workouts at the back end imported from Health Connect. */
    private fun healthConnectWorkouts() = com.google.gson.JsonParser.parseString(backend.send("GET", "api/activities?limit=0"))
        .asJsonObject["data"].asJsonArray.map { it.asJsonObject }
        .filter { it["workout_import"]?.asJsonObject?.get("from")?.asString == "gfit" }

    @Test
    fun healthConnectPermissionsAcceptedImportTheSessionsOnce() {
        androidx.work.testing.WorkManagerTestInitHelper.initializeTestWorkManager(ApplicationProvider.getApplicationContext(),
            androidx.work.Configuration.Builder().setExecutor(androidx.work.testing.SynchronousExecutor()).build())
        val activity = launch(ImportSource.health_connect).get()
        assertTrue(activity.current() is ImportSelectDataFragment)
        val button = activity.findViewById<Button>(R.id.import_button)
        // nothing chosen yet: the import cannot start
        assertTrue(!button.isEnabled)

        // the user switches on "allow all" (the row after the period) and starts
        switchRow(activity, 1)
        button.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // the device has no Health Connect (its stand-in answers): the app asks for the permissions, the member accepts
        var request: org.robolectric.shadows.ShadowActivity.PermissionsRequest? = null
        waitFor("permission request") { request = shadowOf(activity).lastRequestedPermission; request != null }
        val permissions = request!!.requestedPermissions
        shadowOf(activity.application).grantPermissions(*permissions)
        activity.onRequestPermissionsResult(request!!.requestCode, permissions,
            IntArray(permissions.size) { android.content.pm.PackageManager.PERMISSION_GRANTED })

        waitFor("import progress") { activity.current() is ImportProgressFragment }
        // the background import creates the seeded sessions as workouts at the back end
        val text = activity.findViewById<android.widget.TextView>(R.id.import_process_text)
        waitFor("import finished") { text.text.toString() == activity.getString(R.string.import_successful) }
        // the permission step's "Connecting…" is gone from the screen
        fun shownTexts(v: android.view.View): List<String> = if (!v.isShown) emptyList() else when (v) {
            is android.widget.TextView -> listOf(v.text.toString())
            is android.view.ViewGroup -> (0 until v.childCount).flatMap { shownTexts(v.getChildAt(it)) }
            else -> emptyList()
        }
        val shown = shownTexts(activity.findViewById(R.id.content_holder_fl))
        assertTrue(shown.toString(), activity.getString(R.string.import_authorizing) !in shown)
        val saved = healthConnectWorkouts()
        assertEquals(saved.toString(), 3, saved.size)
        val run = saved.single { it["duration"].asInt == 42 * 60 }["workout_data"].asJsonObject
        assertEquals(7200f, run["distance"].asFloat)
        assertEquals(530f, run["calories"].asFloat)

        // the own profile's workout page shows the imported run's row: its sport and the stat lines of what was allowed
        val launcher = Robolectric.buildActivity(androidx.activity.ComponentActivity::class.java).setup().get()
        de.lorletec.ui.profile.ProfileActivity.start(launcher, AppInjector.get(app.contracts.SessionState::class.java).userId, false)
        val profile = Robolectric.buildActivity(de.lorletec.ui.profile.ProfileActivity::class.java,
            shadowOf(launcher).nextStartedActivity).setup().get()
        val pager = profile.findViewById<androidx.viewpager.widget.ViewPager>(R.id.pager)
        val titles = { (0 until (pager.adapter?.count ?: 0)).map { pager.adapter!!.getPageTitle(it).toString() } }
        waitFor("workout page") { "Workout" in titles() }
        pager.currentItem = titles().indexOf("Workout")
        shadowOf(Looper.getMainLooper()).idle()
        val list = pager.findViewWithTag<android.view.View>(app.streams.FeedMode.MODE_WORKOUT)
            .findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.my_recycler_view)
        val runId = saved.single { it["duration"].asInt == 42 * 60 }["_id"].asString
        var position = -1
        waitFor("the run listed") {
            val rows = list.adapter as? feed.StreamAdapter
            position = rows?.let { (0 until it.itemCount).firstOrNull { i -> it.getItem(i)?.id == runId } } ?: -1
            position >= 0
        }
        list.measure(0, 0)
        list.layout(0, 0, 1080, 20000)
        val row = list.findViewHolderForAdapterPosition(position)!!.itemView
        assertEquals("Running", row.findViewById<android.widget.TextView>(R.id.stream_category).text.toString().trim())
        val lines = row.findViewById<android.widget.TextView>(R.id.stream_lines).text.split("\n").map { it.trim() }
        assertTrue(lines.toString(), lines.containsAll(listOf("Duration: 42 min", "Distance: 7.20 km", "Calories: 530 Kcal")))
        profile.finish()

        // the wizard's share step: Share stores a share of the imported workout and the workout's timelines
        val progress = activity.current() as ImportProgressFragment
        var share: importdata.ImportShareWorkoutsDialog? = null
        waitFor("share step") {
            share = progress.childFragmentManager.findFragmentByTag("ImportShareWorkoutsDialog") as? importdata.ImportShareWorkoutsDialog
            share != null
        }
        share!!.requireView().findViewById<android.view.View>(R.id.id_7f0a0a17).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Shared", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)
        waitFor("the share stored") { healthConnectWorkouts().any { backend.get("api/activities?activity_type=share&target=${it["_id"].asString}").contains(it["_id"].asString) } }
        // the shared workout keeps the dialog's choice (the own timeline only: no stream, not excluded) and has one share
        waitFor("the timelines stored") { healthConnectWorkouts().any { it.has("show_target") } }
        val workout = healthConnectWorkouts().single { it.has("show_target") }
        val id = workout["_id"].asString
        val target = workout["show_target"].asJsonObject
        assertEquals(workout.toString(), false, target["global_stream"].asBoolean)
        assertTrue(workout.toString(), target["project_stream"] == null && target["poi_stream"] == null)
        assertEquals(false, workout["exclude_from_timeline"].asBoolean)
        assertEquals(1, com.google.gson.JsonParser.parseString(backend.get("api/activities?activity_type=share&target=$id"))
            .asJsonObject["data"].asJsonArray.size())
        // the own profile's page lists it once (its own row, not also its share), with its author
        de.lorletec.ui.profile.ProfileActivity.start(launcher, AppInjector.get(app.contracts.SessionState::class.java).userId, false)
        val reopened = Robolectric.buildActivity(de.lorletec.ui.profile.ProfileActivity::class.java, shadowOf(launcher).nextStartedActivity).setup().get()
        fun rows() = (reopened.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.my_recycler_view)?.adapter as? feed.StreamAdapter)
            ?.let { a -> (0 until a.itemCount).mapNotNull { a.getItem(it) } }.orEmpty()
        waitFor("the workout on the profile") { rows().any { it.id == id } }
        assertEquals(1, rows().count { it.id == id || (it.mTarget as? de.lorletec.core.model.useractivity.UserActivity)?.id == id })
        assertEquals("demo", rows().single { it.id == id }.userName)

        // a second import finds them there and creates none again
        val again = androidx.work.testing.TestListenableWorkerBuilder<de.lorletec.ui.importData.work.ImportDataWorker>(
            activity.application).setInputData(androidx.work.workDataOf("EXTRA_TYPE" to 6)).build()
        kotlinx.coroutines.runBlocking { again.doWork() }
        assertEquals(3, healthConnectWorkouts().size)
    }

    @Test
    fun runtasticSignInLeadsToTheImportProgress() {
        val activity = launch(ImportSource.runtastic).get()
        assertTrue(activity.current() is ImportSelectDataFragment)
        // the user chooses to import the durations (first row)
        switchRow(activity, 0)
        assertTrue(activity.findViewById<Button>(R.id.import_button).isEnabled)
        activity.findViewById<Button>(R.id.import_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.current() is ImportAuthFragment)

        // the auth job fetches the sign-in page, which opens in the browser through DeepLinkActivity
        var signIn: Intent? = null
        waitFor("sign-in page") {
            signIn = shadowOf(activity).peekNextStartedActivityForResult()?.intent
            signIn != null
        }
        assertEquals(DeepLinkActivity::class.java.name, signIn!!.component!!.className)
        assertEquals("https://runtastic.example/oauth?c=7", signIn!!.getStringExtra("EXTRA_URL"))

        // the page redirects back with the token
        shadowOf(activity).receiveResult(signIn, Activity.RESULT_OK,
            Intent().setData(Uri.parse("lorletec://deeplink/?token=tok-1")))
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(AppInjector.get(AppSettings::class.java).getPreferences().getBoolean("app_settings_runtastics_enable", false))
        assertTrue(activity.current().toString(), activity.current() is ImportProgressFragment)
        // the import settings go to the server and the account is subscribed for new activities
        waitFor("settings upload") { backend.get("api/runtastic/settings") != "{\"data\":{}}" }
        waitFor("subscription") { runCatching { backend.get("api/runtastic/subscribe") }.isSuccess }
    }
}
