/*
 * Adapts a list of BookingPackageInfo into rows inflated from item_package_v3, each showing the
 * item's index, package name and car info. A tap on a row is passed back to the owner as that
 * row's position through onClick.
 */
package com.zaldevex.module.order.booking_images

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zaldevex.moudle.network.model.booking.BookingPackageInfo
import com.zaldevex.tech.v3.psi_order.R

class PackageAdapter(val list: List<BookingPackageInfo>, val onClick: (index: Int) -> Unit) : RecyclerView.Adapter<PackageAdapter.ViewHolder>() {

    inner class ViewHolder(var rootView: View) : RecyclerView.ViewHolder(rootView) {
        var tvStt: TextView = rootView.findViewById(R.id.tvStt)
        var tvName: TextView = rootView.findViewById(R.id.tvName)
        var tvCarInfo: TextView = rootView.findViewById(R.id.tvCarInfo)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_package_v3, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = list[position]
        // Shows the item's own index field, not the adapter position, so an item whose index is 3
        // reads "#3" wherever it sits in the list.
        holder.tvStt.text = "#${item.index}"
        // A null package shows an empty name instead of throwing.
        holder.tvName.text = item._package?.name ?: ""
        holder.tvCarInfo.text = item.carInfo
        // The listener is replaced on every bind, so a recycled row reports the position it was
        // last bound to, not its earlier slot.
        holder.rootView.setOnClickListener {
            onClick(position)
        }
    }

}
