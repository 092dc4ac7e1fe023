/*
 * Signs in through TestBackend, builds MainActivity and reaches the magazine either through the
 * home screen's button or through openNewsCategory, then finds the one MagazineFragment among the
 * activity's fragments. The tab titles arrive only after the categories load, so each test waits
 * for two tabs before checking names, articles or the selected page.
 */
package de.lorletec.ui.magazine

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import backend.TestBackend
import backend.TestBackend.Companion.waitFor
import com.google.android.material.tabs.TabLayout
import de.lorletec.R
import de.lorletec.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The magazine: the home screen's magazine button opens MagazineFragment, whose tabs are the article categories of the
 * back end stand-in; a category opened by id comes up on its own tab.
 */
@RunWith(RobolectricTestRunner::class)
class MagazineFragmentTest {

    @get:Rule val backend = TestBackend()
    private lateinit var main: MainActivity

    @Before
    fun setUp() {
        // The login runs before MainActivity is built, so the main screen starts signed in.
        backend.login()
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * single fails if there is no magazine fragment or more than one.
     */
    private fun magazine() = main.supportFragmentManager.fragments.filterIsInstance<MagazineFragment>().single()

    private fun tabs(): List<String> {
        val tabs = magazine().requireView().findViewById<TabLayout>(R.id.tabLayout)
        return (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() }
    }

    @Test
    fun magazineButtonListsTheCategoriesAsTabs() {
        main.findViewById<View>(R.id.buttonMagazine).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        waitFor("categories as tabs") { tabs().size == 2 }
        assertEquals(listOf("Training", "Studio"), tabs())
        // the first page lists the first category's articles
        waitFor("articles of the first page") {
            // ViewPager2 keeps its pages in an inner RecyclerView; page 0 is itself a RecyclerView
            // whose adapter holds the first category's articles, exactly one here.
            val pages = magazine().requireView().findViewById<ViewPager2>(R.id.viewPager).getChildAt(0) as RecyclerView
            (pages.findViewHolderForAdapterPosition(0)?.itemView as? RecyclerView)?.adapter?.itemCount == 1
        }
    }

    @Test
    fun aCategoryOpensOnItsTab() {
        main.openNewsCategory("k00000000000000000000002")
        shadowOf(Looper.getMainLooper()).idle()

        waitFor("categories as tabs") { tabs().size == 2 }
        // The requested category is the second tab, so the pager must rest on index 1.
        waitFor("the category's tab") { magazine().requireView().findViewById<ViewPager2>(R.id.viewPager).currentItem == 1 }
    }
}
