/*
 * Feedback body for a booking, holding a star rating, a description and a list of content strings.
 * The contents property is written under the JSON key content.
 */
package com.zaldevex.moudle.network.model.booking

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class FeedBackRequest (
    @SerializedName("bookingId")
    @Expose
    val bookingId: Long? = null,

    @SerializedName("star")
    @Expose
    val star: Int? = null,

    @SerializedName("description")
    @Expose
    val description: String? = null,

    @SerializedName("content")
    @Expose
    val contents: List<String>? = null,
)
