/*
 * Shows one booking. onViewCreated fills the customer header, nests a ProcessFragment for the
 * packages, and shows the approve and reject actions only while the status is pending or assign.
 * Both buttons lead to confirm, which sends the decision through UserViewModel and follows the
 * returned LiveData. Loading shows a progress dialog; an error hides it and shows a toast; success
 * hides it, pops this fragment and, for an acceptance, posts OpenBookingDetails. The booking is
 * kept only in the arguments.
 */
package com.zaldevex.tech.v3.psi_order

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.zaldevex.module.core.BookingStatus
import com.zaldevex.module.core.DialogUtils
import com.zaldevex.module.core.ProgressDialogCustom
import com.zaldevex.module.core.StringUtils
import com.zaldevex.module.core.components.FragmentUIController
import com.zaldevex.module.core.events.OpenBookingDetails
import com.zaldevex.module.order.components.ActionView
import com.zaldevex.module.order.components.CustomerInfo
import com.zaldevex.moudle.network.base.Status
import com.zaldevex.moudle.network.model.booking.LastBooking
import com.zaldevex.moudle.network.model.booking.TechConfirmBookingRequest
import com.zaldevex.moudle.network.viewmodel.UserViewModel
import es.dmoral.toasty.Toasty
import org.greenrobot.eventbus.EventBus

/**
 * An active booking: its customer and packages with their survey or handover actions
 * (ProcessFragment); while it waits for the technician, accept or reject it with a reason.
 */
class PaymentPendingFragment() : Fragment() {
    // Kept in the arguments, which the framework hands back when it recreates the fragment.
    constructor(booking: LastBooking) : this() {
        arguments = bundleOf("booking" to booking)
    }

    /**
     * Read from the arguments on each access; requireArguments throws if the no-argument
     * constructor was used without arguments.
     */
    val booking get() = requireArguments().getSerializable("booking") as LastBooking
    private var userViewModel: UserViewModel? = null
    private var dialogCustom: ProgressDialogCustom? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_payment_pending, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        userViewModel = ViewModelProvider(this).get(UserViewModel::class.java)
        dialogCustom = ProgressDialogCustom(activity)
        // A booking with no isInPlace value is shown as in place.
        view.findViewById<CustomerInfo>(R.id.customerInfo).updateData(
            booking.user?.fullname, booking.user?.phone, booking.address,
            StringUtils.formatDate(booking.schedulingTime), booking.isInPlace ?: true
        )
        // replace swaps in a fresh ProcessFragment each time the view is created, instead of
        // stacking them.
        childFragmentManager.beginTransaction().replace(R.id.processLayout, ProcessFragment(booking)).commit()

        val actionView = view.findViewById<ActionView>(R.id.actionView)
        // Any other status hides the actions, so the booking cannot be confirmed again from here.
        val waiting = booking.statusBooking == BookingStatus.pending || booking.statusBooking == BookingStatus.assign
        actionView.visibility = if (waiting) View.VISIBLE else View.GONE
        actionView.btnApprove().setOnClickListener { confirm(true, null) }
        actionView.btnReject().setOnClickListener {
            // The typed reason, which may be empty, is sent with the rejection; Cancel sends
            // nothing.
            DialogUtils.showTextInputDialog(activity, object : DialogUtils.OnTextCallback {
                override fun onText(inputText: String?) {
                    confirm(false, inputText)
                }
            })
        }
    }

    /**
     * An accepted booking opens again with its new status; a rejected one closes.
     */
    private fun confirm(confirm: Boolean, reason: String?) {
        // Each click starts a new request and a new observer bound to the view lifecycle, so the
        // observers end when the view does.
        userViewModel?.confirmBooking(TechConfirmBookingRequest(booking.id, confirm, reason))
            ?.observe(viewLifecycleOwner, Observer {
                when (it.status) {
                    Status.SUCCESS -> {
                        dialogCustom?.hideDialog()
                        // The fragment is popped in both cases; only an acceptance posts the
                        // booking id, which must be non-null or the !! throws.
                        FragmentUIController.pop(parentFragmentManager)
                        if (confirm) EventBus.getDefault().post(OpenBookingDetails(booking.id!!))
                    }
                    Status.ERROR -> {
                        dialogCustom?.hideDialog()
                        // A missing message gives an empty error toast.
                        Toasty.error(requireContext(), it.message ?: "").show()
                    }
                    Status.LOADING -> {
                        dialogCustom?.showDialog()
                    }
                }
            })
    }
}
