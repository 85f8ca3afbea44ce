/*
 * Gson request body pairing a cart session with a latitude and a longitude as Doubles; all three
 * are required.
 */
package com.zaldevex.moudle.network.model.cart.request

import com.google.gson.annotations.SerializedName

data class DistanceRequest(
    @SerializedName("sessionId")
    val sessionId: String,
    @SerializedName("lat")
    val lat: Double,
    @SerializedName("lng")
    val lng: Double
)
