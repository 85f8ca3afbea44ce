/*
 * Nullable Gson-mapped Boolean flags read from the isVehicle, isPackage and isAddon keys; a
 * missing key leaves null, not false.
 */
package com.zaldevex.moudle.network.model.cart.response

import com.google.gson.annotations.SerializedName

data class BookingStatus(
        @SerializedName("isVehicle")
        val isVehicle: Boolean?,
        @SerializedName("isPackage")
        val isPackage: Boolean?,
        @SerializedName("isAddon")
        val isAddon: Boolean?)
