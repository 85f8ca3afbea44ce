package com.zaldevex.module.core

import android.text.Editable
import android.text.TextWatcher
import java.util.Timer
import java.util.TimerTask

/**
 * Debounces edits: onTextChanged(String) runs on the Timer's background thread, not the UI thread,
 * one second after the last edit.
 */
abstract class DelayTextChangeWatcher : TextWatcher {
    private var timer = Timer()
    private val delay: Long = 1000

    // Restarts the timer on every edit so the callback only fires once typing pauses.
    override fun afterTextChanged(s: Editable) {
        // Cancelling the old timer drops any pending callback, so rapid typing yields only one
        // call.
        timer.cancel()
        timer = Timer()
        // Read here on the UI thread: the timer thread must not touch the Editable. Each edit
        // reschedules, so this is the latest text when the timer fires.
        val text = s.toString()
        timer.schedule(object : TimerTask() {
            override fun run() {
                onTextChanged(text)
            }

        }, delay)
    }

    protected abstract fun onTextChanged(text: String)

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

    }
}
