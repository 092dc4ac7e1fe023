/*
 * Robolectric tests of the bodycheck screen. Each test signs in at the test back end, starts
 * BodycheckDetailActivity through its start helper from a throwaway launcher, and polls until the
 * list has rows. The rows() helper lays the list out so view holders exist, then returns the
 * adapter's count. Tests read scores from the holders, switch to list mode with the refresh
 * button, and change the data behind the screen. They do this either with a direct DELETE at the
 * back end followed by a realtime completion event, or through the delete dialog.
 */
package de.lorletec.ui.home.bodycheck

import android.os.Looper
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.recyclerview.widget.RecyclerView
import app.di.AppInjector
import backend.TestBackend
import backend.TestBackend.Companion.waitFor
import de.lorletec.R
import de.lorletec.core.settings.AuthDataStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The bodycheck screen of the signed-in member: its bodychecks come from the back end stand-in; the
 * newest one is shown in detail, the list mode shows one row per bodycheck and deleting one removes it.
 */
@RunWith(RobolectricTestRunner::class)
class BodycheckDetailActivityTest {

    @get:Rule
    val backend = TestBackend()

    /**
     * Opens the screen the way the app does: start() on a plain launcher records an intent, which
     * Robolectric then builds into the real activity with setup(); the trailing lambda is left
     * empty.
     */
    private fun openBodycheckScreen(): BodycheckDetailActivity {
        assertTrue(backend.login())
        val launcher = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        BodycheckDetailActivity.start(launcher) {}
        val intent = shadowOf(launcher).nextStartedActivity
        return Robolectric.buildActivity(BodycheckDetailActivity::class.java, intent).setup().get()
    }

    /**
     * Layout is redone on every call so the holders match the adapter's current data; a missing
     * adapter counts as zero rows, and the height of 4000 is tall enough for the few rows these
     * tests expect.
     */
    private fun rows(list: RecyclerView): Int {
        list.measure(0, 0)
        list.layout(0, 0, 1080, 4000)
        return list.adapter?.itemCount ?: 0
    }

    @Test
    fun theNewestSeededBodycheckIsShownWithItsScore() {
        val activity = openBodycheckScreen()
        val list = activity.findViewById<RecyclerView>(R.id.bodycheckList)
        // Loading does not finish within setup, so the condition is polled rather than checked
        // once.
        waitFor("bodychecks loaded") { rows(list) > 0 }

        // In detail mode, row 0 is expected to carry the score of the newest bodycheck.
        val score = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.scoreValue)
        assertEquals("72.0", score.text.toString())
        // the newest bodycheck's date is shown as the selected one
        assertTrue(activity.findViewById<TextView>(R.id.createdDate).text.isNotEmpty())
    }

    @Test
    fun anOlderBodycheckTappedInTheListIsShownInDetail() {
        val activity = openBodycheckScreen()
        val list = activity.findViewById<RecyclerView>(R.id.bodycheckList)
        waitFor("bodychecks loaded") { rows(list) > 0 }
        // Kept so the test can show below that selecting another bodycheck changes the displayed
        // date.
        val newestDate = activity.findViewById<TextView>(R.id.createdDate).text.toString()

        // The refresh button switches to list mode, with one row per bodycheck; rows() after the
        // click lays out those rows before position 1 is tapped.
        activity.findViewById<android.view.View>(R.id.refreshButton).performClick()
        rows(list)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // After the tap the screen is expected back in detail mode, with row 0 holding the older
        // bodycheck's score of 64.0.
        rows(list)

        val score = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.scoreValue)
        assertEquals("64.0", score.text.toString())
        assertTrue(activity.findViewById<TextView>(R.id.createdDate).text.toString() != newestDate)
    }

    @Test
    fun aRealtimeCompletionEventReloadsTheBodychecks() {
        val activity = openBodycheckScreen()
        val list = activity.findViewById<RecyclerView>(R.id.bodycheckList)
        waitFor("bodychecks loaded") { rows(list) > 0 }
        activity.findViewById<android.view.View>(R.id.refreshButton).performClick()
        // Two bodychecks are seeded, so list mode starts with two rows.
        assertEquals(2, rows(list))

        // another device removes the newest bodycheck; the server then announces a completion
        val token = AppInjector.get(AuthDataStore::class.java).authToken
        // The deletion bypasses the app: a separate OkHttp client calls the back end with the
        // stored auth token, so the screen can only learn of it through the event sent next;
        // closing the response releases the connection.
        okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url(backend.url() + "api/bodyscale/bs00000000000000000000001")
            .header("x-access-token", token).delete().build()).execute().close()
        // The injected PusherClient fires the completion event by name, and the screen is expected
        // to reload its bodychecks in response.
        AppInjector.get(pusher.PusherClient::class.java).sendEvent("client-user_completion_created")

        // Two rows before the remote delete, one after the reload.
        waitFor("list reloaded") { rows(list) == 1 }
    }

    @Test
    fun aReloadedListIsShownInTheHistory() {
        val activity = openBodycheckScreen()
        val list = activity.findViewById<RecyclerView>(R.id.bodycheckList)
        waitFor("bodychecks loaded") { rows(list) > 0 }
        // Finds the first laid-out holder of the history type and counts the items of its inner
        // list; first throws if no such holder is laid out.
        fun historyCards(): Int {
            rows(list)
            val holder = (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it) }
                .first { it is de.lorletec.ui.profile.adapters.BodycheckListAdapter.BodyCheckHistoryViewHolder }!!
            return holder.itemView.findViewById<RecyclerView>(R.id.list).adapter!!.itemCount
        }
        // the header card and one card per bodycheck
        assertEquals(3, historyCards())

        // the newest bodycheck is removed elsewhere; the completion event loads the list again
        val token = AppInjector.get(AuthDataStore::class.java).authToken
        okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url(backend.url() + "api/bodyscale/bs00000000000000000000001")
            .header("x-access-token", token).delete().build()).execute().close()
        AppInjector.get(pusher.PusherClient::class.java).sendEvent("client-user_completion_created")

        // Three cards minus the deleted bodycheck leaves two: the header card and one bodycheck
        // card.
        waitFor("history reloaded") { historyCards() == 2 }
    }

    @Test
    fun deletingABodycheckOfTheListRemovesItThroughTheBackEnd() {
        val activity = openBodycheckScreen()
        val list = activity.findViewById<RecyclerView>(R.id.bodycheckList)
        waitFor("bodychecks loaded") { rows(list) > 0 }

        activity.findViewById<android.view.View>(R.id.refreshButton).performClick()
        assertEquals("one row per bodycheck", 2, rows(list))
        // Row 1's detail button asks for confirmation; idling the main looper lets the dialog show
        // before it is fetched.
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<android.view.View>(R.id.detailButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        // Confirming starts the delete through the back end, and the row count then drops from two
        // to one.
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()

        waitFor("bodycheck removed") { rows(list) == 1 }
        // The remaining row shows 72.0, the score seen for the newest bodycheck, so the older one
        // at row 1 is the one that was removed.
        assertEquals("72.0", list.findViewHolderForAdapterPosition(0)!!.itemView
            .findViewById<TextView>(R.id.valueLabel).text.toString())
    }
}
