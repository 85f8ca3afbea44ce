/*
 * Gson request body of booking details for a cart session; every property defaults to null, so a
 * caller sets only the values it has.
 */
package com.zaldevex.moudle.network.model.cart.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * This is a plain class, not a data class, so two instances compare by identity rather than by
 * their values.
 */
class CartConfirmRequest(
    @Expose
    @SerializedName("sessionId")
    val sessionId: String? = null,

    @Expose
    @SerializedName("address")
    val address: String? = null,

    @Expose
    @SerializedName("note")
    val note: String? = null,

    @Expose
    @SerializedName("bookingType")
    val bookingType: String? = null,

    @Expose
    @SerializedName("schedulingTime")
    val schedulingTime: String? = null,

    @Expose
    @SerializedName("isFavouriteTechnician")
    val isFavouriteTechnician: Boolean  ? = null)
