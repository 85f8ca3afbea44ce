/*
 * Runs one request for a page of in-progress bookings inside a LiveData builder scope and turns
 * its outcome into Resource states. It emits a loading state first, then a success or error state.
 * Each NetworkResponse case is mapped to a Resource, and any thrown exception also becomes an
 * error.
 */
package com.zaldevex.moudle.network.viewmodel

import androidx.lifecycle.LiveDataScope
import com.zaldevex.moudle.network.base.Resource
import com.zaldevex.moudle.network.fact.NetworkResponse
import com.zaldevex.moudle.network.model.ErrorResponse
import com.zaldevex.moudle.network.repository.TechnicianRepository

internal suspend fun loadBookingInProgressList(
    scope: LiveDataScope<Resource<Any>>, page: Int, isLoadFinish: Boolean
) {

    scope.emit(Resource.loading(null))

    try {
        when (val response: NetworkResponse<Any, ErrorResponse> =
            TechnicianRepository.bookingInProgressList(page, isLoadFinish)) {
            is NetworkResponse.Success -> {
                scope.emit(Resource.success(response.body))
            }


            is NetworkResponse.ServerError -> {
                // A server error keeps its response code; the message is null when the error body
                // is missing.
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
        scope.emit(Resource.error(null, message = e.message))

    }
}
