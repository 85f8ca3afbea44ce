/*
 * Maps each NetworkResponse case from AuthRepository.doVerifyCode to a Resource. Success passes
 * the whole envelope. A server error passes its message and HTTP code, and network or unknown
 * errors pass the exception message.
 */
package com.zaldevex.moudle.network.viewmodel

import android.content.Context

import androidx.lifecycle.LiveDataScope

import com.zaldevex.moudle.network.base.Resource
import com.zaldevex.moudle.network.fact.NetworkResponse
import com.zaldevex.moudle.network.model.MyResponse
import com.zaldevex.moudle.network.model.auth.Technician
import com.zaldevex.moudle.network.repository.AuthRepository

/**
 * Emits loading, then one result; a refused code (AuthRepository throws) becomes an error.
 */
suspend fun LiveDataScope<Resource<MyResponse<Technician>>>.verifyCodeBlock(
    context: Context,
    phone: String,
    code: String
) {
    emit(Resource.loading(null))
    try {
        when (val response = AuthRepository.doVerifyCode(context, phone, code)) {
            is NetworkResponse.Success -> {
                emit(Resource.success(response.body))
            }
            is NetworkResponse.ServerError -> {
                // The body is null when the error body was empty or unreadable, so the message can
                // be null.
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
        // Catches exceptions thrown by the repository call, with a fixed text when they carry no
        // message.
        emit(Resource.error(message = e.message ?: "Error Occurred!"))
    }
}
