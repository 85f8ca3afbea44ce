/*
 * Holds one photo cell's views and switches them between the add-photo placeholder and a deletable
 * picture.
 */
package com.zaldevex.tech.v3.psi_order.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zaldevex.tech.v3.psi_order.R

class PhotoViewHolder(var layout: View) : RecyclerView.ViewHolder(layout) {
    var deletePhoto: View = layout.findViewById(R.id.deletePhoto)
    var imageView = layout.findViewById<View>(R.id.ivPhoto) as ImageView
    var tvAddPhoto = layout.findViewById<View>(R.id.tvAddPhoto) as TextView


    fun showAddPhoto() {
        tvAddPhoto.visibility = View.VISIBLE
        // The placeholder gets no delete button.
        deletePhoto.visibility = View.GONE
        imageView.visibility = View.VISIBLE

        // CENTER draws the placeholder image at its own size, unscaled.
        imageView.scaleType = ImageView.ScaleType.CENTER
    }

    fun showImage() {
        tvAddPhoto.visibility = View.GONE
        deletePhoto.visibility = View.VISIBLE
        imageView.visibility = View.VISIBLE

        // FIT_XY stretches the photo to fill the view, ignoring its aspect ratio.
        imageView.scaleType = ImageView.ScaleType.FIT_XY
    }


}
