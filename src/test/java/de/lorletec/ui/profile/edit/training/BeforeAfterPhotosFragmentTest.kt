package de.lorletec.ui.profile.edit.training

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import app.contracts.SessionState
import app.di.AppInjector
import app.forms.FormField
import backend.TestBackend
import de.lorletec.R
import de.lorletec.core.db.model.UserProfile
import de.lorletec.ui.profile.edit.main.EditProfileActivity
import de.lorletec.ui.profile.edit.main.ProfileEditViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The before / after photos of the profile editor: a confirmed clear removes the before photo on
 * the server (back end stand-in) and locally, and the page shows the empty slot again.
 */
@RunWith(RobolectricTestRunner::class)
class BeforeAfterPhotosFragmentTest {

    @get:Rule
    val backend = TestBackend()

    @Before
    fun setUp() {
        assertTrue(backend.login())
        backend.send("PUT", "api/profile/p00000000000000000000001",
            "{\"media\":{\"body_before\":{\"url\":\"https://img.example/before.jpg\"}}}")
        (AppInjector.get(SessionState::class.java).userProfile as UserProfile).fitnessFacility.photoBeforeUrl =
            "https://img.example/before.jpg"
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

        TestBackend.waitFor("cleared") { clear.visibility == View.GONE && clear.isClickable }
        assertFalse(backend.get("api/profile/p00000000000000000000001").contains("body_before"))
        assertNull((AppInjector.get(SessionState::class.java).userProfile as UserProfile).fitnessFacility.photoBeforeUrl)
    }
}
