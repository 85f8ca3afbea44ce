/*
 * Carries one Long booking id from the constructor to getBookingId; the id is boxed and may be
 * null.
 */
package com.dornero.psitech.controller.manager.events.navigation;

public class OpenBookingDetailsEvent {
    Long bookingId;

    public OpenBookingDetailsEvent(Long bookingId) {
        this.bookingId = bookingId;
    }

    public Long getBookingId() {
        return bookingId;
    }
}
