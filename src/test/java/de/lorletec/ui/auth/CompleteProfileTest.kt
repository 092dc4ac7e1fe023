/*
 * Walks a member through sign-in into CompleteProfileActivity under Robolectric and checks the
 * customer data step. Before each test the profile's last name is emptied on the TestBackend and
 * COOKIES_ENABLED is set in new_prefs. loginToCompleteProfile signs in on RegisterActivity, starts
 * the activity the sign-in chose and waits for CustomerDataFragment; fillCustomerData enters the
 * fields still missing. The tests save and go on to the card step and the main screen, keep the
 * step when the server is gone, and take studio and country from the picker result and the country
 * popup.
 */
package de.lorletec.ui.auth

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.content.DialogInterface
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.checkout.CustomerDataFragment
import app.checkout.PaymentFragment
import app.contracts.SessionState
import app.di.AppInjector
import backend.TestBackend
import backend.TestBackend.Companion.waitFor
import de.lorletec.R
import de.lorletec.ui.MainActivity
import de.lorletec.ui.profile.SelectPoiActivity
import de.lorletec.ui.auth.fragment.RegisterSelectFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * Complete profile: a member whose profile lacks its last name is sent from the sign-in to the complete-profile
 * screen instead of the start screen; the customer data step saves name, gender, birth date and address on the
 * profile (the back end stand-in) and goes on to the card step, then to the main screen.
 */
@RunWith(RobolectricTestRunner::class)
class CompleteProfileTest {

    @get:Rule
    val backend = TestBackend()

    @Before
    fun incompleteProfile() {
        // An empty last_name leaves the profile incomplete, so the sign-in leads to
        // CompleteProfileActivity. The address is seeded so the step can offer it, as the first
        // test checks.
        backend.send("PUT", "api/profile/p00000000000000000000001",
            """{"last_name":"","address":{"address":"Hauptstr. 1","zip":"70173","city":"Stuttgart","country":"de"}}""")
        // commit() writes before returning, so the flag is stored before any activity is built.
        ApplicationProvider.getApplicationContext<android.content.Context>().getSharedPreferences("new_prefs", 0).edit()
            .putBoolean("COOKIES_ENABLED", true).commit()
    }

    /** Logs demo in on the sign-in screen; answers the customer data step of the screen that follows. */
    private fun loginToCompleteProfile(): CompleteProfileActivity {
        val login = Robolectric.buildActivity(RegisterActivity::class.java).setup().get()
        // The username and password fields are looked up only after RegisterSelectFragment's view
        // exists.
        waitFor("select screen") {
            login.supportFragmentManager.fragments.any { it is RegisterSelectFragment && it.view != null }
        }
        login.findViewById<EditText>(R.id.username_input).setText("demo")
        login.findViewById<EditText>(R.id.password_input).setText("demo1234")
        login.findViewById<View>(R.id.login).performClick()
        // The sign-in finishes its own screen once it has moved on; the started activity is read
        // after that.
        waitFor("login finished") { login.isFinishing }

        val next = shadowOf(login).nextStartedActivity
        assertEquals(CompleteProfileActivity::class.java.name, next.component!!.className)
        // The intent the sign-in started is handed on unchanged, so the new activity gets the same
        // extras.
        val activity = Robolectric.buildActivity(CompleteProfileActivity::class.java, next).setup().get()
        waitFor("customer data step") {
            // Both the fragment in frameId and the visible createAccount button are awaited before
            // the step is used.
            activity.supportFragmentManager.findFragmentById(R.id.frameId) is CustomerDataFragment &&
                activity.findViewById<View>(R.id.createAccount).visibility == View.VISIBLE
        }
        return activity
    }

