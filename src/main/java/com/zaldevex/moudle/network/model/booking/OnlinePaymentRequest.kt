/*
 * Request body naming a booking id and a payment amount, which Gson writes as bookingId and
 * paymentAmount.
 */
package com.zaldevex.moudle.network.model.booking

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class OnlinePaymentRequest(
    @SerializedName("bookingId")
    @Expose
    val bookingId: Long? = null,
    @SerializedName("paymentAmount")
    @Expose
    val paymentAmount: Double? = null
)
