/*
 * Gson model of a service package with its nested list of PackageItemService entries, price,
 * duration and per-vehicle id. All fields but quantity are read-only after parsing. Missing
 * numeric keys leave 0, missing object keys leave null, and the fields without @Expose behave like
 * those in Addon.
 */
package com.zaldevex.moudle.network.model.items

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class PSPackage : Serializable {
    @SerializedName("id")
    @Expose
    val id: Long? = null

    @SerializedName("categoryId")
    @Expose
    val categoryId: Int = 0

    @SerializedName("name")
    @Expose
    val name: String? = null

    @SerializedName("image")
    @Expose
    val image: String? = null

    @SerializedName("description")
    @Expose
    val description: String? = null

    @SerializedName("duration")
    @Expose
    val duration: Int = 0

    @SerializedName("priority")
    @Expose
    val priority: Int = 0

    @SerializedName("status")
    @Expose
    val status: String? = null

    @SerializedName("price")
    @Expose
    val price: Double? = null

    @SerializedName("vehicleId")
    @Expose
    val vehicleId: Int = 0

    /**
     * Null when the key is absent, so callers must handle null as well as an empty list.
     */
    @SerializedName("services")
    @Expose
    val services: List<PackageItemService>? = null

    /**
     * Only mutable field, letting callers change the count on a parsed package.
     */
    @SerializedName("quantity")
    @Expose
    var quantity: Int = 0

    @SerializedName("cartId")
    val cartId: String? = null

    /**
     * Declared Int here, while Addon declares the same key as Double.
     */
    @SerializedName("totalAddonPrice")
    val totalAddonPrice: Int? = null

    @SerializedName("totalAddonDuration")
    val totalAddonDuration: Int? = null

    @SerializedName("selectedBy")
    val selectedBy: String? = null
}
