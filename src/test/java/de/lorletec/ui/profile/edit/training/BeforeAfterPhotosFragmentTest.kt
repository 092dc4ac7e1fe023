package de.lorletec.ui.profile.edit.training

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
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
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The before / after photos of the profile editor: a confirmed clear removes the before photo on
 * the server and locally, and the page shows the empty slot again.
 */
@RunWith(RobolectricTestRunner::class)
class BeforeAfterPhotosFragmentTest {

    private lateinit var server: MockWebServer
    private val requests = CopyOnWriteArrayList<String>()

    @Before
    fun setUp() {
        // a fresh event bus: the default one keeps its main-thread poster blocked after an earlier test
        org.greenrobot.eventbus.EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
        server = MockWebServer()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                requests.add(request.method + " " + request.path + " " + request.body.readUtf8())
                return MockResponse().setBody("{\"data\":{\"_id\":\"pro::1\"}}")
            }
        }
        server.start()
        AppInjector.init(ApplicationProvider.getApplicationContext())
        AppInjector.get(AuthDataStore::class.java).setBaseUrl(server.url("/").toString())
        AppInjector.get(AppSettings::class.java).edit().putString("PROFILE_ID", "pro::1").commit()
        val facility = FitnessFacility().apply { photoBeforeUrl = "https://img.example/before.jpg" }
        UserProfile().apply { id = "pro::1"; fitnessFacility = facility }.save()
        (AppInjector.get(SessionState::class.java).userProfile as UserProfile).apply { id = "pro::1"; fitnessFacility = facility }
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
    fun confirmedClearRemovesTheBeforePhoto() {
        val activity = Robolectric.buildActivity(EditProfileActivity::class.java).setup().get()
        ViewModelProvider(activity)[ProfileEditViewModel::class.java].post(FormField.training_before_after)
        shadowOf(Looper.getMainLooper()).idle()
        val page = activity.supportFragmentManager.findFragmentById(R.id.content) as BeforeAfterPhotosFragment
        val clear = page.requireView().findViewById<View>(R.id.next_button)
        assertEquals(View.VISIBLE, clear.visibility)

        clear.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        waitFor { clear.visibility == View.GONE && clear.isClickable }
        val patch = requests.first { it.startsWith("PATCH /api/profile/pro::1 ") }
        assertTrue(patch, patch.contains("media/body_before"))
        assertNull((AppInjector.get(SessionState::class.java).userProfile as UserProfile).fitnessFacility.photoBeforeUrl)
    }
}
