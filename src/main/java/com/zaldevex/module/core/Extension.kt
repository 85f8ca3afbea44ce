/*
 * Wraps a String in a new Editable, which EditText.text assignment needs.
 */
package com.zaldevex.module.core

import android.text.Editable

fun String.toEditable(): Editable =  Editable.Factory.getInstance().newEditable(this)
