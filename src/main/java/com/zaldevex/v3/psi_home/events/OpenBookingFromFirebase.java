/*
 * Posted by FCMService with the booking id parsed from a push message's data.
 */
package com.zaldevex.v3.psi_home.events;

public class OpenBookingFromFirebase {
    public Long bookingId;

    public OpenBookingFromFirebase(Long bookingId) {
        this.bookingId = bookingId;
    }
}
