/*
 * Counterpart of the after request with the same bookingId and index, but its images and note go
 * out under the keys imageBefore and noteBefore instead.
 */
package com.zaldevex.moudle.network.model.booking

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class SendToCustomerBeforeRequest(
    @SerializedName("bookingId")
    @Expose
    var bookingId: Long? = null,
    @SerializedName("index")
    @Expose
    var index: Int? = null,
    @SerializedName("imageBefore")
    @Expose
    var imageBefore: List<ImageReview>? = null,
    @SerializedName("noteBefore")
    @Expose
    var noteBefore: String? = null
)
