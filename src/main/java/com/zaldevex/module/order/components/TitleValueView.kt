/*
 * Inflates item_title_value into itself as a title and value pair, with setters for each text and
 * for each text color.
 */
package com.zaldevex.module.order.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import com.zaldevex.module.core.typeface.CustomTextView
import com.zaldevex.tech.v3.psi_order.R

class TitleValueView : LinearLayout {
    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context)
    }

    private fun init(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.item_title_value, this, true)
    }

    fun setTitle(title: String) {
        findViewById<CustomTextView>(R.id.tvTitle).text = title
    }

    fun setCurValue(value: String) {
        findViewById<CustomTextView>(R.id.tvValue).text = value
    }

    /**
     * colorRes must be a color resource id, not an ARGB int. It is resolved through
     * ContextCompat.getColor against this view's context, so a raw value such as 0xFF000000 that
     * names no resource throws Resources.NotFoundException. setValueColor follows the same rule.
     */
    fun setTitleColor(colorRes: Int) {
        findViewById<CustomTextView>(R.id.tvTitle).setTextColor(ContextCompat.getColor(context, colorRes))
    }

    fun setValueColor(colorRes: Int) {
        findViewById<CustomTextView>(R.id.tvValue).setTextColor(ContextCompat.getColor(context, colorRes))
    }
}
