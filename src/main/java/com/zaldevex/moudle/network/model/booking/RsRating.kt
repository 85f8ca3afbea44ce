/*
 * Rating record read from JSON with an id, a status flag, a message and a star value. It is
 * Serializable because LastBooking, which holds one, is serialized too.
 */
package com.zaldevex.moudle.network.model.booking

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class RsRating : Serializable {
        @SerializedName("id")
        @Expose
        var id: Long? = null

        /**
         * The JSON key status fills isStatus, and a missing key leaves it false.
         */
        @SerializedName("status")
        @Expose
        var isStatus: Boolean = false

        @SerializedName("message")
        @Expose
        var message: String? = null

        @SerializedName("star")
        @Expose
        var star: Double? = null
    }
