package de.lorletec.ui.profile.edit

import android.os.Looper
import app.di.AppInjector
import backend.BackendServer
import de.lorletec.core.settings.AuthDataStore
import de.lorletec.ui.auth.LoginViewModel
import de.lorletec.ui.auth.RegisterActivity
import de.lorletec.ui.profile.edit.main.EditProfileActivity
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The activity log of the profile editor lists the member's own posts from the back end stand-in. */
@RunWith(RobolectricTestRunner::class)
class ActivityLogFragmentTest {

    private val backend = BackendServer().start(0)

    private fun newDefaultBus() =
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)

    @Before
    fun setUp() {
        newDefaultBus()
        AppInjector.get(AuthDataStore::class.java).setBaseUrl(backend.url())
    }

    @After
    fun tearDown() {
        backend.stop()
        newDefaultBus()
    }

    private fun waitFor(what: String, check: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (check()) return
            Thread.sleep(50)
        }
        fail(what)
    }

    private fun posts(list: androidx.recyclerview.widget.RecyclerView?): List<String?> {
        val adapter = list?.adapter as? feed.StreamAdapter ?: return emptyList()
        return (0 until adapter.itemCount).map { adapter.getItem(it)?.comment }
    }

    @Test
    fun theActivityLogOpensFromTheEditorWithTheOwnPosts() {
        val host = Robolectric.buildActivity(RegisterActivity::class.java).setup().get()
        var signedIn = false
        LoginViewModel().apply {
            observeResults(host) { signedIn = it.isSuccess() }
            login(host, "demo", "demo1234", null, false)
        }
        waitFor("signed in") { signedIn }
        val editor = Robolectric.buildActivity(EditProfileActivity::class.java).setup().get()

        // the editor's privacy_activity_log entry
        editor.showFirstSection()

        waitFor("own post listed") { "Leg day" in posts(editor.findViewById(de.lorletec.R.id.my_recycler_view)) }
    }
}
