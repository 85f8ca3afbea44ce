package com.dornero.psitech.controller.models;

import com.dornero.psitech.network.api.ApiResponse;

import java.util.List;

/**
 * Reply of GET technician/history-booking: the finished bookings in data.
 */
public class HistoryBookingResponse extends ApiResponse<List<LastBooking>> {
}
