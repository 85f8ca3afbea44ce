package com.zaldevex.moudle.network.model.booking

/**
 * The general note row of the review screen.
 */
class AddOnNote {
    /**
     * With no annotations, the property name is the JSON key.
     */
    var note: String? = null
}
