/*
 * Forwards technician booking, notification and push-token calls to RetrofitBuilder.techService,
 * returning each call's NetworkResponse unchanged so callers handle success and ErrorResponse
 * themselves.
 */
package com.zaldevex.moudle.network.repository

import com.zaldevex.moudle.network.base.RetrofitBuilder
import com.zaldevex.moudle.network.fact.NetworkResponse
import com.zaldevex.moudle.network.model.ErrorResponse
import com.zaldevex.moudle.network.model.MyResponse
import com.zaldevex.moudle.network.model.Notification
import com.zaldevex.moudle.network.model.booking.FCMUpdateRequest
import com.zaldevex.moudle.network.model.booking.LastBooking

object TechnicianRepository {


    suspend fun bookingInProgressList(page: Int,isLoadFinish:Boolean):
            NetworkResponse<MyResponse<List<LastBooking>>, ErrorResponse> {
        // A true isLoadFinish loads the booking history page instead of the in-progress page; both
        // share one result type, so callers switch lists with a flag.
        return if (isLoadFinish) RetrofitBuilder.techService.bookingHistoryList(page)
        else RetrofitBuilder.techService.bookingInProgressList(page)
    }
    suspend fun notificationList(page:Int)
            : NetworkResponse<MyResponse<List<Notification>>, ErrorResponse> {
        return RetrofitBuilder.techService.notificationList(page)
    }

    suspend fun firebaseTokenUpdate(tokenFirebase: String?,deviceId:String)
            : NetworkResponse<MyResponse<Any>, ErrorResponse> {
        // The nullable token is copied in as given, beside the device id and the fixed platform
        // value "android".
        val request = FCMUpdateRequest()
        request.token = tokenFirebase
        request.deviceId = deviceId
        request.platform = "android"
        return RetrofitBuilder.techService.firebaseTokenUpdate(request)
    }

}
