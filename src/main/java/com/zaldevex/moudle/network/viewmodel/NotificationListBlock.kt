/*
 * Fetches one page of notifications from TechnicianRepository inside a LiveData builder scope and
 * reports it as Resource values. A loading value goes out first. The NetworkResponse subtype then
 * picks a success with the notification list response or an error. Exceptions are logged and
 * emitted as errors.
 */
package com.zaldevex.moudle.network.viewmodel

import androidx.lifecycle.LiveDataScope

import com.zaldevex.moudle.network.base.Resource
import com.zaldevex.moudle.network.fact.NetworkResponse
import com.zaldevex.moudle.network.model.MyResponse
import com.zaldevex.moudle.network.model.Notification
import com.zaldevex.moudle.network.repository.TechnicianRepository

suspend fun LiveDataScope<Resource<MyResponse<List<Notification>>>>.notificationListBlock(
    page: Int
) {
    emit(Resource.loading(null))
    try {
        // The page number goes to the repository as given, and no range check is made here.
        when (val response = TechnicianRepository.notificationList(page)) {
            is NetworkResponse.Success -> {
                emit(
                    Resource.success(
                        response.body
                    )
                )
            }
            is NetworkResponse.ServerError -> {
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
        // The stack trace is printed before the error is emitted, so the exception's details are
        // not lost.
        e.printStackTrace()
        emit(Resource.error(message = e.message ?: "Error Occurred!"))
    }
}
