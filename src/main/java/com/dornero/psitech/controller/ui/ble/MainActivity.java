/*
 * Hosts the board screen and relays Bluetooth events to its ChatFragment. On creation it either
 * posts a setup request for the intent's device or, when the service's shared static state already
 * says connected, shows the controls at once. While started, it shows or hides the controls on
 * connection changes and dispatches each board frame to the fragment by its type byte.
 */
package com.dornero.psitech.controller.ui.ble;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.dornero.psitech.R;
import com.dornero.psitech.controller.ui.ble.fragments.ChatFragment;
import com.dornero.psitech.controller.ui.ble.interfaces.BluetoothDeviceRepresentation;
import com.dornero.psitech.controller.ui.ble.services.BLEBackgroundService;
import com.dornero.psitech.controller.ui.ble.services.BleEvent;
import com.dornero.psitech.controller.ui.ble.utils.BoardRespondManager;
import com.dornero.psitech.controller.ui.ble.utils.ConnectionState;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The board dashboard: hosts ChatFragment, connects to the device it is given (extra "device")
 * unless the service is connected already, and shows the board's answers.
 */
public class MainActivity extends AppCompatActivity {
    private static final String TAG = MainActivity.class.getSimpleName();

    private ChatFragment chatFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ble_main);
        chatFragment = ChatFragment.newInstance();
        getSupportFragmentManager().beginTransaction().replace(R.id.bleContainer, chatFragment).commit();

        // Reopening the screen while the link is up skips a second setup.
        if (BLEBackgroundService.mConnectionState != ConnectionState.CONNECTED) {
            BluetoothDeviceRepresentation device = getIntent().getParcelableExtra("device");
            // Sent as a BleEvent.SetUp with the device and true; the connection itself is made by
            // whichever subscriber handles that event.
            EventBus.getDefault().post(new BleEvent.SetUp(device, true));
        } else {
            showControlsOnScreen();
        }
    }

    /** The fragment polls the board only while it is visible, so this waits for the window. */
    private void showControlsOnScreen() {
        // Posting to the decor view defers the call until the asynchronously committed fragment
        // transaction has run and the fragment's view exists.
        getWindow().getDecorView().post(() -> chatFragment.showViewControls());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Guarded because EventBus throws when an object registers twice.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BleEvent.ConnectionStateEvent ev) {
        if (ev.connectionState == ConnectionState.CONNECTED) {
            showControlsOnScreen();
        } else if (ev.connectionState == ConnectionState.DISCONNECTED) {
            // The fragment's polling threads stop before its controls are hidden.
            chatFragment.stopThreads();
            chatFragment.hideViewControls();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BleEvent.ReceiveCommand ev) {
        byte[] data = ev.bytes;
        Log.d(TAG, BoardRespondManager.process_system_message(data));
        // Byte 3 is the frame type; any other type is only logged.
        switch (data[3]) {
            case Protocol.FW_INFO:
                chatFragment.updateFWInfo(data);
                break;
            case Protocol.GET_TEMPERATURE:
                chatFragment.updateTemp(data);
                break;
            case Protocol.WATER_LEVEL:
                chatFragment.setWaterLevel(data[5], data[6]);
                break;
        }
    }
}
