package app.request

import androidx.test.core.app.ApplicationProvider
import app.ads.AdItem
import app.di.AppInjector
import app.popup.AdPopupManager
import de.lorletec.core.jobs.advert.AdResult
import de.lorletec.core.settings.AuthDataStore
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import tracking.TrackingScreen
import java.util.concurrent.TimeUnit

/** The home screen's ads (HomeFragment.loadAds): fetched from the server at most every 15 minutes, shown from the stored list. */
@RunWith(RobolectricTestRunner::class)
class AdRequestHandlerTest {

    private lateinit var server: MockWebServer

    @Before
    fun setUp() {
        server = MockWebServer()
        server.start()
        // a fresh default bus (see RequestHandlerTest)
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
        AppInjector.init(ApplicationProvider.getApplicationContext())
        AppInjector.get(AuthDataStore::class.java).setBaseUrl(server.url("/").toString())
    }

    @After
    fun tearDown() = server.shutdown()

    private class Results : RequestHandler.ResultCallback<AdResult> {
        val results = mutableListOf<AdResult?>()
        override fun onResult(result: AdResult?, count: Int, fromJob: Boolean) {
            results.add(result)
        }
    }

    @Test
    fun adsAreFetchedOnceInFifteenMinutesAndShownFromTheStoredHomeAds() {
        val home = AdItem().apply { _id = "a"; order_number = 1; display_locations = listOf(TrackingScreen.Home) }
        val other = AdItem().apply { _id = "b"; order_number = 2; display_locations = listOf(TrackingScreen.Community) }
        AppInjector.get(AdPopupManager::class.java).updateAds(listOf(home, other), emptyList())
        server.enqueue(MockResponse().setBody("{\"data\":[]}"))
        val handler = AppInjector.get(AdRequestHandler::class.java)

        val first = Results()
        handler.loadAds(first)
        for (i in 0 until 200) {
            if (first.results.isNotEmpty()) break
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }
        assertEquals(1, first.results.size)
        assertTrue(server.takeRequest(1, TimeUnit.SECONDS)!!.path!!.startsWith("/api/ads?project="))
        assertEquals(listOf("a"), first.results[0]!!.banners.map { it._id })

        // again within 15 minutes: answered at once from the stored ads, no request
        val second = Results()
        handler.loadAds(second)
        assertEquals(listOf("a"), second.results.single()!!.banners.map { it._id })
        assertEquals(1, server.requestCount)
    }
}
