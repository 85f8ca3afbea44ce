package com.zaldevex.moudle.network.model.booking

/**
 * photos always starts with the marker MyPhoto(-1, null), so an empty list still holds one entry.
 */
class FeedBackPhoto(title:String) {
    var title: String = ""
    var note: String = ""
    var photos: ArrayList<MyPhoto> = arrayListOf(MyPhoto(-1, null))

    init {
        this.title = title
    }

}
