/*
 * Request body tying a booking id and an index to a list of ImageReview entries and a note, sent
 * under the keys imageAfter and noteAfter. Its fields are mutable after construction.
 */
package com.zaldevex.moudle.network.model.booking

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class SendToCustomerAfterRequest(
    @SerializedName("bookingId")
    @Expose
    var bookingId: Long? = null,
    @SerializedName("index")
    @Expose
    var index: Int? = null,
    @SerializedName("imageAfter")
    @Expose
    var imageAfter: List<ImageReview>? = null,
    @SerializedName("noteAfter")
    @Expose
    var noteAfter: String? = null
)
