/*
 * Gson request body for a promotion code in a session; the property code is written under the JSON
 * key promotionCode.
 */
package com.zaldevex.moudle.network.model.cart.request

import com.google.gson.annotations.SerializedName

class PromotionCodeApplyRequest(
    @SerializedName("sessionId")
    val sessionId: String,
    @SerializedName("promotionCode")
    val code: String
)
