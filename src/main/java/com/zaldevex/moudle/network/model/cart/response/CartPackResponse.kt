/*
 * Holds one cart entry decoded from JSON, with each property read from the key named in its
 * SerializedName annotation. Boolean flags mark whether the entry is a package, an add-on, a
 * promotion code or a distance surcharge, and the entry also carries pricing, quantity, duration
 * and timestamps.
 */
package com.zaldevex.moudle.network.model.cart.response

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Every property except sessionId is nullable, so callers must handle absent values for them; as a
 * data class, equality and copy use all listed properties.
 */
data class CartPackResponse(
	@SerializedName("id")
	val id: String?,

	@SerializedName("isAddon")
	val isAddon: Boolean?,
	@SerializedName("isPromotionCode")
	val isPromotionCode: Boolean?,
	@SerializedName("isDistanceSurcharge")
	val isDistanceSurcharge: Boolean?,
	@SerializedName("distanceSurchargePrice")
	val distanceSurchargePrice: Int?,
	@SerializedName("selectedBy")
	val selectedBy: String?,
	@SerializedName("isSendToCustomer")
	val isSendToCustomer: Boolean?,
	@SerializedName("sessionId")
	val sessionId: String,
	@SerializedName("index")
	val index: Int?,
	@SerializedName("status")
	val status: String?,
	@SerializedName("description")
	val description: String?,
	@SerializedName("vehicleId")
	val vehicleId: Int?,
	@SerializedName("packageId")
	val packageId: Int?,
	@SerializedName("isPackage")
	val isPackage: Boolean?,
	@SerializedName("addonId")
	val addonId: Int?,
	@SerializedName("quantity")
	val quantity: Int?,
	@SerializedName("priceBeforeDiscount")
	val priceBeforeDiscount: Int?,
	@SerializedName("priceDiscount")
	val priceDiscount: Int?,
	@SerializedName("priceAfterDiscount")
	val priceAfterDiscount: Int?,
	@SerializedName("totalPrice")
	val totalPrice: Int?,
	@SerializedName("duration")
	val duration: Int?,
	@SerializedName("updatedAt")
	val updatedAt: Date?,
	@SerializedName("createdAt")
	val createdAt: Date?,
)
