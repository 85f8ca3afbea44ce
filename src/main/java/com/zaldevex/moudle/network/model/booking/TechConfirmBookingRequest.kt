/*
 * Request body carrying a booking id, a confirm flag and an optional rejection reason, serialized
 * under the same key names.
 */
package com.zaldevex.moudle.network.model.booking

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class TechConfirmBookingRequest(
    @SerializedName("bookingId")
    @Expose
    val bookingId: Long? = null,
    @SerializedName("confirm")
    @Expose
    val confirm: Boolean? = null,
    @SerializedName("reasonForRejection")
    @Expose
    val reasonForRejection: String? = null
)
