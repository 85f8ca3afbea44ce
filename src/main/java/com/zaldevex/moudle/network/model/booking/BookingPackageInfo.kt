/*
 * Holds one package inside a booking as Gson parses it: the package and its addons and vehicle,
 * price and duration totals, status flags, and before and after photos and notes. Every field
 * starts as null, so a key missing from the JSON stays null. carInfo builds a display line from
 * three of the vehicle fields.
 */
package com.zaldevex.moudle.network.model.booking

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zaldevex.moudle.network.model.items.Addon
import com.zaldevex.moudle.network.model.items.PSPackage
import com.zaldevex.moudle.network.model.items.Vehicle

import java.io.Serializable

class BookingPackageInfo: Serializable{
    /**
     * package is a Kotlin keyword, so the property has a leading underscore while SerializedName
     * keeps the JSON key.
     */
    @SerializedName("package")
    @Expose
    var _package: PSPackage? = null

    @SerializedName("addons")
    @Expose
    var addons: List<Addon>? = null

    @SerializedName("bookingId")
    @Expose
    var bookingId: Long? = null

    @SerializedName("createdAt")
    @Expose
    var createdAt: String? = null

    @SerializedName("duration")
    @Expose
    var duration: Int? = null

    @SerializedName("index")
    @Expose
    var index: Int? = null

    @SerializedName("isAddon")
    @Expose
    var isAddon: Boolean? = null

    @SerializedName("isCompleted")
    @Expose
    var isCompleted: Boolean? = null

    @SerializedName("isCustomerConfirm")
    @Expose
    var isCustomerConfirm: Boolean? = null

    @SerializedName("isProcessing")
    @Expose
    var isProcessing: Boolean? = null

    @SerializedName("priceAfterDiscount")
    @Expose
    var priceAfterDiscount: Double? = null

    @SerializedName("priceBeforeDiscount")
    @Expose
    var priceBeforeDiscount: Double? = null

    @SerializedName("priceDiscount")
    @Expose
    var priceDiscount: Double? = null

    @SerializedName("quantity")
    @Expose
    var quantity: Int? = null

    @SerializedName("unitPrice")
    @Expose
    var unitPrice: Int? = null

    @SerializedName("selectedBy")
    @Expose
    var selectedBy: String? = null

    @SerializedName("updatedAt")
    @Expose
    var updatedAt: String? = null

    @SerializedName("vehicle")
    @Expose
    var vehicle: Vehicle? = null

    @SerializedName("isCustomerReject")
    @Expose
    var isCustomerReject: Boolean? = null

    @SerializedName("totalPackageAddonDuration")
    @Expose
    var totalPackageAddonDuration: Int? = null

    @SerializedName("totalPackageAddonPrice")
    @Expose
    var totalPackageAddonPrice: Double? = null

    @SerializedName("totalPackageDuration")
    @Expose
    var totalPackageDuration: Double? = null

    @SerializedName("totalPackagePrice")
    @Expose
    var totalPackagePrice: Double? = null

    /**
     * The private setter lets other code read this field but not assign it, and Gson fills it
     * through reflection. The same holds for imageAfter, noteBefore, noteAfter and the three
     * vehicle fields below.
     */
    @SerializedName("imageBefore")
    @Expose
    var imageBefore: List<PSImage>? = null
        private set

    @SerializedName("imageAfter")
    @Expose
    var imageAfter: List<PSImage>? = null
        private set

    @SerializedName("id")
    @Expose
    var id: String? = null

    @SerializedName("noteBefore")
    @Expose
    var noteBefore: String? = null
        private set

    @SerializedName("noteAfter")
    @Expose
    var noteAfter: String? = null
        private set

    @SerializedName("type")
    var carType: String? = null
        private set

    @SerializedName("vehicleColor")
    var vehicleColor: String? = null
        private set

    @SerializedName("numberPlate")
    var numberPlate: String? = null
        private set

    /**
     * Joins type, color and plate, and puts - in place of each null or empty value. Type Sedan,
     * color Red and plate 51A give Sedan, Red, 51A. If all three are empty the result is -,-,-,
     * and a missing type with Red and 51A gives -, Red, 51A.
     */
    val carInfo: String get() {
        val stringBuilder = StringBuilder()

        stringBuilder.append(if (carType.isNullOrEmpty()) "-," else "$carType,")
        stringBuilder.append(if (vehicleColor.isNullOrEmpty()) "-," else " $vehicleColor,")
        stringBuilder.append(if (numberPlate.isNullOrEmpty()) "-," else " $numberPlate")

        return stringBuilder.toString()
    }

}
