/*
 * Sends the given booking confirmation request through BookingRepository and reports it to a
 * LiveData builder scope as Resource values. It emits loading before the call, then success with
 * the response body, or an error carrying whatever code and message the failure case provides.
 */
package com.zaldevex.moudle.network.viewmodel

import androidx.lifecycle.LiveDataScope
import com.zaldevex.moudle.network.base.Resource
import com.zaldevex.moudle.network.fact.NetworkResponse
import com.zaldevex.moudle.network.model.ErrorResponse
import com.zaldevex.moudle.network.model.booking.TechConfirmBookingRequest
import com.zaldevex.moudle.network.repository.BookingRepository

internal suspend fun loadConfirmBooking(
    scope: LiveDataScope<Resource<Any>>,
    request: TechConfirmBookingRequest
) {

    // Emitted before the call so observers see progress while the request is suspended.
    scope.emit(Resource.loading(null))

    try {
        when (val response: NetworkResponse<Any, ErrorResponse> =
            BookingRepository.confirmBooking(request)) {
            is NetworkResponse.Success -> {
                scope.emit(Resource.success(response.body))
            }


            is NetworkResponse.ServerError -> {
                scope.emit(Resource.error(errorCode = response.code, message = response.body?.message))

            }

            is NetworkResponse.NetworkError -> {
                scope.emit(Resource.error(message = response.error.message))

            }

            is NetworkResponse.UnknownError -> {
                scope.emit(Resource.error(message = response.error.message))

            }
        }

    } catch (e: Exception) {
        e.printStackTrace()
        // Exceptions thrown by the call surface as an error with no code, using the exception's
        // message.
        scope.emit(Resource.error(null, message = e.message))

    }
}
