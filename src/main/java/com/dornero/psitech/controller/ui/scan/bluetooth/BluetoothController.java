/*
 * Wraps one BluetoothAdapter for classic discovery on a single activity. The constructor registers
 * one receiver for four broadcasts: found devices go into the DeviceRecyclerViewAdapter, and
 * discovery start and finish go to that adapter's listener as loading calls. Turning Bluetooth on
 * sets a flag, so the next STATE_ON broadcast starts discovery once. close unregisters the
 * receiver and must be called once for each controller.
 */
package com.dornero.psitech.controller.ui.scan.bluetooth;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.dornero.psitech.controller.ui.scan.view.DeviceRecyclerViewAdapter;

/**
 * Classic Bluetooth discovery for the device list: turns Bluetooth on, starts and stops
 * discovery, and hands the devices found to the adapter and the loading state to its listener,
 * as the system broadcasts them.
 */
public class BluetoothController {
    private final Activity context;
    private final BluetoothAdapter bluetooth;
    private final DeviceRecyclerViewAdapter adapter;
    /**
     * Set only by turnOnBluetoothAndScheduleDiscovery and cleared at the first STATE_ON, so one
     * enable request starts at most one discovery.
     */
    private boolean bluetoothDiscoveryScheduled;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case BluetoothDevice.ACTION_FOUND:
                    // addDevice drops a device that is already listed, but the whole list is still
                    // redrawn on each broadcast.
                    adapter.addDevice(intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE));
                    adapter.notifyDataSetChanged();
                    break;
                case BluetoothAdapter.ACTION_DISCOVERY_STARTED:
                    adapter.getListener().startLoading();
                    break;
                case BluetoothAdapter.ACTION_DISCOVERY_FINISHED:
                    // Finish is always reported as successful, whether or not any device turned
                    // up.
                    adapter.getListener().endLoading(true);
                    break;
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    if (bluetoothDiscoveryScheduled
                            && intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1) == BluetoothAdapter.STATE_ON) {
                        bluetoothDiscoveryScheduled = false;
                        startDiscovery();
                    }
                    break;
            }
        }
    };

    public BluetoothController(Activity context, BluetoothAdapter bluetooth, DeviceRecyclerViewAdapter adapter) {
        this.context = context;
        this.bluetooth = bluetooth;
        this.adapter = adapter;
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        // Registered on the activity, so close must run before the activity goes away, and only
        // once, because a second unregister of the same receiver throws.
        context.registerReceiver(receiver, filter);
    }

    public boolean isBluetoothEnabled() {
        return bluetooth.isEnabled();
    }

    /** Discovery starts once the system reports Bluetooth on. */
    public void turnOnBluetoothAndScheduleDiscovery() {
        bluetoothDiscoveryScheduled = true;
        // Returns at once; discovery waits for the STATE_ON broadcast handled by the receiver.
        bluetooth.enable();
    }

    public boolean isDiscovering() {
        return bluetooth.isDiscovering();
    }

    public void startDiscovery() {
        bluetooth.startDiscovery();
    }

    public void cancelDiscovery() {
        bluetooth.cancelDiscovery();
    }

    public BluetoothDevice[] getPairedDevice() {
        // An empty bonded set gives a zero-length array.
        return bluetooth.getBondedDevices().toArray(new BluetoothDevice[0]);
    }

    public static String getDeviceName(BluetoothDevice device) {
        // Falls back to the hardware address when the device reports no name.
        return device.getName() != null ? device.getName() : device.getAddress();
    }

    public void close() {
        context.unregisterReceiver(receiver);
    }
}
