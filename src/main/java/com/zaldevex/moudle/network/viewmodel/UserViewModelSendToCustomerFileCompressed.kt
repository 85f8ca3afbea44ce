/*
 * Compressor configuration for files sent to a customer.
 */
package com.zaldevex.moudle.network.viewmodel

import android.graphics.Bitmap

import id.zelory.compressor.constraint.Compression
import id.zelory.compressor.constraint.default

/**
 * Default constraint with width 640 and PNG output.
 */
private val sendToCustomerFileCompressed: Compression.() -> Unit = {
    default(width = 640, format = Bitmap.CompressFormat.PNG)
}
