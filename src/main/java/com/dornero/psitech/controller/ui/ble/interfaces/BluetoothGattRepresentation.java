package com.dornero.psitech.controller.ui.ble.interfaces;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import java.util.List;

/**
 * An abstract interface used to describe the GATT link to a Bluetooth Device
 */
public interface BluetoothGattRepresentation {
  /**
   * The methods mirror the BluetoothGatt calls of the same name, so an implementation can wrap a
   * BluetoothGatt, as UBloxDevice does.
   */
  void disconnect();

  void close();

  List<BluetoothGattService> getServices();

  boolean setCharacteristicNotification(BluetoothGattCharacteristic characteristic, boolean enable);

  boolean writeCharacteristic(BluetoothGattCharacteristic characteristic);

  boolean writeDescriptor(BluetoothGattDescriptor descriptor);
}
