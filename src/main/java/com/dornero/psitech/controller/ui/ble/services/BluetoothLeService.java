/*
 * Wraps one GATT connection behind BluetoothGattRepresentation and turns Android's GATT callbacks
 * into calls on a single Receiver. Callers must initialize, register a Receiver, then connect.
 * After onServicesDiscovered they look up characteristics, turn on notifications and write
 * commands. Each notification reaches the Receiver as onDataAvailable with type 2 and the raw
 * bytes. mLinked lets disconnect act at most once per connect, and close releases the handle.
 */
package com.dornero.psitech.controller.ui.ble.services;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import com.dornero.psitech.controller.ui.ble.interfaces.BluetoothDeviceRepresentation;
import com.dornero.psitech.controller.ui.ble.interfaces.BluetoothGattRepresentation;
import com.dornero.psitech.controller.ui.ble.utils.GattAttributes;

import java.util.List;
import java.util.UUID;

/**
 * GATT client for one device: connects, discovers its services, writes characteristics, turns
 * notifications on, and reports what happens to the registered Receiver.
 */
public class BluetoothLeService {
    /** onDataAvailable type of a notification. */
    private static final int TYPE_NOTIFICATION = 2;

    /**
     * Calls arrive on the thread Android runs GATT callbacks on, so implementations that touch
     * views must move to the main thread themselves.
     */
    public interface Receiver {
        void onDescriptorWrite();

        void onServicesDiscovered();

        void onGattDisconnected();

        void onGattConnected();

        void onDataAvailable(UUID uuid, int type, byte[] bytes);

        void onPhyAvailable(boolean isSuccess);

        void onRssiUpdate(int rssi);

        void onMtuUpdate(int mtu, int status);
    }

    private Context mContext;
    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothGattRepresentation mBluetoothGatt;
    private Receiver mReceiver;
    // true from connect until disconnect or a reported disconnection
    private boolean mLinked;

    public boolean initialize(Context context) {
        mContext = context;
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        if (manager != null) {
            mBluetoothAdapter = manager.getAdapter();
        }
        // False when the system has no Bluetooth service or adapter; connect then refuses every
        // device.
        return mBluetoothAdapter != null;
    }

    public void register(Receiver receiver) {
        mReceiver = receiver;
    }

    public boolean connect(BluetoothDeviceRepresentation device) {
        if (mBluetoothAdapter == null || device == null) {
            return false;
        }
        // autoConnect false makes a direct connection attempt instead of waiting for the device to
        // come into range.
        mBluetoothGatt = device.connectGatt(mContext, mGattCallback, false);
        // A null handle leaves mLinked false, so a later disconnect does nothing.
        mLinked = mBluetoothGatt != null;
        return mLinked;
    }

    public void disconnect() {
        // the disconnection callback may call back in here
        if (mBluetoothGatt != null && mLinked) {
            // Cleared before the call, so any re-entrant call made during it sees false and
            // returns.
            mLinked = false;
            mBluetoothGatt.disconnect();
        }
    }

    public void close() {
        if (mBluetoothGatt != null) {
            mBluetoothGatt.close();
            // Nulling the handle means the next write or lookup must follow a fresh connect.
            mBluetoothGatt = null;
        }
    }

    public void writeCharacteristic(BluetoothGattCharacteristic characteristic, byte[] bytes) {
        // The value is stored on the characteristic object first because the write sends whatever
        // value it currently holds.
        characteristic.setValue(bytes);
        mBluetoothGatt.writeCharacteristic(characteristic);
    }

    public void setCharacteristicNotification(BluetoothGattCharacteristic characteristic, boolean enabled) {
        // This only makes Android deliver notifications; the device sends them only after its
        // client configuration descriptor is written below.
        mBluetoothGatt.setCharacteristicNotification(characteristic, enabled);
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(
                UUID.fromString(GattAttributes.CLIENT_CHARACTERISTIC_CONFIG));
        if (descriptor != null) {
            descriptor.setValue(enabled ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                    : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
            // Completion comes back as onDescriptorWrite, the Receiver's sign that notifications
            // are live.
            mBluetoothGatt.writeDescriptor(descriptor);
        }
    }

    public List<BluetoothGattService> getSupportedGattServices() {
        return mBluetoothGatt.getServices();
    }

    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                mReceiver.onGattConnected();
                // Discovery starts right after connecting; service lookups are meaningful only
                // after onServicesDiscovered.
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // Also cleared here, so that after a remote or failed disconnection, disconnect
                // does not call the handle again.
                mLinked = false;
                mReceiver.onGattDisconnected();
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            // A failed discovery reports nothing, so the Receiver never hears that services are
            // ready.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                mReceiver.onServicesDiscovered();
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            mReceiver.onDataAvailable(characteristic.getUuid(), TYPE_NOTIFICATION, characteristic.getValue());
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            // status is not checked, so the Receiver hears of every descriptor write, failed ones
            // included.
            mReceiver.onDescriptorWrite();
        }
    };
}
