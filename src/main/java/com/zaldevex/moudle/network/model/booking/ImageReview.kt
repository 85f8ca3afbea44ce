/*
 * Parsed image review made of image strings, a note and a type. The imageList property reads from
 * the JSON key image.
 */
package com.zaldevex.moudle.network.model.booking

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ImageReview{

    @SerializedName("image")
    @Expose
    var imageList: ArrayList<String>? = null

    @SerializedName("note")
    @Expose
    var note: String? = null

    @SerializedName("type")
    @Expose
    var type: String? = null
}
