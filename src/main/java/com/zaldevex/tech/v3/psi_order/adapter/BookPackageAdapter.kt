/*
 * Lists booked packages as cart cards. Each card shows the package name, the formatted total price
 * and the car info. Each card also builds its own ItemAddOnAdapter over the package's add-ons in a
 * nested list that starts collapsed. Tapping the view-more row shows or hides that list.
 */
package com.zaldevex.tech.v3.psi_order.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zaldevex.module.core.StringUtils
import com.zaldevex.module.core.typeface.CustomTextView
import com.zaldevex.moudle.network.model.booking.BookingPackageInfo
import com.zaldevex.tech.v3.psi_order.R

/**
 * list is only read by position and never modified here.
 */
class BookPackageAdapter(
    val list: List<BookingPackageInfo>,
    val context: Context
) : RecyclerView.Adapter<BookPackageAdapter.CartViewHolder>() {

    override fun getItemCount(): Int = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CartViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_cart_v2, parent, false)
        return CartViewHolder(view)
    }

    override fun onBindViewHolder(holder: CartViewHolder, position: Int) {
        holder.fillData(list[position])
    }

    /**
     * The holder is inner so it can use the adapter's context for the nested list's layout manager
     * and adapter.
     */
    inner class CartViewHolder(var cartItemView: View) : RecyclerView.ViewHolder(cartItemView) {

        fun fillData(order: BookingPackageInfo) {

            cartItemView.findViewById<CustomTextView>(R.id.txtPackageName).text = order._package?.name

            // Forced non-null.
            val price = order.totalPackagePrice!!
            // totalPackagePrice is shown through StringUtils.formatPrice.
            cartItemView.findViewById<CustomTextView>(R.id.txtPackagePrice).text = StringUtils.formatPrice(price)

            cartItemView.findViewById<CustomTextView>(R.id.txtCarInfo).text = order.carInfo

            // Clear the addon total when there are addons
            order.addons?.takeIf { it.isNotEmpty() }?.let {
                cartItemView.findViewById<CustomTextView>(R.id.txtAddOnTotalPrice).text = ""
            }

            // Show/hide view more
            if (order.addons!!.isEmpty()) {
                cartItemView.findViewById<LinearLayout>(R.id.llAddOnViewMore).visibility = View.GONE
                cartItemView.findViewById<RecyclerView>(R.id.rvCartAddOnList).visibility = View.GONE
            } else {
                // With one or more add-ons, the toggle row appears but the nested list stays GONE.
                // Every rebind therefore shows the card collapsed again.
                cartItemView.findViewById<LinearLayout>(R.id.llAddOnViewMore).visibility = View.VISIBLE
                cartItemView.findViewById<RecyclerView>(R.id.rvCartAddOnList).visibility = View.GONE
            }

            // Set up addon list
            val adapter = ItemAddOnAdapter(order.addons!!, context)
            // A fresh adapter and layout manager are set on each bind, so a recycled card lists
            // only this order's add-ons.
            cartItemView.findViewById<RecyclerView>(R.id.rvCartAddOnList).layoutManager = LinearLayoutManager(context)
            cartItemView.findViewById<RecyclerView>(R.id.rvCartAddOnList).adapter = adapter

            // Toggle view more / view less
            cartItemView.findViewById<LinearLayout>(R.id.llAddOnViewMore).setOnClickListener {
                // The expanded state exists only as the view's visibility: GONE becomes VISIBLE,
                // and any other value becomes GONE. fillData resets it on each bind.
                if (cartItemView.findViewById<RecyclerView>(R.id.rvCartAddOnList).visibility == View.GONE) {
                    cartItemView.findViewById<RecyclerView>(R.id.rvCartAddOnList).visibility = View.VISIBLE

                } else {
                    cartItemView.findViewById<RecyclerView>(R.id.rvCartAddOnList).visibility = View.GONE
                }
            }

        }
    }
}
