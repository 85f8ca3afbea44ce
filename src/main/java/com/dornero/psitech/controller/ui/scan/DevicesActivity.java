/*
 * Lets the user pick a Bluetooth device and then drive a job on it over BLE. BluetoothController
 * fills DeviceRecyclerViewAdapter with paired devices and scan results and reports progress back
 * through the ListInteractionListener callbacks. A tapped device either goes to MainActivity, or
 * is handed to the background service through a BleEvent.SetUp post while this screen waits for a
 * connection. The power image sends connect or finish frames over EventBus, and the replies move
 * the job through connect, start and finish. The static BLEBackgroundService.isStartJob flag is
 * the job state shared with the service, and events arrive only between onStart and onStop.
 */
package com.dornero.psitech.controller.ui.scan;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.SnackbarUtils;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dornero.psitech.R;
import com.dornero.psitech.controller.ui.ble.MainActivity;
import com.dornero.psitech.controller.ui.ble.Protocol;
import com.dornero.psitech.controller.ui.ble.services.BLEBackgroundService;
import com.dornero.psitech.controller.ui.ble.services.BleEvent;
import com.dornero.psitech.controller.ui.ble.utils.ConnectionState;
import com.dornero.psitech.controller.ui.ble.utils.UBloxDevice;
import com.dornero.psitech.controller.ui.scan.bluetooth.BluetoothController;
import com.dornero.psitech.controller.ui.scan.view.DeviceRecyclerViewAdapter;
import com.dornero.psitech.controller.ui.scan.view.ListInteractionListener;
import com.dornero.psitech.controller.ui.scan.view.RecyclerViewProgressEmptySupport;
import com.dornero.psitech.controller.utils.StringUtils;
import com.dornero.psitech.controller.utils.UIUtils;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DevicesActivity extends AppCompatActivity
        implements ListInteractionListener<BluetoothDevice> {

    private static final String TAG = DevicesActivity.class.getSimpleName();

    /** Identifies the device EXTRA in the activity intent. */
    public static final String EXTRA_DEVICE = "device";

    private BluetoothController bluetooth;
    private RecyclerViewProgressEmptySupport recyclerView;
    private DeviceRecyclerViewAdapter recyclerViewAdapter;
    private ProgressDialog bondingProgressDialog;
    private FloatingActionButton fab;
    View llWaiting;
    View llThietBi;
    ImageView ivButton;
    TextView tvDuration;
    TextView tvStatus;
    TextView tvTextStatus;
    View btnContinue;
    /**
     * The field starts false, but onCreate reads the extra with a default of true, so a launch
     * without that extra opens MainActivity when a device is tapped.
     */
    private boolean isOpenDashBoardControl = false;
    /**
     * Read from the launch intent and, in the shown code, used only in a log line.
     */
    private Integer bookingId = -1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);


        Intent intent = getIntent();
        // A missing extra counts as true, so a tapped device opens the dashboard rather than
        // connecting here.
        isOpenDashBoardControl = intent.getBooleanExtra("isOpenDashBoardControl", true);
        bookingId = intent.getIntExtra("bookingId", -1);

        setContentView(R.layout.activity_devices);
        ActionBar actionBar = getSupportActionBar();
        // The theme must supply an action bar, because getSupportActionBar returns null otherwise
        // and these calls would throw.
        actionBar.setTitle("Tìm thiết bị");
        actionBar.setLogo(R.drawable.logo);
        actionBar.setDisplayHomeAsUpEnabled(true);

        llWaiting = findViewById(R.id.llWating);
        llThietBi = findViewById(R.id.llThietBi);

        ivButton = findViewById(R.id.ivButton);
        tvDuration = findViewById(R.id.tvDuration);
        tvTextStatus = findViewById(R.id.tvTextStatus);

        btnContinue = findViewById(R.id.btnContinue);

        recyclerViewAdapter = new DeviceRecyclerViewAdapter(this);
        recyclerView = findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        View emptyView = findViewById(R.id.empty_list);
        recyclerView.setEmptyView(emptyView);
        ProgressBar progressBar = findViewById(R.id.progressBar);
        recyclerView.setProgressView(progressBar);
        recyclerView.setAdapter(recyclerViewAdapter);

        // Both panels stay hidden until a device is chosen, and the device panel appears only
        // after a CONNECTED event or in onResume.
        llWaiting.setVisibility(View.GONE);
        llThietBi.setVisibility(View.GONE);
        ivButton.setImageResource(R.drawable.button_off);

        tvStatus = findViewById(R.id.tvStatus);

        // The dialog does not stop onCreate, which goes on to build the controller; the activity
        // finishes only when OK is pressed.
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH)) {
            AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setTitle(getString(R.string.bluetooth_not_available_title));
            alertDialog.setMessage(getString(R.string.bluetooth_not_available_message));
            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", (dialog, which) -> {
                dialog.dismiss();
                finish();
            });
            alertDialog.setCancelable(false);
            alertDialog.show();
        }

        bluetooth = new BluetoothController(this, BluetoothAdapter.getDefaultAdapter(), recyclerViewAdapter);
        fab = findViewById(R.id.fab);

        initListeners();

        // Paired devices are listed at once, so the list has entries before any scan runs.
        loadPairedDevices();
    }

    public void initListeners() {

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each press moves one step: Bluetooth off turns it on and schedules discovery, on
                // but idle starts discovery, and scanning cancels it.
                if (!bluetooth.isBluetoothEnabled()) {
                    UIUtils.show(tvDuration, getString(R.string.enabling_bluetooth));
                    bluetooth.turnOnBluetoothAndScheduleDiscovery();
                } else if (!bluetooth.isDiscovering()) {
                    UIUtils.show(tvDuration, getString(R.string.device_discovery_started));
                    bluetooth.startDiscovery();
                } else {
                    UIUtils.show(tvDuration, getString(R.string.device_discovery_stopped));
                    bluetooth.cancelDiscovery();
                }
            }
        });

        ivButton.setOnClickListener(view -> {
            // The icon changes before any reply arrives; the static job flag itself changes only
            // when the START_USER or FINISH reply is handled in onEvent(ReceiveCommand).
            if (BLEBackgroundService.isStartJob) {
                ivButton.setImageResource(R.drawable.button_off);
                EventBus.getDefault().post(new BleEvent.SendCommand(new Protocol().frame_finish()));
            } else {
                ivButton.setImageResource(R.drawable.button_on);
                EventBus.getDefault().post(new BleEvent.SendCommand(new Protocol().frame_connect()));
            }

        });

        btnContinue.setOnClickListener(view -> {
            Log.e("DevLog", "btnContinue = bookingId" + bookingId);
            // The result is returned only while no job is running, and the intent carries no
            // extras, so the caller learns only that this screen closed with RESULT_OK.
            if (!BLEBackgroundService.isStartJob) {

                Intent returnIntent = new Intent();
                setResult(Activity.RESULT_OK, returnIntent);
                finish();

            } else {
                UIUtils.show(tvDuration, "Thiết bị đang chạy.");
            }

        });

    }

    public void loadPairedDevices() {
        try {
            // Any exception here, including one from a null array, is printed and the list is left
            // as it was.
            BluetoothDevice[] list           = bluetooth.getPairedDevice();
            List< BluetoothDevice >     bluetoothDevice = Arrays.asList(list);
            for (BluetoothDevice bd : bluetoothDevice) {
                recyclerViewAdapter.addDevice(bd);
            }
            // One notify after the whole batch, rather than one per added device.
            recyclerViewAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BleEvent.ConnectionStateEvent ev) {

        // Only CONNECTED is handled, so other states leave the panels as they are.
        if (ev.connectionState == ConnectionState.CONNECTED) {
            tvStatus.setText("Kết nối Bluetooth thành công");

            // After 1000 ms the waiting panel gives way to the device panel; the Handler uses the
            // main looper because MAIN thread mode delivers this event there.
            new Handler().postDelayed(() -> {
                llWaiting.setVisibility(View.GONE);
                llThietBi.setVisibility(View.VISIBLE);
            }, 1000);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BleEvent.JobDuration ev) {

        String dd = StringUtils.convertDurationToText(ev.getDuration());
        tvDuration.setText(dd);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BleEvent.ReceiveCommand ev) {

        // Index 3 holds the command code and index 5 the status, so a reply shorter than six bytes
        // throws here.
        byte[] data = ev.bytes;

        // A zero status on a CONNECT reply sends START_USER straight away. One press on the idle
        // power image therefore chains connect, then start, then the in-progress state.
        if (data[3] == Protocol.CONNECT) {
            if (data[5] == 0x00) {
                UIUtils.show(tvDuration, "Kết nối KTV với thiết bị thành công.");
                EventBus.getDefault().post(new BleEvent.SendCommand(new Protocol().frame_start_user()));
            } else {
                UIUtils.show(tvDuration, "Kết nối KTV thiết bị thất bại");
            }
        }

        if (data[3] == Protocol.START_USER) {
            // Bat dau cong viec
            if (data[5] == 0x00) {
                UIUtils.show(tvDuration, "KTV Bắt đầu công việc thành công.");
                BLEBackgroundService.isStartJob = true;
                tvTextStatus.setText("Tắt máy");
                showInProgress();
            } else {
                UIUtils.show(tvDuration, "Lỗi! Không thể bắt đầu công việc.");
            }
        }

        // The job flag is cleared and Continue is enabled whatever the status byte says; the
        // status byte only picks the message shown.
        if (data[3] == Protocol.FINISH) {
            BLEBackgroundService.isStartJob = false;
            tvTextStatus.setText("Bật máy");
            showDone();

            if (data[5] == 0x00) {
                UIUtils.show(tvDuration, "KTV đã Kết thúc công việc.");
            } else {
                UIUtils.show(tvDuration, "Lỗi! Không thể kết thúc công việc.");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Events sent while the activity was stopped were never received, so the panels, Continue
        // button and image are rebuilt here from the service's static state.
        if (BLEBackgroundService.mDevice != null && BLEBackgroundService.mConnectionState == ConnectionState.CONNECTED) {
            llThietBi.setVisibility(View.VISIBLE);
            llWaiting.setVisibility(View.GONE);
            if (BLEBackgroundService.isStartJob) {
                showInProgress();
                ivButton.setImageResource(R.drawable.button_on);
            } else {
                showDone();
                ivButton.setImageResource(R.drawable.button_off);
            }
        }
    }

    /**
     * Greys out and disables Continue so the screen cannot be left while a job runs.
     */
    public void showInProgress() {
        int backgroundColor = ContextCompat.getColor(this, R.color.colorGrayLight);
        btnContinue.setBackgroundColor(backgroundColor);
        btnContinue.setEnabled(false);
    }

    /**
     * Restores Continue to green and enabled once no job is running.
     */
    public void showDone() {
        int backgroundColor = ContextCompat.getColor(this, R.color.colorGreen);
        btnContinue.setBackgroundColor(backgroundColor);
        btnContinue.setEnabled(true);
    }

    @Override
    public void onItemClick(BluetoothDevice device) {

        // The wrapper is built before the branch because both paths pass it on.
        UBloxDevice uBloxDevice = new UBloxDevice(device);

        if (isOpenDashBoardControl) {
            // Open next activity
            Intent returnIntent = new Intent(this, MainActivity.class);
            returnIntent.putExtra("device", uBloxDevice);
            startActivity(returnIntent);
            finish();

        } else {

            // Devices without a name are titled by their address instead.
            String deviceName = device.getName() != null ? device.getName() : device.getAddress();
            ActionBar mActionBar = getSupportActionBar();
            mActionBar.setTitle( deviceName );
            // The service is asked to connect; the waiting panel stays up until a CONNECTED event
            // swaps it for the device panel.
            BleEvent.SetUp ev = new BleEvent.SetUp(uBloxDevice, true);
            EventBus.getDefault().post(ev);

            llWaiting.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Called by the controller when a scan begins.
     */
    @Override
    public void startLoading() {
        recyclerView.startLoading();
        fab.setImageResource(R.drawable.scan);
    }

    @Override
    public void endLoading(boolean successfully) {
        // The scan icon is reset here only on failure, because startLoading has already set it.
        recyclerView.endLoading();
        if (!successfully) {
            fab.setImageResource(R.drawable.scan);
        }
    }

    @Override
    public void endLoadingWithDialog(boolean successfully, BluetoothDevice device) {
        // Nothing happens without a dialog, and clearing the field afterwards makes any repeat
        // call a no-op.
        if (bondingProgressDialog != null) {
            View layoutView = findViewById(R.id.main_content);
            String deviceName = BluetoothController.getDeviceName(device);
            String messageText;
            if (successfully) {
                messageText = "Failed pairing with device " + deviceName + "!";
            } else {
                messageText = "Succesfully paired with device " + deviceName + "!";
            }
            bondingProgressDialog.dismiss();
            SnackbarUtils.showLong(layoutView, messageText,
                    ContextCompat.getColor(layoutView.getContext(), R.color.white),
                    ContextCompat.getColor(layoutView.getContext(), R.color.black));
            bondingProgressDialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        // The controller is closed before the activity is torn down.
        bluetooth.close();
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        // Discovery is cancelled and the list cleared when the activity comes back from being
        // stopped, so stale scan results are not shown; the paired devices are listed again.
        super.onRestart();
        // The null checks cover a restart after onCreate ended before these were built.
        if (bluetooth != null) {
            bluetooth.cancelDiscovery();
        }
        if (recyclerViewAdapter != null) {
            recyclerViewAdapter.cleanView();
            loadPairedDevices();
        }
    }
    @Override
    public void onStart() {
        super.onStart();
        // The guard avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }


    @Override
    protected void onStop() {
        super.onStop();

        // Discovery is stopped while the screen is not visible, and events stop arriving until
        // onStart registers again.
        if (bluetooth != null) {
            bluetooth.cancelDiscovery();
        }

        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The action bar's up arrow acts the same as the back button.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
