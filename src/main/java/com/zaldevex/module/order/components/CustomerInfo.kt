/*
 * Inflates item_customer_info into itself and shows a customer's name, phone, address and
 * scheduled time, together with a booking type label and icon. updateData fills the four texts and
 * then sets the type through setCleanAtHome. bookGoToLocation overwrites only the type, so when
 * several of these calls are made, the last one decides which label and icon show.
 */
package com.zaldevex.module.order.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout

import com.zaldevex.module.core.typeface.CustomTextView
import com.zaldevex.tech.v3.psi_order.R

class CustomerInfo : LinearLayout {
    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context)
    }

    private fun init(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.item_customer_info, this, true)
    }

    /**
     * Null arguments show as empty text. Omitting cleanAtHome defaults it to true, which shows the
     * home option.
     */
    fun updateData(username: String?, phone: String?, addressValue: String?, timeSchedule: String?, cleanAtHome: Boolean = true) {
        findViewById<CustomTextView>(R.id.tvUserName).text = username ?: ""
        findViewById<CustomTextView>(R.id.tvPhone).text = phone ?: ""
        findViewById<CustomTextView>(R.id.tvLocation).text = addressValue ?: ""
        findViewById<CustomTextView>(R.id.tvTime).text = timeSchedule ?: ""
        setCleanAtHome(cleanAtHome)
    }

    /**
     * true pairs clean_at_home with the delivery_man image; false pairs clean_at_hub with
     * pickup_at_store.
     */
    fun setCleanAtHome(cleanAtHome: Boolean = true) {
        if (cleanAtHome) {
            findViewById<CustomTextView>(R.id.tvBookingType).text = context.getString(R.string.clean_at_home)
            findViewById<ImageView>(R.id.ivTypeImage).setImageResource(R.drawable.delivery_man)
        } else {
            findViewById<CustomTextView>(R.id.tvBookingType).text = context.getString(R.string.clean_at_hub)
            findViewById<ImageView>(R.id.ivTypeImage).setImageResource(R.drawable.pickup_at_store)
        }
    }

    /**
     * Uses the same pickup_at_store image as the hub case and differs only in the go_to_store
     * label. A later updateData or setCleanAtHome call replaces it.
     */
    fun bookGoToLocation() {
        findViewById<CustomTextView>(R.id.tvBookingType).text = context.getString(R.string.go_to_store)
        findViewById<ImageView>(R.id.ivTypeImage).setImageResource(R.drawable.pickup_at_store)
    }
}
