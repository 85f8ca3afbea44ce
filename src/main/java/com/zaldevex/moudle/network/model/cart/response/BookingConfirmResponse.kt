/*
 * Holds the server's reply after a booking is confirmed, filled in by Gson from JSON. Each field
 * reads the key named in its @SerializedName, and any key missing from the JSON leaves that field
 * null. Every price, payment, location and flag field is nullable, so readers must check for null
 * rather than assume a default. Serializable lets a whole instance go through Java serialization
 * as one object.
 */
package com.zaldevex.moudle.network.model.cart.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Kotlin code cannot reassign these val properties, so their values come only from
 * deserialization, which writes the backing fields by reflection.
 */
class BookingConfirmResponse : Serializable {
    @SerializedName("address")
    @Expose
    val address: String? = null
    @SerializedName("appVersion")
    @Expose
    val appVersion: Int? = null
    @SerializedName("bookingType")
    @Expose
    val bookingType: String? = null
    @SerializedName("createdAt")
    @Expose
    val createdAt: String? = null
    @SerializedName("createdBy")
    @Expose
    val createdBy: String? = null
    @SerializedName("distance")
    @Expose
    val distance: String? = null
    @SerializedName("distanceSurchargePrice")
    @Expose
    val distanceSurchargePrice: Int? = null
    @SerializedName("duration")
    @Expose
    val duration: Int? = null
    @SerializedName("id")
    @Expose
    val id: Long? = null
    @SerializedName("isAddon")
    @Expose
    val isAddon: Boolean? = null
    @SerializedName("isAtHubLocation")
    @Expose
    val isAtHubLocation: Boolean? = null
    @SerializedName("isDistanceSurcharge")
    @Expose
    val isDistanceSurcharge: Boolean? = null
    @SerializedName("isFavouriteTechnician")
    @Expose
    val isFavouriteTechnician: Boolean? = null
    @SerializedName("isInPlace")
    @Expose
    val isInPlace: Boolean? = null
    @SerializedName("isMatchingEngine")
    @Expose
    val isMatchingEngine: Boolean? = null
    @SerializedName("isMigrateToVersion2")
    @Expose
    val isMigrateToVersion2: Boolean? = null
    @SerializedName("isMinusPoint")
    @Expose
    val isMinusPoint: Boolean? = null
    @SerializedName("isPayment")
    @Expose
    val isPayment: Boolean? = null
    @SerializedName("isPaymentViaVnpay")
    @Expose
    val isPaymentViaVnpay: Boolean? = null
    @SerializedName("isPlusPoint")
    @Expose
    val isPlusPoint: Boolean? = null
    @SerializedName("isPromotionCode")
    @Expose
    val isPromotionCode: Boolean? = null
    /**
     * Coordinates arrive as strings, not numbers, so callers must parse them before any distance
     * or map calculation.
     */
    @SerializedName("lat")
    @Expose
    val lat: String? = null
    @SerializedName("lng")
    @Expose
    val lng: String? = null
    @SerializedName("note")
    @Expose
    val note: String? = null
    /**
     * Money amounts and counts are Int, so a fractional JSON number under one of these keys makes
     * Gson parsing fail; remaining, below, is Double and accepts fractions.
     */
    @SerializedName("price")
    @Expose
    val price: Int? = null
    @SerializedName("priceAfterDiscount")
    @Expose
    val priceAfterDiscount: Int? = null
    @SerializedName("priceBeforeDiscount")
    @Expose
    val priceBeforeDiscount: Int? = null
    @SerializedName("priceDiscount")
    @Expose
    val priceDiscount: Int? = null
    @SerializedName("remaining")
    @Expose
    val remaining: Double? = null
    @SerializedName("schedulingTime")
    @Expose
    val schedulingTime: String? = null
    @SerializedName("sessionId")
    @Expose
    val sessionId: String? = null
    @SerializedName("status")
    @Expose
    val status: String? = null
    @SerializedName("statusBooking")
    @Expose
    val statusBooking: String? = null
    @SerializedName("updatedAt")
    @Expose
    val updatedAt: String? = null
    @SerializedName("userId")
    @Expose
    val userId: Int? = null
    @SerializedName("paymentAmount")
    @Expose
    val paymentAmount: Int? = null
    @SerializedName("amountViaVnpay")
    @Expose
    val amountViaVnpay: Int? = null

    @SerializedName("actualBillingTotal")
    @Expose
    val actualBillingTotal: Int? = null
}
