/*
 * Exposes booking, login, notification, location, token and profile requests to the UI as LiveData
 * streams of Resource values. Each public method builds a new LiveData with the liveData builder
 * on Dispatchers.IO, so the work starts once that LiveData has an active observer, and every call
 * starts its own request. Only addons and bookingDetails map repository results to loading,
 * success or error here; the other methods call helper functions or objects inside the builder,
 * which do the emitting. The class holds no state of its own between calls.
 */
package com.zaldevex.moudle.network.viewmodel

import android.content.Context
import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import com.zaldevex.moudle.network.base.Resource
import com.zaldevex.moudle.network.fact.NetworkResponse
import com.zaldevex.moudle.network.model.BlankObject
import com.zaldevex.moudle.network.model.MyResponse
import com.zaldevex.moudle.network.model.Notification
import com.zaldevex.moudle.network.model.auth.Technician
import com.zaldevex.moudle.network.model.booking.AddOnNote
import com.zaldevex.moudle.network.model.booking.FeedBackPhoto
import com.zaldevex.moudle.network.model.booking.LastBooking
import com.zaldevex.moudle.network.model.booking.TechConfirmBookingRequest
import com.zaldevex.moudle.network.model.items.Addon
import com.zaldevex.moudle.network.repository.BookingRepository
import kotlinx.coroutines.Dispatchers

class UserViewModel : ViewModel() {
    /**
     * Emits loading first, then either the repository's addon list or an error whose message falls
     * back to a fixed text when the exception carries none.
     */
    fun addons(vehicle: Int?, packageId: Long?): LiveData<Resource<List<Addon>>> = liveData(Dispatchers.IO) {
        emit(Resource.loading(null))
        try {
            val data = BookingRepository.addons(vehicle, packageId)

            emit(Resource.success(data))

        } catch (e: Exception) {
            emit(Resource.error(data = null, message = e.message ?: "Error Occurred!"))
        }
    }

    fun loginByPhone(context: Context, phone: String): LiveData<Resource<MyResponse<BlankObject>>> =
        liveData(Dispatchers.IO) {
            loginByPhoneBlock(context, phone)
        }


    fun verifyCode(context: Context, phone: String, code: String): LiveData<Resource<MyResponse<Technician>>> =
        liveData(Dispatchers.IO) {
            verifyCodeBlock(context, phone, code)
        }

    fun bookingInProgressList(
        page: Int = 1,
        isLoadFinish: Boolean
    ): LiveData<Resource<MyResponse<List<LastBooking>>>> = liveData(Dispatchers.IO) {
        // The cast widens this scope's element type so a helper declared over Resource<Any> can
        // emit into it. Generic type arguments are erased, so the cast does no runtime check on
        // them. The page defaults to 1.
        loadBookingInProgressList(this as LiveDataScope<Resource<Any>>, page, isLoadFinish)
    }

    fun bookingDetails(bookingId: Long): LiveData<Resource<MyResponse<LastBooking>>> = liveData(Dispatchers.IO) {
        emit(Resource.loading(null))
        try {
            // Each NetworkResponse subtype becomes one Resource. Only ServerError keeps an HTTP
            // code; network and unknown failures pass on just the error's message.
            when (val response = BookingRepository.fetchCartDetails(bookingId)) {
                is NetworkResponse.Success -> {
                    emit(Resource.success(response.body))
                }

                is NetworkResponse.ServerError -> {
                    // The body is a nullable ErrorResponse, so a missing body still yields an
                    // error Resource with the HTTP code and a null message.
                    emit(Resource.error(null, response.code, response.body?.message))
                }

                is NetworkResponse.NetworkError -> {
                    emit(Resource.error(null, null, response.error.message))
                }

                is NetworkResponse.UnknownError -> {
                    emit(Resource.error(null, null, response.error.message))
                }
            }
        } catch (e: Exception) {
            // Reached when the fetch or an emit throws instead of returning a NetworkResponse. The
            // stack trace goes to standard error before an error Resource with a fallback message
            // is emitted.
            e.printStackTrace()
            emit(
                Resource.error(
                    data = null,
                    message = e.message ?: "Error Occurred!"
                )
            )
        }
    }


    fun confirmBooking(request: TechConfirmBookingRequest): LiveData<Resource<MyResponse<Any>>> =
        liveData(Dispatchers.IO) {
            // Uses the same widening cast as the in-progress list, so the confirm helper can emit
            // into this scope.
            loadConfirmBooking(this as LiveDataScope<Resource<Any>>, request)
        }


    fun sendToCustomerBefore(
        context: Context,
        note: AddOnNote,
        feedBackPhotoList: List<FeedBackPhoto>,
        lastBooking: LastBooking,
        index: Int
    ): LiveData<Resource<MyResponse<Any>>> = liveData(Dispatchers.IO) {
        // Inside run, this is the SendToCustomerBeforeBlock instance, so the labelled
        // this@liveData is needed to reach the builder scope. That scope is cast and used as the
        // receiver for the block's sendToCustomerBefore.
        SendToCustomerBeforeBlock(note, feedBackPhotoList, context, lastBooking, index)
            .run { (this@liveData as LiveDataScope<Resource<Any>>).sendToCustomerBefore() }
    }

    fun sendToCustomerAfter(
        context: Context,
        note: AddOnNote,
        feedBackPhotoList: List<FeedBackPhoto>,
        lastBooking: LastBooking,
        index: Int
    ): LiveData<Resource<MyResponse<Any>>> = liveData(Dispatchers.IO) {
        // The helper object is called like a function, with the scope cast to a Resource of
        // nullable SendToCustomerAfterResponse. The note, photos, booking and index are fixed when
        // the object is constructed.
        UserViewModelSendToCustomerAfter(note, feedBackPhotoList, context, lastBooking, index)(this as LiveDataScope<Resource<SendToCustomerAfterResponse?>>)
    }


    fun suggestAddOnToCustomer(
        addOnList: List<Addon>,
        lastBooking: LastBooking,
        index: Int
    ): LiveData<Resource<Boolean>> = liveData(Dispatchers.IO) {
        // Unlike the other methods, the result here is a Resource<Boolean>, and the helper does
        // all the emitting.
        suggestAddOnToCustomerBlock(addOnList, lastBooking, index)
    }


    fun notificationList(page: Int = 1): LiveData<Resource<MyResponse<List<Notification>>>> =
        liveData(Dispatchers.IO) {
            notificationListBlock(page)
        }

    fun location(location: Location): LiveData<Resource<MyResponse<Any>>> = liveData(Dispatchers.IO) {
        locationBlock(location)
    }

    fun firebaseTokenUpdate(token: String, deviceId: String): LiveData<Resource<MyResponse<Any>>> =
        liveData(Dispatchers.IO) {
            // The token and deviceId go unchanged to the helper, along with the widened scope.
            loadFirebaseTokenUpdate(this as LiveDataScope<Resource<Any>>, token, deviceId)

        }


    fun profile(): LiveData<Resource<MyResponse<Technician>>> = liveData(Dispatchers.IO) {
        profileBlock()

    }

}
