/*
 * Gson request body for a cart session, cart index, add-on id and quantity; id defaults to null
 * and is the only optional field.
 */
package com.zaldevex.moudle.network.model.cart.request

import com.google.gson.annotations.SerializedName

data class CartAddOnRequest(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("sessionId")
    val sessionId: String,
    @SerializedName("index")
    val index: Int,
    @SerializedName("addonId")
    val addonId: Long,
    @SerializedName("quantity")
    val quantity: Int
)
