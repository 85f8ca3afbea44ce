/*
 * Shows a list of image URLs as thumbnails loaded by Glide, with a gallery icon as placeholder. A
 * tap posts an OpenFragment event carrying a PhotoFragment for that URL. addImage swaps in a
 * longer list and redraws every row, and getImages returns the current list.
 */
package com.zaldevex.module.order.booking_images

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.zaldevex.module.core.events.OpenFragment
import com.zaldevex.tech.v3.psi_order.PhotoFragment
import com.zaldevex.tech.v3.psi_order.R
import org.greenrobot.eventbus.EventBus

class ImageAdapter(var mListUrls: List<String>, var mContext: Context) :
    RecyclerView.Adapter<ImageViewHolder>() {

    fun addImage(url: String) {
        // plus builds a new list, so the list passed to the constructor is left unchanged.
        mListUrls = mListUrls + url
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.v3_item_image_preview, parent, false)
        return ImageViewHolder(view)
    }

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        Glide.with(mContext).asBitmap().thumbnail(1f).placeholder(R.drawable.ic_gallery)
            .load(mListUrls[position]).into(holder.imageView)
        // The URL is stored as the view's tag.
        holder.imageView.tag = mListUrls[position]

        holder.imageView.setOnClickListener {
            EventBus.getDefault()
                .post(OpenFragment(PhotoFragment(mListUrls[position])))
        }
    }

    override fun getItemCount(): Int {
        return mListUrls.size
    }

    fun getImages(): List<String> {
        return mListUrls
    }
}
