package com.zaldevex.tech.v3.psi_order

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide

/**
 * One photo of a booking, full screen; the header's back goes to the previous screen.
 */
class PhotoFragment() : Fragment() {
    // Kept in the arguments, which the framework hands back when it recreates the fragment.
    constructor(url: String) : this() {
        arguments = bundleOf("url" to url)
    }

    /**
     * Throws if the fragment was created without a url argument.
     */
    val url get() = requireArguments().getString("url")!!
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_photo, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val imageView = view.findViewById<ImageView>(R.id.ivPhoto)
        imageView.tag = url
        // Tied to this fragment's lifecycle, so the load ends with it. The gallery icon shows
        // until the photo arrives.
        Glide.with(this).load(url).placeholder(R.drawable.ic_gallery).into(imageView)
    }
}
