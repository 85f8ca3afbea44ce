package com.zaldevex.v3.psi_home.tab

/**
 * Tab "Công Việc": the technician's bookings in progress.
 */
class HomeFragment : BookingHistoryFragment(false)
