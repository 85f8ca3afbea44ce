/*
 * Shows a finished booking's summary from the LastBooking kept in the fragment arguments: totals,
 * discount, package list, customer, technician and rating, plus navigation back. All of the
 * rendering happens once, in onViewCreated, which reads the booking and fills each view by id from
 * the inflated layout, so the layout needs every id that is looked up. The booking status decides
 * two things: a customer-rejected booking hides the technician block, and a completed one enables
 * the header's right icon, which posts an OpenFragment event with a BookingImageListFragment on
 * the default EventBus.
 */
package com.zaldevex.tech.v3.psi_order

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RatingBar

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.zaldevex.module.core.BookingStatus
import com.zaldevex.module.core.ProgressDialogCustom
import com.zaldevex.module.core.StringUtils
import com.zaldevex.module.core.components.FragmentUIController
import com.zaldevex.module.core.components.HeaderViewV2
import com.zaldevex.module.core.events.OpenFragment
import com.zaldevex.module.core.typeface.CustomButton
import com.zaldevex.module.core.typeface.CustomTextView
import com.zaldevex.module.order.booking_images.BookingImageListFragment
import com.zaldevex.module.order.components.BoldTitleValueView
import com.zaldevex.module.order.components.CustomerInfo
import com.zaldevex.module.order.components.TitleValueView
import com.zaldevex.moudle.network.model.booking.BookingPackageInfo
import com.zaldevex.moudle.network.model.booking.LastBooking
import com.zaldevex.moudle.network.viewmodel.UserViewModel
import com.zaldevex.tech.v3.psi_order.adapter.BookPackageAdapter

import org.greenrobot.eventbus.EventBus

class BookCompleteFragment() : Fragment() {
    // Kept in the arguments, which the framework hands back when it recreates the fragment.
    constructor(lastBooking: LastBooking?) : this() {
        arguments = bundleOf("lastBooking" to lastBooking)
    }

    /**
     * Read from the arguments on every access, so it yields null when no arguments were set or
     * when the one-argument constructor got null.
     */
    val lastBooking get() = arguments?.getSerializable("lastBooking") as LastBooking?

