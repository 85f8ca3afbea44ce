/*
 * Gson request body for a push token: token may be null, while deviceId and platform are empty
 * strings unless set.
 */
package com.zaldevex.moudle.network.model.booking

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class FCMUpdateRequest {
    @SerializedName("token")
    @Expose
    var token: String? = null

    @SerializedName("deviceId")
    @Expose
    var deviceId: String = ""

    @SerializedName("platform")
    @Expose
    var platform: String = ""
}
