package com.zaldevex.module.core

import android.text.Editable
import android.text.TextWatcher
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ToggleButton

/**
 * Fires after every change with the full current text; a null editable would arrive as the string
 * "null". Returns the watcher it added, for removeTextChangedListener.
 */
fun EditText.afterTextChanged(listener: (String) -> Unit): TextWatcher {
    val watcher = object: TextWatcher{
        override fun afterTextChanged(editable: Editable?) {
            listener(editable.toString())
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

    }
    this.addTextChangedListener(watcher)
    return watcher
}

/**
 * Replaces any existing checked-change listener on the button, since only one can be set.
 */
fun ToggleButton.afterCheckedChange(listener : (Boolean) -> Unit){
    this.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener{
        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
            listener(isChecked)
        }
    })
}
