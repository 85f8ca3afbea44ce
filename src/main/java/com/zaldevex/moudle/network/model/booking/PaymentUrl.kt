/*
 * Response holder whose only field receives the JSON returnUrl string, or stays null when that key
 * is absent.
 */
package com.zaldevex.moudle.network.model.booking

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class PaymentUrl {
    @SerializedName("returnUrl")
    @Expose
    public var returnUrl: String? = null
}
