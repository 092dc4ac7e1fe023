package de.lorletec.ui.home

import android.os.Looper
import app.di.AppInjector
import backend.BackendServer
import de.lorletec.R
import de.lorletec.core.settings.AuthDataStore
import de.lorletec.ui.MainActivity
import de.lorletec.ui.auth.LoginViewModel
import de.lorletec.ui.auth.RegisterActivity
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The community tab: the signed-in member opens it from the main screen's bottom bar and sees the feed of the stand-in. */
@RunWith(RobolectricTestRunner::class)
class HomeCommunityFragmentTest {

    private val backend = BackendServer().start(0)

    @Before
    fun setUp() {
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
        AppInjector.get(AuthDataStore::class.java).setBaseUrl(backend.url())
    }

    @After
    fun tearDown() {
        backend.stop()
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
    }

    private fun waitFor(what: String, check: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (check()) return
            Thread.sleep(50)
        }
        fail(what)
    }

    private fun openCommunityTab(): HomeCommunityFragment {
        val login = Robolectric.buildActivity(RegisterActivity::class.java).setup().get()
        var done = false
        LoginViewModel().apply {
            observeResults(login) { done = true }
            login(login, "demo", "demo1234", null, false)
        }
        waitFor("signed in") { done }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.bottom_bar)
            .selectedItemId = R.id.tab_community
        var tab: HomeCommunityFragment? = null
        waitFor("community tab shown") {
            tab = main.supportFragmentManager.fragments.filterIsInstance<HomeCommunityFragment>().firstOrNull()
            tab?.isResumed == true
        }
        return tab!!
    }

    private fun texts(view: android.view.View): List<String> =
        if (view is android.view.ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else listOfNotNull((view as? android.widget.TextView)?.text?.toString())

    @Test
    fun communityTabShowsTheFeedOfTheBackEnd() {
        val tab = openCommunityTab()
        waitFor("the seeded posts in the feed") {
            val root = tab.requireView()
            root.measure(0, 0)
            texts(root).containsAll(listOf("First run after the holidays", "Leg day"))
        }
    }
}
