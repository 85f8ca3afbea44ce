package com.zaldevex.v3.psi_home.tab

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * Tab "Device": HomeActivity hands over to the device screens as soon as it is selected, so the
 * page itself stays empty.
 */
class DeviceFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A bare view gives the page something to hold while HomeActivity opens the device
        // screens.
        return View(context)
    }
}
