/*
 * Plain view holder; HeaderImageAdapter looks up child views itself on each bind.
 */
package com.zaldevex.module.order.booking_images

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class HeaderImageViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {
}