    private fun fillCustomerData(activity: CompleteProfileActivity) {
        activity.findViewById<EditText>(R.id.checkout_customer_last_name).setText("Member")
        // Picking male is checked after saving as gender male on the stored profile.
        activity.findViewById<View>(R.id.checkout_customer_male).performClick()
        activity.findViewById<View>(R.id.checkout_customer_birth_date_day).performClick()
        waitFor("date picker") { ShadowDialog.getLatestDialog() is DatePickerDialog }
        (ShadowDialog.getLatestDialog() as DatePickerDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("birth date set") {
            activity.findViewById<TextView>(R.id.checkout_customer_birth_date_day).text.isNotEmpty()
        }
    }

    @Test
    fun incompleteProfileIsCompletedAfterLogin() {
        val activity = loginToCompleteProfile()
        // the profile's data is offered
        assertEquals("Demo", activity.findViewById<TextView>(R.id.checkout_customer_first_name).text.toString())
        assertEquals("Hauptstr. 1", activity.findViewById<TextView>(R.id.checkout_customer_address).text.toString())

        fillCustomerData(activity)
        activity.findViewById<View>(R.id.createAccount).performClick()
        waitFor("card step") { activity.supportFragmentManager.findFragmentById(R.id.frameId) is PaymentFragment }
        // Read from the back end, so the checks below see what was saved, not what the screen
        // shows.
        val stored = backend.get("api/profile/p00000000000000000000001")
        assertTrue(stored, stored.contains("\"last_name\":\"Member\""))
        assertTrue(stored, stored.contains("\"gender\":\"male\""))
        // Stuttgart was only seeded, never typed, so finding it shows the save kept the existing
        // address.
        assertTrue(stored, stored.contains("\"city\":\"Stuttgart\""))
        assertTrue(AppInjector.get(SessionState::class.java).isProfileComplete())

        // past the card step the main screen follows
        activity.findViewById<View>(R.id.createAccount).performClick()
        // peekNextStartedActivity leaves the intent in place for the read on the next line.
        waitFor("main screen") { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun failedSaveKeepsTheCustomerDataStep() {
        val activity = loginToCompleteProfile()
        fillCustomerData(activity)
        // The server is stopped only after the fields are filled, so only the save itself fails.
        backend.server.stop()
        activity.findViewById<View>(R.id.createAccount).performClick()

        // the error is told and the button can be pressed again
        val button = activity.findViewById<TextView>(R.id.createAccount)
        waitFor("save failed") { ShadowToast.getLatestToast() != null && button.isEnabled }
        // After the failure the button is enabled again and shows the save label.
        assertEquals(activity.getString(R.string.save), button.text.toString())
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.frameId) is CustomerDataFragment)
        assertFalse(AppInjector.get(SessionState::class.java).isProfileComplete())
    }

    /**
     * Depth-first search for the first ListView. On a leaf that is not a list, the ViewGroup cast
     * throws. A child without a list makes firstNotNullOf throw too. Each runCatching turns these
     * failures into null, so the search goes on with the next child.
     */
    private fun findList(view: View): ListView =
        view as? ListView ?: (0 until (view as ViewGroup).childCount).firstNotNullOf {
            runCatching { findList(view.getChildAt(it)) }.getOrNull()
        }

    @Test
    fun studioAndCountryChoicesComeIntoTheCustomerData() {
        val activity = loginToCompleteProfile()

        // the studio comes from the studio picker's answer
        activity.findViewById<View>(R.id.checkout_customer_studio).performClick()
        waitFor("studio picker") { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(SelectPoiActivity::class.java.name, picker.intent.component!!.className)
        // Answers the picker as SelectPoiActivity would, with the studio id in EXTRA_POI and its
        // title in EXTRA_POI_TITLE.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
            Intent().putExtra("EXTRA_POI", "g00000000000000000000002").putExtra("EXTRA_POI_TITLE", "Berlin Mitte"))
        waitFor("studio shown") {
            activity.findViewById<TextView>(R.id.checkout_customer_studio).text.toString() == "Berlin Mitte"
        }

        // the country from the list of countries: its name is shown, its code kept
        val country = activity.findViewById<TextView>(R.id.checkout_customer_country)
        country.performClick()
        // The country list opens as a popup window; the test waits until Robolectric reports it
        // showing.
        waitFor("country list") { shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).latestPopupWindow?.isShowing == true }
        val list = findList(shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).latestPopupWindow!!.contentView)
        val names = (0 until list.adapter.count).map { (list.adapter.getItem(it) as MenuItem).title.toString() }
        // names.toString() is the failure message, so a failure prints the whole list.
        assertTrue(names.toString(), "Deutschland" in names && "zz" !in names) // named countries only
        // The position is found by title, so the test does not depend on the order of the list.
        val austria = (0 until list.adapter.count).first { (list.adapter.getItem(it) as MenuItem).title == "Österreich" }
        list.performItemClick(null, austria, list.adapter.getItemId(austria))
        assertEquals("Österreich", country.text.toString())
        // The field shows the name Österreich, while its tag keeps the code at.
        assertEquals("at", country.tag)
    }
}
