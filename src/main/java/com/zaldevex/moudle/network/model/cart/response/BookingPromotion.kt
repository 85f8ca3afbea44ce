/*
 * Gson-mapped promotion result tying a promotion code and its discount amount to a cart id; every
 * field may be null.
 */
package com.zaldevex.moudle.network.model.cart.response

import com.google.gson.annotations.SerializedName

data class BookingPromotion(
        @SerializedName("cartId")
        val cartId: String?,
        @SerializedName("promotionCode")
        val promotionCode: String?,
        @SerializedName("priceDiscount")
        val priceDiscount: Double?)
