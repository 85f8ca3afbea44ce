package com.zaldevex.moudle.network.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The JSON envelope of every answer: errorCode 0 means the request was served.
 */
class MyResponse<T> {
    @SerializedName("data")
    @Expose
    var data: T? = null

    @SerializedName("errorCode")
    @Expose
    var errorCode: Int = 0

    @SerializedName("status")
    @Expose
    var status: Boolean = false

    @SerializedName("message")
    @Expose
    var message: String? = null
}
