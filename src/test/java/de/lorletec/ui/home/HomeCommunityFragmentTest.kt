/*
 * Robolectric tests of the main screen's community tab, run against the TestBackend rule. Each
 * test signs in, selects the tab in the bottom bar, and waits until the fragment is resumed and
 * done refreshing. It then acts through views, popup menus, dialogs and the post composer, and
 * checks both what the feed shows and what the back end stored. Helpers collect every TextView's
 * text under a view, find the smallest feed row that holds a text, and tap popup menu entries by
 * id or by title. The tests cover the feed and its paging, shares, the post menu, blocking, likes,
 * saves, comments and answers, the trip block and trip invitations.
 */
package de.lorletec.ui.home

import android.os.Looper
import de.lorletec.R
import de.lorletec.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import android.view.MenuItem
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import android.widget.ListView
import android.app.Activity
import androidx.appcompat.app.AlertDialog
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import de.lorletec.core.model.vacation.VacationProfile
import de.lorletec.ui.profile.EditVacationActivity
import parcel.ParcelableWrapper
import backend.TestBackend
import backend.TestBackend.Companion.views
import backend.TestBackend.Companion.waitFor
import org.junit.Rule

/** The community tab: the signed-in member opens it from the main screen's bottom bar and sees the feed of the stand-in. */
@RunWith(RobolectricTestRunner::class)
class HomeCommunityFragmentTest {

    /**
     * A new back end for each test, since JUnit makes a new test object per test.
     */
    @get:Rule val backend = TestBackend()

    /**
     * Holds the controller of the last main screen opened, so a test can recreate that activity;
     * each openCommunityTab call replaces it.
     */
    private lateinit var screen: org.robolectric.android.controller.ActivityController<MainActivity>

