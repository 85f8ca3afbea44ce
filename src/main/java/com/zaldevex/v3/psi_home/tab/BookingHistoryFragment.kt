/*
 * Shows one page at a time of the technician's bookings from UserViewModel.bookingInProgressList,
 * with isLoadFinish passed straight through as its second argument. Three callers request pages
 * through loadData: the first load in onViewCreated, the pull-to-refresh listener and the
 * LoadMoreUtils scroll hook. loadInfo is the paging state they share: loadData marks it loading
 * before each request and completed when the answer arrives. On success, page 1 replaces the
 * adapter's rows and any later page is appended.
 */
package com.zaldevex.v3.psi_home.tab

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.zaldevex.moudle.network.base.LoadInfo
import com.zaldevex.moudle.network.base.LoadMoreUtils
import com.zaldevex.moudle.network.base.Status
import com.zaldevex.moudle.network.viewmodel.UserViewModel
import com.zaldevex.v3.psi_home.R
import com.zaldevex.v3.psi_home.adapter.BookingTypeFullAdapter
import es.dmoral.toasty.Toasty

/**
 * The technician's bookings, finished ones when isLoadFinish is true, else those in progress;
 * pulled to refresh, one more page as the list nears its end (an empty page ends the list).
 */
open class BookingHistoryFragment() : Fragment() {
    // Kept in the arguments, which the framework hands back when it recreates the fragment.
    constructor(isLoadFinish: Boolean) : this() {
        arguments = bundleOf("isLoadFinish" to isLoadFinish)
    }

    /**
     * Read from the arguments on every access. requireArguments throws if the fragment has no
     * arguments, and getBoolean gives false when the key is missing.
     */
    private val isLoadFinish get() = requireArguments().getBoolean("isLoadFinish")
    /**
     * The same LoadInfo is handed to LoadMoreUtils and updated by loadData and the refresh
     * listener, so all three work from one paging state.
     */
    private val loadInfo = LoadInfo()
    /**
     * Created with the fragment rather than with its view, so one adapter instance serves every
     * view this fragment inflates.
     */
    private val adapter = BookingTypeFullAdapter(ArrayList())
    private var userViewModel: UserViewModel? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_booking_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to this fragment, so the view model is shared across view recreations of the same
        // fragment.
        userViewModel = ViewModelProvider(this).get(UserViewModel::class.java)
        val layoutManager = LinearLayoutManager(context)
        val recyclerView = view.findViewById<RecyclerView>(R.id.rvList)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        LoadMoreUtils.setup(recyclerView, loadInfo, layoutManager) { page -> loadData(page) }
        view.findViewById<SwipeRefreshLayout>(R.id.swipeLayout).setOnRefreshListener {
            // The paging state is reset before page 1 is requested, so scrolling after a refresh
            // counts pages from the start again.
            loadInfo.reset()
            loadData(1)
        }
        loadData(1)
    }

    private fun loadData(page: Int) {
        loadInfo.loading()
        // Each call observes a new LiveData under viewLifecycleOwner, so the observer is dropped
        // when the view is destroyed.
        userViewModel?.bookingInProgressList(page, isLoadFinish)?.observe(viewLifecycleOwner, Observer {
            when (it.status) {
                Status.SUCCESS -> {
                    requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayout).isRefreshing = false
                    val list = it.data?.data ?: listOf()
                    // Only page 1 clears the rows. A refresh returning 20 items shows exactly
                    // those 20, while page 2 adds its items after them.
                    if (page == 1) adapter.clear()
                    adapter.append(list)
                    // An empty page is reported as the end, so the scroll hook has no later page
                    // to ask for.
                    loadInfo.completed(page, list.isEmpty())
                }
                Status.ERROR -> {
                    requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayout).isRefreshing = false
                    // The page held before this request is reported instead of the one requested,
                    // so a failed page does not count as loaded.
                    loadInfo.completed(loadInfo.curPage)
                    // A null message shows an empty error toast.
                    Toasty.error(requireContext(), it.message ?: "").show()
                }
                Status.LOADING -> {
                }
            }
        })
    }
}
