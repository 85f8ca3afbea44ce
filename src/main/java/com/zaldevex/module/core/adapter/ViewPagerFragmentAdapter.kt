package com.zaldevex.module.core.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

/**
 * Pages over a fixed list of fragments; titles come from elsewhere (TabFlashyAnimator).
 */
class ViewPagerFragmentAdapter(private val fragments: List<Fragment>, fm: FragmentManager) :
    FragmentStatePagerAdapter(fm) {

    /**
     * This returns the listed instance itself; position must be below fragments.size.
     */
    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size
}
