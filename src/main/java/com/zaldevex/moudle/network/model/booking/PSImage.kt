package com.zaldevex.moudle.network.model.booking

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One named group of booking photos, as the technician sent it (see ImageReview).
 */
class PSImage : Serializable {
    /**
     * The type and image keys match the blocks that ImagesUtils.createParamsForBlock builds.
     */
    @SerializedName("type")
    @Expose
    var type: String? = null

    @SerializedName("image")
    @Expose
    var image: List<String>? = null

    @SerializedName("note")
    @Expose
    var note: String? = null
}
