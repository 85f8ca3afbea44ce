/*
 * Shows a booking's packages in a vertical list. The LastBooking passed to the constructor is
 * stored in the arguments and handed whole to ProcessBookPackageAdapter once the view exists.
 */
package com.zaldevex.tech.v3.psi_order

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zaldevex.moudle.network.model.booking.LastBooking
import com.zaldevex.tech.v3.psi_order.adapter.ProcessBookPackageAdapter

class ProcessFragment() : Fragment() {
    // Kept in the arguments, which the framework hands back when it recreates the fragment.
    constructor(lastBooking: LastBooking) : this() {
        arguments = bundleOf("lastBooking" to lastBooking)
    }

    /**
     * requireArguments throws when no arguments were set, so the fragment must be created through
     * the one-argument constructor or given arguments under the same key.
     */
    val lastBooking get() = requireArguments().getSerializable("lastBooking") as LastBooking

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_process, container, false);
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<RecyclerView>(R.id.rvCartList)
            .layoutManager = LinearLayoutManager(activity!!)


        // The adapter receives the whole booking rather than only its packages, along with the
        // host activity.
        var adapter = ProcessBookPackageAdapter(lastBooking, activity!!)
        requireView().findViewById<RecyclerView>(R.id.rvCartList).adapter = adapter
    }

}
