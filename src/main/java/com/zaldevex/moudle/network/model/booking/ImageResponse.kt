/*
 * Gson-parsed reply to an image request, holding a list of image strings, a message and a boolean
 * status. Each field is null when missing.
 */
package com.zaldevex.moudle.network.model.booking

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ImageResponse{
    @SerializedName("images")
    @Expose
    var images: List<String>? = null

    @SerializedName("message")
    @Expose
    var message: String? = null

    @SerializedName("status")
    @Expose
    var status: Boolean? = null
}
