/*
 * Every field is read-only, with 0 or false left when a key is missing and null for absent
 * strings.
 */
package com.zaldevex.moudle.network.model.items

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Gson model of one service inside a package; Serializable like the PSPackage that holds it.
 */
class PackageItemService : Serializable {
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
    @Expose
    val description: String? = null

    @SerializedName("priority")
    @Expose
    val priority: Int = 0

    @SerializedName("status")
    @Expose
    val status: String? = null

    @SerializedName("vehicleId")
    @Expose
    val vehicleId: Int = 0

    /**
     * Kept as text, so any numeric use needs parsing by the caller.
     */
    @SerializedName("pointReward")
    @Expose
    val pointReward: String? = null

    /**
     * Integer here, unlike the nullable Double price on PSPackage and Addon.
     */
    @SerializedName("price")
    @Expose
    val price: Int = 0

    @SerializedName("duration")
    @Expose
    val duration: Int = 0

    /**
     * Gson binds it by the literal key "isChecked"; stays false when the key is absent.
     */
    @SerializedName("isChecked")
    @Expose
    val isChecked: Boolean = false
}
