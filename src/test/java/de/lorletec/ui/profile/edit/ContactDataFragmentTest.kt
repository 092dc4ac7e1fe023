/*
 * Robolectric tests for the contact data page of the profile editor. setUp signs in and writes a
 * known phone and zip to the profile, so each test starts from fixed contact values. The first
 * test hosts the fragment directly in a themed activity and calls confirmSave. The second walks
 * the editor hub with EditProfileActivityTest's helpers and saves and reopens the page several
 * times, so each later save is checked against the earlier ones.
 */
package de.lorletec.ui.profile.edit

import android.os.Bundle
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import backend.TestBackend
import de.lorletec.R
import de.lorletec.ui.profile.edit.main.EditProfileActivityTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The contact data screen of the profile editor: it loads the contact fields, a changed value is saved with a profile patch
 * and the saved toast follows (the demo member's profile at the back end stand-in).
 */
@RunWith(RobolectricTestRunner::class)
class ContactDataFragmentTest {

    /**
     * A bare host that sets the app theme before super.onCreate, so the fragment's views inflate
     * under that theme.
     */
    class Host : AppCompatActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(R.style.AppTheme)
            super.onCreate(savedInstanceState)
        }
    }

    @get:Rule
    val backend = TestBackend()

    @Before
    fun setUp() {
        assertTrue(backend.login())
        // The PUT seeds the zip that the first test waits for and the phone that it then
        // overwrites.
        backend.send("PUT", "api/profile/p00000000000000000000001", "{\"address\":{\"phone\":\"0301\",\"zip\":\"10115\"}}")
    }

    /**
     * Idles the main looper and checks the condition up to 300 times with a 50 ms sleep between
     * checks, about 15 seconds in all, then fails with an AssertionError; idling before each check
     * lets posted callbacks run first.
     */
    private fun waitFor(condition: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(50)
        }
        throw AssertionError("condition not reached")
    }

    @Test
    fun changedPhoneIsSavedAsProfilePatch() {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        val fragment = ContactDataFragment()
        // commitNow attaches the fragment synchronously, so fragment.profile can already be polled
        // in the next line.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        waitFor { fragment.profile.zip == "10115" }

        // The phone is changed on the fragment's profile model directly, not through a view, and
        // confirmSave then sends it.
        fragment.profile.phone = "0302"
        fragment.confirmSave()

        waitFor { ShadowToast.getTextOfLatestToast() == host.getString(R.string.msg_profile_saved) }
        assertTrue(backend.get("api/profile/p00000000000000000000001").contains("0302"))
    }

    @Test
    fun savedStreetShowsAgain() {
        // the user's way: hub "Membership", its "Contact data" row, the street field, save
        val activity = EditProfileActivityTest.openHub()
        val street = activity.getString(R.string.hint_street_and_house)
        EditProfileActivityTest.tapRow(activity.findViewById(R.id.profile_list), activity.getString(R.string.intent_membership))
        EditProfileActivityTest.tapRow(EditProfileActivityTest.page(activity).requireView().findViewById(R.id.recycler_view), activity.getString(R.string.group_contact_data))
        EditProfileActivityTest.editOf(EditProfileActivityTest.page(activity), street).setText("Lindenweg 7")
        EditProfileActivityTest.page(activity).confirmSave()
        waitFor { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.msg_profile_saved) }
        assertTrue(backend.get("api/profile/p00000000000000000000001").contains("Lindenweg 7"))

        // the save closes the page (back on the membership page); opened again it shows the street
        reopen(activity)
        assertEquals("Lindenweg 7", EditProfileActivityTest.editOf(EditProfileActivityTest.page(activity), street).text.toString())

        // a second save keeps the street of the first
        EditProfileActivityTest.editOf(EditProfileActivityTest.page(activity), street).setText("Am Markt 3")
        // save resets the recorded toasts first, so its wait sees this save's toast and not the
        // one left from the previous save.
        save(activity)
        waitFor { backend.get("api/profile/p00000000000000000000001").contains("Am Markt 3") }
        reopen(activity)
        EditProfileActivityTest.editOf(EditProfileActivityTest.page(activity), activity.getString(R.string.hint_zip_code)).setText("10117")
        save(activity)
        waitFor { backend.get("api/profile/p00000000000000000000001").contains("10117") }
        // This final check proves that the zip-only save kept the street written by the save
        // before it.
        assertTrue(backend.get("api/profile/p00000000000000000000001").contains("Am Markt 3"))
    }

    private fun reopen(activity: de.lorletec.ui.profile.edit.main.EditProfileActivity) {
        // After a save the page closes back to the membership page; the wait makes sure that page
        // is current before its contact row is tapped.
        waitFor { EditProfileActivityTest.page(activity) is de.lorletec.ui.profile.edit.membership.MembershipFragment }
        EditProfileActivityTest.tapRow(EditProfileActivityTest.page(activity).requireView().findViewById(R.id.recycler_view), activity.getString(R.string.group_contact_data))
    }

    /**
     * Saves whatever page is in the content container, cast to ProfileEditBaseFragment; any other
     * fragment there makes the cast fail.
     */
    private fun save(activity: androidx.fragment.app.FragmentActivity) {
        // Without this reset, the saved toast from an earlier save would satisfy the wait at once.
        ShadowToast.reset()
        (activity.supportFragmentManager.findFragmentById(R.id.content) as ProfileEditBaseFragment).confirmSave()
        waitFor { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.msg_profile_saved) }
    }
}
