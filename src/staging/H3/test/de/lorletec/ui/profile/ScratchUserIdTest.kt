package de.lorletec.ui.profile

import android.os.Looper
import android.widget.Button
import android.widget.TextView
import androidx.activity.ComponentActivity
import app.contracts.SessionState
import app.di.AppInjector
import backend.BackendServer
import de.lorletec.R
import de.lorletec.core.model.user.Profile
import de.lorletec.core.settings.AuthDataStore
import de.lorletec.ui.auth.LoginViewModel
import de.lorletec.ui.auth.RegisterActivity
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The profile screen: the own profile opened as the home score block opens it, and another member's
 * profile opened as the details screens open it; header data and following go through the back end
 * stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class ScratchUserIdTest {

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

    private fun signIn(): ComponentActivity {
        val host = Robolectric.buildActivity(RegisterActivity::class.java).setup().get()
        var signedIn = false
        LoginViewModel().apply {
            observeResults(host) { signedIn = it.isSuccess() }
            login(host, "demo", "demo1234", null, false)
        }
        waitFor("signed in") { signedIn }
        return Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    }

    private fun open(launcher: ComponentActivity): ProfileActivity {
        val intent = shadowOf(launcher).nextStartedActivity
        return Robolectric.buildActivity(ProfileActivity::class.java, intent).setup().get()
    }

    @Test
    fun scratch() {
        signIn()
        val st = AppInjector.get(SessionState::class.java)
        println("DBG userId=" + st.userId + " profileId=" + st.myProfileId() + " cls=" + st.javaClass + " up=" + (st.userProfile as? de.lorletec.core.db.model.UserProfile)?.id)
    }
}
