/*
 * Wraps a repository location call in a LiveData builder scope and reports its progress as
 * Resource values. Observers first get a loading value, then a success or an error value picked by
 * the NetworkResponse subtype, and a thrown exception also ends in an error.
 */
package com.zaldevex.moudle.network.viewmodel

import android.location.Location

import androidx.lifecycle.LiveDataScope

import com.zaldevex.moudle.network.base.Resource
import com.zaldevex.moudle.network.fact.NetworkResponse
import com.zaldevex.moudle.network.model.MyResponse
import com.zaldevex.moudle.network.repository.BookingRepository

suspend fun LiveDataScope<Resource<MyResponse<Any>>>.locationBlock(
    location: Location
) {
    // The loading value is emitted before the suspending repository call, so it always comes
    // before any result.
    emit(Resource.loading(null))
    try {
        when (val response = BookingRepository.location(location)) {
            is NetworkResponse.Success -> {
                emit(
                    Resource.success(
                        response.body
                    )
                )
            }
            is NetworkResponse.ServerError -> {
                // A server error keeps the status code, and its message is null when no error body
                // came back.
                emit(Resource.error(message = response.body?.message, errorCode = response.code))
            }
            is NetworkResponse.NetworkError -> {
                emit(Resource.error(message = response.error.message))
            }
            is NetworkResponse.UnknownError -> {
                emit(Resource.error(message = response.error.message))
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
        // The fallback text covers exceptions that carry no message of their own.
        emit(Resource.error(message = e.message ?: "Error Occurred!"))
    }
}
