/*
 * Binds the photos in feed.photos into PhotoViewHolder rows. The placeholder entry opens the
 * fragment's capture flow. Every other entry loads its local file through Glide and offers a
 * delete button that removes it from the shared list.
 */
package com.zaldevex.tech.v3.psi_order.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.net.Uri
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.zaldevex.moudle.network.model.booking.FeedBackPhoto
import com.zaldevex.moudle.network.model.booking.MyPhoto
import com.zaldevex.tech.v3.psi_order.ProcessReviewFragment
import com.zaldevex.tech.v3.psi_order.R
import java.io.File

class FeedbackPhotoAdapter(val feed: FeedBackPhoto, val processReviewFragment: ProcessReviewFragment?) :
    RecyclerView.Adapter<PhotoViewHolder>() {

    companion object {

        /**
         * Lives in the companion object, so it is one mutable value shared by all instances.
         */
        var MAX_PHOTO_SELECTED = 11
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.item_photo_v1, parent, false)
        return PhotoViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: PhotoViewHolder, position: Int) {
        val photo = feed.photos!![position]
        // An id of -1 marks the "add photo" placeholder item
        if (photo.id == MyPhoto.ID_ADD_PHOTO) {

            holder.showAddPhoto()
            holder.layout.setOnClickListener {
                processReviewFragment?.onCaptureEvent(this, feed)
            }
        } else {
            // Clears any capture listener left on a recycled holder that last showed the
            // placeholder.
            holder.layout.setOnClickListener { }
            holder.showImage()
            val uri = Uri.fromFile(File(photo.path))
            Glide.with(holder.imageView.context)
                .load(uri)
                .apply(RequestOptions().override(200, 200))
                .into(holder.imageView)

        }

        // The tag records the bound position. The full refresh after each delete rebinds every
        // row, so the tags always match the shortened list.
        holder.deletePhoto.tag = position
        holder.deletePhoto.setOnClickListener { v ->
            val index = v.tag as Int
            feed.photos!!.removeAt(index)
            notifyDataSetChanged()
        }


    }


    /**
     * Throws if photos is null, as the bind and delete paths also do.
     */
    override fun getItemCount() = feed.photos!!.size
}
