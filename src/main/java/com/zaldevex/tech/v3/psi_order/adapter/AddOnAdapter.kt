/*
 * Shows add-ons, note entries and feedback-photo entries in one RecyclerView, picking each row's
 * layout by the runtime class of its element. Edits go straight back into the list's own objects.
 * The plus and minus buttons change Addon.quantity and redraw every row. Typed text is written
 * into the note of the item the row is bound to. Each feedback row gets its own three-column grid
 * of photos, backed by FeedbackPhotoAdapter, which is also handed the fragment.
 */
package com.zaldevex.tech.v3.psi_order.adapter

import android.content.Context
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zaldevex.module.core.StringUtils
import com.zaldevex.module.core.afterTextChanged
import com.zaldevex.module.core.typeface.CustomEditText
import com.zaldevex.module.core.typeface.CustomTextView
import com.zaldevex.moudle.network.model.booking.AddOnNote
import com.zaldevex.moudle.network.model.booking.FeedBackPhoto
import com.zaldevex.moudle.network.model.items.Addon
import com.zaldevex.tech.v3.psi_order.ProcessReviewFragment
import com.zaldevex.tech.v3.psi_order.R

/**
 * The rows change the objects in data in place, so whoever holds this list sees the new quantities
 * and notes.
 */
class AddOnAdapter(
    val data: List<Any>,
    val context: Context,
    val processReviewFragment: ProcessReviewFragment
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * These ids are only compared inside this adapter, so they just need to be distinct.
     */
    companion object {
        const val TYPE_ADD_ON = 2
        const val TYPE_NOTE = 3
        const val TYPE_FEEDBACK = 4
    }

    override fun getItemCount(): Int = data.size

    /**
     * AddOnNote is checked first, then FeedBackPhoto, and everything else becomes TYPE_ADD_ON. Any
     * element that is neither of the first two must therefore be an Addon, or the cast in
     * onBindViewHolder will not hold.
     */
    override fun getItemViewType(position: Int): Int {
        return if (data[position] is AddOnNote) {
            TYPE_NOTE
        } else if(data[position] is FeedBackPhoto){
            TYPE_FEEDBACK
        }else{
            TYPE_ADD_ON
        }
    }

    /**
     * All three types share one holder class and differ only in the layout inflated. The holder's
     * findViewById calls therefore depend on which layout it was built from.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_NOTE) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_notes_view, parent, false)
            AddOnAdapterHolder(view)
        }else if(viewType == TYPE_FEEDBACK){
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_photo_list, parent, false)
            AddOnAdapterHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_addon_view, parent, false)
            AddOnAdapterHolder(view)
        }
    }

    /**
     * The type is worked out again from the position. Because type has exactly one value, at most
     * one of the three blocks below runs.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val type = getItemViewType(position)

        if (type == TYPE_ADD_ON) {
            val item = data[position] as Addon
            holder as AddOnAdapterHolder
            holder.fillData(item)

            // With quantity 0, the minus button and the count are INVISIBLE, which keeps their
            // layout space. With quantity 2, both show and the count reads "2".
            val counter = item.quantity
            if (counter > 0) {
                holder.customView.findViewById<ImageView>(R.id.btnAddOnMinus).visibility = View.VISIBLE
                holder.customView.findViewById<TextView>(R.id.tvAddOnCount).visibility = View.VISIBLE
            } else {
                holder.customView.findViewById<TextView>(R.id.tvAddOnCount).visibility = View.INVISIBLE
                holder.customView.findViewById<ImageView>(R.id.btnAddOnMinus).visibility = View.INVISIBLE
            }

            holder.customView.findViewById<TextView>(R.id.tvAddOnCount).text = counter.toString()

            // These listeners are set again on every bind and capture this row's item.
            // notifyDataSetChanged rebinds all rows, so going from 0 to 1 brings back the minus
            // button and the count.
            holder.customView.findViewById<ImageView>(R.id.btnAddOnPlus).setOnClickListener {
                item.quantity += 1
                notifyDataSetChanged()
            }

            holder.customView.findViewById<ImageView>(R.id.btnAddOnMinus).setOnClickListener {
                item.quantity -= 1
                notifyDataSetChanged()
            }
        }

        if (type == TYPE_NOTE) {
            val item = data[position] as AddOnNote
            holder as AddOnAdapterHolder
            holder.bindNote(R.id.etNote, item.note) {
                item.note = it
            }
        }

        if(type == TYPE_FEEDBACK){
            val item = data[position] as FeedBackPhoto
            holder as AddOnAdapterHolder
            holder.bindNote(R.id.etFeedbackNotes, item.note) {
                item.note = it
            }
            holder.customView.findViewById<CustomTextView>(R.id.tvFeedBackTitle).text = item.title?:""
            val layoutManager = GridLayoutManager(holder.customView.context, 3)
            val rv = holder.customView.findViewById<RecyclerView>(R.id.rvFeedBackPhoto)
            rv.layoutManager = layoutManager
            // A new grid layout manager and adapter are built on every bind, so a recycled row
            // shows the photos of its current item.
            val adapter = FeedbackPhotoAdapter(item, processReviewFragment)
            holder.customView.findViewById<RecyclerView>(R.id.rvFeedBackPhoto).adapter = adapter
        }
    }

    class AddOnAdapterHolder(val customView: View) : RecyclerView.ViewHolder(customView) {
        private var noteWatcher: TextWatcher? = null

        /**
         * A rebound view drops the watcher of the item it showed before and shows this item's
         * note, so typing writes to this item alone.
         */
        fun bindNote(fieldId: Int, note: String?, onEdit: (String) -> Unit) {
            val field = customView.findViewById<CustomEditText>(fieldId)
            // The old watcher must go before setText. Otherwise setText would fire the previous
            // item's watcher and overwrite that item's note with this item's text.
            field.removeTextChangedListener(noteWatcher)
            field.setText(note)
            // The returned watcher is kept so the next bind can detach it.
            noteWatcher = field.afterTextChanged(onEdit)
        }

        fun fillData(addon: Addon) {
            customView.findViewById<CustomTextView>(R.id.tvAddOnTitle).text = addon.name
            // Price and duration must be non-null here. Both are formatted and joined as "price •
            // duration".
            val price = StringUtils.formatPrice(addon.price!!)
            val duration = StringUtils.formatDuration(customView.context, addon.duration!!)
            customView.findViewById<CustomTextView>(R.id.tvAddOnDes).text = "$price • $duration"

            // Item row itself consumes clicks without doing anything
            customView.setOnClickListener {

            }
        }
    }
}
