/*
 * Lists cart add-ons read-only, showing each one's quantity with its name and its total price
 * formatted by StringUtils.formatPrice.
 */
package com.zaldevex.tech.v3.psi_order.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zaldevex.module.core.StringUtils
import com.zaldevex.moudle.network.model.items.Addon
import com.zaldevex.tech.v3.psi_order.R

class ItemAddOnAdapter(val list: List<Addon>, val context: Context) :
    RecyclerView.Adapter<ItemAddOnAdapter.Viewholder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Viewholder {
        val itemView =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_add_on_cart, parent, false)
        return Viewholder(itemView)
    }

    override fun onBindViewHolder(holder: Viewholder, position: Int) {
        val jobAddOns = list.get(position)
        val quantity = jobAddOns.quantity
        // The nested addon's name is only a fallback: a non-null top-level name below overwrites
        // it, so quantity 2 with name Soap shows 2xSoap.
        if (jobAddOns.addon != null && jobAddOns.addon!!.name != null) {
            holder.tvName.text =
                quantity.toString() + "x" + jobAddOns.addon!!.name!!
        }
        if (jobAddOns.name != null) {
            holder.tvName.text =
                quantity.toString() + "x" + jobAddOns.name!!
        }

        // totalAddonPrice must be non-null, or binding throws.
        holder.tvPrice.text =
            StringUtils.formatPrice(list[position].totalAddonPrice!!)

    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Looks up both text views once per holder, so rebinding only sets text.
     */
    inner class Viewholder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvName = itemView.findViewById(R.id.tvCartAddOnName) as TextView
        var tvPrice = itemView.findViewById(R.id.tvCartAddOnPrice) as TextView
    }


}