    private fun openCommunityTab(): HomeCommunityFragment {
        backend.login()
        screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = screen.get()
        main.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.bottom_bar)
            .selectedItemId = R.id.tab_community
        var tab: HomeCommunityFragment? = null
        // The fragment is looked up again on each poll because it only appears after the tab
        // switch. It counts as loaded once it is resumed and its SwipeRefreshLayout no longer
        // refreshes.
        waitFor("community tab shown and loaded") {
            tab = main.supportFragmentManager.fragments.filterIsInstance<HomeCommunityFragment>().firstOrNull()
            tab?.isResumed == true && !tab!!.requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isRefreshing
        }
        return tab!!
    }

    /**
     * Depth-first list of the text of every TextView under the view, in child order, visible or
     * not; the view itself counts if it is a TextView.
     */
    private fun texts(view: android.view.View): List<String> =
        if (view is android.view.ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else listOfNotNull((view as? android.widget.TextView)?.text?.toString())

    /** Opens the vacation's menu and taps the item. */
    private fun ownerMenu(root: android.view.View, item: Int) {
        // The toggle on the vacation block opens its popup menu, which is then taken from the
        // application's shadow as the latest PopupWindow.
        root.findViewById<android.view.View>(R.id.vacation_ctrl_toggle).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val list = views(shadowOf(root.context.applicationContext as android.app.Application).latestPopupWindow.contentView)
            .filterIsInstance<ListView>().first()
        // The item argument is a string resource id matched against the menu items' ids; first
        // fails the test when nothing matches.
        val at = (0 until list.adapter.count).first { (list.adapter.getItem(it) as MenuItem).itemId == item }
        // performItemClick needs a row view, so one is built from the adapter for that position.
        list.performItemClick(list.adapter.getView(at, null, list), at, list.adapter.getItemId(at))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun communityTabShowsTheFeedOfTheBackEnd() {
        val tab = openCommunityTab()
        // Polls until both seeded post texts appear anywhere under the tab's view.
        waitFor("the seeded posts in the feed") {
            val root = tab.requireView()
            texts(root).containsAll(listOf("First run after the holidays", "Leg day"))
        }
    }

    @Test
    fun aVacationIsCreatedAndDeletedThroughTheBackEnd() {
        val tab = openCommunityTab()
        val root = tab.requireView()
        val main = tab.requireActivity()
        val status = root.findViewById<TextView>(R.id.vacation_status)
        // open the editor, name the trip, pick a date next year and a participant
        root.findViewById<android.view.View>(R.id.vacation_ctrl_toggle).performClick()
        // The toggle click just before shows the editor whose title field is filled here.
        root.findViewById<EditText>(R.id.vacation_title_edit).setText("Alps")
        root.findViewById<android.view.View>(R.id.vacation_date).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // Month 5 is June because Calendar months start at 0, so the trip is set to June 1 of next
        // year, which is always after today.
        picker.updateDate(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) + 1, 5, 1)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        root.findViewById<android.view.View>(R.id.vacation_participants_text).performClick()
        // The participants field starts EditVacationActivity for a result; that result is answered
        // below with one participant wrapped by ParcelableWrapper.
        val editor = shadowOf(main).nextStartedActivityForResult
        assertTrue(editor.intent.component!!.className == EditVacationActivity::class.java.name)
        val anna = VacationProfile().apply { profileId = "p00000000000000000000002"; username = "anna" }
        shadowOf(main).receiveResult(editor.intent, Activity.RESULT_OK,
            Intent().putExtra("EXTRA_PARTICIPANTS", ParcelableWrapper.wrap(arrayListOf(anna))))
        root.findViewById<android.view.View>(R.id.vacation_save).performClick()
        // The status shows the title in upper case, so the trip named Alps reads ALPS once the
        // save has gone through.
        waitFor("the created trip shown") { status.text.toString().startsWith("ALPS") }
        // a trip without a studio shows its name once (in the status line), not again as the title
        assertEquals("ALPS  Accepted", status.text.toString())
        assertEquals("", root.findViewById<TextView>(R.id.vacation_title).text.toString())

        // a reload reads the trip back from the back end
        status.text = ""
        // The status was emptied just before, so the wait below passes only once this reload has
        // written it again.
        tab.onLoadRequested()
        waitFor("the stored trip shown") { status.text.toString().startsWith("ALPS") }

        // the owner's menu edits it: the new title is saved with the participants kept
        ownerMenu(root, R.string.vac_own_edit)
        // The edit menu item reopens the editor, whose title is replaced here.
        root.findViewById<EditText>(R.id.vacation_title_edit).setText("Lakes")
        // and a studio picked for it
        root.findViewById<android.view.View>(R.id.vacation_poi).performClick()
        // The studio picker's result carries a studio id and a display title as extras.
        val poiPicker = shadowOf(main).nextStartedActivityForResult
        shadowOf(main).receiveResult(poiPicker.intent, Activity.RESULT_OK,
            Intent().putExtra("EXTRA_POI", "g00000000000000000000002").putExtra("EXTRA_POI_TITLE", "Studio Nord"))
        root.findViewById<android.view.View>(R.id.vacation_save).performClick()
        waitFor("the edited trip shown") { status.text.toString().startsWith("LAKES") }
        // The signed-in member's stored vacation carries the new title.
        assertTrue(backend.get("api/profile/p00000000000000000000001/vacation").contains("\"title\":\"Lakes\""))
        // read back from the back end, the trip is titled by its studio (references.poi)
        status.text = ""
        tab.onLoadRequested()
        waitFor("the stored trip shown") { status.text.toString().startsWith("LAKES") }
        // After the reload, the title line ends with the studio title from the picker result.
        assertTrue(root.findViewById<TextView>(R.id.vacation_title).text.toString().endsWith("Studio Nord"))

        // the owner's menu deletes it after the confirmation; the block offers a new trip
        ownerMenu(root, R.string.vac_own_delete)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Once the delete is confirmed, the block offers a new trip, so its title line shows the
        // plan-a-trip text.
        val planTrip = tab.getString(R.string.vac_action_plan_trip)
        waitFor("the editor for a new trip") {
            root.findViewById<TextView>(R.id.vacation_title).text.toString() == planTrip
        }
    }

    @Test
    fun aTripDatePickerOpenWhenTheScreenIsRecreatedDoesNotStayWithNowhereToSendTheDate() {
        val root = openCommunityTab().requireView()
        root.findViewById<android.view.View>(R.id.vacation_ctrl_toggle).performClick()
        root.findViewById<android.view.View>(R.id.vacation_date).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ShadowDialog.getLatestDialog() is DatePickerDialog)

        // Recreating replaces the activity with a new instance; the fragment is taken from the new
        // activity's fragment manager.
        val tab = screen.recreate().get().supportFragmentManager.fragments.filterIsInstance<HomeCommunityFragment>().first()
        shadowOf(Looper.getMainLooper()).idle()
        // No helper fragment under this tag may remain in the child fragment manager, although the
        // date dialog was open before the recreation.
        assertEquals(null, tab.childFragmentManager.findFragmentByTag("SublimePickerHelper"))
    }

    @Test
    fun aTripNeedsADateAndParticipantsBeforeItIsSaved() {
        val tab = openCommunityTab()
        val root = tab.requireView()
        root.findViewById<android.view.View>(R.id.vacation_ctrl_toggle).performClick()
        root.findViewById<EditText>(R.id.vacation_title_edit).setText("Alps")
        root.findViewById<android.view.View>(R.id.vacation_save).performClick()
        // With only a title, the save is refused for the missing date first.
        assertEquals(tab.getString(R.string.vac_no_valid_date), ShadowToast.getTextOfLatestToast())

        root.findViewById<android.view.View>(R.id.vacation_date).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        picker.updateDate(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) + 1, 5, 1)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        root.findViewById<android.view.View>(R.id.vacation_save).performClick()
        // With a date set, the next thing refused for is the missing participants.
        assertEquals(tab.getString(R.string.vac_no_participants), ShadowToast.getTextOfLatestToast())

        // nothing was stored: a reload still offers a new trip
        tab.onLoadRequested()
        // Nothing changes to poll for, so the main looper is run, the reload gets half a second,
        // and the looper is run again before the check.
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(tab.getString(R.string.vac_action_plan_trip), root.findViewById<TextView>(R.id.vacation_title).text.toString())
    }

    /** The feed row that shows the text (the smallest child of a list holding it). */
    private fun row(tab: HomeCommunityFragment, text: String): android.view.View {
        // Of all views whose parent is a RecyclerView and whose texts include the text, the one
        // with the fewest views under it wins, so a row nested in another list row beats the outer
        // row. Polling lasts until one appears, which also waits for a row to come back.
        var found: android.view.View? = null
        waitFor("row '$text'") {
            found = views(tab.requireView()).filter { v ->
                v.parent is androidx.recyclerview.widget.RecyclerView && texts(v).contains(text)
            }.minByOrNull { views(it).size }
            found != null
        }
        return found!!
    }

    /** Opens the post menu of the row with the text and taps the entry with the title. */
    private fun menu(tab: HomeCommunityFragment, post: String, entry: String) {
        row(tab, post).findViewById<android.view.View>(R.id.stream_menu).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The post menu opens as a popup window taken from the application's shadow.
        val list = views(shadowOf(tab.requireActivity().application).latestPopupWindow.contentView).filterIsInstance<ListView>().first()
        // Entries are matched by their shown title, unlike ownerMenu's match by id.
        val at = (0 until list.adapter.count).first { (list.adapter.getItem(it) as MenuItem).title.toString() == entry }
        list.performItemClick(list.adapter.getView(at, null, list), at, list.adapter.getItemId(at))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun shareOnAPostOffersItsTextToShareAndAShareIntoTheTimelineIsStored() {
        val tab = openCommunityTab()
        val main = tab.requireActivity()
        row(tab, "First run after the holidays").findViewById<android.view.View>(R.id.stream_share).performClick()
        // The share button starts a chooser for a result; its EXTRA_INTENT is the send intent that
        // carries the post text.
        val chooser = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.contains("First run after the holidays"))

        // the app's own post screen, first in the chooser, posts the share into the timeline
        val own = chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)!![0] as Intent
        // The chooser's first initial intent opens the app's own composer; building that activity
        // and tapping post gives its result.
        val composer = Robolectric.buildActivity(de.lorletec.ui.woym.WOYMActivity::class.java, own).setup().get()
        composer.findViewById<android.view.View>(R.id.woym_post).performClick()
        // The composer's result code and intent are handed to the main screen as the chooser's
        // result, as if the composer had been chosen there.
        shadowOf(main).receiveResult(chooser, shadowOf(composer).resultCode, shadowOf(composer).resultIntent)
        // The share is looked up by type and by the shared post's activity id; an owner field in
        // the reply means one was stored.
        waitFor("the share stored") { backend.get("api/activities?activity_type=share&target=a00000000000000000000001").contains("\"_owner\"") }
        // The row is looked up again on each poll until its counter reads 1 share.
        waitFor("the share counted") { texts(row(tab, "First run after the holidays")).any { it.contains("1 share") } }
    }

    /** Shares the row's entry into the timeline with the app's post screen, the text typed there. */
    private fun shareWithText(tab: HomeCommunityFragment, row: android.view.View, text: String) {
        row.findViewById<android.view.View>(R.id.stream_share).performClick()
        val chooser = shadowOf(tab.requireActivity()).nextStartedActivityForResult.intent
        val own = chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)!![0] as Intent
        val composer = Robolectric.buildActivity(de.lorletec.ui.woym.WOYMActivity::class.java, own).setup().get()
        composer.findViewById<EditText>(R.id.woym_text).setText(text)
        composer.findViewById<android.view.View>(R.id.woym_post).performClick()
        // Same hand-over as in the share test, with the typed text sent along.
        shadowOf(tab.requireActivity()).receiveResult(chooser, shadowOf(composer).resultCode, shadowOf(composer).resultIntent)
    }

    @Test
    fun aShareKeepsTheTextTypedForItAndShowsIt() {
        val tab = openCommunityTab()
        shareWithText(tab, row(tab, "First run after the holidays"), "Look at this")
        waitFor("the share stored with its text") {
            backend.get("api/activities?activity_type=share&target=a00000000000000000000001").contains("\"body_str\":\"Look at this\"")
        }
        // a feed loaded now shows the share's text above the post it shares
        val share = row(openCommunityTab(), "Look at this")
        // A second openCommunityTab builds a new main screen, so this row comes from a fresh feed
        // load; the shared post's text sits in its shared section.
        assertEquals("First run after the holidays", share.findViewById<TextView>(R.id.stream_shared_text).text.toString())
    }

    @Test
    fun aShareOfAShareShowsTheEntryTheSharedShareShows() {
        // demo shared anna's post without a text
        val first = com.google.gson.JsonParser.parseString(backend.send("POST", "api/activities",
            """{"activity_type":"share","target_type":"activity","target":"a00000000000000000000001"}""")).asJsonObject["data"].asJsonObject["_id"].asString
        // The share posted straight to the back end just before is part of the feed this tab
        // loads.
        val tab = openCommunityTab()
        var shareRow: android.view.View? = null
        waitFor("the share's row") {
            // The share's row is the list row whose shared section is visible.
            shareRow = views(tab.requireView()).firstOrNull { it.parent is androidx.recyclerview.widget.RecyclerView
                && it.findViewById<android.view.View>(R.id.stream_shared)?.visibility == android.view.View.VISIBLE }
            shareRow != null
        }
        shareWithText(tab, shareRow!!, "Look again")
        // The new share targets the first share, whose id was read from data._id of the POST
        // reply.
        waitFor("the share of the share stored") { backend.get("api/activities?activity_type=share&target=$first").contains("Look again") }
        // its row shows anna's post, which the shared share shows
        val share = row(openCommunityTab(), "Look again")
        assertEquals("First run after the holidays", share.findViewById<TextView>(R.id.stream_shared_text).text.toString())
    }

    @Test
    fun thePostMenuReportsHidesEditsAndDeletes() {
        val tab = openCommunityTab()
        val main = tab.requireActivity()
        val annasPost = "First run after the holidays"
        menu(tab, annasPost, "Report post")
        // Report and hide are each checked through their own endpoint for that post.
        waitFor("report stored") { backend.get("api/activities/a00000000000000000000001/report").contains("_activities") }
        menu(tab, annasPost, "Hide post")
        waitFor("hidden post gone") { !texts(tab.requireView()).contains(annasPost) }
        assertTrue(backend.get("api/activities/a00000000000000000000001/hide").contains("_activities"))

        // the own post: edit opens the composer with its text, delete removes it after the confirmation
        menu(tab, "Leg day", "Edit")
        // Edit starts the composer for a result, filled with the post's text.
        val editor = shadowOf(main).nextStartedActivityForResult.intent
        val composer = Robolectric.buildActivity(de.lorletec.ui.woym.WOYMActivity::class.java, editor).setup().get()
        assertEquals("Leg day", composer.findViewById<EditText>(R.id.woym_text).text.toString())
        menu(tab, "Leg day", "Delete")
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // After the confirmation, the row must leave the view and the stored workout activities
        // must no longer hold the post.
        waitFor("deleted post gone") { !texts(tab.requireView()).contains("Leg day") }
        assertFalse(backend.get("api/activities?activity_type=workout").contains("Leg day"))
    }

    @Test
    fun aBlockedMembersPostsLeaveTheFeedUntilTheBlockIsUndone() {
        val tab = openCommunityTab()
        val annasPost = "First run after the holidays"
        menu(tab, annasPost, "Block user")
        // The block is stored in the signed-in member's blocking list under the other member's
        // profile id.
        waitFor("block stored") { backend.get("api/profile/p00000000000000000000001/blocking").contains("p00000000000000000000002") }
        waitFor("anna's post gone") { !texts(tab.requireView()).contains(annasPost) }
        // Unblock on the editor's Blocked users page (EditProfileActivityTest) sends this
        backend.send("DELETE", "api/profile/p00000000000000000000002/block")
        tab.onLoadRequested()
        row(tab, annasPost)
    }

    /**
     * A 3000dp tall screen leaves room below the first page, the case in which the feed asks for
     * further pages.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h3000dp")
    fun eachPostShowsOnceOnATallScreen() {
        val tab = openCommunityTab()
        // the community feed (anna's post is only there) asks for further pages while the screen has room
        val feed = row(tab, "First run after the holidays").parent as android.view.ViewGroup
        // Waits a second for further page loads, then runs their results on the main looper.
        Thread.sleep(1000)
        shadowOf(Looper.getMainLooper()).idle()
        val posts = (0 until feed.childCount).flatMap { texts(feed.getChildAt(it)) }
        // Exactly one row for each post across all feed rows.
        assertEquals(1, posts.count { it == "First run after the holidays" })
        assertEquals(1, posts.count { it == "Leg day" })
    }

    @Test
    fun whatsOnYourMindOpensTheComposerWhosePostKeepsItsTime() {
        val tab = openCommunityTab()
        // The prompt is the TextView whose text equals the question.
        val prompt = views(tab.requireView()).filterIsInstance<TextView>().first { it.text.toString() == "What's on your mind?" }
        prompt.performClick()
        val started = shadowOf(tab.requireActivity()).nextStartedActivityForResult.intent
        assertEquals(de.lorletec.ui.woym.WOYMActivity::class.java.name, started.component!!.className)
        val composer = Robolectric.buildActivity(de.lorletec.ui.woym.WOYMActivity::class.java, started).setup().get()
        composer.findViewById<EditText>(R.id.woym_text).setText("Morning swim")
        composer.findViewById<android.view.View>(R.id.woym_post).performClick()
        // %20 is the URL-encoded space in the query value.
        waitFor("post stored") { backend.get("api/activities?body_str=Morning%20swim").contains("Morning swim") }
        val year = java.util.Calendar.getInstance(java.util.TimeZone.getTimeZone("UTC")).get(java.util.Calendar.YEAR)
        // The stored created time starts with the current UTC year and a dash, so the post was
        // stored with a time.
        assertTrue(backend.get("api/activities?body_str=Morning%20swim").contains("\"created\":\"$year-"))
    }

    @Test
    fun aPostOpenedFromTheFeedListsItsCommentsAndCountsNewOnes() {
        val tab = openCommunityTab()
        // Taps the post's row, skips started intents until the one for WOYMDetailActivity and
        // builds that screen; if none comes, first fails the test.
        val open = {
            row(tab, "First run after the holidays").performClick()
            val intent = generateSequence { shadowOf(tab.requireActivity()).nextStartedActivityForResult?.intent }
                .first { it.component?.className == de.lorletec.ui.woym.WOYMDetailActivity::class.java.name }
            Robolectric.buildActivity(de.lorletec.ui.woym.WOYMDetailActivity::class.java, intent).setup().get()
        }
        // Maps the detail list's adapter items to their comment text; item 0 is the post itself.
        val rows = { detail: Activity ->
            (detail.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view).adapter as feed.StreamAdapter).items.map { it.comment }
        }
        val detail = open()
        val root = detail.window.decorView
        waitFor("the seeded comment listed") { texts(root).contains("Well done!") }
        // The order is post, comment, then that comment's answer right after it.
        waitFor("the seeded answer right below its comment") { rows(detail) == listOf("First run after the holidays", "Well done!", "Thanks!") }
        detail.findViewById<EditText>(R.id.comment_text).setText("See you on Monday")
        detail.findViewById<android.view.View>(R.id.comment_send).performClick()
        // The seeded comment plus the new one make 2; the answer to the seeded comment does not
        // count on its own.
        waitFor("the counter counts the new comment") { texts(root).any { it.startsWith("2 comments") } }
        assertTrue(backend.get("api/activities?body_str=See%20you%20on%20Monday").contains("\"created\""))

        // a comment's Answer: the answer shows below the comment's answers, right away and after reopening
        views(root).first { it.parent is androidx.recyclerview.widget.RecyclerView && texts(it).contains("Well done!") }
            .findViewById<android.view.View>(R.id.stream_comment).performClick()
        // The comment button of the comment row, clicked just before, aims the input at that
        // comment, so this text is sent as its answer.
        detail.findViewById<EditText>(R.id.comment_text).setText("Agreed, great run")
        detail.findViewById<android.view.View>(R.id.comment_send).performClick()
        // The first five items: post, comment, its two answers in sending order, then the
        // top-level comment.
        waitFor("the answer below its comment") { rows(detail).take(5) == listOf("First run after the holidays", "Well done!", "Thanks!", "Agreed, great run", "See you on Monday") }
        // Item 1 is the answered comment; its own comment list must hold the new answer exactly
        // once.
        val answered = (detail.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view).adapter as feed.StreamAdapter).items[1]
        assertEquals("the comment holds the answer once", 1, answered.comments.count { it.comment == "Agreed, great run" })
        val again = open()
        waitFor("the answers below their comment after reopening") {
            // After reopening, the two answers sit at positions 2 and 3 in either order, still
            // under the comment at position 1.
            rows(again).drop(2).take(2).toSet() == setOf("Thanks!", "Agreed, great run") && rows(again)[1] == "Well done!"
        }
        // a feed loaded now counts the post's comments as the detail does (the answer "Thanks!" counts on its comment)
        val feed = openCommunityTab()
        // A fresh feed's row counts 2 comments, as the detail did.
        waitFor("the row counts the new comment") { texts(row(feed, "First run after the holidays")).contains("2 comments") }
    }

    @Test
    fun aRowsCommentCommentsOnItsPostAndCountsIt() {
        val tab = openCommunityTab()
        val annasPost = "First run after the holidays"
        row(tab, annasPost).findViewById<android.view.View>(R.id.stream_comment).performClick()
        // The row's comment button brings up the tab's own comment input, which the text and the
        // send go through.
        val input = tab.requireView().findViewById<android.view.View>(R.id.activity_comment)
        input.findViewById<EditText>(R.id.comment_text).setText("Great pace, see you Saturday")
        input.findViewById<android.view.View>(R.id.comment_send).performClick()
        waitFor("the row counts the comment") { texts(row(tab, annasPost)).any { it.startsWith("2 comments") } }
        assertTrue(backend.get("api/activities?activity_type=comment&target=a00000000000000000000001").contains("Great pace, see you Saturday"))
        // The text must be stored only as a comment on the post: no stored status, and no feed row
        // of its own.
        assertFalse("no status stored", backend.get("api/activities?activity_type=status").contains("Great pace"))
        assertFalse("no status row", texts(tab.requireView()).contains("Great pace, see you Saturday"))
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h3000dp")
    fun likesAndSharesAreCountedFromTheStoredOnesWhenTheFeedLoads() {
        val annasPost = "First run after the holidays"
        // Looks the row up again on each call.
        val like = { tab: HomeCommunityFragment -> row(tab, annasPost).findViewById<TextView>(R.id.stream_like) }
        val tab = openCommunityTab()
        // The seed has two likes; the tap makes 3, and on a new feed a tap on the member's own
        // like takes it back to 2.
        waitFor("the seed's two likes") { like(tab).text.toString() == "2" }
        like(tab).performClick()
        waitFor("demo's like counted") { like(tab).text.toString() == "3" }
        // a feed loaded now counts demo's like and knows it is demo's: a tap takes it back
        val reloaded = openCommunityTab()
        waitFor("the like still counted") { like(reloaded).text.toString() == "3" }
        like(reloaded).performClick()
        waitFor("demo's like taken back") { like(reloaded).text.toString() == "2" }
        // demo shares Leg day: after a refresh its row counts the share
        backend.send("POST", "api/activities", """{"activity_type":"share","target_type":"activity","target":"a00000000000000000000002"}""")
        // The share was sent straight to the back end, so only a refresh can show its count.
        reloaded.onLoadRequested()
        waitFor("Leg day's share counted") {
            views(reloaded.requireView()).any { it.parent is androidx.recyclerview.widget.RecyclerView && texts(it).containsAll(listOf("Leg day", "1 share")) }
        }
    }

    @Test
    fun aSavedPostShowsSavedAndUnsavingKeepsOtherMembersSaves() {
        val tab = openCommunityTab()
        // Looks the row up again on each call.
        val save = { row(tab, "First run after the holidays").findViewById<TextView>(R.id.stream_save) }
        waitFor("demo's saved post shown as saved") { save().text.toString() == "Saved" }
        save().performClick()
        waitFor("unsaved") { save().text.toString() == "Save" }
        save().performClick()
        waitFor("saved again") { save().text.toString() == "Saved" }
        val saves = backend.get("api/save")
        // After unsaving and saving again, exactly one save of the signed-in member is stored, and
        // the other member's save is still there.
        assertEquals(1, Regex("\"_owner\":\"p00000000000000000000001\"").findAll(saves).count())
        assertTrue("anna's save kept", saves.contains("\"_owner\":\"p00000000000000000000002\""))
    }

    @Test
    fun highlightAndNewsOverviewKeepTheTabShownWithTheirPosts() {
        val tab = openCommunityTab()
        val root = tab.requireView()
        // Child 0 of the tab layout is the strip of tab views; tabs 1 and 2 are tapped in turn,
        // the news overview last.
        val strip = root.findViewById<android.view.ViewGroup>(R.id.tabLayout).getChildAt(0) as android.view.ViewGroup
        strip.getChildAt(1).performClick()
        strip.getChildAt(2).performClick()
        // The view pager's first child is its RecyclerView; page 2 is checked for the post once a
        // holder exists for it.
        val pages = root.findViewById<android.view.ViewGroup>(R.id.viewPager).getChildAt(0) as androidx.recyclerview.widget.RecyclerView
        waitFor("the news overview's posts") {
            pages.findViewHolderForAdapterPosition(2)?.itemView?.let { texts(it) }?.contains("Leg day") == true
        }
        // The fragment's root must still be visible after the tab switches.
        assertEquals(android.view.View.VISIBLE, root.visibility)
    }

    @Test
    fun anInvitationToATripIsShownAndItsAcceptanceStored() {
        // anna plans a trip and invites the demo member
        val trip = com.google.gson.JsonParser.parseString(backend.send("POST", "api/vacation", """{"title":"Alps",
            "owner":"p00000000000000000000002","participants":["p00000000000000000000001"],
            "trip_start":"2027-06-01T08:00:00.000Z","trip_end":"2027-06-01T08:00:00.000Z"}""")).asJsonObject["data"].asJsonObject["_id"].asString
        // The trip was posted by the other member's profile with the signed-in member as
        // participant, so opening the tab has to ask about it.
        openCommunityTab()
        waitFor("the invitation asked") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The message starts with the inviting member's user name and the trip title, followed by
        // the date.
        assertTrue(dialog.findViewById<TextView>(android.R.id.message)!!.text.startsWith("anna invites you: Alps on "))
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The positive button stores the acceptance on the trip, read back by the trip's id.
        waitFor("the acceptance stored") { backend.get("api/vacation/$trip").contains("\"status\":\"accepted\"") }
    }
}
