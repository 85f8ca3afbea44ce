/*
 * Looks up a string resource for a server error code, falling back to unknown_error when the code
 * has no entry.
 */
package com.zaldevex.moudle.network.base

import com.zaldevex.moudle.network.R

const val SESSION_ID_EXPIRED_ERROR = 70

object ProcessError {

    private val mappingError = HashMap<Int, Int>()

    fun validateError(error: Int): Int {
        return mappingError[error] ?: R.string.unknown_error
    }

}
