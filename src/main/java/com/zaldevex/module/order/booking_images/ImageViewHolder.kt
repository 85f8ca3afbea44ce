/*
 * Holds the item's ImageView, found once by id when the holder is created, so binds skip the
 * lookup.
 */
package com.zaldevex.module.order.booking_images

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.zaldevex.tech.v3.psi_order.R

class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var imageView: ImageView

    init {
        imageView = itemView.findViewById(R.id.image)
    }
}
