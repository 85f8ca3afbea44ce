/*
 * Request body sending a phone string and an otp string, written by Gson under those same key
 * names.
 */
package com.zaldevex.moudle.network.model.booking

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class LoginRequest(
    @SerializedName("phone")
    @Expose
    val phone: String? = null,
    @SerializedName("otp")
    @Expose
    val otp: String? = null
)
