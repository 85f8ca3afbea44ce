/*
 * Carries the distance and surcharge details for a cart. The JSON key cartId fills the property
 * named sessionId, so serialized output also uses cartId.
 */
package com.zaldevex.moudle.network.model.cart.response

import com.google.gson.annotations.SerializedName

data class BookingDistance(
    @SerializedName("cartId")
    val sessionId: String?,
    @SerializedName("lat")
    val lat: String?,
    @SerializedName("lng")
    val lng: String?,
    @SerializedName("distance")
    val distance: String?,
    @SerializedName("distanceSurchargePrice")
    val distanceSurchargePrice: Int?
)
