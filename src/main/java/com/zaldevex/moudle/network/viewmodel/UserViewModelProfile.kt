/*
 * Runs the profile request inside a LiveData builder and turns its outcome into Resource states: a
 * loading state first, then a success or error state.
 */
package com.zaldevex.moudle.network.viewmodel

import androidx.lifecycle.LiveDataScope

import com.zaldevex.moudle.network.fact.NetworkResponse
import com.zaldevex.moudle.network.model.MyResponse
import com.zaldevex.moudle.network.model.auth.Technician

internal suspend fun LiveDataScope<com.zaldevex.moudle.network.base.Resource<MyResponse<Technician>>>.profileBlock() {
        // loading true
        emit(com.zaldevex.moudle.network.base.Resource.loading(null))
        try {
            // Each NetworkResponse case maps to one emission; only ServerError passes its HTTP
            // code on as errorCode, and its message can be null because the error body is
            // nullable.
            when (val response = com.zaldevex.moudle.network.repository.BookingRepository.profile()) {
                is NetworkResponse.Success -> {
                    // response success with data
                    emit(com.zaldevex.moudle.network.base.Resource.success(response.body))
                }
                is NetworkResponse.ServerError -> {
                    // response api error, error info from api
                    emit(com.zaldevex.moudle.network.base.Resource.error(
                            message = response.body?.message,
                            errorCode = response.code
                    ))
                }
                is NetworkResponse.NetworkError -> {
                    // network error, no internet connection
                    emit(com.zaldevex.moudle.network.base.Resource.error(message = response.error.message))
                }
                is NetworkResponse.UnknownError -> {
                    // unknown error
                    emit(com.zaldevex.moudle.network.base.Resource.error(message = response.error.message))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Anything thrown by the request or by an emit ends up here as an error with null
            // data, so the observer still receives a final state.
            emit(com.zaldevex.moudle.network.base.Resource.error(data = null, message = e.message))
        }
}
