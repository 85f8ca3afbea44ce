/*
 * Immutable complaint body for a booking, holding text, a contact phone, image strings and process
 * entries. The images property is sent under the JSON key image, and null fields are left out.
 */
package com.zaldevex.moudle.network.model.booking

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ComplainRequest(
    @SerializedName("bookingId")
    @Expose
    val bookingId: Long? = null,

    @SerializedName("contentOfComplaint")
    @Expose
    val contentOfComplaint: String? = null,

    @SerializedName("contactPhone")
    @Expose
    val contactPhone: String? = null,

    @SerializedName("image")
    @Expose
    val images: List<String>? = null,

    @SerializedName("process")
    @Expose
    val process: List<String>? = null,
)
