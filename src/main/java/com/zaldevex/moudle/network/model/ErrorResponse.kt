/*
 * Gson model of an error body; message stays null when the key is missing.
 */
package com.zaldevex.moudle.network.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ErrorResponse {
    @SerializedName("message")
    @Expose
    var message: String? = null
}
