/*
 * Keeps one shared, nullable activity reference that callers set, read and clear.
 */
package com.zaldevex.module.core

import androidx.appcompat.app.AppCompatActivity

object ActivityHolder {

    var activity: AppCompatActivity? = null

}
