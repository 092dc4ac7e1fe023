package de.lorletec.ui.woym

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import app.di.AppInjector
import backend.BackendServer
import com.birbit.android.jobqueue.JobManager
import de.lorletec.R
import de.lorletec.core.jobs.profile.stream.StreamCommentsJob
import de.lorletec.core.jobs.profile.stream.StreamMapRequest
import de.lorletec.core.settings.AuthDataStore
import de.lorletec.model.common.Image
import de.lorletec.ui.MainActivity
import de.lorletec.ui.auth.LoginViewModel
import de.lorletec.ui.auth.RegisterActivity
import feed.StreamAdapter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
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
    private var comments: StreamMapRequest? = null

    @Before
    fun setUp() {
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
        AppInjector.get(AuthDataStore::class.java).setBaseUrl(backend.url())
    }

    @After
    fun tearDown() {
        backend.stop()
    }

    @Subscribe
    fun onComments(event: StreamMapRequest) {
        comments = event
    }

    private fun waitFor(what: String, check: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (check()) return
            Thread.sleep(50)
        }
        fail(what)
    }

    @Test
    fun postOpenedByIdShowsWithItsComments() {
        val login = Robolectric.buildActivity(RegisterActivity::class.java).setup().get()
        var done = false
        LoginViewModel().apply {
            observeResults(login) { done = true }
            login(login, "demo", "demo1234", null, false)
        }
        waitFor("signed in") { done }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.openChallenge(Image().apply { targetId = "a00000000000000000000001" })

        val intent = shadowOf(main).nextStartedActivityForResult.intent
        val detail = Robolectric.buildActivity(WOYMDetailActivity::class.java, intent).setup().get()
        // the screen builds its list again once the post has arrived
        val rows = { detail.findViewById<RecyclerView>(R.id.recycler_view).adapter as StreamAdapter }
        waitFor("post with comments") { println("DBG " + rows().items.map { it.id + "/" + it.comment + "/" + it.comments }); rows().items.isNotEmpty() && rows().items[0].comments != null }
        assertEquals("First run after the holidays", rows().items[0].comment)
        assertEquals(listOf("Well done!"), rows().items[0].comments.map { it.comment })
    }

    @Test
    fun repliesToCommentsArriveGroupedByTheirParent() {
        EventBus.getDefault().register(this)
        AppInjector.get(JobManager::class.java).addJobInBackground(
            StreamCommentsJob(listOf("a00000000000000000000001"), null, 0, "detail"))
        waitFor("comments") { comments != null }
        val byParent = comments!!.data
        assertEquals(mapOf("a00000000000000000000001" to listOf("Well done!"), "a00000000000000000000003" to listOf("Thanks!")),
            byParent.mapValues { e -> e.value.map { it.comment } })
        EventBus.getDefault().unregister(this)
    }
}
