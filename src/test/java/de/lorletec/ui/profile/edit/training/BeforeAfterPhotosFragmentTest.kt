/*
 * Drives the before and after photo page of the profile editor against the test back end, then
 * checks the server profile, the session profile and the page's views after each action. setUp
 * puts a before photo on both the server profile and the session's fitness facility, so each test
 * starts with a filled before slot. openPage is how both tests reach the page: it posts the form
 * field to the activity's view model and lets the fragment swap run. The tests wait on view state
 * with TestBackend.waitFor before reading the server, because the page's requests complete later
 * than the clicks that start them.
 */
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
import de.lorletec.ui.profile.edit.main.EditProfileActivityTest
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
 * the server (back end stand-in) and locally, and the page shows the empty slot again; a picked
 * after photo is uploaded, stored on the profile's media and shown, also when the page is opened again (loaded from the
 * stored address).
 */
@RunWith(RobolectricTestRunner::class)
class BeforeAfterPhotosFragmentTest {

    @get:Rule
    val backend = TestBackend()

    @Before
    fun setUp() {
        assertTrue(backend.login())
        // The server side and the session side get the same photo address, so the clear test can
        // check that both lose it.
        backend.send("PUT", "api/profile/p00000000000000000000001",
            "{\"media\":{\"body_before\":{\"url\":\"https://img.example/before.jpg\"}}}")
        (AppInjector.get(SessionState::class.java).userProfile as UserProfile).fitnessFacility.photoBeforeUrl =
            "https://img.example/before.jpg"
    }

    private fun openPage(activity: EditProfileActivity): BeforeAfterPhotosFragment {
        // Posting the field asks the view model for this page. Idling the main looper lets the
        // posted work place the fragment in R.id.content, and the cast on the return line needs
        // that fragment to be there.
        ViewModelProvider(activity)[ProfileEditViewModel::class.java].post(FormField.training_before_after)
        shadowOf(Looper.getMainLooper()).idle()
        return activity.supportFragmentManager.findFragmentById(R.id.content) as BeforeAfterPhotosFragment
    }

    @Test
    fun confirmedClearRemovesTheBeforePhoto() {
        val activity = Robolectric.buildActivity(EditProfileActivity::class.java).setup().get()
        val page = openPage(activity)
        // The view with id next_button is the clear control. It starts visible because setUp
        // stored a before photo.
        val clear = page.requireView().findViewById<View>(R.id.next_button)
        assertEquals(View.VISIBLE, clear.visibility)

        clear.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // The test waits for both conditions, the control gone and clickable, before it reads the
        // server profile and the session.
        TestBackend.waitFor("cleared") { clear.visibility == View.GONE && clear.isClickable }
        assertFalse(backend.get("api/profile/p00000000000000000000001").contains("body_before"))
        assertNull((AppInjector.get(SessionState::class.java).userProfile as UserProfile).fitnessFacility.photoBeforeUrl)
    }

    /**
     * Native graphics mode makes Robolectric draw and decode images for real instead of using its
     * shadow bitmaps.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun pickedAfterPhotoIsStoredOnTheProfileAndShown() {
        val activity = Robolectric.buildActivity(EditProfileActivity::class.java).setup().get()
        val page = openPage(activity)
        // Tapping the view with id before_label starts the picker for a result. Idling lets that
        // start be recorded before the result is delivered below.
        page.requireView().findViewById<View>(R.id.before_label).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // the picker answers with a photo
        val photo = EditProfileActivityTest.picture(java.io.File(activity.cacheDir, "after.png"))
        // receiveResult hands the file URI back as the answer to the intent the page started, as a
        // picker would.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, android.app.Activity.RESULT_OK,
            android.content.Intent().setData(android.net.Uri.fromFile(photo)))

        // the profile's after photo is the uploaded file's address, the session has it and the page shows the slot filled
        val clear = page.requireView().findViewById<View>(R.id.back_button)
        // The test takes the hidden left_layout and a clickable clear control as the sign that the
        // upload and the profile write are done, before the server is read.
        TestBackend.waitFor("stored and shown") { page.requireView().findViewById<View>(R.id.left_layout).visibility == View.GONE && clear.isClickable }
        // The server wraps the profile in a data object, so the address is read from
        // data.media.body_after.url.
        val url = com.google.gson.JsonParser.parseString(backend.get("api/profile/p00000000000000000000001")).asJsonObject
            .getAsJsonObject("data").getAsJsonObject("media").getAsJsonObject("body_after").get("url").asString
        assertTrue(url.contains("/media/"))
        assertEquals(url, (AppInjector.get(SessionState::class.java).userProfile as UserProfile).fitnessFacility.photoAfterUrl)
        assertEquals(View.VISIBLE, clear.visibility)

        // opened again, the page shows the stored photo, loaded from its address
        val again = openPage(Robolectric.buildActivity(EditProfileActivity::class.java).setup().get()).requireView()
        // A fresh activity and page hold no photo in memory, so showsPicture can only turn true
        // once the image is loaded from the stored address.
        TestBackend.waitFor("photo loaded") { EditProfileActivityTest.showsPicture(again.findViewById(R.id.before_image)) }
        // These are the filled state of the reopened page: the back_button control is shown,
        // after_image is hidden, and before_label reads the update text.
        assertEquals(View.VISIBLE, again.findViewById<View>(R.id.back_button).visibility)
        assertEquals(View.GONE, again.findViewById<View>(R.id.after_image).visibility)
        assertEquals(activity.getString(R.string.update), again.findViewById<android.widget.TextView>(R.id.before_label).text.toString())
    }
}
