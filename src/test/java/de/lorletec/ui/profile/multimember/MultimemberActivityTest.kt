/*
 * Runs the family members screen against the test back end. It waits for the member list to load,
 * adds a member through the e-mail dialog, and then checks both the list and the server's member
 * list. setUp logs in and sets the session profile's membership id. That id names the membership
 * whose members the screen shows and the server path the last check reads.
 */
package de.lorletec.ui.profile.multimember

import android.os.Looper
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.contracts.SessionState
import app.di.AppInjector
import backend.TestBackend
import de.lorletec.R
import de.lorletec.core.db.model.UserProfile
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
 * The family members screen: lists the members of the membership and adds one by e-mail (back end stand-in).
 */
@RunWith(RobolectricTestRunner::class)
class MultimemberActivityTest {

    @get:Rule
    val backend = TestBackend()

    @Before
    fun setUp() {
        assertTrue(backend.login())
        (AppInjector.get(SessionState::class.java).userProfile as UserProfile).membershipId = "m00000000000000000000001"
    }

    private fun waitFor(condition: () -> Boolean) = TestBackend.waitFor("condition", condition)

    @Test
    fun membersAreListedAndAMemberIsAddedByEmail() {
        val activity = Robolectric.buildActivity(MultimemberActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)

        // Before any member is added, the list holds exactly one entry.
        waitFor { list.adapter?.itemCount == 1 }

        activity.findViewById<android.view.View>(R.id.add_button).performClick()
        // The dialog is read straight after the click, with no looper idle, so the click handler
        // itself must show it.
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.email_input).setText("partner@example.org")
        dialog.findViewById<android.view.View>(R.id.confirm_button).performClick()

        // The count rising from one to two shows the list was refreshed with the added member.
        waitFor { list.adapter?.itemCount == 2 }
        assertTrue(backend.get("api/membership/m00000000000000000000001/members").contains("partner@example.org"))
    }
}
