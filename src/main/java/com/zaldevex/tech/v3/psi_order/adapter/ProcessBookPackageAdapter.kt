/*
 * Shows each package of a LastBooking as one row. onBindViewHolder takes the package at that
 * position from lastBooking.packages and hands it to fillData, which fills name, price and car
 * info, attaches a nested add-on list kept hidden behind a toggle, and sets the approve button
 * from completion, image and confirmation fields. In the states where approve is clickable, a tap
 * posts an OpenFragment event on the default EventBus carrying a ProcessReviewFragment built from
 * the whole booking and the package's index.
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
import com.zaldevex.module.core.events.OpenFragment
import com.zaldevex.module.core.typeface.CustomTextView
import com.zaldevex.module.order.components.ActionView
import com.zaldevex.moudle.network.model.booking.BookingPackageInfo
import com.zaldevex.moudle.network.model.booking.LastBooking
import com.zaldevex.tech.v3.psi_order.ProcessReviewFragment
import com.zaldevex.tech.v3.psi_order.R

import org.greenrobot.eventbus.EventBus

/**
 * lastBooking is shared by every row: its packages list gives both the row count and each row's
 * data, and it is passed whole to the review fragment.
 */
class ProcessBookPackageAdapter(val lastBooking: LastBooking, val context: Context) : RecyclerView.Adapter<ProcessBookPackageAdapter.CartViewHolder>() {

    inner class CartViewHolder(var cartItemView: View) : RecyclerView.ViewHolder(cartItemView) {

        /**
         * Views are looked up with findViewById on every access, so nothing from an earlier bind
         * is cached in the holder.
         */
        fun fillData(order: BookingPackageInfo) {
            cartItemView.findViewById<CustomTextView>(R.id.txtPackageName).text = order._package?.name
            cartItemView.findViewById<CustomTextView>(R.id.txtPackagePrice).text = StringUtils.formatPrice(order.totalPackagePrice!!)
            cartItemView.findViewById<CustomTextView>(R.id.txtCarInfo).text = order.carInfo

            // clear the add-on total when add-ons exist
            if (!order.addons.isNullOrEmpty()) cartItemView.findViewById<CustomTextView>(R.id.txtAddOnTotalPrice).text = ""

            // Both branches leave the add-on list hidden; only the view-more row differs. With two
            // add-ons, the toggle row shows and the list stays gone until it is tapped.
            if (order.addons!!.isEmpty()) {
                cartItemView.findViewById<LinearLayout>(R.id.llAddOnViewMore).visibility = View.GONE
                cartItemView.findViewById<RecyclerView>(R.id.rvCartAddOnList).visibility = View.GONE
            } else {
                cartItemView.findViewById<LinearLayout>(R.id.llAddOnViewMore).visibility = View.VISIBLE
                cartItemView.findViewById<RecyclerView>(R.id.rvCartAddOnList).visibility = View.GONE
            }

            // A new ItemAddOnAdapter and layout manager are attached on each bind, replacing the
            // list of whatever package the recycled row showed before.
            val addonListAdapter = ItemAddOnAdapter(order.addons!!, context)
            cartItemView.findViewById<RecyclerView>(R.id.rvCartAddOnList).layoutManager = LinearLayoutManager(context)
            cartItemView.findViewById<RecyclerView>(R.id.rvCartAddOnList).adapter = addonListAdapter

            // Setting the listener replaces one from an earlier bind, so each row has a single
            // toggle that flips the list between GONE and VISIBLE.
            cartItemView.findViewById<LinearLayout>(R.id.llAddOnViewMore).setOnClickListener {
                if (cartItemView.findViewById<RecyclerView>(R.id.rvCartAddOnList).visibility == View.GONE) {
                    cartItemView.findViewById<RecyclerView>(R.id.rvCartAddOnList).visibility = View.VISIBLE
                } else {
                    cartItemView.findViewById<RecyclerView>(R.id.rvCartAddOnList).visibility = View.GONE
                }
            }

            // Holders are recycled, so approve is reset to visible, enabled and its own background,
            // and reject hidden, on every bind. Text and click listener are only set in some
            // branches below, so a recycled row can keep those from its previous package.
            cartItemView.findViewById<ActionView>(R.id.actionView).btnApprove().visibility = View.VISIBLE
            cartItemView.findViewById<ActionView>(R.id.actionView).btnApprove().isEnabled = true
            cartItemView.findViewById<ActionView>(R.id.actionView).btnApprove().setBackgroundResource(R.drawable.shape_btn_approve)
            cartItemView.findViewById<ActionView>(R.id.actionView).btnReject().visibility = View.GONE
            // A null isCompleted is handled the same as false.
            if (order.isCompleted != null) {
                if (order.isCompleted!!) {
                    cartItemView.findViewById<ActionView>(R.id.actionView).btnApprove().text = "Đã Hoàn thành"
                    cartItemView.findViewById<ActionView>(R.id.actionView).btnApprove().isEnabled = false
                    cartItemView.findViewById<ActionView>(R.id.actionView).btnApprove().setBackgroundResource(R.drawable.bg_gray_border_white)
                }

            }


            // This runs after the completion block, so a completed package with no before images
            // has its text replaced here but stays disabled. With before and after images both
            // present, neither text nor listener is set in this block.
            if (order.imageBefore.isNullOrEmpty()) {
                cartItemView.findViewById<ActionView>(R.id.actionView).btnApprove().text = "Khảo sát"
                cartItemView.findViewById<ActionView>(R.id.actionView).btnApprove().setOnClickListener {
                    // The listener captures this bind's order, so its index picks the package
                    // inside lastBooking for the review screen.
                    EventBus.getDefault().post(OpenFragment(ProcessReviewFragment(lastBooking, order.index!!)))
                }
            } else {
                if (order.imageAfter.isNullOrEmpty()) {
                    // The comparison with true sends a null isCustomerConfirm to the disabled
                    // waiting state.
                    if (order.isCustomerConfirm == true) {
                        cartItemView.findViewById<ActionView>(R.id.actionView).btnApprove().text = "Bàn giao xe"
                        cartItemView.findViewById<ActionView>(R.id.actionView).btnApprove().setOnClickListener {
                            EventBus.getDefault().post(OpenFragment(ProcessReviewFragment(lastBooking, order.index!!)))
                        }
                    } else {
                        cartItemView.findViewById<ActionView>(R.id.actionView).btnApprove().text = "Chờ Khách đồng ý"
                        cartItemView.findViewById<ActionView>(R.id.actionView).btnApprove().isEnabled = false
                        cartItemView.findViewById<ActionView>(R.id.actionView).btnApprove().setBackgroundResource(R.drawable.bg_green_border_white)
                    }
                }
            }
        }


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CartViewHolder {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_process_v2, parent, false)
        return CartViewHolder(view)
    }

    override fun onBindViewHolder(holder: CartViewHolder, position: Int) {
        holder.fillData(lastBooking.packages!![position])
    }

    override fun getItemCount(): Int {
        // The size is read on each call, so changes to packages reach the screen only after the
        // adapter is notified.
        return lastBooking.packages!!.size
    }
}
