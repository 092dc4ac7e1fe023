package de.lorletec.ui.profile.edit.main

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import backend.TestBackend
import de.lorletec.R
import de.lorletec.ui.profile.edit.PrivacySettingsEditFragment
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The profile editor hub of the signed-in member (back end stand-in): it lists the sections of the profile, and a
 * tapped section opens its page.
 */
@RunWith(RobolectricTestRunner::class)
class EditProfileActivityTest {

    @get:Rule
    val backend = TestBackend()

    @Before
    fun setUp() {
        assertTrue(backend.login())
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
