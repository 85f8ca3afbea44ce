/*
 * Builds and sends a before-service customer report for a booking, emitting its progress into a
 * LiveData scope. It first emits loading and rejects a blank general note. It then compresses and
 * uploads each feedback group's photos one at a time, collecting one returned image per upload
 * into an ImageReview. Once every group is built, it posts a single request and maps the response
 * kind to a success or error Resource.
 */
package com.zaldevex.moudle.network.viewmodel

import android.content.Context
import androidx.lifecycle.LiveDataScope
import com.zaldevex.moudle.network.base.Resource
import com.zaldevex.moudle.network.fact.NetworkResponse
import com.zaldevex.moudle.network.model.booking.AddOnNote
import com.zaldevex.moudle.network.model.booking.FeedBackPhoto
import com.zaldevex.moudle.network.model.booking.ImageReview
import com.zaldevex.moudle.network.model.booking.LastBooking
import com.zaldevex.moudle.network.model.booking.MyPhoto
import com.zaldevex.moudle.network.model.booking.SendToCustomerBeforeRequest
import com.zaldevex.moudle.network.repository.BookingRepository
import id.zelory.compressor.Compressor
import id.zelory.compressor.constraint.default
import java.io.File

internal class SendToCustomerBeforeBlock(
    private val note: AddOnNote,
    private val feedBackPhotoList: List<FeedBackPhoto>,
    private val context: Context,
    private val lastBooking: LastBooking,
    private val index: Int
) {

    /**
     * Declared as an extension on LiveDataScope so it can call emit directly, so it has to run
     * inside that scope.
     */
    suspend fun LiveDataScope<Resource<Any>>.sendToCustomerBefore() {
        emit(Resource.loading(null))
        try {
            val generalNote = note.note
            // Null and whitespace-only notes both stop here, before any photo is compressed or
            // uploaded.
            if (generalNote.isNullOrBlank()) {
                emit(Resource.error(message = "Vui lòng nhập ghi chú tổng quát"))
                return
            }
            val imageReviewList = mutableListOf<ImageReview>()
            feedBackPhotoList.forEach {
                val imageReview = ImageReview()
                imageReview.type = it.title
                imageReview.note = it.note ?: "-"
                // A fresh list is set for every group, so the non-null assertion when adding
                // uploaded images cannot fail.
                imageReview.imageList = arrayListOf()
                // Photos with id ID_ADD_PHOTO are skipped; the others are compressed and uploaded one
                // by one
                it.photos.filter { photo -> photo.id != MyPhoto.ID_ADD_PHOTO }.forEach { photo ->
                    val compressedImage = Compressor.compress(
                        context,
                        File(photo.path)
                    ) {
                        default()
                    }
                    val result = BookingRepository.upload(compressedImage)
                    if (result is NetworkResponse.Success && !result.body.images.isNullOrEmpty()) {
                        // Only the first image of each upload response is kept, so a group with 3
                        // real photos ends with 3 entries.
                        imageReview.imageList!!.add(result.body.images!![0])
                    } else {
                        emit(Resource.error(message = "Tải ảnh bị lỗi."))
                        // forEach is inline, so this return leaves the whole function: later
                        // groups are skipped and no report is sent.
                        return
                    }
                }
                // A group holding only the add-photo placeholder is still added, with an empty
                // image list.
                imageReviewList.add(imageReview)
            }
            val body = SendToCustomerBeforeRequest(
                lastBooking.id, index, imageReviewList, generalNote
            )

            val response = BookingRepository.sendToCustomerRequestBefore(body)

            when (response) {
                is NetworkResponse.Success -> {
                    emit(Resource.success(response.body))
                }
                is NetworkResponse.ServerError -> emit(
                    Resource.error(
                        errorCode = response.code, message = response.body?.message
                    )
                )
                is NetworkResponse.NetworkError -> {
                    emit(Resource.error(message = response.error.message))
                }
                is NetworkResponse.UnknownError -> {
                    emit(Resource.error(message = response.error.message))
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
            // Covers exceptions from compression, reading the photo file, uploading and the final
            // request alike.
            emit(Resource.error(null, message = e.message))
        }
    }
}