    var userViewModel: UserViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_book_complete, container, false);
    }

    var dialogCustom: ProgressDialogCustom? = null
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both are built here, after the view exists; the view model is scoped to this fragment
        // through ViewModelProvider(this).
        dialogCustom = ProgressDialogCustom(activity)
        userViewModel = ViewModelProvider(this).get(UserViewModel::class.java)
        requireView().findViewById<RecyclerView>(R.id.rvCartList)
            .layoutManager = LinearLayoutManager(requireView().findViewById<RecyclerView>(R.id.rvCartList).context)

        requireView().findViewById<HeaderViewV2>(R.id.headerView)
            .onLeftClick(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Pops just this fragment through the fragment manager.
                    FragmentUIController.pop(fragmentManager)
                }

            })
        // Pulling to refresh clears the indicator at once and starts no reload, so the summary
        // stays as it was first rendered.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayout).setOnRefreshListener {
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayout).isRefreshing = false
        }

        //// Payment info
        val booking = lastBooking
        requireView().findViewById<TitleValueView>(R.id.payTotalTime).setTitle(resources.getString(R.string.total_time))
        // A null booking gives formatShortDuration a duration of 0.
        requireView().findViewById<TitleValueView>(R.id.payTotalTime).setCurValue(
            StringUtils.formatShortDuration(
                activity!!, booking?.duration ?: 0
            )
        )

        requireView().findViewById<TitleValueView>(R.id.payTotalMoney).setTitle(resources.getString(R.string.total_price))
        // The price rows draw from separate fields: this one from priceBeforeDiscount, the next
        // from distanceSurchargePrice and the bold total from price. None of them is computed
        // here; each is formatted as stored.
        requireView().findViewById<TitleValueView>(R.id.payTotalMoney).setCurValue(
            StringUtils.formatPrice(
                booking?.priceBeforeDiscount!!
            )
        )

        requireView().findViewById<TitleValueView>(R.id.payTotalDistanceFee).setTitle(resources.getString(R.string.distance_fee))
        requireView().findViewById<TitleValueView>(R.id.payTotalDistanceFee).setCurValue(
            StringUtils.formatPrice(
                booking!!.distanceSurchargePrice!!
            )
        )

        requireView().findViewById<BoldTitleValueView>(R.id.payTotalAllWithFee).setTitle(resources.getString(R.string.total))
        requireView().findViewById<BoldTitleValueView>(R.id.payTotalAllWithFee).setCurValue(
            StringUtils.formatPrice(
                booking.price!!
            )
        )


        requireView().findViewById<TitleValueView>(R.id.payPromoCode)
            .setTitle(getString(R.string.use_code))
        requireView().findViewById<TitleValueView>(R.id.payPromoCode).setTitleColor(R.color.green)
        // The promo row appears only when priceDiscount is present, and it shows the amount
        // negated, so a discount of 20000 reaches formatPrice as -20000. Otherwise the row is GONE
        // and takes no space.
        if (booking?.priceDiscount != null) {
            requireView().findViewById<TitleValueView>(R.id.payPromoCode).visibility = View.VISIBLE
            requireView().findViewById<TitleValueView>(R.id.payPromoCode)
                .setCurValue(StringUtils.formatPrice(-1 * booking!!.priceDiscount!!))
        } else {
            requireView().findViewById<TitleValueView>(R.id.payPromoCode).visibility = View.GONE
        }


        // The package list goes straight to BookPackageAdapter together with the activity, and the
        // list is made visible even when it is empty.
        val packages: List<BookingPackageInfo> = booking!!.packages!!
        val adapter = BookPackageAdapter(packages, activity!!)
        requireView().findViewById<RecyclerView>(R.id.rvCartList).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.rvCartList).visibility = View.VISIBLE

        var isAtHubLocation = booking.isAtHubLocation ?: false
        // For a booking at the hub location, bookGoToLocation runs before updateData fills in the
        // customer fields.
        if (isAtHubLocation) {
            requireView().findViewById<CustomerInfo>(R.id.customerInfo).bookGoToLocation()
        }

        requireView().findViewById<CustomerInfo>(R.id.customerInfo)?.apply {
            // Customer details come from the booking's customer; an empty or null name falls back
            // to the uname string and a missing phone to "-".
            var name = if (booking.user?.fullname.isNullOrEmpty()) getString(R.string.uname) else booking.user?.fullname
            var phone = booking.user?.phone ?: "-"
            // Address, time and place flag come from a fresh read of lastBooking. The address
            // falls back to "-" and isInPlace to true when missing, and a null schedulingTime is
            // still passed to formatDate.
            var address = lastBooking?.address ?: "-"
            var time =
                StringUtils.formatDate(lastBooking?.schedulingTime)
            var isInPlace = lastBooking?.isInPlace ?: true
            this.updateData(name, phone, address, time, isInPlace)
        }

        // The name is set only when the technician has one; otherwise the text view keeps what the
        // layout gives it.
        if (booking.technician != null && booking.technician?.fullname != null) {
            requireView().findViewById<CustomTextView>(R.id.tvNameTech).text =
                booking.technician?.fullname ?: ""
        }

        // The star count goes to the RatingBar as a float; without a rating or star, the bar keeps
        // its layout value.
        if (booking?.rating != null && booking.rating?.star != null) {
            requireView().findViewById<RatingBar>(R.id.rating).rating =
                booking.rating!!.star!!.toFloat()
        }



        // Because equals is called on the status string, a null status counts as not rejected, and
        // the technician block is then shown.
        if (booking.statusBooking.equals(BookingStatus.customerReject)) {
            requireView().findViewById<LinearLayout>(R.id.llTechLayout).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.llTechLayout).visibility = View.VISIBLE
        }


        // Fragment See Image Booking

        if (booking.statusBooking.equals(BookingStatus.completed)) {
            // Only completed bookings reveal the header's right icon and get a click handler for
            // it. For other bookings the icon keeps its layout visibility and no handler is set
            // here.
            requireView().findViewById<HeaderViewV2>(R.id.headerView).iconRight.visibility =
                View.VISIBLE

            requireView().findViewById<HeaderViewV2>(R.id.headerView)
                .onRightClick(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // The image list is not opened directly. An OpenFragment event carrying a
                        // new BookingImageListFragment for this booking is posted on the default
                        // EventBus for its subscriber to show.
                        EventBus.getDefault()
                            .post(OpenFragment(BookingImageListFragment(lastBooking!!)))
                    }

                })
        }

        requireView().findViewById<CustomButton>(R.id.btnBackToHome)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Unlike the header's back button, which pops one fragment, this returns to
                    // the top of the stack through popToTop.
                    FragmentUIController.popToTop(activity!!)
                }
            })

    }
}
