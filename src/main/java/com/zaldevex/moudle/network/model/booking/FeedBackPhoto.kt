package com.zaldevex.moudle.network.model.booking

/**
 * photos always starts with the marker MyPhoto(ID_ADD_PHOTO, null), so an empty list still holds one
 * entry.
 */
class FeedBackPhoto(title:String) {
    var title: String = ""
    var note: String = ""
    var photos: ArrayList<MyPhoto> = arrayListOf(MyPhoto(MyPhoto.ID_ADD_PHOTO, null))

    init {
        this.title = title
    }

}
