package de.lorletec.ui.woym

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import app.di.AppInjector
import backend.BackendServer
import de.lorletec.R
import de.lorletec.core.settings.AuthDataStore
import de.lorletec.ui.auth.RegisterActivity
import feed.StreamAdapter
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
 * A post opened by its id (as the home tab's photo challenge opens it): loaded from the back end stand-in and shown
 * with its comments.
 */
@RunWith(RobolectricTestRunner::class)
class WOYMDetailActivityTest {

    private val backend = BackendServer().start(0)

    @Before
    fun setUp() {
        AppInjector.get(AuthDataStore::class.java).setBaseUrl(backend.url())
    }

    @After
    fun tearDown() {
        backend.stop()
    }

    @Test
    fun postOpenedByIdShowsWithItsComments() {
        val host = Robolectric.buildActivity(RegisterActivity::class.java).setup().get()
        WOYMDetailActivity.startForTarget(host, "a00000000000000000000001")
        val intent = shadowOf(host).nextStartedActivityForResult.intent
        val detail = Robolectric.buildActivity(WOYMDetailActivity::class.java, intent).setup().get()
        // the screen builds its list again once the post has arrived
        val rows = { detail.findViewById<RecyclerView>(R.id.recycler_view).adapter as StreamAdapter }
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (rows().items.isNotEmpty() && rows().items[0].comments != null) {
                assertEquals("First run after the holidays", rows().items[0].comment)
                assertEquals(listOf("Well done!"), rows().items[0].comments.map { it.comment })
                return
            }
            Thread.sleep(50)
        }
        fail("post with comments")
    }
}
