/*
 * The TabLayout's tabs must already exist; each addTabItem fills the next tab by position and
 * stores its colour. Registered as a page change listener, it recolours on onPageSelected.
 */
package com.zaldevex.module.core.base

import android.graphics.PorterDuff
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout

/**
 * Gives the tabs their titles and icons, and colours the selected tab's icon and text as the pager
 * moves; the others stay grey.
 */
class TabFlashyAnimator(private val tabLayout: TabLayout) : ViewPager.OnPageChangeListener {
    /**
     * One colour per filled tab; its size is also the index of the next tab to fill.
     */
    private val colors = ArrayList<Int>()

    fun addTabItem(title: String, iconRes: Int, colorRes: Int) {
        // If there is no tab at that index, the call does nothing and no colour is stored.
        val tab = tabLayout.getTabAt(colors.size) ?: return
        tab.text = title
        tab.setIcon(iconRes)
        colors.add(ContextCompat.getColor(tabLayout.context, colorRes))
    }

    fun highLightTab(index: Int) {
        for (i in colors.indices) {
            val color = if (i == index) colors[i] else android.graphics.Color.GRAY
            // mutate keeps the filter off drawables shared with other views.
            tabLayout.getTabAt(i)?.icon?.mutate()?.setColorFilter(color, PorterDuff.Mode.SRC_IN)
        }
        // An index with no stored colour gives grey selected text.
        tabLayout.setTabTextColors(android.graphics.Color.GRAY, colors.getOrElse(index) { android.graphics.Color.GRAY })
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageSelected(position: Int) {
        highLightTab(position)
    }

    override fun onPageScrollStateChanged(state: Int) {}
}
