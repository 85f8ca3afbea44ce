/*
 * Sends one request for each add-on with a positive quantity, in list order and one after another.
 * Each request carries the booking id, the package index and that add-on's quantity. The first
 * failure stops the loop, so add-ons before it have been suggested and those after it have not.
 * Exceptions thrown by the repository also become an error.
 */
package com.zaldevex.moudle.network.viewmodel

import androidx.lifecycle.LiveDataScope

import com.zaldevex.moudle.network.base.Resource
import com.zaldevex.moudle.network.fact.NetworkResponse
import com.zaldevex.moudle.network.model.booking.AddOnUpdateRequest
import com.zaldevex.moudle.network.model.booking.LastBooking
import com.zaldevex.moudle.network.model.items.Addon
import com.zaldevex.moudle.network.repository.BookingRepository

/**
 * Suggests each add-on with a quantity to the customer for the package at index (1-based); emits
 * loading, then success(true) once all are sent, or the first error.
 */
suspend fun LiveDataScope<Resource<Boolean>>.suggestAddOnToCustomerBlock(
    addOnList: List<Addon>,
    lastBooking: LastBooking,
    index: Int
) {
    emit(Resource.loading(null))
    try {
        // Add-ons at zero quantity are skipped; if none remain, success(true) is emitted without
        // any request.
        addOnList.filter { it.quantity > 0 }.forEach { addon ->
            val request = AddOnUpdateRequest().apply {
                addonId = addon.id
                bookingId = lastBooking.id
                this.index = index
                quantity = addon.quantity
            }
            when (val response = BookingRepository.suggestAddOnToCustomer(request)) {
                is NetworkResponse.Success -> Unit
                is NetworkResponse.ServerError -> {
                    // The message is null when the error body was empty or unreadable; the HTTP
                    // code is passed regardless.
                    emit(Resource.error(message = response.body?.message, errorCode = response.code))
                    // Leaving here keeps success from being emitted after an error.
                    return
                }
                is NetworkResponse.NetworkError -> {
                    emit(Resource.error(message = response.error.message))
                    return
                }
                is NetworkResponse.UnknownError -> {
                    emit(Resource.error(message = response.error.message))
                    return
                }
            }
        }
        emit(Resource.success(true))
    } catch (e: Exception) {
        // An exception without a message gets a fixed text.
        emit(Resource.error(message = e.message ?: "Error Occurred!"))
    }
}
