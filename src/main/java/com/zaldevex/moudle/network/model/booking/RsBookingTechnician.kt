/*
 * Serializable Gson model of the technician's full name, which stays null when the key is missing.
 */
package com.zaldevex.moudle.network.model.booking

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class RsBookingTechnician : Serializable {
    @SerializedName("fullname")
    @Expose
    var fullname: String? = null
}
