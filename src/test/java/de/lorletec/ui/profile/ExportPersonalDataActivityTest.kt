package de.lorletec.ui.profile

import androidx.recyclerview.widget.RecyclerView
import backend.TestBackend
import backend.TestBackend.Companion.waitFor
import de.lorletec.R
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The personal data export screen: it lists the exports of the signed-in member and requests a new one
 * (the back end stand-in keeps the exports; one finished export is seeded).
 */
@RunWith(RobolectricTestRunner::class)
class ExportPersonalDataActivityTest {

    @get:Rule
    val backend = TestBackend()

    @Before
    fun setUp() {
        // a fresh event bus: the default one keeps its main-thread poster blocked after an earlier test
        org.greenrobot.eventbus.EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
        assertTrue(backend.login())
    }

    @Test
    fun exportsAreListedAndANewOneCanBeRequested() {
        val activity = Robolectric.buildActivity(ExportPersonalDataActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        waitFor("seeded export listed") { list.adapter?.itemCount == 1 }

        activity.findViewById<android.view.View>(R.id.request_button).performClick()

        waitFor("new export listed") { list.adapter?.itemCount == 2 }
        assertTrue(backend.get("api/profile/data-export").contains("\"status\":\"open\""))
    }
}
