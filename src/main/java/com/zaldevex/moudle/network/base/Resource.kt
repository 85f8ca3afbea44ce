/*
 * Wraps a value with a Status, plus an optional message and error code, for passing request
 * results to callers.
 */
package com.zaldevex.moudle.network.base

data class Resource<out T>(
    val status: Status,
    val data: T? = null,
    val message: String? = null,
    val errorCode: Int? = null
) {

    companion object {
        /**
         * success and loading leave message and errorCode null.
         */
        fun <T> success(data: T?): Resource<T> {
            return Resource(Status.SUCCESS, data, null)
        }

        fun <T> error(data: T? = null, errorCode: Int? = null, message: String? = null): Resource<T> {
            return Resource(Status.ERROR, null, message, errorCode)
        }

        fun <T> loading(data: T?): Resource<T> {
            return Resource(Status.LOADING, data, null)
        }
    }
}
