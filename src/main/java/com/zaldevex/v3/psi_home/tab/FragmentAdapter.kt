/*
 * Feeds a ViewPager from two parallel lists, one of fragments and one of titles. Callers fill both
 * through addFragment, and the pager reads a page, its label and the page count by position.
 */
package com.zaldevex.v3.psi_home.tab

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

/**
 * Passing a null manager throws at construction because of the non-null assertion.
 */
class FragmentAdapter(fm: FragmentManager?) :
    FragmentStatePagerAdapter(fm!!) {

    private val mFragmentList: MutableList<Fragment> = ArrayList()
    private val mFragmentTitleList: MutableList<String> = ArrayList()

    override fun getItem(position: Int): Fragment {
        return mFragmentList[position]
    }

    /**
     * Adding to both lists together keeps index n of the fragments matched with index n of the
     * titles.
     */
    fun addFragment(fragment: Fragment, title: String) {
        mFragmentList.add(fragment)
        mFragmentTitleList.add(title)
    }

    override fun getPageTitle(position: Int): CharSequence {
        return mFragmentTitleList[position]
    }

    override fun getCount(): Int {
        return mFragmentList.size
    }
}
