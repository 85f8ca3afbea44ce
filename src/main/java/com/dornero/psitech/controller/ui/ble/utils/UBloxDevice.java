/*
 * Adapts Android's BluetoothDevice to BluetoothDeviceRepresentation so it can travel in intents as
 * a Parcelable and open a GATT link. Parcelling writes only the wrapped device, and CREATOR reads
 * it back through the Parcel constructor, so the two must stay in step. connectGatt returns
 * Android's GATT handle wrapped in the private Gatt class, whose methods forward one to one,
 * letting the service work against the interface alone.
 */
package com.dornero.psitech.controller.ui.ble.utils;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.Parcel;

import com.dornero.psitech.controller.ui.ble.interfaces.BluetoothDeviceRepresentation;
import com.dornero.psitech.controller.ui.ble.interfaces.BluetoothGattRepresentation;

import java.util.List;

/**
 * A u-blox module (the board's Bluetooth LE side) reached through Android's BluetoothDevice.
 */
public class UBloxDevice implements BluetoothDeviceRepresentation {
    private final BluetoothDevice device;

    public UBloxDevice(BluetoothDevice device) {
        this.device = device;
    }

    protected UBloxDevice(Parcel in) {
        // Reads back the single parcelable that writeToParcel wrote; BluetoothDevice's class
        // loader lets the framework type be rebuilt.
        device = in.readParcelable(BluetoothDevice.class.getClassLoader());
    }

    public static final Creator<UBloxDevice> CREATOR = new Creator<UBloxDevice>() {
        @Override
        public UBloxDevice createFromParcel(Parcel in) {
            return new UBloxDevice(in);
        }

        @Override
        public UBloxDevice[] newArray(int size) {
            return new UBloxDevice[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are held, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(device, flags);
    }

    @Override
    public String getName() {
        // May return null when the device has no known name.
        return device.getName();
    }

    @Override
    public String getAddress() {
        return device.getAddress();
    }

    @Override
    public int getBondState() {
        return device.getBondState();
    }

    @Override
    public BluetoothGattRepresentation connectGatt(Context context, BluetoothGattCallback callback, boolean autoConn) {
        // The argument order differs: the interface takes the callback before autoConn, while
        // Android's method takes them the other way round.
        BluetoothGatt gatt = device.connectGatt(context, autoConn, callback);
        // A null from Android stays null, which BluetoothLeService.connect reads as a failed
        // connect.
        return gatt == null ? null : new Gatt(gatt);
    }

    /**
     * Forwards each call unchanged and returns Android's success booleans as they are.
     */
    private static class Gatt implements BluetoothGattRepresentation {
        private final BluetoothGatt gatt;

        Gatt(BluetoothGatt gatt) {
            this.gatt = gatt;
        }

        @Override
        public void disconnect() {
            gatt.disconnect();
        }

        @Override
        public void close() {
            gatt.close();
        }

        @Override
        public List<BluetoothGattService> getServices() {
            return gatt.getServices();
        }

        @Override
        public boolean setCharacteristicNotification(BluetoothGattCharacteristic characteristic, boolean enable) {
            return gatt.setCharacteristicNotification(characteristic, enable);
        }

        @Override
        public boolean writeCharacteristic(BluetoothGattCharacteristic characteristic) {
            return gatt.writeCharacteristic(characteristic);
        }

        @Override
        public boolean writeDescriptor(BluetoothGattDescriptor descriptor) {
            return gatt.writeDescriptor(descriptor);
        }
    }
}
