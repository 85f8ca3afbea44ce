/*
 * Lists booking states as plain string values, from Pending through Completed or Cancel.
 */
package com.zaldevex.module.core

object BookingStatus {
    val pending = "Pending"
    val assign = "Assign"
    val technicianConfirm = "TechnicianConfirm"
    val processing = "Processing"
    val customerReject = "CustomerReject"
    val customerConfirm = "CustomerConfirm"
    val completed = "Completed"
    val cancel = "Cancel"
}
