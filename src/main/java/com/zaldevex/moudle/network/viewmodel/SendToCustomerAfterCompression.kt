/*
 * Compression settings for uploaded photos: the library's default constraint with width 640 and
 * PNG output.
 */
package com.zaldevex.moudle.network.viewmodel

import android.graphics.Bitmap
import id.zelory.compressor.constraint.Compression
import id.zelory.compressor.constraint.default

internal object SendToCustomerAfterCompression : (Compression) -> Unit {
    override fun invoke(compression: Compression) {
        compression.default(
            width = 640,
            format = Bitmap.CompressFormat.PNG
        )
    }
}
