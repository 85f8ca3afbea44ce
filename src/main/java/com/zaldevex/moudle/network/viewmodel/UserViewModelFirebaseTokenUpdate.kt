/*
 * Pushes a token and device id to TechnicianRepository.firebaseTokenUpdate and reports the result
 * into a LiveData builder scope as Resource values, loading first and then success or error.
 */
package com.zaldevex.moudle.network.viewmodel

import androidx.lifecycle.LiveDataScope
import com.zaldevex.moudle.network.base.Resource
import com.zaldevex.moudle.network.fact.NetworkResponse
import com.zaldevex.moudle.network.model.ErrorResponse
import com.zaldevex.moudle.network.repository.TechnicianRepository

internal suspend fun loadFirebaseTokenUpdate(
    scope: LiveDataScope<Resource<Any>>, token: String, deviceId: String
) {

    scope.emit(Resource.loading(null))

    try {
        when (val response: NetworkResponse<Any, ErrorResponse> =
            TechnicianRepository.firebaseTokenUpdate(token, deviceId)) {
            is NetworkResponse.Success -> {
                scope.emit(Resource.success(response.body))
            }


            is NetworkResponse.ServerError -> {
                // Only the server-error case carries a code; network and unknown failures report
                // just their exception's message.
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
        // A thrown exception ends in an error with a null code instead of propagating out of the
        // LiveData block.
        scope.emit(Resource.error(null, message = e.message))

    }
}
