/*
 * Builds the screen where a technician reviews one package of a booking and sends the result to
 * the customer. The screen lists photo groups, a general note and any add-ons, all in one list.
 * The Approve button first sends any suggested add-ons through `suggestAddOn`. Once that succeeds,
 * or when no add-on has a quantity, `doSendToCustomer` validates the note and photos. It then
 * calls either the before-confirmation or the after-confirmation request, depending on the
 * package's `isCustomerConfirm` flag. Captured photos come back through `onActivityResult`, which
 * adds them to the group chosen in `onCaptureEvent`.
 */
package com.zaldevex.tech.v3.psi_order

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.esafirm.imagepicker.features.ImagePicker
import com.zaldevex.module.core.DialogUtils
import com.zaldevex.module.core.ProgressDialogCustom
import com.zaldevex.module.core.components.FragmentUIController
import com.zaldevex.module.order.components.ActionView
import com.zaldevex.moudle.network.base.Status
import com.zaldevex.moudle.network.model.booking.AddOnNote
import com.zaldevex.moudle.network.model.booking.FeedBackPhoto
import com.zaldevex.moudle.network.model.booking.LastBooking
import com.zaldevex.moudle.network.model.booking.MyPhoto
import com.zaldevex.moudle.network.model.items.Addon
import com.zaldevex.moudle.network.viewmodel.UserViewModel
import com.zaldevex.tech.v3.psi_order.adapter.AddOnAdapter
import com.zaldevex.tech.v3.psi_order.adapter.FeedbackPhotoAdapter

import es.dmoral.toasty.Toasty

class ProcessReviewFragment() : Fragment() {
    // Kept in the arguments, which the framework hands back when it recreates the fragment.
    constructor(lastBooking: LastBooking, index: Int) : this() {
        arguments = bundleOf("lastBooking" to lastBooking, "index" to index)
    }

    /**
     * Read back from the arguments on every access, so the fragment always sees the booking it was
     * created with.
     */
    val lastBooking get() = requireArguments().getSerializable("lastBooking") as LastBooking
    /**
     * One-based position of the package in `lastBooking.packages`: every lookup reads
     * `packages[index - 1]`, so index 1 selects the first package.
     */
    val index get() = requireArguments().getInt("index")
    var addOnAdapter: AddOnAdapter? = null
    /**
     * Backing list shared with `AddOnAdapter`, holding mixed item types in this order: photo
     * groups, then the note, then add-ons. With the three default groups the note is item 3
     * (zero-based) and add-ons start at 4.
     */
    var list = arrayListOf<Any>()
    /**
     * Photo group picked in `onCaptureEvent`; the next camera result is added to it.
     */
    var feedBackPhoto: FeedBackPhoto? = null
    var feedbackPhotoAdapter: FeedbackPhotoAdapter? = null
    var userViewModel: UserViewModel? = null
    /**
     * One progress dialog shared by the add-on, before and after requests, shown on LOADING and
     * hidden on SUCCESS or ERROR.
     */
    var dialogCustom: ProgressDialogCustom? = null

