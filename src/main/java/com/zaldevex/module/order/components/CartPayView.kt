/*
 * Inflates car_pay_view into itself to show a book button, a payment method row and a promo code
 * row. Callers take the three clickable views through the btn accessors to attach listeners, then
 * push state in with updateCode and updateText. The view keeps no state of its own and reads each
 * child by id on every call.
 */
package com.zaldevex.module.order.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import com.zaldevex.module.core.typeface.CustomButton
import com.zaldevex.module.core.typeface.CustomTextView
import com.zaldevex.tech.v3.psi_order.R

class CartPayView : LinearLayout {
    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context)
    }

    private fun init(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.car_pay_view, this, true)
    }

    fun btnBook(): View {
        return findViewById<CustomButton>(R.id.btnBook)
    }

    fun btnPayMethodView(): View {
        return findViewById<LinearLayout>(R.id.btnPayMethod)
    }

    fun btnPayCodeView(): View {
        return findViewById<LinearLayout>(R.id.btnPayCode)
    }

    /**
     * A blank code, whether empty or whitespace only, shows the add_code prompt; any other string
     * is shown exactly as passed.
     */
    fun updateCode(code: String) {
        if (code.isBlank()) {
            findViewById<CustomTextView>(R.id.tvCardPromoCode).text = context.getString(R.string.add_code)
        } else {
            findViewById<CustomTextView>(R.id.tvCardPromoCode).text = code
        }
    }

    /**
     * Only Cash selects the cash icon and label. Every other PaySelect value, which here means
     * Master, falls to the mastercard icon and text.
     */
    fun updateText(pay: PaySelect) {
        if (pay == PaySelect.Cash) {
            findViewById<View>(R.id.tvPayIcon).background = ContextCompat.getDrawable(context, R.drawable.ic_cash)
            findViewById<CustomTextView>(R.id.tvPayText).text = resources.getString(R.string.cash)
        } else {
            findViewById<View>(R.id.tvPayIcon).background = ContextCompat.getDrawable(context, R.drawable.ic_mastercard)
            findViewById<CustomTextView>(R.id.tvPayText).text = resources.getString(R.string.mastercard_text)
        }
    }

}
