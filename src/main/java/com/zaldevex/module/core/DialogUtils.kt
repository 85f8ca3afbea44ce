/*
 * Shows plain AlertDialogs. The message dialog has a single OK button that runs the caller's
 * listener. The text dialog holds a bare EditText and passes its contents on OK.
 */
package com.zaldevex.module.core

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.widget.EditText

object DialogUtils {
    interface OnTextCallback {
        fun onText(inputText: String?)
    }

    fun showMessageDialog(message: String, title: String, context: Context, listener: DialogInterface.OnClickListener) {
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, listener)
            .show()
    }

    /**
     * Asks for a line of text; OK hands it to the callback, Cancel hands nothing.
     */
    fun showTextInputDialog(activity: Activity?, cb: OnTextCallback) {
        // OK passes the text as typed, an empty string if nothing was entered; Cancel and
        // dismissal never run the callback.
        val input = EditText(activity)
        AlertDialog.Builder(activity)
            .setView(input)
            .setPositiveButton(android.R.string.ok) { _, _ -> cb.onText(input.text.toString()) }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}
