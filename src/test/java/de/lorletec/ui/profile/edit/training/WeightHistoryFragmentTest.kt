package de.lorletec.ui.profile.edit.training

import android.content.Intent
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.contracts.SessionState
import app.di.AppInjector
import app.forms.FormField
import de.lorletec.R
import de.lorletec.core.db.model.FitnessFacility
import de.lorletec.core.db.model.UserProfile
import de.lorletec.core.settings.AppSettings
import de.lorletec.core.settings.AuthDataStore
import de.lorletec.ui.profile.edit.main.EditProfileActivity
import de.lorletec.ui.profile.edit.main.ProfileEditViewModel
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The weight history of the profile editor: it lists the measurements, and a new value entered on
 * the new-item page is saved as a measurement before the page closes again.
 */
@RunWith(RobolectricTestRunner::class)
class WeightHistoryFragmentTest {

    private lateinit var server: MockWebServer
    private val requests = CopyOnWriteArrayList<String>()

    @Before
    fun setUp() {
        // a fresh event bus: the default one keeps its main-thread poster blocked after an earlier test
        org.greenrobot.eventbus.EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
        server = MockWebServer()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.path!!
                requests.add(request.method + " " + path + " " + request.body.readUtf8())
                return when {
                    request.method == "POST" && path == "/api/profile/pro::1/body-measurement" ->
                        MockResponse().setBody("{\"data\":{\"id\":\"m2\",\"measurement_type\":\"weight\",\"value\":79.5,\"date\":\"2026-12-15T10:00:00.000Z\"}}")
                    path.startsWith("/api/profile/pro::1/body-measurement/summary") -> MockResponse().setBody("{\"data\":{}}")
                    path.startsWith("/api/profile/pro::1/body-measurement") ->
                        MockResponse().setBody("{\"data\":[{\"id\":\"m1\",\"measurement_type\":\"weight\",\"value\":80.0,\"date\":\"2026-12-01T10:00:00.000Z\"}]}")
                    else -> MockResponse().setBody("{\"data\":{}}")
                }
            }
        }
        server.start()
        AppInjector.init(ApplicationProvider.getApplicationContext())
        AppInjector.get(AuthDataStore::class.java).setBaseUrl(server.url("/").toString())
        AppInjector.get(AppSettings::class.java).edit().putString("PROFILE_ID", "pro::1").commit()
        UserProfile().apply { id = "pro::1"; fitnessFacility = FitnessFacility() }.save()
        (AppInjector.get(SessionState::class.java).userProfile as UserProfile).apply {
            id = "pro::1"; fitnessFacility = FitnessFacility(); appearanceData = de.lorletec.core.db.model.UserProfileAppearanceData()
        }
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    private fun waitFor(condition: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(50)
        }
        throw AssertionError("condition not reached: $requests")
    }

    @Test
    fun newWeightIsSavedAsMeasurement() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), EditProfileActivity::class.java).putExtra("EXTRA_PAGE", 0)
        val activity = Robolectric.buildActivity(EditProfileActivity::class.java, intent).setup().get()
        ViewModelProvider(activity)[ProfileEditViewModel::class.java].post(FormField.training_weight)
        shadowOf(Looper.getMainLooper()).idle()

        val history = activity.supportFragmentManager.findFragmentById(R.id.content) as WeightHistoryFragment
        waitFor { requests.any { it.startsWith("GET /api/profile/pro::1/body-measurement?") && it.contains("measurement_type=weight") } }
        val list = history.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view)
        waitFor { list.adapter?.itemCount == 1 }

        history.onOptionsItemSelected(RoboMenuItem(R.id.menu_add))
        shadowOf(Looper.getMainLooper()).idle()
        val page = activity.supportFragmentManager.findFragmentById(R.id.content) as NewHistoricItemFragment
        page.requireView().findViewById<android.view.View>(R.id.item_button).performClick()

        waitFor { requests.any { it.startsWith("POST /api/profile/pro::1/body-measurement ") } }
        val post = requests.first { it.startsWith("POST") }
        assertTrue(post, post.contains("\"measurement_type\":\"weight\"") && post.contains("\"value\":80.0"))
        // the summary is synced after the write, and the page closes
        waitFor { activity.supportFragmentManager.findFragmentById(R.id.content) is WeightHistoryFragment }
        assertTrue(requests.any { it.startsWith("GET /api/profile/pro::1/body-measurement/summary") })
        assertEquals(1, activity.supportFragmentManager.backStackEntryCount)
        // the newest measurement becomes the weight of the profile
        assertEquals(79.5f, (AppInjector.get(SessionState::class.java).userProfile as UserProfile).appearanceData.weight, 0.01f)
    }
}
