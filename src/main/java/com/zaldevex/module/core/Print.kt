/*
 * Writes messages to Logcat at error level under one fixed tag.
 */
package com.zaldevex.module.core

import android.util.Log

object Print {

    fun log(string: String){
        Log.e("Kestrel", string)
    }

}
