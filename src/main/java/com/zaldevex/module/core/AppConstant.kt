/*
 * Shared constants: an API success code, preference key strings and photo request codes.
 */
package com.zaldevex.module.core

object AppConstant {
    /**
     * 200 is the HTTP OK status.
     */
    const val CODE_API_SUCCESS = 200

    const val KEY_TOKEN = "token"

    const val KEY_REFRESH_TOKEN = "refresh_token"
    const val PROFILE_FULLNAME = "profile_fullname"
    const val LAST_LOGIN = "last_login"
    const val PHONE = "user.phone"
    const val ADDRESS = "user.address"
    const val EMAIL = "user.email"
    const val AVARTAR = "user.avartar"
    const val POINT = "user.point"
    const val PROMO_CODE = "promo_code"
    const val LATITUDE = "user.loc.latitude"
    const val LONGITUDE = "user.loc.longitude"
    const val LOCATION_ADDRESS = "user.loc.address"
    const val LOCATION_PLACE_ID = "user.loc.address.placeId"

    /**
     * The two request codes differ, so an activity result can tell the camera request from the
     * gallery request.
     */
    const val REQUEST_TAKE_PHOTO = 1
    const val REQUEST_GALLERY_PHOTO = 2

}
