/*
 * Request body carrying latitude and longitude as Doubles, written by Gson under the keys lat and
 * lng.
 */
package com.zaldevex.moudle.network.model.booking

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class LocationUpdateRequest(
    @SerializedName("lat")
    @Expose
    val lat: Double? = null,
    @SerializedName("lng")
    @Expose
    val lng: Double? = null
)
