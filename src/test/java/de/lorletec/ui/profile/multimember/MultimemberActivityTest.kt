package de.lorletec.ui.profile.multimember

import android.os.Looper
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.contracts.SessionState
import app.di.AppInjector
import de.lorletec.R
import de.lorletec.core.db.model.UserProfile
import de.lorletec.core.settings.AuthDataStore
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.concurrent.TimeUnit

/**
 * The family members screen: lists the members of the membership and adds one by e-mail.
 */
@RunWith(RobolectricTestRunner::class)
class MultimemberActivityTest {

    private lateinit var server: MockWebServer

    @Before
    fun setUp() {
        // a fresh event bus: the default one keeps its main-thread poster blocked after an earlier test
        org.greenrobot.eventbus.EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
        server = MockWebServer()
        server.start()
        AppInjector.init(ApplicationProvider.getApplicationContext())
        AppInjector.get(AuthDataStore::class.java).setBaseUrl(server.url("/").toString())
        (AppInjector.get(SessionState::class.java).userProfile as UserProfile).membershipId = "mem1"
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
        throw AssertionError("condition not reached")
    }

    @Test
    fun membersAreListedAndAMemberIsAddedByEmail() {
        server.enqueue(MockResponse().setBody("{\"data\":[{\"email\":\"kid@example.org\",\"profile\":\"pro::2\"}]}"))
        val activity = Robolectric.buildActivity(MultimemberActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)

        waitFor { list.adapter?.itemCount == 1 }
        assertEquals("/api/membership/mem1/members", server.takeRequest(5, TimeUnit.SECONDS)!!.path)

        server.enqueue(MockResponse().setBody("{\"data\":{\"email\":\"partner@example.org\",\"profile\":\"pro::3\"}}"))
        activity.findViewById<android.view.View>(R.id.add_button).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.email_input).setText("partner@example.org")
        dialog.findViewById<android.view.View>(R.id.confirm_button).performClick()

        waitFor { list.adapter?.itemCount == 2 }
        val r = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("POST", r.method)
        assertTrue(r.body.readUtf8().contains("partner@example.org"))
    }
}
