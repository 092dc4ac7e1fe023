/*
 * Tests AdPopupManager through its public calls: updateAds stores the list, getAdsForLocation
 * filters and sorts it, and showAdsFor draws one ImageView per ad into a container and wires its
 * click. setUp hosts a plain Fragment in a FragmentActivity, so a banner click starts an Intent
 * that the activity shadow records. The ad helper builds AdItems from an id, order, screens, an
 * optional date window and the url or uri link, and derives the image URL from the id.
 */
package app.popup

import android.app.Application
import android.content.Intent
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import app.ads.AdItem
import app.di.AppInjector
import app.web.ApiEndpoints
import de.lorletec.core.settings.AppSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tracking.TrackingScreen
import java.util.Date

/** Ad banners: stored per project, filtered by screen and date, drawn into the screen's container, opened on a click. */
@RunWith(RobolectricTestRunner::class)
class AdPopupManagerTest {

    private lateinit var app: Application
    private lateinit var activity: FragmentActivity
    private lateinit var fragment: Fragment

    /**
     * start and end are optional. The filter test shows that an ad with neither, such as "b", is
     * shown, and that one missing bound still lets the other bound apply.
     */
    private fun ad(id: String, order: Int, vararg where: TrackingScreen, start: Date? = null, end: Date? = null,
                   url: String? = null, uri: String? = null) = AdItem().apply {
        _id = id; name = "ad $id"; order_number = order; display_locations = where.toList()
        this.start = start; this.end = end; this.url = url; this.uri = uri; imageUrl = "https://img.example/$id.png"
    }

    @Before
    fun setUp() {
        app = ApplicationProvider.getApplicationContext()
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        fragment = Fragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
    }

    private fun manager() = AppInjector.get(AdPopupManager::class.java)

    @Test
    fun storedAdsAreFilteredByScreenAndDateAndSortedByOrder() {
        val hour = 3_600_000L
        val now = System.currentTimeMillis()
        // Trace with now and hour = 3,600,000 ms. "a" started an hour ago and is kept. "b" has no
        // dates and is kept. "old" ended an hour ago and is dropped. "later" only starts in an
        // hour and is dropped. "elsewhere" is for Community only. updateAds returns true for this
        // new list.
        assertTrue(manager().updateAds(listOf(
            ad("a", 1, TrackingScreen.Home, start = Date(now - hour)),
            ad("b", 5, TrackingScreen.Home, TrackingScreen.Community),
            ad("old", 9, TrackingScreen.Home, end = Date(now - hour)),
            ad("later", 9, TrackingScreen.Home, start = Date(now + hour), end = Date(now + 2 * hour)),
            ad("elsewhere", 3, TrackingScreen.Community)), emptyList()))

        // a new manager (next app start) reads the list the first one saved
        val fresh = AdPopupManager(AppInjector.get(AppSettings::class.java), AppInjector.get(ApiEndpoints::class.java))
        // Home gives b (order 5) before a (order 1), so ads are sorted by order_number, highest
        // first. Community gives b (5) then elsewhere (3).
        assertEquals(listOf("b", "a"), fresh.getAdsForLocation(TrackingScreen.Home).map { it._id })
        assertEquals(listOf("b", "elsewhere"), fresh.getAdsForLocation(TrackingScreen.Community).map { it._id })
    }

    @Test
    fun bannerIsDrawnAndOpensItsLinkOnClick() {
        manager().updateAds(listOf(ad("a", 1, TrackingScreen.Home, url = "https://shop.example/offer")), emptyList())
        val container = LinearLayout(activity)

        // One stored Home ad, so exactly one banner child is expected.
        manager().showAdsFor(fragment, container, TrackingScreen.Home)

        assertEquals(1, container.childCount)
        val banner = container.getChildAt(0) as ImageView
        // An ad with url opens it with ACTION_VIEW, the URL as data, started from the fragment's
        // host activity.
        banner.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertNotNull(started)
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals("https://shop.example/offer", started.dataString)
    }

    @Test
    fun screenWithoutAdsHidesTheContainer() {
        // The only ad is for Community, so Home has nothing to show.
        manager().updateAds(listOf(ad("a", 1, TrackingScreen.Community, url = "https://x.example")), emptyList())
        val container = LinearLayout(activity)

        manager().showAdsFor(fragment, container, TrackingScreen.Home)

        assertEquals(0, container.childCount)
        // The empty container is also set GONE, so no blank space is left on the screen.
        assertEquals(android.view.View.GONE, container.visibility)
    }

    @Test
    fun inAppLinkStaysTheSameWhenTheScreenIsShownAgain() {
        // This ad has a relative in-app uri instead of a url, so the click starts an activity
        // carrying a "key_url" extra.
        manager().updateAds(listOf(ad("a", 1, TrackingScreen.Home, uri = "/offers/summer")), emptyList())

        val first = LinearLayout(activity)
        manager().showAdsFor(fragment, first, TrackingScreen.Home)
        first.getChildAt(0).performClick()
        val firstUrl = shadowOf(activity).nextStartedActivity.getStringExtra("key_url")

        // the tab is opened again: a new container, the same stored ad
        val second = LinearLayout(activity)
        // A second showAdsFor with a new container must build the same link again from the stored
        // ad.
        manager().showAdsFor(fragment, second, TrackingScreen.Home)
        second.getChildAt(0).performClick()
        val secondUrl = shadowOf(activity).nextStartedActivity.getStringExtra("key_url")

        assertNotNull(firstUrl)
        assertTrue(firstUrl, firstUrl!!.contains("offers/summer"))
        assertEquals(firstUrl, secondUrl)
        // The extra holds the uri's path but no longer begins with "/", and it is identical on
        // both shows.
        assertFalse(firstUrl.startsWith("/"))
    }
}
