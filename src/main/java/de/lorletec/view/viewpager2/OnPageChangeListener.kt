package de.lorletec.view.viewpager2

import com.google.android.material.tabs.TabLayout

/** Tab listener that only needs the selection. */
interface OnPageChangeListener : TabLayout.OnTabSelectedListener {
    override fun onTabUnselected(tab: TabLayout.Tab) {}
    override fun onTabReselected(tab: TabLayout.Tab) {}
}
