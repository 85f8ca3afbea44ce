/*
 * Inflates car_submit_view into itself and shows a booking's total duration and total price, both
 * formatted through StringUtils, beside a submit button the caller wires up.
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

class CartSubmitView :LinearLayout {

    constructor(context: Context): super(context){
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet): super(context,attrs){
        init(context)
    }

    private fun init(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.car_submit_view, this, true)
    }


    fun btnCartSubmit(): Button {
        return  findViewById(R.id.btnCartSubmit)
    }

    /**
     * Both totals are forced non-null. A null totalDuration throws before any text changes, while
     * a null totalPrice throws after the duration has already been shown.
     */
    fun bookingInfo(detail: BookingDetailResponse) {
        findViewById<CustomTextView>(R.id.tvCartTotalDuration).text =
            StringUtils.formatShortDuration(context,detail.totalDuration!!)
        findViewById<CustomTextView>(R.id.tvCartTotalPrice).text =
            StringUtils.formatPrice(detail.totalPrice!!)
    }

}
