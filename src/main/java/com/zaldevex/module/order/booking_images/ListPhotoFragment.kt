/*
 * Shows one set of PSImage groups in a horizontal list, with a read-only note field beneath it.
 * Images and note come from the fragment arguments and are read again on every access of list and
 * notes. BookingImageListFragment creates one of these for the before tab and one for the after
 * tab.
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
import com.zaldevex.module.core.toEditable
import com.zaldevex.module.core.typeface.CustomEditText
import com.zaldevex.moudle.network.model.booking.PSImage
import com.zaldevex.tech.v3.psi_order.R

class ListPhotoFragment() : Fragment() {
    // Kept in the arguments, which the framework hands back when it recreates the fragment.
    constructor(list: List<PSImage>?, notes: String? = "") : this() {
        // bundleOf stores the list as Serializable, so it must be a serializable List
        // implementation, or bundleOf throws IllegalArgumentException.
        arguments = bundleOf("list" to list, "notes" to notes)
    }

    @Suppress("UNCHECKED_CAST")
    val list get() = requireArguments().getSerializable("list") as List<PSImage>?
    val notes get() = requireArguments().getString("notes")

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_list_photo, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RecyclerView>(R.id.rvListImages).layoutManager =
            LinearLayoutManager(
                context,
                RecyclerView.HORIZONTAL,
                false
            )
        // With a null list the RecyclerView gets no adapter and shows no rows.
        if (list != null) {
            requireView().findViewById<RecyclerView>(R.id.rvListImages).adapter =
                HeaderImageAdapter(list!!, requireActivity())
        }
        requireView().findViewById<CustomEditText>(R.id.etNote).text =
            (notes ?: "").toEditable()
        // Disabled so the note can only be read here.
        requireView().findViewById<CustomEditText>(R.id.etNote).isEnabled = false
    }

}