    /**
     * Holds the general note; `doSendToCustomer` refuses to send while its `note` is blank.
     */
    private val addOnNote = AddOnNote()
    private var addOnList : List<Addon> ?= null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_process_review, container, false)
    }

    /**
     * Photo groups shown first in the list; the user can add more groups by name, and only groups
     * passing the photo check in `doSendToCustomer` are sent.
     */
    val listImages = arrayListOf<FeedBackPhoto>(
        FeedBackPhoto("Ngoại thất"),
        FeedBackPhoto("Nội thất"),
        FeedBackPhoto("Khoang máy"))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RecyclerView>(R.id.rvList).layoutManager =
            LinearLayoutManager(activity!!)
        // The list is bound once here, then rebuilt by `initListViewData`, which also attaches a
        // fresh adapter.
        addOnAdapter = AddOnAdapter(this.list, activity!!, this)
        requireView().findViewById<RecyclerView>(R.id.rvList).adapter = addOnAdapter
        initListViewData()

        dialogCustom = ProgressDialogCustom(activity)
        // Scoped to this fragment, so the `LiveData` observers below stop when the fragment is
        // destroyed.
        userViewModel = ViewModelProvider(this).get(UserViewModel::class.java)
        fetchAddOnList()

        requireView().findViewById<ActionView>(R.id.actionView).btnApprove().visibility =
            View.VISIBLE
        requireView().findViewById<ActionView>(R.id.actionView).btnReject().visibility = View.GONE

        // A true flag means the customer has already confirmed, so the button finishes the job.
        // False or null, including a missing package, keeps the send-to-customer label.
        val bookingPackage = lastBooking.packages?.get(index - 1)
        if (bookingPackage?.isCustomerConfirm == true) {
            requireView().findViewById<ActionView>(R.id.actionView).btnApprove().text =
                "Hoàn thành công việc"

        } else {
            requireView().findViewById<ActionView>(R.id.actionView).btnApprove().text =
                getString(R.string.send_to_customer)
        }

        requireView().findViewById<LinearLayout>(R.id.llAddMoreInput).setOnClickListener {
            DialogUtils.showTextInputDialog(activity, object : DialogUtils.OnTextCallback {
                override fun onText(inputText: String?) {
                    // Null or blank input adds no group; any other text becomes a new empty group
                    // and the list is rebuilt.
                    if (inputText?.isNotBlank() == true) {
                        listImages.add(FeedBackPhoto(inputText))
                        initListViewData();
                    }
                }
            })

        }

        requireView().findViewById<ActionView>(R.id.actionView).btnApprove().setOnClickListener {
            suggestAddOn()
        }

    }

    /**
     * Clears and refills the shared list from `listImages`, the note and any add-ons already
     * loaded. The adapter is then replaced, so groups added later appear in the right place.
     */
    fun initListViewData() {
        if (this.list.isNotEmpty())
            this.list.clear()

        this.list.addAll(listImages)
        this.list.add(addOnNote)
        addOnList?.let { this.list.addAll(it) }

        addOnAdapter = AddOnAdapter(this.list, activity!!, this)
        requireView().findViewById<RecyclerView>(R.id.rvList).adapter = addOnAdapter

    }

    private fun fetchAddOnList() {
        // Add-ons are only loaded while the customer has not confirmed yet
        val bookingPackage = lastBooking.packages?.get(index - 1)
        // The request runs only when the flag is exactly false. A null flag or a missing package
        // loads nothing.
        if (bookingPackage?.isCustomerConfirm == false) {
            userViewModel?.addons(
                bookingPackage.vehicle?.id,
                bookingPackage._package?.id
            )?.observe(this, Observer {
                when (it.status) {
                    Status.SUCCESS -> {
                        if (it.data != null) {
                            // Kept in `addOnList` for `suggestAddOn` and for later rebuilds, and
                            // appended to the list already on screen.
                            addOnList = it.data
                            this.list.addAll(it.data!!)
                            addOnAdapter?.notifyDataSetChanged()
                        }

                    }
                    Status.ERROR -> {
                        Toasty.error(activity!!, it.message ?: "Tải dữ liệu thất bại").show()

                    }
                }
            })
        }
    }

    /**
     * Entry point of the Approve button. With no add-ons loaded, or none with a quantity above
     * zero, it goes straight to `doSendToCustomer`.
     */
    fun suggestAddOn() {
        if (addOnList.isNullOrEmpty()) {
            Log.e("Linh","Danh sách add on bị null")
            doSendToCustomer()
            return
        }

        // Example: quantities 0, 2 and 0 give a count of 1, so the suggestion request is sent. It
        // carries the whole `addOnList`, not only the item with quantity 2.
        val count = addOnList?.count { it.quantity > 0 } ?: 0
        if (count == 0) {
            Log.e("Linh","Danh sách add on không có count > 0")
            doSendToCustomer()
            return
        }

        Log.e("Linh","Bắt đầu gởi add on")
        // The feedback send runs only after the add-on suggestion succeeds; on error the dialog
        // closes, the error is shown and nothing further is sent.
        userViewModel?.suggestAddOnToCustomer(addOnList!!, lastBooking, index)
            ?.observe(this, Observer {
                when (it.status) {
                    Status.SUCCESS -> {
                        Log.e("Linh","Gởi thành công bắt đầu gởi feed back")
                        dialogCustom?.hideDialog()
                        doSendToCustomer()
                    }
                    Status.ERROR -> {
                        dialogCustom?.hideDialog()
                        Toasty.error(activity!!, it.message ?: "Gởi thất bại").show()
                    }
                    Status.LOADING -> {
                        dialogCustom?.showDialog()
                    }
                }
            })
    }

    /**
     * Checks run in order and stop at the first failure with an error toast. A null confirmation
     * flag comes first, then a blank note, then no qualifying photo groups.
     */
    private fun doSendToCustomer() {
        val bookingPackage = lastBooking.packages?.get(index - 1)

        // Also true when the package itself is missing, so the `!!` on `bookingPackage` further
        // down can only be reached with a package present.
        if (bookingPackage?.isCustomerConfirm == null) {
            Toasty.error(activity!!, "Chờ khách hàng đồng ý dịch vụ").show()
            return
        }

        // Kiểm tra các điều kiện

        // Kiểm tra có ghi chú tổng quát chưa
        if (addOnNote.note.isNullOrBlank()) {
            Toasty.error(activity!!, "Vui lòng nhập Ghi chú tổng quát").show()
            return
        }

        // Kiểm tra có hình chưa
        val photos = listImages.filter { it.photos.size > 1 }
        // Only groups whose `photos` list has more than one entry are kept and sent; if none
        // qualify, nothing is sent.
        if (photos.isEmpty()) {
            Toasty.error(activity!!, "Vui lòng chụp ít nhất 1 tấm hình").show()
            return
        }

        // False sends through `sendToCustomerBefore`, and true, the only other value left here,
        // through `sendToCustomerAfter`. Both need the package's own `index` to be non-null.
        if (bookingPackage?.isCustomerConfirm == false) {
            userViewModel?.sendToCustomerBefore(
                activity!!,
                addOnNote,
                photos,
                lastBooking,
                bookingPackage.index!!
            )?.observe(this, Observer {
                when (it.status) {
                    Status.LOADING -> {
                        dialogCustom?.showDialog()
                    }
                    Status.SUCCESS -> {
                        dialogCustom?.hideDialog()
                        Toasty.success(activity!!, "Đã gởi cho Khách hàng").show()
                        // On success the screen returns to the top of the fragment stack instead
                        // of staying on this review.
                        FragmentUIController.popToTop(activity!!)
                    }
                    Status.ERROR -> {
                        Toasty.error(activity!!, it.message ?: "Gởi thất bại").show()
                        dialogCustom?.hideDialog()
                    }
                }
            })
        } else {
            // After
            userViewModel?.sendToCustomerAfter(
                activity!!,
                addOnNote,
                photos,
                lastBooking,
                bookingPackage!!.index!!
            )?.observe(this, Observer {
                when (it.status) {
                    Status.LOADING -> {
                        dialogCustom?.showDialog()
                    }
                    Status.SUCCESS -> {
                        dialogCustom?.hideDialog()
                        Toasty.success(activity!!, "Hoàn thành công việc").show()
                        FragmentUIController.popToTop(activity!!)
                    }
                    Status.ERROR -> {
                        Toasty.error(activity!!, it.message ?: "Gởi thất bại").show()
                        dialogCustom?.hideDialog()
                    }
                }
            })
        }
    }


    /**
     * The adapter and group are remembered before the camera starts, because the result arrives
     * later in `onActivityResult`. Starting the picker with `this` sends that result to this
     * fragment.
     */
    fun onCaptureEvent(adapter: FeedbackPhotoAdapter, data: FeedBackPhoto) {
        feedBackPhoto = data
        feedbackPhotoAdapter = adapter

        ImagePicker.cameraOnly().start(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The image is appended to the group chosen in onCaptureEvent; if no capture was started
        // from this fragment, or the camera gave no image, the result is ignored.
        if (ImagePicker.shouldHandle(requestCode, resultCode, data)) {
            val image = ImagePicker.getFirstImageOrNull(data)
            if (image != null && feedBackPhoto != null && addOnAdapter != null) {
                // Only the first image is used. The whole list is then redrawn through
                // `addOnAdapter` rather than the stored `feedbackPhotoAdapter`.
                feedBackPhoto!!.photos.add(MyPhoto(image.id, image.path))
                addOnAdapter?.notifyDataSetChanged()
            }
        }


    }

}
