/*
 * Request body for updating an addon on a booking, made of an addon id, a booking id, an index and
 * a quantity. Gson omits null fields by default.
 */
package com.zaldevex.moudle.network.model.booking

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class AddOnUpdateRequest {
    @SerializedName("addonId")
    @Expose
    var addonId: Long? = null

    @SerializedName("bookingId")
    @Expose
    var bookingId: Long? = null

    @SerializedName("index")
    @Expose
    var index: Int? = null

    @SerializedName("quantity")
    @Expose
    var quantity: Int? = null
}
