/*
 * Shows a list of past bookings in a RecyclerView, filling each row from a LastBooking with its
 * id, a package summary, address, formatted scheduling time and a label that depends on its
 * status. Tapping the row, or the label and "Chi tiết" view on a completed booking, posts an
 * OpenBookingDetails event for that booking's id on the default EventBus. The shown rows follow
 * the list property, which clear and append replace with a new list and then redraw in full.
 */
package com.zaldevex.v3.psi_home.adapter

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zaldevex.module.core.BookingStatus
import com.zaldevex.module.core.StringUtils
import com.zaldevex.module.core.events.OpenBookingDetails
import com.zaldevex.module.core.typeface.CustomTextView
import com.zaldevex.moudle.network.model.booking.LastBooking
import com.zaldevex.v3.psi_home.R
import org.greenrobot.eventbus.EventBus

class BookingTypeFullAdapter(
        var list: List<LastBooking>) :
        RecyclerView.Adapter<BookingTypeFullAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.booking_item_v4, parent, false))
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = list[position]
        // Packages are joined one per line as quantity, "x" and name; two packages of 2 A and 1 B
        // give "2xA\n1xB". A null package list leaves the name empty, and a null quantity or name
        // appears as "null".
        var booking_name = ""
        var isFirst = true
        item.packages?.forEach {
            if (isFirst) {
                booking_name = "$booking_name${it?.quantity}x${it?._package?.name}"
                isFirst = false
            }else{
                booking_name = "$booking_name\n${it?.quantity}x${it?._package?.name}"
            }
        }
        holder.tvBooking.text = "#${item.id}"
        holder.tvBookingName.text = booking_name
        holder.tvBookingName.visibility = View.VISIBLE
        holder.tvAddress.visibility = View.VISIBLE
        holder.tvTimer.visibility = View.VISIBLE
        holder.tvTimer.tag = item
        holder.tvAddress.text = item.address
        // If formatDate throws on this scheduling time, the timer shows blank text and the bind
        // carries on.
        try {
            holder.tvTimer.text = StringUtils.formatDate(item.schedulingTime)
        } catch (e: Exception) {
            holder.tvTimer.text = ""
        }

        // Only a completed row's label has its own tap; any other row's label passes the tap to the
        // row, as in a new holder.
        holder.itemView.findViewById<CustomTextView>(R.id.tvRatting).setOnClickListener(null)
        holder.itemView.findViewById<CustomTextView>(R.id.tvRatting).isClickable = false
        // Any status other than rejected or completed takes the last branch and shows the
        // view-details text in green.
        if (item.statusBooking.equals(BookingStatus.customerReject)){
            holder.itemView.findViewById<CustomTextView>(R.id.tvDatLai).visibility = View.GONE
            holder.itemView.findViewById<CustomTextView>(R.id.tvRatting).setTextColor(ContextCompat.getColor(holder.itemView.context,R.color.errorColor))
            // A null rejection reason falls back to the fixed text.
            holder.itemView.findViewById<CustomTextView>(R.id.tvRatting).text = item.reasonForRejection ?: "Đã hủy"
            holder.itemView.findViewById<CustomTextView>(R.id.tvRatting).gravity = Gravity.LEFT
        }else if (item.statusBooking.equals(BookingStatus.completed)){

            // id must be non-null here, or the !! makes the tap throw a NullPointerException.
            holder.itemView.findViewById<CustomTextView>(R.id.tvRatting).setOnClickListener {
                EventBus.getDefault().post(OpenBookingDetails(item.id!!))
            }
            // A missing rating or star leaves only the star symbol.
            holder.itemView.findViewById<CustomTextView>(R.id.tvRatting).text = "${item?.rating?.star ?: ""} ⭐"
            holder.itemView.findViewById<CustomTextView>(R.id.tvDatLai).visibility = View.VISIBLE
            holder.itemView.findViewById<CustomTextView>(R.id.tvDatLai).text = "Chi tiết"
            holder.itemView.findViewById<CustomTextView>(R.id.tvDatLai).setOnClickListener {
                EventBus.getDefault().post(OpenBookingDetails(item.id!!))
            }
        }
        else{
            holder.itemView.findViewById<CustomTextView>(R.id.tvDatLai).visibility = View.GONE
            holder.itemView.findViewById<CustomTextView>(R.id.tvRatting).setTextColor(ContextCompat.getColor(holder.itemView.context,R.color.green))
            holder.itemView.findViewById<CustomTextView>(R.id.tvRatting).text = holder.itemView.context.getString(R.string.view_details)
            holder.itemView.findViewById<CustomTextView>(R.id.tvRatting).gravity = Gravity.LEFT
        }
        holder.rootView.setOnClickListener {
            // The item is read back from the tvTimer tag set above, so a click on a recycled holder
            // opens the booking it was last bound to.
            val item = holder.tvTimer.tag as LastBooking
            EventBus.getDefault().post(OpenBookingDetails(item.id!!))
        }
    }

    /**
     * Assigns a new empty list, leaving the old list object as it was.
     */
    fun clear() {
        list = emptyList()
        notifyDataSetChanged()
    }

    /**
     * amendList must be non-null, or the !! throws. plus builds a new list with the old rows
     * first, so 3 rows plus 2 give 5, with the new ones at positions 3 and 4.
     */
    fun append(amendList: List<LastBooking>?) {
        list = list.plus(amendList!!)
        notifyDataSetChanged()
    }

    /**
     * Looks up these four views once per holder. tvRatting and tvDatLai are looked up through
     * itemView on each bind.
     */
    inner class ViewHolder(var rootView: View) : RecyclerView.ViewHolder(rootView) {
        var tvBookingName: TextView = rootView.findViewById(R.id.tvBookingName)
        var tvAddress: TextView = rootView.findViewById(R.id.tvAddress)
        var tvTimer: TextView = rootView.findViewById(R.id.tvTimer)
        var tvBooking: TextView = rootView.findViewById(R.id.tvBookingId)
    }
}
