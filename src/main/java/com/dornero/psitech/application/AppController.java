/*
 * Application class that installs MultiDex and then registers itself on the default EventBus, so
 * it receives three home-screen events for the life of the process. OpenSetupSchedule and
 * OpenDeviceSetup both copy their token into the static ServiceGenerator.token and then launch an
 * activity from the application context. Device setup starts the BLE background service when
 * needed, then uses the service's static connection state to choose between the device screen and
 * the scan screen. The scan screen is gated on a location check that can show a dialog on the
 * event's HomeActivity. ClearHomeRefsEvent resets those static service fields and stops the
 * service.
 */
package com.dornero.psitech.application;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.zaldevex.v3.psi_home.HomeActivity;
import com.zaldevex.v3.psi_home.events.ClearHomeRefsEvent;
import com.zaldevex.v3.psi_home.events.OpenDeviceSetup;
import com.zaldevex.v3.psi_home.events.OpenSetupSchedule;
import com.dornero.psitech.controller.ui.ble.MainActivity;
import com.dornero.psitech.controller.ui.ble.services.BLEBackgroundService;
import com.dornero.psitech.controller.ui.ble.utils.ConnectionState;
import com.dornero.psitech.controller.ui.scan.DevicesActivity;
import com.dornero.psitech.controller.ui.schedule.JobScheduleActivity;
import com.dornero.psitech.network.api.ServiceGenerator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AppController extends MultiDexApplication {
    private static final String TAG = "AppLog";
    private LocationManager locationManager;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must run during attachBaseContext, before any class from a secondary dex is loaded, so
        // it comes straight after the super call.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e(TAG, "[Application]onCreate");
        // Registered once and never unregistered; the Application lives as long as the process, so
        // all three subscribers stay active for its whole life.
        EventBus.getDefault().register(this);
    }

    /**
     * This and the other two subscribers run on the main thread, so startActivity and the alert
     * dialog are called from the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subscribe(OpenSetupSchedule event) {
        Log.e(TAG, "[Application]openSetupSchedule");
        // Set before the launch so the value is already in place when the new screen starts.
        ServiceGenerator.token = event.token;
        Intent intent = new Intent(this, JobScheduleActivity.class);
        // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subscribe(OpenDeviceSetup event) {
        Log.e(TAG, "[Application]openSetupSchedule");
        ServiceGenerator.token = event.token;
        Log.e(TAG, "doAfterBoardShow");
        // startService is asynchronous and this runs on the main thread, so a service started here
        // has not yet changed mConnectionState when the check below reads it.
        if (!BLEBackgroundService.isServiceRunning) {
            startServiceBle();
        }
        // Connected: go straight to the device screen with the stored device. Otherwise the scan
        // list opens only when location is on.
        if (BLEBackgroundService.mConnectionState == ConnectionState.CONNECTED) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("device", BLEBackgroundService.mDevice);
            startActivity(intent);
        } else {
            if (checkLocation(event.activity)) {
                Intent intent = new Intent(this, DevicesActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subscribe(ClearHomeRefsEvent event) {
        Log.e(TAG, "[Application]openSetupSchedule");
        // The static fields are reset before stopService, so any code reading them sees a
        // disconnected, not-running service even before the service has actually stopped.
        BLEBackgroundService.isServiceRunning = false;
        BLEBackgroundService.isStartJob = false;
        BLEBackgroundService.mConnectionState = ConnectionState.DISCONNECTED;
        BLEBackgroundService.mDevice = null;
        stopService(new Intent(this, BLEBackgroundService.class));
    }

    public void startServiceBle() {
        if (!BLEBackgroundService.isServiceRunning) {
            Intent intent = new Intent(this, BLEBackgroundService.class);
            // From Android 8.0 on, a service started from the background must use
            // startForegroundService, and that service must then call startForeground within a
            // short time.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(intent);
            } else {
                startService(intent);
            }
        }
    }

    /**
     * Shows the settings prompt when both providers are off, then reads the state again. The
     * dialog does not block, so the return value still reflects the state from before the user
     * acts, and a false result opens no scan screen for this event.
     */
    private boolean checkLocation(HomeActivity homeActivity) {
        if (!isLocationEnabled()) {
            showAlert(homeActivity);
        }
        return isLocationEnabled();
    }

    private boolean isLocationEnabled() {
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Either the GPS or the network provider counts as enabled; the method returns false only
        // when both are off.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

    }

    private void showAlert(HomeActivity homeActivity) {
        // Built on the event's HomeActivity because a dialog needs an activity window.
        final AlertDialog.Builder dialog = new AlertDialog.Builder(homeActivity);
        dialog.setTitle("GPS")
                .setMessage("GPS chưa được bật trên ứng dụng KTV, vui lòng kiểm tra lại")
                .setPositiveButton("Vào Settings", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // The positive button opens the system location settings; the negative
                        // button only dismisses the dialog.
                        Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(myIntent);

                    }
                })
                .setNegativeButton("Hủy", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int which) {
                    }
                });
        dialog.show();
    }


}
