/*
 * Thin layer over the Retrofit services. Most methods forward a request object to techService and
 * hand back its result untouched. addons instead uses apiService and reduces the reply to a plain
 * list. location turns an Android Location into a lat/lng request, and upload wraps one file into
 * a multipart list.
 */
package com.zaldevex.moudle.network.repository

import android.location.Location
import android.net.Uri

import com.zaldevex.moudle.network.base.RetrofitBuilder
import com.zaldevex.moudle.network.fact.NetworkResponse
import com.zaldevex.moudle.network.model.ErrorResponse
import com.zaldevex.moudle.network.model.booking.ImageResponse
import com.zaldevex.moudle.network.model.MyResponse
import com.zaldevex.moudle.network.model.booking.AddOnUpdateRequest
import com.zaldevex.moudle.network.model.booking.LocationUpdateRequest
import com.zaldevex.moudle.network.model.booking.SendToCustomerAfterRequest
import com.zaldevex.moudle.network.model.booking.SendToCustomerBeforeRequest
import com.zaldevex.moudle.network.model.booking.TechConfirmBookingRequest
import com.zaldevex.moudle.network.model.items.Addon

import java.io.File

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

object BookingRepository {
    /**
     * Always asks for page 1; a null vehicle or packageId is passed straight through to the
     * service.
     */
    suspend fun addons(vehicle: Int?, packageId: Long?) : List<Addon> {
        val response = RetrofitBuilder.apiService.addons(
            page = 1,
            vehicle = vehicle,
            packagePs = packageId
        )
        // With status true the !! throws if data is null; with status false an empty list comes
        // back, indistinguishable from having no add-ons.
        if (response.status) {
            return response.data!!
        }
        return emptyList()
    }

    suspend fun fetchCartDetails(bookingId: Long) = RetrofitBuilder.techService.bookingDetails(bookingId)

    suspend fun confirmBooking(request: TechConfirmBookingRequest) = RetrofitBuilder.techService.confirmBooking(request)
    suspend fun sendToCustomerRequestBefore(request: SendToCustomerBeforeRequest) =
        RetrofitBuilder.techService.sendToCustomerBefore(request)

    suspend fun sendToCustomerRequestAfter(request: SendToCustomerAfterRequest) =
        RetrofitBuilder.techService.sendToCustomerAfter(request)

    suspend fun suggestAddOnToCustomer(request: AddOnUpdateRequest) = RetrofitBuilder.techService.suggestAddOnToCustomer(request)

    suspend fun profile() = RetrofitBuilder.techService.profile()

    /**
     * Latitude and longitude are copied in degrees as Location reports them.
     */
    suspend fun location(location: Location): NetworkResponse<MyResponse<Any>, ErrorResponse> {
        val request = LocationUpdateRequest(
            lat = location.latitude,
            lng = location.longitude
        )
        return RetrofitBuilder.techService.location(request)
    }

    suspend fun upload(file: File): NetworkResponse<ImageResponse, ErrorResponse> {
        return RetrofitBuilder.techService.uploadFile(createMultipartArrayFromFile(file))
    }

    /**
     * Wrapped in a list to match uploadFile, always holding exactly one part named "file".
     */
    private fun createMultipartArrayFromFile(file: File): List<MultipartBody.Part> {
        val list = ArrayList<MultipartBody.Part>()
        list.add(prepareFilePart("file", Uri.fromFile(file)))
        return list
    }

    /**
     * File to Uri and back to a path yields the same file, so for /cache/a.png the part's filename
     * is a.png.
     */
    private fun prepareFilePart(partName: String, fileUri: Uri): MultipartBody.Part {
        val file = File(fileUri.path)
        // Media type is image/jpeg whatever the file's extension; OkHttp reads the file when the
        // request body is written.
        val requestBody = RequestBody.create(MediaType.parse("image/jpeg"), file)
        return MultipartBody.Part.createFormData(partName, file.name, requestBody)
    }
}
