/*
 * Gson model of one add-on, used both as a catalogue entry and as a booked line, with price,
 * quantity and status that stay mutable after parsing. Being Serializable, the nested addon must
 * also be Serializable, which it is as the same type. Fields without @Expose are skipped only if
 * the Gson instance is built to require @Expose.
 */
package com.zaldevex.moudle.network.model.items

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class Addon : Serializable {

    /**
     * Gson accepts either key; if a payload carries both "id" and "addonId", the last one read
     * wins.
     */
    @SerializedName(value = "id", alternate = ["addonId"])
    @Expose
    var id: Long? = null

    @SerializedName(value = "name", alternate = ["vnName"])
    @Expose
    val name: String? = null

    @SerializedName("bookingId")
    @Expose
    val bookingId: Long? = null

    @SerializedName("packageId")
    @Expose
    val packageId: Long = 0

    @SerializedName("price")
    @Expose
    var price: Double? = null

    @SerializedName("quantity")
    @Expose
    var quantity: Int = 0

    @SerializedName("duration")
    @Expose
    val duration: Int? = null

    /**
     * Same type nested, so an inner object may itself carry its own "addon" key.
     */
    @SerializedName("addon")
    @Expose
    var addon: Addon? = null

    @SerializedName("status")
    @Expose
    var status: String? = null

    @SerializedName("vehicleId")
    @Expose
    val vehicleId: Int = 0

    @SerializedName("description")
    val description: String? = null

    @SerializedName("cartId")
    val cartId: String? = null

    @SerializedName("totalAddonPrice")
    val totalAddonPrice: Double? = null

    @SerializedName("totalAddonDuration")
    val totalAddonDuration: Int? = null

    @SerializedName("selectedBy")
    val selectedBy: String? = null

    /**
     * No annotation, so Gson matches the field name "selected"; the no-arg constructor sets true
     * when the key is absent.
     */
    var selected = true
}
