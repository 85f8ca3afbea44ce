@file:JvmName("ProcessErrorKt")

package com.zaldevex.moudle.network.base

/**
 * Error code for an expired session.
 */
const val SESSION_ID_EXPIRED_ERROR = 70
