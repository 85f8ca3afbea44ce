/*
 * Mutable Gson request body for a package and vehicle in a cart session; every field is a nullable
 * var, so an instance can be created empty and filled in afterwards.
 */
package com.zaldevex.moudle.network.model.cart.request

import com.google.gson.annotations.SerializedName

/**
 * Fields left null are omitted from the JSON when Gson uses its default settings.
 */
class CartPackRequest(
    @SerializedName("vehicleId")
    var vehicleId: Int? = null,
    @SerializedName("index")
    var index: Int? = null,
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("quantity")
    var quantity: Int? = null,
    @SerializedName("packageId")
    var packageId: Long? = null,
    @SerializedName("sessionId")
    var sessionId: String? = null,
    @SerializedName("type")
    var type: String? = null,
    @SerializedName("vehicleColor")
    var vehicleColor: String? = null,
    @SerializedName("numberPlate")
    var numberPlate: String? = null,
    @SerializedName("locationId")
    var locationId: Int? = null
)
