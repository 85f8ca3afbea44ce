/*
 * Builds the home screen from view_home: a title, an online switch, and a map hosted by the
 * activity's fragment with id map. The switch starts from the IS_ONLINE shared preference, and
 * each toggle saves the new state there and reports it to ServiceManager.showOnline. The map is
 * obtained only after attactAtivity is called, which requests it asynchronously; onMapReady then
 * stores it and flies the camera to a fixed start position. While attached to a window the view is
 * registered on the default EventBus, so each HomeEvents.OnLocationChanged with a location
 * recenters the map once it exists and forwards that location to ServiceManager.updateLocation.
 */
package com.dornero.psitech.controller.ui.home;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.dornero.psitech.R;
import com.dornero.psitech.controller.manager.ServiceManager;
import com.dornero.psitech.utils.SharedPrefsUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeView extends LinearLayout implements OnMapReadyCallback {

    @BindView(R.id.toggleButton)
    SwitchCompat switchCompat;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    View rootView;

    public HomeView(Context context) {
        super(context);
        init(context);
    }

    public HomeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        rootView = inflate(context, R.layout.view_home, this);
        // ButterKnife.bind fills the @BindView fields through HomeView_ViewBinding, so
        // switchCompat and tvTitle are null until this line has run.
        ButterKnife.bind(this, rootView);

        tvTitle.setText(context.getString(R.string.v3_app_name));
        tvTitle.setTextColor(getResources().getColor(R.color.colorPrimary));

        boolean isOnline = SharedPrefsUtils.getInstance(rootView.getContext()).get("IS_ONLINE", Boolean.class);

        // The stored state is applied before the listener is attached, so restoring it neither
        // rewrites the preference nor calls the server.
        switchCompat.setChecked(isOnline);
        switchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The preference is saved before the server call and stays as saved when onError
                // fires, since both callbacks only log.
                SharedPrefsUtils.getInstance(rootView.getContext()).put("IS_ONLINE", isChecked);
                ServiceManager.getInstance().showOnline(isChecked,  new ServiceManager.OnCallBack<Boolean>() {
                    @Override
                    public void onSuccess(Boolean data) {
                        Log.e("Dev", "onSuccess");
                    }

                    @Override
                    public void onError(Exception error) {
                        Log.e("Dev", "onError");
                    }
                });
            }
        });
    }

    /**
     * Null until onMapReady runs, which happens only after attactAtivity; onLocationChanged checks
     * it before touching the map.
     */
    GoogleMap googleMap;
    SupportMapFragment mapFragment;
    /**
     * Holds the activity passed to attactAtivity and is used only to reach its support fragment
     * manager.
     */
    AppCompatActivity context;

    void attactAtivity(AppCompatActivity activity) {
        context = activity;
        // The hosting activity's layout must contain a SupportMapFragment with id map; the map
        // itself arrives later through onMapReady on this view.
        mapFragment = (SupportMapFragment) context.getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

    }

    /**
     * Manipulates the map once available.
     * This callback is triggered when the map is ready to be used.
     * Here the map is cleared and the camera is animated to a fixed starting position.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        Log.e("Dev", "onMapReady");
        this.googleMap = googleMap;

        googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        // Clearing removes any markers or shapes already on the map before the start camera is
        // applied.
        googleMap.clear();

        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(new LatLng(10.762622, 106.660172))      // Ho Chi Minh, Vietnam
                .zoom(15)                   // Sets the zoom
                .bearing(0)                // Sets the orientation of the camera to north
                .tilt(45)                   // Sets the tilt of the camera to 45 degrees
                .build();
        // The 10000 ms duration makes the fly-in last ten seconds, and the null callback means
        // nothing is told when it finishes or is cancelled.
        googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), 10000, null);

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering on detach stops location events from reaching a view that is no longer on
        // screen and lets the bus drop its reference to it.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The isRegistered check avoids a second register call when the view is attached again
        // while still registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * ThreadMode.MAIN delivers events on the main thread, which the map and view calls below need.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationChanged(HomeEvents.OnLocationChanged event) {

        if (event.location != null) {
            double lat = event.location.getLatitude();
            double lng = event.location.getLongitude();

            LatLng myLatLng = new LatLng(lat, lng);

            // googleMap is set only in onMapReady; a location event that arrives before the map is
            // ready leaves the map alone but is still sent below.
            if (googleMap != null) {
                // The Maps API needs location permission to have been granted before the
                // my-location layer can be enabled.
                googleMap.setMyLocationEnabled(true);
                // The camera jumps to the new position first, then animates the zoom to 17, closer
                // than the start camera's 15.
                googleMap.moveCamera(CameraUpdateFactory.newLatLng(myLatLng));
                googleMap.animateCamera(CameraUpdateFactory.zoomTo(17.0f));
            }

            ServiceManager.getInstance().updateLocation(myLatLng);
        }
    }

}
