/*
 * Immutable body that rejects a booking at a given index with a reason. All three values are
 * optional, and by default Gson drops nulls.
 */
package com.zaldevex.moudle.network.model.booking

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CustomerRejectBookingRequest(
    @SerializedName("bookingId")
    @Expose
    val bookingId: Long? = null,

    @SerializedName("index")
    @Expose
    val index: Int? = null,

    @SerializedName("reasonForRejection")
    @Expose
    val reasonForRejection: String? = null,
)
