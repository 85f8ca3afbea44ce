/*
 * Renders one row per PSImage, showing its type as a title above a nested three-column grid of
 * that entry's image URLs drawn by ImageAdapter. Each bind builds a new GridLayoutManager and
 * ImageAdapter for the inner list, so recycled rows never keep a previous entry's images.
 */
package com.zaldevex.module.order.booking_images

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zaldevex.module.core.typeface.CustomTextView
import com.zaldevex.moudle.network.model.booking.PSImage
import com.zaldevex.tech.v3.psi_order.R

class HeaderImageAdapter(var mListUrls: List<PSImage>, var mContext: Activity) :
    RecyclerView.Adapter<HeaderImageViewHolder>() {

    private var selectedPosition: Int = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HeaderImageViewHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_image_review, parent, false)
        return HeaderImageViewHolder(view)
    }

    override fun onBindViewHolder(holder: HeaderImageViewHolder, position: Int) {
        // Both type and image must be non-null for every entry, or binding throws
        // NullPointerException.
        holder.itemView.findViewById<CustomTextView>(R.id.tvTitle).text = mListUrls[position].type!!

        holder.itemView.findViewById<RecyclerView>(R.id.lvImages).layoutManager =
            GridLayoutManager(mContext, 3)
        holder.itemView.findViewById<RecyclerView>(R.id.lvImages).adapter =
            ImageAdapter(mListUrls[position].image!!, mContext)
    }

    override fun getItemCount(): Int {
        return mListUrls.size
    }

}
