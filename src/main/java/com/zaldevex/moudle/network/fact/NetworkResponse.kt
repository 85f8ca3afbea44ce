package com.zaldevex.moudle.network.fact

import java.io.IOException

/**
 * The outcome of a call: the body of a 2xx answer, the error body and code of any other answer,
 * a failed connection, or anything else that went wrong.
 */
sealed class NetworkResponse<out S : Any, out E : Any> {
    data class Success<S : Any>(val body: S) : NetworkResponse<S, Nothing>()

    /**
     * body is null when the error body is empty or fails to convert; code is the HTTP status.
     */
    data class ServerError<E : Any>(val body: E?, val code: Int) : NetworkResponse<Nothing, E>()

    data class NetworkError(val error: IOException) : NetworkResponse<Nothing, Nothing>()

    data class UnknownError(val error: Throwable) : NetworkResponse<Nothing, Nothing>()
}
