package de.lorletec.ui.profile.edit.training

import android.content.Intent
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.contracts.SessionState
import app.di.AppInjector
import app.forms.FormField
import backend.TestBackend
import de.lorletec.R
import de.lorletec.core.db.model.UserProfile
import de.lorletec.ui.profile.edit.main.EditProfileActivity
import de.lorletec.ui.profile.edit.main.ProfileEditViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem

/**
 * The weight history of the profile editor: it lists the measurements, and a new value entered on
 * the new-item page is saved as a measurement (back end stand-in) before the page closes again.
 */
@RunWith(RobolectricTestRunner::class)
class WeightHistoryFragmentTest {

    @get:Rule
    val backend = TestBackend()

    @Before
    fun setUp() {
        // a project without the bodycheck: the history holds only the member's own measurements
        backend.send("PUT", "api/project/" + de.lorletec.core.api.ProjectManager.APP_PROJECT, "{\"settings\":{\"enableBodycheck\":false}}")
        assertTrue(backend.login())
        backend.send("POST", "api/profile/p00000000000000000000001/body-measurement",
            "{\"measurement_type\":\"weight\",\"value\":80.0,\"date\":\"2026-12-01T10:00:00.000Z\"}")
        (AppInjector.get(SessionState::class.java).userProfile as UserProfile).apply {
            if (appearanceData == null) appearanceData = de.lorletec.core.db.model.UserProfileAppearanceData()
        }
    }

    private fun waitFor(condition: () -> Boolean) = TestBackend.waitFor("condition", condition)

    @Test
    fun newWeightIsSavedAsMeasurement() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), EditProfileActivity::class.java).putExtra("EXTRA_PAGE", 0)
        val activity = Robolectric.buildActivity(EditProfileActivity::class.java, intent).setup().get()
        ViewModelProvider(activity)[ProfileEditViewModel::class.java].post(FormField.training_weight)
        shadowOf(Looper.getMainLooper()).idle()

        val history = activity.supportFragmentManager.findFragmentById(R.id.content) as WeightHistoryFragment
        val list = history.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view)
        waitFor { list.adapter?.itemCount == 1 }

        history.onOptionsItemSelected(RoboMenuItem(R.id.menu_add))
        shadowOf(Looper.getMainLooper()).idle()
        val page = activity.supportFragmentManager.findFragmentById(R.id.content) as NewHistoricItemFragment
        page.requireView().findViewById<android.view.View>(R.id.item_button).performClick()

        // the page closes after the write
        waitFor { activity.supportFragmentManager.findFragmentById(R.id.content) is WeightHistoryFragment }
        val stored = backend.get("api/profile/p00000000000000000000001/body-measurement?measurement_type=weight")
        assertTrue(stored, stored.contains("\"count\":2"))
        assertEquals(1, activity.supportFragmentManager.backStackEntryCount)
        // the newest measurement becomes the weight of the profile
        assertEquals(80f, (AppInjector.get(SessionState::class.java).userProfile as UserProfile).appearanceData.weight, 0.01f)
    }
}
