/*
 * Inflates the car_button layout into itself and hands its two buttons to callers, who attach
 * their own handlers after construction.
 */
package com.zaldevex.module.order.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.LinearLayout

import com.zaldevex.module.core.typeface.CustomButton
import com.zaldevex.tech.v3.psi_order.R

class ActionView : LinearLayout {

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context)
    }

    private fun init(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.car_button, this, true)
    }

    /**
     * The reject handle is the view with id btnAction. Each call looks it up again rather than
     * caching it.
     */
    fun btnReject(): Button {
        return findViewById<CustomButton>(R.id.btnAction)
    }

    fun btnApprove(): Button {
        return findViewById<CustomButton>(R.id.btnApprove)
    }
}
