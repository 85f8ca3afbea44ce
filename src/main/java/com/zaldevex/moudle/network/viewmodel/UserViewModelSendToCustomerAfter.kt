/*
 * Submits a booking's "after" report to the customer and reports progress as Resource values
 * emitted into a LiveData scope. A call first emits loading, then requires a non-blank general
 * note; if it is blank, the call emits an error and stops. Each feedback group becomes an
 * ImageReview whose photos are compressed and uploaded one by one, and the first image returned by
 * each upload is collected. The reviews, booking id, index and note then form the request, and its
 * NetworkResponse is mapped to a success or an error. An exception anywhere in this path ends in
 * an error emission carrying the exception message.
 */
package com.zaldevex.moudle.network.viewmodel

import android.content.Context
import android.util.Log
import androidx.lifecycle.LiveDataScope
import com.zaldevex.moudle.network.base.Resource
import com.zaldevex.moudle.network.fact.NetworkResponse
import com.zaldevex.moudle.network.model.booking.AddOnNote
import com.zaldevex.moudle.network.model.booking.FeedBackPhoto
import com.zaldevex.moudle.network.model.booking.ImageReview
import com.zaldevex.moudle.network.model.booking.LastBooking
import com.zaldevex.moudle.network.model.booking.MyPhoto
import com.zaldevex.moudle.network.model.booking.SendToCustomerAfterRequest
import com.zaldevex.moudle.network.repository.BookingRepository
import id.zelory.compressor.Compressor
import java.io.File

internal class UserViewModelSendToCustomerAfter(
    private val note: AddOnNote,
    private val feedBackPhotoList: List<FeedBackPhoto>,
    private val context: Context,
    private val lastBooking: LastBooking,
    private val index: Int
) {
    /**
     * After loading, each path ends with a single success or error emission; callers observe the
     * scope's LiveData for the outcome.
     */
    suspend operator fun invoke(
        scope: LiveDataScope<Resource<SendToCustomerAfterResponse?>>
    ) {
        scope.emit(Resource.loading(null))

        try {
            if (note.note.isNullOrBlank()) {
                scope.emit(
                    Resource.error<SendToCustomerAfterResponse?>(
                        data = null,
                        message = "Vui lòng nhập ghi chú tổng quát",
                        errorCode = null
                    )
                )
                return
            }
            // Uploads run in order inside map: a group of 3 photos, one of them the add-photo
            // placeholder, does 2 compress-and-upload rounds before the next group starts.
            val reviewList = feedBackPhotoList.map { t ->
                ImageReview().apply {
                    type = t.title
                    // A missing group note is sent as "-".
                    note = t.note ?: "-"
                    imageList = arrayListOf()

                    // Photos whose id is ID_ADD_PHOTO are skipped and never uploaded.
                    val imagesToUpload = t.photos.filter { image -> image.id != MyPhoto.ID_ADD_PHOTO }
                    Log.e("Minh", "found photo size ${imagesToUpload.size}")

                    imagesToUpload.forEach { image ->
                        val fileCompressed = Compressor.compress(
                            context, File(image.path), compressionPatch = SendToCustomerAfterCompression
                        )
                        Log.e("Minh", "found photo compress ${fileCompressed.path}")
                        val fileUploadResponse = BookingRepository.upload(fileCompressed)
                        // A success with an empty images list also counts as a failure, and only
                        // the first returned image is kept for each upload.
                        if (fileUploadResponse is NetworkResponse.Success && fileUploadResponse.body.images.orEmpty().isNotEmpty()) {
                            imageList?.add(fileUploadResponse.body.images.orEmpty()[0])
                            Log.e("Minh", "Upload thành công.")
                        } else {
                            scope.emit(
                                Resource.error(
                                    data = null,
                                    message = "Tải ảnh bị lỗi.",
                                    errorCode = null
                                )
                            )

                            // Because map and forEach are inline, this return leaves invoke
                            // itself, so the remaining photos are not uploaded and no request is
                            // sent.
                            return
                        }
                    }
                }
            }

            // noteAfter can use !! because the blank check at the start already returned on a null
            // note.
            val request = SendToCustomerAfterRequest(
                bookingId = lastBooking.id,
                index = index,
                imageAfter = reviewList,
                noteAfter = note.note!!
            )

            val response = BookingRepository.sendToCustomerRequestAfter(request)
            when (response) {
                is NetworkResponse.Success -> {
                    scope.emit(
                        Resource.success(
                            data = response.body
                        )
                    )
                }

                is NetworkResponse.ServerError -> {
                    // The message is null when the server error carries no body.
                    scope.emit(
                        Resource.error(
                            data = null,
                            errorCode = response.code,
                            message = response.body?.message
                        )
                    )
                }

                is NetworkResponse.NetworkError -> {
                    scope.emit(
                        Resource.error(
                            data = null,
                            message = response.error.message,
                            errorCode = null
                        )
                    )
                }

                is NetworkResponse.UnknownError -> {
                    scope.emit(
                        Resource.error(
                            data = null,
                            message = response.error.message,
                            errorCode = null
                        )
                    )
                }
            }

        } catch (ex: Exception) {
            // Failures from compression, file access, upload or the request all end here as one
            // error with the exception's message, which may be null.
            ex.printStackTrace()
            scope.emit(
                Resource.error(
                    data = null,
                    message = ex.message,
                    errorCode = null
                )
            )
        }
    }
}
