/*
 * Runs the home screen. It builds a three-tab pager whose third tab never stays selected, gets one
 * location fix for the user view model, opens booking screens from launch extras or bus events,
 * and uploads the push token. onCreate builds the pager, reads a booking id from the intent,
 * checks GPS and permission, then starts location updates. The first non-null fix is passed on and
 * the callback is dropped, so onResume stops asking for updates. Bus events reach this activity
 * only between onStart and onStop, and booking loads drive the shared progress dialog.
 */
package com.zaldevex.v3.psi_home

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import android.util.Log
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.firebase.messaging.FirebaseMessaging
import com.karumi.dexter.Dexter
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener
import com.zaldevex.module.core.ActivityHolder
import com.zaldevex.module.core.BookingStatus
import com.zaldevex.module.core.ProgressDialogCustom
import com.zaldevex.module.core.ScreenUtils
import com.zaldevex.module.core.UIUtils
import com.zaldevex.module.core.adapter.ViewPagerFragmentAdapter
import com.zaldevex.module.core.base.TabFlashyAnimator
import com.zaldevex.module.core.components.FragmentUIController
import com.zaldevex.module.core.events.GoPreviousScreen
import com.zaldevex.module.core.events.OpenBookingDetails
import com.zaldevex.module.core.events.OpenFragment
import com.zaldevex.moudle.network.Config
import com.zaldevex.moudle.network.Open401Event
import com.zaldevex.moudle.network.UserService
import com.zaldevex.moudle.network.base.Status
import com.zaldevex.moudle.network.model.MyResponse
import com.zaldevex.moudle.network.model.booking.LastBooking
import com.zaldevex.moudle.network.viewmodel.UserViewModel
import com.zaldevex.tech.v3.psi_order.BookCompleteFragment
import com.zaldevex.tech.v3.psi_order.PaymentPendingFragment
import com.zaldevex.v3.psi_home.events.ClearHomeRefsEvent
import com.zaldevex.v3.psi_home.events.OpenBookingFromFirebase
import com.zaldevex.v3.psi_home.events.OpenDeviceSetup
import com.zaldevex.v3.psi_home.tab.DeviceFragment
import com.zaldevex.v3.psi_home.tab.HomeFragment
import com.zaldevex.v3.psi_home.tab.ProfileFragment
import es.dmoral.toasty.Toasty
import kotlinx.android.synthetic.main.activity_home.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomeActivity : AppCompatActivity() {
    /**
     * Order matches the tabs added in initUI; index 2 is the tab that redirects instead of staying
     * selected.
     */
    private val titles = arrayOf("Công Việc", "User", "Device")
    var userViewModel: UserViewModel? = null
    /**
     * Filled only by initUI, which appends, so initUI runs once, from onCreate.
     */
    private val fragmentList = ArrayList<Fragment>()
    private var fusedLocationClient: FusedLocationProviderClient? = null
    /**
     * Non-null means a fix is still wanted: processLocation nulls it after the first fix, and
     * onResume re-requests updates only while it is set.
     */
    private var locationCallback: LocationCallback? = null
    private var locationRequest: LocationRequest? = null
    var dialogCustom: ProgressDialogCustom? = null
    // Set when the GPS dialog opens the location settings: the check runs again on the way back.
    private var gpsSettingsOpened = false

    /**
     * Set in initUI and registered as a page change listener there, so the highlight follows both
     * swipes and tab taps.
     */
    private lateinit var flashyAnimator: TabFlashyAnimator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        // Created before initUI, because checkLocation at the end of initUI may request updates
        // straight away.
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
        userViewModel = ViewModelProvider(this).get(UserViewModel::class.java)
        ScreenUtils.init(this)
        val typeface = Typeface.createFromAsset(
            resources.assets,
            "fonts/helvetica/helvetica-neue-regular.ttf"
        )
        Toasty.Config.getInstance()
            .setToastTypeface(typeface)
            .allowQueue(true)
            .apply()
        // Must exist before initUI, since checkBookingFromExtras there can start a booking load
        // whose LOADING state shows this dialog.
        dialogCustom = ProgressDialogCustom(this)
        initUI()
        fetchFirebaseToken()
    }

    fun initUI() {
        fragmentList.add(HomeFragment())
        fragmentList.add(ProfileFragment())
        fragmentList.add(DeviceFragment())
        val adapter = ViewPagerFragmentAdapter(fragmentList, supportFragmentManager)
        viewPager.let { it.adapter = adapter}
        tabLayout.setupWithViewPager(viewPager)
        flashyAnimator = TabFlashyAnimator(tabLayout)
        flashyAnimator.addTabItem(titles[0],R.drawable.v3_ic_car, R.color.green)
        flashyAnimator.addTabItem(titles[1],R.drawable.v3_ic_user, R.color.green)
        flashyAnimator.addTabItem(titles[2],R.drawable.v3_ic_board, R.color.green)
        flashyAnimator.highLightTab(0)
        viewPager.addOnPageChangeListener(flashyAnimator)
        // Captured by the listener below; holds the last selected page other than 2.
        var lastIndex = 0
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled( position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                // user tap on tab device => open device screen and back last index
                if (position == 2){
                    val user = UserService.getUser(this@HomeActivity)
                    EventBus.getDefault().post(OpenDeviceSetup(user.accesstoken, this@HomeActivity))
                    // This fires onPageSelected again with lastIndex, which is never 2, so it only
                    // reassigns the same value and does not loop.
                    viewPager.setCurrentItem(lastIndex,false)
                }else{
                    lastIndex = position
                }
            }
        })
        // The booking from the launch intent is requested before the location check, which may
        // open a dialog.
        checkBookingFromExtras()
        checkLocation()
    }

    private fun checkLocation() {
        val manager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Only the GPS provider is checked; with it off, no location is requested until the user
        // returns from the settings screen.
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            onGPS()
        } else {
            getLocation()
        }
    }

    /**
     * The dialog can't be dismissed by tapping outside. Choosing the negative button just closes
     * it, so checkLocation doesn't run again until another path calls it.
     */
    private fun onGPS() {
        val builder = AlertDialog.Builder(this)
        builder.setMessage("GPS chưa được bật trên ứng dụng KTV, vui lòng kiểm tra lại")
            .setCancelable(false)
            .setPositiveButton(
                "Đồng ý"
            ) { dialog, which ->
                gpsSettingsOpened = true
                startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
            }
            .setNegativeButton(
                "Không"
            ) { dialog, which -> dialog.cancel() }
        val alertDialog = builder.create()
        alertDialog.show()
    }

    private fun getLocation() {
        // Both permissions must be granted; if either is missing, the request runs and the grant
        // callback calls back into getLocation, which repeats this check.
        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            requestPermissionLocation()
            return
        } else {
            // Asks for high-accuracy fixes every 10 s, but accepts them as often as every 5 s,
            // delivered on the main looper.
            locationRequest = LocationRequest.create()
                ?.apply {
                    interval = 10000
                    fastestInterval = 5000
                    priority = LocationRequest.PRIORITY_HIGH_ACCURACY
                }
            // Kept in a field so stopLocationUpdates and onResume can refer to the same callback.
            locationCallback = object : LocationCallback() {
                override fun onLocationResult(locationResult: LocationResult?) {
                    locationResult ?: return
                    // A null result is skipped; from a batch only the first location is used.
                    processLocation(locationResult.locations.first())
                }
            }
            fusedLocationClient?.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper())
        }
    }

    private fun processLocation(location: Location?) {
        if (location != null) {
            // The observer does nothing with the result; observing ties the request to this
            // activity's lifecycle.
            userViewModel?.location(location)?.observe(this, Observer { })
            // Must run before the field is nulled, because stopLocationUpdates does nothing
            // without a callback.
            stopLocationUpdates()
            locationCallback = null
        }
    }

    /**
     * Only ACCESS_FINE_LOCATION is asked for here. Denial does nothing, so no location is
     * requested until getLocation runs again.
     */
    private fun requestPermissionLocation() {
        val listener: PermissionListener = object : PermissionListener {
            override fun onPermissionGranted(response: PermissionGrantedResponse) {
                getLocation()
            }

            override fun onPermissionRationaleShouldBeShown(
                permission: PermissionRequest,
                token: PermissionToken
            ) {
                // Continues straight to the system prompt without showing an explanation first.
                token.continuePermissionRequest()
            }

            override fun onPermissionDenied(response: PermissionDeniedResponse) {

            }
        }
        Dexter.withContext(this)
            .withPermission(Manifest.permission.ACCESS_FINE_LOCATION)
            .withListener(listener).check()
    }

    override fun onStart() {
        super.onStart()
        // EventBus refuses a second registration of the same subscriber, so the check keeps
        // onStart safe to repeat.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onStop() {
        super.onStop()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onPause() {
        super.onPause()
        // Updates are removed on every pause; onResume asks for them again until the first fix.
        stopLocationUpdates()
    }

    private fun stopLocationUpdates() {
        // After the first fix the callback is null, so this returns without a call.
        if (fusedLocationClient != null && locationCallback != null && fusedLocationClient != null) {
            fusedLocationClient!!.removeLocationUpdates(locationCallback)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // By now onStop has unregistered this activity, so the ClearHomeRefsEvent posted next
        // reaches only other subscribers.
        ActivityHolder.activity = null
        EventBus.getDefault().post(ClearHomeRefsEvent())
    }

    override fun onResume() {
        super.onResume()
        // The holder points here from each resume until onDestroy clears it; pausing does not
        // clear it.
        ActivityHolder.activity = this
        // Uses the request and callback built together in getLocation, so before getLocation
        // succeeds both are unset and nothing is requested.
        locationCallback?.let { fusedLocationClient?.requestLocationUpdates(locationRequest, it, Looper.getMainLooper()) }
        // The flag is reset before checking, so a second GPS dialog can set it again.
        if (gpsSettingsOpened) {
            gpsSettingsOpened = false
            checkLocation()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventBus(openFragmentEvent: OpenFragment) {
        UIUtils.hideKeyboard(this)
        // STATUS_ADD adds the fragment on top of R.id.homeLayout. Any other value replaces the
        // current fragment there. The fragment's simple class name is used as the tag.
        if (openFragmentEvent.status == OpenFragment.STATUS_ADD) {
            // Whether the added fragment can be popped with back depends on the event's
            // addToBackStack.
            FragmentUIController.add(supportFragmentManager,
                openFragmentEvent.fragment, openFragmentEvent.fragment.javaClass.simpleName,
                R.id.homeLayout, openFragmentEvent.addToBackStack )
        } else {
            FragmentUIController.replace(supportFragmentManager,
                openFragmentEvent.fragment, openFragmentEvent.fragment.javaClass.simpleName,
                R.id.homeLayout, openFragmentEvent.addToBackStack )
        }
    }

    private fun checkBookingFromExtras(){
        val extras = getIntent()?.extras
        // Missing extras or a missing key both give an empty string, so the booking load is
        // skipped.
        val bookingId = extras?.getString("bookingId") ?: ""
        if (bookingId.length>0){
            // The id arrives as a string in the extras and is parsed to a Long for the view model.
            loadBookingDetails(bookingId.toLong())
            getIntent().extras?.clear()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventBus(openBookingFromFirebase: OpenBookingFromFirebase) {
        loadBookingDetails(openBookingFromFirebase.bookingId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventBus(openBooking: OpenBookingDetails) {
        loadBookingDetails(openBooking.bookingId)
    }

    /**
     * Each call observes a new LiveData tied to this activity. LOADING shows the dialog; SUCCESS
     * and ERROR hide it after handling their result.
     */
    private fun loadBookingDetails(bookingId: Long){
        val viewModelLiveData = userViewModel?.bookingDetails(bookingId)
        viewModelLiveData?.observe(this, Observer {
            when (it.status) {
                Status.SUCCESS -> {
                    val myResponse: MyResponse<LastBooking> = it.data!!
                    val booking = myResponse.data!!
                    processBookingDetails(booking)
                    dialogCustom?.hideDialog()
                }
                Status.ERROR -> {
                    val error = it.message
                    // A null error message gives an empty error toast.
                    Toasty.error(this, error?: "").show()
                    dialogCustom?.hideDialog()
                }
                Status.LOADING -> {
                    dialogCustom?.showDialog();
                }
            }
        })
    }

    private fun processBookingDetails(booking: LastBooking){

        // Completed or customer-rejected bookings open BookCompleteFragment; any other status
        // opens PaymentPendingFragment. Both are added to the back stack, so back returns to the
        // tabs.
        if (booking.statusBooking.equals(BookingStatus.completed) || booking.statusBooking.equals(BookingStatus.customerReject)) {
            val bookCompleteFragment = BookCompleteFragment(booking)
            FragmentUIController.add(supportFragmentManager, bookCompleteFragment,
                bookCompleteFragment.javaClass.simpleName, R.id.homeLayout, true)

        } else {
            val paymentPendingFragment = PaymentPendingFragment(booking)
            FragmentUIController.add(supportFragmentManager, paymentPendingFragment,
                paymentPendingFragment.javaClass.simpleName, R.id.homeLayout, true)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventBus(event: GoPreviousScreen) {
        Log.e("Dorel", "GoPreviousScreen")
        UIUtils.hideKeyboard(this)
        // Back pops fragments added to the back stack, such as the booking screens, before it
        // leaves the activity.
        onBackPressed()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventBus(event: Open401Event) {
        // The token is cleared both in memory and in storage before AuthActivity opens; this
        // activity is not finished here.
        Config.token = null
        UserService.clearToken(this)
        val authIntent = Intent(this, AuthActivity::class.java)
        startActivity(authIntent)
    }

    private fun fetchFirebaseToken() {
        // A failed task is dropped with no retry, and a null result is sent as an empty string.
        FirebaseMessaging.getInstance().token
            .addOnCompleteListener { task ->
                if (!task.isSuccessful) {
                    return@addOnCompleteListener
                }
                // Get new FCM registration token
                val token = task.result
                Log.e("Dorel", "token firebase received")
                firebaseTokenUpdate(token?:"")
            }
    }

    @SuppressLint("HardwareIds")
    private fun firebaseTokenUpdate(token: String) {
        // The token is uploaded together with the device's ANDROID_ID.
        val deviceId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
        val viewModelLiveData = userViewModel?.firebaseTokenUpdate(token, deviceId)
        // Every status is ignored; the upload's outcome has no effect on the screen.
        viewModelLiveData?.observe(this, Observer { listResource ->
            when (listResource.status) {
                Status.SUCCESS -> {}
                Status.LOADING -> {}
                Status.ERROR -> {}
            } })
    }

}
