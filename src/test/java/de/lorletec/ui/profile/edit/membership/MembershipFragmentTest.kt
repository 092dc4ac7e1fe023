package de.lorletec.ui.profile.edit.membership

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.contracts.SessionState
import app.di.AppInjector
import de.lorletec.R
import de.lorletec.core.db.model.FitnessFacility
import de.lorletec.core.db.model.UserProfile
import de.lorletec.core.settings.AppSettings
import de.lorletec.core.settings.AuthDataStore
import de.lorletec.ui.profile.edit.main.EditProfileActivity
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
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The membership page of the profile editor (editor page 1): it loads the membership of the profile
 * from the server, and within the cache time a second visit loads nothing again; a premium member confirms
 * before the renew page opens.
 */
@RunWith(RobolectricTestRunner::class)
class MembershipFragmentTest {

    private lateinit var server: MockWebServer
    private val requests = CopyOnWriteArrayList<String>()

    @Before
    fun setUp() {
        // a fresh event bus: the default one keeps its main-thread poster blocked after an earlier test
        org.greenrobot.eventbus.EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
        server = MockWebServer()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                requests.add(request.method + " " + request.path)
                val path = request.path!!
                return if (path.startsWith("/api/profile/")) MockResponse().setBody("{\"data\":{\"_id\":\"pro::1\"}}")
                else MockResponse().setBody("{\"data\":[],\"count\":0}")
            }
        }
        server.start()
        AppInjector.init(ApplicationProvider.getApplicationContext())
        AppInjector.get(AuthDataStore::class.java).setBaseUrl(server.url("/").toString())
        AppInjector.get(AppSettings::class.java).edit().putString("PROFILE_ID", "pro::1").commit()
        UserProfile().apply { id = "pro::1"; fitnessFacility = FitnessFacility() }.save()
        (AppInjector.get(SessionState::class.java).userProfile as UserProfile).apply { id = "pro::1"; fitnessFacility = FitnessFacility() }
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

    private fun isMembershipLoad(r: String) = r.startsWith("GET /api/profile/pro::1?") && r.contains("membership.addons")

    @Test
    fun membershipIsLoadedOnceWithinTheCacheTime() {
        val first = Robolectric.buildActivity(EditProfileActivity::class.java,
            android.content.Intent(ApplicationProvider.getApplicationContext(), EditProfileActivity::class.java).putExtra("EXTRA_PAGE", 1))
            .setup().get()
        assertTrue(first.supportFragmentManager.findFragmentById(R.id.content) is MembershipFragment)
        waitFor { requests.any(::isMembershipLoad) }
        waitFor { AppInjector.get(AppSettings::class.java).prefs.contains("MEMBERSHIP_LOADED") }

        val before = requests.count(::isMembershipLoad)
        Robolectric.buildActivity(EditProfileActivity::class.java,
            android.content.Intent(ApplicationProvider.getApplicationContext(), EditProfileActivity::class.java).putExtra("EXTRA_PAGE", 1))
            .setup()
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }
        assertEquals(before, requests.count(::isMembershipLoad))
    }

    @Test
    fun premiumMemberConfirmsBeforeTheRenewPageOpens() {
        val session = AppInjector.get(SessionState::class.java)
        (session.userProfile as UserProfile).membershipId = "ms1"
        // the studio data the session reads the premium flag from
        session.userData.studioPremium = true
        val activity = Robolectric.buildActivity(EditProfileActivity::class.java,
            android.content.Intent(ApplicationProvider.getApplicationContext(), EditProfileActivity::class.java).putExtra("EXTRA_PAGE", 1))
            .setup().get()
        val page = activity.supportFragmentManager.findFragmentById(R.id.content) as MembershipFragment
        val list = page.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view)
        list.measure(0, 0)
        list.layout(0, 0, 1080, 20000)
        val renew = activity.getString(R.string.membership_renew)
        var row: android.view.View? = null
        for (i in 0 until list.childCount) if (hasText(list.getChildAt(i), renew)) row = list.getChildAt(i)
        row!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(null, shadowOf(activity).nextStartedActivity)

        (org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog)
            .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(de.lorletec.ui.webview.WebViewActivity::class.java.name, started.component!!.className)
    }

    private fun hasText(v: android.view.View, text: String): Boolean {
        if (v is android.widget.TextView && v.text.toString() == text) return true
        if (v is android.view.ViewGroup) for (i in 0 until v.childCount) if (hasText(v.getChildAt(i), text)) return true
        return false
    }
}
