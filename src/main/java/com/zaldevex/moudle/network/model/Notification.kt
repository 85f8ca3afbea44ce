package com.zaldevex.moudle.network.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * A "Fix" notification links to a booking: link holds its id.
 */
class Notification {
    @SerializedName("title")
    @Expose
    var title: String? = null

    @SerializedName("body")
    @Expose
    var body: String? = null

    @SerializedName("type")
    @Expose
    var type: String? = null

    @SerializedName("link")
    @Expose
    var link: String = ""

    @SerializedName("createdAt")
    @Expose
    var createdAt: Date? = null
}
