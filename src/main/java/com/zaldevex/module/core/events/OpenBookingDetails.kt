/*
 * Holds a single read-only booking id and has no behaviour.
 */
package com.zaldevex.module.core.events

class OpenBookingDetails(val bookingId: Long) {
}
