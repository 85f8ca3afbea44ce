/*
 * A status panel with two states. Loading shows the spinner and a fixed message; empty hides the
 * spinner and shows a message. hideAll hides the whole panel. Each show method makes the whole
 * view visible again, so a later call replaces the earlier state.
 */
package com.zaldevex.module.core.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import com.zaldevex.module.core.R

class ViewLoading : RelativeLayout {
    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    private fun init(context: Context) {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.view_loading, this, true)
    }

    fun showLoading() {
        findViewById<ProgressBar>(R.id.progress)!!.visibility = VISIBLE
        val title = findViewById<View>(R.id.tvMessage) as TextView
        title.text = "Đang lấy dữ liệu"
        visibility = VISIBLE
    }

    fun showEmpty(message: String?) {
        visibility = VISIBLE
        findViewById<ProgressBar>(R.id.progress)!!.visibility = GONE
        var text = message
        // A null message falls back to the no_data string resource. An empty string is shown as it
        // is.
        if (message == null) {
            text = context.getString(R.string.no_data)
        }
        val title = findViewById<View>(R.id.tvMessage) as TextView
        title.text = text
    }

    fun hideAll() {
        visibility = GONE
    }

}
