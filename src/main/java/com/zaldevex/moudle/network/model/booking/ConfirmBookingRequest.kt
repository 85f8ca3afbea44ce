/*
 * Confirms a booking at an index. upSale has no annotations, so Gson skips it when limited to
 * @Expose fields.
 */
package com.zaldevex.moudle.network.model.booking

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ConfirmBookingRequest (
    @SerializedName("bookingId")
    @Expose
    val bookingId: Long? = null,

    @SerializedName("index")
    @Expose
    val index: Int? = null,
    val upSale: Boolean = false
)
