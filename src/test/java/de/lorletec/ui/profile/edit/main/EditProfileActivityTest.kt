package de.lorletec.ui.profile.edit.main

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.contracts.SessionState
import app.di.AppInjector
import de.lorletec.R
import de.lorletec.core.db.model.FitnessFacility
import de.lorletec.core.db.model.UserProfile
import de.lorletec.core.settings.AppSettings
import de.lorletec.core.settings.AuthDataStore
import de.lorletec.ui.profile.edit.PrivacySettingsEditFragment
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The profile editor hub: it lists the sections of the profile, and a tapped section opens its page.
 */
@RunWith(RobolectricTestRunner::class)
class EditProfileActivityTest {

    private lateinit var server: MockWebServer

    @Before
    fun setUp() {
        // a fresh event bus: the default one keeps its main-thread poster blocked after an earlier test
        org.greenrobot.eventbus.EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
        server = MockWebServer()
        server.start()
        AppInjector.init(ApplicationProvider.getApplicationContext())
        AppInjector.get(AuthDataStore::class.java).setBaseUrl(server.url("/").toString())
        AppInjector.get(AppSettings::class.java).edit().putString("PROFILE_ID", "pro::1").commit()
        UserProfile().apply { id = "pro::1"; firstName = "Ann"; fitnessFacility = FitnessFacility() }.save()
        val session = AppInjector.get(SessionState::class.java)
        (session.userProfile as UserProfile).apply { id = "pro::1"; firstName = "Ann"; fitnessFacility = FitnessFacility() }
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    @Test
    fun privacyRowOpensThePrivacySettings() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), EditProfileActivity::class.java).putExtra("EXTRA_PAGE", 0)
        val activity = Robolectric.buildActivity(EditProfileActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val list = activity.findViewById<RecyclerView>(R.id.profile_list)
        list.measure(0, 0)
        list.layout(0, 0, 1080, 10000)
        val privacy = activity.getString(R.string.privacy)
        var row: android.view.View? = null
        for (i in 0 until list.childCount) {
            val child = list.getChildAt(i)
            if (findText(child, privacy)) row = child
        }
        assertTrue("no privacy row", row != null)
        row!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.content) is PrivacySettingsEditFragment)
    }

    private fun findText(v: android.view.View, text: String): Boolean {
        if (v is TextView && v.text.toString() == text) return true
        if (v is android.view.ViewGroup) {
            for (i in 0 until v.childCount) if (findText(v.getChildAt(i), text)) return true
        }
        return false
    }
}
