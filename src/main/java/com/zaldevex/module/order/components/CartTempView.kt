/*
 * Inflates car_temp_view into itself and shows a cart's running duration and price. Callers set
 * each total separately, and each setter formats its raw number through StringUtils into the
 * matching text view.
 */
package com.zaldevex.module.order.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.zaldevex.module.core.StringUtils
import com.zaldevex.module.core.typeface.CustomTextView
import com.zaldevex.tech.v3.psi_order.R

class CartTempView : LinearLayout {
    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs){
        init(context)
    }

    private fun init(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.car_temp_view,this, true)
    }

    /**
     * The two setters are independent, so either total can change without touching the other.
     */
    fun updateDuration(durationVal: Int) {
        findViewById<CustomTextView>(R.id.tvCartTotalDuration).text = StringUtils.formatShortDuration(context,durationVal)
    }

    fun updatePrice(priceVal: Double) {
        findViewById<CustomTextView>(R.id.tvCartTotalPrice).text = StringUtils.formatPrice(priceVal)
    }
}
