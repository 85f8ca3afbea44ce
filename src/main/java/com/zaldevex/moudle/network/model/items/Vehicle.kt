/*
 * Read-only Gson model of a vehicle: id defaults to 0 and text fields to null when their keys are
 * missing.
 */
package com.zaldevex.moudle.network.model.items

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class Vehicle : Serializable {

    @SerializedName("id")
    @Expose
    val id: Int = 0

    @SerializedName("name")
    @Expose
    val name: String? = null

    @SerializedName("image")
    @Expose
    val image: String? = null

    @SerializedName("description")
    val description: String? = null

    @SerializedName("status")
    val status: String? = null

    @SerializedName("selectedBy")
    val selectedBy: String? = null
}
