/*
 * Robolectric tests for the profile editor hub and the pages it opens. setUp signs in, and each
 * test opens EditProfileActivity through openHub and drives it with the companion helpers. row
 * lays a RecyclerView out and finds the row showing a text, and tapRow clicks that row and idles
 * the main looper. page returns the fragment in the content container, and switchOf and editOf
 * find a switch or a text field inside a row. Results are checked in the views, in injected stores
 * and the session, and by reading records back from the test back end.
 */
package de.lorletec.ui.profile.edit.main

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import backend.TestBackend
import de.lorletec.R
import de.lorletec.ui.importData.ImportActivity
import de.lorletec.ui.profile.edit.ChangeEmailFragment
import de.lorletec.ui.profile.edit.CommunitySettingsFragment
import de.lorletec.ui.profile.edit.IntegrationsFragment
import de.lorletec.ui.profile.edit.PrivacySettingsEditFragment
import de.lorletec.ui.profile.edit.ProfessionalSettingsFragment
import de.lorletec.ui.profile.edit.ProfileEditBaseFragment
import de.lorletec.ui.profile.edit.ProfileSettingsFragment
import de.lorletec.ui.profile.edit.ShopSettingsFragment
import de.lorletec.ui.profile.edit.TrainingFragment
import de.lorletec.ui.profile.edit.membership.MembershipFragment
import de.lorletec.ui.profile.edit.membership.MembershipSuspensionsFragment
import de.lorletec.ui.profile.edit.ralvanex.SyncFragment
import de.lorletec.ui.webview.WebViewDialogFragment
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
import org.robolectric.shadows.ShadowToast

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
        // This runs before each test, so every test starts as the signed-in member whose profile
        // id the back end paths below use.
        assertTrue(backend.login())
    }

    @Test
    fun privacyRowOpensThePrivacySettings() {
        val activity = openHub()
        // Tapping a hub row puts its section into the content container, so the fragment type
        // found there is the section that the row opens.
        tapRow(activity.findViewById(R.id.profile_list), activity.getString(R.string.privacy))

        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.content) is PrivacySettingsEditFragment)
    }

    @Test
    fun privacySettingsRowsSayWhatTheyOpen() {
        val activity = openHub()
        tapRow(activity.findViewById(R.id.profile_list), activity.getString(R.string.privacy))
        val list = page(activity).requireView().findViewById<RecyclerView>(R.id.recycler_view)
        for (text in listOf("Hide profile", "Take part in the scoring", "Share my training info with my studio", "Activity log",
                "Export personal data", "Blocked users", "Usage analytics", "Delete account")) {
            // row throws an AssertionError when no row shows the text, so calling it for each
            // label is itself the assertion.
            row(list, text)
        }

        tapRow(list, "Information about personal data")
        val page = activity.supportFragmentManager.findFragmentById(R.id.content)!!.requireView()
        // The information page renders its HTML through loadDataWithBaseURL, so the HTML is read
        // from the WebView's shadow rather than from drawn views.
        val html = shadowOf(page.findViewById<android.webkit.WebView>(R.id.privacyWebView)).lastLoadDataWithBaseURL.data
        assertTrue(html, html.contains("export your personal data and delete your account"))
    }

    @Test
    fun storedPrivacySwitchesShowInANewEditor() {
        // The login runs again after the PUT, so the stored switch values are loaded before the
        // hub opens and do not come from a save.
        backend.send("PUT", "api/profile/p00000000000000000000001", "{\"paricipate_fn_scoring\":true,\"show_profile_in_gym\":true}")
        assertTrue(backend.login())
        val activity = openHub()
        tapRow(activity.findViewById(R.id.profile_list), activity.getString(R.string.privacy))

        // Both switches are found by their row labels and must show the stored true values.
        assertTrue(switchOf(page(activity), activity.getString(R.string.profile_hide_score)).isChecked)
        assertTrue(switchOf(page(activity), activity.getString(R.string.show_in_other_gyms)).isChecked)
    }

    @Test
    fun hubRowsOpenTheirSections() {
        val activity = openHub()
        // linkedMapOf keeps the order written here, so the last entry's page is still open after
        // the loop for the account checks below.
        val rows = linkedMapOf(R.string.intent_membership to MembershipFragment::class.java,
            R.string.intent_training to TrainingFragment::class.java, R.string.community_settings to CommunitySettingsFragment::class.java,
            R.string.intent_sync to SyncFragment::class.java, R.string.profile_subscription to ShopSettingsFragment::class.java,
            R.string.profile_professional to ProfessionalSettingsFragment::class.java, R.string.intent_manage_profile_subscription to ProfileSettingsFragment::class.java)
        for ((text, page) in rows) {
            // This pop returns to the hub; on the first pass the back stack is empty and the call
            // just returns false.
            activity.supportFragmentManager.popBackStackImmediate()
            tapRow(activity.findViewById(R.id.profile_list), activity.getString(text))
            assertTrue(activity.getString(text), page.isInstance(activity.supportFragmentManager.findFragmentById(R.id.content)))
        }
        // the account settings show the member's e-mail and reach the e-mail page
        row(page(activity).requireView().findViewById(R.id.recycler_view), "demo@example.com")
        // The page still open is the account settings page, and its e-mail row must lead to
        // ChangeEmailFragment.
        tapRow(page(activity).requireView().findViewById(R.id.recycler_view), activity.getString(R.string.field_email))
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.content) is ChangeEmailFragment)
    }

    @Test
    fun reloadedGenderShowsInTheAccountSettings() {
        val activity = openHub()
        backend.send("PUT", "api/profile/p00000000000000000000001", "{\"settings\":{\"gender\":\"female\"}}")
        // The PUT comes after the hub opened, so the session's profile shows the new gender only
        // if the reload fetched it again.
        activity.findViewById<View>(R.id.reload_button).performClick()
        TestBackend.waitFor("reloaded") { (app.di.AppInjector.get(app.contracts.SessionState::class.java).userProfile as de.lorletec.core.db.model.UserProfile).gender == app.model.Gender.female }

        // The account settings page must then show the gender as its string resource label.
        tapRow(activity.findViewById(R.id.profile_list), activity.getString(R.string.intent_manage_profile_subscription))
        row(page(activity).requireView().findViewById(R.id.recycler_view), activity.getString(R.string.gender_female))
    }

    @Test
    fun integrationSwitchesOpenOnlyWhenTapped() {
        val activity = openHub()
        tapRow(activity.findViewById(R.id.profile_list), activity.getString(R.string.intent_integrations))
        val integrations = page(activity) as IntegrationsFragment
        // Twenty rounds of idling with 50 ms sleeps give background work about a second to post
        // something, so the check below would catch a dialog opened without a tap.
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }
        // no Polar sign-in opens by itself
        assertFalse(activity.supportFragmentManager.fragments.any { it is WebViewDialogFragment })

        // The switch is found by its form field's title resource; tapping it must start
        // ImportActivity and not open a dialog in the editor.
        switchOf(integrations, activity.getString(app.forms.FormField.app_settings_runtastics_enable.titleRes)).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(ImportActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun membershipPageShowsTheMembershipAndOpensItsSuspensions() {
        val activity = openHub()
        tapRow(activity.findViewById(R.id.profile_list), activity.getString(R.string.intent_membership))
        val list = page(activity).requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // the seeded membership's start instead of "---"
        val start = activity.getString(R.string.field_date_start)
        // The value view is found inside the row by id; an empty text or three dashes means the
        // field has not been filled yet.
        TestBackend.waitFor("start shown") { (find(row(list, start)) { it.id == R.id.multilineTextView } as TextView).text.toString() !in listOf("", "---") }

        tapRow(list, activity.getString(R.string.lib_membership_invoice_pause))
        val suspensions = page(activity) as MembershipSuspensionsFragment
        // title, request row, periods header and the seeded pause
        TestBackend.waitFor("pause listed") { suspensions.requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter!!.itemCount == 4 }

        // the seeded pause is withdrawn: it leaves the page and the server
        val pauses = suspensions.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // The expected range is built with the app's own DateUtils from UTC instants, so it
        // matches the formatting the page uses.
        val format = app.util2.DateUtils.getUtcDateFormat()
        val pause = app.util2.DateUtils.formatDate(format.parse("2026-08-01T00:00:00.000Z")) + " - " + app.util2.DateUtils.formatDate(format.parse("2026-08-31T00:00:00.000Z"))
        // the pause shows once; the request row opens the request page
        assertEquals(1, (row(pauses, pause) as android.view.ViewGroup).let { g -> (0 until g.childCount).count { (g.getChildAt(it) as? TextView)?.takeIf { t -> t.visibility == View.VISIBLE }?.text.toString() == pause } })
        // The request row leaves the editor and starts WebViewActivity.
        tapRow(pauses, activity.getString(R.string.lib_membership_invoice_pause_create))
        assertEquals(de.lorletec.ui.webview.WebViewActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // Clicking the pause's data field opens a confirmation; the last AlertDialog shown is
        // taken and its positive button is pressed.
        row(pauses, pause).findViewById<View>(R.id.dataField).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        org.robolectric.shadows.ShadowDialog.getShownDialogs().filterIsInstance<androidx.appcompat.app.AlertDialog>().last()
            .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        // The count must drop from four to two; the server's suspension list is then read to
        // confirm that it holds none.
        TestBackend.waitFor("pause withdrawn") { pauses.adapter!!.itemCount == 2 }
        assertTrue(backend.get("api/membership/m00000000000000000000001/suspensions").contains("\"count\":0"))
        // reopened in the same editor, the page does not list it again
        activity.supportFragmentManager.popBackStackImmediate()
        tapRow(page(activity).requireView().findViewById(R.id.recycler_view), activity.getString(R.string.lib_membership_invoice_pause))
        repeat(10) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }
        assertEquals(2, page(activity).requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter!!.itemCount)
    }

    @Test
    fun membershipPageShowsThePlanName() {
        val activity = openHub()
        tapRow(activity.findViewById(R.id.profile_list), activity.getString(R.string.intent_membership))
        val list = page(activity).requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // runCatching turns row's AssertionError into a failed result, so the wait can poll until
        // the plan row exists.
        TestBackend.waitFor("plan shown") { runCatching { row(list, "Premium Flex") }.isSuccess }

        // the add-ons row lists the membership's add-ons
        tapRow(list, activity.getString(R.string.membership_addons))
        val addons = activity.supportFragmentManager.findFragmentById(R.id.content)!!.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // The add-ons list is laid out 20000 pixels high and only its first child is searched, for
        // a text that starts with the add-on label; any exception counts as not shown yet.
        TestBackend.waitFor("add-on listed") { runCatching { find(addons.apply { measure(0, 0); layout(0, 0, 1080, 20000) }.getChildAt(0)) { it is TextView && it.text.startsWith("Sauna (SAU)") } != null }.getOrDefault(false) }
    }

    @Test
    fun membershipIsCancelledForOneOfItsPeriods() {
        val activity = openHub()
        tapRow(activity.findViewById(R.id.profile_list), activity.getString(R.string.intent_membership))
        // The cancel row is tapped only after AppSettings holds a positive MEMBERSHIP_LOADED
        // value, which stays 0 until that value is stored.
        TestBackend.waitFor("membership loaded") { app.di.AppInjector.get(de.lorletec.core.settings.AppSettings::class.java).prefs.getLong("MEMBERSHIP_LOADED", 0L) > 0L }
        tapRow(page(activity).requireView().findViewById(R.id.recycler_view), activity.getString(R.string.membership_cancel))
        val list = page(activity).requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // the seeded periods' payment dates
        val date = app.util2.DateUtils.formatDate(app.util2.DateUtils.getUtcDateFormat().parse("2026-12-31T12:00:00.000Z"))
        // Period rows are found by their formatted payment date; the matching row's data field is
        // clicked and then confirmed in the dialog.
        TestBackend.waitFor("periods listed") { runCatching { row(list, date) }.isSuccess }

        row(list, date).findViewById<View>(R.id.dataField).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        org.robolectric.shadows.ShadowDialog.getShownDialogs().filterIsInstance<androidx.appcompat.app.AlertDialog>().last()
            .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        // The membership record is read back and checked by the date prefix of its
        // cancellation_date.
        TestBackend.waitFor("stored") { backend.get("api/membership/m00000000000000000000001").contains("\"cancellation_date\":\"2026-12-31") }
    }

    @Test
    fun membershipPageReachesTheBalanceOpenFeesAndMembers() {
        val activity = openHub()
        tapRow(activity.findViewById(R.id.profile_list), activity.getString(R.string.intent_membership))
        val list = page(activity).requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // the seeded open fees and family membership (demo owns it)
        TestBackend.waitFor("rows shown") { runCatching { row(list, activity.getString(R.string.open_fees)); row(list, activity.getString(R.string.multimember_manage_members)) }.isSuccess }

        // The open fees row leaves the editor; the started intent is read from the activity's
        // shadow.
        tapRow(list, activity.getString(R.string.open_fees))
        assertEquals(de.lorletec.ui.webview.WebViewActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // the family's members: the seeded member is listed
        tapRow(list, activity.getString(R.string.multimember_manage_members))
        // The started intent builds MultimemberActivity, whose list must show exactly one member.
        val members = Robolectric.buildActivity(de.lorletec.ui.profile.multimember.MultimemberActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        TestBackend.waitFor("member listed") { members.findViewById<RecyclerView>(R.id.recycler_view).adapter!!.itemCount == 1 }
        // the account balance: demo's seeded balance instead of "---"
        tapRow(list, activity.getString(R.string.account_balance_label))
        // The balance row opens AccountBalanceFragment inside the editor's content container.
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.content) is de.lorletec.ui.profile.edit.ralvanex.AccountBalanceFragment)
        val balance = page(activity).requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // Each field is matched by its form field title and compared with the page's text, which
        // covers a negative amount, a one-decimal credit and a whole-number level.
        for ((field, value) in listOf(app.forms.FormField.account_balance to "-24.5", app.forms.FormField.account_consumption_credit to "10.0",
                app.forms.FormField.account_dunning_level to "1")) {
            TestBackend.waitFor("$value shown") { (find(row(balance, activity.getString(field.titleRes))) { it.id == R.id.multilineTextView } as TextView).text.toString() == value }
        }
    }

    @Test
    fun membersAddedInTheAppAreListedAndRemoved() {
        val activity = openHub()
        tapRow(activity.findViewById(R.id.profile_list), activity.getString(R.string.intent_membership))
        val list = page(activity).requireView().findViewById<RecyclerView>(R.id.recycler_view)
        TestBackend.waitFor("row shown") { runCatching { row(list, activity.getString(R.string.multimember_manage_members)) }.isSuccess }
        tapRow(list, activity.getString(R.string.multimember_manage_members))
        val members = Robolectric.buildActivity(de.lorletec.ui.profile.multimember.MultimemberActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        val rows = members.findViewById<RecyclerView>(R.id.recycler_view)
        // the cached member shows at once; the screen's own load (its progress bar goes) ends before a member is added
        TestBackend.waitFor("members loaded") { members.findViewById<View>(R.id.progress_bar).visibility == View.GONE && rows.adapter!!.itemCount == 1 }
        // two new members: both are listed next to the seeded one
        for ((added, email) in listOf("tom@example.com", "lisa@example.com").withIndex()) {
            // Each pass opens the add dialog, fills its email field and confirms; the count must
            // reach the index plus two, so the first pass waits for 2 and the second for 3, the
            // seeded member included.
            members.findViewById<View>(R.id.add_button).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()
            dialog.findViewById<android.widget.EditText>(R.id.email_input).setText(email)
            dialog.findViewById<View>(R.id.confirm_button).performClick()
            TestBackend.waitFor("$email listed") { rows.adapter!!.itemCount == added + 2 }
        }
        // a member added in the app goes with its row's button, which says what it does
        val button = row(rows, "tom@example.com").findViewById<android.widget.Button>(R.id.btn)
        assertEquals(members.getString(R.string.delete), button.text.toString())
        button.performClick()
        // Removal brings the count from three to two; the stored members are then read back to
        // check that the removed address is gone and the other one is kept.
        TestBackend.waitFor("tom removed") { rows.adapter!!.itemCount == 2 }
        val stored = backend.get("api/membership/m00000000000000000000001/members")
        assertFalse(stored.contains("tom@example.com"))
        assertTrue(stored.contains("lisa@example.com"))
    }

    @Test
    fun deletedPendingChangeLeavesTheServer() {
        val activity = openHub()
        tapRow(activity.findViewById(R.id.profile_list), activity.getString(R.string.intent_pending_changes))
        val list = page(activity).requireView().findViewById<RecyclerView>(R.id.recycler_view)
        TestBackend.waitFor("change listed") { list.adapter!!.itemCount == 1 }

        // The single change row exists as a child view only after this layout.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 20000)
        // find returns null when no view has the data field id, and !! turns that into a failure;
        // clicking the field deletes the change.
        find(list.getChildAt(0)) { it.id == R.id.dataField }!!.performClick()
        TestBackend.waitFor("change deleted") { list.adapter!!.itemCount == 0 }
        assertTrue(backend.get("api/ralvanex/pending-changes").contains("\"count\":0"))
    }

    @Test
    fun contactUsOpensTheContactPage() {
        val activity = openHub()
        // The contact button puts WebViewFragment2 into the content container, and that fragment's
        // URL argument is checked for the contact path.
        activity.findViewById<View>(R.id.contact_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val contact = activity.supportFragmentManager.findFragmentById(R.id.content) as de.lorletec.ui.webview.WebViewFragment2
        assertTrue(contact.requireArguments().getString("TAG_URL")!!.contains("/kontakt/"))
    }

    @Test
    fun integrationRowsOfTheSeededStudioWork() {
        val activity = openHub()
        tapRow(activity.findViewById(R.id.profile_list), activity.getString(R.string.intent_integrations))
        val integrations = page(activity)
        val list = integrations.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // Every listed integration must have a row, since row throws when a title is missing.
        for (field in listOf(app.forms.FormField.milon_integration, app.forms.FormField.studio_checkin, app.forms.FormField.sportrick_login,
                app.forms.FormField.esolution, app.forms.FormField.egym_wellpass)) row(list, activity.getString(field.titleRes))

        // Milon connects at the stand-in and keeps its account's token
        switchOf(integrations, activity.getString(app.forms.FormField.milon_integration.titleRes)).performClick()
        // The connection state is read from the injected PrefsDatabase: the enabled flag and the
        // stored tokens must both show the account.
        val milon = app.di.AppInjector.get(prefs.PrefsDatabase::class.java)
        TestBackend.waitFor("milon connected") { milon.isMilonEnabled && milon.milonTokens.contains("milon-demo-1") }
        // its one account's token is the one in use (no choice is offered for one)
        TestBackend.waitFor("milon token shown") { runCatching { row(list, "Token: milon-demo-1") }.isSuccess }
        // Sportrick: a wrong password is refused; the seeded account's password signs in and gets the account's token
        switchOf(integrations, activity.getString(app.forms.FormField.sportrick_login.titleRes)).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The sign-in dialog is found by its fragment tag, and its username and password fields
        // are filled directly.
        val sportrick = activity.supportFragmentManager.findFragmentByTag("SportrickSettingsFragment") as androidx.fragment.app.DialogFragment
        val auth = app.di.AppInjector.get(de.lorletec.core.settings.AuthDataStore::class.java)
        val refused = activity.getString(R.string.settings_sportrick_invalid_credentials)
        sportrick.requireView().findViewById<android.widget.EditText>(R.id.username_input).setText("demo@example.com")
        sportrick.requireView().findViewById<android.widget.EditText>(R.id.password_input).setText("wrong-password")
        sportrick.requireView().findViewById<View>(R.id.submit_button).performClick()
        // The wait ends on either outcome, the refusal toast or a sign-in, so the next assertion
        // can tell the two apart.
        TestBackend.waitFor("sportrick answered") { ShadowToast.showedToast(refused) || auth.isSportrickLoggedIn }
        assertFalse(auth.isSportrickLoggedIn)
        sportrick.requireView().findViewById<android.widget.EditText>(R.id.password_input).setText("demo1234")
        sportrick.requireView().findViewById<View>(R.id.submit_button).performClick()
        TestBackend.waitFor("sportrick signed in") { auth.isSportrickLoggedIn }
        // eGym Wellpass: the TAN dialog saves a TAN the back end stores without calling it invalid; esolution: its page
        tapRow(list, activity.getString(app.forms.FormField.egym_wellpass.titleRes))
        // The TAN dialog is found by its tag; the wait below takes the save button being enabled,
        // or the invalid toast, as the sign that the answer arrived.
        val wellpass = activity.supportFragmentManager.findFragmentByTag("EgymWellpassFragment") as androidx.fragment.app.DialogFragment
        val invalid = activity.getString(R.string.wellpass_tan_invalid)
        val save = wellpass.requireView().findViewById<View>(R.id.save)
        wellpass.requireView().findViewById<android.widget.EditText>(R.id.egym_wellpass).setText("482915")
        save.performClick()
        TestBackend.waitFor("tan answered") { ShadowToast.showedToast(invalid) || save.isEnabled }
        assertFalse(ShadowToast.showedToast(invalid))
        assertTrue(backend.get("api/profile/p00000000000000000000001").contains("\"wellpass_tan\":\"482915\""))
        // This last integration row opens WebViewFragment2 inside the editor rather than a dialog.
        tapRow(list, activity.getString(app.forms.FormField.esolution.titleRes))
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.content) is de.lorletec.ui.webview.WebViewFragment2)
    }

    @Test
    fun savedWellpassTanShowsAgainInANewEditor() {
        val activity = openHub()
        tapRow(activity.findViewById(R.id.profile_list), activity.getString(R.string.intent_integrations))
        val title = activity.getString(app.forms.FormField.egym_wellpass.titleRes)
        tapRow(page(activity).requireView().findViewById(R.id.recycler_view), title)
        val wellpass = activity.supportFragmentManager.findFragmentByTag("EgymWellpassFragment") as androidx.fragment.app.DialogFragment
        wellpass.requireView().findViewById<android.widget.EditText>(R.id.egym_wellpass).setText("730164")
        val save = wellpass.requireView().findViewById<View>(R.id.save)
        save.performClick()
        // The enabled save button marks the answer; the dialog is then dismissed before a second
        // editor is opened.
        TestBackend.waitFor("tan answered") { save.isEnabled }
        wellpass.dismiss()

        // the Integrations row and the reopened dialog of a new editor show the saved TAN
        val again = openHub()
        // The second openHub builds a separate activity, so the TAN it shows must come from stored
        // data and not from the first editor's views.
        tapRow(again.findViewById(R.id.profile_list), again.getString(R.string.intent_integrations))
        val list = page(again).requireView().findViewById<RecyclerView>(R.id.recycler_view)
        row(list, "730164")
        tapRow(list, title)
        val reopened = again.supportFragmentManager.findFragmentByTag("EgymWellpassFragment") as androidx.fragment.app.DialogFragment
        assertEquals("730164", reopened.requireView().findViewById<android.widget.EditText>(R.id.egym_wellpass).text.toString())
    }

    @Test
    fun aMilonConnectionIsKeptUntilDisconnected() {
        val title = ApplicationProvider.getApplicationContext<android.content.Context>().getString(app.forms.FormField.milon_integration.titleRes)
        val milon = app.di.AppInjector.get(prefs.PrefsDatabase::class.java)
        // Each call opens a fresh hub and returns its integrations page, so every check after a
        // login reads a newly built page.
        fun integrations(): Fragment {
            val activity = openHub()
            tapRow(activity.findViewById(R.id.profile_list), activity.getString(R.string.intent_integrations))
            return page(activity)
        }
        switchOf(integrations(), title).performClick()
        TestBackend.waitFor("milon connected") { milon.isMilonEnabled }

        // signed in again, the status the app reads keeps the connection and the account's token
        assertTrue(backend.login())
        // This page is built after a new login, so its token row and switch must come from the
        // status read at that point.
        val reopened = integrations()
        TestBackend.waitFor("milon token shown") { runCatching { row(reopened.requireView().findViewById(R.id.recycler_view), "Token: milon-demo-1") }.isSuccess }
        assertTrue(switchOf(reopened, title).isChecked)

        switchOf(reopened, title).performClick()
        TestBackend.waitFor("milon disconnected") { !milon.isMilonEnabled }
        // Logging in again after the disconnect shows that the off state is what the new session
        // reads.
        assertTrue(backend.login())
        assertFalse(switchOf(integrations(), title).isChecked)
    }

    @Test
    fun aPolarDisconnectIsKeptUntilThePolarPageIsOpened() {
        val activity = openHub()
        val title = activity.getString(app.forms.FormField.polar_integration.titleRes)
        val polar = app.di.AppInjector.get(prefs.PrefsDatabase::class.java)
        tapRow(activity.findViewById(R.id.profile_list), activity.getString(R.string.intent_integrations))
        TestBackend.waitFor("polar connected") { polar.isPolarEnabled } // the seed connects demo
        switchOf(page(activity), title).performClick()
        TestBackend.waitFor("polar disconnected") { !polar.isPolarEnabled }

        // reopened, Integrations reads the stand-in's status: off
        polar.setPolarConnected(true)
        // The local flag was just set back to connected, so the wait below passes only if
        // reopening the page read the server's off status and overwrote it.
        activity.supportFragmentManager.popBackStackImmediate()
        tapRow(activity.findViewById(R.id.profile_list), activity.getString(R.string.intent_integrations))
        TestBackend.waitFor("status read") { !polar.isPolarEnabled }
        assertFalse(switchOf(page(activity), title).isChecked)

        // switched on: Polar's page (the stand-in's own) opens; opened and closed, the member is connected
        switchOf(page(activity), title).performClick()
        TestBackend.waitFor("polar page shown") { activity.supportFragmentManager.fragments.any { it is WebViewDialogFragment } }
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<WebViewDialogFragment>().single()
        val link = dialog.requireArguments().getString("EXTRA_URL")!!
        // The link must point at the test back end; readText fetches that page before the dialog
        // is dismissed, and the flag is then expected to be connected again.
        assertTrue(link, link.startsWith(backend.url()))
        java.net.URL(link).readText()
        dialog.dismiss()
        TestBackend.waitFor("polar connected again") { polar.isPolarEnabled }
        assertTrue(switchOf(page(activity), title).isChecked)
    }

    /**
     * Native graphics let picture write a real PNG and let the loaded bitmap keep pixels that
     * showsPicture can read.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun pickedAvatarIsUploadedStoredAndShown() {
        val activity = openHub()
        activity.findViewById<View>(R.id.avatar).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // the picker answers with a photo
        val photo = picture(java.io.File(activity.cacheDir, "avatar.png"))
        // The picture's file URI is delivered as the answer to the intent the activity started for
        // a result after the avatar tap.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, android.app.Activity.RESULT_OK,
            Intent().setData(android.net.Uri.fromFile(photo)))

        // the profile's thumb is the uploaded file's address, and the session (whose avatar the screens load) has it
        TestBackend.waitFor("avatar stored") { backend.get("api/profile/p00000000000000000000001").contains("/media/") }
        // Gson parses the stored profile to reach data.media.thumb.url, the address that the
        // session's avatar must then match.
        val url = com.google.gson.JsonParser.parseString(backend.get("api/profile/p00000000000000000000001")).asJsonObject
            .getAsJsonObject("data").getAsJsonObject("media").getAsJsonObject("thumb").get("url").asString
        TestBackend.waitFor("avatar shown") { app.di.AppInjector.get(app.contracts.SessionState::class.java).userProfile.avatarUrl() == url }
        // the editor opened again loads the picture from that address
        val again = openHub()
        // showsPicture checks the centre pixel, so a placeholder or an empty view gives false and
        // the wait goes on.
        TestBackend.waitFor("picture loaded") { showsPicture(again.findViewById(R.id.avatar)) }
        // the own profile opened from the editor shows it in its header
        again.findViewById<View>(R.id.profile_button).performClick()
        val profile = Robolectric.buildActivity(de.lorletec.ui.profile.ProfileActivity::class.java, shadowOf(again).nextStartedActivity).setup().get()
        TestBackend.waitFor("header picture loaded") { showsPicture(profile.findViewById<View>(R.id.profile_header).findViewById(R.id.avatar)) }
        // and the row of its seeded post on the profile's stream page
        val posts = profile.findViewById<RecyclerView>(R.id.my_recycler_view)
        // The post row may not exist yet, so a failure from row counts as not loaded.
        TestBackend.waitFor("row picture loaded") { runCatching { showsPicture(row(posts, "Leg day").findViewById(R.id.stream_avatar)) }.getOrDefault(false) }
    }

    @Test
    fun savedWorkoutIdShowsAgain() {
        val activity = openHub()
        val label = activity.getString(app.forms.FormField.training_workout_id.titleRes)
        tapRow(activity.findViewById(R.id.profile_list), activity.getString(R.string.intent_integrations))
        editOf(page(activity), label).setText("W12345")
        // Save is triggered by passing a RoboMenuItem with the save action id to
        // onOptionsItemSelected, the same call a toolbar tap makes.
        page(activity).onOptionsItemSelected(org.robolectric.fakes.RoboMenuItem(R.id.action_btn_save))
        // The workout id is checked at the access-id endpoint, not in the profile record.
        TestBackend.waitFor("stored") { backend.get("api/accessid/own?access_type=workout").contains("W12345") }

        TestBackend.waitFor("saved") { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.msg_profile_saved) }
        activity.supportFragmentManager.popBackStackImmediate()
        tapRow(activity.findViewById(R.id.profile_list), activity.getString(R.string.intent_integrations))
        // This is read right after reopening, with no wait, so the field must already hold the
        // saved id when the page is built.
        assertEquals("W12345", editOf(page(activity), label).text.toString())
    }

    @Test
    fun savedPageClosesAndTakesTheNextChange() {
        // Training, Body data: each Update closes the page, and the page opened again saves the next height
        val activity = openHub()
        tapRow(activity.findViewById(R.id.profile_list), activity.getString(R.string.intent_training))
        // Two passes: each pass must see its own height stored, so the second pass shows that a
        // page reopened after a save still saves.
        for (height in listOf("181", "182")) {
            tapRow(activity.supportFragmentManager.findFragmentById(R.id.content)!!.requireView().findViewById(R.id.recycler_view), activity.getString(R.string.field_body_data))
            editOf(page(activity), activity.getString(R.string.field_height)).setText(height)
            page(activity).onOptionsItemSelected(org.robolectric.fakes.RoboMenuItem(R.id.action_btn_save))
            // After saving, TrainingFragment back in the container shows that the body data page
            // closed.
            TestBackend.waitFor("closed") { activity.supportFragmentManager.findFragmentById(R.id.content) is TrainingFragment }
            TestBackend.waitFor("stored") { backend.get("api/profile/p00000000000000000000001").contains("\"training_height\":$height") }
        }
    }

    @Test
    fun professionalProfileIsStoredAndShowsAgain() {
        // The member is made a professional with a profession, then logs in again before the hub
        // opens.
        backend.send("PUT", "api/profile/p00000000000000000000001", "{\"isPro\":true,\"profession\":\"creator\"}")
        assertTrue(backend.login())
        val activity = openHub()
        val values = linkedMapOf(R.string.field_email to "coach@example.com", R.string.hint_pro_web to "https://coach.example",
            R.string.hint_pro_profile_desc to "Strength coach", R.string.field_partner_sports to "Tennis")
        tapRow(activity.findViewById(R.id.profile_list), activity.getString(R.string.profile_professional))
        for ((label, value) in values) editOf(page(activity), activity.getString(label)).setText(value)
        page(activity).onOptionsItemSelected(org.robolectric.fakes.RoboMenuItem(R.id.action_btn_save))
        TestBackend.waitFor("stored") { backend.get("api/profile/p00000000000000000000001").let { it.contains("coach@example.com") && it.contains("Tennis") } }

        // This save empties the content container and returns to the hub before the row is tapped
        // again.
        TestBackend.waitFor("closed") { activity.supportFragmentManager.findFragmentById(R.id.content) == null }
        tapRow(activity.findViewById(R.id.profile_list), activity.getString(R.string.profile_professional))
        for ((label, value) in values) assertEquals(value, editOf(page(activity), activity.getString(label)).text.toString())
    }

    @Test
    fun savedAiConsentAndTrainingInfoShowAgain() {
        backend.send("PUT", "api/profile/p00000000000000000000001", "{\"share_data_to_gym\":true}")
        assertTrue(backend.login())
        val activity = openHub()
        val switches = listOf(activity.getString(R.string.field_ai_consent), activity.getString(R.string.field_privacy_allow_publish))
        tapRow(activity.findViewById(R.id.profile_list), activity.getString(R.string.privacy))
        // Each switch is tapped once before saving, and both must read checked in the reopened
        // page.
        for (text in switches) switchOf(page(activity), text).performClick()
        page(activity).onOptionsItemSelected(org.robolectric.fakes.RoboMenuItem(R.id.action_btn_save))
        TestBackend.waitFor("closed") { activity.supportFragmentManager.findFragmentById(R.id.content) == null }

        tapRow(activity.findViewById(R.id.profile_list), activity.getString(R.string.privacy))
        for (text in switches) assertTrue(text, switchOf(page(activity), text).isChecked)
        // the AI consent lists the AI privacy dashboard
        row(page(activity).requireView().findViewById(R.id.recycler_view), activity.getString(R.string.field_ai_dash_entry))
    }

    @Test
    fun confirmedRemoveAllOfTheAiPrivacyDashboardDeletesTheData() {
        val activity = openHub()
        // Posting the form field to the activity's ProfileEditViewModel opens the dashboard page
        // directly, without going through hub rows.
        androidx.lifecycle.ViewModelProvider(activity)[ProfileEditViewModel::class.java].post(app.forms.FormField.ai_privacy_dashboard)
        shadowOf(Looper.getMainLooper()).idle()
        val list = activity.supportFragmentManager.findFragmentById(R.id.content)!!.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // The click goes to the action view inside the row, not to the row itself.
        row(list, activity.getString(R.string.profile)).findViewById<View>(R.id.action).performClick() // AI profiling: remove all
        shadowOf(Looper.getMainLooper()).idle()
        org.robolectric.shadows.ShadowDialog.getShownDialogs().filterIsInstance<androidx.appcompat.app.AlertDialog>().last()
            .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        // The wait ends when the seeded conversation id no longer appears in the conversation
        // list.
        TestBackend.waitFor("conversations deleted") { !backend.get("api/conversation").contains("cv0000000000000000000001") }
    }

    @Test
    fun anAiChatOpenedAgainAfterBackShowsOneChat() {
        val activity = openHub()
        androidx.lifecycle.ViewModelProvider(activity)[ProfileEditViewModel::class.java].post(app.forms.FormField.ai_privacy_dashboard)
        shadowOf(Looper.getMainLooper()).idle()
        val privacy = activity.supportFragmentManager.findFragmentById(R.id.content)!!.requireView()
        val list = privacy.findViewById<RecyclerView>(R.id.recycler_view)
        // Here the row itself is clicked, which lists the summaries in the same list.
        row(list, activity.getString(R.string.profile)).performClick() // AI profiling
        TestBackend.waitFor("summaries listed") { list.adapter?.itemCount == 1 }
        val chat = privacy.findViewById<android.view.ViewGroup>(R.id.chat_container)
        // The chat is opened twice with a back press after the first opening; the container must
        // then hold one child and not two.
        for (n in 1..2) {
            list.measure(0, 0); list.layout(0, 0, 1080, 20000)
            list.getChildAt(0).findViewById<View>(R.id.row).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            if (n == 1) activity.onBackPressed()
        }
        assertEquals(1, chat.childCount)
    }

    @Test
    fun savedWorkoutAnswersShowAgainFromOneOnboardingRecord() {
        val activity = openHub()
        val days = activity.getString(R.string.availability_for_training)
        tapRow(activity.findViewById(R.id.profile_list), activity.getString(R.string.intent_training))
        // The lambda reopens the workout page from the training page before each edit and for the
        // final read.
        val openWorkout = { tapRow(activity.supportFragmentManager.findFragmentById(R.id.content)!!.requireView().findViewById(R.id.recycler_view), activity.getString(R.string.field_workout)) }
        for (value in listOf("3", "4")) {
            openWorkout()
            editOf(page(activity), days).setText(value)
            page(activity).onOptionsItemSelected(org.robolectric.fakes.RoboMenuItem(R.id.action_btn_save))
            TestBackend.waitFor("saved") { activity.supportFragmentManager.findFragmentById(R.id.content) is TrainingFragment }
        }
        // After two saves of different values the page must show the second one.
        openWorkout()
        assertEquals("4", editOf(page(activity), days).text.toString())
        // the member's one record, linked to the profile
        assertTrue(backend.get("api/profile-onboarding").contains("\"count\":1"))
        assertTrue(backend.get("api/profile/p00000000000000000000001").contains("\"profile_onboarding\""))
    }

    @Test
    fun changedEmailIsStored() {
        val activity = openHub()
        tapRow(activity.findViewById(R.id.profile_list), activity.getString(R.string.intent_manage_profile_subscription))
        tapRow(page(activity).requireView().findViewById(R.id.recycler_view), activity.getString(R.string.field_email))
        editOf(page(activity), activity.getString(R.string.field_email)).setText("new@example.com")
        // The next button sits inside its row; find picks the TextView that shows the button label
        // and clicks it.
        val next = row(page(activity).requireView().findViewById(R.id.recycler_view), activity.getString(R.string.btn_next))
        (find(next) { it is TextView && it.text.toString() == activity.getString(R.string.btn_next) })!!.performClick()

        TestBackend.waitFor("stored") { backend.get("api/profile/p00000000000000000000001").contains("new@example.com") }
    }

    @Test
    fun emailChangeConfirmedAfterTheScreenWasRecreatedClosesThePage() {
        // The controller is kept, not just the activity, so the activity can be recreated later in
        // this test.
        val screen = Robolectric.buildActivity(EditProfileActivity::class.java,
            Intent(ApplicationProvider.getApplicationContext(), EditProfileActivity::class.java).putExtra("EXTRA_PAGE", 0)).setup()
        val activity = screen.get()
        // showFragmentByResId puts ChangeEmailFragment in place directly, with its title resource,
        // instead of going through the hub.
        activity.showFragmentByResId(ChangeEmailFragment(), R.string.intent_change_email)
        shadowOf(Looper.getMainLooper()).idle()
        editOf(page(activity), activity.getString(R.string.field_email)).setText("new@example.com")
        (find(row(page(activity).requireView().findViewById(R.id.recycler_view), activity.getString(R.string.btn_next))) { it is TextView && it.text.toString() == activity.getString(R.string.btn_next) })!!.performClick()
        // The confirmation lives in the page's child fragment manager under the
        // DialogHelper.confirm tag.
        TestBackend.waitFor("asked") { page(activity).childFragmentManager.findFragmentByTag("DialogHelper.confirm") != null }

        // recreate rebuilds the activity; the dialog fragment restored into the new page is
        // confirmed there, and that must close the page and leave the container empty.
        val again = screen.recreate().get()
        shadowOf(Looper.getMainLooper()).idle()
        ((page(again).childFragmentManager.findFragmentByTag("DialogHelper.confirm") as androidx.fragment.app.DialogFragment).dialog as androidx.appcompat.app.AlertDialog)
            .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // An empty content container means the e-mail page closed after the confirm.
        assertEquals(null, again.supportFragmentManager.findFragmentById(R.id.content))
    }

    @Test
    fun unblockedMemberLeavesTheBlockedList() {
        // The member is blocked at the back end before the hub opens, so the blocked list starts
        // with one entry.
        backend.send("POST", "api/profile/p00000000000000000000011/block")
        val activity = openHub()
        tapRow(activity.findViewById(R.id.profile_list), activity.getString(R.string.privacy))
        tapRow(page(activity).requireView().findViewById(R.id.recycler_view), activity.getString(app.forms.FormField.account_blocked.titleRes))
        val list = activity.supportFragmentManager.findFragmentById(R.id.content)!!.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        TestBackend.waitFor("blocked member listed") { list.adapter!!.itemCount == 1 }

        list.measure(0, 0)
        list.layout(0, 0, 1080, 20000)
        // Clicking the row's list_item unblocks the member; the blocking list is then read until
        // that username is gone.
        list.getChildAt(0).findViewById<View>(R.id.list_item).performClick()
        TestBackend.waitFor("unblocked") { !backend.get("api/profile/p00000000000000000000001/blocking").contains("lena") }
    }

    companion object {
        /** The hub of the signed-in member, as opened from the profile's "Edit". */
        fun openHub(): EditProfileActivity {
            // EXTRA_PAGE is set to 0, and one idle after setup runs the hub's posted work before
            // the caller looks at its views.
            val intent = Intent(ApplicationProvider.getApplicationContext(), EditProfileActivity::class.java).putExtra("EXTRA_PAGE", 0)
            val activity = Robolectric.buildActivity(EditProfileActivity::class.java, intent).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            return activity
        }

        /** The colour of [picture]'s photo. */
        const val PICTURE = 0xFFC81E78.toInt()

        /** Writes a small PNG in the colour [PICTURE] to [file] (needs native graphics). */
        fun picture(file: java.io.File): java.io.File = file.apply {
            // An 8 by 8 bitmap is filled with one colour and compressed as PNG at quality 100; the
            // file is returned so the caller can turn it into a URI.
            outputStream().use { android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).apply { eraseColor(PICTURE) }
                .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
        }

        /** Whether [view] shows a loaded picture in the colour [PICTURE] (not a placeholder). */
        fun showsPicture(view: android.widget.ImageView): Boolean =
            (view.drawable as? android.graphics.drawable.BitmapDrawable)?.bitmap?.let { it.getPixel(it.width / 2, it.height / 2) == PICTURE } ?: false

        /**
         * Casts the content container's fragment and fails when the container is empty or holds
         * another type.
         */
        fun page(activity: EditProfileActivity) = activity.supportFragmentManager.findFragmentById(R.id.content) as ProfileEditBaseFragment

        /** Lays the list out and taps the row that shows [text]. */
        fun tapRow(list: RecyclerView, text: String) {
            row(list, text).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }

        /**
         * Lays the list out 20000 pixels high so long lists bind many rows at once, then returns
         * the first child that holds a TextView with exactly this text; rows beyond that height
         * stay unbound and are not found.
         */
        fun row(list: RecyclerView, text: String): View {
            list.measure(0, 0)
            list.layout(0, 0, 1080, 20000)
            for (i in 0 until list.childCount) if (findText(list.getChildAt(i), text)) return list.getChildAt(i)
            throw AssertionError("no row $text")
        }

        /** The switch of the page's row that shows [text]. */
        fun switchOf(page: Fragment, text: String): SwitchCompat =
            find(row(page.requireView().findViewById(R.id.recycler_view), text)) { it is SwitchCompat } as SwitchCompat

        /** The text field of the page's row that shows [text]. */
        fun editOf(page: Fragment, text: String): android.widget.EditText =
            find(row(page.requireView().findViewById(R.id.recycler_view), text)) { it is android.widget.EditText } as android.widget.EditText

        /**
         * Depth-first search: it checks the view itself first, then each child in order, and
         * returns the first match or null.
         */
        fun find(v: View, match: (View) -> Boolean): View? {
            if (match(v)) return v
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), match)?.let { return it }
            return null
        }

        /**
         * The whole text must match exactly, so a label that only contains the text does not
         * count.
         */
        private fun findText(v: View, text: String) = find(v) { it is TextView && it.text.toString() == text } != null
    }
}
