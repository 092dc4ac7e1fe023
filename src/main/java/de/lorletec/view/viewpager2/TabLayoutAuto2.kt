package de.lorletec.view.viewpager2

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/**
 * Tab strip for a ViewPager2 that scrolls when the tabs do not fit and fills the width when they
 * do (auto mode).
 */
class TabLayoutAuto2 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    TabLayout(context, attrs) {

    /** One tab of the strip. */
    class Tab(private val tab: TabLayout.Tab) {
        val position: Int get() = tab.position
        fun setText(text: CharSequence?) { tab.text = text }
        fun setTitle(text: CharSequence?) = setText(text)
    }

    interface TabSelectedListener {
        fun onTabSelected(tab: Tab)
        fun onTabUnselected(tab: Tab) {}
        fun onTabReselected(tab: Tab) {}
    }

    /** Names the tab of a pager position. */
    fun interface TabConfigurationStrategy {
        fun onConfigureTab(tab: Tab, position: Int)
    }

    private var mediator: TabLayoutMediator? = null

    init {
        tabMode = MODE_AUTO
    }

    fun addOnTabSelectedListener(listener: TabSelectedListener) {
        addOnTabSelectedListener(object : OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) = listener.onTabSelected(Tab(tab))
            override fun onTabUnselected(tab: TabLayout.Tab) = listener.onTabUnselected(Tab(tab))
            override fun onTabReselected(tab: TabLayout.Tab) = listener.onTabReselected(Tab(tab))
        })
    }

    /** Links the tabs to the pager; the strategy names each tab. */
    fun attach(pager: ViewPager2, strategy: TabConfigurationStrategy) {
        mediator?.detach()
        mediator = TabLayoutMediator(this, pager) { tab, position -> strategy.onConfigureTab(Tab(tab), position) }
            .also { it.attach() }
    }

    fun setTabTextProvider(pager: ViewPager2, strategy: TabConfigurationStrategy) = attach(pager, strategy)
}
