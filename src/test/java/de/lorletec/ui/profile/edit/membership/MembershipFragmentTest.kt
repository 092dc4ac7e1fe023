package de.lorletec.ui.profile.edit.membership

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.contracts.SessionState
import app.di.AppInjector
import backend.TestBackend
import de.lorletec.R
import de.lorletec.core.db.model.FitnessFacility
import de.lorletec.core.db.model.UserProfile
import de.lorletec.core.settings.AppSettings
import de.lorletec.ui.profile.edit.main.EditProfileActivity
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
 * The membership page of the profile editor (editor page 1): it loads the membership of the profile
 * from the server (the demo member's profile at the back end stand-in), and within the cache time a second visit
 * loads nothing again; a premium member confirms before the renew page opens.
 */
@RunWith(RobolectricTestRunner::class)
class MembershipFragmentTest {

    @get:Rule
    val backend = TestBackend()

    private val me = "p00000000000000000000001"

    @Before
    fun setUp() {
        // a fresh event bus: the default one keeps its main-thread poster blocked after an earlier test
        org.greenrobot.eventbus.EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
        AppInjector.get(AppSettings::class.java).edit().putString("PROFILE_ID", me).commit()
        UserProfile().apply { id = me; fitnessFacility = FitnessFacility() }.save()
        (AppInjector.get(SessionState::class.java).userProfile as UserProfile).apply { id = me; fitnessFacility = FitnessFacility() }
    }

    private fun loadedAt() = AppInjector.get(AppSettings::class.java).prefs.getLong("MEMBERSHIP_LOADED", 0L)

    @Test
    fun membershipIsLoadedOnceWithinTheCacheTime() {
        val first = Robolectric.buildActivity(EditProfileActivity::class.java,
            android.content.Intent(ApplicationProvider.getApplicationContext(), EditProfileActivity::class.java).putExtra("EXTRA_PAGE", 1))
            .setup().get()
        assertTrue(first.supportFragmentManager.findFragmentById(R.id.content) is MembershipFragment)
        TestBackend.waitFor("membership loaded from the server") { loadedAt() > 0L }
        val loaded = loadedAt()

        // a second visit within the cache time loads nothing: the load time stays
        Thread.sleep(20)
        Robolectric.buildActivity(EditProfileActivity::class.java,
            android.content.Intent(ApplicationProvider.getApplicationContext(), EditProfileActivity::class.java).putExtra("EXTRA_PAGE", 1))
            .setup()
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }
        assertEquals(loaded, loadedAt())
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
