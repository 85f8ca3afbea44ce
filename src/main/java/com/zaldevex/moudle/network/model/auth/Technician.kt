/*
 * Gson model of a technician's account as the API returns it. Each property is read from the JSON
 * key named in its annotation. A key missing from the reply leaves that property null.
 */
package com.zaldevex.moudle.network.model.auth

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Technician {
    /**
     * The key is all lower case, and Gson matches it exactly.
     */
    @SerializedName("accesstoken")
    @Expose
    var accesstoken: String? = null

    @SerializedName("address")
    @Expose
    var address: String? = null

    @SerializedName("phone")
    @Expose
    var phone: String? = null

    @SerializedName("avatar")
    @Expose
    var avatar: String? = null

    @SerializedName("fullname")
    @Expose
    var fullname: String? = null

    @SerializedName("pointRating")
    @Expose
    var pointRating: Double? = null

    @SerializedName("email")
    @Expose
    var email: String? = null
}
