/*
 * Holds one booking as read from a JSON response, including prices, timestamps, location, status
 * flags and nested technician, user, vehicle, rating and package objects. Gson fills each property
 * from the key named in its annotation by writing the backing field directly, so the private
 * setters do not block parsing while keeping other code from changing most values. A few
 * properties keep public setters so that payment and rating state can be changed on the parsed
 * object. The class is Serializable, so a whole booking can be written out as one object.
 */
package com.zaldevex.moudle.network.model.booking

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zaldevex.moudle.network.model.auth.User
import com.zaldevex.moudle.network.model.items.Vehicle
import java.io.Serializable
import java.util.Date

/**
 * The class gets an implicit no-argument constructor, so the property initializers run before Gson
 * fills fields, and any key missing from the JSON keeps its default of null or 0. Java
 * serialization also writes the nested RsRating, RsBookingTechnician, User, Vehicle and
 * BookingPackageInfo values, so each of those types must be Serializable for that to succeed.
 */
class LastBooking : Serializable {
        @SerializedName("actualBillingTotal")
        @Expose
        var actualBillingTotal: Double? = null
            private set

        @SerializedName("address")
        @Expose
        var address: String? = null
            private set

        @SerializedName("assignAt")
        @Expose
        var assignAt: String? = null
            private set

        @SerializedName("bookingType")
        @Expose
        var bookingType: String? = null
            private set

        @SerializedName("cancelAt")
        @Expose
        var cancelAt: String? = null
            private set

        /**
         * completedAt and createdAt are typed Date, while assignAt, cancelAt and the other
         * timestamps stay String. Gson converts only the Date ones, and it reads them with the
         * date handling set on the Gson instance in use.
         */
        @SerializedName("completedAt")
        @Expose
        var completedAt: Date? = null
            private set

        @SerializedName("createdAt")
        @Expose
        var createdAt: Date? = null
            private set

        @SerializedName("createdBy")
        @Expose
        var createdBy: String? = null
            private set

        @SerializedName("customerConfirmAt")
        @Expose
        var customerConfirmAt: String? = null
            private set

        @SerializedName("customerRejectAt")
        @Expose
        var customerRejectAt: String? = null
            private set

        /**
         * distance is a string while duration is an Int, so callers must parse distance before
         * comparing or adding it.
         */
        @SerializedName("distance")
        @Expose
        var distance: String? = null
            private set

        @SerializedName("distanceSurchargePrice")
        @Expose
        var distanceSurchargePrice: Double? = null
            private set

        @SerializedName("duration")
        @Expose
        var duration: Int? = null
            private set

        @SerializedName("feedback")
        @Expose
        var feedback: String? = null
            private set

        @SerializedName("id")
        @Expose
        var id: Long? = null
            private set

        @SerializedName("isAddon")
        @Expose
        var isAddon: Boolean? = null
            private set

        @SerializedName("isAtHubLocation")
        @Expose
        var isAtHubLocation: Boolean? = null
            private set

        @SerializedName("isDistanceSurcharge")
        @Expose
        var isDistanceSurcharge: Boolean? = null
            private set

        @SerializedName("isFavouriteTechnician")
        @Expose
        var isFavouriteTechnician: Boolean? = null
            private set

        @SerializedName("isInPlace")
        @Expose
        var isInPlace: Boolean? = null
            private set

        @SerializedName("isMinusPoint")
        @Expose
        var isMinusPoint: Boolean? = null
            private set

        /**
         * Unlike most properties, isPayment has a public setter, so other code can change it after
         * parsing. The same holds for packages, paymentAmount, rating and remaining.
         */
        @SerializedName("isPayment")
        @Expose
        var isPayment: Boolean? = null

        @SerializedName("isPlusPoint")
        @Expose
        var isPlusPoint: Boolean? = null
            private set

        @SerializedName("isPromotionCode")
        @Expose
        var isPromotionCode: Boolean? = null
            private set

        /**
         * Coordinates arrive here as strings, whereas LocationUpdateRequest sends them as Doubles.
         */
        @SerializedName("lat")
        @Expose
        var lat: String? = null
            private set

        @SerializedName("lng")
        @Expose
        var lng: String? = null
            private set

        @SerializedName("note")
        @Expose
        var note: String? = null
            private set

        @SerializedName("packageId")
        @Expose
        var packageId: Long? = null
            private set

        @SerializedName("packages")
        @Expose
        var packages: List<BookingPackageInfo>? = null

        @SerializedName("paymentAmount")
        @Expose
        var paymentAmount: Double? = null

        /**
         * percentDiscount is a string, unlike the numeric price fields, so it must be parsed
         * before any calculation.
         */
        @SerializedName("percentDiscount")
        @Expose
        var percentDiscount: String? = null
            private set

        /**
         * price, priceBeforeDiscount, priceDiscount and priceAfterDiscount are stored separately
         * and nothing here derives one from another. They agree only as far as the server sends
         * them consistently.
         */
        @SerializedName("price")
        @Expose
        var price: Double? = null
            private set

        @SerializedName("priceAfterDiscount")
        @Expose
        var priceAfterDiscount: Double? = null
            private set

        @SerializedName("priceBeforeDiscount")
        @Expose
        var priceBeforeDiscount: Double? = null
            private set

        @SerializedName("priceDiscount")
        @Expose
        var priceDiscount: Double? = null
            private set

        @SerializedName("processingAt")
        @Expose
        var processingAt: String? = null
            private set

        @SerializedName("rating")
        @Expose
        var rating: RsRating? = null

        @SerializedName("reasonForRejection")
        @Expose
        var reasonForRejection: String? = null
            private set

        @SerializedName("remaining")
        @Expose
        var remaining: Double? = null

        @SerializedName("schedulingTime")
        @Expose
        var schedulingTime: Date? = null
            private set

        @SerializedName("serviceId")
        @Expose
        var serviceId: String? = null
            private set

        @SerializedName("status")
        @Expose
        var status: String? = null
            private set

        @SerializedName("statusBooking")
        @Expose
        var statusBooking: String? = null
            private set

        @SerializedName("technician")
        @Expose
        var technician: RsBookingTechnician? = null
            private set

        @SerializedName("technicianConfirmAt")
        @Expose
        var technicianConfirmAt: Date? = null
            private set

        /**
         * technicianId, userId and vehicleId are non-null Ints, so an absent key leaves 0, which
         * cannot be told apart from a real 0. The nested technician, user and vehicle objects may
         * still be null on their own.
         */
        @SerializedName("technicianId")
        @Expose
        var technicianId: Int = 0
            private set

        @SerializedName("updatedAt")
        @Expose
        var updatedAt: String? = null
            private set

        @SerializedName("user")
        @Expose
        var user: User? = null
            private set

        @SerializedName("userId")
        @Expose
        var userId: Int = 0
            private set

        @SerializedName("vehicle")
        @Expose
        var vehicle: Vehicle? = null
            private set

        @SerializedName("vehicleId")
        @Expose
        var vehicleId: Int = 0
            private set
    }
