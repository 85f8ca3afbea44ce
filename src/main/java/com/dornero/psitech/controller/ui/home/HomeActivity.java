/*
 * Runs the older home screen. On creation it restores the API token if needed, loads the
 * in-progress and finished jobs into their views, fetches the full add-on list, calls
 * StoreManager.checkHasBookingFromFirebase, and starts location updates once fine location is
 * granted. It stays subscribed to EventBus from onCreate to onDestroy. It reloads jobs on
 * ReloadInProgressEvent, fetches and opens a booking on OpenBookingDetailsEvent, and hands
 * coordinates to a map app on MapViewLocationEvent. Each location fix is rebroadcast on EventBus.
 */
package com.dornero.psitech.controller.ui.home;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.dornero.psitech.R;
import com.dornero.psitech.controller.manager.BookingManager;
import com.dornero.psitech.controller.manager.NavigationManager;
import com.dornero.psitech.controller.manager.ServiceManager;
import com.dornero.psitech.controller.manager.StoreManager;
import com.dornero.psitech.controller.manager.events.navigation.MapViewLocationEvent;
import com.dornero.psitech.controller.manager.events.navigation.OpenBookingDetailsEvent;
import com.dornero.psitech.controller.models.Addons;
import com.dornero.psitech.controller.models.HistoryBookingResponse;
import com.dornero.psitech.controller.models.InProgressBook;
import com.dornero.psitech.controller.models.LastBooking;
import com.dornero.psitech.controller.utils.UIUtils;
import com.dornero.psitech.network.api.ServiceGenerator;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The older home: online switch and map, the jobs in progress and the finished ones. A job opens
 * DetailBookingFragment over them in layoutRootViewpager; a "bookingId" extra in the starting
 * intent opens that booking. The technician's position is posted as HomeEvents.OnLocationChanged.
 */
public class HomeActivity extends AppCompatActivity {

    /**
     * Every add-on, loaded once; DetailBookingFragment picks the booking's ones from it.
     */
    public List<Addons> mListAddOns = new ArrayList<>();

    HomeView homeView;
    JobView jobView;
    JobHistoryView jobHistoryView;
    /**
     * Created in onCreate before any update is requested; onDestroy uses it to stop updates.
     */
    FusedLocationProviderClient locationClient;

    LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            // A result can batch several fixes; each is posted separately, oldest first.
            for (Location location : locationResult.getLocations()) {
                EventBus.getDefault().post(new HomeEvents.OnLocationChanged(location));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_dornero);
        // Started on its own, it takes the token of the stored login.
        if (ServiceGenerator.token == null || ServiceGenerator.token.isEmpty()) {
            ServiceGenerator.token = StoreManager.getInstance().getToken(this);
        }
        homeView = findViewById(R.id.homeView);
        jobView = findViewById(R.id.jobView);
        jobHistoryView = findViewById(R.id.jobHistoryView);
        homeView.attactAtivity(this);

        // Registered here and released only in onDestroy, so events reach this activity even while
        // it is stopped in the background.
        EventBus.getDefault().register(this);
        loadJobs();
        // The list starts empty and is replaced whole on success; on failure it stays empty, so
        // lookups find no add-ons.
        ServiceManager.getInstance().fetchListAddOns(new ServiceManager.OnCallBack<List<Addons>>() {
            @Override
            public void onSuccess(List<Addons> data) {
                mListAddOns = data;
            }

            @Override
            public void onError(Exception exception) {
                exception.printStackTrace();
            }
        });
        StoreManager.getInstance().checkHasBookingFromFirebase(this);

        locationClient = LocationServices.getFusedLocationProviderClient(this);
        // With permission already granted, updates start at once; otherwise they start from
        // onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            startLocationUpdates();
        } else {
            // The result handler looks only at the first entry, which is this permission because
            // it is the only one asked for.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Empty results mean the request was interrupted; updates then stay off until the screen
        // is created again.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startLocationUpdates();
        }
    }

    void startLocationUpdates() {
        LocationRequest request = LocationRequest.create();
        // Asks for a fix about every 10 000 ms; the fused provider may deliver faster or slower.
        request.setInterval(10000);
        // Delivered on the main looper, so every post from the callback happens on the main
        // thread.
        locationClient.requestLocationUpdates(request, locationCallback, Looper.getMainLooper());
    }

    @Override
    protected void onDestroy() {
        // Removed here because the client would otherwise keep the callback, and through it this
        // activity, alive.
        locationClient.removeLocationUpdates(locationCallback);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Starts two independent requests; each view is updated when its own reply arrives, in either
     * order.
     */
    void loadJobs() {
        ServiceManager.getInstance().inprogressBooking(new ServiceManager.OnCallBack<InProgressBook>() {
            @Override
            public void onSuccess(InProgressBook data) {
                jobView.updateJobs(data.getData());
            }

            @Override
            public void onError(Exception exception) {
                exception.printStackTrace();
            }
        });
        ServiceManager.getInstance().historyBooking(new ServiceManager.OnCallBack<HistoryBookingResponse>() {
            @Override
            public void onSuccess(HistoryBookingResponse data) {
                jobHistoryView.updateJobs(data.getData());
            }

            @Override
            public void onError(Exception exception) {
                exception.printStackTrace();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HomeEvents.ReloadInProgressEvent event) {
        // Reloads both lists, not only the in-progress one.
        loadJobs();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OpenBookingDetailsEvent event) {
        // The event carries only an id, so the full booking is fetched before the detail screen
        // opens.
        BookingManager.getInstance().getLastBooking(event.getBookingId(), new ServiceManager.OnCallBack<LastBooking>() {
            @Override
            public void onSuccess(LastBooking booking) {
                NavigationManager.openDetailsBooking(HomeActivity.this, booking);
            }

            @Override
            public void onError(Exception exception) {
                // Any failure shows the same generic error text against jobView.
                UIUtils.show(jobView, "Có lỗi xảy ra, vui lòng thử lại sau.");
            }
        });
    }

    /**
     * Shows the booking's place in the map app.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MapViewLocationEvent event) {
        // For example, lat "10.77" and lng "106.70" give "10.77,106.70"; the strings are joined
        // without parsing.
        String latLng = event.getLat() + "," + event.getLng();
        // The point goes both into the geo path and into the q query, so map apps centre on it and
        // drop a pin there.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + latLng + "?q=" + latLng)));
    }
}
