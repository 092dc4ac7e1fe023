/*
 * Tests AdRequestHandler.loadAds, which answers with the ads stored in AdPopupManager for the Home
 * screen. The test stores one Home ad and one Community ad, loads once with the back end running,
 * then loads again with the server stopped. Results collects every AdResult handed to onResult, so
 * the test can count deliveries.
 */
package app.request

import app.ads.AdItem
import app.di.AppInjector
import app.popup.AdPopupManager
import backend.TestBackend
import backend.TestBackend.Companion.waitFor
import de.lorletec.core.jobs.advert.AdResult
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tracking.TrackingScreen

/** The home screen's ads (HomeFragment.loadAds): fetched from the server at most every 15 minutes, shown from the stored list. */
@RunWith(RobolectricTestRunner::class)
class AdRequestHandlerTest {

    @get:Rule
    val backend = TestBackend()

    /**
     * Keeps each result, including null, and ignores count and fromJob.
     */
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
        // "b" is for Community only, so it must never appear in the Home result.
        AppInjector.get(AdPopupManager::class.java).updateAds(listOf(home, other), emptyList())
        val handler = AppInjector.get(AdRequestHandler::class.java)

        val first = Results()
        handler.loadAds(first)
        waitFor("ads loaded") { first.results.isNotEmpty() }
        // The first load delivers exactly one result, holding only the Home ad "a".
        assertEquals(1, first.results.size)
        assertEquals(listOf("a"), first.results[0]!!.banners.map { it._id })

        // again within 15 minutes: answered at once from the stored ads, no request
        backend.server.stop()
        val second = Results()
        handler.loadAds(second)
        // There is no wait before this line, so the answer must arrive inside loadAds itself.
        // single() fails on zero or on more than one delivery.
        assertEquals(listOf("a"), second.results.single()!!.banners.map { it._id })
    }
}
