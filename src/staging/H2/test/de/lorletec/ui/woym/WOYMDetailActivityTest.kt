package de.lorletec.ui.woym

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import app.di.AppInjector
import backend.BackendServer
import com.birbit.android.jobqueue.JobManager
import de.lorletec.R
import de.lorletec.core.jobs.profile.stream.StreamCommentsJob
import de.lorletec.core.settings.AuthDataStore
import de.lorletec.ui.auth.LoginViewModel
import de.lorletec.ui.auth.RegisterActivity
import de.lorletec.ui.home.model.StreamItem
import feed.StreamAdapter
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A post opened by its id (the photo challenge on the home tab): loaded from the back end stand-in with its
 * comments; and the comments job, which follows replies level by level.
 */
@RunWith(RobolectricTestRunner::class)
class WOYMDetailActivityTest {

    private val backend = BackendServer().start(0)

    @Before
    fun setUp() {
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
        AppInjector.get(AuthDataStore::class.java).setBaseUrl(backend.url())
    }

    @After
    fun tearDown() {
        backend.stop()
    }

    private fun waitFor(what: String, check: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (check()) return
            Thread.sleep(50)
        }
        fail(what)
    }

    private val seen = mutableListOf<String>()
    @org.greenrobot.eventbus.Subscribe
    fun onAny(e: app.request2.UserActivityDetailRequest) { seen.add("" + e.eventId + " err=" + e.hasError() + " res=" + (e.result != null)) }

    @org.greenrobot.eventbus.Subscribe
    fun onEx(e: org.greenrobot.eventbus.SubscriberExceptionEvent) { seen.add("EX " + e.causingSubscriber + " " + android.util.Log.getStackTraceString(e.throwable).take(1500)) }

    @Test
    fun postOpenedByIdShowsWithItsComments() {
        EventBus.getDefault().register(this)
        // as the home tab's photo challenge does (MainActivity.openPhotoMission)
        val host = Robolectric.buildActivity(RegisterActivity::class.java).setup().get()
        var done = false
        LoginViewModel().apply {
            observeResults(host) { done = true }
            login(host, "demo", "demo1234", null, false)
        }
        waitFor("signed in") { done }
        WOYMDetailActivity.startForTarget(host, "a00000000000000000000001")

        val intent = shadowOf(host).nextStartedActivityForResult.intent
        val detail = Robolectric.buildActivity(WOYMDetailActivity::class.java, intent).setup().get()
        // the screen builds its list again once the post has arrived
        val rows = { detail.findViewById<RecyclerView>(R.id.recycler_view).adapter as StreamAdapter }
        System.err.println("DBG same=" + (EventBus.getDefault() === AppInjector.get(EventBus::class.java)))
        repeat(100) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }
        System.err.println("DBG toast=" + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + " ev=" + seen)
        System.err.println("DBG reg=" + EventBus.getDefault().isRegistered(detail) + " fin=" + detail.isFinishing + " rv=" + detail.findViewById<RecyclerView>(R.id.recycler_view).adapter)
        System.err.println("DBG items=" + rows().items.map { it.id + "/" + it.commentsCount + "/" + it.commentsLoaded + "/" + it.comments })
        waitFor("post with comments") { rows().items.isNotEmpty() && rows().items[0].comments != null }
        assertEquals("First run after the holidays", rows().items[0].comment)
        assertEquals(listOf("Well done!"), rows().items[0].comments.map { it.comment })
    }

    @Test
    fun repliesToCommentsArriveGroupedByTheirParent() {
        var byParent: Map<String, List<StreamItem>>? = null
        AppInjector.get(JobManager::class.java).addJobInBackground(
            StreamCommentsJob(listOf("a00000000000000000000001"), null, 0, "detail").runNotUi { if (it != null) byParent = it })
        waitFor("comments") { byParent != null }
        assertEquals(mapOf("a00000000000000000000001" to listOf("Well done!"), "a00000000000000000000003" to listOf("Thanks!")),
            byParent!!.mapValues { e -> e.value.map { it.comment } })
    }
}
