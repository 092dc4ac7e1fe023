package de.lorletec.ui.profile.edit.training

import android.os.Looper
import app.contracts.SessionState
import app.di.AppInjector
import backend.TestBackend
import de.lorletec.R
import de.lorletec.core.db.model.UserProfile
import de.lorletec.ui.profile.edit.main.EditProfileActivityTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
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
        // the seed's project as it is (bodycheck on): the history holds the two seeded bodycheck weights too
        assertTrue(backend.login())
        backend.send("POST", "api/profile/p00000000000000000000001/body-measurement",
            "{\"measurement_type\":\"weight\",\"value\":80.0,\"date\":\"2026-12-01T10:00:00.000Z\"}")
        (AppInjector.get(SessionState::class.java).userProfile as UserProfile).apply {
            if (appearanceData == null) appearanceData = de.lorletec.core.db.model.UserProfileAppearanceData()
        }
    }

    private fun waitFor(condition: () -> Boolean) = TestBackend.waitFor("condition", condition)

    /** The user's way to the weight history: hub "Training", then "Body data", then its "Weight" row; its three entries listed. */
    private fun openWeightHistory(): WeightHistoryFragment {
        val activity = EditProfileActivityTest.openHub()
        EditProfileActivityTest.tapRow(activity.findViewById(R.id.profile_list), activity.getString(R.string.intent_training))
        EditProfileActivityTest.tapRow(activity.supportFragmentManager.findFragmentById(R.id.content)!!.requireView().findViewById(R.id.recycler_view), activity.getString(R.string.field_body_data))
        EditProfileActivityTest.tapRow(EditProfileActivityTest.page(activity).requireView().findViewById(R.id.recycler_view), activity.getString(R.string.field_weight))
        val history = activity.supportFragmentManager.findFragmentById(R.id.content) as WeightHistoryFragment
        waitFor { history.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view).adapter?.itemCount == 3 }
        return history
    }

    @Test
    fun theLatestEntryCannotBeEdited() {
        val list = openWeightHistory().requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view)
        // the first entry is marked latest: its row is read-only
        (list.adapter as de.lorletec.ui.profile.edit.adapters.TrainingHistoricalDataAdapter).getItems()[0].latest = true
        list.adapter!!.notifyItemChanged(0)
        list.measure(0, 0); list.layout(0, 0, 1080, 2000)
        shadowOf(Looper.getMainLooper()).idle()
        val before = org.robolectric.shadows.ShadowDialog.getLatestDialog()

        // tapping the latest entry's value opens no edit dialog; another entry's value does
        val up = android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 0f, 0f, 0)
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(R.id.value).dispatchTouchEvent(up)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog() === before)
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<android.view.View>(R.id.value).dispatchTouchEvent(up)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog() !== before)
    }

    @Test
    fun newWeightIsSavedAsMeasurement() {
        val history = openWeightHistory()
        val activity = history.requireActivity() as de.lorletec.ui.profile.edit.main.EditProfileActivity
        val list = history.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view)
        // the endless list asks for the next pages: they add nothing
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }
        assertEquals(3, list.adapter?.itemCount)

        history.onOptionsItemSelected(RoboMenuItem(R.id.menu_add))
        shadowOf(Looper.getMainLooper()).idle()
        val page = activity.supportFragmentManager.findFragmentById(R.id.content) as NewHistoricItemFragment
        // the value "81.4" typed into the value dialog
        val value = page.requireView().findViewById<android.view.View>(R.id.unit_text)
        value.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 0f, 0f, 0))
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        (EditProfileActivityTest.find(dialog.window!!.decorView) { it is android.widget.EditText } as android.widget.EditText).setText("81.4")
        dialog.findViewById<android.view.View>(R.id.confirm_button)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        page.requireView().findViewById<android.view.View>(R.id.item_button).performClick()

        // the page closes after the write, and the list shows the new weight with the others at once
        waitFor { activity.supportFragmentManager.findFragmentById(R.id.content) is WeightHistoryFragment }
        waitFor { history.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view).adapter?.itemCount == 4 }
        // the new weight is listed with the others when the weight page opens again
        activity.supportFragmentManager.popBackStackImmediate()
        EditProfileActivityTest.tapRow(EditProfileActivityTest.page(activity).requireView().findViewById(R.id.recycler_view), activity.getString(R.string.field_weight))
        val again = activity.supportFragmentManager.findFragmentById(R.id.content) as WeightHistoryFragment
        waitFor { again.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view).adapter?.itemCount == 4 }
        // the newest measurement becomes the weight of the profile
        assertEquals(81.4f, (AppInjector.get(SessionState::class.java).userProfile as UserProfile).appearanceData.weight, 0.01f)
    }
}
