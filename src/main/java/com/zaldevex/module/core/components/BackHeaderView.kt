/*
 * Inflates the back-arrow header layout into itself and sets its title from the CustomHeader title
 * attribute, so the title can be set in XML. Each constructor inflates first and only then reads
 * attributes, because the title view exists only after inflation. Callers attach the back action
 * afterwards through setBackOnClick.
 */
package com.zaldevex.module.core.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

import com.zaldevex.module.core.R
import com.zaldevex.module.core.typeface.CustomTextView

class BackHeaderView : RelativeLayout {
    constructor(context: Context) : super(context) {
        init(context)
        parseAttributes(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
        parseAttributes(attrs)
    }

    private fun init(context: Context) {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.header_back, this, true)
    }

    /**
     * The listener is wrapped in a lambda, so it receives the tapped back image as the clicked
     * view.
     */
    fun setBackOnClick(listener: OnClickListener) {
        findViewById<View>(R.id.imgBack).setOnClickListener { v -> listener.onClick(v) }
    }


    private fun parseAttributes(attrs: AttributeSet?) {
        var titleText: String?
        if (attrs == null) {
            // A view built from code has no attributes, so the title starts as an empty string.
            titleText = ""
        } else {
            val array = context.obtainStyledAttributes(attrs, R.styleable.CustomHeader)
            // When the title attribute is missing in XML, getString returns null, and that null is
            // passed on to the title view.
            titleText = array.getString(R.styleable.CustomHeader_title)
            array.recycle()
        }
        val title = findViewById<View>(R.id.tvTitle) as CustomTextView
        title.text = titleText
    }

}
