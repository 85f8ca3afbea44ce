/*
 * A plain header component that inflates the header layout into itself and lets callers hook up
 * the back image. It reads no XML attributes, so it has no title set from XML.
 */
package com.zaldevex.module.core.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

import com.zaldevex.module.core.R

class HeaderView : RelativeLayout {
    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    private fun init(context: Context) {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.header, this, true)
    }

    /**
     * The header layout must contain imgBack. The listener receives that image view as the click
     * source.
     */
    fun setBackOnClick(listener: OnClickListener) {
        findViewById<View>(R.id.imgBack).setOnClickListener { v -> listener.onClick(v) }
    }

}
