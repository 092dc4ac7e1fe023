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

    private fun tapRow(list: RecyclerView, text: String) {
        list.measure(0, 0)
        list.layout(0, 0, 1080, 10000)
        var row: android.view.View? = null
        for (i in 0 until list.childCount) {
            val child = list.getChildAt(i)
            if (findText(child, text)) row = child
        }
        assertTrue("no row $text", row != null)
        row!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun openPrivacySettings(): EditProfileActivity {
        val intent = Intent(ApplicationProvider.getApplicationContext(), EditProfileActivity::class.java).putExtra("EXTRA_PAGE", 0)
        val activity = Robolectric.buildActivity(EditProfileActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        tapRow(activity.findViewById(R.id.profile_list), activity.getString(R.string.privacy))
        return activity
    }

    @Test
    fun privacyRowOpensThePrivacySettings() {
        val activity = openPrivacySettings()

        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.content) is PrivacySettingsEditFragment)
    }

    @Test
    fun privacySettingsRowsSayWhatTheyOpen() {
        val activity = openPrivacySettings()
        val list = activity.supportFragmentManager.findFragmentById(R.id.content)!!.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        list.measure(0, 0)
        list.layout(0, 0, 1080, 10000)
        for (row in listOf("Hide profile", "Take part in the scoring", "Activity log", "Export personal data", "Blocked users", "Delete account")) {
            assertTrue("no row $row", (0 until list.childCount).any { findText(list.getChildAt(it), row) })
        }

        tapRow(list, "Information about personal data")
        val page = activity.supportFragmentManager.findFragmentById(R.id.content)!!.requireView()
        val html = shadowOf(page.findViewById<android.webkit.WebView>(R.id.privacyWebView)).lastLoadDataWithBaseURL.data
        assertTrue(html, html.contains("export your personal data and delete your account"))
    }

    private fun findText(v: android.view.View, text: String): Boolean {
        if (v is TextView && v.text.toString() == text) return true
        if (v is android.view.ViewGroup) {
            for (i in 0 until v.childCount) if (findText(v.getChildAt(i), text)) return true
        }
        return false
    }
}
