/*
 * Bundles a fragment with an add-or-replace mode and a back-stack flag, all mutable and defaulting
 * to add with back stack; ImageAdapter posts one to EventBus when a photo is tapped.
 */
package com.zaldevex.module.core.events

import androidx.fragment.app.Fragment

class OpenFragment(
    var fragment: Fragment,
    var status: Int = STATUS_ADD,
    var addToBackStack: Boolean = true,
) {
    companion object {
        const val STATUS_ADD = 0
        const val STATUS_REPLACE = 1
    }
}
