/*
 * Inflates item_title_bold_value into itself as a title and value pair of text views. Callers fill
 * them through setTitle and setCurValue, and each setter looks its view up by id on every call.
 */
package com.zaldevex.module.order.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.zaldevex.module.core.typeface.CustomTextView
import com.zaldevex.tech.v3.psi_order.R

class BoldTitleValueView :LinearLayout{
    constructor(context: Context) : super(context){
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs){
        init(context)
    }
    /**
     * Attaching the layout to this view lets the ids used by the setters resolve inside it. Both
     * constructors route here.
     */
    private fun init(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.item_title_bold_value, this, true)
    }

    fun setTitle(title: String) {
        findViewById<CustomTextView>(R.id.tvTitle).text = title
    }

    fun setCurValue(value: String) {
        findViewById<CustomTextView>(R.id.tvValue).text = value
    }
}
