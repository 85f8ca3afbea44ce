/*
 * Carries a user record that Gson reads from or writes to JSON, holding access and refresh tokens,
 * contact details, a point balance and a status. It implements Serializable, so Java serialization
 * can write the whole object.
 */
package com.zaldevex.moudle.network.model.auth

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class User : Serializable {
    @SerializedName("accesstoken")
    @Expose
    @JvmField
    var accesstoken: String? = null

    @SerializedName("address")
    @Expose
    @JvmField
    var address: String? = null

    /**
     * The Kotlin name is avartar, but SerializedName ties it to the JSON key avatar, so parsing
     * depends only on the annotation.
     */
    @SerializedName("avatar")
    @Expose
    @JvmField
    var avartar: String? = null

    @SerializedName("createdAt")
    @Expose
    var createdAt: String? = null

    @SerializedName("createdBy")
    @Expose
    var createdBy: String? = null

    @SerializedName("email")
    @Expose
    @JvmField
    var email: String? = null

    @SerializedName("fullname")
    @Expose
    @JvmField
    var fullname: String? = null

    /**
     * Not nullable: the no-arg constructor sets 0, and that value stays when the JSON has no id
     * key.
     */
    @SerializedName("id")
    @Expose
    var id: Int = 0

    @SerializedName("phone")
    @Expose
    @JvmField
    var phone: String? = null

    @SerializedName("point")
    @Expose
    @JvmField
    var point: Double? = null

    @SerializedName("refreshToken")
    @Expose
    @JvmField
    var refreshToken: String? = null

    @SerializedName("status")
    @Expose
    var status: String? = null
}
