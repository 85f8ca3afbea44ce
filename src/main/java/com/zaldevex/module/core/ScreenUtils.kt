/*
 * Caches the display's pixel width and height in shared nullable fields. init measures both at
 * once. Each getter returns its cached value, or measures once through the given activity and
 * stores the result.
 */
package com.zaldevex.module.core

import android.util.DisplayMetrics
import androidx.appcompat.app.AppCompatActivity

object ScreenUtils {

    var width : Int? = null
    var height : Int? = null

    fun init(context: AppCompatActivity) {
        val metrics = DisplayMetrics()
        context.windowManager.defaultDisplay.getMetrics(metrics)
        width = metrics.widthPixels
        height = metrics.heightPixels
    }

    fun getWidth(context: AppCompatActivity) : Int{
        // The cached value wins, so a later rotation isn't picked up unless init runs again.
        if(width != null){
            return width!!
        }
        val metrics = DisplayMetrics()
        context.windowManager.defaultDisplay.getMetrics(metrics)
        width = metrics.widthPixels
        return width!!
    }

    fun getHeight(context: AppCompatActivity) : Int{
        if(height  != null){
            return height!!
        }
        val metrics = DisplayMetrics()
        context.windowManager.defaultDisplay.getMetrics(metrics)
        height = metrics.heightPixels
        return height!!
    }
}
