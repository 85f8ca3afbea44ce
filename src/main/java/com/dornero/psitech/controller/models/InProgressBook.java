package com.dornero.psitech.controller.models;

import com.dornero.psitech.network.api.ApiResponse;

import java.util.List;

/**
 * Reply of GET technician/in-progress: the bookings in progress in data.
 */
public class InProgressBook extends ApiResponse<List<LastBooking>> {
}
