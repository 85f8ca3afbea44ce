/*
 * Debounces text edits: each change cancels the pending timer and schedules a new task, so the
 * abstract onTextChanged(String) fires once, one second after typing stops, with the latest text.
 * The callback runs on the Timer's background thread, not the UI thread.
 */
package com.zaldevex.module.core.components

import android.text.Editable
import android.text.TextWatcher

import java.util.Timer
import java.util.TimerTask

abstract class DelayTextChangeWatcher : TextWatcher {
    private var mTimer = Timer()
    private val DELAY: Long = 1000

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(s: Editable) {
        // A cancelled Timer cannot schedule again, so a fresh one is made on the next line.
        mTimer.cancel()
        mTimer = Timer()
        // Read on the UI thread: the timer thread must not touch the Editable.
        val text = s.toString()
        mTimer.schedule(object : TimerTask() {
            override fun run() {
                onTextChanged(text)
            }
        }, DELAY)
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    protected abstract fun onTextChanged(text: String)
}
