/*
 * Runs a two-step phone login: doLoginByPhone sends only the phone, then doVerifyCode sends phone
 * plus code and, on success, keeps the access token in Config and persists the technician through
 * UserService. Each call logs server and network failures but returns the NetworkResponse
 * unchanged, so callers branch on its subtype. onRefreshToken relies on a refresh token already
 * stored, which in the shown code follows a successful verification.
 */
package com.zaldevex.moudle.network.repository

import android.content.Context
import android.util.Log

import com.zaldevex.module.core.Print
import com.zaldevex.moudle.network.Config
import com.zaldevex.moudle.network.UserService
import com.zaldevex.moudle.network.base.RetrofitBuilder
import com.zaldevex.moudle.network.fact.NetworkResponse
import com.zaldevex.moudle.network.model.BlankObject
import com.zaldevex.moudle.network.model.ErrorResponse
import com.zaldevex.moudle.network.model.MyResponse
import com.zaldevex.moudle.network.model.auth.Technician
import com.zaldevex.moudle.network.model.booking.LoginRequest

object AuthRepository {
    suspend fun doLoginByPhone(context: Context, phone: String): NetworkResponse<MyResponse<BlankObject>, ErrorResponse> {
        val loginRequest = LoginRequest(
            phone = phone
        )
        val response = RetrofitBuilder.techService.loginByPhone(loginRequest)
        when (response) {
            is NetworkResponse.Success -> {
                if (response.body.data != null && response.body.errorCode == 0) {
                }
            }
            is NetworkResponse.ServerError -> {
                // A server error may carry no body, in which case the logged message reads "null".
                Print.log("login with server error ${response.body?.message}")
            }
            is NetworkResponse.NetworkError -> {
                Print.log("login with network error ${response.error.message}")
            }
            is NetworkResponse.UnknownError -> Unit
        }
        // Returned for every outcome, including UnknownError, which is not logged.
        return response
    }

    suspend fun onRefreshToken(context: Context): NetworkResponse<MyResponse<BlankObject>, ErrorResponse> {
        Log.e("Alex","NetworkResponse  doRefreshToken")
        val request = HashMap<String, String>()
        // The !! throws NullPointerException when no refresh token has been stored for this
        // context.
        request["refreshToken"] = UserService.getRefreshToken(context)!!
        Log.e("Alex","NetworkResponse  doRefreshToken done")
        // Goes through apiServiceV2, not the techService used by the login calls.
        return RetrofitBuilder.apiServiceV2.refreshToken(request)
    }

    suspend fun doVerifyCode(context: Context, phone: String, code: String): NetworkResponse<MyResponse<Technician>, ErrorResponse> {
        val loginRequest = LoginRequest(
            phone = phone,
            otp = code
        )
        val response = RetrofitBuilder.techService.verifyCode(loginRequest)
        when (response) {
            is NetworkResponse.Success -> {
                // Only a Success with non-null data and errorCode 0 counts as logged in.
                if (response.body.data != null && response.body.errorCode == 0) {
                    // The in-memory token is set first, then the technician is written through
                    // UserService.
                    Config.token = response.body.data?.accesstoken
                    UserService.persisUser(
                        context, response.body.data!!
                    )
                } else {
                    // A Success with null data or a nonzero errorCode, for example 1, throws
                    // instead of returning, so callers must catch it.
                    throw IllegalStateException("LOGIN_ERROR")
                }
            }
            is NetworkResponse.ServerError -> {
                Print.log("login with server error ${response.body?.message}")
            }
            is NetworkResponse.NetworkError -> {
                Print.log("login with network error ${response.error.message}")
            }
            is NetworkResponse.UnknownError -> Unit
        }
        return response
    }
}
