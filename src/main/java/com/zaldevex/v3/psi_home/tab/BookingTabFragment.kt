/*
 * Shows booking history as two swipeable tabs. After the view is created it builds a
 * FragmentAdapter over the child fragment manager, fills it with two BookingHistoryFragment pages
 * that differ only by their boolean argument, and binds it to the ViewPager. The TabLayout is then
 * linked to that pager.
 */
package com.zaldevex.v3.psi_home.tab

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.zaldevex.v3.psi_home.R

class BookingTabFragment : Fragment() {
    private var adapter: FragmentAdapter? = null
    private var before: BookingHistoryFragment? = null
    private var after: BookingHistoryFragment? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_history_booking, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The child fragment manager makes these pages belong to this fragment rather than to the
        // activity.
        adapter = childFragmentManager.let { FragmentAdapter(it) }
        before = BookingHistoryFragment(false)
        after = BookingHistoryFragment(true)
        // Order of adding sets page position: the false page is tab 0 and the true page is tab 1.
        adapter?.addFragment(before!!, "Đang thực hiện")
        adapter?.addFragment(after!!, "Hoàn thành")
        requireView().findViewById<ViewPager>(R.id.viewPager).adapter = adapter
        // setupWithViewPager builds one tab per page, labelled from the adapter's getPageTitle.
        requireView().findViewById<TabLayout>(R.id.tabLayout)
            .setupWithViewPager(requireView().findViewById<ViewPager>(R.id.viewPager))
    }
}
