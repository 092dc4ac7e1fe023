/*
 * Runs the import worker against one MockWebServer that answers both the external activities API
 * and the app's own server, routing each request by path and method and recording it in requests.
 * setUp points AuthDataStore's base URL and the RUNTASTIC_API_URL preference at that server and
 * switches on duration, distance and calories, so it must run before any worker is built. Each
 * test may first set runtasticStatus or storedStatus to make one side fail, then runs doWork
 * blocking and checks the recorded requests and the worker's output data. The last test checks
 * only what the scheduler enqueues and keeps in the settings.
 */
package de.lorletec.ui.importData.work

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.testing.TestListenableWorkerBuilder
import app.di.AppInjector
import app.model.ImportSource
import de.lorletec.core.settings.AppSettings
import de.lorletec.core.settings.AuthDataStore
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The background Runtastic import: the user's Runtastic activities are compared with the workouts
 * imported before; new ones are created, changed ones updated, vanished ones deleted.
 */
@RunWith(RobolectricTestRunner::class)
class ImportDataWorkerTest {

    private lateinit var app: Application
    private lateinit var server: MockWebServer
    /**
     * The dispatcher adds to this list from the server's thread while the test thread reads it,
     * hence a copy-on-write list; it keeps every request in arrival order.
     */
    private val requests = CopyOnWriteArrayList<RecordedRequest>()
    /**
     * Status of the external activity list; any value other than 200 answers with that code and an
     * invalid_token body whose description the expired-token test expects back.
     */
    private var runtasticStatus = 200
    /**
     * Status of the GET of the stored activities; any value other than 200 answers with that code
     * and an error body.
     */
    private var storedStatus = 200

    @Before
    fun setUp() {
        app = ApplicationProvider.getApplicationContext()
        server = MockWebServer()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                requests.add(request)
                val path = request.path ?: ""
                return when {
                    // The external list holds two activities, rt-1 and rt-2, neither of which the
                    // stored list knows, so both must be created.
                    path.startsWith("/v0/activities") -> if (runtasticStatus != 200)
                        MockResponse().setResponseCode(runtasticStatus)
                            .setBody("{\"error\":\"invalid_token\",\"error_description\":\"The access token expired\"}")
                    else MockResponse().setBody("""{"data":[
                            {"id":"rt-1","sport_type":"running","start_time":1765000000000,"duration":1800000,"distance":5000,"calories":300},
                            {"id":"rt-2","sport_type":"cycling","start_time":1765100000000,"duration":3600000,"distance":20000,"calories":500}],
                            "meta":{"overall_count":2}}""")
                    path.startsWith("/api/runtastic/check-subscribe") -> MockResponse().setBody("{\"data\":{\"status\":false}}")
                    // The stored list holds one workout imported from rt-gone, an id the external
                    // list lacks, so the sync must delete act-9; a DELETE matches neither method
                    // branch and gets the null data reply.
                    request.method == "GET" && path.startsWith("/api/activities") -> if (storedStatus != 200)
                        MockResponse().setResponseCode(storedStatus).setBody("{\"error\":\"unavailable\"}")
                    else MockResponse().setBody("""{"data":[
                            {"_id":"act-9","workout_import":{"id":"rt-gone","from":"runtastic"}}]}""")
                    // The request is added before counting, so the count includes itself: the
                    // first create gets new-1, the second new-2.
                    request.method == "POST" && path.startsWith("/api/activities") -> MockResponse().setBody(
                        """{"data":{"_id":"new-${requests.count { it.method == "POST" && it.path!!.startsWith("/api/activities") }}",
                            "occurred_at":"2026-12-07T10:00:00.000Z"}}""")
                    else -> MockResponse().setBody("{\"data\":null}")
                }
            }
        }
        server.start()
        // The worker reaches the app's server through this base URL and the activity list through
        // the stored RUNTASTIC_API_URL.
        AppInjector.get(AuthDataStore::class.java).setBaseUrl(server.url("/").toString())
        val prefs = AppInjector.get(AppSettings::class.java)
        prefs.getPreferences().edit()
            .putString("RUNTASTIC_API_URL", server.url("/v0/activities").toString())
            .putBoolean("settings_runtastics_duration", true)
            .putBoolean("settings_runtastics_distance", true)
            .putBoolean("settings_runtastics_calories", true)
            .apply()
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    /**
     * EXTRA_TYPE 1 and the token are the worker's input; the same type value comes back in the
     * failure output checked below.
     */
    private fun worker(token: String) = TestListenableWorkerBuilder<ImportDataWorker>(app)
        .setInputData(androidx.work.Data.Builder().putInt("EXTRA_TYPE", 1).putString("EXTRA_TOKEN", token).build())
        .build()

    @Test
    fun runtasticActivitiesAreCreatedAndVanishedOnesDeleted() {
        val result = runBlocking { worker("tok-1").doWork() }

        assertTrue(result.toString(), result is ListenableWorker.Result.Success)
        val runtastic = requests.first { it.path!!.startsWith("/v0/activities") }
        assertEquals("Bearer tok-1", runtastic.getHeader("Authorization"))
        assertTrue(runtastic.path, runtastic.path!!.contains("page=1"))
        // Two new external activities give exactly two creates, one body naming each id, and the
        // vanished import is deleted by its _id.
        val creates = requests.filter { it.method == "POST" && it.path!!.startsWith("/api/activities") }
        assertEquals(2, creates.size)
        val bodies = creates.map { it.body.readUtf8() }
        assertTrue(bodies.toString(), bodies.any { it.contains("rt-1") } && bodies.any { it.contains("rt-2") })
        assertTrue(requests.any { it.method == "DELETE" && it.path == "/api/activities/act-9" })
        // the newest created workout is reported to the screen
        val latest = result.outputData.getStringArray("EXTRA_RESULT")!!
        assertEquals(1, latest.size)
        assertTrue(latest[0], latest[0].startsWith("new-"))
    }

    @Test
    fun expiredRuntasticTokenEndsWithItsMessage() {
        runtasticStatus = 401

        val result = runBlocking { worker("old").doWork() }

        // The error_description of the 401 body becomes EXTRA_MESSAGE, and nothing is created
        // after the fetch failed.
        assertEquals("The access token expired", result.outputData.getString("EXTRA_MESSAGE"))
        assertEquals(1, result.outputData.getInt("EXTRA_TYPE", 0))
        assertTrue(requests.none { it.method == "POST" && it.path!!.startsWith("/api/activities") })
    }

    @Test
    fun failingFetchOfTheStoredActivitiesCreatesNoDuplicates() {
        // If the stored list cannot be read, every external activity would look new, so the test
        // expects no create at all rather than two duplicates.
        storedStatus = 500

        runBlocking { worker("tok-1").doWork() }

        assertTrue(requests.none { it.method == "POST" && it.path!!.startsWith("/api/activities") })
    }

    @Test
    fun schedulerQueuesTheRuntasticImportWithItsToken() {
        val prefs = AppInjector.get(AppSettings::class.java)
        // schedule returns the work request id, which is looked up in WorkManager to check the
        // tag.
        val id = ImportDataWorkScheduler.schedule(app, ImportSource.runtastic, prefs, "tok-2")
        val info = androidx.work.WorkManager.getInstance(app).getWorkInfoById(id).get()!!
        assertTrue(info.tags.contains("ImportDataWorkerTag"))
        ImportDataWorkScheduler.cancelImport(app)
        // After cancelImport the settings still hold the id that schedule returned.
        assertArrayEquals(arrayOf(id.toString()), arrayOf(prefs.getImportWorkId()))
    }
}
