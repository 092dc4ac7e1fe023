package feed

import android.os.Looper
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.di.AppInjector
import backend.TestBackend
import backend.TestBackend.Companion.views
import backend.TestBackend.Companion.waitFor
import comments.CommentsRequest
import content.ContentType
import de.lorletec.R
import de.lorletec.api.model.StreamItemType
import de.lorletec.core.jobs.BaseJob
import de.lorletec.core.jobs.profile.stream.ProfileStreamJob
import de.lorletec.ui.home.model.StreamItem
import de.lorletec.ui.woym.WOYMDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.URL

/**
 * The feed on the back end stand-in: a page of the community stream with the posts' comments, and a post opened
 * from the feed in its detail screen, where a new comment is sent.
 */
@RunWith(RobolectricTestRunner::class)
class StreamControllerTest {

    @get:Rule val backend = TestBackend()

    /** A screen with a list whose controller loads the public feed, as the community tab does (or in pages of pageSize posts that ask for their next page themselves, as the profile pages do). */
    private fun openFeed(pageSize: Int? = null, configure: (StreamController.StreamBuilder) -> Unit = {}): Pair<AppCompatActivity, StreamController> {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val list = RecyclerView(host)
        host.setContentView(list)
        val builder = StreamController.StreamBuilder(host).setRecycler(list)
        if (pageSize != null) builder.setMaxItems(pageSize).setLoadMore(false)
        configure(builder)
        val controller = builder
            .setCallbacksHelper(object : StreamController.StreamCallbacks() {
                override fun getLoadDataJob(show: Boolean, requestId: String?, type: ContentType?, target: String?,
                                            sizes: CommentsRequest?, page: Int?, maxSize: Int?): BaseJob<*> =
                    ProfileStreamJob.newParams(requestId).feed().setImageSizes(sizes).setPage(page).setLimit(maxSize).build()
            }).build()
        controller.reloadFirstPage()
        waitFor("feed page with comments") { controller.streamAdapter.items.any { it.comments != null } }
        return host to controller
    }

    @Test
    fun feedLoadsAPageOfPostsWithTheirComments() {
        val (_, controller) = openFeed()
        val items = controller.streamAdapter.items
        // posts only (no comments as rows), newest first
        assertEquals(listOf("First run after the holidays", "Leg day", "Oatmeal with berries"), items.map { it.comment })
        assertEquals(listOf("Well done!"), items[0].comments.map { it.comment })
        assertEquals("anna", items[0].userName)
    }

    @Test
    fun savedPostsGridWithAHeaderLoadsItsPosts() {
        val (_, controller) = openFeed { it.setStreamMode(2).setShowHeader(true) }
        assertEquals(3, controller.streamAdapter.items.size)
    }

    @Test
    fun feedWithoutCommentInputAndAttachmentsOffLoadsItsPosts() {
        val (_, controller) = openFeed { it.setAttachmentsEnabled(false) }
        assertEquals(3, controller.streamAdapter.items.size)
    }

    @Test
    fun theNextPageAskedAgainWhileItLoadsIsLoadedOnce() {
        val (_, controller) = openFeed(pageSize = 1)
        controller.loadPage(2, false)
        controller.loadPage(2, false)
        waitFor("second page") { controller.streamAdapter.items.any { it.comment == "Leg day" } }
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("First run after the holidays", "Leg day"), controller.streamAdapter.items.map { it.comment })
    }

    @Test
    fun deletingAnImportedRunInAStudioStreamHidesItThere() {
        backend.login()
        val me = AppInjector.get(app.contracts.SessionState::class.java).myProfileId()
        val run = com.google.gson.JsonParser.parseString(backend.send("POST", "api/activities", """{"activity_type":"workout",
            "owner":"$me","is_imported":true,"workout_import":{"from":"runtastic"},"show_target":{"poi_stream":"$me"}}"""))
            .asJsonObject["data"].asJsonObject["_id"].asString
        fun target() = com.google.gson.JsonParser.parseString(backend.get("api/activities/$run")).asJsonObject["data"].asJsonObject["show_target"].asJsonObject
        val (host, controller) = openFeed { it.setStreamType(2).setOwnerId(me) }
        controller.onMenuClick(host.findViewById(android.R.id.content), StreamItem().apply { id = run; profileId = me; itemType = StreamItemType.import_runtastic })
        val menu = views(shadowOf(host.application).latestPopupWindow.contentView).filterIsInstance<android.widget.ListView>().first()
        menu.performItemClick(menu.adapter.getView(0, null, menu), 0, menu.adapter.getItemId(0))
        shadowOf(Looper.getMainLooper()).idle()
        (org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog)
            .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("the run's studio stream patched") { target()["poi_stream"].toString() != "\"$me\"" }
        assertEquals("false", target()["poi_stream"].toString())
    }

    @Test
    fun postOpensInItsDetailScreenWhereACommentIsSent() {
        backend.login()
        val (host, controller) = openFeed()
        val post = controller.streamAdapter.items[0]
        controller.openDetail(post, 0)
        val intent = shadowOf(host).nextStartedActivityForResult.intent
        val detail = Robolectric.buildActivity(WOYMDetailActivity::class.java, intent).setup().get()
        val rows = detail.findViewById<RecyclerView>(R.id.recycler_view).adapter as StreamAdapter
        waitFor("post shown") { rows.items.isNotEmpty() }
        assertEquals(post.id, rows.items[0].id)
        assertEquals(listOf("Well done!"), rows.getComments(0, rows.items[0]).map { it.comment })

        detail.findViewById<EditText>(R.id.comment_text).setText("See you on Monday")
        detail.findViewById<android.view.View>(R.id.comment_send).performClick()
        waitFor("comment shown") { rows.items.any { it.comment == "See you on Monday" } }
        val stored = URL(backend.url() + "api/activities?activity_type=comment&target=" + post.id).readText()
        assertTrue(stored, stored.contains("See you on Monday"))
    }

    @Test
    fun postOpenedByIdShowsWithItsComments() {
        val (host, controller) = openFeed()
        val post = controller.streamAdapter.items[0]
        WOYMDetailActivity.startForTarget(host, post.id)
        val intent = shadowOf(host).nextStartedActivityForResult.intent
        val detail = Robolectric.buildActivity(WOYMDetailActivity::class.java, intent).setup().get()
        val rows = { detail.findViewById<RecyclerView>(R.id.recycler_view).adapter as StreamAdapter }
        waitFor("post shown with its comments") { rows().items.isNotEmpty() && rows().getComments(0, rows().items[0]) != null }
        // the seeded answer shows right below the comment it answers
        assertEquals(listOf("First run after the holidays", "Well done!", "Thanks!"), rows().items.map { it.comment })
        assertEquals(listOf("Well done!"), rows().getComments(0, rows().items[0]).map { it.comment })
    }
}
