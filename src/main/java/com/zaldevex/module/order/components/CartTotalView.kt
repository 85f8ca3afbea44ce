/*
 * Inflates car_total_view into itself, offering a view-cart button and a book button, and shows
 * duration and price totals taken from a BookingDetailResponse.
 */
package com.zaldevex.module.order.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.LinearLayout

import com.zaldevex.module.core.StringUtils
import com.zaldevex.module.core.typeface.CustomTextView
import com.zaldevex.moudle.network.model.cart.response.BookingDetailResponse
import com.zaldevex.tech.v3.psi_order.R

class CartTotalView : LinearLayout {
    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs){
        init(context)
    }

    private fun init(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.car_total_view, this, true)
    }

    fun btnViewCart(): Button {
        return  findViewById(R.id.btnViewCart)
    }

    /**
     * The book handle is the view with id btnGoToOrder.
     */
    fun btnBook(): Button {
        return  findViewById(R.id.btnGoToOrder)
    }

    /**
     * Both fields are asserted non-null. If totalDuration is null it throws before any text is
     * set; if only totalPrice is null it throws after the duration text is already shown.
     */
    fun bookingInfo(detail: BookingDetailResponse) {
        findViewById<CustomTextView>(R.id.tvCartTotalDuration).text =  StringUtils.formatShortDuration(context,detail.totalDuration!!)
        findViewById<CustomTextView>(R.id.tvCartTotalPrice).text = StringUtils.formatPrice(detail.totalPrice!!)
    }
}
