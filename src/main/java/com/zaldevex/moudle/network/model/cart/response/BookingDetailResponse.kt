/*
 * Models the detailed reply for a cart or booking session, with order lines, distance, promotion
 * and status parsed by Gson into their own nested classes.
 */
package com.zaldevex.moudle.network.model.cart.response

import com.google.gson.annotations.SerializedName
import com.zaldevex.moudle.network.model.XLocation

/**
 * As a data class, equals, hashCode and copy cover all thirteen properties, and each one is
 * nullable, so a key missing from the JSON gives null.
 */
data class BookingDetailResponse(
    @SerializedName("sessionId")
    val sessionId: String?,
    @SerializedName("priceBeforeDiscount")
    val priceBeforeDiscount: Int? ,
    @SerializedName("priceDiscount")
    val priceDiscount: Int? ,
    @SerializedName("priceAfterDiscount")
    val priceAfterDiscount: Int? ,
    @SerializedName("distanceSurchargePrice")
    val distanceSurchargePrice: Int? ,
    @SerializedName("totalPrice")
    val totalPrice: Double? ,
    @SerializedName("totalDuration")
    val totalDuration: Int? ,
    @SerializedName("order")
    val order: List<BookingOrder>?,
    @SerializedName("distance")
    val distance: BookingDistance? ,
    @SerializedName("promotion")
    val promotion: BookingPromotion? ,
    @SerializedName("isEmpty")
    val isEmpty: Boolean? ,
    @SerializedName("status")
    val status: BookingStatus? ,
    @SerializedName("location")
    val location: XLocation?
)
