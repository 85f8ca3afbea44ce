/*
 * Runs a phone login through AuthRepository inside a LiveData builder scope and turns the outcome
 * into Resource values. A loading value comes first. Then the NetworkResponse subtype decides
 * between a success carrying the response body and an error carrying a message, plus a code for
 * server errors. Exceptions from the call end up as an error too.
 */
package com.zaldevex.moudle.network.viewmodel

import android.content.Context

import androidx.lifecycle.LiveDataScope

import com.zaldevex.moudle.network.base.Resource
import com.zaldevex.moudle.network.fact.NetworkResponse
import com.zaldevex.moudle.network.model.BlankObject
import com.zaldevex.moudle.network.model.MyResponse
import com.zaldevex.moudle.network.repository.AuthRepository

suspend fun LiveDataScope<Resource<MyResponse<BlankObject>>>.loginByPhoneBlock(
    context: Context,
    phone: String
) {
    // This is emitted before the login request starts, so observers see loading before any result.
    emit(Resource.loading(null))
    try {
        // The context and phone number go to the repository as given, with no checks here.
        when (val response = AuthRepository.doLoginByPhone(context, phone)) {
            is NetworkResponse.Success -> {
                emit(
                    Resource.success(
                        response.body
                    )
                )
            }
            is NetworkResponse.ServerError -> {
                // Reading a body that is not an ErrorResponse fails, which the catch turns into
                // an error.
                emit(Resource.error(message = response.body?.message, errorCode = response.code))
            }
            is NetworkResponse.NetworkError -> {
                // Network and unknown failures give no error code, only the wrapped error's
                // message.
                emit(Resource.error(message = response.error.message))
            }
            is NetworkResponse.UnknownError -> {
                emit(Resource.error(message = response.error.message))
            }
        }

    } catch (e: Exception) {
        // Any exception becomes an error with a fallback text. Unlike the other blocks, this one
        // prints no stack trace.
        emit(Resource.error(message = e.message ?: "Error Occurred!"))
    }
}
