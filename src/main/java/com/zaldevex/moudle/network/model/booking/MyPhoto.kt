/*
 * Pairs an id with a path, and the two-argument constructor stores a null path as an empty string.
 */
package com.zaldevex.moudle.network.model.booking

class MyPhoto {
    var id: Long = 0
    lateinit var path: String

    constructor(id: Long, path: String?) {
        this.path = path ?: ""
        this.id = id
    }

    constructor()

    companion object {
        const val ID_ADD_PHOTO = -1L
    }
}
