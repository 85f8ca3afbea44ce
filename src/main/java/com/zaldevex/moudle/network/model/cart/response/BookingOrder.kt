/*
 * Gson-mapped cart booking entry for one vehicle, its package and addons, with their summed price
 * and duration, plus a text line derived from type, colour and plate; it is Serializable so it can
 * be passed as a whole.
 */
package com.zaldevex.moudle.network.model.cart.response

import com.google.gson.annotations.SerializedName
import com.zaldevex.moudle.network.model.items.Addon
import com.zaldevex.moudle.network.model.items.PSPackage
import com.zaldevex.moudle.network.model.items.Vehicle
import java.io.Serializable

data class BookingOrder(
        @SerializedName("index")
        val index: Int?,
        @SerializedName("totalPackageAddonPrice")
        val totalPackageAddonPrice: Double?,
        @SerializedName("totalPackageAddonDuration")
        val totalPackageAddonDuration: Int?,
        @SerializedName("vehicle")
        val vehicle: Vehicle?,
        @SerializedName("package")
        val pack: PSPackage?,
        @SerializedName("addon")
        val addons: List<Addon>?,
        @SerializedName("type")
        val carType: String? = null,
        @SerializedName("vehicleColor")
        val vehicleColor: String? = null,
        @SerializedName("numberPlate")
        val numberPlate: String? = null) : Serializable {
    /**
     * Computed on every read, with no backing field, so Gson skips it and data-class equality and
     * copy ignore it.
     */
    val carInfo: String
        get() {
            var info = ""
            // Each empty or null part becomes "-,"; for example, type "SUV", no colour and plate
            // "B 12" give "SUV,-, B 12".
            info += if (carType.isNullOrEmpty()) {
                "-,"
            } else {
                "$carType,"
            }
            info += if (vehicleColor.isNullOrEmpty()) {
                "-,"
            } else {
                " $vehicleColor,"
            }
            info += if (numberPlate.isNullOrEmpty()) {
                "-,"
            } else {
                " $numberPlate"
            }
            return info
        }
}
