/*
 * Shows the stored user's name and points plus a list of notifications, and reloads data on
 * pull-to-refresh or when a ReloadProfile event arrives over EventBus. The header starts from the
 * user cached by UserService. profile() and notificationList() observe LiveData from
 * UserViewModel: the first saves a refreshed token and user, and the second rebuilds the
 * notification rows through updateData. Menu rows and notification rows post EventBus events and
 * leave navigation to whoever handles them.
 */
package com.zaldevex.v3.psi_home.tab

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.zaldevex.module.core.StringUtils
import com.zaldevex.module.core.events.OpenBookingDetails
import com.zaldevex.module.core.events.OpenFragment
import com.zaldevex.moudle.network.Config
import com.zaldevex.moudle.network.ReloadProfile
import com.zaldevex.moudle.network.UserService
import com.zaldevex.moudle.network.base.Resource
import com.zaldevex.moudle.network.base.Status
import com.zaldevex.moudle.network.model.MyResponse
import com.zaldevex.moudle.network.model.Notification
import com.zaldevex.moudle.network.model.auth.Technician
import com.zaldevex.moudle.network.viewmodel.UserViewModel
import com.zaldevex.v3.psi_home.R
import com.zaldevex.v3.psi_home.events.OpenSetupSchedule
import es.dmoral.toasty.Toasty
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ProfileFragment : Fragment() {
    /**
     * Set in onViewCreated. Every loader reaches it through safe calls, so a reload requested
     * before then does nothing.
     */
    var userViewModel: UserViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered for the fragment's life: the login screen posts ReloadProfile while home is
        // stopped behind it.
        EventBus.getDefault().register(this)
    }

    /**
     * Paired with the registration in onCreate, so the subscription lasts the whole fragment life,
     * including times when no view exists.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventBus(event: ReloadProfile) {
        // Each result is handled by its own observer, so the two reloads finish independently.
        notificationList(1)
        profile()
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_profile, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoped to this fragment, so it is cleared when the fragment is finally destroyed.
        userViewModel = ViewModelProvider(this).get(UserViewModel::class.java)
        // The cached user fills the header at once, before any network reply.
        val user = UserService.getUser(requireActivity())

        // A missing name is shown as "-".
        var fullname = user.fullname ?: "-"
        var point = user.point

        if (fullname != null) {
            requireView().findViewById<TextView>(R.id.tvUserName).text =
                fullname
        }
        if (point != null) {
            requireView().findViewById<TextView>(R.id.pointRating).text = point.toString()
        }
        // Only notifications load on first show; the profile is fetched on refresh or on a
        // ReloadProfile event.
        notificationList(1)

        requireView().findViewById<LinearLayout>(R.id.llHistoryJob).setOnClickListener {
            EventBus.getDefault().post(OpenFragment(BookingTabFragment()))
        }
        requireView().findViewById<LinearLayout>(R.id.llSchedule).setOnClickListener {
            // The user is read again at click time, so the token sent is the one most recently
            // persisted, including one saved by profile().
            EventBus.getDefault()
                .post(OpenSetupSchedule(UserService.getUser(requireActivity()).accesstoken))
        }
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayout).setOnRefreshListener {
            notificationList(1)
            profile()
            // The spinner is cleared at once rather than when the requests finish, and the page
            // scrolls back to the top.
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayout)
                .isRefreshing = false
            requireView().findViewById<NestedScrollView>(R.id.scrollView).scrollTo(0, 0)
        }
    }

    private fun profile() {
        // Observes the LiveData returned by the view model with the fragment as lifecycle owner,
        // so the observer stays attached until the fragment is destroyed.
        userViewModel?.profile()?.observe(
            this,
            object : Observer<Resource<MyResponse<Technician>>> {
                override fun onChanged(resource: Resource<MyResponse<Technician>>) {
                    // Only SUCCESS and ERROR act; any other status is ignored.
                    when (resource.status) {
                        Status.SUCCESS -> {
                            // refresh the stored token and persist the updated profile
                            resource.data?.data?.let {
                                // Updates the in-memory token and the persisted user together, so
                                // both hold the same access token.
                                Config.token = it.accesstoken
                                UserService.persisUser(requireActivity(), it)
                            }
                        }
                        Status.ERROR -> {
                            // Shows the server's message, or the fixed fallback text when the
                            // message is null.
                            Toasty.error(
                                requireActivity(),
                                resource.message ?: "Tải dữ liệu thất bại"
                            ).show()
                        }
                        else -> {
                        }
                    }
                }
            }
        )
    }


    private fun notificationList(page: Int) {
        userViewModel?.notificationList(page)?.observe(
            this,
            object : Observer<Resource<MyResponse<List<Notification>>>> {
                override fun onChanged(resource: Resource<MyResponse<List<Notification>>>) {
                    when (resource.status) {
                        Status.SUCCESS -> {
                            // Each successful load replaces every row in the container through
                            // updateData.
                            updateData(resource.data, page)
                        }
                        Status.ERROR -> {
                            Toasty.error(
                                requireActivity(),
                                resource.message ?: "Tải dữ liệu thất bại"
                            ).show()
                        }
                        else -> {
                        }
                    }
                }
            }
        )
    }

    private fun updateData(response: MyResponse<List<Notification>>?, page: Int) {

        // A null response or null data gives an empty list, which just empties the container.
        var list = response?.data ?: listOf<Notification>()

        // The rebuild is posted to the container as a Runnable, so it runs later on the UI thread,
        // and requireView is resolved at that point.
        Runnable {
            // Old rows are removed first, so repeated loads do not stack duplicates.
            requireView().findViewById<LinearLayout>(R.id.notificationLayoutContainer)
                .removeAllViews()
            requireView().findViewById<LinearLayout>(R.id.notificationLayoutContainer)
                .requestLayout()
            requireView().findViewById<LinearLayout>(R.id.notificationLayoutContainer).invalidate()
            for (i in list.indices) {
                val notification: Notification = list[i]
                val view: View =
                    LayoutInflater.from(context).inflate(R.layout.v3_notification_item, null)
                val title: TextView =
                    view.findViewById<View>(R.id.tvNotificationTitle) as TextView
                val content: TextView =
                    view.findViewById<View>(R.id.tvNotificationBody) as TextView
                val createdAt: TextView =
                    view.findViewById<View>(R.id.tvNotificationHour) as TextView
                createdAt.text = StringUtils.formatDate(notification.createdAt)
                title.text = notification.title
                content.text = notification.body
                view.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        // Only notifications of type "Fix" respond to taps; their link holds the
                        // booking id as digits, so a link of "42" posts OpenBookingDetails(42).
                        if (notification.type == "Fix") {
                            val bookingId = notification.link.toLong()
                            EventBus.getDefault().post(OpenBookingDetails(bookingId))
                        }
                    }
                })
                // Rows are appended in list order, so the first notification appears at the top.
                requireView().findViewById<LinearLayout>(R.id.notificationLayoutContainer)
                    .addView(view)
            }
        }.also { r ->
            requireView().findViewById<LinearLayout>(R.id.notificationLayoutContainer)
                .post(r)
        }
    }
}
