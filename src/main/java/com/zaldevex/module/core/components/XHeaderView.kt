/*
 * A header with the close-style layout. Its title is set from code by resource id, and its back
 * image takes a click listener directly.
 */
package com.zaldevex.module.core.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

import com.zaldevex.module.core.R
import com.zaldevex.module.core.typeface.CustomTextView

class XHeaderView : RelativeLayout {
    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    private fun init(context: Context) {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.header_close, this, true)
    }

    /**
     * The argument is a string resource id, not text. getText keeps any styling defined in the
     * resource.
     */
    fun setTitle(title: Int) {
        val tvTitle = findViewById<View>(R.id.tvTitle) as CustomTextView
        tvTitle.text = resources.getText(title)
    }

    fun setBackOnClick(listener: OnClickListener) {
        // The listener is attached as it is, with no wrapper, so it receives the image view as the
        // clicked view.
        findViewById<View>(R.id.imgBack).setOnClickListener(listener)
    }

}
