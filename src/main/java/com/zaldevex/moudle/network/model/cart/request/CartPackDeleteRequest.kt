/*
 * Gson request body naming one cart entry by session, index and id; all three are required and
 * non-null.
 */
package com.zaldevex.moudle.network.model.cart.request

import com.google.gson.annotations.SerializedName

data class CartPackDeleteRequest(
    @SerializedName("sessionId")
    val sessionId: String,
    @SerializedName("index")
    val index:Int,
    @SerializedName("id")
    val id: String
)
