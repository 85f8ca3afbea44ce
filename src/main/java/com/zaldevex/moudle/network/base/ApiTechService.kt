/*
 * Declares the technician-side HTTP endpoints as Retrofit suspend functions, and RetrofitBuilder
 * builds their implementation through ServiceGeneratorV2. Every call returns a NetworkResponse
 * typed with the parsed success body on one side and ErrorResponse on the other. Sign-in takes two
 * calls in order: loginByPhone asks for an OTP, then verifyCode returns the Technician. The paged
 * lists take a page number, such as the curPage + 1 that LoadMoreUtils hands to its callback.
 */
package com.zaldevex.moudle.network.base

import com.zaldevex.moudle.network.fact.NetworkResponse
import com.zaldevex.moudle.network.model.BlankObject
import com.zaldevex.moudle.network.model.ErrorResponse
import com.zaldevex.moudle.network.model.booking.ImageResponse
import com.zaldevex.moudle.network.model.MyResponse
import com.zaldevex.moudle.network.model.Notification
import com.zaldevex.moudle.network.model.auth.Technician
import com.zaldevex.moudle.network.model.booking.AddOnUpdateRequest
import com.zaldevex.moudle.network.model.booking.FCMUpdateRequest
import com.zaldevex.moudle.network.model.booking.LastBooking
import com.zaldevex.moudle.network.model.booking.LocationUpdateRequest
import com.zaldevex.moudle.network.model.booking.LoginRequest
import com.zaldevex.moudle.network.model.booking.SendToCustomerAfterRequest
import com.zaldevex.moudle.network.model.booking.SendToCustomerBeforeRequest
import com.zaldevex.moudle.network.model.booking.TechConfirmBookingRequest

import okhttp3.MultipartBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

interface ApiTechService {

    /**
     * The success payload is BlankObject, so a successful call carries no data. verifyCode below
     * reuses the same LoginRequest type.
     */
    @POST("technician-request-otp")
    suspend fun loginByPhone(@Body request: LoginRequest): NetworkResponse<MyResponse<BlankObject>, ErrorResponse>

    @POST("technician-verify-otp")
    suspend fun verifyCode(@Body request: LoginRequest): NetworkResponse<MyResponse<Technician>, ErrorResponse>

    @GET("technician/profile")
    suspend fun profile(): NetworkResponse<MyResponse<Technician>, ErrorResponse>

    @POST("technician/send-to-customer/before")
    suspend fun sendToCustomerBefore(@Body request: SendToCustomerBeforeRequest): NetworkResponse<MyResponse<Any>, ErrorResponse>

    @POST("technician/send-to-customer/after")
    suspend fun sendToCustomerAfter(@Body request: SendToCustomerAfterRequest): NetworkResponse<MyResponse<Any>, ErrorResponse>

    /**
     * Retrofit substitutes bookingId into the {bookingId} segment of the path.
     */
    @GET("technician/booking/{bookingId}")
    suspend fun bookingDetails(@Path("bookingId") bookingId: Long): NetworkResponse<MyResponse<LastBooking>, ErrorResponse>

    /**
     * The page is sent as a query parameter. Pages count from 1, as in LoadInfo.
     */
    @GET("technician/history-booking")
    suspend fun bookingHistoryList(@Query("page") page: Int): NetworkResponse<MyResponse<List<LastBooking>>, ErrorResponse>

    @GET("technician/in-progress")
    suspend fun bookingInProgressList(@Query("page") page: Int): NetworkResponse<MyResponse<List<LastBooking>>, ErrorResponse>

    @GET("technician/notification-history")
    suspend fun notificationList(@Query("page") page: Int): NetworkResponse<MyResponse<List<Notification>>, ErrorResponse>

    @POST("technician/update-location")
    suspend fun location(@Body request: LocationUpdateRequest): NetworkResponse<MyResponse<Any>, ErrorResponse>

    @POST("technician/booking/technician-confirm")
    suspend fun confirmBooking(@Body request: TechConfirmBookingRequest): NetworkResponse<MyResponse<Any>, ErrorResponse>

    @POST("technician/cart/addon")
    suspend fun suggestAddOnToCustomer(@Body request: AddOnUpdateRequest): NetworkResponse<MyResponse<Any>, ErrorResponse>

    /**
     * This is the only endpoint here that sets its Content-Type header explicitly.
     */
    @Headers("Content-Type: application/json")
    @POST("technician/create-device-after-signin")
    suspend fun firebaseTokenUpdate(@Body tokenFirebaseRequest: FCMUpdateRequest): NetworkResponse<MyResponse<Any>, ErrorResponse>

    /**
     * Each element of partData becomes a separate part of the multipart body. Unlike the other
     * endpoints, the success type is ImageResponse directly rather than wrapped in MyResponse.
     */
    @Multipart
    @POST("technician/images")
    suspend fun uploadFile(@Part partData: List<MultipartBody.Part>): NetworkResponse<ImageResponse, ErrorResponse>
}
