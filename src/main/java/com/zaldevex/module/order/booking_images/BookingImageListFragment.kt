/*
 * Shows a booking's packages in a horizontal list and, for the chosen package, a pager with two
 * tabs of before and after photos and notes. The booking is read from the fragment arguments on
 * every access of lastBooking. onViewCreated wires the package list so a tap calls setByIndex,
 * then selects index 0. setByIndex builds two ListPhotoFragment pages and a fresh FragmentAdapter
 * on the child fragment manager, then binds the tab layout to the pager. setByIndex uses
 * requireView, so it may only run while the view exists.
 */
package com.zaldevex.module.order.booking_images

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.zaldevex.module.core.typeface.CustomButton
import com.zaldevex.moudle.network.model.booking.LastBooking
import com.zaldevex.tech.v3.psi_order.R

class BookingImageListFragment() : Fragment() {
    // Kept in the arguments, which the framework hands back when it recreates the fragment.
    constructor(lastBooking: LastBooking) : this() {
        arguments = bundleOf("lastBooking" to lastBooking)
    }

    /**
     * Deserialized again on each access; requireArguments throws IllegalStateException if the
     * fragment was built without arguments.
     */
    val lastBooking get() = requireArguments().getSerializable("lastBooking") as LastBooking
    var curIndex: Int? = null
    private var adapter: FragmentAdapter? = null
    var before: ListPhotoFragment? = null
    var after: ListPhotoFragment? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_booking_image_list, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RecyclerView>(R.id.rvList).layoutManager =
            LinearLayoutManager(requireActivity(), RecyclerView.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(R.id.rvList).adapter =
            PackageAdapter(lastBooking.packages!!) { index: Int -> setByIndex(index) }
        // The first package is shown at start, so packages needs at least one entry.
        setByIndex(0)
        requireView().findViewById<CustomButton>(R.id.btnComplain).visibility = View.GONE
    }

    // Rebuilds the before/after photo tabs for the selected package
    fun setByIndex(index: Int) {
        before = ListPhotoFragment(
            lastBooking.packages?.get(index)?.imageBefore,
            lastBooking.packages?.get(index)?.noteBefore
        )
        after = ListPhotoFragment(
            lastBooking.packages?.get(index)?.imageAfter,
            lastBooking.packages?.get(index)?.noteAfter
        )
        // A new adapter each call replaces the pager's old one, so the pages always match the
        // selected package.
        adapter = FragmentAdapter(childFragmentManager)
        adapter?.addFragment(before!!, getString(R.string.car_images_before))
        adapter?.addFragment(after!!, getString(R.string.car_image_after))
        requireView().findViewById<ViewPager>(R.id.viewPager)?.adapter = adapter
        // Tab titles come from getPageTitle in the order the pages were added, so the before tab
        // comes first and the after tab second.
        requireView().findViewById<TabLayout>(R.id.tabLayout)
            ?.setupWithViewPager(requireView().findViewById<ViewPager>(R.id.viewPager))
    }

}
