/*
 * Formats values for display: seconds as hour and minute text, prices with Vietnamese digit
 * grouping and a đ suffix, and dates by pattern, returning fallback text when formatting throws.
 */
package com.zaldevex.module.core

import android.content.Context
import android.util.Log
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object StringUtils {
    fun notEmpty(text: String?): Boolean {
        return !text.isNullOrEmpty()
    }

    /**
     * number is in seconds, and leftover seconds are dropped: 3725 gives 1 hour 2 minutes, and 45
     * gives 0 minutes.
     */
    fun formatDuration(context: Context, number: Int): String {
        val minutes = number / 60.0
        val hours = (minutes / 60.0).toInt()
        val remainMinutes = (minutes - (hours * 60)).toInt()

        return if (hours > 0 && remainMinutes > 0)
            "${hours} ${context.getString(R.string.hour)} ${remainMinutes} ${context.getString(R.string.minute)}"
        else if (hours > 0) "${hours} ${context.getString(R.string.hour)}" else "${remainMinutes} ${context.getString(R.string.minute)}"
    }

    /**
     * Uses the same split as formatDuration in compact form: 3725 gives "1h2m", and 3600 gives
     * "1h".
     */
    fun formatShortDuration(context: Context, number: Int): String {
        val minutes = number / 60.0
        val hours = (minutes / 60.0).toInt()
        val remainMinutes = (minutes - (hours * 60)).toInt()

        return if (hours > 0 && remainMinutes > 0)
            "${hours}h${remainMinutes}m"
        else if (hours > 0) "${hours}h" else "${remainMinutes}m"
    }

    fun formatPrice(price: Double): String {
        try {
            // vi-VN groups thousands with dots, so 150000.0 becomes "150.000 đ".
            return NumberFormat.getInstance(Locale("vi", "VN")).format(price) + " đ"
        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        }
    }

    fun formatDate(
        date: Date?,
        pattern:String = "hh:mm a, dd/MM/yyyy"
    ) : String {
        try {
            // Uses the device's default locale; a null date or an invalid pattern throws here and
            // returns "-".
            return SimpleDateFormat(pattern).format(date)
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("Kestrel", "parse date error" + e.message)
            return "-"
        }
    }
}
